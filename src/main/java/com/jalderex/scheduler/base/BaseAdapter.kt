/*
 * RecyclerView adapter over a fixed item list that tracks one selected position: binding marks the
 * selected row, and a tap calls selectItem, which informs the listener and moves the selection.
 */
package com.jalderex.scheduler.base

import androidx.recyclerview.widget.RecyclerView

abstract class BaseAdapter<VH : BaseViewHolder<T>, T>(
  val items: List<T>,
  private val listener: BaseAdapterListener<T>? = null
) : RecyclerView.Adapter<VH>() {

  lateinit var recyclerView: RecyclerView
  var selectedPosition: Int = -1

  override fun onBindViewHolder(holder: VH, position: Int) {
    holder.itemView.isSelected = position == selectedPosition
    holder.itemView.setOnClickListener { selectItem(position) }
    holder.bind(items[position])
  }

  /**
   * Needs recyclerView, so it only works after attachment. Example: with 2 selected, tapping 5
   * marks row 5 directly, rebinds row 2 so it loses the highlight, and stores 5.
   */
  fun selectItem(position: Int) {
    listener?.onItemSelected(items[position], position)

    recyclerView.findViewHolderForAdapterPosition(position)?.itemView?.isSelected = true
    if (position != selectedPosition) {
      notifyItemChanged(selectedPosition)
      selectedPosition = position
    }
  }

  override fun getItemCount(): Int = items.size

  override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
    super.onAttachedToRecyclerView(recyclerView)
    this.recyclerView = recyclerView
  }

  interface BaseAdapterListener<T> {
    fun onItemSelected(item: T, position: Int)
  }
}
