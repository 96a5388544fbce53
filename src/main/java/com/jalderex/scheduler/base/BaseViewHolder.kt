/*
 * Row holder whose bind fills itemView from one item, called by BaseAdapter.
 */
package com.jalderex.scheduler.base

import android.view.View
import androidx.recyclerview.widget.RecyclerView

abstract class BaseViewHolder<T>(itemView : View) : RecyclerView.ViewHolder(itemView) {

    abstract fun bind(item : T)
}
