/*
 * Fetches a Parcelable type's static CREATOR by reflection; a null or non-Creator value raises
 * IllegalArgumentException.
 */
package app.parcelable

import android.os.Parcelable

@Suppress("UNCHECKED_CAST")
inline fun <reified T : Parcelable> getCreator(): Parcelable.Creator<T> =
    T::class.java.getDeclaredField("CREATOR").get(null) as? Parcelable.Creator<T>
        ?: throw IllegalArgumentException("Could not access CREATOR field in class ${T::class.simpleName}")
