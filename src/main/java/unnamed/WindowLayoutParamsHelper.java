/*
 * Static setter that writes layoutInDisplayCutoutMode on the given WindowManager.LayoutParams,
 * changing the passed object in place.
 */
package unnamed;

import android.view.WindowManager;

public abstract class WindowLayoutParamsHelper {
    public static void setLayoutInDisplayCutoutMode(WindowManager.LayoutParams self, int layoutInDisplayCutoutMode) {
        self.layoutInDisplayCutoutMode = layoutInDisplayCutoutMode;
    }
}
