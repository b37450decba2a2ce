/*
 * Handles account work for the app: password and mixed login, registration, password reset, phone
 * binding, token refresh, logout, and access to the stored user record. Each network method gets
 * the API from Network, runs the request on the IO scheduler and handles the reply on the main
 * thread. The reply's ElroLorResult becomes either callback.onSuccess or callback.onFailed, and
 * transport errors go to an ElroLorAction built around the same callback. Successful login,
 * registration, reset and phone-binding calls write the user through UserInfoUtil. The
 * "login_pass" preferences file holds the remembered phone and password hash: mixedLogin writes it
 * through savePass and deletePass, and getSavePhonePass reads it.
 */
package com.elrolor.ysdhlibrary.oauth;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.elrolor.hdbaselibrary.common.UrlConstants;
import com.elrolor.hdbaselibrary.common.callback.YRequestCallback;
import com.elrolor.hdbaselibrary.common.callback.ElroLorAction;
import com.elrolor.hdbaselibrary.common.callback.ElroLorResult;
import com.elrolor.hdbaselibrary.retrofit.Network;
import com.elrolor.hdbaselibrary.retrofit.ToKenUtil;
import com.elrolor.hdbaselibrary.retrofit.TokenBean;
import com.elrolor.hdbaselibrary.userinfo.UserInfoUtil;
import com.elrolor.hdbaselibrary.userinfo.bean.UserInfoBean;
import com.elrolor.ysdhlibrary.YSLibrary;
import com.elrolor.ysdhlibrary.YSSDK;
import com.elrolor.ysdhlibrary.common.IYSDingHuoApi;
import com.elrolor.ysdhlibrary.oauth.bean.CreateCompanyParams;
import com.elrolor.ysdhlibrary.oauth.bean.LoginResultBean;
import com.elrolor.yunshllibrary.storage.ShareDataManager;
import com.elrolor.yunshllibrary.utils.LogUtils;
import com.elrolor.yunshllibrary.utils.TextUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Declares no fields, so separate instances behave the same. All state lives in preferences,
 * ShareDataManager and the token and user utilities.
 */
public class OAuthServiceImp implements OAuthService {

    /**
     * Sends pwd exactly as given, with no hashing here, unlike mixedLogin and resetPassword. The
     * user is saved before onSuccess runs, so anything the callback reads from storage already
     * sees the new user. Every server-side failure is reported with code 0 and the server's
     * message.
     */
    @Override
    public void login(String phone, String pwd, final YRequestCallback<UserInfoBean> callback) {
        Network.getApi(IYSDingHuoApi.class).login(phone, pwd)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ElroLorResult<UserInfoBean>>() {
                    @Override
                    public void call(ElroLorResult<UserInfoBean> result) {
                        if (result.isSuccess()) {
                            UserInfoUtil.saveUserInfo(result.data);
                            if (callback != null) {
                                callback.onSuccess(result.data);
                            }
                        } else {
                            if (callback != null) {
                                callback.onFailed(0, result.message);
                            }
                        }
                    }
                }, new ElroLorAction(callback));
    }

    /**
     * Passing rememberPass as false means a successful login through this overload clears any
     * remembered credentials via deletePass.
     */
    @Override
    public void mixedLogin(String phone, final String pwd, final YRequestCallback<LoginResultBean> callback) {
        mixedLogin(phone, pwd, false, callback);
    }

    @Override
    public void mixedLogin(final String phone, final String pwd, final boolean rememberPass, final YRequestCallback<LoginResultBean> callback) {
        // The remembered hash is read so the incoming pwd can be checked against it before
        // hashing.
        SharedPreferences preferences = YSLibrary.getLibrary().getContext().getSharedPreferences("login_pass", Context.MODE_PRIVATE);
        //记住的密码只存md5，登录页填回的就是它，原样发出
        final String md5Pwd = TextUtil.isNotEmpty(pwd) && pwd.equals(preferences.getString("pass_md5", null)) ? pwd : TextUtil.md5Lower(pwd);
        // A null or empty pwd can never match the stored hash, so it always goes through md5Lower.
        Network.getApi(IYSDingHuoApi.class).mixedLogin(phone, md5Pwd)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ElroLorResult<LoginResultBean>>() {
                    @Override
                    public void call(ElroLorResult<LoginResultBean> result) {
                        // Both status 1 and status 2 count as success and reach onSuccess with
                        // result.data. Any other status goes to onFailed(0, message) and leaves
                        // the remembered credentials untouched. For example, status 2 updates the
                        // remembered pair but stores no user record.
                        if (result.status == 1 || result.status == 2) {
                            // The value remembered is md5Pwd, not the typed text. getSavePhonePass
                            // returns that hash, and the next call recognises it at the comparison
                            // above, so it is not hashed twice.
                            if(rememberPass) {
                                savePass(phone, md5Pwd);
                            }else{
                                deletePass(phone);
                            }

                            // Only status 1 with a non-null login user writes the user record.
                            if (result.status == 1 && result.data.getLoginUser() != null) {
                                UserInfoUtil.saveUserInfo(result.data.getLoginUser());
                            }

                            if (callback != null) {
                                callback.onSuccess(result.data);
                            }
                        } else {
                            if (callback != null) {
                                callback.onFailed(0, result.message);
                            }
                        }
                    }
                }, new ElroLorAction(callback));
    }

    /**
     * Phone acts only as a guard and does not select an entry. When it is non-empty, every key in
     * "login_pass" is removed, and commit writes this synchronously.
     */
    private void deletePass(String phone) {
        if(!TextUtil.isEmpty(phone)) {
            SharedPreferences preferences = YSLibrary.getLibrary().getContext().getSharedPreferences("login_pass", Context.MODE_PRIVATE);
            preferences.edit().clear().commit();
        }
    }

    /**
     * If either value is empty nothing is written, so any earlier remembered pair stays in place.
     * Removing pass_value means getSavePhonePass reads the new pass_md5 and never the fallback key
     * for this phone.
     */
    private void savePass(String phone, String pwd) {
        if(!TextUtil.isEmpty(phone) && !TextUtil.isEmpty(pwd)) {
            SharedPreferences preferences = YSLibrary.getLibrary().getContext().getSharedPreferences("login_pass", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString("pass_key", phone);
            editor.putString("pass_md5", pwd);
            editor.remove("pass_value");
            editor.commit();
        }
    }

    /**
     * Reads the id straight from UserInfoUtil, unlike getUserId, which parses the stored JSON.
     */
    @Override
    public long getCompanyId() {
        return UserInfoUtil.getCompanyId();
    }

    /**
     * Returns null when nothing is stored under "user_info" or the string is empty. Otherwise the
     * JSON is parsed with Gson, which throws on malformed text rather than returning null.
     */
    @Override
    public UserInfoBean getUserInfo() {
        UserInfoBean userInfoBean = null;
        String userStr = ShareDataManager.getInstance().getPara("user_info");
        if (TextUtil.isNotEmpty(userStr)) {
            Gson gson = new Gson();
            userInfoBean = gson.fromJson(userStr, new TypeToken<UserInfoBean>() {
            }.getType());
        }
        return userInfoBean;
    }

    /**
     * Runs a blocking OkHttp POST inside a custom Observable on the IO thread and emits true or
     * false for the main-thread subscriber. Network or parse exceptions skip the boolean and reach
     * callback.onException instead.
     */
    @Override
    public void refrshToken(final YRequestCallback callback) {
        Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                // With no refresh token there is nothing to send. The stream emits false without
                // any network call, and the caller receives onFailed(0, ...) with the fixed
                // auto-login message.
                if (TextUtil.isEmpty(ToKenUtil.getRefreshToken())) {
                    subscriber.onNext(false);
                    return;
                }
                Gson gson = new Gson();
                String url = UrlConstants.URL + "/v1/account/refreshToken";
                // A fresh client is built on each call, and only the connect timeout of 10 000 ms
                // is set.
                OkHttpClient client = new OkHttpClient.Builder()
                        .connectTimeout(10000, TimeUnit.MILLISECONDS)
                        .build();
                // The refresh token travels in the "elrolor_token" header, and the body is an
                // empty form.
                Request request = new Request.Builder()
                        .url(HttpUrl.parse(url))
                        .addHeader("elrolor_token", ToKenUtil.getRefreshToken())
                        .post(new FormBody.Builder().build())
                        .build();
                try {
                    Response response = client.newCall(request).execute();
                    // The whole body is read into bytes and decoded with the platform default
                    // charset before Gson parses it.
                    String result = new String(response.body().bytes());
                    LogUtils.w("refresh token response received");

                    if (response != null) {
                        ElroLorResult<TokenBean> mResult = gson.fromJson(result,
                                new TypeToken<ElroLorResult<TokenBean>>() {
                                }.getType());
                        // On success both tokens are stored first. The stored user record is then
                        // patched so its token fields match the new ones. If no user record is
                        // stored, there is nothing to patch.
                        if (mResult.status == 1 && mResult.data != null) {
                            LogUtils.w("refresh token success");
                            ToKenUtil.saveRefreshToken(mResult.data.refresh_token_);
                            ToKenUtil.saveToken(mResult.data.token_);
                            UserInfoBean userInfoBean = YSSDK.getService(OAuthService.class).getUserInfo();
                            if (userInfoBean != null) {
                                userInfoBean.setToken_(mResult.data.token_);
                                userInfoBean.setRefresh_token_(mResult.data.refresh_token_);
                            }
                            UserInfoUtil.saveUserInfo(userInfoBean);
                            subscriber.onNext(true);
                            return;
                        } else {
                            // Any parsed reply other than status 1 with data is taken as a
                            // rejected refresh token. Tokens and user info are deleted, and
                            // control falls through to emit false. For example, status 0 clears
                            // the session and the caller gets onFailed(0, ...).
                            ToKenUtil.deleteToken();
                            ToKenUtil.deleteRefreshToken();
                            UserInfoUtil.deleteUserInfo();
                        }

                    }
                } catch (Exception e) {
                    //超时、断网或非JSON应答不说明token无效，保留登录信息
                    subscriber.onError(e);
                    // Returning here keeps the stream from also emitting false after the error has
                    // already been delivered.
                    return;
                }
                subscriber.onNext(false);
            }
        })
                .subscribeOn(Schedulers.io())   //被观察者执行在IO线程
                .observeOn(AndroidSchedulers.mainThread())  //观察者执行在主线程
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean aBoolean) {
                        // True becomes onSuccess(null), since new tokens are already stored and no
                        // data is passed. False becomes onFailed with code 0.
                        if (aBoolean) {
                            if (callback != null) {
                                callback.onSuccess(null);
                            }
                        } else {
                            if (callback != null) {
                                callback.onFailed(0, "自动登录失败");
                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    // Keeps connection and parse problems apart from a rejected token, so the
                    // caller can tell them apart.
                    @Override
                    public void call(Throwable throwable) {
                        if (callback != null) {
                            callback.onException(throwable);
                        }
                    }
                });


    }

    /**
     * The server call is fire-and-forget: its reply is ignored and errors go to an ElroLorAction
     * with no callback. The token argument is read when the call is built, before local user info
     * is deleted on the calling thread. Deletion does not wait for the server.
     */
    @Override
    public void logout() {
        Network.getApi(IYSDingHuoApi.class).logout(ToKenUtil.getToken())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ElroLorResult<Object>>() {
                    @Override
                    public void call(ElroLorResult<Object> objectElroLorResult) {

                    }
                }, new ElroLorAction(null));
        UserInfoUtil.deleteUserInfo();
    }

    /**
     * Passes the server's data through unchanged on success and stores nothing locally.
     */
    @Override
    public void checkRegistCode(String phone, String code, final YRequestCallback callback) {
        Network.getApi(IYSDingHuoApi.class).checkRegistCode(phone, code)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ElroLorResult<Object>>() {
                    @Override
                    public void call(ElroLorResult<Object> result) {
                        if (result.isSuccess()) {
                            if (callback != null) {
                                callback.onSuccess(result.data);
                            }
                        } else {
                            if (callback != null) {
                                callback.onFailed(0, result.message);
                            }
                        }
                    }
                }, new ElroLorAction(callback));
    }

    /**
     * Two chained requests are made. The phone is checked first, and a code is requested only if
     * it is not already registered.
     */
    @Override
    public void getRegisterCode(final String phone, final YRequestCallback callback) {
        Network.getApi(IYSDingHuoApi.class).checkPhone(phone)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ElroLorResult<Object>>() {
                    @Override
                    public void call(ElroLorResult<Object> result) {
                        if (result.isSuccess()) {
                            // The "ISREGISTER" marker stops the flow with failure code 6. This
                            // code separates an existing account from the generic code 0 used for
                            // every other failure here.
                            if ("ISREGISTER".equals(result.data)) {
                                if (callback != null) {
                                    callback.onFailed(6, result.message);
                                }
                            } else {
                                // This nested request starts only after the check succeeds. Its
                                // failures and errors reach the same callback, with code 0.
                                Network.getApi(IYSDingHuoApi.class).getRegistCode(phone)
                                        .subscribeOn(Schedulers.io())
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(new Action1<ElroLorResult<Object>>() {
                                            @Override
                                            public void call(ElroLorResult<Object> result) {
                                                if (result.isSuccess()) {
                                                    if (callback != null) {
                                                        callback.onSuccess(result.data);
                                                    }
                                                } else {
                                                    if (callback != null) {
                                                        callback.onFailed(0, result.message);
                                                    }
                                                }
                                            }
                                        }, new ElroLorAction(callback));
                            }
                        } else {
                            if (callback != null) {
                                callback.onFailed(0, result.message);
                            }
                        }
                    }
                }, new ElroLorAction(callback));
    }

    /**
     * The params object is sent as one JSON string made by Gson. On success the returned user is
     * stored, the same way login does it.
     */
    @Override
    public void finishRegist(CreateCompanyParams createCompanyBean, final YRequestCallback<UserInfoBean> callback) {
        Network.getApi(IYSDingHuoApi.class).createCompany(new Gson().toJson(createCompanyBean))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ElroLorResult<UserInfoBean>>() {
                    @Override
                    public void call(ElroLorResult<UserInfoBean> result) {
                        if (result.isSuccess()) {
                            UserInfoUtil.saveUserInfo(result.data);
                            if (callback != null) {
                                callback.onSuccess(result.data);
                            }
                        } else {
                            if (callback != null) {
                                callback.onFailed(0, result.message);
                            }
                        }

                    }
                }, new ElroLorAction(callback));
    }

    /**
     * Mirrors getRegisterCode with the opposite test: the reset code is requested only for a phone
     * the server knows.
     */
    @Override
    public void getResetPassCode(final String phone, final YRequestCallback callback) {

        Network.getApi(IYSDingHuoApi.class).checkPhone(phone)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ElroLorResult<Object>>() {
                    @Override
                    public void call(ElroLorResult<Object> result) {
                        if (result.isSuccess()) {
                            // The "NOTREGISTER" marker stops the flow with failure code 4 before
                            // any code is requested.
                            if ("NOTREGISTER".equals(result.data)) {
                                if (callback != null) {
                                    callback.onFailed(4, result.message);
                                }
                            } else {
                                Network.getApi(IYSDingHuoApi.class).getResetPassCode(phone)
                                        .subscribeOn(Schedulers.io())
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(new Action1<ElroLorResult<Object>>() {
                                            @Override
                                            public void call(ElroLorResult<Object> result) {
                                                if (result.isSuccess()) {
                                                    if (callback != null) {
                                                        callback.onSuccess(result.data);
                                                    }
                                                } else {
                                                    if (callback != null) {
                                                        callback.onFailed(0, result.message);
                                                    }
                                                }
                                            }
                                        }, new ElroLorAction(callback));
                            }
                        } else {
                            if (callback != null) {
                                callback.onFailed(0, result.message);
                            }
                        }
                    }
                }, new ElroLorAction(callback));
    }

    /**
     * The new password is hashed with md5Lower before sending. On success the returned user record
     * is stored, while "login_pass" is left as it was.
     */
    @Override
    public void resetPassword(String loginName, String phone, String pass, String code, final YRequestCallback<UserInfoBean> callback) {
        Network.getApi(IYSDingHuoApi.class).resetPassword(loginName, phone, TextUtil.md5Lower(pass), code)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ElroLorResult<UserInfoBean>>() {
                    @Override
                    public void call(ElroLorResult<UserInfoBean> result) {
                        if (result.isSuccess()) {
                            UserInfoUtil.saveUserInfo(result.data);
                            if (callback != null) {
                                callback.onSuccess(result.data);
                            }
                        } else {
                            if (callback != null) {
                                callback.onFailed(0, result.message);
                            }
                        }
                    }
                }, new ElroLorAction(callback));
    }

    /**
     * Parses the stored JSON through getUserInfo and returns 0 when no user is stored.
     */
    @Override
    public long getUserId() {
        UserInfoBean bean = getUserInfo();
        return bean == null ? 0 : bean.getId_();
    }

    /**
     * A non-empty JSON string replaces the stored user, and null or "" deletes it. For example,
     * updateUserInfo("") behaves like clearing the session's user record.
     */
    @Override
    public void updateUserInfo(String userInfo) {
        if (userInfo != null && userInfo.length() > 0) {
            Gson gson = new Gson();
            UserInfoBean userInfoBean = gson.fromJson(userInfo, new TypeToken<UserInfoBean>() {
            }.getType());
            UserInfoUtil.saveUserInfo(userInfoBean);
        } else {
            UserInfoUtil.deleteUserInfo();
        }
    }

    /**
     * Success is reported as onSuccess(null), and any data in the reply is discarded.
     */
    @Override
    public void getBindPhoneCode(String phone, final YRequestCallback callback) {
        Network.getApi(IYSDingHuoApi.class).getBindPhoneCode(phone)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ElroLorResult<Object>>() {
                    @Override
                    public void call(ElroLorResult<Object> result) {
                        if (result.isSuccess()) {
                            if (callback != null) {
                                callback.onSuccess(null);
                            }
                        } else {
                            if (callback != null) {
                                callback.onFailed(0, result.message);
                            }
                        }
                    }
                }, new ElroLorAction(callback));
    }

    /**
     * The callback receives a Boolean rather than the raw code.
     */
    @Override
    public void checkBindPhoneCode(String phone, String code, final YRequestCallback callback) {
        Network.getApi(IYSDingHuoApi.class).checkBindPhoneCode(phone, code)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ElroLorResult<Integer>>() {
                    @Override
                    public void call(ElroLorResult<Integer> result) {
                        if (result.isSuccess()) {
                            // Code 1 means the phone was bound, so the stored record takes the new
                            // bind phone. The callback then gets result.data == 2. For example,
                            // data 1 gives an updated record and onSuccess(false). Data 2 gives no
                            // update and onSuccess(true).
                            if (result.data == 1) {
                                //更新本地保存的用户信息
                                UserInfoBean userInfoBean = YSSDK.getService(OAuthService.class).getUserInfo();
                                userInfoBean.setBind_phone_(phone);
                                UserInfoUtil.saveUserInfo(userInfoBean);

                            }
                            if (callback != null) {
                                callback.onSuccess(result.data == 2);
                            }
                        } else {
                            if (callback != null) {
                                callback.onFailed(0, result.message);
                            }
                        }
                    }
                }, new ElroLorAction(callback));
    }

    /**
     * The password is hashed with md5Lower before sending, the same way as in resetPassword.
     */
    @Override
    public void bindPhone(final String phone, String password, final YRequestCallback callback) {
        Network.getApi(IYSDingHuoApi.class).bindPhone(phone, TextUtil.md5Lower(password))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ElroLorResult<Object>>() {
                    @Override
                    public void call(ElroLorResult<Object> result) {
                        // Only after the server confirms is the bind phone written into the stored
                        // user record, before the callback runs.
                        if (result.isSuccess()) {
                            //更新本地保存的用户信息
                            UserInfoBean userInfoBean = YSSDK.getService(OAuthService.class).getUserInfo();
                            userInfoBean.setBind_phone_(phone);
                            UserInfoUtil.saveUserInfo(userInfoBean);
                            if (callback != null) {
                                callback.onSuccess(null);
                            }
                        } else {
                            if (callback != null) {
                                callback.onFailed(0, result.message);
                            }
                        }
                    }
                }, new ElroLorAction(callback));
    }

    /**
     * Passes the server's LoginResultBean through on success and stores nothing.
     */
    @Override
    public void getAccountList(final YRequestCallback<LoginResultBean> callback) {
        Network.getApi(IYSDingHuoApi.class).getAccountList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ElroLorResult<LoginResultBean>>() {
                    @Override
                    public void call(ElroLorResult<LoginResultBean> result) {
                        if (result.isSuccess()) {
                            if (callback != null) {
                                callback.onSuccess(result.data);
                            }
                        } else {
                            if (callback != null) {
                                callback.onFailed(0, result.message);
                            }
                        }
                    }
                }, new ElroLorAction(callback));
    }

    /**
     * Returns null when no phone is remembered. Otherwise it returns a two-element list of phone
     * then password hash. The hash is taken from pass_md5, falling back to pass_value when
     * pass_md5 is absent. For example, with pass_key "138…" and only pass_value set, the second
     * element is pass_value.
     */
    @Override
    public List<String> getSavePhonePass() {
        SharedPreferences preferences = YSLibrary.getLibrary().getContext().getSharedPreferences("login_pass", Context.MODE_PRIVATE);
        String keyStr = preferences.getString("pass_key",null);
        List<String> list = null;
        if(TextUtil.isNotEmpty(keyStr)) {
            list = new ArrayList<String>();
            list.add(preferences.getString("pass_key", null));
            list.add(preferences.getString("pass_md5", preferences.getString("pass_value", null)));
        }
        return list;
    }


}
