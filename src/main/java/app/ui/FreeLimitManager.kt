package app.ui

import android.os.CountDownTimer
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

/**
 * The countdown of the limited-free event: started with the seconds the server says are left, it
 * posts the remaining seconds once at the start and then every second down to 0. The timer lives
 * here rather than in a screen, so a screen that observes it again sees the running value.
 */
object FreeLimitManager {

    private val countdown = MutableLiveData<Long>()
    private var timer: CountDownTimer? = null

    /** The remaining seconds, 0 when the event has ended. */
    @JvmStatic
    fun getCountdown(): LiveData<Long> = countdown

    /** Starts (or restarts) the countdown from [seconds]. */
    @JvmStatic
    fun startCountdown(seconds: Long) {
        timer?.cancel()
        countdown.value = seconds
        timer = object : CountDownTimer(seconds * 1000L, 1000L) {
            override fun onTick(millisUntilFinished: Long) {
                // Rounded up, so the first tick shows the full seconds and 1 is shown before 0.
                countdown.value = (millisUntilFinished + 999L) / 1000L
            }

            override fun onFinish() {
                timer = null
                countdown.value = 0L
            }
        }.start()
    }

    /** Stops the countdown where it is. */
    @JvmStatic
    fun stopCountdown() {
        timer?.cancel()
        timer = null
    }
}
