/*
 * Implements CommonService by fetching version info through the IYSDingHuoApi client and reading
 * or writing a "first_start_app" flag in ShareDataManager storage.
 */
package com.elrolor.ysdhlibrary.common;

import com.elrolor.hdbaselibrary.common.appinfo.AppInfoBean;
import com.elrolor.hdbaselibrary.common.callback.YRequestCallback;
import com.elrolor.hdbaselibrary.common.callback.ElroLorAction;
import com.elrolor.hdbaselibrary.common.callback.ElroLorResult;
import com.elrolor.hdbaselibrary.retrofit.Network;
import com.elrolor.ysdhlibrary.YSLibrary;
import com.elrolor.yunshllibrary.storage.ShareDataManager;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class CommonServiceImp implements CommonService{



	@Override
	public void getAppInfo(final YRequestCallback<AppInfoBean> callback) {
		Network.getApi(IYSDingHuoApi.class)
				.getAppVersionInfo("android")
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Action1<ElroLorResult<AppInfoBean>>() {
					@Override
					public void call(ElroLorResult<AppInfoBean> appInfoBeanElroLorResult) {
						// The server reports failure inside a normal response, so the success flag
						// is checked here. Transport or parsing errors are not handled here; they
						// go to the ElroLorAction built from the same callback.
						if(appInfoBeanElroLorResult.isSuccess()){
							if(callback != null){
								callback.onSuccess(appInfoBeanElroLorResult.data);
							}
						}else{
							if(callback != null){
								// Failures reported by the server reach the callback with code 0
								// and the server's message.
								callback.onFailed(0,appInfoBeanElroLorResult.message);
							}
						}
					}
				},new ElroLorAction(callback));
	}

	@Override
	public boolean isFirstStart() {
		String is = ShareDataManager.getInstance().getPara("first_start_app");
		// The method returns false only when the stored value is exactly "false". A missing key
		// (null) or any other value counts as a first start.
		if(is != null && is.equals("false")){
			ShareDataManager.getInstance().save(
					YSLibrary.getLibrary().getContext(), "first_start_app",
					"false");
			return false;
		}else{
			// The first-start branch also writes "false" under the key that getPara reads, so a
			// call after this save takes the branch above.
			ShareDataManager.getInstance().save(
					YSLibrary.getLibrary().getContext(), "first_start_app",
					"false");

		}
		return true;
	}
}
