// Stand-in for Firebase Auth's AuthResult, which can't be had here: the app only passes it on.
package com.google.firebase.auth

interface AuthResult
