/*
 * Shows one points-shop product: initData reads an "id" extra and, if non-zero, loadDetail
 * requests the detail through api, and bindDetail fills the banner pager, the image list and the
 * exchange fields. Those fields and the image lists are shared state: the page indicator reads
 * goodsThumbs and onExchangeClick reads the exchange strings. Both only carry data after
 * bindDetail has run. The title-bar back button opens the shop, the exchange button opens the
 * exchange sheet or the login screen, and the other button shows a description dialog.
 */
package com.sollenor.juchang.m_ui.m_detail

import callback.ResultCallback

import app.adapter.MediaAdapter
import app.adapter.ProductMediaAdapter
import app.api.request.AddressShopApi
import app.dialog.ContentDialog
import app.fragments.SeriesSheet

import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager2.widget.ViewPager2

import com.sollenor.juchang.MyApplication
import com.sollenor.juchang.R
import com.sollenor.juchang.m_entity.JiFenShangPinDetailInfo
import com.sollenor.juchang.m_ui.MLoginActivity
import com.sollenor.juchang.m_ui.ShangChengActivity

import session.UserInfoManager

import databinding.ActivityJifenshangpinDetailBinding

import base.BaseActivity

class JifenshangpinDetailActivity : BaseActivity<AddressShopApi<JifenshangpinDetailActivity>, ActivityJifenshangpinDetailBinding>(R.layout.activity_jifenshangpin_detail) {

    private lateinit var topAdapter: ProductMediaAdapter
    private lateinit var bottomAdapter: MediaAdapter

    // 图片列表
    private val goodsThumbs = mutableListOf<String>()
    /**
     * bindDetail appends to both lists and then copies them into the adapters, so each adapter
     * gets the list's full contents.
     */
    private val atlasImages = mutableListOf<String>()

    // 兑换相关字段
    private var tag: String = ""
    private var goodsSubtitle: String = ""
    private var goodsId: String = ""
    private var goodsName: String = ""
    private var points: String = ""
    private var thumb: String = ""
    /**
     * These start as empty strings and are passed unchanged to SeriesSheet if exchange is tapped
     * before bindDetail has filled them.
     */
    private var coins: String = ""

    override fun initView() {
        // 标题栏
        binding.titleBar.llBack.visibility = View.VISIBLE
        binding.titleBar.ivBack.setImageResource(R.drawable.iacg)
        binding.titleBar.tvTitle.text = getString(R.string.shangpinxiangqing)

        // Banner翻页时更新页码
        binding.vpBanner.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {

            // ViewPager2 positions are zero-based, so the first of 5 thumbnails shows as "1" and
            // "5" in the n1_n2 format.
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)

                // 更新页码显示
                binding.tvIndicator.text = String.format(
                    getString(R.string.n1_n2), (position + 1).toString(), goodsThumbs.size.toString()
                )
            }
        })

        // 初始化ViewPager2适配器
        topAdapter = ProductMediaAdapter()
        // Adapters are attached empty here and get their data later in bindDetail.
        binding.vpBanner.setAdapter(topAdapter)

        // 初始化RecyclerView适配器
        bottomAdapter = MediaAdapter()
        binding.rvImages.layoutManager = LinearLayoutManager(this)
        binding.rvImages.adapter = bottomAdapter

        // The observer is tied to this activity's lifecycle, so it stops getting messages once the
        // activity is destroyed.
        MyApplication.component.viewModel.otherErrorMessage.observe(this, Observer<String> { message ->
            showErrorMessage(message)
        })
    }

    override fun initListener() {

        // 点击事件 - 商城
        binding.titleBar.llBack.setOnClickListener { onShopClick(it) }

        // 点击事件 - 兑换
        binding.btnExchange.setOnClickListener { onExchangeClick(it) }

        // 点击事件 - 说明弹窗
        binding.btnCopy.setOnClickListener { onCopyClick(it) }

    }

    override fun initSavedState(savedInstanceState: Bundle?) {
    }

    override fun initData() {
        // 从 Intent 中获取商品 id
        val id = intent.getIntExtra("id",0)
        if (id != 0) {
            loadDetail(id)
        }
    }

    fun loadDetail(id: Int) {
        // The loading state is cleared only in bindDetail, which is reached from onResponse.
        showLoading()
        api.getShopDetail(id, object : ResultCallback<JifenshangpinDetailActivity, JiFenShangPinDetailInfo> {

            override fun onResponse(
                t: JifenshangpinDetailActivity,
                data: JiFenShangPinDetailInfo
            ) {
                bindDetail(data)
            }
        })
    }

    private fun bindDetail(data: JiFenShangPinDetailInfo) {
        hideLoading()
        binding.btnCopy.visibility = View.VISIBLE
        binding.btnExchange.visibility = View.VISIBLE

        // 积分与金币
        binding.tvPoints.text = String.format(
            binding.root.resources.getString(R.string.jifenxiaohao),
            data.points.toString(),
            data.coins.toString()
        )

        // 价格
        binding.tvPrice.text = getString(R.string.jiage_1, data.price.toString())

        // 标题
        binding.tvName.text = data.name

        // 填充兑换字段
        tag = data.tag
        // Numbers are stored as strings because SeriesSheet takes them in that form.
        goodsId = data.id.toString()
        goodsName = data.name
        points = data.points.toString()
        coins = data.coins.toString()
        thumb = data.thumb

        // 商品缩略图列表
        data.goods_thumb?.split(",")?.forEach { goodsThumbs.add(it) }

        // 详情图列表
        data.atlas?.split(",")?.forEach { atlasImages.add(it) }

        // 更新Banner适配器
        topAdapter.mediaUrls.clear()
        topAdapter.mediaUrls.addAll(goodsThumbs)
        topAdapter.notifyDataSetChanged()

        // 更新RecyclerView适配器
        bottomAdapter.items.clear()
        bottomAdapter.items.addAll(atlasImages)
        bottomAdapter.notifyDataSetChanged()
    }

    private fun showErrorMessage(message: String) {
    }

    private fun onShopClick(v:View) {
        val intent = Intent(this, ShangChengActivity::class.java)
        // Finishing first takes this detail screen out of the back stack. FLAG_ACTIVITY_SINGLE_TOP
        // reuses a shop instance that is already on top instead of creating a new one.
        finish()
        intent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
        startActivity(intent)
    }

    private fun onExchangeClick(v:View) {
        // Only logged-in users get the exchange sheet. Others are sent to the login screen, and no
        // sheet is shown.
        if (UserInfoManager.isLoggedIn) {
            val sheet = SeriesSheet(tag, goodsId, goodsName, points, thumb, coins)
            sheet.show(supportFragmentManager, "duihuan")
        } else {
            val intent = Intent(v.context, MLoginActivity::class.java)
            startActivity(intent)
        }
    }

    private fun onCopyClick(v:View) {
        // The dialog text is a fixed string resource and does not depend on the loaded product.
        ContentDialog.show(v.context,binding.root.resources.getString(R.string.benativithehuodong))
    }

    override fun onResume() {
        super.onResume()
    }

}
