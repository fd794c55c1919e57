package com.gallevo.sdk

/** A key and value attached to a drive. */
class GallevoTagInfo(val key: String, val value: String?) : java.io.Serializable
