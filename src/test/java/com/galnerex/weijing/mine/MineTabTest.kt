/*
 * Logs in, opens the mine tab and checks the header filled from member 1's data. It then taps each
 * row and checks where it leads. Six rows open MineWebActivity with their own title, and the
 * friends row opens ContainerActivity naming FriendListFragment. The settings, address and profile
 * rows each open their own activity.
 */
package com.galnerex.weijing.mine

import android.widget.TextView
import com.galnerex.weijing.ui.common.MineWebActivity
import com.galnerex.weijing.ui.mine.AddressListActivity
import com.galnerex.weijing.ui.mine.FriendListFragment
import com.galnerex.weijing.ui.mine.SettingActivity
import com.galnerex.weijing.ui.mine.UserInfoActivity
import com.galnerex.weijingyun.R
import com.solrebex.toolslibrary.base.ContainerActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** J21: the profile header and the rows of the mine tab. */
class MineTabTest : MineTest() {

    @Test
    fun headerFillsAndRowsOpenTheirScreens() {
        val mine = openMine()
        // Waits for the member request to fill the header before reading its fields.
        waitUntil { mine.findViewById<TextView>(R.id.userNameTv).text == "山水行者" }
        assertEquals("ID:1", mine.findViewById<TextView>(R.id.idNameTv).text)
        assertEquals("2", mine.findViewById<TextView>(R.id.attendTv).text)
        // The balance is shown with two decimals.
        assertEquals("128.50", mine.findViewById<TextView>(R.id.balanceTv).text)
        // Checks the address that was handed to Glide, not the drawn image.
        assertTrue(imageOf(mine.findViewById(R.id.userAvatarIv)).contains("uploads/seed/avatar-1.png"))

        // Maps each row id to the title its MineWebActivity must receive.
        val pages = mapOf(R.id.balanceLl to "我的余额", R.id.orderLl to "我的订单", R.id.collectLl to "我的收藏",
            R.id.seeHistoryLl to "我的浏览", R.id.dealTv to "用户协议", R.id.privateTv to "隐私政策")
        for ((row, title) in pages) {
            val intent = tapRow(row)
            assertEquals(MineWebActivity::class.java.name, intent.component!!.className)
            assertEquals(title, intent.getStringExtra("title"))
        }
        val friends = tapRow(R.id.attendLl)
        assertEquals(ContainerActivity::class.java.name, friends.component!!.className)
        // The host is told which fragment to show through the fragment extra, by class name.
        assertEquals(FriendListFragment::class.java.name, friends.getStringExtra("fragment"))
        assertEquals(SettingActivity::class.java.name, tapRow(R.id.setLl).component!!.className)
        assertEquals(AddressListActivity::class.java.name, tapRow(R.id.addressLl).component!!.className)
        assertEquals(UserInfoActivity::class.java.name, tapRow(R.id.userInfoLl).component!!.className)
    }
}
