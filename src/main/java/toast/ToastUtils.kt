package toast

import android.widget.Toast
import com.sollenor.juchang.MyApplication

/**
 * Short toasts from anywhere (screens, dialogs, request callbacks), shown with the application
 * context so they outlive the screen that asked for them.
 */
object ToastUtils {

    @JvmStatic
    fun show(message: String?) {
        Toast.makeText(MyApplication.getInstance(), message, Toast.LENGTH_SHORT).show()
    }
}
