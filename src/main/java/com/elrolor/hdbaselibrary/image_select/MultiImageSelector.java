/*
 * Fluent builder for the options of MultiImageSelectorActivity, which it launches for a result
 * from an activity or a fragment. Defaults are camera shown, multi-select and a limit of 9. The
 * settings are read only when start builds the intent, so every builder call must come before
 * start.
 */
package com.elrolor.hdbaselibrary.image_select;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

public class MultiImageSelector {

    private boolean showCamera = true;
    private int count = 9;
    private boolean multi = true;
    private int beforeCount;
    private boolean clipPhoto;
    private int clipWidth;
    private int clipHeight;

    /**
     * The context argument is not used; each call returns a new builder with default settings.
     */
    public static MultiImageSelector create(Context context) {
        return new MultiImageSelector();
    }

    public MultiImageSelector showCamera(boolean showCamera) {
        this.showCamera = showCamera;
        return this;
    }

    public MultiImageSelector count(int count) {
        this.count = count;
        return this;
    }

    /**
     * In single mode the selection limit sent is 1, whatever count and beforeCount are.
     */
    public MultiImageSelector single() {
        multi = false;
        return this;
    }

    public MultiImageSelector multi() {
        multi = true;
        return this;
    }

    /**
     * The number of images the caller already has, which is subtracted from count.
     */
    public MultiImageSelector beforeCount(int beforeCount) {
        this.beforeCount = beforeCount;
        return this;
    }

    public MultiImageSelector isClipPhoto(boolean clipPhoto) {
        this.clipPhoto = clipPhoto;
        return this;
    }

    public MultiImageSelector clipWidth(int clipWidth) {
        this.clipWidth = clipWidth;
        return this;
    }

    public MultiImageSelector clipHeight(int clipHeight) {
        this.clipHeight = clipHeight;
        return this;
    }

    public void start(Activity activity, int requestCode, int crop) {
        activity.startActivityForResult(createIntent(activity), requestCode);
    }

    /**
     * Starting from the fragment sends the result to the fragment's onActivityResult.
     */
    public void start(Fragment fragment, int requestCode, int crop) {
        fragment.startActivityForResult(createIntent(fragment.getActivity()), requestCode);
    }

    private Intent createIntent(Context context) {
        Intent intent = new Intent(context, MultiImageSelectorActivity.class);
        intent.putExtra(MultiImageSelectorActivity.EXTRA_SHOW_CAMERA, showCamera);
        // Sends the remaining quota. Example: count 9 with beforeCount 3 lets the user pick 6
        // more.
        intent.putExtra(MultiImageSelectorActivity.EXTRA_SELECT_COUNT, multi ? count - beforeCount : 1);
        intent.putExtra(MultiImageSelectorActivity.EXTRA_CLIP_PHOTO, clipPhoto);
        intent.putExtra(MultiImageSelectorActivity.EXTRA_CLIP_WIDTH, clipWidth);
        intent.putExtra(MultiImageSelectorActivity.EXTRA_CLIP_HEIGHT, clipHeight);
        return intent;
    }
}
