/*
 * Empty interface for a user-info service; it declares no methods.
 */
package com.elrolor.hdbaselibrary.userinfo;

public interface UserInfoService {
}
