/*
 * Lets the user crop the image whose URI arrives as intent data and returns the cropped image as a
 * file. onCreate finds the views, and onResume loads the URI into one of two ClipViewLayout views
 * chosen by clipMode. The confirm button saves that layout's clip as a JPEG in the cache directory
 * and finishes with RESULT_OK and the file URI. Back and cancel finish without setting a result.
 */
package com.torlefen.recite.activity.clazz;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torlefen.recite.R;
import com.torlefen.recite.utils.CacheUtils;
import com.torlefen.recite.utils.FileUtils;
import com.torlefen.recite.view.clipImage.ClipViewLayout;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;

public class ClipImageActivity extends AppCompatActivity implements
        View.OnClickListener {
    /**
     * 裁剪图片方式实现
     */
    private  int clipMode = 2;
    /**
     * Only the layout chosen by clipMode is shown and clipped; the other one is hidden.
     */
    private ClipViewLayout firstClipLayout, secondlyClipLayout;
    private TextView tv_cancel;
    private TextView tv_ok;
    private ImageView iv_back;

    /**
     * The image is set again on every resume, always from the same intent URI.
     */
    @Override
    protected void onResume() {
        super.onResume();
        Intent intent = getIntent();
        Uri uri = intent.getData();
        if (clipMode == 1) {
            firstClipLayout.setVisibility(View.VISIBLE);
            secondlyClipLayout.setVisibility(View.GONE);
            firstClipLayout.setImageSrc(uri);
        } else {
            secondlyClipLayout.setVisibility(View.VISIBLE);
            firstClipLayout.setVisibility(View.GONE);
            secondlyClipLayout.setImageSrc(uri);
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clip_image);
        initViews();
    }

    public void initViews() {
        firstClipLayout = (ClipViewLayout) findViewById(R.id.clipViewLayout1);
        secondlyClipLayout = (ClipViewLayout) findViewById(R.id.clipViewLayout2);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        tv_cancel = (TextView) findViewById(R.id.btn_cancel);
        tv_ok = (TextView) findViewById(R.id.bt_ok);

        iv_back.setOnClickListener(this);
        tv_cancel.setOnClickListener(this);
        tv_ok.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:     //取消。
            case R.id.btn_cancel:
                finish();
                break;
            case R.id.bt_ok:
                saveCroppedImage();
                break;
        }
    }



    /**
     * Returns without a result when clip gives null or the file cannot be written, and the
     * activity then stays open.
     */
    private void saveCroppedImage() {
        Bitmap bitmap = null;



        if(clipMode == 1){
            bitmap = firstClipLayout.clip();
        }else {
            bitmap = secondlyClipLayout.clip();
        }

        if (bitmap == null) {
            Log.e("android", "zoomedCropBitmap == null");
            return;
        }

        // Files go to an images folder in the app cache, created if missing, named cropped_ plus
        // the current milliseconds plus .jpg.
        final String outputDirPath = CacheUtils.getCacheDirectory() + "/images/";
        FileUtils.createDirPath(outputDirPath);

        String fileName = "cropped_" + System.currentTimeMillis() + ".jpg";// 里面存放的都是.jpg的文件。

        File croppedImageFile = new File(outputDirPath, fileName);
        Uri fileUri = Uri.fromFile(croppedImageFile);

        if (fileUri != null) {
            OutputStream outputStream = null;
            try {
                // Compress to file.
                outputStream = getContentResolver().openOutputStream(fileUri);
                // Writes JPEG at quality 90; compress returning false counts as a write failure.
                if (outputStream == null
                        || !bitmap.compress(Bitmap.CompressFormat.JPEG, 90, outputStream)) {
                    Log.e("android", "Cannot write file: " + fileUri);
                    return;
                }
            } catch (IOException ex) {
                Log.e("android", "Cannot open file: " + fileUri, ex);
                return;
            } finally {
                // Once opened, the stream is closed on every path, including the early returns.
                if (outputStream != null) {
                    try {
                        outputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            // Send the URI back.
            final Intent intent = new Intent();
            // The caller reads the cropped file from the result's data URI.
            intent.setData(fileUri);
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    }
}
