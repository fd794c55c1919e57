// Stand-in for Firebase Firestore's CollectionReference, which can't be had here: a collection
// path in the in-memory store of FirebaseFirestore.
package com.google.firebase.firestore

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

class CollectionReference internal constructor(private val firestore: FirebaseFirestore, private val path: String) {
    fun document(documentPath: String): DocumentReference =
        DocumentReference(firestore, DocumentStore.checkPath("$path/$documentPath", collection = false))

    /** Every document directly in this collection, in order of document id. */
    fun get(): Task<QuerySnapshot> = Tasks.forResult(
        QuerySnapshot(firestore.store.children(path).map { QueryDocumentSnapshot(it, firestore.store) })
    )
}
