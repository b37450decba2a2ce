/*
 * Splash screen shown with no bar and no transition animation; once SplashView calls its onLast
 * callback, it opens LoginWebActivity and closes itself.
 */
package com.elrolor.ysdinghuo.home;

import android.content.Intent;

import com.elrolor.ysdinghuo.BaseActivity;
import com.elrolor.ysdinghuo.R;
import com.elrolor.ysdinghuo.auth.LoginWebActivity;
import com.elrolor.ysdinghuo.home.view.SplashView;
import com.elrolor.yunshllibrary.manager.MActivityManager;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * @Description 启动引导Activity
 */
@ContentView(R.layout.layout_activity_splash)
public class SplashActivity extends BaseActivity {

    @Override
    public String getName() {
        return null;
    }

    @Override
    public boolean isBar() {
        return false;
    }

    @ViewInject(R.id.splash_view)
    private SplashView splashView;

    @Override
    public void overridePendingTransition(int enterAnim, int exitAnim) {
        // Discards the requested animation ids and passes 0 for both, so screen switches from here
        // run without a transition.
        super.overridePendingTransition(0, 0);
    }

    @Override
    public void initViews() {

    }

    @Override
    public void bindEvents() {
    }

    @Override
    public void initData() {
        // The listener is set before splashView.initData() is called, so it is already in place
        // when the view starts.
        splashView.setScallListener(new SplashView.ScallListener() {
            @Override
            public void onLast() {
                MActivityManager.getInstance().delACT(LoginWebActivity.class);
                startActivity(new Intent(SplashActivity.this, LoginWebActivity.class));
                // Finishing takes the splash off the back stack, so Back from the login screen
                // cannot return here.
                finish();
            }

        });
        splashView.initData();
    }
}
