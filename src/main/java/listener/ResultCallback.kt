package listener

/**
 * Reports one value, such as the choice a dialog closed with.
 */
fun interface ResultCallback<D> {
    fun onResult(data: D)
}
