/*
 * Adds nothing to ScrollView; its one constructor takes the context and attributes that a layout
 * inflater passes.
 */
package com.project.vivareal.core.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * The listing page's scrolling content.
 */
public class PropertyDetailParallaxScrollView extends ScrollView {
    public PropertyDetailParallaxScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
