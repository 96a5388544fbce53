// Stands in for Converters of androidx.databinding:databinding-adapters (not served): a colour int bound to
// a Drawable attribute becomes a ColorDrawable.
package androidx.databinding.adapters;

import android.graphics.drawable.ColorDrawable;

public class Converters {
    private Converters() {
    }

    public static ColorDrawable convertColorToDrawable(int color) {
        return new ColorDrawable(color);
    }
}
