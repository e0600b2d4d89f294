/*
 * Builds its whole content in code: a FrameLayout holding a 420dp-tall banner pager of
 * HomeBannerInfo pictures with a circle indicator, and a 36dp close mark at the top right.
 * createView wires up the adapter, the looping and the tap handling, and keeps the pager in
 * banner. A dismiss listener destroys the pager when the dialog closes.
 */
package app.dialog

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import base.BaseDialog
import com.bumptech.glide.Glide
import com.sollenor.juchang.R
import com.sollenor.juchang.m_entity.HomeBannerInfo
import com.youth.banner.Banner
import com.youth.banner.adapter.BannerImageAdapter
import com.youth.banner.holder.BannerImageHolder
import com.youth.banner.indicator.CircleIndicator
import com.youth.banner.listener.OnBannerListener

/**
 * Shows banner pictures in a looping pager with a close mark. Tapping a picture closes the dialog
 * and opens what the banner points to (HomeBannerInfo.jump).
 */
open class BannerPreviewDialog(context: Context?, val items: List<HomeBannerInfo>) : BaseDialog(context) {

    private var banner: Banner<HomeBannerInfo, BannerImageAdapter<HomeBannerInfo>>? = null

    override fun createView(): View {
        val density = context.resources.displayMetrics.density
        val root = FrameLayout(context)
        val pager = Banner<HomeBannerInfo, BannerImageAdapter<HomeBannerInfo>>(context)
        pager.setAdapter(object : BannerImageAdapter<HomeBannerInfo>(items) {
            override fun onBindView(holder: BannerImageHolder, data: HomeBannerInfo, position: Int, size: Int) {
                // FIT_CENTER shows each picture whole, scaled to fit inside the pager with its
                // aspect ratio kept.
                holder.imageView.scaleType = ImageView.ScaleType.FIT_CENTER
                Glide.with(holder.imageView).load(data.thumb).placeholder(R.drawable.fd_placeholder)
                    .into(holder.imageView)
            }
        })
        pager.setIndicator(CircleIndicator(context))
        // The pager loops on its own only when there are two or more pictures; a single picture or
        // an empty list does not loop.
        pager.isAutoLoop(items.size > 1)
        pager.setOnBannerListener(OnBannerListener<HomeBannerInfo> { data, _ ->
            dismiss()
            // The dialog is dismissed before jump runs. If data is null, the tap only closes the
            // dialog.
            data?.jump(context)
        })
        // The height is dp times density; for example, 420 × 3.0 gives 1260 px on a density-3
        // screen.
        root.addView(pager, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (420 * density).toInt()))
        val close = TextView(context).apply {
            text = "✕"
            textSize = 20f
            setTextColor(0xFFFFFFFF.toInt())
            setBackgroundColor(0x88000000.toInt())
            gravity = Gravity.CENTER
            setOnClickListener { dismiss() }
        }
        root.addView(close, FrameLayout.LayoutParams((36 * density).toInt(), (36 * density).toInt(), Gravity.END or Gravity.TOP))
        banner = pager
        setOnDismissListener { banner?.destroy() }
        return root
    }

    companion object {
        /**
         * Builds the dialog, shows it, and returns it while it is already showing.
         */
        fun show(context: Context?, items: List<HomeBannerInfo>): BannerPreviewDialog {
            val dialog = BannerPreviewDialog(context, items)
            dialog.show()
            return dialog
        }
    }
}
