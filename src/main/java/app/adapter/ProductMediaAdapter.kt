/*
 * Shows product media URLs as rows whose height equals the screen width. URLs containing ".mp4"
 * get an ExoPlayer-backed PlayerView with mute and play buttons; any other URL is loaded as an
 * image with Glide. The adapter keeps a single player field that each video bind replaces, while
 * every row's buttons and listener act on the player attached to that row's own view. Tapping a
 * row opens ShangpinEnlargeActivity with the full URL list and the tapped position, then pauses
 * that row's player. A row leaving the window also pauses.
 */
package app.adapter

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.media3.common.MediaItem
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.PlayerView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.sollenor.juchang.R
import com.sollenor.juchang.m_ui.ShangpinEnlargeActivity
import app.databinding.ProductMediaBinding

class ProductMediaAdapter : RecyclerView.Adapter<ProductMediaAdapter.MediaViewHolder>() {
    /**
     * getItemCount and onBindViewHolder both read this list, so assigning new contents needs a
     * notify call before the rows change.
     */
    var mediaUrls: MutableList<String> = mutableListOf()
    /**
     * This list is refilled from mediaUrls on every bind and sent to the enlarge screen, so that
     * screen sees the list as of the most recent bind.
     */
    var shownUrls: ArrayList<String> = ArrayList()
    /**
     * Holds only the player built by the latest video bind; players for other rows are reached
     * through their PlayerView.
     */
    private var player: ExoPlayer? = null
    /**
     * Holds the binding from the latest onCreateViewHolder call. The player listener and the row
     * click handler toggle playButton through the holder's own binding, not through this one.
     */
    private lateinit var viewBinding: ProductMediaBinding

    /**
     * playerView and playButton are exposed so the adapter's tap and detach handlers can pause the
     * player and show the button.
     */
    inner class MediaViewHolder(private val binding: ProductMediaBinding) : RecyclerView.ViewHolder(binding.root) {
        var playerView: PlayerView = binding.playerViewTop
        var playButton: View = binding.playButton
        fun bind(item: String) {
            // Both views take the screen width in pixels as their height. For example, a
            // 1080-pixel-wide screen gives 1080-pixel-tall media.
            binding.imageView.layoutParams.height = binding.root.resources.displayMetrics.widthPixels
            binding.playerViewTop.layoutParams.height = binding.root.resources.displayMetrics.widthPixels
            // This is a substring test, so "a.mp4?x=1" and any URL with ".mp4" anywhere in it get
            // the video layout.
            if (item.contains(".mp4")) {
                // 视频布局
                binding.imageView.visibility = View.GONE
                binding.playerViewTop.visibility = View.VISIBLE
                binding.muteButton.visibility = View.VISIBLE
                binding.playButton.visibility = View.VISIBLE
                // 静音按钮点击事件
                binding.muteButton.setOnClickListener {
                    binding.playerViewTop.player?.let {
                        // A volume of 0 counts as muted. The player starts at 1f, so the first tap
                        // sets 0 and shows te7, and the next tap restores 1f and shows te8.
                        if (it.volume == 0f) {
                            binding.muteButton.setImageResource(R.drawable.te8)
                            it.volume = 1f
                        } else {
                            binding.muteButton.setImageResource(R.drawable.te7)
                            it.volume = 0f
                        }
                    }
                }
                // 播放按钮点击事件
                binding.playButton.setOnClickListener {
                    binding.playerViewTop.player?.play()
                }
                // The adapter keeps a single player reference. Each video bind replaces it, and
                // the mute handler reads this row's player view at click time, so it acts on this
                // row's player.
                binding.playerViewTop.player?.release()
                player = ExoPlayer.Builder(binding.root.context).build()
                binding.playerViewTop.setShowRewindButton(false)
                binding.playerViewTop.setShowNextButton(false)
                binding.playerViewTop.setShowPreviousButton(false)
                binding.playerViewTop.setShowFastForwardButton(false)
                binding.playerViewTop.player = player
                val mediaItem = MediaItem.fromUri(item)
                player!!.setMediaItem(mediaItem)
                // The media is prepared from the start, but because playWhenReady is false,
                // playback waits until the play button calls play().
                player!!.seekTo(0)
                player!!.playWhenReady = false
                player!!.prepare()
                // PlayerListener is an inner class of this holder, so its visibility changes go to
                // this row's play button.
                player!!.addListener(PlayerListener(this@ProductMediaAdapter))
            } else {
                // 图片布局
                binding.playerViewTop.visibility = View.GONE
                binding.imageView.visibility = View.VISIBLE
                binding.muteButton.visibility = View.GONE
                binding.playButton.visibility = View.GONE
                Glide.with(binding.imageView)
                    .load(item)
                    .into(binding.imageView)
            }
            // This replaces the handler set in the video branch with the same action; it is also
            // set on image rows, where the button is hidden.
            binding.playButton.setOnClickListener {
                binding.playerViewTop.player?.play()
            }
        }

        inner class PlayerListener(private val adapter: ProductMediaAdapter) : Player.Listener {
            override fun onIsPlayingChanged(isPlaying: Boolean) {
                super.onIsPlayingChanged(isPlaying)
                // isPlaying is also false while the player is paused, ended or buffering, so in
                // each of those states the play button comes back.
                if (isPlaying) {
                    binding.playButton.visibility = View.GONE
                } else {
                    binding.playButton.visibility = View.VISIBLE
                }
            }

            override fun onPlayerError(error: PlaybackException) {
                super.onPlayerError(error)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MediaViewHolder {
        viewBinding = ProductMediaBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return MediaViewHolder(viewBinding)
    }

    override fun onViewAttachedToWindow(holder: MediaViewHolder) {
        super.onViewAttachedToWindow(holder)
        val playerView = holder.playerView
        val player = playerView.player
    }

    /**
     * The position passed to the enlarge screen is captured here at bind time, not read when the
     * row is tapped.
     */
    override fun onBindViewHolder(holder: MediaViewHolder, position: Int) {
        holder.bind(mediaUrls[position])
        shownUrls.clear()
        for (item in mediaUrls) {
            shownUrls.add(item)
        }
        holder.itemView.setOnClickListener {
            val context = it.context
            val intent = Intent(context, ShangpinEnlargeActivity::class.java)
            // An ArrayList<String> matches putExtra's Serializable overload, so the list is sent
            // as a Serializable under "testdata".
            intent.putExtra("testdata", shownUrls)
            intent.putExtra("position", position)
            it.context.startActivity(intent)
            // Showing the button and pausing stops this row's video from playing behind the
            // enlarge screen.
            holder.playButton.visibility = View.VISIBLE
            holder.playerView.player?.pause()
        }
    }

    override fun onViewDetachedFromWindow(holder: MediaViewHolder) {
        super.onViewDetachedFromWindow(holder)
        // Detaching only pauses the player; it is neither released nor removed from the view.
        holder.playerView.player?.pause()
    }


    override fun getItemCount(): Int {
        return mediaUrls.size
    }
}
