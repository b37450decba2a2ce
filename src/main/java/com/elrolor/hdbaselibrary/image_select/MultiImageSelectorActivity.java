/*
 * Lets the user take one photo with the camera or pick images from any app answering an image
 * GET_CONTENT request, then saves each image, optionally cropped to a requested size, and returns
 * the saved paths as a string list under select_result. The starting intent decides whether the
 * camera button shows, how many images may be picked and the crop size. The camera's output file
 * survives recreation through the saved instance state. Any image that cannot be read aborts the
 * whole result with a toast.
 */
package com.elrolor.hdbaselibrary.image_select;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.view.View;

import com.elrolor.hdbaselibrary.R;
import com.elrolor.hdbaselibrary.common.toast.ToastManager;
import com.elrolor.hdbaselibrary.image_select.utils.BitmapUtil;
import com.elrolor.yunshllibrary.permission.MPermission;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class MultiImageSelectorActivity extends Activity {

    /**
     * Extras read from the starting intent; package-private so callers in this package can build
     * that intent.
     */
    static final String EXTRA_SHOW_CAMERA = "show_camera";
    static final String EXTRA_SELECT_COUNT = "max_select_count";
    static final String EXTRA_CLIP_PHOTO = "clip_photo";
    static final String EXTRA_CLIP_WIDTH = "clip_width";
    static final String EXTRA_CLIP_HEIGHT = "clip_height";
    private static final String EXTRA_RESULT = "select_result";

    private static final int REQUEST_CAMERA = 1;
    private static final int REQUEST_ALBUM = 2;

    /**
     * Where the camera app is told to write; saved across recreation because the camera result may
     * arrive in a new instance of this screen.
     */
    private File cameraFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_activity_multi_image_selector);
        if (savedInstanceState != null && savedInstanceState.getString("camera_file") != null) {
            cameraFile = new File(savedInstanceState.getString("camera_file"));
        }
        View camera = findViewById(R.id.tv_camera);
        camera.setVisibility(getIntent().getBooleanExtra(EXTRA_SHOW_CAMERA, true) ? View.VISIBLE : View.GONE);
        camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openCamera();
            }
        });
        findViewById(R.id.tv_album).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                // Multiple selection is requested only when more than one image is allowed; with
                // the default of 1 the picker answers with a single URI in getData.
                intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, getIntent().getIntExtra(EXTRA_SELECT_COUNT, 1) > 1);
                startActivityForResult(intent, REQUEST_ALBUM);
            }
        });
        findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void openCamera() {
        // Without the camera permission this only requests it and returns; the user must tap again
        // after granting.
        if (!MPermission.havePermission(this, Manifest.permission.CAMERA)) {
            MPermission.with(this).permissions(Manifest.permission.CAMERA).request();
            return;
        }
        cameraFile = new File(getExternalCacheDir(), "camera_" + System.currentTimeMillis() + ".jpg");
        // From Android N a file URI may not be handed to another app, so a FileProvider URI is
        // used; its authority, package name plus .provider, must match a declared provider, and
        // the write grant lets the camera app write through it.
        Uri uri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                ? FileProvider.getUriForFile(this, getPackageName() + ".provider", cameraFile)
                : Uri.fromFile(cameraFile);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        startActivityForResult(intent, REQUEST_CAMERA);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (cameraFile != null) {
            outState.putString("camera_file", cameraFile.getPath());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled camera or picker returns here and leaves the screen open with no result set.
        if (resultCode != RESULT_OK) {
            return;
        }
        ArrayList<String> result = new ArrayList<>();
        if (requestCode == REQUEST_CAMERA) {
            result.add(save(BitmapFactory.decodeFile(cameraFile.getPath())));
        } else if (requestCode == REQUEST_ALBUM) {
            ArrayList<Uri> uris = new ArrayList<>();
            ClipData clipData = data.getClipData();
            if (clipData != null) {
                // Picks beyond the limit are dropped in order: with 5 picked and a limit of 3,
                // only the first 3 are saved.
                int count = Math.min(clipData.getItemCount(), getIntent().getIntExtra(EXTRA_SELECT_COUNT, 1));
                for (int i = 0; i < count; i++) {
                    uris.add(clipData.getItemAt(i).getUri());
                }
            } else {
                uris.add(data.getData());
            }
            for (Uri uri : uris) {
                try {
                    InputStream input = getContentResolver().openInputStream(uri);
                    Bitmap bitmap = BitmapFactory.decodeStream(input);
                    input.close();
                    // decodeStream returns null for data it cannot decode; throwing here sends
                    // that case down the same toast-and-return path as a read failure, which sets
                    // no result and keeps the screen open.
                    if (bitmap == null) {
                        throw new IOException("cannot decode " + uri);
                    }
                    result.add(save(bitmap));
                } catch (IOException e) {
                    e.printStackTrace();
                    ToastManager.getInstance().showToast("图片读取失败，请重新选择");
                    return;
                }
            }
        }
        setResult(RESULT_OK, new Intent().putStringArrayListExtra(EXTRA_RESULT, result));
        finish();
    }

    private String save(Bitmap bitmap) {
        int width = getIntent().getIntExtra(EXTRA_CLIP_WIDTH, 0);
        int height = getIntent().getIntExtra(EXTRA_CLIP_HEIGHT, 0);
        // Cropping needs the flag and both sizes above zero; extractThumbnail scales and
        // centre-crops to exactly width by height. The nanoTime name keeps images saved in one
        // result from sharing a file name.
        if (getIntent().getBooleanExtra(EXTRA_CLIP_PHOTO, false) && width > 0 && height > 0) {
            bitmap = ThumbnailUtils.extractThumbnail(bitmap, width, height);
        }
        return BitmapUtil.saveBitmapToFile(this, bitmap, "select_" + System.nanoTime() + ".jpg", 100, true);
    }
}
