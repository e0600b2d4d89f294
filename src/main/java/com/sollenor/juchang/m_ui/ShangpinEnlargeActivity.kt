/*
 * Shows images full screen in a pager: the string list in the testdata extra feeds MediaAdapter2,
 * paging starts at the position extra (0 when absent), and tapping any page closes the screen.
 */
package com.sollenor.juchang.m_ui

import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import app.adapter.MediaAdapter2
import listener.ImagePageListener
import databinding.ShangpinEnlargeBinding

class ShangpinEnlargeActivity : AppCompatActivity() {
    lateinit var viewBinding: ShangpinEnlargeBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding = ShangpinEnlargeBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)
        val testData = intent.getStringArrayListExtra("testdata")
        val position = intent.getIntExtra("position", 0)
        Log.d("test","testData=$testData")
        // 适配器
        val adapter = MediaAdapter2(testData, object : ImagePageListener {
            override fun onItemClick(position: Int) {
                finish()
            }
        })
        viewBinding.viewPager.adapter = adapter
        // Set after the adapter is attached so the pager has pages to jump to.
        viewBinding.viewPager.currentItem = position
    }
    override fun onStart() {
        super.onStart()
        // Reapplied on every onStart so the bars hide again whenever the screen becomes visible;
        // the system clears the hide-navigation flag after user interaction.
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or // hide nav bar
                View.SYSTEM_UI_FLAG_FULLSCREEN or // hide status bar
                View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
    }
}
