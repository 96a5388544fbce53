/*
 * Base fragment that inflates contentLayoutId, runs onInitData in onCreate before any view exists
 * and onInitViews in onViewCreated once the layout is inflated, so view setup belongs only in the
 * latter.
 */
package com.jalderex.scheduler.base

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import kotlin.NotImplementedError

abstract class BaseFragment(contentLayoutId: Int) : Fragment(contentLayoutId) {

  abstract fun onInitViews()
  abstract fun onInitData()

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    onInitData()
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    onInitViews()
  }

  /**
   * Throws NotImplementedError when arguments are absent or hold no value under the key;
   * getArgument returns null instead.
   */
  fun <T> requiredArgument(extra: String): T {
    return arguments?.get(extra) as T
      ?: throw NotImplementedError("You must send $extra argument to ${javaClass.simpleName}")
  }

  fun getArgument(extra: String): Any? {
    return arguments?.get(extra)
  }
}
