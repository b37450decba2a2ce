package com.elrolor.ysdhlibrary.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.elrolor.hdbaselibrary.common.appinfo.AppInfoBean;
import com.elrolor.hdbaselibrary.common.callback.YRequestCallback;
import com.elrolor.ysdhlibrary.YSLibrary;
import com.elrolor.ysdhlibrary.YSSDK;
import com.elrolor.yunshllibrary.utils.DevicesUtil;
import com.elrolor.yunshllibrary.utils.LogUtils;
import com.elrolor.yunshllibrary.utils.TextUtil;

import java.util.Iterator;
import java.util.List;

public class ConfigManager {

    /**
     * Only haveNew reads this, to get the installed app's version.
     */
    private Activity context;

    public ConfigManager(Activity context) {
        this.context = context;

        LogUtils.d("ConfigManager","app channel is :" + getAppBaiduChannel());
    }

    public static ConfigManager newInstance(Activity context) {
        return new ConfigManager(context);
    }

    public void checkAppVersion(YRequestCallback<AppInfoBean> callback) {
        YSSDK.getService(CommonService.class)
                .getAppInfo(callback);
    }

    /**
     * If the manifest has no meta-data bundle, the NullPointerException is caught and "unknow" is
     * returned. If the key is simply absent, the result is null.
     */
    private String getAppBaiduChannel() {

        String channel = "unknow";
        try {
            ApplicationInfo applicationInfo = YSLibrary.getLibrary().getContext()
                    .getPackageManager()
                    .getApplicationInfo(YSLibrary.getLibrary().getContext().getPackageName(),
                            PackageManager.GET_META_DATA);
            channel = applicationInfo.metaData.getString("BaiduMobAd_CHANNEL");
        }catch (Exception e){
            e.printStackTrace();
        }
        return channel;
    }

    /**
     * Scans every installed package until the first exact name match; returns false for an empty
     * list.
     */
    public static boolean isInstalled(Context context, String packageName) {
        boolean installed = false;
        PackageManager pm = context.getPackageManager();
        List<PackageInfo> infoList = pm.getInstalledPackages(0);
        Iterator<PackageInfo> iterator = infoList.iterator();
        while (iterator.hasNext()) {
            PackageInfo info = iterator.next();
            String pkname = info.packageName;
            if(pkname.equals(packageName)){
                installed = true;
                break;
            }
        }

        return installed;

    }

    public void launchAppDetail(String pkName, Context ctx) {
        try {

            String channel = getAppBaiduChannel();
            // Because && binds tighter than ||, each channel is paired only with its own store
            // package. A null channel throws here, and the catch opens the fallback page.
            if (channel.equals("vivo") && containPackage("com.bbk.appstore", ctx)
                    || channel.equals("tencent") && containPackage("com.tencent.android.qqdownloader", ctx)
                    || channel.equals("xiaomi") && containPackage("com.xiaomi.market", ctx)
                    || channel.equals("huawei") && containPackage("com.huawei.appmarket", ctx)) {

                String url = "market://details?id=" + pkName;
                Intent localIntent = new Intent(Intent.ACTION_VIEW);
                localIntent.setData(Uri.parse(url));
                ctx.startActivity(localIntent);
            } else {

                String url = "http://sj.qq.com/myapp/detail.htm?apkName=com.elrolor.ysdinghuo";
                openLinkBySystem(url, ctx);
            }
        }catch (Exception e){
            e.printStackTrace();
            String url = "http://sj.qq.com/myapp/detail.htm?apkName=com.elrolor.ysdinghuo";
            openLinkBySystem(url, ctx);
        }
    }

    private boolean containPackage(String pkgName, Context ctx) {
        return isInstalled(ctx, pkgName);
    }


    /**
     * Exceptions from startActivity, such as no handler for the URL, go to the caller here, unlike
     * inside launchAppDetail.
     */
    public void openLinkBySystem(String url, Context ctx) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        ctx.startActivity(intent);
    }


    /**
     * Returns true only when lastVersion is strictly newer than the local version. It returns
     * false when either string is empty or the two are equal.
     */
    public boolean haveNew(String lastVersion) {

        boolean haveNew = false;

        String localVersion = DevicesUtil.getVersion(context);

        if (TextUtil.isEmpty(localVersion) || TextUtil.isEmpty(lastVersion)) {
            return haveNew;
        }

        String[] market = lastVersion.split("\\."), local = localVersion.split("\\.");
        for (int i = 0; i < Math.max(market.length, local.length); i++) {
            // Missing segments count as "0", so "1.2" against local "1.2.1" compares "0" with "1",
            // giving diff -1 and false.
            String m = i < market.length ? market[i] : "0", l = i < local.length ? local[i] : "0";
            // A longer segment counts as larger, and equal lengths compare by characters. So
            // "1.10" against "1.9" gives diff 2-1=1 and reports a new version.
            int diff = m.length() != l.length() ? m.length() - l.length() : m.compareTo(l);
            if (diff != 0) {
                haveNew = diff > 0;
                break;
            }
        }

        LogUtils.d("ConfigManager", "is have new version on market : " + haveNew);

        return haveNew;
    }





}
