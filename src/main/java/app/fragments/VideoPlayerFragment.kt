/*
 * Shows one pager item: a URL that contains ".mp4" plays in an ExoPlayer view, and any other URL
 * is loaded into the cover image with Glide. newInstance stores the url and position in the
 * arguments, and onViewCreated reads them back. Taps report (itemPosition, playPosition, played
 * flag) through callback, and syncPlayback lets the pager push a position and play state back into
 * the instance whose itemPosition matches. preparePlayer creates the player, onPause and onStop
 * pause it, and onDestroy releases it.
 */
package app.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.media3.common.MediaItem
import app.adapter.ImagePagerAdapter
import com.bumptech.glide.Glide
import com.sollenor.juchang.R
import databinding.FragmentVideoBinding
import androidx.media3.exoplayer.ExoPlayer

class VideoPlayerFragment : Fragment() {
    private lateinit var viewBinding: FragmentVideoBinding
    /**
     * Stays null for image items, which is why every player call goes through ?.
     */
    private var player: ExoPlayer? = null
    var callback: ImagePagerAdapter.OnPageClickListener? = null
    /**
     * Identifies this page both in callback reports and when matching syncPlayback calls.
     */
    private var itemPosition: Int? = null
    /**
     * Set only by a tap on the player view, so onCloseClick may report null.
     */
    private var playPosition: Long? = null

    companion object {
        /**
         * Putting the values in arguments lets a recreated fragment read them again in
         * onViewCreated.
         */
        fun newInstance(url: String, position: Int) = VideoPlayerFragment().apply {
            val bundle = Bundle().apply {
                putString("url", url)
                putInt("position", position)
            }
            arguments = bundle
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        viewBinding = FragmentVideoBinding.inflate(inflater, container, false)
        return viewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val url = arguments?.getString("url")
        // getInt returns 0 when the key is absent; the value is null only if arguments itself is
        // null.
        itemPosition = arguments?.getInt("position")
        if (url != null) {
            // Videos play inline; any other URL is shown as an image.
            when {
                // The substring test also matches "clip.mp4?t=1", but ".MP4" in upper case falls
                // to the image branch.
                url.contains(".mp4") -> {
                    preparePlayer(url)
                    viewBinding.coverImage.visibility = View.GONE
                }

                else -> {
                    viewBinding.playerView.visibility = View.GONE
                    viewBinding.playButton.visibility = View.GONE
                    viewBinding.muteButton.visibility = View.GONE
                    Glide.with(viewBinding.coverImage).load(url).into(viewBinding.coverImage)
                }
            }
        }
        // Listeners are bound in both branches; in the image branch the player controls are
        // already hidden.
        bindListeners()
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onPause() {
        super.onPause()
        // Pausing shows the play button again so the user can resume; onStop repeats this step.
        player?.run {
            pause()
            viewBinding.playButton.visibility = View.VISIBLE
        }
    }

    override fun onStop() {
        super.onStop()
        player?.run {
            pause()
            viewBinding.playButton.visibility = View.VISIBLE
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        player?.release()
    }

    /**
     * Despite its name, this resumes playback and hides the play button it was attached to.
     */
    private fun onPauseClick(v: View) {
        player?.apply {
            play()
            v.visibility = View.GONE
        }
    }

    private fun onMuteClick(v: View) {
        player?.apply {
            // Toggles between 0 and 1; any non-zero volume counts as unmuted.
            if (volume == 0F) {
                volume = 1F
                viewBinding.muteIcon.setImageResource(R.drawable.icon_video_voice)
            } else {
                volume = 0F
                viewBinding.muteIcon.setImageResource(R.drawable.icon_video_mute)
            }
        }
    }

    /**
     * Both branches pause here; the flag tells the receiver whether the video was playing before
     * the tap, so it can continue from playPosition.
     */
    private fun onPlayToggleClick(v: View) {
        player?.apply {
            viewBinding.playButton.visibility = View.VISIBLE
            playPosition = currentPosition
            if (isPlaying) {
                pause()
                callback?.onPageClick(itemPosition, playPosition, true)
            } else {
                pause()
                callback?.onPageClick(itemPosition, playPosition, false)
            }
        }
    }

    private fun onCloseClick(v: View) {
        callback?.onPageClick(itemPosition, playPosition, false)
    }

    private fun bindListeners() {
        viewBinding.apply {
            playButton.setOnClickListener { onPauseClick(it) }
            muteButton.setOnClickListener { onMuteClick(it) }
            playerView.setOnClickListener { onPlayToggleClick(it) }
            coverImage.setOnClickListener { onCloseClick(it) }
        }
    }

    /** Sets the page click callback (the full-screen pager hands it over this way). */
    fun setPageClickListener(listener: ImagePagerAdapter.OnPageClickListener?) {
        callback = listener
    }

    fun syncPlayback(itemPosition: Int?, isPlay: Boolean, playPosition: Long?) {
        // Calls for other pages are ignored; on a match the player seeks if a position was given
        // and resumes only when isPlay is true.
        if (itemPosition == this.itemPosition) {
            player?.apply {
                playPosition?.let { seekTo(it) }
                if (isPlay) {
                    play()
                    viewBinding.playButton.visibility = View.GONE
                }
            }
        }
    }

    private fun preparePlayer(url: String) {
        player = ExoPlayer.Builder(requireContext()).build().apply {
            viewBinding.playerView.player = this
            setMediaItem(MediaItem.fromUri(url))
            // With playWhenReady false the video loads but waits for the play button.
            playWhenReady = false
            prepare()
        }
    }
}
