package app.extensions

import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.ktx.Firebase
import com.google.firebase.FirebaseApp

fun Firebase.getDefaultAuth(): FirebaseAuth = FirebaseAuth.getInstance()

/**
 * Same as the default auth, but bound to the given Firebase app.
 */
fun Firebase.authFor(app: FirebaseApp): FirebaseAuth = FirebaseAuth.getInstance(app)
