/*
 * Static helper that starts a fresh ContentInfo.Builder from a ClipData payload and an int source.
 */
package unnamed;

import android.content.ClipData;
import android.view.ContentInfo;

public abstract class ContentInfoBuilderFactory {
    public static ContentInfo.Builder createContentInfoBuilder(ClipData payload, int source) {
        return new ContentInfo.Builder(payload, source);
    }
}
