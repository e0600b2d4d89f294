/*
 * Shows one refund record, fetched by the id passed in the "id" intent extra. initView sets up the
 * title bar, pull-to-refresh and a horizontal image list. initData then shows the loading dialog
 * and requests the detail. The presenter hands the result to showDetail, which hides the loading
 * dialog, fills the text fields, shows or hides the reply rows, colours the status and rebuilds
 * the image list. initView must run before any result arrives, because showDetail uses the
 * lateinit imageAdapter.
 */
package com.sollenor.juchang.m_ui

import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.adapter.ImageListAdapter
import androidx.annotation.RequiresApi
import app.api.request.RefundRequest
import base.BaseActivity
import com.sollenor.juchang.R
import com.sollenor.juchang.m_entity.RefundDetail
import databinding.ActivityRefundDetailBinding
import com.scwang.smart.refresh.layout.api.RefreshLayout
import utils.DateFormatter

class RefundDetailActivity : BaseActivity<RefundRequest<RefundDetailActivity>, ActivityRefundDetailBinding>(
    R.layout.activity_refund_detail
) {

    lateinit var imageAdapter: ImageListAdapter
    /**
     * Set once in initData from the "id" extra and reused by every pull-to-refresh reload.
     */
    private var refundId = ""
    /**
     * Working buffer that showDetail clears and refills on each load; the adapter only ever
     * receives a copy of it.
     */
    var imageList: MutableList<String> = ArrayList()
    override fun onInit(savedInstanceState: Bundle?) {
    }

    @RequiresApi(Build.VERSION_CODES.O)
    override fun initView() {

        binding.titleBar.backLayout.visibility = View.VISIBLE
        binding.titleBar.ivBack.setImageResource(R.mipmap.back_left)
        binding.titleBar.tvTitle.text = "退款詳情"

        binding.titleBar.backLayout.setOnClickListener { onBackClick(it) }
        binding.refreshLayout.setOnRefreshListener {
           onRefreshDetail(it)
        }
        imageAdapter = ImageListAdapter()
        binding.rvImages.setLayoutManager(LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL,false))
        binding.rvImages.setAdapter(imageAdapter)
    }

    private fun onRefreshDetail(it: RefreshLayout) {
        // Closes the refresh indicator after a 3000 ms delay, whether or not the reload has
        // answered by then.
        it.finishRefresh(3000)
        loadDetail(refundId)
    }

    @RequiresApi(Build.VERSION_CODES.O)
    override fun initData() {
        intent.getStringExtra("id")?.let { refundId = it }
        showLoading()
        loadDetail(refundId)
    }
    @RequiresApi(Build.VERSION_CODES.O)
    private fun loadDetail(id: String) {
        // The presenter calls back with the activity and the parsed detail; in this class only
        // showDetail hides the loading dialog.
        presenter.loadRefundDetail(id) { activity, detail -> showDetail(activity, detail) }
    }

    private fun showDetail(activity: RefundDetailActivity, detail: RefundDetail) {
        hideLoading()
        imageList.clear()
        binding.tvOrderNo.text = detail.order_no
        binding.tvOpinion.text = detail.opinion
        binding.tvAddTime.text =   DateFormatter.format(detail.add_time)
        // The reply label and message are shown only for a non-empty reply_message, so an
        // unanswered refund shows no empty reply row.
        if (detail.reply_message.isNotEmpty()){
            binding.tvReplyLabel.visibility = View.VISIBLE
            binding.tvReplyMessage.visibility = View.VISIBLE
            binding.tvReplyMessage.text = detail.reply_message
        }else{
            binding.tvReplyLabel.visibility = View.GONE
            binding.tvReplyMessage.visibility = View.GONE
        }
        // A reply_time of "0" hides the reply time row; the text below is still set from
        // reply_time.toLong() in both cases.
        if (detail.reply_time!="0"){
            Log.d("test","no")
            binding.tvReplyTime.visibility = View.VISIBLE
            binding.tvReplyTimeLabel.visibility = View.VISIBLE
        }else{
            Log.d("test","yes")
             binding.tvReplyTime.visibility = View.GONE
            binding.tvReplyTimeLabel.visibility = View.GONE
        }
         binding.tvReplyTime.text = DateFormatter.format(detail.reply_time.toLong())
        // A status other than 0, 1 or 2 matches no branch, so the status text and colour from the
        // previous load stay as they were.
        when(detail.status){
            0->{
                binding.tvStatus.text = "審核中"
                binding.tvStatus.setTextColor(getColor(R.color.wait))
            }
            1->{
                binding.tvStatus.text = "已通過"
                binding.tvStatus.setTextColor(getColor(R.color.open))

            }
            2->{
                binding.tvStatus.text = "已駁回"
                binding.tvStatus.setTextColor(getColor(R.color.red))

            }
        }
        Log.d("test","images=${detail.images}")
        // "a,b" gives two entries. An empty images string gives none.
        detail.images.split(",").filter { it.isNotEmpty() }.forEach {
            imageList.add(it)
        }
        Log.d("test","imageList=$imageList")
        // A new ArrayList is passed so the adapter never shares imageList, which the next
        // showDetail clears.
        imageAdapter.submitList(ArrayList(imageList))


    }

    override fun setListener() {
    }
    private fun onBackClick(view: View) {

        finish()
    }
}
