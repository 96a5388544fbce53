// Stands in for ObservableBoolean of androidx.databinding:databinding-runtime (not served): a boolean whose
// change is told to its callbacks (as property 0).
package androidx.databinding;

/**
 * Neither Parcelable nor Serializable, unlike the library class.
 */
public class ObservableBoolean extends BaseObservable {
    private boolean mValue;

    public ObservableBoolean() {
    }

    public ObservableBoolean(boolean value) {
        mValue = value;
    }

    public boolean get() {
        return mValue;
    }

    public void set(boolean value) {
        if (value != mValue) {
            mValue = value;
            notifyPropertyChanged(0);
        }
    }
}
