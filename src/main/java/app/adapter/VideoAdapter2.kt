package app.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.TextureView
import android.view.View
import android.view.ViewGroup
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.recyclerview.widget.RecyclerView
import bindings.FragmentVideoBinding
import com.bumptech.glide.Glide
import com.sollenor.juchang.R
import androidx.media3.exoplayer.ExoPlayer

/**
 * Each URL ending in ".mp4" is shown as video; any other URL is loaded as an image. All items
 * share one player and one viewBinding.
 */
class VideoAdapter2(
    val context: Context
) : RecyclerView.Adapter<VideoAdapter2.VideoViewHolder>() {

    /**
     * This holds the binding of the most recently inflated item. seekTo and
     * onViewDetachedFromWindow show or hide that item's play button.
     */
    lateinit var viewBinding: FragmentVideoBinding
    var urls: List<String> = listOf()


    interface OnVideoClickListener {
        fun onPlayStateChanged(isPlaying: Boolean, url: String, pasuePosition: Long)
    }

    var player: ExoPlayer? = null
    private var playerHolder: VideoViewHolder? = null
    /**
     * Set to false when the play button starts playback, and back to true when seekTo shows the
     * button.
     */
    var playbackActive: Boolean = true

    var clickListener: OnVideoClickListener? = null
    var autoPlay = false;// 是否自动播放

    override fun getItemCount(): Int {
        return urls.size
    }

    override fun onBindViewHolder(holder: VideoViewHolder, position: Int) {
        holder.bind(urls[position])

        // Tapping a video pauses it and reports true with the current position, or calls play() if it
        // was not playing. Tapping an image reports false with position 0.
        holder.itemView.setOnClickListener {
            val item = urls[position]
            if (item.endsWith(".mp4")) {
                val videoPlayer = player
                if (videoPlayer != null) {
                    if (videoPlayer.isPlaying()) {
                        videoPlayer.pause()
                        clickListener?.onPlayStateChanged(
                            true,
                            urls[position],
                            videoPlayer.getCurrentPosition()
                        )

                    } else {
                        videoPlayer.play()
                    }
                }
            } else {
                clickListener?.onPlayStateChanged(false, urls[position], 0)
            }

            // The play button gets its handler only after the item has been tapped once.
            holder.binding.playButton.setOnClickListener {
                val videoPlayer = player
                if (videoPlayer != null) {
                    videoPlayer.play()
                    playbackActive = false;
                    it.visibility = View.GONE;
                }
            }
        }

        holder.binding.volumeButton.setOnClickListener {
            val videoPlayer = player
            if (videoPlayer != null) {
                // Volume toggles between 0f and 1f. Any K() value other than exactly 0f counts as
                // unmuted.
                if (videoPlayer.volume == 0f) {
                    videoPlayer.setVolume(1f) // Set volume to 1 (unmute)
                    holder.binding.volumeIcon.setImageResource(R.drawable.ic_baseline_volume_on_24)
                } else {
                    videoPlayer.setVolume(0f) // Set volume to 0 (mute)
                    holder.binding.volumeIcon.setImageResource(R.drawable.ic_baseline_volume_off_24)
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VideoViewHolder {
        viewBinding =
            FragmentVideoBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return VideoViewHolder(viewBinding)
    }

    /**
     * When a video item comes back on screen, the player is prepared again only if it holds an
     * error.
     */
    override fun onViewAttachedToWindow(holder: VideoViewHolder) {
        super.onViewAttachedToWindow(holder)
        val item = urls[holder.absoluteAdapterPosition]
        if (item.endsWith(".mp4")) {

            val videoPlayer = player
            if (videoPlayer != null) {
                if (videoPlayer.getPlayerError() != null) {
                    videoPlayer.prepare()
                }
            }

        }
    }

    /**
     * A video leaving the screen is paused and its play button is shown again.
     */
    override fun onViewDetachedFromWindow(holder: VideoViewHolder) {
        super.onViewDetachedFromWindow(holder)
        val item = urls[holder.absoluteAdapterPosition]
        if (item.endsWith(".mp4")) {
            player?.pause()
            viewBinding.playButton.setVisibility(View.VISIBLE);
        }
    }

    override fun onViewRecycled(holder: VideoViewHolder) {
        super.onViewRecycled(holder)
        // release() runs here for the holder the player draws into, on detach from the RecyclerView, and
        // in releasePlayer().
        if (holder === playerHolder) player?.release()
    }
    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        player?.release()
    }

    fun releasePlayer() {
        player?.release()
    }

    /**
     * The player moves to currentWindow. With showPlayBtn false, play() is called and the button is
     * hidden; otherwise the button is shown and playbackActive resets.
     */
    fun seekTo(currentWindow: Long, showPlayBtn: Boolean) {
        val videoPlayer = player
        if (videoPlayer != null) {
            player?.seekTo(currentWindow)
            if (!showPlayBtn) {
                player?.play()
                viewBinding.playButton.setVisibility(View.GONE);
            } else {
                viewBinding.playButton.setVisibility(View.VISIBLE);
                playbackActive = true;
            }
        }
    }

    /**
     * Every bind of a video builds a new player, releases the old one and replaces `player`, so
     * only the latest one is controlled by this adapter.
     */
    private fun preparePlayer(item: String, textureView: TextureView) {
        val exoPlayer = ExoPlayer.Builder(context).build()
        val mediaItem = MediaItem.fromUri(item)
        exoPlayer.setMediaItem(mediaItem)
        // Prepared with playWhenReady false, so nothing plays until the user or seekTo starts it.
        exoPlayer.setPlayWhenReady(false)
        exoPlayer.setRepeatMode(Player.REPEAT_MODE_ONE)
        exoPlayer.prepare()
        player?.release()
        player = exoPlayer
        // The output goes to the bound item's TextureView.
        exoPlayer.setVideoTextureView(textureView)

        val textureView2 = viewBinding.playerThumb;
    }

    inner class VideoViewHolder(
        val binding: FragmentVideoBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        val textureView: TextureView = binding.playerThumb

        fun bind(item: String) {

            if (item.endsWith(".mp4")) {
                binding.coverImage.setVisibility(View.GONE)
                binding.playerThumb.setVisibility(View.VISIBLE)
                binding.volumeButton.setVisibility(View.VISIBLE)
                preparePlayer(item, binding.playerThumb)
                playerHolder = this

            } else {

                binding.playerThumb.setVisibility(View.GONE)
                binding.coverImage.setVisibility(View.VISIBLE)
                binding.volumeButton.setVisibility(View.GONE)
                binding.playButton.setVisibility(View.GONE);
                Glide.with(binding.coverImage)
                    .load(item).into(binding.coverImage)

            }

        }

    }

}
