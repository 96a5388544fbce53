package com.project.vivareal.pojos

import android.view.View
import androidx.databinding.BaseObservable
import com.project.vivareal.core.common.SearchListener

/**
 * A location row: its name and place, picked with a tap, and a delete button where the list offers one.
 */
class SearchItemModel(
    private val location: SearchLocation,
    private val showBtnDelete: Boolean,
    private val clickListener: SearchListener.ClickListener?,
    private val deleteListener: SearchListener.DeleteListener?
) : BaseObservable() {

    val title: String? get() = location.name

    val subtitle: String? get() = location.subTitle

    /**
     * Returns a View visibility constant for binding; GONE rather than INVISIBLE, so a hidden
     * button takes no space.
     */
    fun isShowBtnDelete(): Int = if (showBtnDelete) View.VISIBLE else View.GONE

    /**
     * With no listener the tap does nothing; the view argument is not used.
     */
    fun onClick(view: View) {
        clickListener?.onClick(location)
    }

    /**
     * With no listener the delete tap does nothing.
     */
    fun delete(view: View) {
        deleteListener?.onDelete(location)
    }
}
