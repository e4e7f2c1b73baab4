package com.google.android.gms.internal.ads

import location.LocationPrecision
import tuple.ValuePair

/**
 * The settings a location request is made with: the precision level [precision] and the limits [fixLimits] a fix
 * must meet (its greatest age in seconds, then its greatest accuracy radius in meters).
 */
class LocationRequestSettings(@JvmField val precision: LocationPrecision, @JvmField val fixLimits: ValuePair<Double, Double>)
