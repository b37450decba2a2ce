/*
 * Shows the user's manager and shop accounts in a list and logs into the one that is tapped. The
 * account lists come from a LoginResultBean passed as JSON in the "data" extra or, when none was
 * passed, from OAuthService.getAccountList. The "account" extra is handed to the adapter through
 * setCurrentLogin. Tapping a row shows a loading dialog and logs in with that row's login and
 * password. On success the shared BASE_WEBAPP_URL is switched according to the user type, the user
 * goes either to HomePageActivity or to a web page, and this screen closes. The success, failure
 * and exception callbacks each dismiss the loading dialog.
 */
package com.elrolor.ysdinghuo.setting;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.elrolor.hdbaselibrary.common.UrlConstants;
import com.elrolor.hdbaselibrary.common.callback.YRequestCallback;
import com.elrolor.hdbaselibrary.common.toast.ToastManager;
import com.elrolor.hdbaselibrary.ui.LoadingDialog;
import com.elrolor.hdbaselibrary.userinfo.bean.UserInfoBean;
import com.elrolor.ysdhlibrary.YSSDK;
import com.elrolor.ysdhlibrary.oauth.OAuthService;
import com.elrolor.ysdhlibrary.oauth.bean.LoginResultBean;
import com.elrolor.ysdhlibrary.oauth.bean.UserAccountBean;
import com.elrolor.ysdinghuo.BaseActivity;
import com.elrolor.ysdinghuo.R;
import com.elrolor.ysdinghuo.home.HomePageActivity;
import com.elrolor.ysdinghuo.setting.adapter.AccountListAdapter;
import com.elrolor.ysdinghuo.webapp.WebNoTitleActivity;
import com.elrolor.ysdinghuo.widgets.TitlePanelLayout;
import com.elrolor.yunshllibrary.recyclerview.OnItemClickListener;
import com.elrolor.yunshllibrary.storage.ShareDataManager;
import com.elrolor.yunshllibrary.utils.TextUtil;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.layout_activity_select_account)
public class SelectAccountActivity extends BaseActivity {


    @ViewInject(R.id.tpl_title)
    private TitlePanelLayout mLayoutTitle;

    @ViewInject(R.id.recv_account)
    private RecyclerView mRecyclerView;

    private AccountListAdapter mAdapter;

    /**
     * Parsed from the "data" extra. It stays null when that extra is absent or empty, and in that
     * case initData fetches the lists from the server instead.
     */
    private LoginResultBean loginResult;

    //当前用户的账号
    private String currentAccount;


    @Override
    public String getName() {
        return "选择服务";
    }

    @Override
    public boolean isBar() {
        return false;
    }

    @Override
    public void initViews() {
        if(getIntent() != null){
            String dataStr = getIntent().getStringExtra("data");
            currentAccount = getIntent().getStringExtra("account");
            // Gson parses only non-empty JSON, and the anonymous TypeToken supplies the target
            // type.
            if(TextUtil.isNotEmpty(dataStr)) {
                loginResult = new Gson().fromJson(dataStr, new TypeToken<LoginResultBean>() {
                }.getType());
            }
        }

        // bindEvents and initData both dereference mAdapter, so it has to be created and attached
        // to the RecyclerView here first.
        mAdapter = new AccountListAdapter(this);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mAdapter);

    }

    @Override
    public void bindEvents() {

        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // If the tapped position yields a null bean, the tap is ignored and no dialog or
                // login starts.
                UserAccountBean bean = mAdapter.getData(position);
                if(bean !=null){
                    LoadingDialog.Build(SelectAccountActivity.this).setContent("正在进入账号").show();
                    // Logs in with the stored login and password of the chosen account; the
                    // returned UserInfoBean decides where to go next.
                    YSSDK.getService(OAuthService.class).login(bean.getLogin_(), bean.getPassword_(), new YRequestCallback<UserInfoBean>() {
                        @Override
                        public void onSuccess(UserInfoBean userInfoBean) {
                            // The dialog is dismissed before the result is checked. A null
                            // userInfoBean therefore leaves the user on this screen with no dialog
                            // and no message.
                            LoadingDialog.dismissDialog();
                            if (userInfoBean != null) {

                                // Type 3 routes to the buyer web app. Any other type, for example
                                // 1 or 2, routes to the native home page with the manage web URL.
                                if (userInfoBean.getType_() != 3) {
                                    // BASE_WEBAPP_URL is a static field shared beyond this screen,
                                    // so it is switched before the next screen starts.
                                    UrlConstants.BASE_WEBAPP_URL = UrlConstants.WebURLManage;
                                    Intent it = new Intent(SelectAccountActivity.this, HomePageActivity.class);
                                    // Forwards the "user_info" value saved in ShareDataManager to
                                    // the home page as its "data" extra.
                                    it.putExtra("data", ShareDataManager.getInstance().getPara("user_info"));
                                    startActivity(it);
                                    SelectAccountActivity.this.finish();
                                } else {
                                    UrlConstants.BASE_WEBAPP_URL = UrlConstants.WebURLBuyer;
                                    // Opens the buyer URL that was just assigned to
                                    // BASE_WEBAPP_URL.
                                    WebNoTitleActivity.start(SelectAccountActivity.this, UrlConstants.BASE_WEBAPP_URL);
                                    SelectAccountActivity.this.finish();
                                }

                            }
                        }

                        @Override
                        public void onFailed(int code, String message) {
                            LoadingDialog.dismissDialog();
                            ToastManager.getInstance().showToast(SelectAccountActivity.this, message);
                        }

                        @Override
                        public void onException(Throwable ex) {
                            LoadingDialog.dismissDialog();
                            ex.printStackTrace();
                        }
                    });
                }

            }
        });

        mLayoutTitle.setOnClickBacktrack(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SelectAccountActivity.this.finish();
            }
        });

    }

    @Override
    public void initData() {
        // The adapter is told which login is current only when a non-empty "account" extra was
        // given.
        if(TextUtil.isNotEmpty(currentAccount)){
            mAdapter.setCurrentLogin(currentAccount);
        }

        // Lists decoded from the intent are used when present, which skips the network call;
        // otherwise both lists are fetched and then passed to the adapter in manager-then-shop
        // order.
        if(loginResult != null){
            mAdapter.setData(loginResult.getMgrAccountList(),loginResult.getShopAccountList());
        }else{
            YSSDK.getService(OAuthService.class).getAccountList(new YRequestCallback<LoginResultBean>() {
                @Override
                public void onSuccess(LoginResultBean loginResultBean) {
                    mAdapter.setData(loginResultBean.getMgrAccountList(),loginResultBean.getShopAccountList());
                }

                @Override
                public void onFailed(int code, String message) {
                    ToastManager.getInstance().showToast(message);
                }

                @Override
                public void onException(Throwable ex) {
                    ex.printStackTrace();
                }
            });
        }
    }

}
