/*
 * Holds a WeChat user profile plus an access token, and lets it cross Android component boundaries
 * as a Parcelable. writeToParcel and the Parcel constructor write and read the same ten fields in
 * the same order. Android rebuilds instances through the CREATOR field, which calls that
 * constructor.
 */
package com.galnerex.weijing.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public final class WeiXinUserInfoBean implements Parcelable {
    /**
     * Android locates the creator through a public static field named CREATOR. Its nested type
     * shares the name, and the private constructor keeps this the only instance.
     */
    public static final CREATOR CREATOR = new CREATOR();

    private String openid;

    private String nickname;

   private int sex;

    private String province;

    private String city;

    private String country;

    private String headimgurl;

    private String unionid;

    /**
     * May be null. writeStringList and createStringArrayList carry a null list through as null, so
     * readers must still check for it.
     */
    private List<String> privilege;
    private String accessToken;

    public WeiXinUserInfoBean() {
    }

    public final String getAccessToken() {
        return this.accessToken;
    }

    public final String getCity() {
       return this.city;
    }

    public final String getCountry() {
       return this.country;
    }

    public final String getHeadimgurl() {
       return this.headimgurl;
    }

    public final String getNickname() {
       return this.nickname;
    }

    public final String getOpenid() {
        return this.openid;
    }

    public final List<String> getPrivilege() {
        return this.privilege;
    }

    public final String getProvince() {
        return this.province;
    }

   public final int getSex() {
       return this.sex;
    }

    public final String getUnionid() {
        return this.unionid;
    }

    public final void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

   public final void setCity(String city) {
       this.city = city;
    }

   public final void setCountry(String country) {
        this.country = country;
    }

  public final void setHeadimgurl(String headimgurl) {
       this.headimgurl = headimgurl;
    }

  public final void setNickname(String nickname) {
       this.nickname = nickname;
    }

  public final void setOpenid(String openid) {
        this.openid = openid;
    }

    public final void setPrivilege(List<String> privilege) {
        this.privilege = privilege;
    }

    public final void setProvince(String province) {
        this.province = province;
    }

    public final void setSex(int sex) {
        this.sex = sex;
    }

    public final void setUnionid(String unionid) {
        this.unionid = unionid;
    }

    /**
     * The call order here defines the parcel layout: openid, nickname, sex, province, city,
     * country, headimgurl, unionid, privilege, then accessToken last. A new field must be appended
     * here and read at the same position in the Parcel constructor, or every later read shifts
     * onto the wrong value.
     */
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.openid);
        parcel.writeString(this.nickname);
       parcel.writeInt(this.sex);
        parcel.writeString(this.province);
       parcel.writeString(this.city);
        parcel.writeString(this.country);
       parcel.writeString(this.headimgurl);
        parcel.writeString(this.unionid);
        parcel.writeStringList(this.privilege);
       parcel.writeString(this.accessToken);
    }

    /**
     * Reads fields in exactly the order writeToParcel wrote them. sex is the single int and is
     * read with readInt as the third item, between nickname and province.
     */
    public WeiXinUserInfoBean(Parcel parcel) {
        this();
        this.openid = parcel.readString();
        this.nickname = parcel.readString();
        this.sex = parcel.readInt();
        this.province = parcel.readString();
        this.city = parcel.readString();
       this.country = parcel.readString();
        this.headimgurl = parcel.readString();
       this.unionid = parcel.readString();
        // createStringArrayList builds a fresh ArrayList, so the rebuilt object never shares its
        // list with the one that was written.
        this.privilege = parcel.createStringArrayList();
        this.accessToken = parcel.readString();
    }

    public static final class CREATOR implements Parcelable.Creator<WeiXinUserInfoBean> {
        private CREATOR() {
        }

        @Override
        public WeiXinUserInfoBean createFromParcel(Parcel parcel) {
            return new WeiXinUserInfoBean(parcel);
        }

        @Override
        public WeiXinUserInfoBean[] newArray(int size) {
            return new WeiXinUserInfoBean[size];
        }
    }

    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    @Override
    public int describeContents() {
      return 0;
    }
}
