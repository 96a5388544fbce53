/*
 * A RecyclerView holder whose subclasses fill their view from one item of type T.
 */
package app.chat.ui

import android.view.View
import androidx.recyclerview.widget.RecyclerView

abstract class BaseViewHolder2<T>(view: View) : RecyclerView.ViewHolder(view) {
    abstract fun bind(item: T)
}
