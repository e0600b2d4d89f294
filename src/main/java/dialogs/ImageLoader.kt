package dialogs

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import base.BaseDialog
import com.sollenor.juchang.m_entity.TextItem

/**
 * A bottom menu of text entries (the settings screen's choice list): one row per TextItem, in its
 * colour when it has one; a tap hands the item to its own listener, which closes the menu.
 */
class ImageLoader(context: Context, private val items: List<TextItem>) : BaseDialog(context) {

    override fun createView(): View {
        val root = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setBackgroundColor(0xFFFFFFFF.toInt())
        }
        val density = context.resources.displayMetrics.density
        for (item in items) {
            root.addView(TextView(context).apply {
                text = item.text
                textSize = 16f
                setTextColor(if (item.color != 0) ContextCompat.getColor(context, item.color) else 0xFF333333.toInt())
                gravity = Gravity.CENTER
                layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (52 * density).toInt())
                setOnClickListener { item.listener?.click(item) }
            })
        }
        window?.setGravity(Gravity.BOTTOM)
        return root
    }
}
