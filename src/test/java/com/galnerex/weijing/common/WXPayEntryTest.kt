/*
 * Sends a pay response through the WeChat SDK's message channel, addressed to the app's entry
 * activity, and builds that activity from the intent this produces. It checks that the error code
 * reaches observers of the pay key as a string, and that the activity then finishes.
 */
package com.galnerex.weijing.common

import android.os.Bundle
import com.galnerex.weijing.AppTest
import com.galnerex.weijing.ui.common.WXPayEntryActivity
import com.jeremyliao.liveeventbus.LiveEventBus
import com.tencent.mm.opensdk.channel.MMessageActV2
import com.tencent.mm.opensdk.constants.ConstantsAPI
import com.tencent.mm.opensdk.modelpay.PayResp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import util.EventKeys

/** J28: the WeChat pay result reaches the app as the payKey() event. */
class WXPayEntryTest : AppTest() {
    @Test
    fun payResultIsPosted() {
        val app = RuntimeEnvironment.getApplication()
        val results = mutableListOf<String>()
        // observeForever needs no lifecycle owner, so results collects every value posted during
        // the test.
        LiveEventBus.get(EventKeys.payKey(), String::class.java).observeForever { results.add(it) }
        // the WeChat app answers a payment by starting <package>.wxapi.WXPayEntryActivity
        MMessageActV2.send(app, MMessageActV2.Args().apply {
            targetPkgName = app.packageName
            targetClassName = app.packageName + ".wxapi.WXPayEntryActivity"
            content = "weixin://sendresp?appid=YOUR_WECHAT_APP_ID"
            flags = MMessageActV2.Args.INVALID_FLAGS
            bundle = Bundle().also {
                // The response's fields go into the bundle the SDK reads back; errCode -2 must
                // arrive as the string "-2".
                PayResp().apply { errCode = -2 }.toBundle(it)
                it.putString(ConstantsAPI.Token.WX_TOKEN_KEY, ConstantsAPI.Token.WX_TOKEN_VALUE_MSG)
            }
        })
        val intent = shadowOf(app).nextStartedActivity
        val activity = Robolectric.buildActivity(WXPayEntryActivity::class.java, intent).setup().get()
        // The post and the finish happen after setup, so the test idles before checking them.
        idleFor(100)
        assertEquals(listOf("-2"), results)
        assertTrue(activity.isFinishing)
    }
}
