/*
 * Integer codes for the actions a web page may request from the app; they are not consecutive, so
 * 5 and 14 match no constant here.
 */
package com.elrolor.ysdhlibrary.webapp;

public interface JsCallAppType {
    int TYPE_JUMP=0;
    int TYPE_BACK=1;
    int TYPE_LOGOUT=2;
    int TYPE_TOKEN_VALUE=3;
    int TYPE_GO_EXPERIENCE_HOME=4;
    int TYPE_CHANGE_ROLE=6;
    int TYPE_GO_REGISTER=7;
    int TYPE_GOODS_SHARE=8;
    int TYPE_GO_SETTING=9;
    int TYPE_CALL_PHONE=10;
    int TYPE_GO_ORDER_LIST=11;
    int TYPE_REFRESH_LAST_WEB=12;
    int TYPE_GO_TO_SUPPLIER =13;
    int TYPE_LOGIN_SUCCESS =15;

    int TYPE_BIND_PHONE_SUCCESS=16;

    int TYPE_OPEN_DOC=17;
}
