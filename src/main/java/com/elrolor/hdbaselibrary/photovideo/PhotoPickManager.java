package com.elrolor.hdbaselibrary.photovideo;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.elrolor.hdbaselibrary.image_select.MultiImageSelector;

import java.util.ArrayList;

/**
 * 图片选择管理器
 */

public class PhotoPickManager {

    /**
     * 选择图片 激活相机选项
     *
     * @param activity 当前activity
     * @param reqeust  请求码
     * @param count    需要选择的图片数量
     */
    public static void selectPic(Activity activity, int reqeust, int count, boolean clipPhoto, int beforeCount, int crop) {

        // The builder starts in multi mode with count 1. The branch below then picks single for
        // exactly 1, and multi with that count for anything else, including 0 or negative values.
        MultiImageSelector mis = MultiImageSelector.create(activity)
                .showCamera(true) // show camera or not
                .count(1).multi()
                .beforeCount(beforeCount);

        if (count == 1) {
            mis.single();
        } else {
            mis.multi().count(count);
        }

        mis.isClipPhoto(clipPhoto);

        mis.start(activity, reqeust, crop);
    }

    /**
     * 选择图片 关闭相机选项
     *
     * @param activity 当前activity
     * @param reqeust  请求码
     * @param count    需要选择的图片数量
     */
    public static void selectPicNoCamera(Activity activity, int reqeust, int count, boolean clipPhoto, int beforeCount, int crop) {

        // Same as selectPic, but with the camera tile hidden.
        MultiImageSelector mis = MultiImageSelector.create(activity)
                .showCamera(false) // show camera or not
                .count(1).multi()
                .beforeCount(beforeCount);

        if (count == 1) {
            mis.single();
        } else {
            mis.multi().count(count);
        }

        mis.isClipPhoto(clipPhoto);

        mis.start(activity, reqeust, crop);
    }

    /**
     * 选择图片 激活相机选项
     *
     * @param activity 当前fragment
     * @param reqeust  请求码
     * @param count    需要选择的图片数量
     */
    public static void selectPic(Fragment activity, int reqeust, int count, boolean clipPhoto, int beforeCount, int crop) {

        // Built from the fragment's activity, but start receives the fragment itself.
        MultiImageSelector mis = MultiImageSelector.create(activity.getActivity())
                .showCamera(true) // show camera or not
                .count(1).multi()
                .beforeCount(beforeCount);

        if (count == 1) {
            mis.single();
        } else {
            mis.multi().count(count);
        }

        mis.isClipPhoto(clipPhoto);

        mis.start(activity, reqeust, crop);
    }

    /**
     * 选择图片 激活相机选项
     *
     * @param activity 当前activity
     * @param reqeust  请求码
     */
    public static void selectPic(Activity activity, int reqeust, boolean clipPhoto, int clipWidth, int clipHeight, int crop) {

        // Always single selection; clipWidth and clipHeight are passed through unchanged.
        MultiImageSelector mis = MultiImageSelector.create(activity)
                .showCamera(true) // show camera or not
                .clipWidth(clipWidth)
                .clipHeight(clipHeight);

        mis.single();

        mis.isClipPhoto(clipPhoto);

        mis.start(activity, reqeust, crop);
    }

    /**
     * 选择图片 关闭相机选项
     *
     * @param activity 当前activity
     * @param reqeust  请求码
     */
    public static void selectPicnoCamera(Activity activity, int reqeust, boolean clipPhoto, int clipWidth, int clipHeight, int crop) {

        MultiImageSelector mis = MultiImageSelector.create(activity)
                .showCamera(false) // show camera or not
                .clipWidth(clipWidth)
                .clipHeight(clipHeight);

        mis.single();

        mis.isClipPhoto(clipPhoto);

        mis.start(activity, reqeust, crop);
    }

    /**
     * 选择图片 激活相机选项
     *
     * @param activity 当前fragment
     * @param reqeust  请求码
     */
    public static void selectPic(Fragment activity, int reqeust, boolean clipPhoto, int clipWidth, int clipHeight, int crop) {

        // Built from the fragment's context; start receives the fragment itself.
        MultiImageSelector mis = MultiImageSelector.create(activity.getContext())
                .showCamera(true) // show camera or not
                .clipWidth(clipWidth)
                .clipHeight(clipHeight);

        mis.single();

        mis.isClipPhoto(clipPhoto);

        mis.start(activity, reqeust, crop);
    }

    /**
     * 选择图片 激活相机选项
     *
     * @param activity 当前fragment
     * @param reqeust  请求码
     */
    public static void selectPic(Fragment activity, int reqeust, boolean clipPhoto, int clipWidth, int clipHeight) {

        MultiImageSelector mis = MultiImageSelector.create(activity.getContext())
                .showCamera(true) // show camera or not
                .clipWidth(clipWidth)
                .clipHeight(clipHeight);

        mis.single();

        mis.isClipPhoto(clipPhoto);

        // crop is fixed to 0 in this overload.
        mis.start(activity, reqeust, 0);
    }

    /**
     * 获取选择后返回的图片地址
     *
     * @param data onActivityResult返回的Intent
     * @return 选择的图片List
     */
    public static ArrayList<String> getPhoto(Intent data) {
        // data must not be null. The result is null when the Intent holds no "select_result"
        // extra.
        return data.getStringArrayListExtra("select_result");
    }
}
