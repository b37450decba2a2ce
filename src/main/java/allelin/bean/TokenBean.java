/*
 * Holds an access token and a refresh token as plain strings. The setters store values unchecked,
 * including null.
 */
package allelin.bean;

public class TokenBean {

    private String token_;
    private String refresh_token_;

    public String getToken_() {
        return token_;
    }

    public void setToken_(String token_) {
        this.token_ = token_;
    }

    public String getRefresh_token_() {
        return refresh_token_;
    }

    public void setRefresh_token_(String refresh_token_) {
        this.refresh_token_ = refresh_token_;
    }

}
