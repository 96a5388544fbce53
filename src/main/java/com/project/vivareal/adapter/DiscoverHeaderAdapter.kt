/*
 * Shows a one-row header for a discover list. The row switches between an anonymous layout with a
 * login button and a logged-in layout that shows the user's name. Login state, name and click
 * callback are fixed at construction, so a different login state needs a new adapter.
 * onCreateViewHolder inflates the header layout and onBindViewHolder hands off to the holder,
 * which picks the visible include.
 */
package com.project.vivareal.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.project.vivareal.R

class DiscoverHeaderAdapter(
    private val context: Context,
    private val userIsLogged: Boolean,
    private val userName: String,
    private val btnLoginClickListener: () -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.discover_header, parent, false)

        return DiscoverHeaderViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as? DiscoverHeaderViewHolder)?.bindLoginState()
    }

    /**
     * Exactly one row, the header itself.
     */
    override fun getItemCount(): Int = 1

    private inner class DiscoverHeaderViewHolder(
        val headerView: View
    ) : RecyclerView.ViewHolder(headerView) {
        fun bindLoginState() {
            with (headerView) {
                // All four lookups use !!, so a layout lacking any of these ids throws here before
                // either branch runs.
                val tvIncludeAnonymous = findViewById<View>(R.id.include_anonymous)!!
                val tvincludeLogged = findViewById<View>(R.id.include_logged)!!
                val tvUserName = findViewById<TextView>(R.id.tv_user_name)!!
                val btnLogin = findViewById<Button>(R.id.btn_enter)!!

                // Each branch sets the visibility of both includes, so exactly one of them shows
                // whatever state the view had before.
                if (userIsLogged) {
                    tvIncludeAnonymous.visibility = View.GONE
                    tvincludeLogged.visibility = View.VISIBLE
                    tvUserName.text = userName
                } else {
                    tvIncludeAnonymous.visibility = View.VISIBLE
                    tvincludeLogged.visibility = View.GONE
                    // The button forwards its click to the constructor's callback.
                    btnLogin.setOnClickListener { btnLoginClickListener() }
                }
            }
        }
    }
}
