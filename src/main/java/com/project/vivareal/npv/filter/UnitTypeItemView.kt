/*
 * Shows a check box row for one filter rule and keeps it in step with a selection map keyed by the
 * rule's name and usage type.
 */
package com.project.vivareal.npv.filter

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.CheckBox
import android.widget.RelativeLayout
import com.jalderex.core.domain.entity.filters.FilterRule
import com.project.vivareal.R

class UnitTypeItemView(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) :
    RelativeLayout(context, attrs, defStyle) {

    init {
        LayoutInflater.from(context).inflate(R.layout.unit_type_list_item, this, true)
    }

    lateinit var mFilterRule: FilterRule

    var selectedValues: MutableMap<Pair<String?, String?>, FilterRule>? = null

    fun bind(filterRule: FilterRule, listener: () -> Unit) {
        mFilterRule = filterRule
        val cbUnitType = findViewById<CheckBox>(R.id.cbUnitType)!!
        cbUnitType.text = filterRule.name
        // Detaching the listener first stops the restored check state of a recycled row from
        // adding, removing or notifying.
        cbUnitType.setOnCheckedChangeListener(null)
        cbUnitType.isChecked = isSelected(filterRule)
        cbUnitType.setOnCheckedChangeListener { _, isChecked ->
            val f = mFilterRule
            if (isChecked) {
                selectedValues?.put(f.name to f.usageType, mFilterRule)
                listener()
            } else {
                selectedValues?.remove(f.name to f.usageType)
            }
        }
    }

    /**
     * False when no selection map has been set.
     */
    fun isSelected(filterRule: FilterRule): Boolean {
        return selectedValues?.containsKey(filterRule.name to filterRule.usageType) ?: false
    }
}
