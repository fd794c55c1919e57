// Stand-in for retrofit2-kotlin-coroutines-adapter's CoroutineCallAdapterFactory, which can't be had
// here: lets Retrofit service methods return Deferred<Response<T>> or Deferred<T>. The call is
// enqueued at once; cancelling the Deferred cancels the call.
package com.jakewharton.retrofit2.adapter.kotlin.coroutines

import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Deferred
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Callback
import retrofit2.HttpException
import retrofit2.Response
import retrofit2.Retrofit

class CoroutineCallAdapterFactory : CallAdapter.Factory() {
    override fun get(returnType: Type, annotations: Array<out Annotation>, retrofit: Retrofit): CallAdapter<*, *>? {
        if (getRawType(returnType) != Deferred::class.java) return null
        check(returnType is ParameterizedType) { "Deferred return type must be parameterized as Deferred<Foo> or Deferred<out Foo>" }
        val inner = getParameterUpperBound(0, returnType)
        if (getRawType(inner) != Response::class.java) return BodyAdapter<Any?>(inner)
        check(inner is ParameterizedType) { "Response must be parameterized as Response<Foo> or Response<out Foo>" }
        return ResponseAdapter<Any?>(getParameterUpperBound(0, inner))
    }

    /** Deferred<T>: the body of a 2xx response; otherwise fails with HttpException or the call's error. */
    private class BodyAdapter<T>(private val type: Type) : CallAdapter<T, Deferred<T>> {
        override fun responseType() = type

        override fun adapt(call: Call<T>): Deferred<T> = start(call) { deferred, response ->
            if (response.isSuccessful) {
                // In this stub, a successful response with no body completes the Deferred with
                // null; the library's adapter asserts the body is non-null with !! and so throws
                // instead.
                @Suppress("UNCHECKED_CAST")
                deferred.complete(response.body() as T)
            } else {
                deferred.completeExceptionally(HttpException(response))
            }
        }
    }

    /** Deferred<Response<T>>: any response; fails only with the call's error. */
    private class ResponseAdapter<T>(private val type: Type) : CallAdapter<T, Deferred<Response<T>>> {
        override fun responseType() = type

        override fun adapt(call: Call<T>): Deferred<Response<T>> = start(call) { deferred, response -> deferred.complete(response) }
    }

    private companion object {
        fun <T, R> start(call: Call<T>, onResponse: (CompletableDeferred<R>, Response<T>) -> Unit): Deferred<R> {
            val deferred = CompletableDeferred<R>()
            deferred.invokeOnCompletion { if (deferred.isCancelled) call.cancel() }
            call.enqueue(object : Callback<T> {
                override fun onResponse(call: Call<T>, response: Response<T>) = onResponse(deferred, response)
                override fun onFailure(call: Call<T>, t: Throwable) {
                    deferred.completeExceptionally(t)
                }
            })
            return deferred
        }
    }
}
