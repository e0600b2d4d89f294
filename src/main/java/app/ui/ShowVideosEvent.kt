package app.ui

/**
 * EventBus message between the video screens: "visible" / "inVisible" when the feed tab shows or
 * hides, "showVideos" to open the episode sheet.
 */
class ShowVideosEvent(val message: String)
