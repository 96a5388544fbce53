package com.jalderex.scheduler.ext

import android.view.View
import androidx.fragment.app.Fragment
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/**
 * Gives the binding of the fragment's current view: built on first use from the view, and built
 * again when the fragment's view was recreated, so it never hands out the binding of a destroyed
 * view. Reading it while the fragment has no view throws.
 */
class FragmentViewBindingDelegate<T>(
    private val fragment: Fragment,
    private val viewBindingFactory: (View) -> T
) : ReadOnlyProperty<Fragment, T> {

    private var boundView: View? = null
    private var binding: T? = null

    override fun getValue(thisRef: Fragment, property: KProperty<*>): T {
        // requireView throws IllegalStateException before onCreateView and after onDestroyView.
        val view = fragment.requireView()
        // Identity, not equals: a recreated view is a new instance and gets a fresh binding.
        if (view !== boundView || binding == null) {
            binding = viewBindingFactory(view)
            boundView = view
        }
        // The cast only restores T, which the nullable field loses.
        @Suppress("UNCHECKED_CAST")
        return binding as T
    }
}
