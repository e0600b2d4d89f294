package constants

/** Intent extra names of the book ranking screen. */
object RankKeys {
    /** The extra holding the sub tab (0 overall, 1 male, 2 female) the screen opens on. */
    @JvmStatic
    fun getTypeKey(): String = "rank_type"
}
