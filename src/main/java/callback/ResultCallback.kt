package callback

/**
 * Delivers a request's answer together with the owner (screen) the request class works for.
 */
fun interface ResultCallback<T, D> {
    fun onResponse(t: T, data: D)
}
