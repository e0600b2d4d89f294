/*
 * Collects a reason for reporting one comment from three groups of choices and submits it through
 * the presenter. The comment id, report type and identify type arrive as intent extras written by
 * `start`. The three adapters share one listener, so picking an entry in any group clears the
 * other two groups and stores its text in `selectedReason`. Submitting needs a non-empty selection
 * and a non-zero comment id, and the screen closes after the server callback.
 */
package com.sollenor.juchang.m_ui.m_comment

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import app.api.request.FeedbackRequest
import com.sollenor.juchang.R
import com.sollenor.juchang.m_adapter.ReportAdapter
import databinding.ActivityReportBinding
import storage.KvStore
import base.BaseActivity

class ReportActivity : BaseActivity<FeedbackRequest<ReportActivity>, ActivityReportBinding>(R.layout.activity_report)
{
    var reasonAdapter:ReportAdapter?=null
    var subReasonAdapter:ReportAdapter?=null
    var detailAdapter:ReportAdapter?=null
    var commentId=0
    var reportType=0
    var identifyType=0
    var reasons: List<String> = ArrayList()
    var subReasons: List<String> = ArrayList()
    var detailReasons: List<String> = ArrayList()

    /**
     * Empty means nothing has been picked yet, and submit stops in that case.
     */
    var selectedReason: String = ""

    private fun onBackClick(v: View) {
        finish()
    }

    private fun onSubmitClick(v: View) {
        // Shows a message and returns when no reason has been selected.
        if (selectedReason == "") {
            KvStore.showMessage("\u8acb\u9078\u64c7\u8209\u5831\u5167\u5bb9")
            return
        }
        // With commentId 0 the click does nothing more; start already refuses to launch for 0.
        if (commentId != 0) {
            // The stored "sysId" (0 if missing) is sent as the reporting user id, together with
            // the chosen reason text.
            val sysId = KvStore.get().getInt("sysId", 0)
            presenter.reportSubmission("$sysId",selectedReason,commentId,reportType,identifyType){_,_->
                KvStore.showMessage(getString(R.string.my_reported_tip))
                finish()
            }
        }
    }

    val clickListener = object : ReportAdapter.OnItemSelectedListener {
        override fun onSelected(source: Int, content: String) {
            // source is the group index given to each ReportAdapter (0, 1 or 2). Only the other
            // two groups are cleared, so at most one entry across all groups stays selected.
            when (source) {
                0 -> {
                    subReasonAdapter?.clearSelection()
                    detailAdapter?.clearSelection()
                }
                1 -> {
                    reasonAdapter?.clearSelection()
                    detailAdapter?.clearSelection()
                }
                2 -> {
                    reasonAdapter?.clearSelection()
                    subReasonAdapter?.clearSelection()
                }
            }
            selectedReason = content
        }
    }

    override fun initListeners() {
        reasons = listOf(
            getString(R.string.my_report_fraud),
            getString(R.string.my_report_violation),
            getString(R.string.my_report_copyright),
            getString(R.string.my_report_other)
        )

        subReasons = listOf(
            getString(R.string.my_report_sub_reason1),
            getString(R.string.my_report_sub_reason2)
        )

        detailReasons = listOf(
            getString(R.string.my_report_detail_reason1),
            getString(R.string.my_report_detail_reason2),
            getString(R.string.my_report_detail_reason3),
            getString(R.string.my_report_detail_reason4),
            getString(R.string.my_report_detail_reason5),
            getString(R.string.my_report_detail_reason6)
        )

        // The group indexes passed here are what clickListener receives as source.
        reasonAdapter = ReportAdapter(reasons,0)
        binding.reasonList.adapter = reasonAdapter
        subReasonAdapter = ReportAdapter(subReasons,1)
        binding.subReasonList.adapter = subReasonAdapter
        detailAdapter = ReportAdapter(detailReasons,2)
        binding.detailReasonList.adapter = detailAdapter
    }

    override fun initViews() {
        // The defaults match those in start: 0 for a missing comment id, and 1 for both types.
        commentId = intent.getIntExtra("COMMENT_ID",0)
        reportType = intent.getIntExtra("report_type",1)
        identifyType=intent.getIntExtra("identify_type",1)
        // Each group shows its reasons in two columns.
        binding.reasonList.layoutManager = GridLayoutManager(this, 2)
        binding.subReasonList.layoutManager = GridLayoutManager(this, 2)
        binding.detailReasonList.layoutManager = GridLayoutManager(this, 2)
    }

    override fun onRestoreState(savedInstanceState: Bundle?) {
        // All three groups use the same listener, so their selections stay exclusive.
        reasonAdapter?.setListener(clickListener)
        subReasonAdapter?.setListener(clickListener)
        detailAdapter?.setListener(clickListener)
    }
    override fun bindEvents() {
        binding.btnBack.setOnClickListener { onBackClick(it) }
        binding.btnSubmit.setOnClickListener { onSubmitClick(it) }
    }

    companion object {
        fun start(mContext: Context, commentId: Int,type:Int=1,identifyType:Int=1) {
            // A zero comment id starts no screen.
            if (commentId == 0) { return }
            mContext.startActivity(Intent(mContext, ReportActivity::class.java).apply {
                putExtra("COMMENT_ID", commentId)
                putExtra("report_type",type)
                putExtra("identify_type",identifyType)
            })
        }
    }
}
