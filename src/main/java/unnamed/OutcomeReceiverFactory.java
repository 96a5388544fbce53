/*
 * Casts any object to OutcomeReceiver; null passes through, any other non-receiver throws
 * ClassCastException.
 */
package unnamed;

import android.os.OutcomeReceiver;

public abstract class OutcomeReceiverFactory {
    public static OutcomeReceiver asOutcomeReceiver(Object self) {
        return (OutcomeReceiver) self;
    }
}
