/*
 * Shows a flat item list as sections, each a header row followed by its items, on top of
 * RecyclerAdapter. updateItems groups the data by sectionFunction and reorders items to match. The
 * other methods translate between adapter positions, which count headers, and data positions,
 * which don't. Sections appear in the order their keys first occur in the input, because grouping
 * uses an insertion-ordered map.
 */
package com.project.vivareal.npv.filter

import android.view.View
import android.view.ViewGroup
import com.github.midatro.advancedrecyclerview.core.adapters.RecyclerAdapter
import com.github.midatro.advancedrecyclerview.core.views.BaseViewHolder

abstract class RecyclerSectionAdapter<SECTION_TYPE : Comparable<SECTION_TYPE>, DATA_TYPE>(
    var sectionFunction: (DATA_TYPE) -> SECTION_TYPE
) : RecyclerAdapter<DATA_TYPE>() {
    companion object {
        const val SECTION_VIEW_TYPE = 222
    }
    private var sectionMap: Map<SECTION_TYPE, List<DATA_TYPE>> = emptyMap()

    override fun getItems(): List<DATA_TYPE> = items

    abstract fun createSectionView(parent: ViewGroup, viewType: Int): View

    abstract fun bindSectionView(sectionView: View, sectionPosition: Int)

    /**
     * The passed position function is ignored, and the click is resolved from layoutPosition to a
     * data position, which is -1 for a header.
     */
    final override fun handleClick(
        holder: BaseViewHolder,
        clickPosition: (BaseViewHolder) -> Int
    ) = super.handleClick(holder) { toDataPosition(it.layoutPosition) }

    private fun groupBySection(
        items: List<DATA_TYPE>,
        section: (DATA_TYPE) -> SECTION_TYPE
    ) {
        val map = mutableMapOf<SECTION_TYPE, MutableList<DATA_TYPE>>()
        items.forEach { listItem ->
            val listItemSectionDataType = section(listItem)
            val list = map[listItemSectionDataType] ?: mutableListOf()
            list.add(listItem)
            map[listItemSectionDataType] = list
        }
        sectionMap = map
    }

    final override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        if (isSectionHeader(position)) {
            bindSectionView(holder.itemView, getSectionIndex(position))
        } else {
            super.onBindViewHolder(holder, toDataPosition(position))
        }
    }

    override fun getItemCount(): Int = super.getItemCount() + getSectionCount()

    private fun getSectionCount() = sectionMap.size

    private fun getSectionKeys() = sectionMap.keys.toList()

    fun getSectionKey(position: Int) = getSectionKeys()[position]

    private fun getItemCountInSection(section: Int): Int =
        sectionMap[getSectionKey(section)]?.size ?: 0

    // Each header found while scanning shifts the following positions by one
    private fun toAdapterPosition(position: Int): Int {
        var headers = 0
        for (index in 0..position) {
            if (isSectionHeader(index + headers)) {
                headers++
            }
        }
        return position + headers
    }

    /**
     * Subtracts the headers at or before the position. With section sizes [2, 3], headers sit at 0
     * and 3, so position 4 maps to 4 - 2 = 2.
     */
    private fun toDataPosition(position: Int): Int =
        if (isSectionHeader(position)) -1 else position - (0..position).count { isSectionHeader(it) }

    override fun getItemId(position: Int): Long =
        if (isSectionHeader(position)) {
            // Counting down from Long.MAX_VALUE gives each header its own id.
            Long.MAX_VALUE - getSectionIndex(position).toLong()
        } else {
            super.getItemId(toDataPosition(position))
        }

    override fun getItemViewType(position: Int): Int =
        if (isSectionHeader(position)) SECTION_VIEW_TYPE else super.getItemViewType(toDataPosition(position))

    final override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder =
        if (viewType == SECTION_VIEW_TYPE) {
            BaseViewHolder(createSectionView(parent, viewType))
        } else {
            super.onCreateViewHolder(parent, viewType)
        }

    /**
     * Selected positions are data positions, so each is mapped to an adapter position before the
     * old and new rows are redrawn.
     */
    final override fun toggleSelection(position: Int) {
        getSelectedPositions().forEach {
            notifyItemChanged(toAdapterPosition(it))
        }
        super.toggleSelection(position)
        notifyItemChanged(toAdapterPosition(position))
    }

    /**
     * Each round, nextSection steps over one header plus that section's items. With sizes [2, 3]
     * it takes 0 and then 3, and the loop stops as soon as it passes the position.
     */
    fun isSectionHeader(position: Int): Boolean {
        var nextSection = 0
        for (section in 0 until getSectionCount()) {
            when {
                position == nextSection -> return true
                position < nextSection -> return false
            }
            nextSection++
            nextSection += getItemCountInSection(section)
        }
        return false
    }

    open fun updateItems(value: List<DATA_TYPE>) {
        groupBySection(value, sectionFunction)
        // Flattening in section order keeps data positions in line with the header layout.
        items = sectionMap.values.flatten().toMutableList()
        notifyDataSetChanged()
    }

    /**
     * Returns the first section whose end, counting headers, is at or past the position. With
     * sizes [2, 3], i reaches 2 and then 6, so position 3 gives section 1. Past the end it returns
     * the section count.
     */
    private fun getSectionIndex(position: Int): Int {
        var nextSection = 0
        var i = 0
        while (nextSection < getSectionCount()) {
            i += getItemCountInSection(nextSection)
            when {
                position <= i -> return nextSection
            }
            nextSection++
            i++
        }
        return nextSection
    }
}
