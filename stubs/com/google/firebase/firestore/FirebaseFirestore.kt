// Stand-in for Firebase Firestore, which can't be had here: an in-memory document store with the
// members the app calls. Documents are kept as maps (objects are converted with Gson); every call
// completes at once, and its Task's listeners run on the main looper as with the real library
// (under Robolectric, once the test idles the main looper).
package com.google.firebase.firestore

class FirebaseFirestore private constructor() {
    internal val store = DocumentStore()

    fun collection(collectionPath: String): CollectionReference =
        CollectionReference(this, DocumentStore.checkPath(collectionPath, collection = true))

    companion object {
        private val single by lazy { FirebaseFirestore() }

        @JvmStatic
        fun getInstance(): FirebaseFirestore = single
    }
}
