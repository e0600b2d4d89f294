/*
 * Shows a static welfare screen: onCreate inflates the layout, switches the status bar to light
 * mode and makes the back container finish the activity, while onResume adds nothing to the base
 * behavior.
 */
package com.sollenor.juchang.m_ui

import utils.StatusBarUtils
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import com.sollenor.juchang.R

class MWelfareActivity : AppCompatActivity() {

    private fun onBackClicked(view: View) {
        finish()

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.setContentView(R.layout.m_activity_m_welfare)

        StatusBarUtils.setLightMode(this, true)

        val btnBack = findViewById<ConstraintLayout>(R.id.cl_back_umm)
        btnBack.setOnClickListener { view -> onBackClicked(view) }

    }

    override fun onResume() {
        super.onResume()


    }


}
