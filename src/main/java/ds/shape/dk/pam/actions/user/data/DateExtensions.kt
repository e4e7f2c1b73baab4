/*
 * Adds the default zone's offset at this instant to the Date, for example +3600000 ms in a UTC+1
 * zone.
 */
package ds.shape.dk.pam.actions.user.data

import java.util.Date
import java.util.TimeZone

fun Date.addTimeZone(): Date = Date(this.time + TimeZone.getDefault().getOffset(this.time))
