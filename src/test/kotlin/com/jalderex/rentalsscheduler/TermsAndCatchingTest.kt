/*
 * Checks two helpers. getTermsText must tag each link with its own annotation and leave the words
 * around it untagged. launchWithCatching must hand thrown exceptions to its failure callback,
 * while coroutine cancellation never reaches it.
 */
package com.jalderex.rentalsscheduler

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.text.AnnotatedString
import androidx.lifecycle.ViewModel
import com.jalderex.rentalsscheduler.ui.extension.launchWithCatching
import com.jalderex.rentalsscheduler.utils.getTermsText
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TermsAndCatchingTest {

    @Test fun eachLinkCoversOnlyItsOwnText() {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        var terms: AnnotatedString? = null
        activity.setContent { terms = getTermsText(false, activity) }
        idle()
        val text = terms!!
        // Reads the annotation tags on a single character, at offset into the fragment; offset 1
        // reads the second character. A tag that spans only its own words therefore shows up there
        // and nowhere else.
        fun tagsAt(fragment: String, offset: Int = 1) =
            text.getStringAnnotations(text.text.indexOf(fragment) + offset, text.text.indexOf(fragment) + offset + 1).map { it.tag }
        assertEquals(listOf("terms"), tagsAt("Termos de Uso"))
        assertEquals(emptyList<String>(), tagsAt(" e ", 1))
        assertEquals(listOf("policy"), tagsAt("Política"))
        assertEquals(emptyList<String>(), tagsAt("18 anos"))
    }

    @Test fun failuresReachOnFailureButCancellationDoesNot() {
        val failures = mutableListOf<Throwable>()
        val vm = object : ViewModel() {}
        // Dispatchers.Unconfined runs each block at once on this thread, so failures is complete
        // before the assertion without any waiting.
        vm.launchWithCatching({ failures += it }, { throw IllegalStateException("x") }, Dispatchers.Unconfined)
        vm.launchWithCatching({ failures += it }, { throw CancellationException("cleared") }, Dispatchers.Unconfined)
        assertEquals(listOf("x"), failures.map { it.message })
    }
}
