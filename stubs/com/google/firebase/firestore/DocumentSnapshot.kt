// Stand-in for Firebase Firestore's DocumentSnapshot, QueryDocumentSnapshot and QuerySnapshot, which
// can't be had here: a copy of a stored document, turned into the caller's class with Gson.
package com.google.firebase.firestore

open class DocumentSnapshot internal constructor(private val data: Map<String, Any?>?, private val store: DocumentStore) {
    /** The document as an object of [valueType], or null when it does not exist. */
    open fun <T> toObject(valueType: Class<T>): T? = data?.let { store.toObject(it, valueType) }
}

class QueryDocumentSnapshot internal constructor(data: Map<String, Any?>, store: DocumentStore) : DocumentSnapshot(data, store) {
    override fun <T> toObject(valueType: Class<T>): T = super.toObject(valueType)!!
}

class QuerySnapshot internal constructor(private val documents: List<QueryDocumentSnapshot>) : Iterable<QueryDocumentSnapshot> {
    override fun iterator(): Iterator<QueryDocumentSnapshot> = documents.iterator()
}
