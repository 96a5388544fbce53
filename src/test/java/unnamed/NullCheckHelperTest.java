/*
 * Checks that NullCheckHelper.requireNull returns quietly for null and throws ClassCastException
 * for a non-null string.
 */
package unnamed;

import static org.junit.Assert.assertThrows;

import org.junit.Test;

public class NullCheckHelperTest {
    @Test
    public void requireNullPassesNullAndRejectsAnyValue() {
        NullCheckHelper.requireNull(null);
        assertThrows(ClassCastException.class, () -> NullCheckHelper.requireNull("bound"));
    }
}
