package constants

/** Intent extra names of the drama ranking screen. */
object VideoRankKeys {
    /** The extra holding the sub tab the screen opens on. */
    @JvmStatic
    fun getTypeKey(): String = "video_rank_type"
}
