/*
 * Retrofit service with one GET that fetches an upload token, wrapped in ElroLorResult and
 * returned as an RxJava Observable.
 */
package com.elrolor.hdbaselibrary.common;

import com.elrolor.hdbaselibrary.common.callback.ElroLorResult;
import com.elrolor.hdbaselibrary.common.entity.ConfigBean;

import retrofit2.http.GET;
import rx.Observable;

public interface IBaseApi {

    @GET("v1/base/qiniu/uploadToken")
    Observable<ElroLorResult<ConfigBean>> getUploadToken();
}
