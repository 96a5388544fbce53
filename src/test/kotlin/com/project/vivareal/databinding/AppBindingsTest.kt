/*
 * Inflates two layouts with Robolectric and wraps each in its generated data-binding class to
 * check what gets bound. The e-mail test covers both the immediate rebind through
 * executePendingBindings and the rebind that is scheduled on the main looper after a change. The
 * row test checks that the checkbox and title are found with their real types. It also checks that
 * a full invalidation resets a box the user clicked.
 */
package com.project.vivareal.databinding

import android.content.Context
import android.os.Looper
import android.view.LayoutInflater
import android.widget.TextView
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.test.core.app.ApplicationProvider
import com.project.vivareal.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AppBindingsTest {

    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val inflater = LayoutInflater.from(context)

    @Test
    fun facebookEmailConfirmationShowsTheEmailAndFollowsItsChange() {
        val root = inflater.inflate(R.layout.facebook_email_confirmation, null)
        // The binding is built over the already inflated tree, and assertSame below expects
        // binding.root to be that same view.
        val binding = FacebookEmailConfirmationBindingImpl(null, root)
        binding.setUserEmail("ana@example.com")
        binding.executePendingBindings()
        assertSame(root, binding.root)
        assertEquals(
            context.getString(R.string.facebook_email_confirmation_user_email_text, "ana@example.com"),
            binding.messageText.text.toString()
        )

        // a change is bound on the next main-loop turn, without executePendingBindings
        binding.setUserEmail("bia@example.com")
        // setUserEmail only marks the binding dirty and queues the refresh on the main looper, so
        // the change stays pending until idle() runs the looper.
        assertEquals(true, binding.hasPendingBindings())
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(binding.hasPendingBindings())
        assertEquals(
            context.getString(R.string.facebook_email_confirmation_user_email_text, "bia@example.com"),
            binding.messageText.text.toString()
        )
    }

    @Test
    fun selectItemRowFindsItsViewsByBindingTagsAndAFullRebindUnchecksTheBox() {
        val root = inflater.inflate(R.layout.adapter_select_item, null)
        val binding = AdapterSelectItemBindingImpl(null, root)
        binding.executePendingBindings()
        assertSame(root, binding.rootLayout)
        assertEquals(AppCompatCheckBox::class.java, binding.checkBox.javaClass)
        assertEquals(TextView::class.java, binding.titleText.javaClass)
        // The box ends with no tag, and the title, with nothing bound to it, shows empty text.
        assertNull(binding.checkBox.tag)
        assertEquals("", binding.titleText.text.toString())

        binding.checkBox.performClick() // the two-way listener reads the new state
        assertEquals(true, binding.checkBox.isChecked)
        // invalidateAll marks every expression dirty, so the rebind writes the box's bound value
        // again and overrides the click, leaving it unchecked.
        binding.invalidateAll()
        binding.executePendingBindings()
        assertFalse(binding.checkBox.isChecked)
    }
}
