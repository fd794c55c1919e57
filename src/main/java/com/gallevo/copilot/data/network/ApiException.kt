/*
 * An Exception subclass that takes only a message and adds no state of its own.
 */
package com.gallevo.copilot.data.network

class ApiException(message: String) : Exception(message)
