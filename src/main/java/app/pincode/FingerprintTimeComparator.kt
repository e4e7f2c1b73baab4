/*
 * Orders entries by ascending timeStamp. Elements that are not DeviceUserFingerprint fail the
 * cast.
 */
package app.pincode

import ds.shape.dk.pam.login.DeviceUserFingerprint
import java.util.Comparator

class FingerprintTimeComparator<T> : Comparator<T> {

    override fun compare(o1: T?, o2: T?): Int {
        val oo1 = o1 as DeviceUserFingerprint
        val oo2 = o2 as DeviceUserFingerprint

        return compareValues(oo1.timeStamp, oo2.timeStamp)
    }

}
