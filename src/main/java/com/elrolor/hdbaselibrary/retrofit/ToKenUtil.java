/*
 * Stores and reads the access and refresh tokens through ShareDataManager under the keys "token"
 * and "refresh_token". Writes and deletes pass the library Context from YSContext, while reads
 * pass only the key.
 */
package com.elrolor.hdbaselibrary.retrofit;

import com.elrolor.hdbaselibrary.YSContext;
import com.elrolor.yunshllibrary.storage.ShareDataManager;

public class ToKenUtil {

    /**
     * Returns false for every URL without reading the argument.
     */
    public static boolean isRequestTimeout(String requestUrl) {
        return false;
    }

    public static void saveToken(String token){
        ShareDataManager.getInstance().save(YSContext.getLibrary().getContext(),"token",token);
    }

    public static String getToken(){
        return ShareDataManager.getInstance().getPara("token");
    }

    public static void saveRefreshToken(String token){
        ShareDataManager.getInstance().save(YSContext.getLibrary().getContext(),"refresh_token",token);
    }

    public static String getRefreshToken(){
        return ShareDataManager.getInstance().getPara("refresh_token");
    }

    public static void deleteToken(){
        ShareDataManager.getInstance().delete(YSContext.getLibrary().getContext(),"token");
    }
    public static void deleteRefreshToken(){
        ShareDataManager.getInstance().delete(YSContext.getLibrary().getContext(),"refresh_token");
    }
}
