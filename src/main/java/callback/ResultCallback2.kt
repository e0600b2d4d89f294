package callback

import io.reactivex.functions.Consumer

/**
 * Delivers a value alone, with no owner. It is an RxJava Consumer, so it can be passed straight to
 * Observable.subscribe.
 */
fun interface ResultCallback2<D> : Consumer<D> {
    fun onResult(data: D)

    override fun accept(t: D) {
        onResult(t)
    }
}

/** The same payload-only callback under the names some request classes use. */
typealias SimpleCallback<D> = ResultCallback2<D>
typealias SingleResultCallback<D> = ResultCallback2<D>
typealias StatusCallback<D> = ResultCallback2<D>
