// Part of the stand-in for Firebase Firestore, which can't be had here: the in-memory documents,
// keyed by path, each a map of plain values (String, Boolean, Long, Double, List, Map), and the
// conversion of the app's objects to and from them with Gson.
package com.google.firebase.firestore

import com.google.gson.GsonBuilder
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import java.util.TreeMap

internal class DocumentStore {
    private val documents = TreeMap<String, Map<String, Any?>>()
    private val gson = GsonBuilder().serializeSpecialFloatingPointValues().create()

    @Synchronized
    fun get(path: String): Map<String, Any?>? = documents[path]?.let { copy(it) }

    /** The documents directly under the collection [path], in order of document id. */
    @Synchronized
    fun children(path: String): List<Map<String, Any?>> =
        documents.subMap("$path/", "$path/\uffff").filterKeys { !it.substring(path.length + 1).contains('/') }
            .values.map { copy(it) }

    @Synchronized
    fun set(path: String, data: Any) {
        @Suppress("UNCHECKED_CAST")
        val plain = plain(data) as? Map<String, Any?> ?: throw IllegalArgumentException("a document must be an object or a map")
        documents[path] = plain
    }

    @Synchronized
    fun update(path: String, fields: Map<String, Any?>) {
        val document = documents[path]?.let { copy(it) }
            ?: throw FirebaseFirestoreException("NOT_FOUND: No document to update: $path")
        for ((fieldPath, value) in fields) {
            val names = fieldPath.split('.')
            require(names.none { it.isEmpty() }) { "invalid field path $fieldPath" }
            var map = document
            for (name in names.dropLast(1)) {
                @Suppress("UNCHECKED_CAST")
                map = map[name] as? MutableMap<String, Any?> ?: LinkedHashMap<String, Any?>().also { map[name] = it }
            }
            val last = names.last()
            map[last] = if (value is FieldValue.ArrayUnion) {
                val list = (map[last] as? List<*>)?.toMutableList() ?: mutableListOf()
                value.elements.map { plain(it) }.forEach { if (it !in list) list.add(it) }
                list
            } else {
                plain(value)
            }
        }
        documents[path] = document
    }

    @Synchronized
    fun delete(path: String) {
        documents.remove(path)
    }

    fun <T> toObject(data: Map<String, Any?>, type: Class<T>): T = gson.fromJson(gson.toJsonTree(data), type)

    /** A value of the app (object, map, list, number…) as plain values. */
    private fun plain(value: Any?): Any? = when (value) {
        null -> null
        is FieldValue.ArrayUnion -> value.elements.map { plain(it) }
        is Map<*, *> -> value.entries.associateTo(LinkedHashMap<String, Any?>()) { (k, v) -> k.toString() to plain(v) }
        is Iterable<*> -> value.map { plain(it) }
        is Array<*> -> value.map { plain(it) }
        else -> fromJson(gson.toJsonTree(value))
    }

    private fun fromJson(json: JsonElement): Any? = when (json) {
        is JsonObject -> json.entrySet().associateTo(LinkedHashMap<String, Any?>()) { (k, v) -> k to fromJson(v) }
        is JsonArray -> json.map { fromJson(it) }
        is JsonPrimitive -> when {
            json.isBoolean -> json.asBoolean
            json.isString -> json.asString
            else -> json.asNumber.let { n ->
                if (n is Float || n is Double || n.toString().any { it == '.' || it == 'e' || it == 'E' || it == 'N' || it == 'I' }) {
                    n.toDouble()
                } else {
                    n.toLong()
                }
            }
        }
        else -> null
    }

    @Suppress("UNCHECKED_CAST")
    private fun copy(data: Map<String, Any?>): MutableMap<String, Any?> =
        data.entries.associateTo(LinkedHashMap()) { (k, v) -> k to copyValue(v) }

    private fun copyValue(v: Any?): Any? = when (v) {
        is Map<*, *> -> @Suppress("UNCHECKED_CAST") copy(v as Map<String, Any?>)
        is List<*> -> v.map { copyValue(it) }
        else -> v
    }

    companion object {
        /** Checks that [path] names a collection (odd number of segments) or a document (even). */
        fun checkPath(path: String, collection: Boolean): String {
            val segments = path.trim('/').split('/')
            require(segments.none { it.isEmpty() }) { "invalid path $path" }
            require((segments.size % 2 == 1) == collection) {
                "$path is not a ${if (collection) "collection" else "document"} path"
            }
            return segments.joinToString("/")
        }
    }
}

/** Stand-in for Firebase Firestore's exception, carrying only its message. */
class FirebaseFirestoreException(message: String) : Exception(message)
