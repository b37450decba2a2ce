/*
 * Settings screen that shows the app version, opens the Bluetooth printer list and logs the user
 * out. initViews looks up the title bar, version item, logout button and printer item and stores
 * them in fields. bindEvents then attaches listeners to those fields, so it must run after
 * initViews or it meets null references. initData fills in the version text.
 */
package allelin;

import android.view.View;

import com.elrolor.hdbaselibrary.ui.NormalNameValueItem;
import com.elrolor.hdbaselibrary.ui.ThrottleButton;
import com.elrolor.ysdhlibrary.R;
import com.elrolor.ysdhlibrary.YSLibrary;
import com.elrolor.ysdhlibrary.YSSDK;
import com.elrolor.ysdhlibrary.oauth.OAuthService;
import com.elrolor.yunshllibrary.manager.MActivityManager;
import com.elrolor.yunshllibrary.utils.DevicesUtil;

import allelin.printer.BlueToothPrinterListActivity;
import allelin.widget.TitlePanelLayout;

/**
 * Description:设置Activity
 */

public class SettingActivity extends BaseActivity {

    private TitlePanelLayout mLayoutTitle;

    private NormalNameValueItem mItemVersion;

    private ThrottleButton mButtonLogout;

        private NormalNameValueItem nnvi_printer;

    @Override
    public int getLayout() {
        return R.layout.layout_activity_setting;
    }

    @Override
    public String getName() {
        // Returns the fully qualified class name, "allelin.SettingActivity".
        return SettingActivity.class.getName();
    }

    @Override
    public boolean isBar() {
        return false;
    }

    @Override
    public void initViews() {
        mLayoutTitle = (TitlePanelLayout) findView(R.id.tpl_title);
        mItemVersion = (NormalNameValueItem) findView(R.id.nnvi_version);
        mButtonLogout = (ThrottleButton) findView(R.id.btn_logout);
        nnvi_printer = (NormalNameValueItem) findView(R.id.nnvi_printer);
    }

    @Override
    public void bindEvents() {
        mLayoutTitle.setOnClickBacktrack(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SettingActivity.this.finish();
            }
        });

        // The three calls run in a fixed order: the OAuth logout first, then HomeActivity is
        // passed to the manager's delACT, then sendNoLogin with 7.
        mButtonLogout.setOnThrottleClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                YSSDK.getService(OAuthService.class).logout();
                MActivityManager.getInstance().delACT(HomeActivity.class);
                YSLibrary.getLibrary().sendNoLogin(7);
            }
        });

            nnvi_printer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes true as the second argument to the printer list's start method.
                    BlueToothPrinterListActivity.start(SettingActivity.this, true);
                }
            });
    }

    @Override
    public void initData() {
        // Prefixes the version string with "V", so a getVersion result of 1.2.0 shows as V1.2.0.
        mItemVersion.setContent("V" + DevicesUtil.getVersion(this));
    }
}
