/*
 * Screen for editing the API base address at runtime, which changes it both in memory and in
 * storage.
 */
package com.elrolor.hdbaselibrary.config;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;

import com.elrolor.hdbaselibrary.R;
import com.elrolor.hdbaselibrary.common.UrlConstants;
import com.elrolor.hdbaselibrary.common.toast.ToastManager;
import com.elrolor.yunshllibrary.storage.ShareDataManager;
import com.elrolor.yunshllibrary.utils.TextUtil;

/**
 * 切换接口地址：保存的地址在下次启动时由 YSApplication 读取
 */
public class ReplaceApiActivity extends AppCompatActivity {

    public static final String KEY_API_URL = "api_url";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_activity_replace_api);
        final EditText edtUrl = (EditText) findViewById(R.id.edt_api_url);
        // Prefilled with the address currently in use.
        edtUrl.setText(UrlConstants.URL);
        findViewById(R.id.btn_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String url = edtUrl.getText().toString().trim();
                // Blank input is rejected with a toast and the screen stays open.
                if (TextUtil.isEmpty(url)) {
                    ToastManager.getInstance().showToast("请输入接口地址");
                    return;
                }
                // Takes effect at once for services that Network creates afterwards. Services
                // already created keep their old address.
                UrlConstants.URL = url;
                ShareDataManager.getInstance().save(ReplaceApiActivity.this, KEY_API_URL, url);
                finish();
            }
        });
    }
}
