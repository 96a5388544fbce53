/*
 * Listens on the default EventBus between onStart and onStop. Each start shows the loading view
 * and queues LoadContactedPropertiesJob. The ContactedPropertiesLoadedEvent that follows hides the
 * loading view, toggles the empty view and replaces the adapter. Rows use the platform's two-line
 * layout with the title and the address.
 */
package com.project.vivareal.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.project.vivareal.R
import com.project.vivareal.VivaApplication
import com.project.vivareal.core.common.Navigation
import com.project.vivareal.core.common.events.ContactedPropertiesLoadedEvent
import com.project.vivareal.core.jobs.LoadContactedPropertiesJob
import com.project.vivareal.pojos.Property
import de.greenrobot.event.EventBus

/**
 * The e-mail tab of the contacted listings: the listings the user sent a lead to, loaded by
 * LoadContactedPropertiesJob; a row opens the listing.
 */
class EmailContactedPropertiesFragment : Fragment(R.layout.fragment_contacted_list) {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Only the layout manager is set here; the list stays empty until an event brings an
        // adapter.
        view.findViewById<RecyclerView>(R.id.contacted_list)!!.layoutManager = LinearLayoutManager(context)
    }

    override fun onStart() {
        super.onStart()
        // Registered before the job is queued, so a fast result is not missed.
        EventBus.getDefault().register(this)
        requireView().findViewById<View>(R.id.contacted_loading)!!.visibility = View.VISIBLE
        VivaApplication.getInstance().jobManager.addJobInBackground(LoadContactedPropertiesJob())
    }

    override fun onStop() {
        // Events posted while stopped are not delivered; the next start queues a new load.
        EventBus.getDefault().unregister(this)
        super.onStop()
    }

    /**
     * EventBus calls this on the main thread because of its name; an event arriving after the view
     * is gone is ignored.
     */
    fun onEventMainThread(event: ContactedPropertiesLoadedEvent) {
        val view = view ?: return
        view.findViewById<View>(R.id.contacted_loading)!!.visibility = View.GONE
        view.findViewById<View>(R.id.contacted_empty)!!.visibility = if (event.properties.isEmpty()) View.VISIBLE else View.GONE
        view.findViewById<RecyclerView>(R.id.contacted_list)!!.adapter = ContactedAdapter(event.properties)
    }

    /**
     * Inner, so a row can start the listing page through the fragment, with contactedScreen as the
     * source.
     */
    private inner class ContactedAdapter(private val properties: List<Property>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun getItemCount() = properties.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(
            LayoutInflater.from(parent.context).inflate(android.R.layout.simple_list_item_2, parent, false)) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val property = properties[position]
            holder.itemView.findViewById<TextView>(android.R.id.text1)!!.text = property.getMainTitle(holder.itemView.context)
            holder.itemView.findViewById<TextView>(android.R.id.text2)!!.text = property.addressAndNeighborhood
            holder.itemView.setOnClickListener { startActivity(Navigation.navPDP(property, "contactedScreen")) }
        }
    }
}
