/*
 * Hosts the chat library's list fragment for the signed-in user's id inside the generic container.
 */
package com.project.vivareal.fragment

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import app.chat.list.ChatListFragment
import com.project.vivareal.R
import com.project.vivareal.VivaApplication

/**
 * The chat tab of the contacted listings: the chat library's conversations of the signed-in user.
 */
class ChatContactedPropertiesFragment : Fragment(R.layout.generic_container_layout) {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Only on first creation: after recreation the child fragment manager restores the list,
        // which a new replace would discard.
        if (savedInstanceState == null) {
            childFragmentManager.beginTransaction()
                .replace(R.id.main_frame_content, ChatListFragment.newInstance(VivaApplication.getInstance().userController.user.id))
                .commit()
        }
    }
}
