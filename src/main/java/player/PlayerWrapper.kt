package player

import android.content.Context
import androidx.annotation.OptIn
import androidx.media3.common.util.UnstableApi
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.PlayerView

/**
 * The app's video player: a media3 ExoPlayer (every Player/ExoPlayer call goes to it) that can
 * also attach itself to a PlayerView. Built like ExoPlayer: PlayerWrapper.Builder(context).build().
 */
@OptIn(UnstableApi::class)
class PlayerWrapper private constructor(private val exoPlayer: ExoPlayer) : ExoPlayer by exoPlayer {

    /** Shows this player in the given view (the view's controls then drive it). */
    fun setPlayerView(view: PlayerView) {
        view.player = this
    }

    class Builder(private val context: Context) {
        fun build(): PlayerWrapper = PlayerWrapper(ExoPlayer.Builder(context).build())
    }
}
