/*
 * Supplies the end item of an image gallery carousel. It inflates a counter layout, fills it with
 * a count label and a Picasso-loaded image, and forwards clicks on the whole view to the given
 * listener.
 */
package com.project.vivareal.core.ui.views

import android.view.View
import android.widget.ImageView

import androidx.appcompat.widget.AppCompatTextView

import com.brimeria.zap.views.imagegallery.carousel.holders.EndViewHolder
import com.project.vivareal.core.R
import com.squareup.picasso.Picasso

class ImageGalleryConfig(private val totalCount: Int, private val imageUrl: String, private val callback: View.OnClickListener) : EndViewHolder.Config {

    override fun getLayoutResId(): Int = R.layout.view_gallery_counter

    override fun onBindViewHolder(view: View) {
        super.onBindViewHolder(view)

        val image = view.findViewById<ImageView>(R.id.gallery_counter_image)
        val text = view.findViewById<AppCompatTextView>(R.id.gallery_counter_label)!!


        text.text = String.format(view.context.getString(R.string.additional_images), totalCount)

        Picasso.get().load(imageUrl).into(image)

        // The listener receives the bound root view rather than a child, so the whole item acts as
        // one tap target.
        view.setOnClickListener{ callback.onClick(view) }
    }

}
