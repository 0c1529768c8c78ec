/*
 * Shows an image picked elsewhere so the user can crop it. `initView` sizes the decode bounds,
 * reads the file path from the Intent and starts a `LoadImageTask` that decodes in the background
 * and hands the bitmap to `setBitmap`. `setBitmap` also sizes the crop panel after a delay through
 * `handler`. Pressing complete runs a `CropImageTask`, whose result replaces the shown bitmap, so
 * crops can be stacked. Restore decodes the original file again.
 */
package com.torlefen.recite.activity.clazz;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.torlefen.recite.R;
import com.torlefen.recite.activity.BaseActivity;
import com.torlefen.recite.utils.Constant;
import com.torlefen.recite.view.image.CropImageView;
import com.torlefen.recite.view.image.ImageMatrixValues;
import com.torlefen.recite.view.image.ImageViewTouch;
import com.torlefen.recite.view.image.ImageViewTouchBase;
import com.torlefen.recite.view.image.ScaledBitmapDecoder;

public class EditImageActivity extends BaseActivity {

    public String filePath;
    public String outputPath;
    @BindView(R.id.main_image)
    ImageViewTouch mainImage;
    @BindView(R.id.crop_panel)
    CropImageView mCropPanel;
    /**
     * Runs on the main thread. Message 0 sizes the crop panel to the image's on-screen bounds as
     * they are when the delayed message arrives. Returning false lets the Handler's own
     * handleMessage run as well.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 0) {
                RectF rectF = mainImage.getBitmapRect();
                mCropPanel.setCropRect(rectF);
            }
            return false;
        }
    });
    /**
     * The bitmap currently shown and the one a crop starts from. It is replaced after every load
     * or crop.
     */
    private Bitmap bitmap;
    /**
     * Decode bounds set by `computeMaxSize`, which must run before any `LoadImageTask` reads them.
     */
    private int maxWidth;
    private int maxHeight;
    /**
     * Latest load task, kept so a new load can cancel one that is still running.
     */
    private LoadImageTask loadTask;

    private void loadFromIntent() {
        Intent intent = getIntent();
        filePath = intent.getStringExtra("filePath");
        // The output path is fixed to "icon.png" under the image directory; it does not depend on
        // the input.
        outputPath = Constant.DIR_IMAGE + "icon.png";
        loadImage(filePath);
    }

    /**
     * Limits decoding to half the screen in each direction. For example, a 1080x1920 display gives
     * bounds of 540x960 for `ScaledBitmapDecoder`.
     */
    private void computeMaxSize() {
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        maxWidth = metrics.widthPixels / 2;
        maxHeight = metrics.heightPixels / 2;
    }

    /**
     * Does nothing until a bitmap has loaded. Otherwise it crops that bitmap off the main thread.
     */
    public void cropImage(){
        if (bitmap == null) return;
        CropImageTask cropImageTask = new CropImageTask();
        cropImageTask.execute(bitmap);
    }

    /**
     * Ignores null and the bitmap already shown, so re-delivering the same instance does not reset
     * the view or post another crop-rect message. `showBeforeInit` is not read here.
     */
    public void setBitmap(Bitmap bitmap, boolean showBeforeInit){
        if(null == bitmap) return;
        if(this.bitmap == null || this.bitmap != bitmap){
            this.bitmap = bitmap;
            mainImage.setImageBitmap(this.bitmap);
            mainImage.setDisplayType(ImageViewTouchBase.DisplayType.FIT_TO_SCREEN);
            // Posts message 0 with a 1.5 s delay. The handler then fits the crop panel to wherever
            // the fitted image ends up.
            handler.sendEmptyMessageDelayed(0, 1500);
        }
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Order matters: the decode bounds have to exist before `loadFromIntent` starts the task
        // that uses them.
        computeMaxSize();
        loadFromIntent();
    }

    /**
     * Cancels any earlier load first. A cancelled AsyncTask never reaches `onPostExecute`, so only
     * the newest path's bitmap gets to `setBitmap`.
     */
    public void loadImage(String path){
        if(loadTask != null){
            loadTask.cancel(true);
        }
        loadTask = new LoadImageTask();
        loadTask.execute(path);
    }
    @Override
    public int getLayoutId() {
        return R.layout.activity_edit_image;
    }

    @OnClick({R.id.tv_cancel, R.id.tv_complete, R.id.iv_restore, R.id.tv_restore})
    public void click(View v){
        switch (v.getId()){
            case R.id.tv_cancel:
                finish();
                break;
            case R.id.tv_complete:
                cropImage();
                break;
            case R.id.tv_restore:
            case R.id.iv_restore:
                // Restore re-decodes the original file from the Intent, which throws away every
                // crop made so far.
                loadFromIntent();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Fullscreen is applied to the window before the base `onCreate` runs.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
    }

    @SuppressLint("StaticFieldLeak")
    private final class CropImageTask extends AsyncTask<Bitmap, Integer, Bitmap> {

        /**
         * Snapshots taken on the main thread in `onPreExecute`, so the background crop uses the
         * crop rect and matrix as they were at the moment of the tap.
         */
        private RectF capturedCropRect;
        private Matrix capturedImageViewMatrix;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Copies rather than references, so later changes to the views cannot alter what the
            // background thread reads.
            capturedCropRect = new RectF(mCropPanel.getCropRect());
            capturedImageViewMatrix = new Matrix(mainImage.getImageViewMatrix());
        }

        @Override
        protected Bitmap doInBackground(Bitmap... params) {
            return cropVisible(params);
        }

        /**
         * Turns the on-screen crop rectangle into bitmap pixels. It normalizes the captured view
         * matrix through `ImageMatrixValues`, rebuilds a Matrix from it and maps the crop rect
         * through that. The float bounds are then truncated to ints for `createBitmap`. The mapped
         * rectangle has to lie inside `originalBitmap`, or `createBitmap` rejects it.
         */
        protected Bitmap cropVisible(Bitmap... params) {
            Bitmap originalBitmap = params[0];
            RectF cropRect = capturedCropRect;
            Matrix currentImageViewMatrix = capturedImageViewMatrix;

            float[] values = new float[9];
            currentImageViewMatrix.getValues(values);
            ImageMatrixValues imageMatrixValues = new ImageMatrixValues(values);
            imageMatrixValues = imageMatrixValues.normalize();
            Matrix matrix = new Matrix();
            matrix.setValues(imageMatrixValues.toArray());

            // `mapRect` overwrites `cropRect` in place; it is the task's own snapshot, so the
            // panel's rect is not affected.
            matrix.mapRect(cropRect);

            Bitmap croppedBitmap = Bitmap.createBitmap(originalBitmap, (int) cropRect.left, (int) cropRect.top, (int) cropRect.width(), (int) cropRect.height());
            return croppedBitmap;
        }

        @TargetApi(Build.VERSION_CODES.HONEYCOMB)
        protected void onCancelledResult(Bitmap bitmap) {
            super.onCancelled(bitmap);
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
        }

        @Override
        @TargetApi(Build.VERSION_CODES.HONEYCOMB)
        protected void onCancelled(Bitmap bitmap) {
            onCancelledResult(bitmap);
        }

        @Override
        protected void onPostExecute(Bitmap retBitmap) {
            onCropped(retBitmap);
        }

        /**
         * A null result leaves the current image as it is. Otherwise the crop becomes the new base
         * bitmap, and the crop panel is reset at once to the new image bounds. `setBitmap` also
         * schedules that same reset again 1.5 s later.
         */
        protected void onCropped(Bitmap retBitmap ) {
            super.onPostExecute(retBitmap);
            if (retBitmap == null) {
                return;
            }
            setBitmap(retBitmap, true);
            mCropPanel.setCropRect(mainImage.getBitmapRect());
        }
    }

    @SuppressLint("StaticFieldLeak")
    private final class LoadImageTask extends AsyncTask<String, Integer, Bitmap> {

        @Override
        protected Bitmap doInBackground(String... params) {
            return decodeScaled(params);
        }

        /**
         * Decodes only the first path. The result is bounded by the half-screen `maxWidth` and
         * `maxHeight`.
         */
        protected Bitmap decodeScaled(String... params) {
            String path = params[0];

            return ScaledBitmapDecoder.decode(path, maxWidth, maxHeight);
        }

        @Override
        protected void onPostExecute(Bitmap result) {
            onDecoded(result);
        }

        /**
         * Runs on the main thread, so it can update the views directly.
         */
        protected void onDecoded(Bitmap result) {
            setBitmap(result, false);
        }

    }
}
