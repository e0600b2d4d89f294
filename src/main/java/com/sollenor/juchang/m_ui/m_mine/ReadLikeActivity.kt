/*
 * Lets the user pick one of three reading channels, shown as the checkboxes cbBook, cbMale and
 * cbFemale. The choice is stored per user in KvStore under the user id followed by
 * "sel_frequency", as 0, 1 or 2. initViews checks the stored box and the click handlers keep the
 * three boxes exclusive. Confirm writes the index, switches HomeFragment3 to the same channel and
 * finishes. The handlers live in the companion and reach the views through the activity passed to
 * them.
 */
package com.sollenor.juchang.m_ui.m_mine

import android.os.Bundle
import base.BaseActivity
import com.sollenor.juchang.MyApplication
import com.sollenor.juchang.R
import databinding.ActivityReadLikeBinding
import app.home.HomeFragment3
import app.api.request.BaseRepository
import session.UserInfoManager
import storage.KvStore

class ReadLikeActivity : BaseActivity<BaseRepository<ReadLikeActivity>, ActivityReadLikeBinding>(R.layout.activity_read_like) {

    override fun initListeners() {
        initToolbar(getString(R.string.read_likes))
        getBinding().btnConfirm.setOnClickListener { onConfirmClick(this) }
        bindClickListeners()
    }

    override fun initData() {}

    override fun initViews() {
        // A missing key yields 0, so a new user starts on the book box; a stored value outside
        // 0..2 leaves every box unchecked.
        val idx = KvStore.getInstance().getInt(UserInfoManager.getUserId() + "sel_frequency", 0)
        when (idx) {
            0 -> getBinding().cbBook.isChecked = true
            1 -> getBinding().cbMale.isChecked = true
            2 -> getBinding().cbFemale.isChecked = true
        }
    }

    override fun initIntent(savedInstanceState: Bundle?) {}

    fun bindClickListeners() {
        getBinding().cbFemale.setOnClickListener { onFemaleCheckClick(this) }
        getBinding().layoutFemale.setOnClickListener { onFemaleLabelClick(this) }
        getBinding().cbMale.setOnClickListener { onMaleCheckClick(this) }
        getBinding().layoutMale.setOnClickListener { onMaleLabelClick(this) }
        getBinding().cbBook.setOnClickListener { onBookCheckClick(this) }
        getBinding().layoutBook.setOnClickListener { onBookLabelClick(this) }
    }

    companion object {

        /**
         * The tap has already toggled this box itself, so this only clears the other two; if the
         * tap unchecked it, no box stays checked.
         */
        private fun onFemaleCheckClick(activity: ReadLikeActivity) {
            activity.binding.cbMale.isChecked = false
            activity.binding.cbBook.isChecked = false
        }

        /**
         * Tapping the row, unlike the box, logs a tracker click and forces this box on whatever
         * its previous state.
         */
        private fun onFemaleLabelClick(activity: ReadLikeActivity) {
            MyApplication.getTracker().click("女频小说点击量")
            activity.binding.cbFemale.isChecked = true
            activity.binding.cbMale.isChecked = false
            activity.binding.cbBook.isChecked = false
        }

        /**
         * Box tap for the male channel; the same clearing rule as the female box applies.
         */
        private fun onMaleCheckClick(activity: ReadLikeActivity) {
            activity.binding.cbFemale.isChecked = false
            activity.binding.cbBook.isChecked = false
        }

        /**
         * Row tap for the male channel: logs a click and leaves only cbMale checked.
         */
        private fun onMaleLabelClick(activity: ReadLikeActivity) {
            MyApplication.getTracker().click("男频小说点击量")
            activity.binding.cbFemale.isChecked = false
            activity.binding.cbMale.isChecked = true
            activity.binding.cbBook.isChecked = false
        }

        /**
         * Box tap for the book channel, clearing the other two.
         */
        private fun onBookCheckClick(activity: ReadLikeActivity) {
            activity.binding.cbMale.isChecked = false
            activity.binding.cbFemale.isChecked = false
        }

        /**
         * Row tap for the book channel: logs a click and leaves only cbBook checked.
         */
        private fun onBookLabelClick(activity: ReadLikeActivity) {
            MyApplication.getTracker().click("图书点击量")
            activity.binding.cbFemale.isChecked = false
            activity.binding.cbMale.isChecked = false
            activity.binding.cbBook.isChecked = true
        }

        /**
         * Each checked box writes its own index and selects that channel. Because the handlers
         * keep the boxes exclusive, at most one branch runs. With no box checked, nothing is saved
         * and the screen still finishes.
         */
        private fun onConfirmClick(activity: ReadLikeActivity) {
            if (activity.binding.cbBook.isChecked) {
                KvStore.getInstance().putInt(UserInfoManager.getUserId() + "sel_frequency", 0)
                HomeFragment3.requireInstance().selectChannel(0)
            }
            if (activity.binding.cbMale.isChecked) {
                KvStore.getInstance().putInt(UserInfoManager.getUserId() + "sel_frequency", 1)
                HomeFragment3.requireInstance().selectChannel(1)
            }
            if (activity.binding.cbFemale.isChecked) {
                KvStore.getInstance().putInt(UserInfoManager.getUserId() + "sel_frequency", 2)
                HomeFragment3.requireInstance().selectChannel(2)
            }
            activity.finish()
        }
    }
}
