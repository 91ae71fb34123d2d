/*
 * Walks the address screens the way the mine tab opens them. The list loads the seeded address,
 * gains one through the form, sees it edited, then has both deleted and ends on the empty view.
 * fill() builds AddAdressActivity from the intent the list started for result, saves it, and hands
 * the form's result code back to the list. addresses() reads the drawn rows, so every check covers
 * what the list shows. The second test submits the form with more fields each time and reads the
 * toast, which pins down the order of its checks.
 */
package com.galnerex.weijing.mine

import android.content.Intent
import android.view.View
import android.widget.TextView
import com.galnerex.weijing.ui.mine.AddAdressActivity
import com.galnerex.weijing.ui.mine.AddressListActivity
import com.galnerex.weijingyun.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** J23: the address list, adding, editing and deleting; the address form's input checks. */
class AddressTest : MineTest() {

    private fun addresses(list: AddressListActivity): List<String> {
        // Gives the list time to lay out new rows before they are read.
        idleFor(100)
        val rows = list.binding.recyclerView
        return (0 until rows.childCount).map { rows.getChildAt(it).findViewById<TextView>(R.id.address_item_address).text.toString() }
    }

    /** Fills the form the list opened for result, saves, and hands its result back to the list. */
    private fun fill(list: AddressListActivity, name: String?, address: String) {
        // Pops the intent the list started for result; the same intent goes back with the result
        // so the list can match it to its request.
        val request = shadowOf(list).nextStartedActivityForResult
        val form = Robolectric.buildActivity(AddAdressActivity::class.java, request.intent).setup().get()
        // null means edit mode: the form must open already holding the existing name, which is
        // kept.
        if (name == null) assertEquals("李四", form.binding.nameInput.text.toString()) else form.binding.nameInput.setText(name)
        form.binding.phoneInput.setText("13900001111")
        form.binding.addressInput.setText(address)
        form.binding.saveButton.performClick()
        // Waits for the form to finish after the save, by which time its result code is set.
        waitUntil { form.isFinishing }
        // No data intent is sent; the list gets only the result code.
        shadowOf(list).receiveResult(request.intent, shadowOf(form).resultCode, null)
    }

    @Test
    fun listAddEditAndDelete() {
        openMine()
        val list = Robolectric.buildActivity(AddressListActivity::class.java, tapRow(R.id.addressLl)).setup().get()
        waitUntil { addresses(list) == listOf("安徽省黄山市屯溪区老街1号") }

        list.binding.addButton.performClick()
        fill(list, "李四", "浙江省杭州市西湖区文三路2号")
        waitUntil { addresses(list).size == 2 }
        // The new address comes after the seeded one.
        assertEquals("浙江省杭州市西湖区文三路2号", addresses(list)[1])

        list.binding.recyclerView.getChildAt(1).findViewById<View>(R.id.address_item_edit_layout).performClick()
        fill(list, null, "浙江省杭州市西湖区文三路8号")
        // getOrNull keeps the poll from throwing while the list is briefly shorter during the
        // reload.
        waitUntil { addresses(list).getOrNull(1) == "浙江省杭州市西湖区文三路8号" }

        list.binding.recyclerView.getChildAt(0).findViewById<View>(R.id.address_item_delete_layout).performClick()
        // Lets the confirm dialog attach before confirm() looks it up.
        idleFor(100)
        confirm(list)
        waitUntil { addresses(list) == listOf("浙江省杭州市西湖区文三路8号") }

        // the last one deleted: the empty list says so
        list.binding.recyclerView.getChildAt(0).findViewById<View>(R.id.address_item_delete_layout).performClick()
        idleFor(100)
        confirm(list)
        // With no rows left, child 0 is a TextView with the empty text; the as? cast gives null
        // for an ordinary row.
        waitUntil { (list.binding.recyclerView.getChildAt(0) as? TextView)?.text == "暂无数据" }
    }

    @Test
    fun formChecksItsInputInOrder() {
        // A bare Intent opens the form for a new address, with nothing filled in.
        val form = Robolectric.buildActivity(AddAdressActivity::class.java, Intent()).setup().get()
        val b = form.binding
        fun save(name: String, phone: String, address: String): String? {
            b.nameInput.setText(name)
            b.phoneInput.setText(phone)
            b.addressInput.setText(address)
            b.saveButton.performClick()
            // The latest toast names the first check that these inputs fail.
            return ShadowToast.getTextOfLatestToast()
        }
        assertEquals("请输入收货人姓名", save("", "", ""))
        assertEquals("请输入收货人手机号", save("李四", "", ""))
        // Ten digits, one short of a phone number of the expected length.
        assertEquals("手机号格式不正确", save("李四", "1390000111", ""))
        assertEquals("请填写详细地址", save("李四", "13900001111", ""))
        // All three fields are filled, yet the address is still rejected as incomplete.
        assertEquals("您的收货地址信息不完整!", save("李四", "13900001111", "文三路2号"))
        // No attempt passed every check, so the form stays open.
        assertFalse(form.isFinishing)
    }
}
