/*
 * Callbacks for PIN entry: a finished PIN, an emptied entry, and partial-PIN changes.
 */
package com.nornedex.timepasswordlock.ds.PinLock.Pinlock_Other;

public interface PinLockListener {

    void onComplete(String pin);

    void onEmpty();
    public void onPinChange(int pinLength, String intermediatePin);
}
