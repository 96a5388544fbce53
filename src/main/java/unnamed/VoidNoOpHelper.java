/*
 * Holds a single static void method that does nothing when called.
 */
package unnamed;

public abstract class VoidNoOpHelper {
    public static void noOp() {
        //No-op
    }
}
