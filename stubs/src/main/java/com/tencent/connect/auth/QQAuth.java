// Stand-in for the QQ open SDK's QQAuth (QQ sign-in): it reaches no QQ app or server.
package com.tencent.connect.auth;

import android.content.Context;

public class QQAuth {

    public static QQAuth createInstance(String appId, Context context) {
        return new QQAuth();
    }
}
