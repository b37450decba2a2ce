/*
 * Public-field holder for a token, refresh token, expiry value and start time.
 */
package com.elrolor.hdbaselibrary.retrofit;

public class TokenBean {

    public String token_;
    public String refresh_token_;
    public int expires_in_;
    public String start_time_;
}
