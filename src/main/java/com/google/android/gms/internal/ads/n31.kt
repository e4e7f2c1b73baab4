package com.google.android.gms.internal.ads

import location.LocationPrecision
import tuple.ValuePair

/**
 * The settings a location request is made with: the precision level [b] and the limits [c] a fix
 * must meet (its greatest age in seconds, then its greatest accuracy radius in meters).
 */
class n31(@JvmField val b: LocationPrecision, @JvmField val c: ValuePair<Double, Double>)
