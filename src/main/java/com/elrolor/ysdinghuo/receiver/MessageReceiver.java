/*
 * Handles push broadcasts from the JPush SDK by switching on the intent action. Every broadcast
 * first has its extras logged through printBundle, and most actions are only logged. Opening a
 * notification reads a url_ value from the JSON in the extra-data field via getParam and opens it
 * in WebNoTitleActivity when it is an http or https address. Any exception raised while handling
 * is caught and dropped inside onReceive.
 */
package com.elrolor.ysdinghuo.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.elrolor.ysdinghuo.webapp.WebNoTitleActivity;
import com.elrolor.yunshllibrary.utils.TextUtil;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自定义接收器
 */
public class MessageReceiver extends BroadcastReceiver {
    private static final String TAG = "MessageReceiver";
    
    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            Bundle bundle = intent.getExtras();
            Log.e(TAG, "[MessageReceiver] onReceive - " + intent.getAction() + ", extras: " + printBundle(bundle));
            
            if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
                String regId = bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID);
                Log.e(TAG, "[MessageReceiver] 接收Registration Id : " + regId);
  
            } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
                Log.e(TAG, "[MessageReceiver] 接收到推送下来的自定义消息: " + bundle.getString(JPushInterface.EXTRA_MESSAGE));
                
            } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
                Log.e(TAG, "[MessageReceiver] 接收到推送下来的通知");
                int notifactionId = bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID);
                Log.e(TAG, "[MessageReceiver] 接收到推送下来的通知的ID: " + notifactionId);
                
            } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
                Log.e(TAG, "[MessageReceiver] 用户点击打开了通知");
                // getParam yields an empty string when the key is missing or the JSON cannot be
                // parsed, so the check below then skips opening a page.
                String url = getParam(bundle,"url_");
                // Only web addresses are opened, so any other scheme or an empty value leaves the
                // tap with no further action.
                if (TextUtil.isNotEmpty(url) && (url.startsWith("http:") || url.startsWith("https:"))){
                    Log.e(TAG, "[MessageReceiver] url===="+url);
                    WebNoTitleActivity.startWithNotification(context,url);
                }
                
            } else if (JPushInterface.ACTION_RICHPUSH_CALLBACK.equals(intent.getAction())) {
                Log.e(TAG, "[MessageReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString(JPushInterface.EXTRA_EXTRA));
        
            } else if(JPushInterface.ACTION_CONNECTION_CHANGE.equals(intent.getAction())) {
                // This is read from the intent rather than the bundle, and it defaults to false
                // when the extra is absent.
                boolean connected = intent.getBooleanExtra(JPushInterface.EXTRA_CONNECTION_CHANGE, false);
                Log.e(TAG, "[MessageReceiver]" + intent.getAction() +" connected state change to "+connected);
            } else {
                Log.e(TAG, "[MessageReceiver] Unhandled intent - " + intent.getAction());
            }
        } catch (Exception e){
        
        }

    }

    /**
     * Parses the extra-data string as a JSON object and returns the named field as a string.
     * optString gives an empty string for a missing key, and a parse error is logged and also
     * leaves the result empty.
     */
    private static String getParam(Bundle bundle, String param) {
        String result = "";
        try {
            JSONObject json = new JSONObject(bundle.getString(JPushInterface.EXTRA_EXTRA));
            json.keys();
            result = json.optString(param);
        } catch (JSONException e) {
            Log.e(TAG, "Get message extra JSON error!");
        }
        return result;
    }
    
    // 打印所有的 intent extra 数据
    private static String printBundle(Bundle bundle) {
        StringBuilder sb = new StringBuilder();
        // Known keys are read with their real type: the notification id as an int and the
        // connection flag as a boolean. The extra-data JSON is expanded one line per inner key,
        // and every other key uses its generic value.
        for (String key : bundle.keySet()) {
            if (key.equals(JPushInterface.EXTRA_NOTIFICATION_ID)) {
                sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
            }else if(key.equals(JPushInterface.EXTRA_CONNECTION_CHANGE)) {
                sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
            } else if (key.equals(JPushInterface.EXTRA_EXTRA)) {
                // An empty extra-data string is logged and skipped with continue, so it adds no
                // line to the output.
                if (TextUtils.isEmpty(bundle.getString(JPushInterface.EXTRA_EXTRA))) {
                    Log.e(TAG, "This message has no Extra data");
                    continue;
                }

                try {
                    JSONObject json = new JSONObject(bundle.getString(JPushInterface.EXTRA_EXTRA));
                    Iterator<String> it =  json.keys();

                    while (it.hasNext()) {
                        String myKey = it.next();
                        sb.append("\nkey:" + key + ", value: [" +
                                myKey + " - " +json.optString(myKey) + "]");
                    }
                } catch (JSONException e) {
                    Log.e(TAG, "Get message extra JSON error!");
                }

            } else {
                sb.append("\nkey:" + key + ", value:" + bundle.get(key));
            }
        }
        return sb.toString();
    }
}
