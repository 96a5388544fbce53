package com.brimeria.analytics.data.network

import com.brimeria.analytics.data.network.model.ResultType
import okhttp3.ResponseBody
import retrofit2.HttpException
import retrofit2.Response
import java.io.IOException

/**
 * Runs one API call and never throws: a 2xx response is Success, another response is GenericError
 * carrying an HttpException, an I/O failure is NetworkError and any other failure is GenericError.
 */
internal suspend fun safeApiCall(apiCall: suspend () -> Response<ResponseBody>): ResultType {
    return try {
        val response = apiCall.invoke()
        // Any status outside 200–299 counts as a failure, including redirects Retrofit did not
        // follow.
        if (response.isSuccessful) ResultType.Success else ResultType.GenericError(HttpException(response))
    } catch (exception: IOException) {
        ResultType.NetworkError
    } catch (exception: Exception) {
        ResultType.GenericError(exception)
    }
}
