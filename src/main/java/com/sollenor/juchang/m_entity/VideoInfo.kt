package com.sollenor.juchang.m_entity

import android.os.Parcel
import android.os.Parcelable
import android.view.View
import com.google.gson.Gson
import com.sollenor.juchang.m_ui.MVideoPlayerActivity

/**
 * A short drama (or a course/ad entry in a video list) as the list services send it. datatype
 * picks the row type in the multi-type lists; a section row (built with its videoType) carries
 * other videos in list under category_title. is_vip is 1 for VIP, 2 for SVIP.
 *
 * Callers read some fields both as properties and through getters (getThumb(), setList(...)), so
 * those getters and setters are written out and the properties' own accessors renamed for the JVM.
 */
class VideoInfo(videoType: Int = 0) : Parcelable {
    @get:JvmName("idValue")
    var id: Int = 0
    var video_id: Int = 0
    @get:JvmName("nameValue")
    var name: String = ""
    @get:JvmName("thumbValue")
    var thumb: String = ""
    @get:JvmName("totalValue")
    var total: Int = 0
    var total_views: Long = 0L
    var total_favors: Long = 0L
    var detail_title: String = ""
    var description: String = ""
    var jump_url: String = ""
    var jump_type: Int = 0
    var recommend_id: Int = 0
    @get:JvmName("isAdsValue")
    var is_ads: Int = 0
    var type: Int = 0
    var datatype: Int = videoType
    var score: Double = 0.0
    var must_read: String = ""
    var chapter_id: Int = 0
    var chapter_title: String = ""
    var is_vip: Int = 0
    var is_videoshelf: Int = 0
    var category_title: String = ""
    /** The hot-search slot this entry was shown in, reported when it is tapped. */
    var position_id: Int = 0
    @set:JvmName("listValue")
    var list: List<VideoInfo>? = null
    @set:JvmName("selectValue")
    var isSelect: Boolean = false

    fun getId(): Int = id
    fun getName(): String = name
    fun getThumb(): String = thumb
    fun getTotal(): Int = total
    /** 1 when this entry is an ad (a course) rather than a drama. */
    fun is_ads(): Int = is_ads

    fun setList(list: List<VideoInfo>?) {
        this.list = list
    }

    fun setSelect(select: Boolean) {
        isSelect = select
    }

    /** The selection flag under the name the video shelf uses (`item.select = ...`). */
    var select: Boolean
        get() = isSelect
        @JvmName("selectFlag") set(value) { isSelect = value }

    val isVip: Boolean
        get() = is_vip == 1

    val isSVip: Boolean
        get() = is_vip == 2

    val isAddVideoShelf: Boolean
        get() = is_videoshelf == 1

    /** Opens the player on this drama (video_id, or id for entries that only carry id). */
    fun goVideoDetail(view: View?) {
        view ?: return
        MVideoPlayerActivity.start(view.context, if (video_id != 0) video_id else id, thumb, null, name)
    }

    /** Opens the player to watch on; fromShelf tells the player it was opened from the video shelf. */
    fun goWatchActivity(view: View?, fromShelf: Boolean) {
        view ?: return
        MVideoPlayerActivity.start(
            view.context, if (video_id != 0) video_id else id, thumb,
            if (chapter_id == 0) null else chapter_id, name, false, fromShelf
        )
    }

    // Passed to VideoDetailFragment in its arguments: the fields travel as one JSON string.
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(Gson().toJson(this))
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<VideoInfo> {
            override fun createFromParcel(source: Parcel): VideoInfo =
                Gson().fromJson(source.readString(), VideoInfo::class.java)

            override fun newArray(size: Int): Array<VideoInfo?> = arrayOfNulls(size)
        }
    }
}
