/*
 * Lets an activity get a picture from the camera or the gallery, have it cropped, and receive the
 * saved JPEG's path through Callback. gotoCamera or gotoFileChooser stores the activity, callback,
 * prefix and view, records the request type and asks PermissionUtils for permissions; once they
 * are granted, handler opens the camera or the picker. The host activity must forward its
 * onActivityResult here: a picked or shot image goes to ClipImageActivity under request 302, and
 * the cropped result is re-encoded into the cache images directory. A refused permission, a
 * missing picker or a write error reports null to the callback.
 */
package com.torlefen.recite.utils;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.torlefen.recite.activity.clazz.ClipImageActivity;
import com.torlefen.recite.app.UserSession;

import java.io.File;
import java.io.FileOutputStream;

public class HeadImageUtils {
    /**
     * Static, so it is shared by all instances; it keeps the camera's output file between
     * openCamera and the later 303 result.
     */
    private static File cameraPicture;

    private final static String TAG = "HeadImageUtils";
    /**
     * Created on the first permission request and then reused; later requests only replace its
     * permission list.
     */
    private PermissionUtils permissionUtils= null;
    public interface Callback{
        void onImagePath(String path);
    }

    private Callback callback;
    private Activity activity;
    private String mPrefix;
    private View mView;

    /**
     * The true result comes before the user answers any prompt, so it says nothing about whether
     * the camera opened; the outcome arrives only through callback.
     */
    public boolean gotoCamera(Activity activity, Callback callback, String imagePrefix, View view) {
        mView = view;
        mPrefix = imagePrefix;
        this.activity = activity;
        this.callback = callback;
        return applyCameraPerssiom();
    }


    public boolean gotoFileChooser(Activity activity, Callback callback, String imagePrefix, View view) {
        mView = view;
        mPrefix = imagePrefix;
        this.activity = activity;
        this.callback = callback;
        return applyStoragePerimisson();
    }

    private int currentRequestType;
    /**
     * These values select the action in handler and are also the permission request codes; they
     * are separate from the activity request codes 301 to 303.
     */
    private final int REQUEST_CODE_ALBUM = 1;
    private final int REQUEST_CODE_CAMERA = 2;

    private  boolean applyCameraPerssiom(){
        // Storage permissions are included because the camera writes its photo to a file on
        // external storage.
        String[] request = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
        currentRequestType = REQUEST_CODE_CAMERA;
        if(permissionUtils == null){
            initPermssion(request);
        }else{
            permissionUtils.setRequestPermission(request);
        }
        permissionUtils.requestPermission(REQUEST_CODE_CAMERA);
        return true;
    }

    private  boolean applyStoragePerimisson(){
        String[] request = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
        currentRequestType = REQUEST_CODE_ALBUM;
        if(permissionUtils == null){
            initPermssion(request);
        }else{
            permissionUtils.setRequestPermission(request);
        }
        permissionUtils.requestPermission(REQUEST_CODE_ALBUM);
        return true;
    }


    /**
     * Acts on the type recorded by the most recent goto call; any other value does nothing.
     */
    private void handler(){
        switch (currentRequestType){
            case REQUEST_CODE_ALBUM:
                openAlbum();
                break;
            case REQUEST_CODE_CAMERA:
                openCamera();
                break;
        }
    }



    private void initPermssion(String[] request ){
        // The anonymous callback reads the activity and callback fields when it runs, so a reused
        // PermissionUtils still reports to the most recent caller.
        permissionUtils = new PermissionUtils(request, activity, false,mView,new PermissionUtils.Callback() {
            @Override
            public void onPermissonStatus(boolean status) {
                if (!status) {
                    ToastUtils.showToast(activity, "获取权限失败");
                    sendImageToServer();
                    if (callback != null) {
                        callback.onImagePath(null);
                    }
                    return;
                }
                handler();
            }
        });
    }


    private void openAlbum() {
        try {
            Intent getAlbum = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            getAlbum.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
            // The picked image comes back to onActivityResult under request code 301.
            activity.startActivityForResult(Intent.createChooser(getAlbum, "请选择图片"), 301);
        } catch (ActivityNotFoundException ex) {
            ToastUtils.showToast(activity, "请安装文件管理器");
            if (callback != null) {
                callback.onImagePath(null);
            }
        }
    }

    private boolean openCamera() {

        // Photos go in an "image" folder under the external storage root, created if it is
        // missing.
        String path = FileUtils.checkDirPath(Environment.getExternalStorageDirectory().getPath() + "/image/");
        File file = new File(path);
        if(!file.exists()){
            file.mkdirs();
        }
        // Named by the current milliseconds, so each shot writes a new file.
        cameraPicture = new File(path, System.currentTimeMillis()+".jpg");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // From Android N a file URI can't be handed to another app, so a FileProvider content URI
        // with write permission is passed instead; the authority string must match the provider
        // the app declares.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.setFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            Uri imageUri = FileProvider.getUriForFile(activity,"com.torlefen.recite.fileProvider",cameraPicture );
            intent.putExtra(MediaStore.EXTRA_OUTPUT,imageUri);
        } else {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraPicture));
        }
        activity.startActivityForResult(intent,303);
        return true;
    }

    private void sendImageToServer() {
    }



    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results return here, without calling callback.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        try {
            if (requestCode == 301){ //Album
                Uri uri = data.getData();
                // The resolved path only serves as a check; the crop screen gets the URI itself.
                // An empty path opens nothing and the callback is not called.
                final String imagePath = FileUtils.getFilePathByUri(activity, uri);
                Log.d(TAG, "onActivityResult : "+imagePath);
                if(!TextUtils.isEmpty(imagePath)){
                    Intent intent = new Intent();
                    intent.setClass(activity, ClipImageActivity.class);
                    intent.setData(uri);
                    activity.startActivityForResult(intent,302);
                }
            }else if (requestCode == 303) { // Camera
                // Null when no camera shot has been started in this process.
                if (cameraPicture == null) {
                    return;
                }
                Intent intent = new Intent();
                intent.setClass(activity, ClipImageActivity.class);
                intent.setData(Uri.fromFile(cameraPicture));
                activity.startActivityForResult(intent,302);
            }
            else if(requestCode == 302){ // clip finish
                // If data is null this call throws, the outer catch logs it and callback is not
                // called.
                Uri uri = data.getData();
             if(uri == null){
                    return;
                }
                Bitmap nativeBit = BitmapFactory.decodeFile(FileUtils.getFilePathByUri(activity,uri));
                // Example: prefix "avatar" gives "avatar_" plus the current milliseconds plus
                // ".jpg".
                final String fileName = mPrefix +"_"+ System.currentTimeMillis() + ".jpg";
                final String headImageCachePath = CacheUtils.getCacheDirectory() + "/images/";
                FileUtils.createDirPath(headImageCachePath);
                // Removes earlier files whose names start with the session id and an underscore;
                // it runs before the new file is written, so it can't remove it.
                FileUtils.deleteFileByPrefix(headImageCachePath,UserSession.getInstance().getLemonId()+"_");
                try {
                    File nativeFile = new File(headImageCachePath + fileName);
                    FileOutputStream out = new FileOutputStream(nativeFile);
                    try {
                        // If the cropped file couldn't be decoded, nativeBit is null, this throws,
                        // the stream is still closed, and callback receives null.
                        nativeBit.compress(Bitmap.CompressFormat.JPEG, 100, out);
                        out.flush();
                    } finally {
                        out.close();
                    }
                    if(callback != null){
                        callback.onImagePath(headImageCachePath + fileName);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if(callback != null){
                        callback.onImagePath(null);
                    }
                }
                // After saving, any files starting with "cropped_" in the same directory are
                // deleted.
                FileUtils.deleteFileByPrefix(headImageCachePath,"cropped_");
                Log.d(TAG, "onActivityResult : " + headImageCachePath+fileName);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
