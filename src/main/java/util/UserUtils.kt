package util

import android.content.Context
import android.content.Intent
import com.galnerex.weijing.bean.UserInfo
import com.galnerex.weijing.ui.user.LoginActivity
import com.google.gson.Gson
import com.solrebex.toolslibrary.utils.PreferenceUtil

/**
 * The logged-in user's session, kept in preferences, and the full address of an image path.
 */
object UserUtils {
    private const val IMAGE_HOST = "https://upload-server.example/"

    /**
     * A path from the server as a loadable address: full addresses stay as they are.
     */
    @JvmStatic
    fun getImageUrl(path: String?): String {
        if (path.isNullOrEmpty() || path.startsWith("http")) return path ?: ""
        return IMAGE_HOST + path.trimStart('/')
    }

    @JvmStatic
    fun isLogin(): Boolean = getUserId().isNotEmpty()

    /**
     * The login gate: true when a user is logged in; otherwise opens the login screen.
     */
    @JvmStatic
    fun checkLogin(context: Context): Boolean {
        if (isLogin()) return true
        context.startActivity(Intent(context, LoginActivity::class.java))
        return false
    }

    @JvmStatic
    fun getUserId(): String = PreferenceUtil.getString("userId", "")

    @JvmStatic
    fun setUserId(userId: String) = PreferenceUtil.putString("userId", userId)

    /**
     * The session token the request header carries; empty while none is stored.
     */
    @JvmStatic
    fun getToken(): String = PreferenceUtil.getString("token", "")

    @JvmStatic
    fun setAccount(account: String) = PreferenceUtil.putString("account", account)

    @JvmStatic
    fun setPhone(phone: String) = PreferenceUtil.putString("phone", phone)

    @JvmStatic
    fun setUserInfo(userInfo: UserInfo) = PreferenceUtil.putString("userInfo", Gson().toJson(userInfo))

    /**
     * The stored user, or an empty one (account "") when nobody is logged in.
     */
    @JvmStatic
    fun currentUser(): UserInfo =
        PreferenceUtil.getString("userInfo", "").let { if (it.isEmpty()) UserInfo() else Gson().fromJson(it, UserInfo::class.java) }

    @JvmStatic
    fun logout() {
        for (key in listOf("userId", "token", "account", "phone", "userInfo")) PreferenceUtil.remove(key)
    }
}
