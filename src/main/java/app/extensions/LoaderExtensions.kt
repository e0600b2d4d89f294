package app.extensions

import com.google.firebase.auth.FirebaseAuth as Loader
import com.google.firebase.ktx.Firebase as AuthApp
import com.google.firebase.FirebaseApp as RefreshLoadMoreListener

fun AuthApp.getDefaultLoader(): Loader = Loader.getInstance()

/**
 * Same as the default loader, but bound to the given refresh/load-more listener.
 */
fun AuthApp.loaderFor(app: RefreshLoadMoreListener): Loader = Loader.getInstance(app)
