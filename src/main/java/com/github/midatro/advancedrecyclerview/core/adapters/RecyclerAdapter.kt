/*
 * Base RecyclerView adapter that leaves view creation and binding to subclasses and adds click
 * handling and per-position selection. Each new view holder gets a click listener. On a click it
 * first updates selectedItems according to choiceMode, then calls onItemClickListener with the
 * holder's layout position. Selection is stored by adapter position, not by item.
 */
package com.github.midatro.advancedrecyclerview.core.adapters

import android.util.SparseBooleanArray
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.github.midatro.advancedrecyclerview.core.enums.ChoiceMode
import com.github.midatro.advancedrecyclerview.core.views.BaseViewHolder

abstract class RecyclerAdapter<MODEL> : RecyclerView.Adapter<BaseViewHolder>() {

    var onItemClickListener: ((view: View, position: Int) -> Unit)? = null
    var onItemLongClickListener: ((view: View, position: Int) -> Boolean)? = null
    var choiceMode: ChoiceMode = ChoiceMode.NONE

    @JvmField
    var items: MutableList<MODEL> = mutableListOf()

    val selectedItems: SparseBooleanArray = SparseBooleanArray()

    /**
     * Keys come back in the array's ascending order. Only true entries are ever put and
     * unselecting deletes the key, so every key is a selected position.
     */
    fun getSelectedPositions(): List<Int> {
        return (0 until selectedItems.size()).map { selectedItems.keyAt(it) }
    }

    protected abstract fun getItems(): List<MODEL>

    abstract fun createItemView(parent: ViewGroup, viewType: Int): View

    abstract fun bindItemView(view: View, position: Int)

    override fun getItemCount(): Int = getItems().size

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        bindItemView(holder.itemView, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return BaseViewHolder(createItemView(parent, viewType)).apply {
            // The position is read when the click happens, so a recycled holder reports the row it
            // currently shows.
            handleClick(this) { it.layoutPosition }
        }
    }

    open fun handleClick(
        viewHolder: BaseViewHolder,
        clickPosition: (viewHolder: BaseViewHolder) -> Int
    ) {
        viewHolder.itemView.apply {
            setOnClickListener {
                toggleSelection(clickPosition(viewHolder))
                onItemClickListener?.invoke(this, clickPosition(viewHolder))
            }
            // The long-click listener is read only once, when the holder is created, so it must be
            // assigned before views are created.
            onItemLongClickListener?.let { listener ->
                setOnLongClickListener {
                    listener.invoke(this, clickPosition(viewHolder))
                }
            }
        }
    }

    fun isSelected(position: Int): Boolean {
        return selectedItems.get(position, false)
    }

    open fun toggleSelection(position: Int) {
        when (choiceMode) {
            ChoiceMode.NONE -> return
            ChoiceMode.MULTIPLE ->
                if (isSelected(position)) selectedItems.delete(position) else selectedItems.put(
                    position,
                    true
                )
            // Every earlier selection is removed and redrawn before the new one is set. For
            // example, with {2} selected, clicking 5 deletes and notifies 2, then sets and
            // notifies 5. Clicking the row that is already selected re-adds it, so it stays
            // selected.
            ChoiceMode.SINGLE -> {
                getSelectedPositions().forEach {
                    selectedItems.delete(it)
                    notifyItemChanged(it)
                }
                selectedItems.put(position, true)
            }
        }
        notifyItemChanged(position)
    }
}
