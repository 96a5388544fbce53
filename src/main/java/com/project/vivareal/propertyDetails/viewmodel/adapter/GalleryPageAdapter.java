/*
 * Shows a swipeable gallery with one page per image URL, followed by one extra call-to-action page
 * at the end. getCount reports the URL count plus one, and getPageView treats the position equal
 * to that count minus one as the call-to-action page. Every other position inflates an image page
 * and loads its URL through Picasso. instantiateItem adds the page to the container and returns
 * the view itself as the page key, which isViewFromObject compares by identity and destroyItem
 * removes.
 */
package com.project.vivareal.propertyDetails.viewmodel.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.project.vivareal.core.R;
import com.project.vivareal.core.common.PropertyDetailsClickListeners;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class GalleryPageAdapter extends PagerAdapter {
    private List<String> imagesUrl;
    private Context context;
    /**
     * Built once in the constructor and shared by every inflated page, so each page fills the
     * pager.
     */
    private final ViewGroup.LayoutParams layoutParams;

    private PropertyDetailsClickListeners propertyDetailsClickListeners;

    public GalleryPageAdapter(Context context, List<String> images, PropertyDetailsClickListeners clickListeners) {
        this.context = context;
        this.propertyDetailsClickListeners = clickListeners;

        // A null list becomes empty, so getCount returns 1 and only the call-to-action page is
        // shown.
        if (images == null) {
            images = new ArrayList<>();
        }

        this.imagesUrl = images;
        layoutParams = new ViewGroup.LayoutParams
                (ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    private View getCallToActionPage() {
        final View leadPage = View.inflate(context, R.layout.gallery_lead_page, null);
        leadPage.setLayoutParams(layoutParams);

        View leadButton = leadPage.findViewById(R.id.btn_call_lead_form);
        leadButton.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (propertyDetailsClickListeners != null) {
                            int[] coordinates = new int[2];
                            view.getLocationOnScreen(coordinates);

                            // Center of the clicked button on screen
                            coordinates[0] = coordinates[0] + view.getWidth() / 2;
                            coordinates[1] = coordinates[1] + view.getHeight() / 2;

                            // Example: a button at screen (100, 500) sized 200x80 gives the center
                            // (200, 540). Integer division drops any odd half pixel.
                            propertyDetailsClickListeners.onGalleryLeadButtonClicked(coordinates);
                        }
                    }
                }
        );

        return leadPage;
    }

    private boolean mustDisplayCallToAction(int position) {
        // Valid image positions run from 0 to size-1, so position == size is the single slot after
        // the last image.
        return imagesUrl != null && position == imagesUrl.size();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return imagesUrl.size() + 1;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager drop and rebuild every page on notifyDataSetChanged
        // instead of reusing existing views.
        return POSITION_NONE;
    }

    public View getPageView(int position) {
        if (mustDisplayCallToAction(position)) {
            return getCallToActionPage();
        }

        View page = View.inflate(context, R.layout.property_image_page, null);
        page.setLayoutParams(layoutParams);

        ImageView imageView = page.findViewById(R.id.property_image_page);
        int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        double height = (double) screenWidth * 0.75;
        int width = screenWidth / 2;
        // The cast applies before the division. With a 1080 px screen, height is 810.0, width is
        // 540 and halfHeight is 405, so Picasso decodes a 540x405 center crop.
        int halfHeight = (int) height / 2;

        Picasso.get().load(imagesUrl.get(position))
                .resize(width, halfHeight)
                .centerCrop()
                .into(imageView);

        return page;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = getPageView(position);
        // The returned view is the page key that isViewFromObject and destroyItem later receive.
        container.addView(view);

        return view;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
