/*
 * Shows filter rules grouped under usage type headers, with check boxes that share one selection
 * map keyed by rule name and usage type.
 */
package com.project.vivareal.npv.filter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.jalderex.core.domain.entity.filters.FilterRule
import com.project.vivareal.R

/**
 * Every rule needs a non-null usageType, because it is the section key.
 */
class UnitTypeAdapter : RecyclerSectionAdapter<String, FilterRule>({ it.usageType!!}) {

    // Header labels by section key; a key missing here leaves the header text null.
    private val typeLabels: Map<String, String> = mapOf(
        "UsageType_NONE" to "Todos",
        "RESIDENTIAL" to "Residencial",
        "COMMERCIAL" to "Comercial"
    )

    var selectedValues: MutableMap<Pair<String?, String?>, FilterRule> = mutableMapOf()

    override fun bindItemView(view: View, position: Int) {
        if (view is UnitTypeItemView) {
            val unitType = items[position]
            // Every item view gets the same map, so a check made in one row is seen by all.
            view.selectedValues = selectedValues
            view.bind(unitType) {
                // Keep only selections of the same usage type as the checked one
                selectedValues.keys.removeAll { it.second != unitType.usageType }
                // The full refresh lets rows whose selection was just removed redraw unchecked.
                notifyDataSetChanged()
            }
        }
    }

    override fun createItemView(parent: ViewGroup, viewType: Int) = UnitTypeItemView(parent.context)

    override fun bindSectionView(sectionView: View, sectionPosition: Int) {
        (sectionView as TextView).text = typeLabels[getSectionKey(sectionPosition)]
    }

    override fun createSectionView(parent: ViewGroup, viewType: Int): View {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.unit_type_section_item, parent, false)
        return view
    }
}
