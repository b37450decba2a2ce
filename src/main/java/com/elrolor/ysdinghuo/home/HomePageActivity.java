/*
 * Main screen that hosts four fragments in a pager, driven by a custom bottom bar instead of tabs.
 * addFragment fixes the page order (home, order, customer, goods), and that order is shared by the
 * tab click handlers, goPage, unlogin and setSelected. A tab tap moves the pager, and the pager's
 * page-change callback then repaints the bar through setSelected, so all navigation paths end in
 * the same highlight logic. The screen also shows an experience/register banner that onResume
 * refreshes from the current user. It opens the experience web app or registration, lets other
 * screens hide the bar over RxBus, and exits on a quick double back press.
 */
package com.elrolor.ysdinghuo.home;

import android.Manifest;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elrolor.hdbaselibrary.common.UrlConstants;
import com.elrolor.hdbaselibrary.common.callback.YRequestCallback;
import com.elrolor.hdbaselibrary.common.toast.ToastManager;
import com.elrolor.hdbaselibrary.ui.LoadingDialog;
import com.elrolor.hdbaselibrary.ui.NoScrollViewPager;
import com.elrolor.hdbaselibrary.userinfo.bean.UserInfoBean;
import com.elrolor.ysdhlibrary.YSSDK;
import com.elrolor.ysdhlibrary.common.ConfigManager;
import com.elrolor.ysdhlibrary.oauth.OAuthService;
import com.elrolor.ysdhlibrary.provider.home.HomeService;
import com.elrolor.ysdinghuo.BaseActivity;
import com.elrolor.ysdinghuo.BaseFragment;
import com.elrolor.ysdinghuo.R;
import com.elrolor.ysdinghuo.auth.RegisterWebActivity;
import com.elrolor.ysdinghuo.customer.CustomerFragment;
import com.elrolor.ysdinghuo.goods.GoodsFragment;
import com.elrolor.ysdinghuo.home.adapter.FragmentViewPagerAdapter;
import com.elrolor.ysdinghuo.order.OrderFragment;
import com.elrolor.ysdinghuo.webapp.WebNoTitleActivity;
import com.elrolor.yunshllibrary.manager.MActivityManager;
import com.elrolor.yunshllibrary.permission.MPermission;
import com.elrolor.yunshllibrary.rxbus.RxBus;
import com.elrolor.yunshllibrary.rxbus.SubscriptionBean;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import rx.Subscription;
import rx.functions.Action1;

/**
 * @Description 首页
 */
@ContentView(R.layout.layout_activity_home)
public class HomePageActivity extends BaseActivity {


    @Override
    public String getName() {
        return null;
    }

    @Override
    public boolean isBar() {
        return false;
    }

    @ViewInject(R.id.viewpager_main)
    private NoScrollViewPager mViewPager;

    @ViewInject(R.id.ll_nvg_1)
    private LinearLayout mLayoutNevigation1;
    @ViewInject(R.id.ll_nvg_2)
    private LinearLayout mLayoutNevigation2;
    @ViewInject(R.id.ll_nvg_3)
    private LinearLayout mLayoutNevigation3;
    @ViewInject(R.id.ll_nvg_4)
    private LinearLayout mLayoutNevigation4;
    @ViewInject(R.id.iv_checkbox_image1)
    private ImageView mImageViewCheck1;
    @ViewInject(R.id.iv_checkbox_image2)
    private ImageView mImageViewCheck2;
    @ViewInject(R.id.iv_checkbox_image3)
    private ImageView mImageViewCheck3;
    @ViewInject(R.id.iv_checkbox_image4)
    private ImageView mImageViewCheck4;
    @ViewInject(R.id.tv_checkbox_text1)
    private TextView mTextViewCheck1;
    @ViewInject(R.id.tv_checkbox_text2)
    private TextView mTextViewCheck2;
    @ViewInject(R.id.tv_checkbox_text3)
    private TextView mTextViewCheck3;
    @ViewInject(R.id.tv_checkbox_text4)
    private TextView mTextViewCheck4;
    @ViewInject(R.id.ll_nevigation_bar)
    private LinearLayout mLayoutNevigationBar;
    @ViewInject(R.id.rl_experience_area)
    private RelativeLayout mLayoutExperience;
    @ViewInject(R.id.tv_experience)
    private TextView mTextViewExperience;
    @ViewInject(R.id.tv_register)
    private TextView mTextViewRegister;

    private HomeFragment mHomePageFragment;
    private GoodsFragment mGoodsFragment;
    private CustomerFragment mCustomerFragment;
    private OrderFragment mOrderFragment;

    private ConfigManager configManager;
    private List<BaseFragment> mFragments;
    private FragmentViewPagerAdapter mainViewPagerAdapter;

    @Override
    public void initViews() {
        addFragment();
        // The adapter gets the list built just above, so addFragment must run before this line or
        // the adapter would receive null.
        mainViewPagerAdapter = new FragmentViewPagerAdapter(getSupportFragmentManager(), mFragments);
        mViewPager.setAdapter(mainViewPagerAdapter);
        // A limit of 4 covers every other page from any position in a four-page pager, so once
        // created, no fragment is torn down when switching tabs.
        mViewPager.setOffscreenPageLimit(4);


        configManager = new ConfigManager(this);

    }

    @Override
    public void bindEvents() {
        // The bar highlight is set only from this callback. The pager does not fire onPageSelected
        // when the requested page is already current, so repeated taps on the active tab do
        // nothing.
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                setSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Each bar item maps to the fragment index added in addFragment, so reordering that list
        // means changing these indices and the branches in setSelected too.
        mLayoutNevigation1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mViewPager.setCurrentItem(0);
            }
        });
        mLayoutNevigation2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mViewPager.setCurrentItem(1);
            }
        });
        mLayoutNevigation3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mViewPager.setCurrentItem(2);
            }
        });
        mLayoutNevigation4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mViewPager.setCurrentItem(3);
            }
        });
        // Switches the session to the experience buyer account. The loading dialog opened here is
        // dismissed in each of the three callbacks, so every outcome closes it.
        mTextViewExperience.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LoadingDialog.Build(HomePageActivity.this).setContent("正在切换").show();
                YSSDK.getService(HomeService.class).getExperienceBuyerUser(new YRequestCallback<UserInfoBean>() {
                    @Override
                    public void onSuccess(UserInfoBean userInfoBean) {
                        LoadingDialog.dismissDialog();
                        // Overwrites a shared static base URL with the buyer web app address
                        // before opening it, so later reads of BASE_WEBAPP_URL anywhere also get
                        // the buyer address.
                        UrlConstants.BASE_WEBAPP_URL = UrlConstants.WebURLBuyer;
                        WebNoTitleActivity.start(HomePageActivity.this, UrlConstants.BASE_WEBAPP_URL);
                    }

                    @Override
                    public void onFailed(int code, String message) {
                        LoadingDialog.dismissDialog();
                        ToastManager.getInstance().showToast(message);
                    }

                    @Override
                    public void onException(Throwable throwable) {
                        LoadingDialog.dismissDialog();
                        ToastManager.getInstance().showToast("切换失败");
                        throwable.printStackTrace();
                    }
                });
            }
        });

        mTextViewRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(HomePageActivity.this, RegisterWebActivity.class);
                // Tells the registration screen it was opened from here; the key is read elsewhere
                // and must be kept exactly as spelled.
                intent.putExtra("formHome", true);
                startActivity(intent);
            }
        });
    }

    /**
     * Accepts only 0 to 3, one index per fragment in mFragments; any other value is ignored
     * silently rather than passed to the pager.
     */
    public void goPage(int page) {
        if (page < 0 || page >= 4) {
            return;
        }
        mViewPager.setCurrentItem(page);
    }

    /**
     * Paints the chosen tab with its selected icon and the status-bar colour and resets the other
     * three to normal icons and the grey text colour. For example, position 2 sets image3 to the
     * customer selected icon and text3 to the highlight colour. A position outside 0 to 3 matches
     * no branch and leaves the bar unchanged.
     */
    private void setSelected(int position) {
        if (position == 0) {
            mImageViewCheck1.setImageResource(R.mipmap.tab_bar_home_s);
            mImageViewCheck2.setImageResource(R.mipmap.tab_bar_order_n);
            mImageViewCheck3.setImageResource(R.mipmap.tab_bar_custom_n);
            mImageViewCheck4.setImageResource(R.mipmap.tab_bar_goods_n);
            mTextViewCheck1.setTextColor(ContextCompat.getColor(this, R.color.status_bar_color));
            mTextViewCheck2.setTextColor(ContextCompat.getColor(this, R.color.color_333333));
            mTextViewCheck3.setTextColor(ContextCompat.getColor(this, R.color.color_333333));
            mTextViewCheck4.setTextColor(ContextCompat.getColor(this, R.color.color_333333));
        } else if (position == 1) {
            mImageViewCheck1.setImageResource(R.mipmap.tab_bar_home_n);
            mImageViewCheck2.setImageResource(R.mipmap.tab_bar_order_s);
            mImageViewCheck3.setImageResource(R.mipmap.tab_bar_custom_n);
            mImageViewCheck4.setImageResource(R.mipmap.tab_bar_goods_n);
            mTextViewCheck2.setTextColor(ContextCompat.getColor(this, R.color.status_bar_color));
            mTextViewCheck1.setTextColor(ContextCompat.getColor(this, R.color.color_333333));
            mTextViewCheck3.setTextColor(ContextCompat.getColor(this, R.color.color_333333));
            mTextViewCheck4.setTextColor(ContextCompat.getColor(this, R.color.color_333333));
        } else if (position == 2) {
            mImageViewCheck1.setImageResource(R.mipmap.tab_bar_home_n);
            mImageViewCheck2.setImageResource(R.mipmap.tab_bar_order_n);
            mImageViewCheck3.setImageResource(R.mipmap.tab_bar_custom_s);
            mImageViewCheck4.setImageResource(R.mipmap.tab_bar_goods_n);
            mTextViewCheck3.setTextColor(ContextCompat.getColor(this, R.color.status_bar_color));
            mTextViewCheck2.setTextColor(ContextCompat.getColor(this, R.color.color_333333));
            mTextViewCheck1.setTextColor(ContextCompat.getColor(this, R.color.color_333333));
            mTextViewCheck4.setTextColor(ContextCompat.getColor(this, R.color.color_333333));
        } else if (position == 3) {
            mImageViewCheck1.setImageResource(R.mipmap.tab_bar_home_n);
            mImageViewCheck2.setImageResource(R.mipmap.tab_bar_order_n);
            mImageViewCheck3.setImageResource(R.mipmap.tab_bar_custom_n);
            mImageViewCheck4.setImageResource(R.mipmap.tab_bar_goods_s);
            mTextViewCheck4.setTextColor(ContextCompat.getColor(this, R.color.status_bar_color));
            mTextViewCheck2.setTextColor(ContextCompat.getColor(this, R.color.color_333333));
            mTextViewCheck3.setTextColor(ContextCompat.getColor(this, R.color.color_333333));
            mTextViewCheck1.setTextColor(ContextCompat.getColor(this, R.color.color_333333));
        }
    }

    @Override
    public void initData() {
        // Asks for external storage write permission each time data is initialised; the result is
        // not handled here.
        MPermission.with(this)
                .permissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .request();

        // Kept in its own field rather than passed to addSubscription, so onDestroy unsubscribes
        // it directly.
        mSubscription = RxBus.getInstance()
                .toObserverable(SubscriptionBean.RxBusSendBean.class)
                .subscribe(new Action1<SubscriptionBean.RxBusSendBean>() {
                    @Override
                    public void call(SubscriptionBean.RxBusSendBean rxBusSendBean) {
                        // Only events of type 5 are handled, and their content must be a Boolean:
                        // true hides the bottom bar and false shows it. Null or non-Boolean
                        // content makes the unboxing cast throw.
                        if (rxBusSendBean.type == 5) {
                            boolean hide = (boolean) rxBusSendBean.content;
                            if (hide) {
                                mLayoutNevigationBar.setVisibility(View.GONE);
                            } else {
                                mLayoutNevigationBar.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });
        addSubscription(AppVersionManager.get(this).checkUpdate(5000L));
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the banner follows account changes made on other screens, such
        // as after registering or switching to experience mode. With no user yet, or an experience
        // user, the banner is shown; with a normal user it is hidden.
        UserInfoBean userInfoBean = YSSDK.getService(OAuthService.class).getUserInfo();
        if (userInfoBean == null || userInfoBean.isExperience()) {
            mLayoutExperience.setVisibility(View.VISIBLE);
        } else {
            mLayoutExperience.setVisibility(View.GONE);
        }
    }

    /**
     * List order defines page indices: 0 home, 1 order, 2 customer, 3 goods. The field order of
     * creation does not matter, only the add calls below.
     */
    private void addFragment() {
        mFragments = new ArrayList<>();
        mHomePageFragment = new HomeFragment();
        mGoodsFragment = new GoodsFragment();
        mCustomerFragment = new CustomerFragment();
        mOrderFragment = new OrderFragment();
        mFragments.add(mHomePageFragment);
        mFragments.add(mOrderFragment);
        mFragments.add(mCustomerFragment);
        mFragments.add(mGoodsFragment);
    }

    @Override
    public void unlogin(int code) {
        super.unlogin(code);
        // After a login-required signal, a user who is on page 2 (the customer fragment) is moved
        // back to the home page; other pages stay where they are.
        if (mViewPager.getCurrentItem() == 2) {
            mViewPager.setCurrentItem(0);
        }
    }

    @Override
    public void refreshData() {
        super.refreshData();
    }

    /**
     * Time in milliseconds of the last back press that showed the exit hint. Starting at 0 makes
     * the first press always fall into the hint branch.
     */
    private long firstTime = 0;

    @Override
    public void onBackPressed() {
        long secondTime = System.currentTimeMillis();
        // A second press within 800 ms of the last hint exits. For example, a hint at 10000 and a
        // press at 10500 gives 500, which exits, while a press at 11000 gives 1000, which shows
        // the hint again and restarts the window.
        if ((secondTime - firstTime) > 800) {
            ToastManager.getInstance().showToast("连按两次退出云上管理");
            firstTime = secondTime;
        } else {
            // Closes every activity tracked by the manager, not just this one, so the whole app
            // stack is closed.
            MActivityManager.getInstance().delAllActivity();
            finish();
        }
    }

    @ViewInject(R.id.root_view)
    private View rootView;

    private Subscription mSubscription;

    public View getRootView() {
        return rootView;
    }

    /**
     * Unlike goPage, this has no range check and only guards against the pager not being injected
     * yet, so callers must pass a valid index.
     */
    public void setCurrent(int i) {
        if (mViewPager != null)
            mViewPager.setCurrentItem(i);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unsubscribes from the bus so the listener, which refers to this activity's views, no
        // longer receives events after the activity is destroyed.
        if (mSubscription != null && !mSubscription.isUnsubscribed())
            mSubscription.unsubscribe();
    }
}
