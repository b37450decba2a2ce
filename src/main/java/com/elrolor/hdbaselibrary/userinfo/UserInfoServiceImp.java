/*
 * Implements the user-info service interface and adds no members.
 */
package com.elrolor.hdbaselibrary.userinfo;

public class UserInfoServiceImp implements UserInfoService {


}
