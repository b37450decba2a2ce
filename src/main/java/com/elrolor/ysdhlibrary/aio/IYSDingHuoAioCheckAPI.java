/*
 * Retrofit endpoint that fetches app version info for a type path segment, returned as an RxJava
 * Observable wrapped in ElroLorResult.
 */
package com.elrolor.ysdhlibrary.aio;

import com.elrolor.hdbaselibrary.common.callback.ElroLorResult;
import com.elrolor.ysdhlibrary.aio.home.bean.AppBean;

import retrofit2.http.GET;
import retrofit2.http.Path;

import rx.Observable;

public interface IYSDingHuoAioCheckAPI {

    // 获取版本信息
    @GET("version/{type}")
    Observable<ElroLorResult<AppBean>> getVersion(@Path("type")String type);
}
