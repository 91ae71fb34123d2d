/*
 * Drives the login, register, password-reset, WeChat-bind and logout screens the way a user would,
 * against the stub server. Screens are built through start, which records every controller so
 * closeScreens can tear them down after each test. Input checks are read from the latest toast
 * right after each click. Server answers arrive asynchronously, so waitUntil runs the main looper
 * until the expected toast, countdown or finish shows up. The stub server's lastSmsCode supplies
 * the code a real phone would receive.
 */
package com.galnerex.weijing.user

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.galnerex.weijing.AppTest
import com.galnerex.weijing.MainActivity
import com.galnerex.weijing.bean.WeiXinUserInfoBean
import com.galnerex.weijing.ui.common.WXEntryActivity
import com.galnerex.weijing.ui.mine.MineTabFragment
import com.galnerex.weijing.ui.user.BindPhoneActivity
import com.galnerex.weijing.ui.user.FindPsdActivity
import com.galnerex.weijing.ui.user.LoginActivity
import com.galnerex.weijing.ui.user.RegisterActivity
import com.galnerex.weijingyun.R
import com.solrebex.toolslibrary.widget.dialog.TipDialog
import com.tencent.mm.opensdk.channel.MMessageActV2
import com.tencent.mm.opensdk.constants.ConstantsAPI
import com.tencent.mm.opensdk.modelmsg.SendAuth
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast
import util.UserUtils
import com.solrebex.basiclib.R as LibR

/** J5-J10: log in, register, reset the password, WeChat login, bind a phone, log out. */
class UserTest : AppTest() {
    /**
     * Every controller built by start, in order. The login helper from AppTest closes its own
     * controller and never adds to this list.
     */
    private val screens = mutableListOf<ActivityController<*>>()

    /**
     * A null intent lets Robolectric build the default intent for cls. setup takes the screen
     * through create, start and resume before it is returned.
     */
    private fun <T : Activity> start(cls: Class<T>, intent: Intent? = null): T =
        Robolectric.buildActivity(cls, intent).also { screens += it }.setup().get()

    /** The screen [from] opened, started from its intent. */
    private fun <T : Activity> next(from: Activity, cls: Class<T>): T {
        // This pops the next started intent from the shadow; if from started nothing, the test
        // fails on the component lookup.
        val intent = shadowOf(from).nextStartedActivity
        assertEquals(cls.name, intent.component!!.className)
        // The new screen is built from the captured intent, so it sees the same extras the caller
        // put in.
        return start(cls, intent)
    }

    /**
     * Reverse order closes each screen before the one that opened it.
     */
    @After
    fun closeScreens() = screens.asReversed().forEach { it.pause().stop().destroy() }

    private fun Activity.type(id: Int, text: String) = findViewById<EditText>(id).setText(text)
    private fun Activity.click(id: Int) = findViewById<View>(id).performClick()
    private fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()
    /**
     * Only the most recent toast is kept here, so each check must follow directly after the click
     * that raised it.
     */
    private fun toast() = ShadowToast.getTextOfLatestToast()

    /**
     * single() fails the test unless exactly one TipDialog is among the fragments.
     */
    private fun tipDialog(fragments: List<*>) = fragments.filterIsInstance<TipDialog>().single().dialog!!

    @Test
    fun loginChecksTheInputAndTheServerRefusal() {
        val login = start(LoginActivity::class.java)
        // The agreement starts accepted: one click on deal_ll refuses the login before any field
        // is read, and the next click turns it back on.
        login.click(R.id.deal_ll)
        login.click(R.id.loginTv)
        assertEquals("请同意用户协议", toast())
        login.click(R.id.deal_ll)
        // The cases follow the order of the screen's checks: empty phone, a 10-digit phone, empty
        // password, then a 5-character password.
        for ((phone, password, message) in listOf(
            Triple("", "", "请输入手机号"), Triple("1380013800", "", "手机号格式不正确"),
            Triple("13800138000", "", "密码不能为空"), Triple("13800138000", "12345", "请输入6到20位密码")
        )) {
            login.type(R.id.phoneEditText, phone)
            login.type(R.id.psdEditText, password)
            login.click(R.id.loginTv)
            assertEquals(message, toast())
        }
        // A 7-character password passes every local check, so only the server can refuse it. The
        // refusal arrives asynchronously, hence waitUntil.
        login.type(R.id.psdEditText, "1234567")
        login.click(R.id.loginTv)
        waitUntil { toast() == "密码错误" }
        assertFalse(UserUtils.isLogin())
        assertFalse(login.isFinishing)
    }

    @Test
    fun loginSavesTheSessionSoTheMineTabOpens() {
        login()
        assertEquals("登录成功", toast())
        assertEquals("13800138000", UserUtils.currentUser().phone)
        val main = start(MainActivity::class.java)
        main.click(R.id.tab_button_5)
        idleFor(100)
        // Nothing was started by the tab tap, so the stored session let the mine tab show without
        // a detour.
        assertNull(shadowOf(main).nextStartedActivity)
        assertFalse(main.supportFragmentManager.findFragmentById(R.id.fragment_5)!!.isHidden)
    }

    @Test
    fun registerChecksTheInputAndTheServerRefusals() {
        val register = start(RegisterActivity::class.java)
        // The SMS code request is checked for a phone before the agreement or any other field.
        register.click(R.id.getCode)
        assertEquals("请填写手机号", toast())
        register.click(R.id.deal_ll)
        register.click(R.id.registerTv)
        assertEquals("请同意用户协议", toast())
        register.click(R.id.deal_ll)
        // Each row fills phone, SMS code and password in that order. "ab" fails the length rule,
        // and "abc-123" fails only the character rule because of its hyphen.
        for ((fields, message) in listOf(
            listOf("", "", "") to "请输入手机号", listOf("123", "", "") to "手机号格式不正确",
            listOf("13600136000", "", "") to "请输入短信验证码", listOf("13600136000", "1", "") to "密码不能为空",
            listOf("13600136000", "1", "ab") to "请输入6到20位密码",
            listOf("13600136000", "1", "abc-123") to "密码格式不正确(数字、字母或下划线)"
        )) {
            register.type(R.id.phoneEditText, fields[0])
            register.type(R.id.signCodeEdit, fields[1])
            register.type(R.id.psdEditText, fields[2])
            register.click(R.id.registerTv)
            assertEquals(message, toast())
        }
        // "abc_123" passes the local rules, so the server's refusal of the code "1" is what comes
        // back.
        register.type(R.id.psdEditText, "abc_123")
        register.click(R.id.registerTv)
        waitUntil { toast() == "验证码错误" }
        // The same wrong code with the seeded phone 13800138000 gets a different refusal.
        register.type(R.id.phoneEditText, "13800138000")
        register.click(R.id.registerTv)
        waitUntil { toast() == "该手机号已注册" }
        assertFalse(register.isFinishing)
    }

    @Test
    fun registerWithTheSmsCodeThenLogIn() {
        val login = start(LoginActivity::class.java)
        login.click(R.id.registerTv)
        val register = next(login, RegisterActivity::class.java)
        register.type(R.id.phoneEditText, "13600136000")
        register.click(R.id.getCode)
        // The countdown starts at 60 once the server accepts the request; the button stays
        // unclickable while it runs.
        waitUntil { register.text(R.id.getCode) == "(60)获取" }
        assertFalse(register.findViewById<View>(R.id.getCode).isClickable)
        // waitUntil also moves the looper clock, so the countdown reaches 59 in about a second of
        // simulated time.
        waitUntil { register.text(R.id.getCode) == "(59)获取" }
        register.type(R.id.signCodeEdit, server.lastSmsCode("13600136000")!!)
        register.type(R.id.psdEditText, "abc_123")
        register.click(R.id.registerTv)
        waitUntil { register.isFinishing }
        assertEquals("注册成功", toast())
        // Logging in with the new phone and password proves the server stored the account.
        login("13600136000", "abc_123")
    }

    @Test
    fun resetThePasswordThenLogInWithIt() {
        val login = start(LoginActivity::class.java)
        login.click(R.id.findPsdTv)
        val find = next(login, FindPsdActivity::class.java)
        find.type(R.id.phoneEditText, "13900139000")
        find.click(R.id.getCode)
        waitUntil { find.text(R.id.getCode) == "(60)获取" }
        find.type(R.id.psdEditText, "new_pass1")
        // A wrong code first, so the refusal is seen before the real code is entered.
        find.type(R.id.signCodeEdit, "x")
        find.click(R.id.registerTv)
        waitUntil { toast() == "验证码错误" }
        find.type(R.id.signCodeEdit, server.lastSmsCode("13900139000")!!)
        find.click(R.id.registerTv)
        waitUntil { find.isFinishing }
        assertEquals("密码修改成功", toast())
        // The old password is no longer needed: the login succeeds with the new one.
        login("13900139000", "new_pass1")
    }

    /** Plays the WeChat app: it answers the app's SendAuth request by starting the app's WXEntryActivity. */
    private fun weChatAnswers(code: String) {
        val app = RuntimeEnvironment.getApplication()
        val resp = SendAuth.Resp().also { it.code = code; it.state = "login_state" }
        // The SDK delivers the response as a started activity. Under Robolectric that activity is
        // only recorded on the application's shadow.
        MMessageActV2.send(app, MMessageActV2.Args().apply {
            targetPkgName = app.packageName
            content = "weixin://sendresp?appid=YOUR_WECHAT_APP_ID"
            flags = MMessageActV2.Args.INVALID_FLAGS
            bundle = Bundle().also {
                resp.toBundle(it)
                it.putString(ConstantsAPI.Token.WX_TOKEN_KEY, ConstantsAPI.Token.WX_TOKEN_VALUE_MSG)
            }
        })
        val intent = shadowOf(app).nextStartedActivity
        // The SDK addresses the entry by the package's wxapi class name. The test then runs the
        // app's WXEntryActivity with that same intent.
        assertEquals("com.galnerex.weijingyun.wxapi.WXEntryActivity", intent.component!!.className)
        // The entry screen must finish as soon as it has passed the code on.
        assertTrue(start(WXEntryActivity::class.java, intent).isFinishing)
    }

    /** A WeChat user with no phone signs in: the login screen and the bind screen it opened. */
    private fun weChatLogin(code: String): Pair<LoginActivity, BindPhoneActivity> {
        val login = start(LoginActivity::class.java)
        login.click(R.id.loginWeiXin)
        // Robolectric has no WeChat installed, so the tap only shows this toast and the test plays
        // WeChat's reply itself.
        assertEquals("您未安装微信~", toast())
        weChatAnswers(code)
        var intent: Intent? = null
        // Each poll pops one started-for-result intent and discards any that is not
        // BindPhoneActivity. The last one read is kept for starting the bind screen.
        waitUntil {
            intent = shadowOf(login).nextStartedActivityForResult?.intent
            intent?.component?.className == BindPhoneActivity::class.java.name
        }
        return login to start(BindPhoneActivity::class.java, intent)
    }

    /** The bind screen's result goes back to the login screen, as the system hands it over. */
    private fun returnResult(login: LoginActivity, bind: BindPhoneActivity) {
        waitUntil { bind.isFinishing }
        assertEquals("绑定成功", toast())
        // The bind screen's result code and data are handed to the login screen's result callback,
        // which must then finish it.
        shadowOf(login).receiveResult(bind.intent, shadowOf(bind).resultCode, shadowOf(bind).resultIntent)
        assertTrue(login.isFinishing)
    }

    @Test
    fun weChatLoginWithoutPhoneOpensBindPhone() {
        // Each test signs in with its own code, so their WeChat users do not collide.
        val (_, bind) = weChatLogin("wx-code-1")
        val bean = bind.intent.getParcelableExtra<WeiXinUserInfoBean>("bean")!!
        assertTrue(bean.nickname.startsWith("微信用户"))
        // A WeChat user without a phone is not logged in until the bind completes.
        assertFalse(UserUtils.isLogin())
    }

    @Test
    fun bindANewPhoneWithAPasswordLogsIn() {
        val (login, bind) = weChatLogin("wx-code-2")
        bind.click(R.id.registerTv)
        // Binding is refused before an SMS code has been sent.
        assertEquals("请先发送短信验证码", toast())
        bind.type(R.id.phoneEditText, "13500135000")
        bind.click(R.id.getCode)
        // For a phone the server does not know, the answer to the code request reveals the
        // password row.
        waitUntil { bind.findViewById<View>(R.id.psd_Ll).visibility == View.VISIBLE }
        bind.type(R.id.signCodeEdit, server.lastSmsCode("13500135000")!!)
        bind.click(R.id.registerTv)
        // That new phone needs a password, so the bind is refused without one.
        assertEquals("密码不能为空", toast())
        bind.type(R.id.psdEditText, "abc_123")
        bind.click(R.id.registerTv)
        returnResult(login, bind)
        assertEquals("13500135000", UserUtils.currentUser().phone)
        // logout clears the stored session, so the following login must go through the server with
        // the new password.
        UserUtils.logout()
        login("13500135000", "abc_123")
    }

    @Test
    fun bindAnExistingPhoneNeedsNoPassword() {
        val (login, bind) = weChatLogin("wx-code-3")
        bind.type(R.id.phoneEditText, "13700137000")
        bind.click(R.id.getCode)
        waitUntil { bind.text(R.id.getCode) == "(60)获取" }
        // A phone the server already has keeps the password row hidden, and binding goes ahead
        // with the code alone.
        assertEquals(View.GONE, bind.findViewById<View>(R.id.psd_Ll).visibility)
        bind.type(R.id.signCodeEdit, server.lastSmsCode("13700137000")!!)
        bind.click(R.id.registerTv)
        returnResult(login, bind)
        assertEquals("13700137000", UserUtils.currentUser().phone)
        // The bind wrote the WeChat identity into the stored user as well as the phone.
        assertTrue(UserUtils.currentUser().wechat_openid.isNotEmpty())
    }

    @Test
    fun bindWithoutTheWeChatUserAsksToSignInAgain() {
        // Started without a WeChat user bean, so the bind screen asks for a new sign-in and stays
        // open.
        val bind = start(BindPhoneActivity::class.java)
        bind.type(R.id.phoneEditText, "13700137000")
        bind.click(R.id.getCode)
        waitUntil { bind.text(R.id.getCode) == "(60)获取" }
        bind.type(R.id.signCodeEdit, server.lastSmsCode("13700137000")!!)
        bind.click(R.id.registerTv)
        assertEquals("请重新微信登录", toast())
        assertFalse(bind.isFinishing)
    }

    @Test
    fun logOutFromMine() {
        login()
        val main = start(MainActivity::class.java)
        main.click(R.id.tab_button_5)
        idleFor(100)
        val mine = main.supportFragmentManager.findFragmentById(R.id.fragment_5) as MineTabFragment
        mine.requireView().findViewById<View>(R.id.loginOutTv).performClick()
        idleFor(100)
        // Logout only happens after the confirm dialog's positive button is pressed.
        tipDialog(mine.childFragmentManager.fragments).findViewById<View>(LibR.id.tip_positive).performClick()
        idleFor(100)
        assertFalse(UserUtils.isLogin())
        assertEquals(LoginActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
        assertTrue(mine.isHidden)
        // After logout the mine tab is hidden and the first tab is shown again.
        assertFalse(main.supportFragmentManager.findFragmentById(R.id.fragment_1)!!.isHidden)
    }

    @Test
    fun aSessionTheServerRefusesEndsOnTheLoginScreen() {
        // A saved session of a member the server no longer has: it answers 4001.
        UserUtils.setUserId("9999")
        // Starting MainActivity sends a request carrying user 9999, and the 4001 answer clears the
        // session.
        start(MainActivity::class.java)
        waitUntil { !UserUtils.isLogin() }
        // The login screen is started from the application context, not from MainActivity.
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(LoginActivity::class.java.name, intent.component!!.className)
        // The "logout" extra makes the login screen open a TipDialog with only the positive button
        // visible.
        assertTrue(intent.getBooleanExtra("logout", false))
        val login = start(LoginActivity::class.java, intent)
        val dialog = tipDialog(login.supportFragmentManager.fragments)
        assertEquals("您的账号在其他设备登录", dialog.findViewById<TextView>(LibR.id.tip_message).text.toString())
        assertEquals(View.GONE, dialog.findViewById<View>(LibR.id.tip_negative).visibility)
    }
}
