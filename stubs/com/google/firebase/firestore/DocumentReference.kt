// Stand-in for Firebase Firestore's DocumentReference, which can't be had here: set, update (with
// dotted field paths and FieldValue.arrayUnion), get and delete on the in-memory store of
// FirebaseFirestore.
package com.google.firebase.firestore

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

class DocumentReference internal constructor(private val firestore: FirebaseFirestore, private val path: String) {
    fun collection(collectionPath: String): CollectionReference =
        CollectionReference(firestore, DocumentStore.checkPath("$path/$collectionPath", collection = true))

    /** Replaces the whole document with [data] (a map or an object). */
    fun set(data: Any): Task<Void> = run { firestore.store.set(path, data) }

    /** Changes the named fields (dotted paths reach into maps); fails when the document is missing. */
    fun update(data: Map<String, Any?>): Task<Void> = run { firestore.store.update(path, data) }

    /** update(mapOf(field to value, more[0] to more[1], …)). */
    fun update(field: String, value: Any?, vararg moreFieldsAndValues: Any?): Task<Void> {
        if (moreFieldsAndValues.size % 2 != 0) return Tasks.forException(IllegalArgumentException("fields and values must pair up"))
        val fields = linkedMapOf(field to value)
        for (i in moreFieldsAndValues.indices step 2) fields[moreFieldsAndValues[i] as String] = moreFieldsAndValues[i + 1]
        return update(fields)
    }

    /** Succeeds for a missing document too, with a snapshot whose toObject is null. */
    fun get(): Task<DocumentSnapshot> = Tasks.forResult(DocumentSnapshot(firestore.store.get(path), firestore.store))

    fun delete(): Task<Void> = run { firestore.store.delete(path) }

    private fun run(change: () -> Unit): Task<Void> = try {
        change()
        Tasks.forResult(null)
    } catch (e: Exception) {
        Tasks.forException(e)
    }
}
