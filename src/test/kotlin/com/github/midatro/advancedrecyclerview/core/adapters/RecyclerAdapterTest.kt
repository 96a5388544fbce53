/*
 * Checks under Robolectric how a RecyclerAdapter's choice mode turns row clicks into selections. A
 * three-row adapter is laid out in a real RecyclerView, and rows are clicked by position. The
 * positions the click listener reports are then compared with the adapter's selected positions.
 */
package com.github.midatro.advancedrecyclerview.core.adapters

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.github.midatro.advancedrecyclerview.core.enums.ChoiceMode
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class RecyclerAdapterTest {

    /**
     * Gives three fixed rows. minimumHeight 10 keeps all three inside the 100-pixel list, so
     * getChildAt finds a child for each of positions 0 to 2.
     */
    private class Letters : RecyclerAdapter<String>() {
        override fun getItems(): List<String> = listOf("a", "b", "c")
        override fun createItemView(parent: ViewGroup, viewType: Int): View = View(parent.context).apply { minimumHeight = 10 }
        override fun bindItemView(view: View, position: Int) {}
    }

    /**
     * Returns the positions in the order the listener received them, paired with the adapter's
     * selection after the last click. Each call builds a fresh adapter, so no selection carries
     * over between calls.
     */
    private fun clickAll(mode: ChoiceMode, vararg positions: Int): Pair<List<Int>, List<Int>> {
        val adapter = Letters().apply { choiceMode = mode }
        val clicked = mutableListOf<Int>()
        adapter.onItemClickListener = { _, position -> clicked += position }
        val list = RecyclerView(ApplicationProvider.getApplicationContext()).apply {
            layoutManager = LinearLayoutManager(context)
            this.adapter = adapter
            // Children exist only after measure and layout. Without these two steps getChildAt
            // would return null and the clicks below would fail.
            measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY))
            layout(0, 0, 100, 100)
        }
        // Child indices equal adapter positions here only because the list never scrolls.
        positions.forEach { list.getChildAt(it).performClick() }
        return clicked to adapter.getSelectedPositions()
    }

    @Test
    fun clicksSelectRowsByChoiceMode() {
        // With NONE the listener sees every click in order, including the repeated 2, and no row
        // is selected. In the MULTIPLE case below, row 2 is clicked twice, so it ends unselected
        // and leaves [0, 1].
        assertEquals(listOf(2, 0, 2) to emptyList<Int>(), clickAll(ChoiceMode.NONE, 2, 0, 2))
        // Single keeps only the last row; tapping it again keeps it selected.
        assertEquals(listOf(0) , clickAll(ChoiceMode.SINGLE, 2, 0, 0).second)
        // Multiple toggles each row.
        assertEquals(listOf(0, 1), clickAll(ChoiceMode.MULTIPLE, 2, 0, 1, 2).second)
    }
}
