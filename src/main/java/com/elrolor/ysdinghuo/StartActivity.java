/*
 * Launch screen that shows a logo and background, refreshes the saved login, and after a delay
 * sends the user to the right next screen. initViews starts a 3-second timer on the io scheduler,
 * and initData lays out the images and starts the token refresh. The refresh callback records
 * success in autoLoginSuccess and then releases refreshDone. When the timer fires, a first start
 * with the splash page enabled goes to SplashActivity. Otherwise the io thread waits on the latch,
 * for at most 30 s, and routes by login result and user type. Before starting the next screen it
 * sets UrlConstants.BASE_WEBAPP_URL, and onDestroy cancels the timer.
 */
package com.elrolor.ysdinghuo;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.baidu.mobstat.StatService;
import com.elrolor.hdbaselibrary.common.UrlConstants;
import com.elrolor.hdbaselibrary.common.callback.YRequestCallback;
import com.elrolor.hdbaselibrary.userinfo.bean.UserInfoBean;
import com.elrolor.ysdhlibrary.YSSDK;
import com.elrolor.ysdhlibrary.common.CommonService;
import com.elrolor.ysdhlibrary.oauth.OAuthService;
import com.elrolor.ysdinghuo.auth.LoginWebActivity;
import com.elrolor.ysdinghuo.home.HomePageActivity;
import com.elrolor.ysdinghuo.home.SplashActivity;
import com.elrolor.ysdinghuo.webapp.WebNoTitleActivity;
import com.elrolor.yunshllibrary.storage.ShareDataManager;
import com.elrolor.yunshllibrary.utils.LogUtils;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.xutils.common.util.DensityUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 启动页面
 */

@ContentView(R.layout.layout_activity_start)
public class StartActivity extends BaseActivity {



    @Override
    public String getName() {
        // Returning null makes BaseActivity use the class name as the analytics page key.
        return null;
    }

    @ViewInject(R.id.iv_logo)
    private ImageView imageViewLogo;

    @ViewInject(R.id.iv_bg)
    private ImageView imageViewBg;

    @Override
    public boolean isBar() {
        // true makes BaseActivity apply the translucent status flag.
        return true;
    }

    @Override
    public void initViews() {
        YSApplication.isFirstIn = true;//用于判断是否是第一次进入

        // Analytics are started only when the active URL is the formal one.
        if (UrlConstants.URL.equals(UrlConstants.URLFormal)) {
            StatService.start(this);
        }


        // SplashActivity is shown only on a first start when have_splash_page is "true". Every
        // other case goes through login routing.
        if (!YSSDK.getService(CommonService.class).isFirstStart() || !"true".equals(getString(R.string.have_splash_page))) {
            // The timer emits once after 3000 ms on an io thread. The error handler repeats the
            // same routing, so a failed timer still leaves this screen.
            subscription = Observable.timer(3000, TimeUnit.MILLISECONDS, Schedulers.io()).subscribe(new Action1<Long>() {
                @Override
                public void call(Long aLong) {
                    // Blocks this io thread until the refresh from initData finishes. A 5 s
                    // refresh moves on at about 5 s, and one that never answers moves on at about
                    // 33 s with autoLoginSuccess false, which leads to login.
                    awaitRefresh();
                    LogUtils.w("StartActivity","3秒自动跳转"+autoLoginSuccess);
                    // Only the refresh's onSuccess sets this flag. Experience accounts and the
                    // no-user path always end at goLogin.
                    if (autoLoginSuccess == true) {
                        UserInfoBean userInfoBean =  YSSDK.getService(OAuthService.class).getUserInfo();
                        if (userInfoBean != null) {
                            setPushTag(userInfoBean);//设置推送标签

                            // Every type except 3 uses WebURLManage, and isManagerH5 chooses
                            // between the web page and the native HomePageActivity. Type 3 uses
                            // WebURLBuyer. The static URL is set before the next screen starts so
                            // it can read it.
                            if (userInfoBean.getType_() != 3) {
                                if (UrlConstants.isManagerH5) {
                                    UrlConstants.BASE_WEBAPP_URL = UrlConstants.WebURLManage;
                                    WebNoTitleActivity.start(StartActivity.this, UrlConstants.BASE_WEBAPP_URL);
                                    StartActivity.this.finish();
                                } else {
                                    UrlConstants.BASE_WEBAPP_URL = UrlConstants.WebURLManage;
                                    Intent intent = new Intent(StartActivity.this, HomePageActivity.class);
                                    // Passes the stored "user_info" string from ShareDataManager
                                    // under the "data" extra.
                                    intent.putExtra("data", ShareDataManager.getInstance().getPara("user_info"));
                                    StartActivity.this.startActivity(intent);
                                    StartActivity.this.finish();
                                }
                            } else {
                                UrlConstants.BASE_WEBAPP_URL = UrlConstants.WebURLBuyer;
                                //是采购商
                                WebNoTitleActivity.start(StartActivity.this, UrlConstants.BASE_WEBAPP_URL);
                                StartActivity.this.finish();
                            }
                        } else {
                            goLogin();
                        }
                    } else {
                        goLogin();
                    }
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    // The same routing as onNext, so any change to navigation must be made in both
                    // handlers.
                    awaitRefresh();
                    LogUtils.w("StartActivity","3秒自动跳转"+autoLoginSuccess);
                    if (autoLoginSuccess == true) {
                        UserInfoBean userInfoBean =  YSSDK.getService(OAuthService.class).getUserInfo();
                        if (userInfoBean != null) {
                            setPushTag(userInfoBean);//设置推送标签

                            if (userInfoBean.getType_() != 3) {
                                if (UrlConstants.isManagerH5) {
                                    UrlConstants.BASE_WEBAPP_URL = UrlConstants.WebURLManage;
                                    WebNoTitleActivity.start(StartActivity.this, UrlConstants.BASE_WEBAPP_URL);
                                    StartActivity.this.finish();
                                } else {
                                    UrlConstants.BASE_WEBAPP_URL = UrlConstants.WebURLManage;
                                    Intent intent = new Intent(StartActivity.this, HomePageActivity.class);
                                    intent.putExtra("data", ShareDataManager.getInstance().getPara("user_info"));
                                    StartActivity.this.startActivity(intent);
                                    StartActivity.this.finish();
                                }
                            } else {
                                UrlConstants.BASE_WEBAPP_URL = UrlConstants.WebURLBuyer;
                                //是采购商
                                WebNoTitleActivity.start(StartActivity.this, UrlConstants.BASE_WEBAPP_URL);
                                StartActivity.this.finish();
                            }
                        } else {
                            goLogin();
                        }
                    } else {
                        goLogin();
                    }
                }
            });

        } else {
            // The splash branch does not wait on the latch, though the refresh started in initData
            // still runs.
            subscription = Observable.timer(3000, TimeUnit.MILLISECONDS, Schedulers.io()).subscribe(new Action1<Long>() {
                @Override
                public void call(Long aLong) {
                    startActivity(new Intent(StartActivity.this, SplashActivity.class));
                    StartActivity.this.finish();
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    startActivity(new Intent(StartActivity.this, SplashActivity.class));
                    StartActivity.this.finish();
                }
            });

        }


    }


    /**
     * Held only for the timer, apart from BaseActivity's mSubscriptions. onDestroy cancels it so a
     * destroyed screen doesn't navigate if it hasn't fired yet.
     */
    private Subscription subscription;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }

    private void goLogin() {
        startActivity(new Intent(this, LoginWebActivity.class));
        finish();
    }

    @Override
    public void bindEvents() {

    }

    @Override
    public void initData() {
        // Pixel size of the screen, used below to size the background.
        int width = DensityUtil.getScreenWidth();
        int height = DensityUtil.getScreenHeight();
        LogUtils.w("SCREEN_INFO", "屏幕宽高 " + width + " X " + height);
        LogUtils.w("SCREEN_INFO", "屏幕密度 " + DensityUtil.getDensity());

        // getIdentifier returns 0 for a missing resource, so the logo, the background and the
        // fullscreen string are all optional and found by name.
        int bgRes = this.getResources().getIdentifier("startup_page_bg", "mipmap", getPackageName());
        int logoRes = this.getResources().getIdentifier("startup_page_logo", "mipmap", getPackageName());
        if (logoRes != 0) {
            imageViewLogo.setImageResource(logoRes);
        }
        if (bgRes != 0) { //有背景图片
            Bitmap bitmap = BitmapFactory.decodeResource(this.getResources(), bgRes);
            int isFulllScreen = this.getResources().getIdentifier("start_page_bg_fullscreen", "string", getPackageName());
            // When start_page_bg_fullscreen is "true", the image fills the whole screen and is
            // cropped around its center.
            if (isFulllScreen != 0 && "true".equals(this.getString(isFulllScreen))) {
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) imageViewBg.getLayoutParams();
                lp.width = width;
                lp.height = height;
                imageViewBg.setScaleType(ImageView.ScaleType.CENTER_CROP);
                imageViewBg.setImageBitmap(bitmap);
            } else {
                // Compares the screen's height-to-width ratio, minus 50dp, with the bitmap's
                // ratio. On a 1080×1920 screen at density 3 the available ratio is 1770/1080 ≈
                // 1.64. A 1080×1200 bitmap (≈1.11) is fitted to width at 1080×1200, and a
                // 1080×2400 bitmap (≈2.22) to height at about 796×1770.
                if ((float) (height - DensityUtil.dip2px(50)) / (float) (width)
                        > ((float) bitmap.getHeight()) / ((float) bitmap.getWidth())) {
                    //size(dp) = PX * 160 / 像素密度   像素密度 android.util.DisplayMetrics
                    LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) imageViewBg.getLayoutParams();
                    lp.width = width;
                    lp.height = (int) (width * ((float) bitmap.getHeight() / (float) bitmap.getWidth()));
                    imageViewBg.setImageBitmap(bitmap);
                } else {
                    LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) imageViewBg.getLayoutParams();
                    lp.height = (int) (height - DensityUtil.dip2px(50));
                    lp.width = (int) ((height - DensityUtil.dip2px(50)) * ((float) bitmap.getWidth() / (float) bitmap.getHeight()));
                    imageViewBg.setImageBitmap(bitmap);
                }
            }
        } else {
            // With no background image, the view takes the full width and the screen height minus
            // 150dp.
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) imageViewBg.getLayoutParams();
            lp.height = (int) (height - DensityUtil.dip2px(150));
            lp.width = width;
        }

        UserInfoBean userInfoBean =  YSSDK.getService(OAuthService.class).getUserInfo();
        //非体验账号刷新token
        if(userInfoBean!=null&&!userInfoBean.isExperience()){
            YSSDK.getService(OAuthService.class).refrshToken(new YRequestCallback() {
                @Override
                public void onSuccess(Object result) {
                    LogUtils.w("StartActivity","刷新token成功");
                    autoLoginSuccess=true;
                    refreshDone.countDown();
                }

                @Override
                public void onFailed(int code, String message) {
                    refreshDone.countDown();
                }

                @Override
                public void onException(Throwable throwable) {
                    refreshDone.countDown();
                }
            });
        }else{
            // Without a user, or for an experience account, it calls updateUserInfo(null) and
            // releases the latch at once, so routing is not delayed.
            YSSDK.getService(OAuthService.class).updateUserInfo(null);
            refreshDone.countDown();
        }
    }

    /**
     * 是否自动登陆成功
     */
    private volatile boolean autoLoginSuccess;

    /**
     * 刷新token结束前不自动跳转
     */
    private final CountDownLatch refreshDone = new CountDownLatch(1);

    private void awaitRefresh() {
        try {
            // Returns on release or after 30 s, whichever comes first. An interrupt is printed and
            // routing goes on with the current flag.
            refreshDone.await(30, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
}
