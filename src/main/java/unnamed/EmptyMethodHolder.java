/*
 * Holds one static method whose body does nothing when called.
 */
package unnamed;

public abstract class EmptyMethodHolder {
    public static void noOp() {
        //No-op
    }
}
