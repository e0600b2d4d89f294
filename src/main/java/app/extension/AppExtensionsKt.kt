package app.extension

import com.google.firebase.FirebaseApp
import com.google.firebase.ktx.Firebase
import com.google.firebase.auth.FirebaseAuth

fun Firebase.getAuth(): FirebaseAuth {
    return FirebaseAuth.getInstance()
}


/**
 * Overload that passes app through to FirebaseAuth.getInstance instead of using the no-argument
 * lookup.
 */
fun Firebase.getAuth(app:FirebaseApp): FirebaseAuth {
    return FirebaseAuth.getInstance(app)
}
