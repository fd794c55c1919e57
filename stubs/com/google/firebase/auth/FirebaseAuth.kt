// Stand-in for Firebase Auth, which can't be had here: signing in with a custom token always
// succeeds, through a Task whose listeners run on the main looper.
package com.google.firebase.auth

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

class FirebaseAuth private constructor() {
    fun signInWithCustomToken(token: String): Task<AuthResult> = Tasks.forResult(object : AuthResult {})

    companion object {
        private val single by lazy { FirebaseAuth() }

        @JvmStatic
        fun getInstance(): FirebaseAuth = single
    }
}
