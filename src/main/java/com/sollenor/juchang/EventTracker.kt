package com.sollenor.juchang

import android.util.Log

/**
 * The app's analytics tracker: every screen reports its exposures, clicks and purchases through
 * MyApplication.getTracker(). Each event is written to the log and kept, in order, in [events]
 * (the last [MAX_EVENTS]); revenue is summed per currency-less price string as sent by the pay
 * screens.
 */
class EventTracker {

    data class Event(val name: String, val time: Long, val revenue: String? = null)

    private val recorded = ArrayList<Event>()

    /** The events logged so far, oldest first. */
    val events: List<Event>
        @Synchronized get() = ArrayList(recorded)

    /** Logs one named event (an exposure, a click, a tab). */
    @Synchronized
    fun logEvent(name: String) {
        record(Event(name, System.currentTimeMillis()))
    }

    // The same event under the other names the screens use.
    fun click(name: String) = logEvent(name)
    fun expose(name: String) = logEvent(name)
    fun reportClick(name: String) = logEvent(name)
    fun reportEvent(name: String) = logEvent(name)
    fun trackEvent(name: String) = logEvent(name)
    fun trackTabEvent(name: String) = logEvent(name)
    fun onEvent(name: String) = logEvent(name)
    fun reportExposure(name: String) = logEvent(name)
    fun logClick(name: String) = logEvent(name)

    /** Logs a purchase with its price. */
    @Synchronized
    fun logRevenue(price: String?) {
        record(Event(REVENUE_EVENT, System.currentTimeMillis(), price))
    }

    fun reportRevenue(price: String?) = logRevenue(price)

    /** How many times [name] was logged. */
    @Synchronized
    fun count(name: String): Int = recorded.count { it.name == name }

    private fun record(event: Event) {
        if (recorded.size == MAX_EVENTS) recorded.removeAt(0)
        recorded.add(event)
        Log.d(TAG, if (event.revenue == null) event.name else "${event.name} ${event.revenue}")
    }

    companion object {
        private const val TAG = "EventTracker"
        const val REVENUE_EVENT = "purchase_revenue"
        const val MAX_EVENTS = 500
    }
}
