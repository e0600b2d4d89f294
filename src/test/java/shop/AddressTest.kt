/*
 * Drives the address screens and checks two copies of the data: the server's
 * account(token).addresses and the Room cache read through the address repository's test(). Every
 * test first stores its token in the shared field, because manage() and the server checks read it.
 * user() adds addresses through App.Address.Add, the first as default. Screens are opened directly
 * or from the intent the previous screen started. A chooser's result is handed back by the test
 * itself with receiveResult.
 */
package shop

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.sollenor.juchang.MyApplication
import com.sollenor.juchang.R
import com.sollenor.juchang.m_ui.ChooseAddressActivity
import com.sollenor.juchang.m_ui.ConfirmShangchengOrderActivity
import com.sollenor.juchang.m_ui.EditAddressActivity
import com.sollenor.juchang.m_ui.ManageAddressActivity
import com.sollenor.juchang.m_ui.NewAddressActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import testing.AppTestCase

/**
 * Choosing the order's address, managing, adding and editing addresses, the server's
 * list mirrored into the Room cache (AddressInfo).
 */
@RunWith(RobolectricTestRunner::class)
class AddressTest : AppTestCase() {

    private fun add(token: String, name: String, default: String) {
        // The phone is "09" plus the name, cut to 10 characters, so "Anna" gives "09Anna". The
        // default flag is passed as the string "1" or "0".
        call("App.Address.Add", token, "name" to name, "phone" to "09$name".take(10), "address" to "$name Street",
            "country" to "中国", "remark" to "", "default" to default)
    }

    private fun user(vararg names: String): String {
        val token = signIn()
        // Only the first name gets default "1"; any later ones get "0".
        names.forEachIndexed { i, n -> add(token, n, if (i == 0) "1" else "0") }
        return token
    }

    /**
     * This is the cache copy, as opposed to account(token), which is the server's copy.
     */
    private fun cached() = (app as MyApplication).getAddressRepository().test()

    private fun RecyclerView.row(i: Int): View {
        // A row has no view holder until the list's data arrives and is bound, so the helper waits
        // for it.
        waitFor { findViewHolderForAdapterPosition(i) != null }
        return findViewHolderForAdapterPosition(i)!!.itemView
    }

    /**
     * Waits until the list has one row per server address for the current token, so token must be
     * set before calling.
     */
    private fun manage(): ManageAddressActivity = open(ManageAddressActivity::class.java).also { m ->
        waitFor { m.findViewById<RecyclerView>(R.id.recycler_view).adapter!!.itemCount == account(token).addresses.size }
    }

    private var token = ""

    /** The order screen preselects the default; the chooser lists the cache and hands the pick back for the exchange. */
    @Test
    fun theChosenAddressIsTheOrdersAddress() {
        token = user("Anna", "Bert")
        // Points are written straight into server state under its lock, enough for the 300-point
        // item.
        synchronized(server.state) { account(token).points = 1000 }
        val intent = Intent(app, ConfirmShangchengOrderActivity::class.java).putExtra("shop_id", "601").putExtra("name", "Bookmark set")
            .putExtra("jifen", "300").putExtra("coins", "0").putExtra("tag", "Red").putExtra("img_url", "")
        val confirm = open(ConfirmShangchengOrderActivity::class.java, intent)
        // The default address is shown as soon as the screen opens.
        waitFor { "Anna" in texts(confirm) }

        confirm.findViewById<View>(R.id.address_layout).performClick()
        // The same request intent is used both to open the chooser and to deliver its result back.
        val request = started().last()
        val choose = open(ChooseAddressActivity::class.java, request)
        val list = choose.findViewById<RecyclerView>(R.id.recycler_view)
        waitFor { list.adapter!!.itemCount == 2 }
        clickText(list, "Bert")
        // Tapping a row finishes the chooser at once.
        assertTrue(choose.isFinishing)
        shadowOf(confirm).receiveResult(request, shadowOf(choose).resultCode, shadowOf(choose).resultIntent)
        settle(300)
        assertTrue(texts(confirm).toString(), "Bert" in texts(confirm))

        // The stored order carries the chosen second address, not the default.
        confirm.findViewById<View>(R.id.btn_submit).performClick()
        waitFor { account(token).shopOrders.isNotEmpty() }
        assertEquals("Bert", account(token).shopOrders[0].address.name)
    }

    /** The manage screen lists the server's addresses; delete asks first, then leaves server and cache. */
    @Test
    fun manageListsAndDeletesAfterConfirming() {
        token = user("Anna", "Bert")
        val m = manage()
        assertTrue(texts(m).containsAll(listOf("Anna", "Bert")))

        // Tapping delete only opens a dialog, so no App.Address.Del request is sent yet.
        m.findViewById<RecyclerView>(R.id.recycler_view).row(0).findViewById<View>(R.id.delete_button).performClick()
        settle(300)
        assertEquals(0, sent("App.Address.Del"))
        shownDialog()!!.window!!.decorView.findViewById<View>(R.id.confirm_button).performClick()
        // The cache shrinks only after the confirm, so waiting on it also covers the server
        // delete.
        waitFor { cached().size == 1 }

        assertEquals(listOf("Bert"), account(token).addresses.map { it.name })
        assertEquals(listOf("Bert"), cached().map { it.name })
    }

    /** Setting a new default: only one default is left, on the server and in the cache the order screen reads. */
    @Test
    fun settingANewDefaultClearsTheOldOne() {
        token = user("Anna", "Bert")
        val m = manage()
        // The wait ends only when exactly one cached address has defaultAddress 1, and it is the
        // second one.
        m.findViewById<RecyclerView>(R.id.recycler_view).row(1).findViewById<View>(R.id.default_icon).performClick()
        waitFor { cached().singleOrNull { it.defaultAddress == 1 }?.name == "Bert" }

        // On the server the old default drops to 0 and the new one is 1.
        assertEquals(listOf(0, 1), account(token).addresses.map { it.default })
        assertEquals("Bert", (app as MyApplication).getAddressRepository().getDefaultAddress()!!.name)
    }

    /** Name, phone and address are needed (an empty one only warns); a saved address can be the default. */
    @Test
    fun newAddressNeedsNamePhoneAndAddress() {
        token = user("Anna")
        // The count before saving shows later that the failed save sent no add request.
        val adds = sent("App.Address.Add")
        val screen = open(NewAddressActivity::class.java)
        screen.findViewById<EditText>(R.id.et_name).setText("Carl")
        screen.findViewById<EditText>(R.id.et_address).setText("3 Hill Lane")
        screen.findViewById<View>(R.id.btn_save).performClick()
        settle(300)
        // With the phone missing, the save shows only this toast.
        assertEquals("請填寫完整資訊", ShadowToast.getTextOfLatestToast())
        assertEquals(adds, sent("App.Address.Add"))

        screen.findViewById<EditText>(R.id.et_phone).setText("0933333333")
        // Ticking default_unchecked makes the new address default and clears the old one, giving
        // [0, 1].
        screen.findViewById<View>(R.id.default_unchecked).performClick()
        screen.findViewById<View>(R.id.btn_save).performClick()
        waitFor { screen.isFinishing }

        val carl = account(token).addresses.last()
        assertEquals(listOf("Carl", "0933333333", "3 Hill Lane", "中国"), listOf(carl.name, carl.phone, carl.address, carl.country))
        assertEquals(listOf(0, 1), account(token).addresses.map { it.default })
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
    }

    /** Edit opens with the address, saves changes (a default stays default) and deletes it. */
    @Test
    fun editSavesChangesAndDeletes() {
        token = user("Anna", "Bert")
        val m = manage()
        m.findViewById<RecyclerView>(R.id.recycler_view).row(0).findViewById<View>(R.id.edit_button).performClick()
        // The edit intent is kept so the same address can be reopened later.
        val editIntent = started().last { it.component?.className == EditAddressActivity::class.java.name }
        val edit = open(EditAddressActivity::class.java, editIntent)
        assertEquals("Anna", edit.findViewById<EditText>(R.id.et_name).text.toString())
        edit.findViewById<EditText>(R.id.et_phone).setText("0977777777")
        edit.findViewById<View>(R.id.btn_save).performClick()
        waitFor { edit.isFinishing }
        val anna = account(token).addresses[0]
        // The edited address was the default, and it stays default 1 after the save.
        assertEquals("0977777777" to 1, anna.phone to anna.default)

        val again = open(EditAddressActivity::class.java, editIntent)
        // Reopened from the same intent, delete removes the address from both the server and the
        // cache.
        again.findViewById<View>(R.id.btn_delete).performClick()
        waitFor { again.isFinishing }
        assertEquals(listOf("Bert"), account(token).addresses.map { it.name })
        assertTrue(cached().none { it.name == "Anna" })
    }
}
