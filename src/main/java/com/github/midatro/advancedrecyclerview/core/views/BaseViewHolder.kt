/*
 * Open ViewHolder that adds nothing to RecyclerView's own, used as a shared base type.
 */
package com.github.midatro.advancedrecyclerview.core.views

import android.view.View
import androidx.recyclerview.widget.RecyclerView

open class BaseViewHolder(view: View) : RecyclerView.ViewHolder(view)
