/*
 * Declares the app server's endpoints as Retrofit calls: login and registration, home and shop
 * content, live and dynamic lists with their comments and praise, delivery addresses, the version
 * check and the WeiXin token and profile lookups. Most calls post a url-encoded form, either from
 * named fields or from a caller-built map whose entries become the fields. memberinfo, checkAuth
 * and the two WeiXin calls are GETs. Answers mostly arrive wrapped in ResultBean and indexContent
 * in ResultListBean, while the WeiXin calls decode straight into their own beans. uploadFile and
 * checkAuth carry absolute addresses and the WeiXin calls take theirs from the caller, so none of
 * these four use the base address.
 */
package com.galnerex.weijing.net

import com.galnerex.weijing.bean.ActivityListBean
import com.galnerex.weijing.bean.AddressBean
import com.galnerex.weijing.bean.AppUpdateBean
import com.galnerex.weijing.bean.AppletLiveBean
import com.galnerex.weijing.bean.AritcleBean
import com.galnerex.weijing.bean.BannerBean
import com.galnerex.weijing.bean.CommitBean
import com.galnerex.weijing.bean.CricleListBean
import com.galnerex.weijing.bean.DynamlicCateBean
import com.galnerex.weijing.bean.FriendBean
import com.galnerex.weijing.bean.GoodsBean
import com.galnerex.weijing.bean.GoodsCateBean
import com.galnerex.weijing.bean.ImageLiveBean
import com.galnerex.weijing.bean.MenuBean
import com.galnerex.weijing.bean.NoticeBean
import com.galnerex.weijing.bean.UserInfo
import com.galnerex.weijing.bean.VideoLiveBean
import com.galnerex.weijing.bean.VrListBean
import com.galnerex.weijing.bean.WeiXinAccessTokenBean
import com.galnerex.weijing.bean.WeiXinUserInfoBean
import okhttp3.MultipartBody
import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Query
import retrofit2.http.Url

/**
 * Each method is a suspending function whose result type is the decoded body. Relative paths
 * resolve against the client's base address.
 */
interface Api {

    /**
     * Phone and password travel as plain form fields. On success, data decodes into UserInfo.
     */
    @FormUrlEncoded
    @POST("login/login/doLogin")
    suspend fun login(@Field("phone") phone: String, @Field("password") password: String): ResultBean<UserInfo>

    /**
     * Both password and confirmPassword are sent; this call does not compare them.
     */
    @FormUrlEncoded
    @POST("login/Register/doRegister")
    suspend fun register(@Field("phone") phone: String, @Field("password") password: String, @Field("confirmPassword") confirmPassword: String, @Field("code") code: String): ResultBean<Any>

    /**
     * type is passed through as a string; its values come from the callers.
     */
    @FormUrlEncoded
    @POST("login/Register/sendCode")
    suspend fun smsSend(@Field("phone") phone: String, @Field("type") type: String): ResultBean<Any>

    @FormUrlEncoded
    @POST("login/Resetpwd/reset")
    suspend fun resetPwd(@Field("phone") phone: String, @Field("newPassword") newPassword: String, @Field("confirmNewPassword") confirmNewPassword: String, @Field("code") code: String): ResultBean<Any>

    /**
     * The map's keys go out unchanged as form field names, and the answer is a list of UserInfo;
     * companyno below has the same shape.
     */
    @FormUrlEncoded
    @POST("api/Appindex/homeno")
    suspend fun homeno(@FieldMap params: Map<String, String>): ResultBean<List<UserInfo>>

    @FormUrlEncoded
    @POST("api/Appindex/companyno")
    suspend fun companyno(@FieldMap params: Map<String, String>): ResultBean<List<UserInfo>>

    /**
     * There is no form annotation and no parameter, so Retrofit sends these POSTs with an empty
     * body. The same holds for iconnav, category, notice, shop banner and dynamicCategory.
     */
    @POST("api/Appindex/banner")
    suspend fun indexBanner(): ResultBean<List<BannerBean>>

    @POST("api/Appindex/iconnav")
    suspend fun indexIconnav(): ResultBean<List<MenuBean>>

    @POST("api/Appindex/category")
    suspend fun indexCategory(): ResultBean<List<GoodsCateBean>>

    /**
     * The only endpoint returning ResultListBean, a wrapped page object rather than a plain list.
     * It pairs with ListHelper, while plain-list endpoints pair with PlainListHelper.
     */
    @FormUrlEncoded
    @POST("api/Appindex/content")
    suspend fun indexContent(@FieldMap params: Map<String, String>): ResultListBean<VrListBean>

    @POST("api/Appindex/notice")
    suspend fun indexNotice(): ResultBean<List<NoticeBean>>

    /**
     * Decodes the same AritcleBean items as headlineLists.
     */
    @FormUrlEncoded
    @POST("api/Appindex/news")
    suspend fun news(@FieldMap params: Map<String, String>): ResultBean<List<AritcleBean>>

    @FormUrlEncoded
    @POST("api/Appindex/vrlive")
    suspend fun vrlive(@FieldMap params: Map<String, String>): ResultBean<List<ImageLiveBean>>

    /**
     * Sits under the vrlive path but decodes VideoLiveBean instead of ImageLiveBean.
     */
    @FormUrlEncoded
    @POST("api/Appindex/vrlive/video")
    suspend fun vrliveVideo(@FieldMap params: Map<String, String>): ResultBean<List<VideoLiveBean>>

    @FormUrlEncoded
    @POST("appshop/index/lists")
    suspend fun shopList(@FieldMap params: Map<String, String>): ResultBean<List<GoodsBean>>

    @POST("appshop/index/banner")
    suspend fun shopBanner(): ResultBean<List<BannerBean>>

    /**
     * Same field as appliveTopCategory; only the path prefix differs.
     */
    @FormUrlEncoded
    @POST("appshop/index/topCategory")
    suspend fun topCategory(@Field("target_member_id") targetMemberId: String): ResultBean<List<GoodsCateBean>>

    @FormUrlEncoded
    @POST("applive/index/topCategory")
    suspend fun appliveTopCategory(@Field("target_member_id") targetMemberId: String): ResultBean<List<GoodsCateBean>>

    /**
     * A GET with no body, so id is appended to the query string.
     */
    @GET("api/Memberinfo/read")
    suspend fun memberinfo(@Query("id") id: String): ResultBean<UserInfo>

    @FormUrlEncoded
    @POST("api/Memberinfo/editInfo")
    suspend fun editInfo(@FieldMap params: Map<String, String>): ResultBean<Any>

    /**
     * data decodes into AppUpdateBean, whose is_update and is_required flags the caller acts on.
     */
    @FormUrlEncoded
    @POST("api/Appupgrade/check_version")
    suspend fun checkVersion(@Field("version") version: String): ResultBean<AppUpdateBean>

    @FormUrlEncoded
    @POST("appdynamic/Dynamic/dynamicDiscuss")
    suspend fun dynamicDiscuss(@FieldMap params: Map<String, String>): ResultBean<Any>

    /**
     * Unlike the other write calls, data decodes as an Int rather than Any.
     */
    @FormUrlEncoded
    @POST("appdynamic/Dynamic/dynamicPraise")
    suspend fun dynamicPraise(@Field("dynamic_id") dynamicId: String, @Field("member_id") memberId: String): ResultBean<Int>

    @FormUrlEncoded
    @POST("member/Appfocus/focus")
    suspend fun appfocusFocus(@FieldMap params: Map<String, String>): ResultBean<Any>

    @FormUrlEncoded
    @POST("member/Appfocus/list")
    suspend fun appfocusList(@FieldMap params: Map<String, String>): ResultBean<List<FriendBean>>

    @POST("appdynamic/Dynamic/dynamicCategory")
    suspend fun dynamicCategory(): ResultBean<List<DynamlicCateBean>>

    @FormUrlEncoded
    @POST("appdynamic/Dynamic/lists")
    suspend fun dynamicList(@FieldMap params: Map<String, String>): ResultBean<List<CricleListBean>>

    /**
     * A leading slash resolves against the host root and drops any path the base address carries.
     * For a base ending in p/, applive/index/topCategory becomes …/p/applive/index/topCategory,
     * while this one becomes host/applive/index/lists.
     */
    @FormUrlEncoded
    @POST("/applive/index/lists")
    suspend fun appliveAppletList(@FieldMap params: Map<String, String>): ResultBean<List<AppletLiveBean>>

    /**
     * Same endpoint as appliveAppletList and appliveImageList. The caller picks the element type to
     * decode into, so the params must request the matching kind of item.
     */
    @FormUrlEncoded
    @POST("/applive/index/lists")
    suspend fun appliveVideoList(@FieldMap params: Map<String, String>): ResultBean<List<VideoLiveBean>>

    @FormUrlEncoded
    @POST("/applive/index/lists")
    suspend fun appliveImageList(@FieldMap params: Map<String, String>): ResultBean<List<ImageLiveBean>>

    @FormUrlEncoded
    @POST("appdynamic/Dynamic/dynamicAdd")
    suspend fun dynamicAdd(@FieldMap params: Map<String, String>): ResultBean<Any>

    @Multipart
    @POST("https://upload-server.example/home/upload/handle?dir=images")
    suspend fun uploadFile(@Part part: MultipartBody.Part): ResultBean<Any>

    /**
     * Returns a single CricleListBean, the same type that dynamicList returns per item.
     */
    @FormUrlEncoded
    @POST("appdynamic/Dynamic/dynamicDetail")
    suspend fun dynamicDetail(@Field("dynamic_id") dynamicId: String, @Field("member_id") memberId: String): ResultBean<CricleListBean>

    /**
     * Answers a list of CommitBean, while discussHuifu answers a single one.
     */
    @FormUrlEncoded
    @POST("appdynamic/Dynamic/dynamiComment")
    suspend fun dynamiComment(@FieldMap params: Map<String, String>): ResultBean<List<CommitBean>>

    @FormUrlEncoded
    @POST("appdynamic/Dynamic/discussHuifu")
    suspend fun discussHuifu(@FieldMap params: Map<String, String>): ResultBean<CommitBean>

    /**
     * member_id is the only field; the answer is that member's list of AddressBean.
     */
    @FormUrlEncoded
    @POST("appdeliver/Deliver/index")
    suspend fun deliverIndex(@Field("member_id") memberId: String): ResultBean<List<AddressBean>>

    @FormUrlEncoded
    @POST("appdeliver/Deliver/save")
    suspend fun deliverSave(@FieldMap params: Map<String, String>): ResultBean<Any>

    /**
     * bindPhone and wxLogin answer UserInfo just as login does.
     */
    @FormUrlEncoded
    @POST("login/Wxapp/bindPhone")
    suspend fun bindPhone(@FieldMap params: Map<String, String>): ResultBean<UserInfo>

    @FormUrlEncoded
    @POST("login/login/wxLogin")
    suspend fun wxLogin(@FieldMap params: Map<String, String>): ResultBean<UserInfo>

    @FormUrlEncoded
    @POST("appheadline/index/lists")
    suspend fun headlineLists(@FieldMap params: Map<String, String>): ResultBean<List<AritcleBean>>

    /**
     * An absolute plain-http address whose query is fixed; data decodes as a String.
     */
    @GET("http://203.0.113.10:8980/edu/api/app?name=childweijing")
    suspend fun checkAuth(): ResultBean<String>

    @FormUrlEncoded
    @POST("appdynamic/Dynamic/delMyDiscuss")
    suspend fun delMyDiscuss(@FieldMap params: Map<String, String>): ResultBean<Any>

    @FormUrlEncoded
    @POST("api/Appactive/index")
    suspend fun appactiveIndex(@FieldMap params: Map<String, String>): ResultBean<List<ActivityListBean>>

    /**
     * The caller passes the whole address, query included. The answer is the bare bean with no
     * code or msg wrapper.
     */
    @GET
    suspend fun getWeiXinAccessToken(@Url url: String): WeiXinAccessTokenBean

    @GET
    suspend fun getWeiXinUserInfo(@Url url: String): WeiXinUserInfoBean

}
