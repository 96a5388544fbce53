/*
 * Turns one development unit into display strings and visibility values for a bound layout. Each
 * getter reads the unit again when called and uses the Context for localized and plural resources.
 * A count or area of zero hides its view through the matching Visibility getter. The static
 * loadImage loads a URL into an ImageView and can switch a zoomable view to fit-to-screen.
 */
package com.project.vivareal.core.common.pdp;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.databinding.BaseObservable;

import com.project.vivareal.core.R;
import com.project.vivareal.core.common.FormatMoneyUtil;
import com.squareup.picasso.Picasso;

import it.sephiroth.android.library.imagezoom.ImageViewTouch;
import it.sephiroth.android.library.imagezoom.ImageViewTouchBase;

public class DevelopmentUnitTypeResourceAdapterViewModel extends BaseObservable {

    private final Context context;
    private final int position;
    private final DevelopmentUnitTypeResourceAdapterCommon unit;
    private final boolean fullScreen;

    public DevelopmentUnitTypeResourceAdapterViewModel(Context context,
                                                       DevelopmentUnitTypeResourceAdapterCommon unit,
                                                       int position, boolean fullScreen) {
        this.context = context;
        this.unit = unit;
        this.position = position;
        this.fullScreen = fullScreen;
    }

    public String getDevelopmentUnitTitle() {
        // Position is zero-based, so the unit at position 0 is formatted with the number 1.
        return context.getString(R.string.dev_unit_n, position + 1);
    }

    /**
     * When fitToScreen is true the view must be an ImageViewTouch, or the cast throws
     * ClassCastException. The display type is set as soon as the Picasso load starts, not when it
     * finishes.
     */
    public static void loadImage(ImageView view, String url, boolean fitToScreen) {
        Picasso.get().load(url).into(view);        
        
        if (fitToScreen)
        	((ImageViewTouch)view).setDisplayType(ImageViewTouchBase.DisplayType.FIT_TO_SCREEN);
    }

    public String getImageUrl() {
        // A null or empty image list gives null; otherwise only the first URL is used.
        if (unit.getImages() != null && unit.getImages().size() > 0) {
            return unit.getImages().get(0);
        }
        return null;
    }

    public String getSalePrice() {
        String salePrice;
        // A price of exactly zero shows the consult-price label instead of a formatted amount.
        if (unit.getSalePrice() == 0) {
            salePrice = context.getString(R.string.label_consult_price);
        } else {
            salePrice = context.getString(R.string.label_price_from) + " " + FormatMoneyUtil.formatMoney(unit.getSalePrice());
        }
        return salePrice;
    }

    public String getBathrooms() {
        // The bathroom count chooses the plural form and also fills the format argument, so a
        // count of 2 picks the plural entry and inserts 2.
        return context.getResources().getQuantityString(R.plurals.bathrooms, unit.getBathrooms(),
                unit.getBathrooms());
    }

    public int getBathroomsVisibility() {
        return unit.getBathrooms() == 0 ? View.GONE : View.VISIBLE;
    }

    public String getGarages() {
        return context.getResources().getQuantityString(R.plurals.garages_short, unit.getGarages(),
                unit.getGarages());
    }

    public int getGaragesVisibility() {
        return unit.getGarages() == 0 ? View.GONE : View.VISIBLE;
    }

    public String getPrivateArea() {
        // Rounds to no decimal places using the default locale, so 72.6 becomes "73m²".
        return String.format("%.0f",unit.getPrivateArea()) + "m²";
    }

    public int getPrivateAreaVisibility() {
        return unit.getPrivateArea() == 0 ? View.GONE : View.VISIBLE;
    }

    public String getRooms() {
        return context.getResources().getQuantityString(R.plurals.rooms, unit.getRooms(),
                unit.getRooms());
    }

    public int getRoomsVisibility() {
        return unit.getRooms() == 0 ? View.GONE : View.VISIBLE;
    }

    public boolean isFullScreen() {
        return fullScreen;
    }
}
