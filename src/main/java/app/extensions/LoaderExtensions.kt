package app.extensions

import app.extension.Loader
import auth.AuthApp
import core.RefreshLoadMoreListener

fun AuthApp.getDefaultLoader(): Loader = Loader.getInstance()

/**
 * Same as the default loader, but bound to the given refresh/load-more listener.
 */
fun AuthApp.loaderFor(app: RefreshLoadMoreListener): Loader = Loader.getInstance(app)
