/*
 * Collects a star rating and a written review for one novel and posts them as feedback. start
 * packs the novel id, name and cover into the Intent, and initView reads them back, closing at
 * once when the id is 0. initData wires the rating bar so that the label and the submit button
 * follow the chosen stars. On submit, the trimmed text must be 10 to 500 characters long and the
 * rating above 0. Then the feedback is posted with the stored sysId, the bottom bar of the open
 * comment screen is hidden, and this screen closes.
 */
package com.sollenor.juchang.m_ui.m_comment

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import app.api.request.FeedbackRequest
import base.BaseActivity
import com.sollenor.juchang.R
import databinding.ActivityCommentBinding
import databinding.ActivityScoreBinding
import storage.KvStore
import toast.ToastUtils

class ScoreActivity : BaseActivity<FeedbackRequest<ScoreActivity>, ActivityScoreBinding>(R.layout.activity_score) {
    var novelId = 0
    var bookName: String? = ""
    var bookImage: String? = ""

    override fun initData() {
        // Shared across callbacks: once a star was picked, the rating can no longer drop to 0
        var isSelStar = false
        binding.ratingBar.setOnRatingEnsureChangeListener { num: Int ->
            if (num > 0) {
                isSelStar = true
                // The pink background is set the first time a star is picked and never set back,
                // even if the rating is later cleared.
                binding.submitButton.setBackgroundResource(R.drawable.btn_bg_pink)
            }
            if (num == 0 && isSelStar) {
                // Clearing the last star after a rating was chosen snaps the bar back to one star,
                // so a chosen rating never returns to 0.
                binding.ratingBar.setNum(1)
            }
            // A value of 0, or one outside 1..5, leaves the previous label text in place.
            when (num) {
                1 -> binding.ratingLabel.text = getString(R.string.str_score_level_1)
                2 -> binding.ratingLabel.text = getString(R.string.str_score_level_2)
                3 -> binding.ratingLabel.text = getString(R.string.str_score_level_3)
                4 -> binding.ratingLabel.text = getString(R.string.str_score_level_4)
                5 -> binding.ratingLabel.text = getString(R.string.str_score_level_5)
            }
        }
    }

    override fun initState(savedInstanceState: Bundle?) {}

    override fun initView() {
        // The key must match the one written in start; a missing id reads as 0 and closes the
        // screen before any view is filled.
        novelId = intent.getIntExtra("novel_id", 0)
        if (novelId == 0) {
            finish()
            return
        }
        bookName = intent.getStringExtra("BOOK_NAME")
        bookImage = intent.getStringExtra("BOOK_IMAGE")
        binding.bookImage = bookImage
        binding.bookNameView.text = bookName
    }

    override fun initListeners() {
        binding.backButton.setOnClickListener { finish() }
        binding.submitButton.setOnClickListener {
            val content = binding.contentInput.text.toString()
            // Length is checked on the trimmed text, but the untrimmed text is what gets posted;
            // for example, "  abc  " trims to 3 characters and is rejected.
            if (content.trim().length < 10) {
                ToastUtils.show(getString(R.string.str_not_less_than_num))
                return@setOnClickListener
            }
            if (content.trim().length > 500) {
                ToastUtils.show(getString(R.string.str_not_more_than))
                return@setOnClickListener
            }
            // With no star chosen the tap does nothing and shows no message.
            if (binding.ratingBar.num > 0) {
                // If sysId was never stored, the default 0 is sent as the string "0".
                val sysId = KvStore.getInstance().getInt("sysId", 0)
                // The reply's arguments are ignored; the bottom bar is hidden only if
                // MCommentActivity.getActivity() returns an instance.
                repository.postFeedback(
                    sysId.toString(),
                    novelId,
                    content,
                    binding.ratingBar.num
                ) { _, _ ->
                    val mCommentActivity = MCommentActivity.getActivity()

                    (mCommentActivity?.binding as ActivityCommentBinding?)?.bottomBar?.visibility =
                        View.GONE

                    finish()
                }
            }
        }
    }

    companion object {
        /**
         * The extra keys must stay in step with the ones initView reads.
         */
        fun start(context: Context, novelId: Int, bookName: String?, bookImage: String?) {
            val intent = Intent(context, ScoreActivity::class.java)
            intent.putExtra("novel_id", novelId)
            intent.putExtra("BOOK_NAME", bookName)
            intent.putExtra("BOOK_IMAGE", bookImage)
            context.startActivity(intent)
        }
    }
}
