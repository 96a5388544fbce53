/*
 * Lets the user pick a problem from problems_array, add an optional comment and send both as a
 * report-offer analytics event for the given property and advertiser IDs, then closes the host
 * Activity. The send button is enabled only while a spinner position other than the first is
 * selected, which the item-selection callbacks keep up to date.
 */
package com.project.vivareal.core.ui.activities

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.EditText
import android.widget.Spinner
import com.project.vivareal.core.R
import com.project.vivareal.core.common.IAnalyticsManager
import com.project.vivareal.core.ui.fragments.BaseFragment
import org.koin.android.ext.android.inject

class ReportFragment(private val propertyId: String?, private val advertiserId: String?) :
        BaseFragment(), AdapterView.OnItemSelectedListener {

    override val layout = R.layout.fragment_report

    private val analyticsManager by inject<IAnalyticsManager>()

    /**
     * Looked up lazily from the fragment's view on first use; lazy caches the result, so if it is
     * first read before the view exists it stays null.
     */
    private val btnSendReport by lazy {
        view?.findViewById<Button>(R.id.btn_send_report)
    }

    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        // Inflated without a parent, so the root's layout params from the XML are not resolved
        // against a container.
        return layoutInflater.inflate(R.layout.fragment_report, null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val spinner = view.findViewById<Spinner>(R.id.spinner_report_problem)!!
        val button = view.findViewById<Button>(R.id.btn_send_report)!!
        val editText = view.findViewById<EditText>(R.id.et_report_offer)!!

        // Without a context no adapter or listener is set, so selection never changes the button
        // state.
        context?.let {
            val adapter = ArrayAdapter.createFromResource(it, R.array.problems_array,
                    android.R.layout.simple_spinner_item)
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
            spinner.adapter = adapter
            spinner.onItemSelectedListener = this
        }

        button.setOnClickListener {
            val comment = editText.text.toString()

            // hasComment is true for any typed text, even whitespace only; issue is the display
            // text of the selected entry.
            analyticsManager.sendReportOffer(propertyId, advertiserId,
                    hasComment = comment.isNotEmpty(), issue = spinner.selectedItem.toString(), comment = comment)

            activity?.finish()
        }
    }


    override fun onNothingSelected(v: AdapterView<*>?) {
        btnSendReport?.isEnabled = false
    }

    override fun onItemSelected(v: AdapterView<*>?, vi: View?, position: Int, id: Long) {
        // Position 0 keeps sending disabled, so the first array entry never counts as a chosen
        // problem.
        if (position == 0) {
            btnSendReport?.isEnabled = false
        } else {
            btnSendReport?.isEnabled = true
        }
    }
}
