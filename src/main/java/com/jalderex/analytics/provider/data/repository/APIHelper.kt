/*
 * Runs a Retrofit call on the given dispatcher and turns its response or any exception into a
 * ResultWrapper instead of throwing.
 */
package com.jalderex.analytics.provider.data.repository

import com.jalderex.analytics.provider.data.model.ResultWrapper
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import okhttp3.ResponseBody
import retrofit2.HttpException
import retrofit2.Response
import java.io.IOException

suspend fun safeApiCall(dispatcher: CoroutineDispatcher, apiCall : suspend () -> Response<ResponseBody>): ResultWrapper {
    return withContext(dispatcher) {
        try {
            val response = apiCall.invoke()
            // Only a 2xx status gives Success; a 404, for example, gives GenericError(404,
            // message).
            if (response.isSuccessful) ResultWrapper.Success else ResultWrapper.GenericError(response.code(), response.message())
        } catch (throwable: Throwable) {
            errorFromThrowable(throwable)
        }
    }
}

/**
 * IOException gives NetworkError, an HttpException keeps its status code and message, and any
 * other throwable gives an error with no code.
 */
private fun errorFromThrowable(throwable: Throwable): ResultWrapper =
    when (throwable) {
        is IOException -> ResultWrapper.NetworkError
        is HttpException -> ResultWrapper.GenericError(throwable.code(), throwable.message())
        else -> ResultWrapper.GenericError(null, throwable.message)
    }
