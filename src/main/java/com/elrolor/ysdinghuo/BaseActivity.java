/*
 * Abstract base for the app's screens: onCreate runs a fixed sequence that subclasses plug into
 * through isBar, getName, initViews, bindEvents and initData. The sequence is xUtils injection,
 * then the analytics page start, then WebView debugging for debuggable builds, then loading the
 * user, then translucency, initViews, status-bar styling, bindEvents and initData. Each resume
 * registers the activity with YSSDK as a ShouldProcessListener, so unlogin can send the user to
 * the login screen. It also collects Rx subscriptions and cancels them in onDestroy, hides the
 * keyboard on taps outside a focused EditText, and sets push tags from the user's company.
 */
package com.elrolor.ysdinghuo;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.EditText;

import cn.jpush.android.api.JPushInterface;

import com.baidu.mobstat.StatService;
import com.githang.statusbar.StatusBarCompat;
import com.elrolor.hdbaselibrary.common.UrlConstants;
import com.elrolor.hdbaselibrary.common.callback.ShouldProcessListener;
import com.elrolor.hdbaselibrary.common.toast.OsInfoUtil;
import com.elrolor.hdbaselibrary.userinfo.bean.UserInfoBean;
import com.elrolor.ysdhlibrary.YSSDK;
import com.elrolor.ysdhlibrary.oauth.OAuthService;
import com.elrolor.ysdinghuo.auth.LoginWebActivity;
import com.elrolor.ysdinghuo.home.HomePageActivity;
import com.elrolor.yunshllibrary.manager.MActivityManager;
import com.elrolor.yunshllibrary.utils.TextUtil;

import java.util.HashSet;
import java.util.Set;

import org.xutils.x;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * 基类
 */
public abstract  class BaseActivity  extends AppCompatActivity implements ShouldProcessListener {
    /**
     * Loaded in onCreate before initViews, so subclass hooks can read it. It may be null, and the
     * status-bar code checks for that.
     */
    protected UserInfoBean userInfoBean;//用户信息

    /**
     * Flips only the FLAG_TRANSLUCENT_STATUS bit and keeps the other window flags. Below KitKat it
     * does nothing.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public static void setTranslucentStatus(Activity activity, boolean on) {
        Window win = activity.getWindow();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            WindowManager.LayoutParams winParams = win.getAttributes();
            final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
            if (on) {
                winParams.flags |= bits;
            } else {
                winParams.flags &= ~bits;
            }
            win.setAttributes(winParams);
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A StartActivity launched while the app is already running arrives with BROUGHT_TO_FRONT.
        // Returning here skips injection and every subclass hook.
        if (this instanceof StartActivity) {
            if(((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0)) {
                //这个Activity是一个已在堆栈上的Activity，只结束应用了，不在进行重新启动等后续操作
                finish();
                return;
            }
        }

        // Must come before initViews so the @ViewInject fields and the content view are in place.
        x.view().inject(this);//初始化xUtils
        // Uses getName, or the class name when it is empty, the same way onDestroy does, so page
        // start and page end events share one key.
        if(TextUtil.isNotEmpty(getName())) {
            StatService.onPageStart(this, getName());
        } else {
            StatService.onPageStart(this, this.getClass().getName());
        }
        //web调试
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                && (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            // Remote WebView debugging is turned on only when the app is built debuggable.
            WebView.setWebContentsDebuggingEnabled(true);
        }

        userInfoBean = YSSDK.getService(OAuthService.class).getUserInfo();
        // Translucency is set before initViews, so views are laid out against the final window
        // flags.
        setStatus();
        initViews();
        // On API 23+, or API 21+ on the vendor ROMs that OsInfoUtil detects, non-buyer users get
        // the colored bar and buyers or no user get white, both with dark icons. Other devices
        // only ask for a light bar. Any exception is printed and skipped so bindEvents and
        // initData still run.
        try{
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if(userInfoBean!=null&&!userInfoBean.isBuyer()){
                    StatusBarCompat.setStatusBarColor(this, Color.parseColor("#20ade5"),true);

                }else{
                    StatusBarCompat.setStatusBarColor(this, Color.WHITE,true);
                }

            }
            else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP&& (OsInfoUtil.checkIsMeizuRom() || OsInfoUtil.isMIUI())) {
                if(userInfoBean!=null&&!userInfoBean.isBuyer()){
                    StatusBarCompat.setStatusBarColor(this, Color.parseColor("#20ade5"),true);
                }else{
                    StatusBarCompat.setStatusBarColor(this, Color.WHITE,true);
                }

            }else {
                StatusBarCompat.setLightStatusBar(getWindow(),true);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        bindEvents();
        initData();
    }
    public void setStatus() {
        setTranslucentStatus(this,isBar());
    }
    public abstract boolean isBar();
    public abstract  String getName();
    public abstract  void initViews();
    public abstract  void bindEvents();
    public abstract  void initData();

    /**
     * 添加登录后刷新方法
     */
    public void refreshData(){}
    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        unSub();
        if(TextUtil.isNotEmpty(getName())) {
            StatService.onPageEnd(this, getName());
        } else {
            StatService.onPageEnd(this, this.getClass().getName());
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        //把当前代理加入统一处理Service
        YSSDK.addShouldProcessListener(this);

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Created lazily on the first addSubscription. In RxJava 1, after unsubscribe any subscription
     * added to the composite is unsubscribed at once.
     */
    protected CompositeSubscription mSubscriptions;

    protected void addSubscription(Subscription sb) {
        if (mSubscriptions == null) {
            mSubscriptions = new CompositeSubscription();
        }
        mSubscriptions.add(sb);
    }

    /**
     * Synchronized, and skipped when already unsubscribed, so calling it twice is harmless.
     */
    protected synchronized void unSub() {
        if(mSubscriptions!=null&& !mSubscriptions.isUnsubscribed()){
            mSubscriptions.unsubscribe();
        }
    }

    public static final int REQUEST_LOGIN=2222;
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode==REQUEST_LOGIN&&resultCode==RESULT_OK)
            refreshData();
    }


    @Override
    public void unlogin(int what) {
        Intent intent = new Intent(this, LoginWebActivity.class);
        startActivity(intent);
        finish();
        MActivityManager.getInstance().delACT(HomePageActivity.class);
    }

    @Override
    public void networkLost() {

    }

    @Override
    public void networkAvailable() {

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        /**
         * 设置Android主界面点击除EditText外手机屏幕其他部分自动收起软键盘
         */
        InputMethodManager imm ;
        // Only ACTION_DOWN is checked. The event is always passed on, so the tap still reaches its
        // target after the keyboard closes.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (HideKeyboard(v, ev)) {//当点击不是输入框时
                imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
        return super.dispatchTouchEvent(ev);
    }
    /**
     * Returns true only when the focused view is an EditText and the tap falls outside its window
     * bounds, with edges excluded. For an EditText at (0,200) sized 1080×120, a tap at y=500 hides
     * the keyboard, while one at y=250 does not.
     */
    private boolean HideKeyboard(View v, MotionEvent ev) {
        boolean isHide = false;
        if ((v != null) && (v instanceof EditText)) {//判断条件：输入框，点在编辑框上
            int[] l = { 0, 0 };
            v.getLocationInWindow(l);
            int left = l[0],top = l[1],bottom = top + v.getHeight(),right = left + v.getWidth();//焦点位置
            //判断点击位置是否在编辑框内
            isHide = !(ev.getX() > left&& ev.getX() < right&& ev.getY() > top&& ev.getY() < bottom);
        }
        return isHide;
    }
    /**
     * A null user sets no tags. Otherwise the tags are the environment tag and the company id as
     * text, such as {"prod","42"}, sent with sequence 0.
     */
    public void setPushTag(UserInfoBean userInfoBean){
        if(userInfoBean!=null){
            Set<String> tags=new HashSet<>();
            if(UrlConstants.isDev){
                tags.add("test");
            }else{
                tags.add("prod");
            }
            tags.add(""+userInfoBean.getCompany_id_());
            JPushInterface.setTags(this,0,tags);
        }
    }
}
