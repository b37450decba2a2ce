/*
 * Checks for a newer app version once per app process and, if one exists, shows an update dialog
 * limited by a stored timestamp. checkUpdate reads the YSApplication.isFirstIn flag and can delay
 * the request with an RxJava timer. It then calls configManager.checkAppVersion, whose success
 * callback passes the AppInfoBean to showUpdateDialog. The dialog appears only if the activity is
 * not finishing, enough time has passed since the time saved under "app_version_show_time", and
 * configManager.haveNew accepts the version. Every button handler writes the current time back to
 * that key, which restarts the waiting period.
 */
package com.elrolor.ysdinghuo.home;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elrolor.hdbaselibrary.common.UrlConstants;
import com.elrolor.hdbaselibrary.common.appinfo.AppInfoBean;
import com.elrolor.hdbaselibrary.common.callback.YRequestCallback;
import com.elrolor.hdbaselibrary.common.dialog.BaseDialogManager;
import com.elrolor.hdbaselibrary.common.dialog.YunBaseDialog;
import com.elrolor.ysdhlibrary.common.ConfigManager;
import com.elrolor.ysdinghuo.R;
import com.elrolor.ysdinghuo.YSApplication;
import com.elrolor.yunshllibrary.storage.ShareDataManager;
import com.elrolor.yunshllibrary.utils.TextUtil;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.Subscription;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.Subscriptions;

public class AppVersionManager {

    private Activity context;
    private ConfigManager configManager;

    /**
     * Builds a new instance on each call; no instance is cached or shared.
     */
    public static AppVersionManager get(Activity context){
        return new AppVersionManager(context);
    }
    public AppVersionManager(Activity context){
        this.configManager = new ConfigManager(context);
        this.context = context;
    }

    /**
     * 检查更新
     * @return 延时检查的订阅，界面销毁时取消
     */
    public Subscription checkUpdate(long timeLater){
        // An empty subscription is returned when no timer is scheduled, so callers can unsubscribe
        // on destroy without a null check.
        Subscription subscription = Subscriptions.empty();
        // Only the first call while the flag is still set does any work.
        if (YSApplication.isFirstIn){
            // A positive delay schedules the check; zero or a negative value runs it at once on
            // the calling thread.
            if (timeLater>0) {
                // The timer fires once after timeLater ms on the io scheduler and is moved to the
                // main thread so the dialog is built on the UI thread. For example, 3000 checks
                // three seconds later, and unsubscribing before then cancels it.
                subscription = Observable.timer(timeLater, TimeUnit.MILLISECONDS, Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<Long>() {
                            @Override
                            public void call(Long aLong) {
                                configManager.checkAppVersion(new YRequestCallback<AppInfoBean>() {
                                    @Override
                                    public void onSuccess(AppInfoBean appInfo) {
                                        showUpdateDialog(appInfo);
                                    }

                                    // Failures and exceptions are dropped, so no dialog appears
                                    // and, because the flag is cleared below, there is no retry in
                                    // this process.
                                    @Override
                                    public void onFailed(int id, String message) {

                                    }

                                    @Override
                                    public void onException(Throwable ex) {

                                    }
                                });
                            }
                        }, new Action1<Throwable>() {
                            // The empty error handler means an RxJava error is absorbed here
                            // instead of being thrown as OnErrorNotImplementedException.
                            @Override
                            public void call(Throwable throwable) {

                            }
                        });
            } else {
                configManager.checkAppVersion(new YRequestCallback<AppInfoBean>() {
                    @Override
                    public void onSuccess(AppInfoBean appInfo) {
                        showUpdateDialog(appInfo);
                    }

                    @Override
                    public void onFailed(int id, String message) {

                    }

                    @Override
                    public void onException(Throwable ex) {

                    }
                });
            }
        }
        // The flag is cleared on every path, including when the check later fails, so later calls
        // only return the empty subscription.
        YSApplication.isFirstIn = false;
        return subscription;
    }


    private void showUpdateDialog(final AppInfoBean appInfoBean){
        // The callback can arrive after the activity has closed, so a finishing activity gets no
        // dialog. The production interval is 1000*60*60*24*7 = 604,800,000 ms (7 days); other
        // environments use 300,000 ms (5 minutes). If the dialog was closed 3 days ago in
        // production, the difference is about 259,200,000 ms, and nothing is shown.
        if (appInfoBean!=null && !context.isFinishing()){
            //获取上一次显示的时间
            long time = ShareDataManager.getInstance().getParaLong("app_version_show_time");
            //生产环境一周显示一次
            if (((UrlConstants.URL.equals(UrlConstants.URLFormal)&&System.currentTimeMillis()-time>1000*60*60*24*7))
                    ||(!UrlConstants.URL.equals(UrlConstants.URLFormal) && System.currentTimeMillis()-time>1000*60*5)){
                // Even after the interval has passed, the dialog is shown only when haveNew
                // accepts the server version.
                if (configManager.haveNew(appInfoBean.getVersion())){
                    View view = LayoutInflater.from(context).inflate(R.layout.view_dialog_app_update,null);
                    final Button buttonLeft = (Button) view.findViewById(R.id.but_left);
                    final Button buttonRight = (Button) view.findViewById(R.id.but_right);
                    ImageView imageViewClose = (ImageView) view.findViewById(R.id.iv_close);
                    TextView textViewContent = (TextView)view.findViewById(R.id.tv_content);
                    LinearLayout linearLayoutBottom = (LinearLayout) view.findViewById(R.id.ll_bottom);
                    final Button buttonOne = (Button) view.findViewById(R.id.but_one);

                    // A required update hides the two-button row and shows a single button that
                    // leads to the update.
                    if (appInfoBean.isNeed_update_()) {
                        linearLayoutBottom.setVisibility(View.GONE);
                        buttonOne.setVisibility(View.VISIBLE);
                    } else {
                        linearLayoutBottom.setVisibility(View.VISIBLE);
                        buttonOne.setVisibility(View.GONE);
                    }

                    final YunBaseDialog dialog = BaseDialogManager.getInstance().getBuilder(context)
                            .haveTitle(false).setView(view).create();
                    // Without an update message, the text falls back to "已更新到v" plus the version.
                    if (TextUtil.isNotEmpty(appInfoBean.getUpdateMessage())){
                        textViewContent.setText(appInfoBean.getUpdateMessage());
                    } else {
                        textViewContent.setText("已更新到v"+appInfoBean.getVersion());
                    }
                    // The left button and the close icon only save the time and dismiss, which
                    // postpones the next prompt by one interval.
                    buttonLeft.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ShareDataManager.getInstance().save(context,"app_version_show_time",System.currentTimeMillis());
                            dialog.dismiss();
                        }
                    });
                    imageViewClose.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ShareDataManager.getInstance().save(context,"app_version_show_time",System.currentTimeMillis());
                            dialog.dismiss();
                        }
                    });
                    // Outside production, a non-empty download URL opens in the system browser; in
                    // production, or when the URL is empty, the store detail page for the fixed
                    // package is opened.
                    buttonRight.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ShareDataManager.getInstance().save(context,"app_version_show_time",System.currentTimeMillis());
                            if (!(UrlConstants.URL.equals(UrlConstants.URLFormal)) && !TextUtil.isEmpty(appInfoBean.getDownLoadUrl())){
                                configManager.openLinkBySystem(appInfoBean.getDownLoadUrl(),context);
                            } else {
                                configManager.launchAppDetail("com.elrolor.wzhuicai",context);
                            }
                            dialog.dismiss();
                        }
                    });
                    // Does the same as the right button, for the required-update layout.
                    buttonOne.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ShareDataManager.getInstance().save(context,"app_version_show_time",System.currentTimeMillis());
                            if (!(UrlConstants.URL.equals(UrlConstants.URLFormal)) && !TextUtil.isEmpty(appInfoBean.getDownLoadUrl())){
                                configManager.openLinkBySystem(appInfoBean.getDownLoadUrl(),context);
                            } else {
                                configManager.launchAppDetail("com.elrolor.wzhuicai",context);
                            }
                            dialog.dismiss();
                        }
                    });
                    // Tapping outside does not close the dialog, so that tap cannot close it
                    // without saving the timestamp.
                    dialog.showCanceledOnTouchOutside(false);
                }
            }
        }
    }
}
