/*
 * Callback contract that receives one untyped event payload per result.
 */
package com.jalderex.banner.core

interface BannerEventCallback<T> {
    fun onResult(eventProperties: Any?)
}
