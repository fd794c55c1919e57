package com.gallevo.sdk.utilities

import java.io.File
import java.io.IOException
import java.io.InputStream

object FileUtility {
    @JvmStatic
    @Throws(IOException::class)
    fun readString(stream: InputStream): String = stream.readBytes().toString(Charsets.UTF_8)

    /** Bytes in a file, or in a directory and all under it; a missing path is an IllegalArgumentException. */
    @JvmStatic
    fun getSize(file: File): Long {
        require(file.exists()) { "No such file: $file" }
        return file.walkTopDown().filter { it.isFile }.sumOf { it.length() }
    }
}
