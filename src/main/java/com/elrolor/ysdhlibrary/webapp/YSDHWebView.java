/*
 * Sets up a WebView for the app's web pages and links the page to native code in both directions.
 * init(), run by every constructor, turns on JavaScript and DOM storage, turns off the database,
 * adds the OS release and app version to the user agent, and blocks mixed content on 5.0+. Its
 * WebChromeClient passes page titles to the ITitleChange listener and opens a system picker for
 * file inputs, keeping the page's pending callback in mFilePathCallback or mUploadMessage. The
 * result comes back to the hosting Activity's onActivityResult under REQUEST_SELECT_FILE or
 * FILECHOOSER_RESULTCODE, and the getters and setters let that code deliver the Uris and clear the
 * callback.
 */
package com.elrolor.ysdhlibrary.webapp;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.util.AttributeSet;
import android.webkit.ConsoleMessage;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.google.gson.Gson;
import com.elrolor.hdbaselibrary.common.toast.ToastManager;
import com.elrolor.ysdhlibrary.YSLibrary;
import com.elrolor.ysdhlibrary.provider.goods.bean.GoodsBean;

public class YSDHWebView extends WebView {

    private final static String TAG = "YSDHWebView";

    /**
     * Only one listener is held, so a later setOnTitleChange replaces the earlier one.
     */
    public interface ITitleChange {
        void onTitleChange(String title);
    }

    private ITitleChange mTitleChange;

    public void setOnTitleChange(ITitleChange mTitleChange) {
        this.mTitleChange = mTitleChange;
    }

    /**
     * Request codes for startActivityForResult: 18 marks the 5.0+ path that expects a Uri[]
     * result, and 17 marks the older paths that expect a single Uri.
     */
    public final static int FILECHOOSER_RESULTCODE = 17;
    public final static int REQUEST_SELECT_FILE = 18;

    private ValueCallback<Uri[]> mFilePathCallback;//5.0以上文件选择
    private ValueCallback<Uri> mUploadMessage;//5.0以下文件选择

    private String currentUrl;
    private String baseUrl;

    private String mCameraPhotoPath;

    public YSDHWebView(Context context) {
        super(context);
        init();
    }


    public YSDHWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public YSDHWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    /**
     * The page's JavaScript sees jsMethod as window.ysDingHuo. WebView only injects it from the
     * next page load onward, so call this before loadUrl.
     */
    public void addJsMethod(JSMethod jsMethod) {
        addJavascriptInterface(jsMethod, "ysDingHuo");
    }

    @SuppressLint("NewApi")
    private void init() {
        WebSettings wSet = this.getSettings();

        wSet.setJavaScriptEnabled(true);
        wSet.setDomStorageEnabled(true);
        wSet.setDatabaseEnabled(false);

        String versionName;
        try {
            // Reads the version name of the library context's own package. If the lookup throws
            // NameNotFoundException, the user agent uses "1.0" instead.
            PackageInfo packageInfo = YSLibrary.getLibrary().getContext().getPackageManager()//获取packagemanager
                    .getPackageInfo(YSLibrary.getLibrary().getContext().getPackageName(), 0);//getPackageName()是你当前类的包名，0代表是获取版本信息
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            versionName = "1.0";
            e.printStackTrace();
        }

        // The default agent is read before it is changed, so the suffix goes on the WebView's own
        // string. For example, with release 11 and the fallback version it ends in
        // "/android11/1.0".
        String ua = wSet.getUserAgentString();
        wSet.setUseWideViewPort(true);
        wSet.setUserAgentString(ua + "/ElroLorApp/android" + android.os.Build.VERSION.RELEASE + "/" + versionName); // UA


        // setMixedContentMode exists only from API 21, so older devices keep the WebView default.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {  //不加载混合内容
            wSet.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }

        this.setWebChromeClient(new WebChromeClient() {

            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                return super.onConsoleMessage(consoleMessage);
            }

            //For Android >= 5.0
            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                             FileChooserParams fileChooserParams) {
                // A chooser that is still pending gets null first, so that input is released and
                // not left waiting before the new callback replaces it.
                if (mFilePathCallback != null) {
                    mFilePathCallback.onReceiveValue(null);
                    mFilePathCallback = null;
                }
                mFilePathCallback = filePathCallback;

                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setType("*/*");

                // The cast requires the view's context to be an Activity. If the cast fails, or no
                // app can handle the intent, the catch clears the callback and shows a toast. It
                // returns false so WebView treats the request as not handled and does not wait on
                // the callback.
                try {
                    ((Activity) getContext()).startActivityForResult(intent, REQUEST_SELECT_FILE);
                } catch (Exception e) {
                    mFilePathCallback = null;
                    ToastManager.getInstance().showToast("Cannot Open File Chooser");
                    return false;
                }
                return true;
            }

            //For Android  >= 4.1
            public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
                // These openFileChooser overloads are not overrides. Older WebView versions find
                // them by signature. Each one overwrites any pending mUploadMessage and replies
                // under FILECHOOSER_RESULTCODE.
                mUploadMessage = valueCallback;
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setType("*/*");
                ((Activity) getContext()).startActivityForResult(
                        Intent.createChooser(intent, "File Browser"),
                        FILECHOOSER_RESULTCODE);
            }

            // For Android  >= 3.0
            protected void openFileChooser(ValueCallback valueCallback, String acceptType) {
                mUploadMessage = valueCallback;
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setType("*/*");
                ((Activity) getContext()).startActivityForResult(
                        Intent.createChooser(intent, "File Browser"),
                        FILECHOOSER_RESULTCODE);
            }

            //For Android < 3.0
            protected void openFileChooser(ValueCallback<Uri> valueCallback) {
                mUploadMessage = valueCallback;
                Intent i = new Intent(Intent.ACTION_PICK);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                i.setType("image/*");
                ((Activity) getContext()).startActivityForResult(
                        Intent.createChooser(i, "File Chooser"),
                        FILECHOOSER_RESULTCODE);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                if (mTitleChange != null) {
                    mTitleChange.onTitleChange(title);
                }
            }
        });
    }


    /**
     * This four-argument super constructor exists only on API 21+.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP) // API 21
    public YSDHWebView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    public String getCurrentUrl() {
        return currentUrl;
    }

    public ValueCallback<Uri[]> getFilePathCallback() {
        return mFilePathCallback;
    }

    public ValueCallback<Uri> getUploadMessage() {
        return mUploadMessage;
    }

    /**
     * Setting null here after delivering a result marks the chooser as finished, so
     * onShowFileChooser won't cancel it again.
     */
    public void setFilePathCallBack(ValueCallback<Uri[]> callBack) {
        mFilePathCallback = callBack;
    }

    public void setUploadMessage(ValueCallback<Uri> callback) {
        mUploadMessage = callback;
    }

    /**
     * 刷新WEB页面数据
     */
    public void refreshWebView() {
        // Runs the page's global refreshWebView() function in the current document through a
        // javascript: URL.
        this.loadUrl("javascript:refreshWebView()");
    }

    public void addGoodsToView(GoodsBean goodsBean) {
        // A null bean does nothing. Otherwise the Gson JSON goes in as an object literal, so a
        // bean serialized as {"id":5} runs appAddGoods({"id":5}).
        if (goodsBean != null) {
            Gson gson = new Gson();
            String goodsStr = gson.toJson(goodsBean);

            // Above KitKat the script runs through evaluateJavascript with no result callback.
            // Older versions fall back to a javascript: URL.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
                this.evaluateJavascript("appAddGoods(" + goodsStr + ")", null);
            } else {
                this.loadUrl("javascript:appAddGoods(" + goodsStr + ")");
            }
        }
    }

    public void getTheme() {

        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
            // The callback is null, so whatever window.getTheme() returns is thrown away. This
            // method only triggers the call.
            this.evaluateJavascript("window.getTheme()", null);
        } else {
            this.loadUrl("javascript:window.getTheme()");
        }
    }



}
