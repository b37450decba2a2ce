/*
 * Wraps the AIO authentication endpoints from Network.getAioApi. Every request is subscribed on
 * the io scheduler and observed on the Android main thread, so callbacks run on the UI thread. A
 * result whose isSuccess() is true goes to onSuccess with its data; any other result goes to
 * onFailed(0, message). Errors thrown by the stream go to an ElroLorAction built from the same
 * callback. The login calls and logout write the returned UserBean through AIOUserInfoUtil, which
 * getUser reads back, and logout also wipes the stored tokens and user locally.
 */
package com.elrolor.ysdhlibrary.aio.auth;

import com.elrolor.hdbaselibrary.common.callback.YRequestCallback;
import com.elrolor.hdbaselibrary.common.callback.ElroLorAction;
import com.elrolor.hdbaselibrary.common.callback.ElroLorResult;
import com.elrolor.hdbaselibrary.retrofit.Network;
import com.elrolor.hdbaselibrary.retrofit.ToKenUtil;
import com.elrolor.ysdhlibrary.YSLibrary;
import com.elrolor.ysdhlibrary.aio.AIOUserInfoUtil;
import com.elrolor.ysdhlibrary.aio.IYSDingHuoAioAPI;
import com.elrolor.ysdhlibrary.aio.auth.bean.UserBean;
import com.elrolor.yunshllibrary.utils.TextUtil;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class AuthServiceImp implements AuthService {
    @Override
    public void getQuickLoginCode(String phone, long companyId, final YRequestCallback callback) {
        // Only the server's result is forwarded; nothing is stored locally at this step.
        Network.getAioApi(IYSDingHuoAioAPI.class)
                .getQuickLoginCode(phone, companyId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ElroLorResult<String>>() {
                    @Override
                    public void call(ElroLorResult<String> stringElroLorResult) {
                        // A failed result maps to onFailed with code 0 and the server message, so
                        // callers can tell failures apart only by the message text.
                        if (stringElroLorResult.isSuccess()){
                            // A null callback is tolerated: the result is simply dropped.
                            if (callback != null){
                                callback.onSuccess(stringElroLorResult.data);
                            }
                        }else {
                            if (callback != null){
                                callback.onFailed(0,stringElroLorResult.message);
                            }
                        }
                    }
                },new ElroLorAction(callback));
    }

    @Override
    public void checkQuickLoginCode(String phone, String code, final YRequestCallback callback) {
        // Verifies the code without logging in: unlike quickLoginCode, no user is saved, and the
        // Integer data is passed through unchanged.
        Network.getAioApi(IYSDingHuoAioAPI.class)
                .checkQuickLoginCode(phone, code)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ElroLorResult<Integer>>() {
                    @Override
                    public void call(ElroLorResult<Integer> stringElroLorResult) {
                        if (stringElroLorResult.isSuccess()){
                            if (callback != null){
                                callback.onSuccess(stringElroLorResult.data);
                            }
                        }else {
                            if (callback != null){
                                callback.onFailed(0,stringElroLorResult.message);
                            }
                        }
                    }
                },new ElroLorAction(callback));
    }

    @Override
    public void quickLoginCode(String phone, String code, long companyId, final YRequestCallback callback) {
        // Unlike checkQuickLoginCode, this call also sends companyId and gets a UserBean back.
        Network.getAioApi(IYSDingHuoAioAPI.class)
                .quickLoginCode(phone, code,companyId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ElroLorResult<UserBean>>() {
                    @Override
                    public void call(ElroLorResult<UserBean> stringElroLorResult) {
                        if (stringElroLorResult.isSuccess()){
                            // The user is saved before the callback fires, so the save has already
                            // happened by the time onSuccess runs.
                            AIOUserInfoUtil.setUser(YSLibrary.getLibrary().getContext(),stringElroLorResult.data);
                            if (callback != null){
                                callback.onSuccess(stringElroLorResult.data);
                            }
                        }else {
                            if (callback != null){
                                callback.onFailed(0,stringElroLorResult.message);
                            }
                        }
                    }
                },new ElroLorAction(callback));
    }

    @Override
    public void mixLogin(String phone, String password_, long companyId, final YRequestCallback callback) {
        // The password goes through TextUtil.md5Lower before it is sent, so callers pass it as
        // entered; hashing it beforehand would apply md5Lower twice.
        Network.getAioApi(IYSDingHuoAioAPI.class)
                .mixLogin(phone, TextUtil.md5Lower(password_), companyId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ElroLorResult<UserBean>>() {
                    @Override
                    public void call(ElroLorResult<UserBean> stringElroLorResult) {
                        if (stringElroLorResult.isSuccess()){
                            // Same order as quickLoginCode: save the user first, then notify.
                            AIOUserInfoUtil.setUser(YSLibrary.getLibrary().getContext(),stringElroLorResult.data);
                            if (callback != null){
                                callback.onSuccess(stringElroLorResult.data);
                            }
                        }else {
                            if (callback != null){
                                callback.onFailed(0,stringElroLorResult.message);
                            }
                        }
                    }
                },new ElroLorAction(callback));
    }

    @Override
    public UserBean getUser() {
        // Makes no network call and returns what AIOUserInfoUtil currently holds, which the login
        // methods and logout write.
        return AIOUserInfoUtil.getUser();
    }

    @Override
    public void logout(final YRequestCallback callback) {
        // The request carries the current token, read here before the local clear below deletes
        // it. Because the call is asynchronous, those clearing lines run right after subscribing,
        // whether or not the server call succeeds or has even completed.
        Network.getAioApi(IYSDingHuoAioAPI.class)
                .logout(ToKenUtil.getToken())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ElroLorResult<UserBean>>() {
                    @Override
                    public void call(ElroLorResult<UserBean> stringElroLorResult) {
                        if (stringElroLorResult.isSuccess()){
                            AIOUserInfoUtil.setUser(YSLibrary.getLibrary().getContext(),stringElroLorResult.data);
                            if (callback != null){
                                callback.onSuccess(stringElroLorResult.data);
                            }
                        }else {
                            if (callback != null){
                                callback.onFailed(0,stringElroLorResult.message);
                            }
                        }
                    }
                },new ElroLorAction(callback));
        //清空本地登录信息
        ToKenUtil.deleteRefreshToken();
        // Like the refresh-token delete above, this runs without waiting for the server response,
        // so the session is cleared locally even if the logout request fails.
        ToKenUtil.deleteToken();
        // Passing null resets the saved user as the last local step of logout.
        AIOUserInfoUtil.setUser(YSLibrary.getLibrary().getContext(),null);
    }
}
