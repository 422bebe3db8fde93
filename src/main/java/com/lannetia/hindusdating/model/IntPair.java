/*
 * Holds two ints that an asymmetric grid reads as a column span (first) and a row span (second),
 * and carries them across a Parcel as two ints in that order.
 */
package com.lannetia.hindusdating.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.diycoder.library.asymmetric.AsymmetricItem;

/**
 * Parcelable pair of ints exposed through getColumnSpan() and getRowSpan(); only the Parcel constructor and CREATOR
 * build it from a parcel.
 */
public class IntPair implements AsymmetricItem {

    private int first;
    private int second;

    public IntPair(int first, int second) {
        this.first = first;
        this.second = second;
    }

    /**
     * Rebuilds an instance from a Parcel; it must read first then second, the same order
     * writeToParcel writes them, or the two spans come back swapped.
     */
    public IntPair(Parcel in) {
        readFromParcel(in);
    }

    @Override
    public int getColumnSpan() {
        return first;
    }

    @Override
    public int getRowSpan() {
        return second;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(first);
        dest.writeInt(second);
    }

    private void readFromParcel(Parcel in) {
        first = in.readInt();
        second = in.readInt();
    }

    /**
     * Lets Android recreate IntPair instances, and arrays of them, when they are unparceled.
     */
    public static final Parcelable.Creator<IntPair> CREATOR = new Parcelable.Creator<IntPair>() {

        @Override
        public IntPair createFromParcel(Parcel source) {
            return new IntPair(source);
        }

        @Override
        public IntPair[] newArray(int size) {
            return new IntPair[size];
        }
    };
}
