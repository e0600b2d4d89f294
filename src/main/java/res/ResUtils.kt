package res

import androidx.annotation.StringRes
import com.sollenor.juchang.MyApplication

/** Strings from the app's resources, for code without a Context at hand. */
object ResUtils {

    @JvmStatic
    fun getString(@StringRes id: Int): String = MyApplication.getInstance().resources.getString(id)
}
