/*
 * Each bind attaches a new ItemClickListener that holds that row's position, then has the holder
 * draw the item; OnItemClickListener declares no members.
 */
package app.chat.ui

import androidx.recyclerview.widget.RecyclerView

abstract class ItemListAdapter<VH : BaseViewHolder2<T>, T>(
    val items: List<T>,
    val listener: OnItemClickListener<T>?
) : RecyclerView.Adapter<VH>() {

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: VH, position: Int) {
        holder.itemView.setOnClickListener(ItemClickListener(this, position))
        holder.bind(items[position])
    }

    interface OnItemClickListener<T>
}
