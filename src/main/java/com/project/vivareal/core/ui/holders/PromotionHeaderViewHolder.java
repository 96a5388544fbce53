/*
 * Shows a promotional header row whose neon image blinks by fading out and in with randomly timed
 * animations. The constructor inflates the layout and looks up the child views. It wires the two
 * fade animations so that the end of each starts the other. When a listener is given, it forwards
 * row clicks and close-button clicks to it. bind() switches between a count mode (headline plus a
 * button-styled count) and a description mode (description plus close button). Blinking begins
 * only when startAnimations() is called and is halted by stopAnimations().
 */
package com.project.vivareal.core.ui.holders;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.BounceInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.project.vivareal.core.R;

import java.util.Random;

public class PromotionHeaderViewHolder extends RecyclerView.ViewHolder {

    private View neon_image;
    private TextView descriptionView;
    private TextView headlineView;
    private TextView fakeButton;
    private View closeButton;

    /**
     * One instance of each fade is reused for every cycle; each is restarted by the other's end
     * callback.
     */
    private final Animation animationOn = new AlphaAnimation(0.0f, 1.0f);
    private final Animation animationOff = new AlphaAnimation(1.0f, 0.0f);
    private Context mContext;
    private PromotionHeaderListener mCallback;

    /**
     * Shows exactly one of two layouts. With showCount, the headline and count button are visible
     * and the description and close button are gone; without it, the reverse. Only the texts of
     * the visible mode are set here.
     */
    public void bind (boolean showCount, int totalRecords) {

        if (showCount) {

            String description = mContext.getString(R.string.label_properties_found_range, totalRecords);
            fakeButton.setText(Html.fromHtml(description));

            String headline = mContext.getString(R.string.label_promotion_headline);
            headlineView.setText(Html.fromHtml(headline));
            fakeButton.setVisibility(View.VISIBLE);
            headlineView.setVisibility(View.VISIBLE);
            descriptionView.setVisibility(View.GONE);
            closeButton.setVisibility(View.GONE);

        } else {

            String description = mContext.getString(R.string.label_promotion_description);
            descriptionView.setText(Html.fromHtml(description));

            fakeButton.setVisibility(View.GONE);
            headlineView.setVisibility(View.GONE);
            descriptionView.setVisibility(View.VISIBLE);
            closeButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Looks up the child views. It has to run before any other member touches them, which is why
     * the constructor calls it first.
     */
    private void bind(View view) {
        neon_image = view.findViewById(R.id.neon_imageview);
        descriptionView = (TextView) view.findViewById(R.id.promotion_header_description);
        headlineView = (TextView) view.findViewById(R.id.promotion_header_headline);
        fakeButton = (TextView) view.findViewById(R.id.promotion_header_btn);
        closeButton = view.findViewById(R.id.close_button);
    }

    public PromotionHeaderViewHolder(Context context, final PromotionHeaderListener callback) {
        super(View.inflate(context, R.layout.promotion_header, null));

        bind(itemView);
        mContext = context;
        mCallback = callback;

        // Tags the row as a full-width header under that tag key.
        itemView.setTag(R.id.tag_key_full_width_header, true);

        // Initial durations only; the listeners below pick a new random duration before each
        // restart, so successive fades last different times.
        animationOn.setDuration(randomDuration());
        animationOn.setInterpolator(new OvershootInterpolator());
        animationOff.setDuration(randomDuration());
        animationOff.setInterpolator(new BounceInterpolator());

        animationOn.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The fade-in has finished, so the fade-out starts with a fresh duration, keeping
                // the blink going.
                animationOff.setDuration(randomDuration());
                neon_image.startAnimation(animationOff);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        animationOff.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The fade-out has finished, so the fade-in starts with a fresh duration, closing
                // the loop.
                animationOn.setDuration(randomDuration());
                neon_image.startAnimation(animationOn);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        // Sets the description text up front so the row shows it even before bind() is called.
        String description = itemView.getContext().getString(R.string.label_promotion_description);
        descriptionView.setText(Html.fromHtml(description));

        // Click handlers are attached only when a listener is supplied; without one, taps on the
        // row and the close button do nothing.
        if (mCallback != null) {
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (callback != null) {
                        callback.onHeaderClicked();
                    }
                }
            });

            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (callback != null) {
                        callback.onCloseButtonClicked();
                    }
                }
            });

        }
    }

    private long randomDuration() {
        Random random = new Random();
        // nextInt(1800) yields 0 to 1799, so durations range from 500 to 2299 ms; for example, 0
        // gives 500 and 1799 gives 2299. A new Random is created on each call.
        return random.nextInt(2300 - 500) + 500;
    }

    public void startAnimations() {
        // Starts from full opacity with the fade-out; its end callback then starts the fade-in,
        // and the two alternate from there.
        neon_image.startAnimation(animationOff);
    }

    public void stopAnimations() {
        // Removes the running animation from the image and cancels both fade animations.
        neon_image.clearAnimation();
        animationOff.cancel();
        animationOn.cancel();
    }

    /**
     * Receives taps on the row and on its close button; it is consulted only when passed non-null
     * to the constructor.
     */
    public interface PromotionHeaderListener {

        void onHeaderClicked();

        void onCloseButtonClicked();

    }

}
