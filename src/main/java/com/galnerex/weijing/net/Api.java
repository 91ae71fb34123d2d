package com.galnerex.weijing.net;

import coroutine.intercept.Continuation;

import com.galnerex.weijing.bean.ActivityListBean;
import com.galnerex.weijing.bean.AddressBean;
import com.galnerex.weijing.bean.AppUpdateBean;
import com.galnerex.weijing.bean.AppletLiveBean;
import com.galnerex.weijing.bean.AritcleBean;
import com.galnerex.weijing.bean.BannerBean;
import com.galnerex.weijing.bean.CommitBean;
import com.galnerex.weijing.bean.CricleListBean;
import com.galnerex.weijing.bean.DynamlicCateBean;
import com.galnerex.weijing.bean.FriendBean;
import com.galnerex.weijing.bean.GoodsBean;
import com.galnerex.weijing.bean.GoodsCateBean;
import com.galnerex.weijing.bean.ImageLiveBean;
import com.galnerex.weijing.bean.MenuBean;
import com.galnerex.weijing.bean.NoticeBean;
import com.galnerex.weijing.bean.UserInfo;
import com.galnerex.weijing.bean.VideoLiveBean;
import com.galnerex.weijing.bean.VrListBean;
import com.galnerex.weijing.bean.WeiXinAccessTokenBean;
import com.galnerex.weijing.bean.WeiXinUserInfoBean;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;

import p6.FieldMap;
import p6.FormUrlEncoded;
import p6.Field;
import p6.GET;
import p6.Multipart;
import p6.POST;
import p6.Part;
import p6.Query;
import p6.Url;

/**
 * Each method returns Object and takes a Continuation as its last parameter, so it is called as a
 * suspending function. The result type is the Continuation's type argument. Relative paths resolve
 * against the client's base address.
 */
public interface Api {
    @FormUrlEncoded
    @POST("login/login/doLogin")
    Object login(@Field("phone") String phone, @Field("password") String password, Continuation<? super ResultBean<UserInfo>> continuation);

    @FormUrlEncoded
    @POST("login/Register/doRegister")
    Object register(@Field("phone") String phone, @Field("password") String password, @Field("confirmPassword") String confirmPassword, @Field("code") String code, Continuation<? super ResultBean<Object>> continuation);

    @FormUrlEncoded
    @POST("login/Register/sendCode")
    Object smsSend(@Field("phone") String phone, @Field("type") String type, Continuation<? super ResultBean<Object>> continuation);

    @FormUrlEncoded
    @POST("login/Resetpwd/reset")
    Object resetPwd(@Field("phone") String phone, @Field("newPassword") String newPassword, @Field("confirmNewPassword") String confirmNewPassword, @Field("code") String code, Continuation<? super ResultBean<Object>> continuation);

    /**
     * FieldMap endpoints send every map entry as a form field. Which keys the server expects is
     * not fixed here.
     */
    @FormUrlEncoded
    @POST("api/Appindex/homeno")
    Object homeno(@FieldMap Map<String, String> params, Continuation<? super ResultBean<List<UserInfo>>> continuation);

    @FormUrlEncoded
    @POST("api/Appindex/companyno")
    Object companyno(@FieldMap Map<String, String> params, Continuation<? super ResultBean<List<UserInfo>>> continuation);

    @POST("api/Appindex/banner")
    Object indexBanner(Continuation<? super ResultBean<List<BannerBean>>> continuation);

    @POST("api/Appindex/iconnav")
    Object indexIconnav(Continuation<? super ResultBean<List<MenuBean>>> continuation);

    @POST("api/Appindex/category")
    Object indexCategory(Continuation<? super ResultBean<List<GoodsCateBean>>> continuation);

    /**
     * The only endpoint returning ResultListBean, a wrapped page object rather than a plain list.
     * It pairs with ListHelper, while plain-list endpoints pair with ListHelper1.
     */
    @FormUrlEncoded
    @POST("api/Appindex/content")
    Object indexContent(@FieldMap Map<String, String> params, Continuation<? super ResultListBean<VrListBean>> continuation);

    @POST("api/Appindex/notice")
    Object indexNotice(Continuation<? super ResultBean<List<NoticeBean>>> continuation);

    @FormUrlEncoded
    @POST("api/Appindex/news")
    Object news(@FieldMap Map<String, String> params, Continuation<? super ResultBean<List<AritcleBean>>> continuation);

    @FormUrlEncoded
    @POST("api/Appindex/vrlive")
    Object vrlive(@FieldMap Map<String, String> params, Continuation<? super ResultBean<List<ImageLiveBean>>> continuation);

    @FormUrlEncoded
    @POST("api/Appindex/vrlive/video")
    Object vrliveVideo(@FieldMap Map<String, String> params, Continuation<? super ResultBean<List<VideoLiveBean>>> continuation);

    @FormUrlEncoded
    @POST("appshop/index/lists")
    Object shopList(@FieldMap Map<String, String> params, Continuation<? super ResultBean<List<GoodsBean>>> continuation);

    @POST("appshop/index/banner")
    Object shopBanner(Continuation<? super ResultBean<List<BannerBean>>> continuation);

    /**
     * Same form field as appliveTopCategory, but served under the shop path.
     */
    @FormUrlEncoded
    @POST("appshop/index/topCategory")
    Object topCategory(@Field("target_member_id") String targetMemberId, Continuation<? super ResultBean<List<GoodsCateBean>>> continuation);

    @FormUrlEncoded
    @POST("applive/index/topCategory")
    Object appliveTopCategory(@Field("target_member_id") String targetMemberId, Continuation<? super ResultBean<List<GoodsCateBean>>> continuation);

    /**
     * Sent as a GET, so id goes into the query string instead of a form body.
     */
    @GET("api/Memberinfo/read")
    Object memberinfo(@Query("id") String id, Continuation<? super ResultBean<UserInfo>> continuation);

    @FormUrlEncoded
    @POST("api/Memberinfo/editInfo")
    Object editInfo(@FieldMap Map<String, String> params, Continuation<? super ResultBean<Object>> continuation);

    @FormUrlEncoded
    @POST("api/Appupgrade/check_version")
    Object checkVersion(@Field("version") String version, Continuation<? super ResultBean<AppUpdateBean>> continuation);

    @FormUrlEncoded
    @POST("appdynamic/Dynamic/dynamicDiscuss")
    Object dynamicDiscuss(@FieldMap Map<String, String> params, Continuation<? super ResultBean<Object>> continuation);

    /**
     * The Integer in info is the only typed scalar any endpoint returns here.
     */
    @FormUrlEncoded
    @POST("appdynamic/Dynamic/dynamicPraise")
    Object dynamicPraise(@Field("dynamic_id") String dynamicId, @Field("member_id") String memberId, Continuation<? super ResultBean<Integer>> continuation);

    @FormUrlEncoded
    @POST("member/Appfocus/focus")
    Object appfocusFocus(@FieldMap Map<String, String> params, Continuation<? super ResultBean<Object>> continuation);

    @FormUrlEncoded
    @POST("member/Appfocus/list")
    Object appfocusList(@FieldMap Map<String, String> params, Continuation<? super ResultBean<List<FriendBean>>> continuation);

    @POST("appdynamic/Dynamic/dynamicCategory")
    Object dynamicCategory(Continuation<? super ResultBean<List<DynamlicCateBean>>> continuation);

    @FormUrlEncoded
    @POST("appdynamic/Dynamic/lists")
    Object dynamicList(@FieldMap Map<String, String> params, Continuation<? super ResultBean<List<CricleListBean>>> continuation);

    /**
     * The leading slash resolves from the host root, dropping any path the base address has.
     */
    @FormUrlEncoded
    @POST("/applive/index/lists")
    Object appliveList1(@FieldMap Map<String, String> params, Continuation<? super ResultBean<List<AppletLiveBean>>> continuation);

    /**
     * Same endpoint as appliveList1 and appliveList3. The caller picks the element type to decode
     * into, so the params must request the matching kind of item.
     */
    @FormUrlEncoded
    @POST("/applive/index/lists")
    Object appliveList2(@FieldMap Map<String, String> params, Continuation<? super ResultBean<List<VideoLiveBean>>> continuation);

    @FormUrlEncoded
    @POST("/applive/index/lists")
    Object appliveList3(@FieldMap Map<String, String> params, Continuation<? super ResultBean<List<ImageLiveBean>>> continuation);

    @FormUrlEncoded
    @POST("appdynamic/Dynamic/dynamicAdd")
    Object dynamicAdd(@FieldMap Map<String, String> params, Continuation<? super ResultBean<Object>> continuation);

    /**
     * An absolute address, so this upload ignores the base address. The directory is fixed in the
     * query string.
     */
    @Multipart
    @POST("https://upload-server.example/home/upload/handle?dir=images")
    Object uploadFile(@Part MultipartBody.Part part, Continuation<? super ResultBean<Object>> continuation);

    @FormUrlEncoded
    @POST("appdynamic/Dynamic/dynamicDetail")
    Object dynamicDetail(@Field("dynamic_id") String dynamicId, @Field("member_id") String memberId, Continuation<? super ResultBean<CricleListBean>> continuation);

    @FormUrlEncoded
    @POST("appdynamic/Dynamic/dynamiComment")
    Object dynamiComment(@FieldMap Map<String, String> params, Continuation<? super ResultBean<List<CommitBean>>> continuation);

    @FormUrlEncoded
    @POST("appdynamic/Dynamic/discussHuifu")
    Object discussHuifu(@FieldMap Map<String, String> params, Continuation<? super ResultBean<CommitBean>> continuation);

    @FormUrlEncoded
    @POST("appdeliver/Deliver/index")
    Object deliverIndex(@Field("member_id") String memberId, Continuation<? super ResultBean<List<AddressBean>>> continuation);

    @FormUrlEncoded
    @POST("appdeliver/Deliver/save")
    Object deliverSave(@FieldMap Map<String, String> params, Continuation<? super ResultBean<Object>> continuation);

    @FormUrlEncoded
    @POST("login/Wxapp/bindPhone")
    Object bindPhone(@FieldMap Map<String, String> params, Continuation<? super ResultBean<UserInfo>> continuation);

    @FormUrlEncoded
    @POST("login/login/wxLogin")
    Object wxLogin(@FieldMap Map<String, String> params, Continuation<? super ResultBean<UserInfo>> continuation);

    @FormUrlEncoded
    @POST("appheadline/index/lists")
    Object headlineLists(@FieldMap Map<String, String> params, Continuation<? super ResultBean<List<AritcleBean>>> continuation);

    /**
     * An absolute address on a separate host, used without the base address.
     */
    @GET("http://203.0.113.10:8980/edu/api/app?name=childweijing")
    Object checkAuth(Continuation<? super ResultBean<String>> continuation);

    @FormUrlEncoded
    @POST("appdynamic/Dynamic/delMyDiscuss")
    Object delMyDiscuss(@FieldMap Map<String, String> params, Continuation<? super ResultBean<Object>> continuation);

    @FormUrlEncoded
    @POST("api/Appactive/index")
    Object appactiveIndex(@FieldMap Map<String, String> params, Continuation<? super ResultBean<List<ActivityListBean>>> continuation);

    /**
     * Url takes the full address per call. The body is decoded straight into the bean with no
     * ResultBean wrapper, so there is no status or info field to check.
     */
    @GET
    Object getWeiXinAccessToken(@Url String url, Continuation<? super WeiXinAccessTokenBean> continuation);

    @GET
    Object getWeiXinUserInfo(@Url String url, Continuation<? super WeiXinUserInfoBean> continuation);
}
