/*
 * Maps a numeric auth_type to a screen launch, using each target activity's own start helper or a
 * plain Intent, and then always calls statusApi.loadStatus with auth_id.
 */
package app.ui

import android.content.Context
import android.content.Intent
import android.util.Log
import com.sollenor.juchang.MyApplication
import com.sollenor.juchang.WebActivity
import com.sollenor.juchang.m_ui.MRechargeActivity
import com.sollenor.juchang.m_ui.MVIPActivity
import com.sollenor.juchang.m_ui.MVideoPlayerActivity
import com.sollenor.juchang.m_ui.ShangChengActivity
import com.sollenor.juchang.m_ui.m_rank.VideoRankActivity

object ActivityJumper {


    fun openByType(
        ctx: Context?,
        auth_type: Int,
        auth_id: Int,
        video_id: Int = 0,
        title:String? = "",
        url: String = "",
        thumb: String = "",
        duration: Int
    ) {
        // A null context skips only the navigation; the loadStatus call below still runs.
        if (ctx != null) {
            // An auth_type with no branch, for example 3, opens nothing.
            when (auth_type) {
                // VIP
                1 -> MVIPActivity.Launcher.start(ctx)
                // 充值
                2 -> MRechargeActivity.start(ctx,0,0,1)
                // 专区
                4 -> WebActivity.start(ctx,title,url)
                // 排行榜
                5 -> VideoRankActivity.start(ctx, 0)
                // Types 6 and 7 reuse the rank screen with arguments 2 and 1, where type 5 passes
                // 0.
                6-> VideoRankActivity.start(ctx, 2)
                7-> VideoRankActivity.start(ctx, 1)
                // 短剧
                13 -> MVideoPlayerActivity.start(ctx, video_id, thumb, duration, title)
                // 商城
                15 -> {
                    val intent = Intent(ctx,ShangChengActivity::class.java)
                    ctx.startActivity(intent)
                }
                // 网红馆
                16 -> {
                    val intent = Intent(ctx,ShangChengActivity::class.java)
                    Log.d("test", "videoId=" + video_id)

                    // Here video_id is reused as the shop_id extra, while type 15 opens the same
                    // activity without any extra.
                    intent.putExtra("shop_id", video_id)
                    ctx.startActivity(intent)
                }
            }
        }

        // Runs on every call, including a null ctx or an unmatched type, and its empty callback
        // means any result is ignored.
        MyApplication.instance.statusApi.loadStatus(auth_id) { }
    }
}
