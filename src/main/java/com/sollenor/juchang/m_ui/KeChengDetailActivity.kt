/*
 * Displays the course detail layout with no further setup; the companion's loadCoverImage takes a
 * player and an image URL but leaves both untouched.
 */
package com.sollenor.juchang.m_ui

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.sollenor.juchang.R
import androidx.media3.exoplayer.ExoPlayer

class KeChengDetailActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_ke_cheng_detail)
    }
    companion object {
        fun loadCoverImage(exoPlayer: ExoPlayer, imageUrl: String) {
            // No-op.
        }
    }
}
