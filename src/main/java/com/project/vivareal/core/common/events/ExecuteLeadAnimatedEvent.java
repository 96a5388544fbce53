/*
 * Carries what is needed to start an animated lead action: the property, the screen it came from,
 * and the clicked view's width, height and position, in a form that can travel through a Parcel.
 * writeToParcel and the Parcel constructor must handle the fields in the same order, and CREATOR
 * rebuilds instances through that constructor.
 */
package com.project.vivareal.core.common.events;

import android.os.Parcel;
import android.os.Parcelable;

import com.project.vivareal.core.analytics.enums.ScreenOption;
import com.project.vivareal.pojos.Property;

public class ExecuteLeadAnimatedEvent implements Parcelable {
    private Property mProperty;
    private ScreenOption mScreenSource = ScreenOption.NONE;
    /**
     * Holds the position array as the caller supplied it; neither its length nor its contents are
     * checked here. A null array comes back as null after a Parcel round trip, because
     * writeIntArray and createIntArray both handle null.
     */
    private int[] mClickedViewPosition;
    private int mClickedViewWidth;
    private int mClickedViewHeight;

    public ExecuteLeadAnimatedEvent(Property property, ScreenOption screenOption, int width, int height, int[] position) {
        mProperty = property;
        mScreenSource = screenOption;
        mClickedViewWidth = width;
        mClickedViewHeight = height;
        mClickedViewPosition = position;
    }

    /**
     * Reads the fields in the order writeToParcel writes them: property, screen option, width,
     * height, then position. Reordering either side would shift every later read.
     */
    public ExecuteLeadAnimatedEvent(Parcel source) {
        mProperty = source.readParcelable(Property.class.getClassLoader());
        mScreenSource = (ScreenOption) source.readSerializable();
        mClickedViewWidth = source.readInt();
        mClickedViewHeight = source.readInt();
        mClickedViewPosition = source.createIntArray();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public int getClickedViewHeight() {
        return mClickedViewHeight;
    }

    public int getClickedViewWidth() {
        return mClickedViewWidth;
    }

    public Property getProperty() {
        return mProperty;
    }

    public ScreenOption getScreenSource() {
        return mScreenSource;
    }

    /**
     * Returns the stored array itself, so a caller that changes its elements also changes this
     * event.
     */
    public int[] getViewPosition() {
        return mClickedViewPosition;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(mProperty, flags);
        dest.writeSerializable(mScreenSource);
        dest.writeInt(mClickedViewWidth);
        dest.writeInt(mClickedViewHeight);
        dest.writeIntArray(mClickedViewPosition);
    }

    public static final Creator<ExecuteLeadAnimatedEvent> CREATOR = new Creator<ExecuteLeadAnimatedEvent>() {
        @Override
        public ExecuteLeadAnimatedEvent createFromParcel(Parcel source) {
            return new ExecuteLeadAnimatedEvent(source);
        }

        @Override
        public ExecuteLeadAnimatedEvent[] newArray(int size) {
            return new ExecuteLeadAnimatedEvent[size];
        }
    };
}
