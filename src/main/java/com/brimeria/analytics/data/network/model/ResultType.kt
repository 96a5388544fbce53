/*
 * Outcome of a network call: success, a network failure, or a wrapped exception.
 */
package com.brimeria.analytics.data.network.model

public sealed class ResultType {

    public object Success : ResultType()
    public object NetworkError : ResultType()
    public data class GenericError(val exception: Exception) : ResultType()
}
