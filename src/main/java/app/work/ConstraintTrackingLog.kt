package app.work

import p2.i_2

object ConstraintTrackingLog {
    @JvmField
    val TAG: String = i_2.f("")
}
