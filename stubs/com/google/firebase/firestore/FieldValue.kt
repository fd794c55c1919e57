// Stand-in for Firebase Firestore's FieldValue, which can't be had here: arrayUnion, applied by the
// in-memory store when it updates a field.
package com.google.firebase.firestore

abstract class FieldValue internal constructor() {
    internal class ArrayUnion(val elements: List<Any?>) : FieldValue()

    companion object {
        /** Appends to the field's array each element it does not hold yet. */
        @JvmStatic
        fun arrayUnion(vararg elements: Any?): FieldValue = ArrayUnion(elements.toList())
    }
}
