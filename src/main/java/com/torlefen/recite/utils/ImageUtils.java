/*
 * Loads images into ImageViews, mostly through Glide, with a local file cache in front of network
 * downloads. The lmLoadImage overloads fill in defaults and all reach one method that checks the
 * URL, looks for a cached copy by prefix or by the URL's last path segment, and otherwise
 * downloads through DownloadUtil. A finished download is checked to be a decodable image and
 * passed to a static Handler, which sets the bitmap on the ImageView on that Handler's thread; the
 * same Handler shows toasts. The other public methods are Glide loaders with different
 * transformations, and each of them does nothing when SystemUtils rejects the context.
 */
package com.torlefen.recite.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Patterns;
import android.widget.ImageView;

import jp.wasabeef.glide.transformations.BlurTransformation;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

public class ImageUtils {

    private final static String TAG = "ImageUtils";

    /**
     * A file name of this length or shorter is treated as having no usable extension; four is the
     * length of ".png" or ".jpg" alone.
     */
    public static int SUFFIX_LENGHT = 4;


    /**
     * Built without an explicit Looper, so it is bound to the thread that loads this class.
     * Message what 0 carries the toast text in obj; what 1 carries the ImageView in obj and the
     * file path under "book_image_path".
     */
    static Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {

                case 0:
                    ToastUtils.showToast((String) msg.obj);
                    break;
                case 1:
                    ImageView imageView = (ImageView) msg.obj;
                    Bundle bundle = msg.getData();
                    String imagePath = bundle.getString("book_image_path");
                    // Skips the update if the file is gone by the time the message is handled.
                    if (FileUtils.exist(imagePath)) {
                        load(imagePath, imageView);
                    }
                    break;
            }
            return false;
        }
    });
    /**
     * imageLoad is called only after a download that decodes as an image; when offline, only a
     * toast appears, and download failures are silent because downFailed is empty.
     */
    public static void downloadPicture(final String url, final String imageName, final ImageView imageView, final int cacheType, final ImageLoad imageLoad) {
        try {
            if (!NetUtils.isNetworkConnected()) {
                Message message = Message.obtain();
                message.what = 0;
                message.obj = "网络链接失败";
                handler.sendMessage(message);
                return;
            }
            final String name;
            // Example: ".../covers/book1.jpg" with a null imageName saves as "book1.jpg".
            if(imageName ==  null){//使用原后缀
                name = url.substring(url.lastIndexOf("/") + 1).trim();
            }else{
                name = imageName;
            }

            final String imageCachePath ;
            // 10 keeps the image in the permanent cache directory
            if(cacheType == 10) {
                imageCachePath = CacheUtils.getCacheDirectory() + "/images/" + name;
            }else{
                // Any value other than 10 saves into the Wb cache directory, the second place
                // lmLoadImage looks before downloading.
                imageCachePath = CacheUtils.getWbImageCacheDirectory() + "/" + name;
            }
            DownloadUtil du = new DownloadUtil(new DownloadUtil.DownListener() {
                @Override
                public void downProgress(int total, long count) {

                }

                @Override
                public void downSuccess(String filePath) {

                    // Checks imageCachePath, the target given to downFile, and not the filePath
                    // argument; a file that won't decode is deleted so later cache lookups can't
                    // pick it up.
                    boolean isImageFile = isImageFile(imageCachePath);
                    if(!isImageFile){
                        FileUtils.deleteSingleFile(imageCachePath);
                        return;
                    }
                    Message message = Message.obtain();
                    message.what = 1;
                    message.obj = imageView;
                    Bundle bundle = new Bundle();
                    bundle.putString("book_image_path", imageCachePath);
                    message.setData(bundle);
                    // The view is set through handler rather than in this callback, so the update
                    // runs on the handler's thread.
                    handler.sendMessage(message);
                    if(imageLoad != null){
                        imageLoad.success(imageCachePath);
                    }
                }

                @Override
                public void downStart() {

                }
                @Override
                public void downFailed(String desc) {

                }


            });
            du.downFile(url,imageCachePath);
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * With inJustDecodeBounds only the header is read and no pixel memory is allocated; a missing
     * file also gives false.
     */
    public static boolean isImageFile(String imagePath){
        BitmapFactory.Options options = new BitmapFactory.Options();

        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imagePath, options);
        //根据options.outWidth是否为-1来判断
        //如果是-1说明不是图片。
        return options.outWidth != -1;
    }


    public static void lmLoadImage(Context context,ImageView imageView,String url){
        lmLoadImage(context, imageView, url,null);
    }

    /**
     * A defaultResource of -1 means no fallback image; every overload passes cacheType 10, the
     * permanent images directory.
     */
    public static void lmLoadImage(Context context,ImageView imageView,String url,int defaultResource){
        lmLoadImage(context, imageView, url,null,defaultResource,10,null);

    }


    public static void lmLoadImage(Context context, ImageView imageView, String url, int defaultResource, ImageLoad imageLoad) {

        lmLoadImage(context,imageView,url,null,defaultResource,10,imageLoad);
    }

    public static void lmLoadImage(Context context, ImageView imageView, String url,ImageLoad imageLoad) {
        lmLoadImage(context, imageView, url, null, -1,10,imageLoad);
    }

    public static void lmLoadImage(Context context, ImageView imageView, String url, String imagePrefix, int defaultResource) {
        lmLoadImage(context, imageView, url, imagePrefix, defaultResource,10,null);
    }

    /**
     * loadimage
     * @param cacheType  cacheType that can set forever picture or set the required picture
     */
    public static void lmLoadImage(Context context, ImageView imageView, String url, String imagePrefix, int defaultResource, int cacheType,ImageLoad imageLoad) {
        try {
            if(!SystemUtils.isValidContext(context)){
                return;
            }
            // An empty or non-web URL shows the default resource, unless that is -1, and never
            // touches the cache.
            if(TextUtils.isEmpty(url) ||
                    !Patterns.WEB_URL.matcher(url).matches()){
                if(defaultResource != -1){
                    load(context,defaultResource,imageView);
                }
                return;
            }
            String tempName = url.substring(url.lastIndexOf("/") + 1).trim();
            boolean urlNameLenghtInvalid = TextUtils.isEmpty(tempName) || tempName.length()<=SUFFIX_LENGHT;
            String suffix = "";
            boolean urlSuffixInvalid = urlNameLenghtInvalid;
            if (!urlNameLenghtInvalid) {
                int index = tempName.lastIndexOf(".");
                // A name without a dot keeps suffix empty, which the check below rejects.
                if (index != -1)
                    suffix = tempName.substring(index);
                suffix = suffix.toLowerCase();
                // Example: "pic.webp" gives ".webp", so the URL counts as having an invalid
                // suffix.
                urlSuffixInvalid = !(suffix.equals(".png") || suffix.equals(".jpg"));//only .png or .jpg is valid, others are invalid
            }
            // With an invalid suffix and no prefix, no cache file is used: Glide loads the URL
            // directly if it passes the checks, otherwise the default resource is shown.
            if (urlSuffixInvalid && TextUtils.isEmpty(imagePrefix)) {
                if (NetUtils.checkUrlVaild(url) && NetUtils.isNetworkConnected()) {
                    load(context,url, imageView);
                    return;
                }
                if(defaultResource == -1){
                    return;
                }
                load(context,defaultResource, imageView);
                return;
            }

            if (!TextUtils.isEmpty(imagePrefix)) {
                // A prefix names the cached file itself, the same path downloadPicture writes with
                // cacheType 10, so a repeat call with that prefix is served from disk.
                String path = CacheUtils.getCacheDirectory() + "/images/" + imagePrefix;
                if (FileUtils.exist(path)) {
                    load(context,path, imageView);
                    return;
                }
            }


            // Both cache directories are searched, matching the two places downloadPicture can
            // save to.
            if (!TextUtils.isEmpty(tempName)) {
                String path = CacheUtils.getCacheDirectory() + "/images/" + tempName;

                if (FileUtils.exist(path)) {
                    load(context,path, imageView);
                    return;
                }

                //wb picture file
                path = CacheUtils.getWbImageCacheDirectory() + "/" + tempName;
                if (FileUtils.exist(path)) {
                    load(context,path, imageView);
                    return;
                }
            }

            // Offline, or the URL failing NetUtils' check, ends with the default resource, if
            // there is one.
            if (!NetUtils.isNetworkConnected() || !NetUtils.checkUrlVaild(url)) {
                if(defaultResource == -1){
                    return;
                }
                load(context,defaultResource, imageView);
                return;
            }
            if (TextUtils.isEmpty(imagePrefix)) {
                if (TextUtils.isEmpty(tempName)) {
                    load(context,url, imageView);
                    return;
                } else {
                    // The last path segment becomes the saved file name, so the last-segment
                    // lookups above find it on the next call.
                    imagePrefix = tempName;
                }
            }
            // The download is asynchronous; the view is filled later by handler, if at all.
            downloadPicture(url, imagePrefix, imageView, cacheType,imageLoad);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public interface ImageLoad{
        void success(String filePath);
    }

    /**
     * glide load image
     * load(url)  local file path  drawable path
     */
    public static void load(Context context, Object model, ImageView imageView) {
        try {
            if(!SystemUtils.isValidContext(context)){
                return;
            }
            Glide.with(context).load(model).transition(new DrawableTransitionOptions().crossFade()).into(imageView);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * glide load gif
     * load(url)  local file path  drawable path
     */
    public static void loadGif(Context context, Object model, ImageView imageView) {
        try {
            if(!SystemUtils.isValidContext(context)){
                return;
            }
            // GIFs are not written to Glide's disk cache, so each new load fetches the source
            // again.
            RequestOptions requestOptions = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE);
            Glide.with(context).asGif().load(model).apply(requestOptions).transition(new DrawableTransitionOptions().crossFade()).into(imageView);
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    /**
     * glide load image with rounded corners of the given radius
     */
    public static void load(Context context, Object model, ImageView imageView, int radius) {
        try {
            if(!SystemUtils.isValidContext(context)){
                return;
            }
            RequestOptions requestOptions = RequestOptions
                    .bitmapTransform(new RoundedCorners(radius));
            // RoundedCorners applies the radius in pixels to the decoded bitmap.
            Glide.with(context).load(model).apply(requestOptions).transition(new DrawableTransitionOptions().crossFade()).into(imageView);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    public static void loadTransform(Context context, Object model, ImageView imageView) {
        try {
            if(!SystemUtils.isValidContext(context)){
                return;
            }
            // BlurTransformation blurs with radius 5 after downsampling the image by a factor of
            // 10.
            Glide.with(context).load(model).dontAnimate()
                    .apply(RequestOptions.bitmapTransform(new BlurTransformation(5, 10)))
                    .transition(new DrawableTransitionOptions().crossFade()).into(imageView);
        }catch (Exception e){
            e.printStackTrace();
        }

    }
    /**
     * Decodes on the calling thread and skips the context check; if decoding fails the bitmap is
     * null, which clears the view.
     */
    public static void load(String path, ImageView imageView) {
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(path);
            Bitmap bmp = BitmapFactory.decodeStream(fis);
            imageView.setImageBitmap(bmp);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
    public static void loadCircle(Context context, Object model, ImageView imageView) {
        try {
            if(!SystemUtils.isValidContext(context)){
                return;
            }
            RequestOptions requestOptions = RequestOptions
                    .circleCropTransform();

            Glide.with(context).load(model).apply(requestOptions).transition(new DrawableTransitionOptions().crossFade()).into(imageView);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    public static void loadCornerImage(Context context, Object model, ImageView imageView ,int radius) {
        try {
            if(!SystemUtils.isValidContext(context)){
                return;
            }
            RequestOptions requestOptions = new RequestOptions()
                    .transform(new Transformation[]{new CenterCrop(), new RoundedCorners(radius)});
            Glide.with(context).load(model).apply(requestOptions).transition(new DrawableTransitionOptions().crossFade()).into(imageView);
        }catch (Exception e){
            e.printStackTrace();
        }
    }




}
