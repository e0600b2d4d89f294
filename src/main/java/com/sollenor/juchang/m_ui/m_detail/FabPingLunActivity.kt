/*
 * Lets the user rate one item, named by pingfen_id, with stars only. initData shows the title and
 * thumbnail from the Intent and wires the rating bar to the label and to the submit button's
 * opacity. On submit, the star count is posted with empty review text, and the screen closes when
 * the reply arrives.
 */
package com.sollenor.juchang.m_ui.m_detail

import android.os.Bundle
import android.view.View
import app.api.request.FeedbackRequest
import app.ui.ImageLoader
import base.BaseActivity
import com.sollenor.juchang.R
import databinding.ActivityFabPingLunBinding
import storage.KvStore

class FabPingLunActivity :
    BaseActivity<FeedbackRequest<FabPingLunActivity>, ActivityFabPingLunBinding>(R.layout.activity_fab_ping_lun) {
    var pingfenId: Int = 0
    override fun initData() {
        val pingfenThumb = getIntent().getStringExtra("pingfen_thumb")
        val pingfenTitle = getIntent().getStringExtra("pingfen_title")
        // With no id extra this stays 0, and the screen still opens and can post with id 0.
        pingfenId = getIntent().getIntExtra("pingfen_id", 0)
        binding.titleText.text = pingfenTitle
        ImageLoader.loadImageWithOptions(binding.pingfenImage, pingfenThumb, 5)
        // Shared across callbacks: once a star was picked, the rating can no longer drop to 0
        var isSelStar = false
        binding.ratingBar.setOnRatingEnsureChangeListener({ num: Int ->

            if (num > 0) {
                isSelStar = true
                // The button becomes fully opaque on the first star picked and stays that way.
                binding.submitButton.alpha = 1f
            }
            if (num == 0 && isSelStar) {
                // Clearing all stars after a rating was chosen puts the bar back to one star, so a
                // rating once chosen never returns to 0.
                binding.ratingBar.num = 1
            }
            // Each star count from 1 to 5 has its own label string; 0 leaves the label unchanged.
            when (num) {
                1 -> binding.ratingLabel.setText(getString(R.string.str_wzx))
                2 -> binding.ratingLabel.setText(getString(R.string.str_hhnk))
                3 -> binding.ratingLabel.setText(getString(R.string.str_fc))
                4 -> binding.ratingLabel.setText(getString(R.string.str_mdh))
                5 -> binding.ratingLabel.setText(getString(R.string.str_wmy))
            }
        })
    }

    override fun initView() {
    }

    override fun initState(savedInstanceState: Bundle?) {
    }

    override fun initListeners() {
        binding.backButton.setOnClickListener(View.OnClickListener { v: View? -> finish() })
        binding.submitButton.setOnClickListener(View.OnClickListener { v: View? ->
            // The stars alone are posted as the rating (no star: nothing is sent); then the screen closes.
            if (binding.ratingBar.num > 0) presenter.postFeedback(KvStore.get().getInt("sysId", 0).toString(), pingfenId, "", binding.ratingBar.num) { activity, _ -> activity.finish() }
        })
    }
}
