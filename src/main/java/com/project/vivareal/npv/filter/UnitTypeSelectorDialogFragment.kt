/*
 * Lets the user pick unit-type filter rules in a full-screen dialog. Callers set the previous
 * choices and the development flag before showing it. Once the view exists, it wires the list and
 * the OK button, observes the view model's states and asks it to load rules. A loading state shows
 * a spinner, and data builds a new adapter with earlier choices preselected. An error shows a
 * toast and closes the dialog, while confirming publishes the adapter's selection through
 * selectedRules and cancels it.
 */
package com.project.vivareal.npv.filter

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.ProgressBar
import android.widget.Toast
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jalderex.core.domain.entity.filters.FilterRule
import com.project.vivareal.R
import org.koin.android.ext.android.inject

class UnitTypeSelectorDialogFragment : DialogFragment() {
    private val viewModel by inject<UnitTypeSelectorViewModel>()

    /**
     * Each lookup runs once, on first access, so these must not be read before the view exists,
     * because a null result would stick.
     */
    private val rvUnitTypes by lazy { view?.findViewById<RecyclerView>(R.id.rvUnitTypes) }
    private val progressLoading by lazy { view?.findViewById<ProgressBar>(R.id.pbLoading) }
    private val btOK by lazy { view?.findViewById<Button>(R.id.btOK) }
    private val divider by lazy { view?.findViewById<View>(R.id.divider) }

    lateinit var adapter: UnitTypeAdapter
    private var isDevelopment = false
    /**
     * Rules chosen before the dialog opened, used only for preselection; in development mode
     * bindFilterRules narrows this list in place.
     */
    private var filterRules: List<FilterRule>? = null

    /**
     * Observers receive the confirmed selection just before the dialog is cancelled.
     */
    val selectedRules = MutableLiveData<List<FilterRule>>()

    fun setDevelopment(isDevelopment: Boolean) {
        this.isDevelopment = isDevelopment
    }

    fun setFilterRules(filterRules: List<FilterRule>) {
        this.filterRules = filterRules
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        View.inflate(activity, R.layout.fragment_unit_type_selector_dialog, container)

    override fun onResume() {
        super.onResume()
        // Editing the attributes alone does not resize the window; assigning them back makes the
        // dialog fill the screen.
        dialog?.window?.attributes?.run {
            width = WindowManager.LayoutParams.MATCH_PARENT
            height = WindowManager.LayoutParams.MATCH_PARENT
            dialog?.window?.attributes = this
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
        observeStates()
        viewModel.loadFilterRules()
    }

    private fun observeStates() {
        viewModel.getStates().observe(viewLifecycleOwner) {
            onStatesChanged(it)
        }
    }

    /**
     * A null state or any other subtype leaves the views unchanged.
     */
    private fun onStatesChanged(states: FilterRulesStates?) {
        if (states is FilterRulesStates.Loading) {
            showLoading()
        } else if (states is FilterRulesStates.FilterRulesData) {
            hideLoading()
            showContent()
            bindFilterRules(states.filterRules)
        } else if (states is FilterRulesStates.Error) {
            showLoadError(states.error)
        }
    }

    private fun onOkClicked(view: View) {
        confirmSelection()
    }

    private fun setupViews() {
        rvUnitTypes?.layoutManager = LinearLayoutManager(context)
        rvUnitTypes?.setHasFixedSize(true)
        btOK?.setOnClickListener { onOkClicked(it) }
    }

    private fun confirmSelection() {
        // The list holds the values of the adapter's map, so each name and usageType pair appears
        // at most once.
        selectedRules.value = adapter.selectedValues.values.toList()
        dialog?.cancel()
    }

    private fun showLoadError(throwable: Throwable?) {
        Toast.makeText(context, R.string.nao_possivel_carregar_filtros, Toast.LENGTH_LONG).show()
        dialog?.cancel()
    }

    private fun bindFilterRules(filterRules: List<FilterRule>) {
        adapter = UnitTypeAdapter().apply {
            // If two loaded rules share a name and usageType pair, associateBy keeps the last one.
            val allFilterRuleMap = filterRules.associateBy { it.name to it.usageType }

            if (isDevelopment) {
                // Non-development prior choices are dropped here, so they are never preselected.
                this@UnitTypeSelectorDialogFragment.filterRules = this@UnitTypeSelectorDialogFragment.filterRules
                    ?.filter { it.listingTypes?.contains("DEVELOPMENT") == true }
            }

            // Preselect the previously chosen rules that are still available
            this@UnitTypeSelectorDialogFragment.filterRules?.forEach { filter ->
                allFilterRuleMap[filter.name to filter.usageType]?.let { foundFilterRule ->
                    selectedValues[foundFilterRule.name to foundFilterRule.usageType] = foundFilterRule
                }
            }

            // Example: in development mode, a rule whose listingTypes is [DEVELOPMENT] is shown,
            // while a rule with null listingTypes is hidden.
            updateItems(filterRules
                .filter { !isDevelopment || it.listingTypes?.contains("DEVELOPMENT") == true }
                .toMutableList()
            )
        }

        // Every data state replaces the adapter, so the prior choices are preselected again and
        // any unconfirmed taps are lost.
        rvUnitTypes?.adapter = adapter
    }

    private fun showContent() {
        divider?.visibility = View.VISIBLE
        btOK?.visibility = View.VISIBLE
    }

    private fun showLoading() {
        progressLoading?.visibility = View.VISIBLE
    }

    private fun hideLoading() {
        progressLoading?.visibility = View.GONE
    }
}
