/*
 * Static helper starting a WindowInsets.Builder preset with the values of an existing
 * WindowInsets.
 */
package unnamed;

import android.view.WindowInsets;

public abstract class WindowInsetsBuilderCopyFactory {
    public static WindowInsets.Builder createWindowInsetsBuilderFrom(WindowInsets initial) {
        return new WindowInsets.Builder(initial);
    }
}
