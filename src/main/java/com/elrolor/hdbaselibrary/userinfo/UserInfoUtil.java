/*
 * Saves and clears the signed-in user's data in shared storage. Saving writes the whole bean as
 * default Gson JSON under "user_info", its company id under "companyId", and both tokens through
 * ToKenUtil. Deleting removes the same four items. The company id can be read back alone as a
 * long.
 */
package com.elrolor.hdbaselibrary.userinfo;

import com.google.gson.Gson;
import com.elrolor.hdbaselibrary.YSContext;
import com.elrolor.hdbaselibrary.retrofit.ToKenUtil;
import com.elrolor.hdbaselibrary.userinfo.bean.UserInfoBean;
import com.elrolor.yunshllibrary.storage.ShareDataManager;

public class UserInfoUtil {
    public static void deleteUserInfo() {
        ShareDataManager.getInstance().delete(YSContext.getLibrary().getContext(), "user_info");
        ShareDataManager.getInstance().delete(YSContext.getLibrary().getContext(), "companyId");
        ToKenUtil.deleteToken();
        ToKenUtil.deleteRefreshToken();
    }

    public static void saveUserInfo(UserInfoBean userInfoBean) {
        // A null bean is ignored, so any values stored earlier stay in place rather than being
        // cleared.
        if (userInfoBean != null) {
            ShareDataManager.getInstance().save(YSContext.getLibrary().getContext(), "user_info",
                    new Gson().toJson(userInfoBean));
            ShareDataManager.getInstance().save(YSContext.getLibrary().getContext(), "companyId", userInfoBean.getCompany_id_());
            ToKenUtil.saveToken(userInfoBean.getToken_());
            ToKenUtil.saveRefreshToken(userInfoBean.getRefresh_token_());
        }
    }

    public static long getCompanyId() {
        return ShareDataManager.getInstance().getParaLong("companyId");
    }

}
