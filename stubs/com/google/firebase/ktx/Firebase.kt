// Stand-in for firebase-common-ktx's Firebase object (the receiver of Firebase.auth and
// Firebase.messaging). The Firebase SDKs it fronts are stand-ins here too (see FirebaseAuth.java,
// FirebaseMessaging.java).
package com.google.firebase.ktx

object Firebase
