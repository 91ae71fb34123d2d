/*
 * Plain mutable holder for the fields of a WeChat OAuth access-token reply: token, lifetime,
 * openid, refresh token and scope. Getters and setters pass values through unchanged, and the
 * snake_case field names are what any reflection-based mapper sees.
 */
package com.galnerex.weijing.bean;

public final class WeiXinAccessTokenBean {
    private String access_token;
   /**
    * Defaults to 0 until set; no time of issue is stored, so an expiry moment cannot be derived
    * from this bean alone.
    */
   private int expires_in;
    private String openid;
    private String refresh_token;

    private String scope;

    public final String getAccess_token() {
        return access_token;
    }

   public final int getExpires_in() {
        return expires_in;
    }

    public final String getOpenid() {
        return openid;
    }

    public final String getRefresh_token() {
        return refresh_token;
    }

    public final String getScope() {
        return scope;
    }

   public final void setAccess_token(String accessToken) {
        access_token = accessToken;
    }

   public final void setExpires_in(int expiresIn) {
        this.expires_in = expiresIn;
    }

   public final void setOpenid(String openid) {
       this.openid = openid;
    }

   public final void setRefresh_token(String refreshToken) {
      refresh_token = refreshToken;
    }

   public final void setScope(String scope) {
       this.scope = scope;
    }
}
