/*
 * Base activity that runs onInitData, then onInitViews, right after super.onCreate, and reads
 * intent extras by key.
 */
package com.jalderex.scheduler.base

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import kotlin.NotImplementedError

abstract class BaseActivity : AppCompatActivity() {

  abstract fun onInitViews()
  abstract fun onInitData()

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    onInitData()
    onInitViews()
  }

  /**
   * Throws NotImplementedError when there is no intent, no extras, or no value under the key.
   */
  fun <T> requiredExtra(extra: String): T {
    return intent?.extras?.get(extra) as T
      ?: throw NotImplementedError("You must send $extra argument to ${javaClass.simpleName}")
  }

  fun <T> extra(extra: String): T? {
    return intent?.extras?.get(extra) as T?
  }
}
