/*
 * Abstract base screen that runs a fixed startup sequence. onCreate sets the layout from
 * getLayout, applies translucent status per isBar, calls initViews, colors the status bar, then
 * calls bindEvents and initData. The printer connection service is started in onResume and stopped
 * in onPause, so it runs only while the screen is in the foreground. Rx subscriptions passed to
 * addSubscription are gathered into one composite and unsubscribed together in onDestroy. A
 * REQUEST_LOGIN result with RESULT_OK calls refreshData, which does nothing unless a subclass
 * overrides it.
 */
package allelin;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Window;
import android.view.WindowManager;

import com.githang.statusbar.StatusBarCompat;
import com.elrolor.hdbaselibrary.YSContext;
import com.elrolor.hdbaselibrary.common.callback.ShouldProcessListener;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

import allelin.printer.PrinterManager;

public abstract class BaseActivity extends AppCompatActivity implements  ShouldProcessListener,YSContext.OnCallBack{

    public static final int REQUEST_LOGIN = 2222;



    /**
     * Adds or clears FLAG_TRANSLUCENT_STATUS on the activity window; below KitKat the window is
     * left unchanged.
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

            // The attributes object is edited in place, and the change takes effect only once it
            // is set back on the window.
            win.setAttributes(winParams);

        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayout());
        setStatus();
        initViews();
        // On M and above the status bar gets the fixed color with light-bar mode; older versions
        // only request light-bar mode. Any exception is printed so that bindEvents and initData
        // still run.
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                StatusBarCompat.setStatusBarColor(this, Color.parseColor("#20ade5"), true);
            }else {
                StatusBarCompat.setLightStatusBar(getWindow(), true);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        bindEvents();
        initData();

    }

    public void setStatus(){
        setTranslucentStatus(this,isBar());
    }

    public void refreshData(){
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unSub();
    }

    @Override
    protected void onResume() {
        super.onResume();
        PrinterManager.getInstance().startConnectService(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        PrinterManager.getInstance().stopConnectService(this);
    }

    public abstract boolean isBar();

    public abstract String getName();

    public abstract int getLayout();

    public abstract void initViews();

    public abstract void bindEvents();

    public abstract void initData();



    protected CompositeSubscription mSubscriptions;

    /**
     * The composite is created lazily on first use, so unSub has to cope with a null field when
     * nothing was ever added.
     */
    protected void addSubscription(Subscription sb) {
        if (mSubscriptions == null)
            mSubscriptions =  new CompositeSubscription();
        mSubscriptions.add(sb);
    }

    /**
     * Skips the call when nothing was subscribed or the composite is already unsubscribed.
     */
    protected synchronized void unSub() {
        if (mSubscriptions != null && !mSubscriptions.isUnsubscribed()){
            mSubscriptions.unsubscribe();
        }
    }

    /**
     * Unchecked cast: the caller's target type decides T, so a wrong type fails with
     * ClassCastException at the caller's assignment.
     */
    public <T> T findView(int id){
        return (T) findViewById(id);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode == REQUEST_LOGIN && resultCode == RESULT_OK){
            refreshData();
        }

    }

    /**
     * These callback hooks are empty by default; subclasses override the ones they need.
     */
    @Override
    public void unlogin(int code) {

    }

    @Override
    public void networkLost() {

    }

    @Override
    public void networkAvailable() {

    }

    @Override
    public void onNoLogin() {

    }
}
