/*
 * Robolectric tests of the refund form and records, and of the bank-transfer page, detail and
 * records, against the test server. Each test makes a transfer order with transferOrder() and
 * marks it paid with PayServices.confirmTransfer, then walks the screens by clicks. pickPicture()
 * answers the picture picker, and row() forces RecyclerView layout so that rows exist to read and
 * click. Server-side effects are checked in server.state's refunds and remits and by direct API
 * calls. These include the 400 answers for a second refund of one order and for a receipt on a
 * finished transfer.
 */
package refund

import android.Manifest
import android.app.Activity
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.ListPopupWindow
import android.widget.RadioButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.google.gson.JsonParser
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.utils.DoubleUtils
import com.sollenor.juchang.R
import com.sollenor.juchang.m_entity.OrderInfo
import com.sollenor.juchang.m_ui.RefundActivity
import com.sollenor.juchang.m_ui.RefundDetailActivity
import com.sollenor.juchang.m_ui.RefundRecordActivity
import com.sollenor.juchang.m_ui.ZhuanzhangActivity
import com.sollenor.juchang.m_ui.ZhuanzhangDetailActivity
import com.sollenor.juchang.m_ui.ZhuanzhangRecordActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import stubserver.PayServices
import testing.AppTestCase
import app.ui.AddressCodec as JsonUtil
import java.io.File

/** Refunds and bank transfers. */
@RunWith(RobolectricTestRunner::class)
class RefundTransferTest : AppTestCase() {

    /**
     * Reads the top-level ret code; an answer without one throws.
     */
    private fun ret(answer: String): Int = JsonParser.parseString(answer).asJsonObject.get("ret").asInt

    /** A bank-transfer order as the recharge screen starts one (App.Finance.Initiate, pay_type 4). */
    private fun transferOrder(token: String): OrderInfo = Gson().fromJson(
        JsonParser.parseString(call("App.Finance.Initiate", token, "goods_id" to "1", "pay_type" to "4")).asJsonObject.get("data"),
        OrderInfo::class.java)

    /**
     * Measuring and laying the list out in a 1080 by 4000 box attaches its rows;
     * findViewByPosition gives null for a row with no attached view, and the !! turns that into a
     * failure.
     */
    private fun row(list: RecyclerView, n: Int): View {
        list.measure(0, 0)
        list.layout(0, 0, 1080, 4000)
        return list.layoutManager!!.findViewByPosition(n)!!
    }

    /** Taps the add-picture control and answers the picture picker with one picture of the given bytes. */
    private fun pickPicture(activity: Activity, add: View, bytes: ByteArray) {
        // Both the newer media permission and the older storage one are granted, so the picker
        // finds whichever it checks already allowed.
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_EXTERNAL_STORAGE)
        // The picker ignores a second open within 600 ms of its clock; the test clock restarts with each test.
        DoubleUtils::class.java.getDeclaredField("lastClickTime").apply { isAccessible = true }.setLong(null, 0L)
        // The click starts the picker for a result.
        add.performClick()
        // Drains every queued started-for-result intent (the sequence stops at the first null) and
        // keeps the last one with request code 188, the one the result must answer.
        val picker = generateSequence { shadowOf(activity).nextStartedActivityForResult }.last { it.requestCode == 188 }
        // The file name carries the byte count, so pictures of different sizes do not overwrite
        // each other in the cache directory.
        val file = File(app.cacheDir, "pick${bytes.size}.jpg").apply { writeBytes(bytes) }
        // path and compressPath both point at the written file, so either path the app reads
        // exists.
        val media = LocalMedia.create().apply { path = file.path; compressPath = file.path }
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, PictureSelector.putIntentResult(arrayListOf(media)))
        // settle() lets the screen take the result and update before the caller checks it.
        settle()
    }

    /** A paid order is refunded through the form (type, order, reason, picture); the record and its detail follow it. */
    @Test
    fun refundIsAppliedForAndFollowed() {
        val token = signIn()
        val order = transferOrder(token)
        // Confirming the transfer makes the order paid, which the refund form's order list then
        // offers.
        PayServices.confirmTransfer(server.state, order.order_no)

        val records = open(RefundRecordActivity::class.java)
        assertTrue(texts(records).containsAll(listOf("退款記錄", "去退款")))
        assertTrue(records.findViewById<View>(R.id.empty_view).isShown)
        // The records header's right button starts the refund form, picked up by follow().
        records.findViewById<View>(R.id.base_right).performClick()
        val form = follow(RefundActivity::class.java)
        val group = form.findViewById<android.widget.RadioGroup>(R.id.refund_type_group)
        // The form offers four refund types; the second is chosen and reaches the server as type
        // 2.
        assertEquals(4, group.childCount)
        (group.getChildAt(1) as RadioButton).isChecked = true
        // Tapping the order number opens a popup listing the orders.
        form.findViewById<View>(R.id.order_no_text).performClick()
        val popup = form.orderPopupWindow!!
        assertTrue(popup.isShowing)
        // The popup's list is laid out by hand so that child 0 exists for performItemClick.
        val rows = popup.listView!!.apply { measure(0, 0); layout(0, 0, 1080, 2000) }
        rows.performItemClick(rows.getChildAt(0), 0, 0)
        assertEquals(order.order_no, form.findViewById<TextView>(R.id.order_no_text).text.toString())

        // The missing reason is caught on the form; nothing is sent.
        form.findViewById<View>(R.id.submit_button).performClick()
        // Submitting without a description shows the refund_desc_hint toast, and no SubmitRefund
        // request is counted.
        assertEquals(form.getString(R.string.refund_desc_hint), ShadowToast.getTextOfLatestToast())
        assertEquals(0, sent("App.Refund.SubmitRefund"))

        pickPicture(form, form.findViewById(R.id.add_image_layout), byteArrayOf(1, 2, 3))
        // One picked picture shows the count as (1/3).
        assertEquals("(1/3)", form.findViewById<TextView>(R.id.image_count_text).text.toString())
        form.findViewById<TextView>(R.id.desc_text).text = "Paid twice"
        form.findViewById<View>(R.id.submit_button).performClick()
        // waitFor returns once the refund reaches the server, and settle(300) lets the form
        // finish.
        waitFor { server.state.refunds.isNotEmpty() }
        settle(300)
        val refund = server.state.refunds.single()
        assertEquals(listOf(order.order_no, 2, "Paid twice"), listOf(refund.orderNo, refund.type, refund.opinion))
        // The picture is uploaded first, and the refund stores its URL under the server's
        // uploads/feedback/ path.
        assertTrue(refund.images.startsWith(server.url + "uploads/feedback/"))
        assertTrue(form.isFinishing)
        // A second refund for the same order is refused with 400.
        assertEquals(400, ret(call("App.Refund.SubmitRefund", token, "order_no" to order.order_no, "type" to "1", "opinion" to "again")))

        // Idling the main looper runs work the finished form left queued before the records screen
        // opens.
        shadowOf(android.os.Looper.getMainLooper()).idle()
        val again = open(RefundRecordActivity::class.java)
        val list = again.findViewById<RecyclerView>(R.id.recycler_view)
        assertEquals(1, list.adapter!!.itemCount)
        assertTrue(texts(row(list, 0)).containsAll(listOf("充值未到賬", "審核中", order.order_no)))
        // a newer refund heads the reloaded list; the first row, now second, opens its own refund
        val second = transferOrder(token)
        PayServices.confirmTransfer(server.state, second.order_no)
        // A second refund is submitted through the API; after loadList() it heads the list, and
        // the first refund moves to position 1.
        call("App.Refund.SubmitRefund", token, "order_no" to second.order_no, "type" to "1", "opinion" to "again")
        again.loadList(); settle()
        assertTrue(texts(row(list, 1)).contains(order.order_no))
        row(list, 1).performClick()
        // The review happens after the tap but before the detail screen is picked up, and the
        // detail is expected to show the approval and the reply.
        stubserver.RefundServices.review(server.state, refund.id, approve = true, reply = "Refunded")
        val detail = follow(RefundDetailActivity::class.java)
        assertTrue(texts(detail).containsAll(listOf(order.order_no, "Paid twice", "已通過", "Refunded")))
        // The single uploaded picture appears in the detail's image list.
        assertEquals(1, detail.findViewById<RecyclerView>(R.id.rv_images).adapter!!.itemCount)
    }

    /** The transfer page shows where to pay; its record gets the receipt picture while under review. */
    @Test
    fun transferIsRecordedAndGetsItsReceipt() {
        val token = signIn()
        val order = transferOrder(token)
        // The VIP/recharge screen hands the order over as JSON (MVIPActivity.onTransferOrderCreated).
        val page = open(ZhuanzhangActivity::class.java, Intent(app, ZhuanzhangActivity::class.java).putExtra("order_info", JsonUtil.toJson(order)))
        assertTrue(texts(page).containsAll(listOf(order.goods_name, order.bank_no, order.account_name, order.swift, order.order_no)))
        page.findViewById<View>(R.id.card_number_text).performClick()
        // Tapping the card number copies bank_no to the clipboard.
        assertEquals(order.bank_no, (app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip!!.getItemAt(0).text)
        page.findViewById<View>(R.id.detail_button).performClick()
        // The detail button creates a remit record on the server before the detail screen is
        // checked.
        waitFor { server.state.remits.isNotEmpty() }
        val detail = follow(ZhuanzhangDetailActivity::class.java)
        assertTrue(texts(detail).containsAll(listOf(order.order_no, order.goods_name)))

        pickPicture(detail, detail.findViewById(R.id.img_add), byteArrayOf(9, 8, 7, 6))
        // waitFor polls until the stored img value changes from "0", meaning the receipt was
        // attached.
        waitFor { server.state.remits.values.single().img != "0" }
        assertTrue(server.state.remits.values.single().img.startsWith(server.url + "uploads/feedback/"))

        val records = open(ZhuanzhangRecordActivity::class.java)
        val list = records.findViewById<RecyclerView>(R.id.recycler_view)
        // The records list holds the one transfer, shown as under review.
        assertEquals(1, list.adapter!!.itemCount)
        assertTrue(texts(row(list, 0)).containsAll(listOf(order.goods_name, "审核中")))
        // Once the transfer arrived the record is done and takes no other receipt.
        PayServices.confirmTransfer(server.state, order.order_no)
        // After the transfer is confirmed, attaching a receipt is refused with 400; remit_id must
        // have come back from Initiate or !! fails.
        assertEquals(400, ret(call("App.Remit.EditRemitImg", token, "id" to order.remit_id!!, "img" to server.state.remits.values.single().img)))
        row(list, 0).performClick()
        val done = follow(ZhuanzhangDetailActivity::class.java)
        // A finished record's detail shows layout_img3.
        assertTrue(done.findViewById<View>(R.id.layout_img3).isShown)
    }
}
