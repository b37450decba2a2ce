/*
 * Shows a web page under a title bar. The static start method packs a URL and a title into Intent
 * extras, and initViews reads them back. A non-empty URL replaces baseUrl, and the title is shown
 * at once, then replaced whenever the web view reports a new page title. The back button walks the
 * web history before it closes the screen, while the close button always finishes the activity.
 */
package com.elrolor.ysdinghuo.webapp;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.elrolor.ysdhlibrary.webapp.YSDHWebView;
import com.elrolor.ysdinghuo.R;
import com.elrolor.ysdinghuo.common.BaseWebActivity;
import com.elrolor.ysdinghuo.widgets.TitlePanelLayout;
import com.elrolor.yunshllibrary.utils.TextUtil;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * The xUtils annotations inflate this layout and fill each ViewInject field from the view with the
 * matching id.
 */
@ContentView(R.layout.layout_activity_web_have_title)
public class WebHaveTitleActivity extends BaseWebActivity {
    @ViewInject(R.id.ysdh_webview)
    private YSDHWebView webView;

    @ViewInject(R.id.tpl_title)
    private TitlePanelLayout mLayoutTtitle;

    @Override
    public String getName() {
        return null;
    }

    @Override
    public void bindEvents() {
        super.bindEvents();
        mLayoutTtitle.setOnClickBacktrack(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Back steps through pages loaded in the web view and only finishes once nothing
                // is left behind the current page.
                if(webView.canGoBack()){
                    webView.goBack();
                }else{
                    WebHaveTitleActivity.this.finish();
                }
            }
        });

        mLayoutTtitle.setOnCloseListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                WebHaveTitleActivity.this.finish();
            }
        });
    }

    @Override
    public boolean isBar() {
        return false;
    }

    /**
     * The extra keys "url" and "title" must stay the same as the keys initViews reads.
     */
    public static void start(Context context,String url,String title){
        Intent intent=new Intent(context,WebHaveTitleActivity.class);
        intent.putExtra("title",title);
        intent.putExtra("url",url);
        context.startActivity(intent);
    }

    @Override
    public void initViews() {
        super.initViews();
        if(getIntent()!=null){
            String urlStr=getIntent().getStringExtra("url");
            // A missing or empty url extra leaves baseUrl as it was.
            if(TextUtil.isNotEmpty(urlStr)){
                baseUrl  = urlStr;
            }
            String titleStr = getIntent().getStringExtra("title");
            mLayoutTtitle.setTitle(titleStr);
        }
        webView.setOnTitleChange(new YSDHWebView.ITitleChange() {
            @Override
            public void onTitleChange(final String title) {
                // Posting to the UI thread lets this callback arrive on any thread while the title
                // view is changed only on the main thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mLayoutTtitle.setTitle(title);
                    }
                });

            }
        });
    }

    @Override
    public YSDHWebView getWebView() {
        return webView;
    }
}
