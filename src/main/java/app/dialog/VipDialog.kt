/*
 * Shows a VIP promotion dialog with a four-column grid of NovelInfo items. Tapping the VIP area
 * calls the VipListener's onVip, and the close button logs an analytics event before dismissing.
 */
package app.dialog

import base.BaseDialog
import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.sollenor.juchang.MyApplication
import com.sollenor.juchang.R
import com.sollenor.juchang.m_entity.NovelInfo
import base.BaseBindingAdapter

class VipDialog(context: Context?, listener: VipListener) : BaseDialog(context) {
    val adapter = BaseBindingAdapter<NovelInfo>(6, R.layout.item_vip_dialog)
    var listener: VipListener? = listener

    override fun createView(): View {
        val view = layoutInflater.inflate(R.layout.layout_vip_dialog, null)
        view.findViewById<ImageView>(R.id.btnClose).setOnClickListener {
            MyApplication.analytics.trackEvent("vip弹窗-关闭点击量")
            dismiss()
        }
        val rv = view.findViewById<RecyclerView>(R.id.recyclerView)
        rv.layoutManager = GridLayoutManager(context, 4)
        rv.adapter = adapter
        view.findViewById<RelativeLayout>(R.id.layout_vip).setOnClickListener {
            listener?.onVip()
        }
        // This is set inside createView, so back press and outside taps never close the dialog.
        // Closing relies on btnClose or the listener.
        setCancelable(false)
        return view
    }

    /**
     * Items go to the adapter's addAll. The adapter exists from construction, so this can be
     * called before or after the view is created.
     */
    fun submitItems(items: List<NovelInfo>) {
        adapter.addAll(items)
    }
}
