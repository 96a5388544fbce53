/*
 * Static helper that forwards all eleven arguments, unchanged and in the same order, to the
 * BoringLayout constructor and returns the new layout.
 */
package unnamed;

import android.text.BoringLayout;
import android.text.Layout;
import android.text.TextPaint;
import android.text.TextUtils;

public abstract class BoringLayoutFactory {
    public static BoringLayout newBoringLayout(CharSequence text,
                                        TextPaint paint,
                                        int outerWidth,
                                        Layout.Alignment align,
                                        float spacingMult,
                                        float spacingAdd,
                                        BoringLayout.Metrics metrics,
                                        boolean includePad,
                                        TextUtils.TruncateAt ellipsize,
                                        int ellipsizedWidth,
                                        boolean useFallbackLineSpacing) {
        // Argument order must match the constructor exactly: spacingMult and spacingAdd are both
        // floats, and outerWidth and ellipsizedWidth are both ints, so a swapped pair would still
        // compile but lay the text out wrongly.
        return new BoringLayout(text,
                paint,
                outerWidth,
                align,
                spacingMult,
                spacingAdd,
                metrics,
                includePad,
                ellipsize,
                ellipsizedWidth,
                useFallbackLineSpacing
        );

    }
}
