/*
 * Shows a list of media URLs, playing entries whose URL contains ".mp4" in a Media3 PlayerView and
 * loading the rest as images with Glide. Each video bind builds a new ExoPlayer for that row and
 * stores it in the adapter's player field. The attach and detach callbacks resume or pause the
 * row's own player. Tapping a row releases the player in that field before reporting the position
 * to closeListener.
 */
package app.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.media3.common.MediaItem
import androidx.media3.ui.PlayerView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.sollenor.juchang.R
import databinding.MediaItemBinding
import androidx.media3.exoplayer.ExoPlayer
import listener.ImagePageListener

class MediaAdapter2(
    private val mediaUrls: ArrayList<String>?,
    private val closeListener: ImagePageListener
) : RecyclerView.Adapter<MediaAdapter2.MediaViewHolder>() {


    inner class MediaViewHolder(private val binding: MediaItemBinding) :
        RecyclerView.ViewHolder(binding.root) {

        var playerView: PlayerView = binding.playerViewTop
        fun bind(item: String) {
            // Any URL containing ".mp4" anywhere in it is treated as video.
            if (item.contains(".mp4")) {
                binding.mediaImage.visibility = View.GONE
                binding.playerViewTop.visibility = View.VISIBLE
                binding.muteButton.visibility = View.VISIBLE

                binding.muteButton.setOnClickListener {

                    // Reads this row's player at click time.
                    binding.playerViewTop.player?.let { currentPlayer ->
                        val currentVolume = currentPlayer.volume
                        // Toggles between silence and full volume: a volume of 0 becomes 1 with
                        // the ic5 icon, and any other volume becomes 0 with the ic6 icon.
                        if (currentVolume == 0f) {
                            binding.muteButton.setImageResource(R.drawable.xq_unsound_ic5)
                            currentPlayer.setVolume(1f) // 设置为正常音量
                        } else {
                            binding.muteButton.setImageResource(R.drawable.xq_unsound_ic6)
                            currentPlayer.setVolume(0f) // 设置为静音
                        }
                    }
                }



                // Releases a player left on a recycled view before a new one takes its place.
                binding.playerViewTop.player?.release()
                player = ExoPlayer.Builder(binding.root.context).build().apply {

                    // Hides the skip and seek buttons in the player controls.
                    playerView.setShowRewindButton(false)
                    playerView.setShowNextButton(false)
                    playerView.setShowPreviousButton(false)
                    playerView.setShowFastForwardButton(false)


                    binding.playerViewTop.player = this

                    val mediaItem = MediaItem.fromUri(item)
                    this.setMediaItem(mediaItem)
                    // Starts at the beginning and plays as soon as preparation finishes.
                    this.seekTo(0) // 从头开始播放
                    this.setPlayWhenReady(true)
                    this.prepare()
                }
            } else {
                binding.playerViewTop.visibility = View.GONE
                binding.mediaImage.visibility = View.VISIBLE
                binding.muteButton.visibility = View.GONE


                Glide.with(binding.mediaImage).load(item).into(binding.mediaImage)

            }

        }
    }

    override fun onBindViewHolder(holder: MediaViewHolder, position: Int) {
        // A null URL list gives a count of 0, so no rows are bound in that case.
        mediaUrls?.get(position)?.let {
            holder.bind(it)
            // Calls release() on the shared player before reporting the tapped position to the listener.
            holder.itemView.findViewById<ConstraintLayout>(R.id.mediaLayout).setOnClickListener {
                player?.release()
                // Reports the position captured when the row was bound.
                closeListener.onItemClick(position)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MediaViewHolder {
        val binding = MediaItemBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return MediaViewHolder(binding)
    }

    override fun getItemCount(): Int = mediaUrls?.size ?: 0
    /**
     * Refers to the player built by the most recent video bind; each new video bind overwrites it.
     */
    var player: ExoPlayer? = null

    override fun onViewAttachedToWindow(holder: MediaAdapter2.MediaViewHolder) {
        super.onViewAttachedToWindow(holder)
        // Resumes playback when a row comes back into view; the safe call skips rows with no
        // player.
        holder.playerView.player?.play()
    }

    override fun onViewDetachedFromWindow(holder: MediaAdapter2.MediaViewHolder) {
        super.onViewDetachedFromWindow(holder)
        holder.playerView.player?.pause()
    }


}
