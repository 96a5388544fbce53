/*
 * Gives fragments a binding delegate built from the fragment and a View-to-binding factory.
 */
package com.jalderex.scheduler.ext

import android.view.View
import androidx.fragment.app.Fragment

fun <T> Fragment.viewBinding(viewBindingFactory: (View) -> T): FragmentViewBindingDelegate<T> {
    return FragmentViewBindingDelegate(this, viewBindingFactory)
}
