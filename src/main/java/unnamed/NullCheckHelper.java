/*
 * Static check that returns quietly for null and throws ClassCastException for any non-null
 * argument.
 */
package unnamed;

public abstract class NullCheckHelper {
    public static void requireNull(Object any) {
        if (any == null) {
            return;
        } else {
            throw new ClassCastException();
        }
    }
}
