/*
 * Implements both vh_2 and hm_2 around one target; each callback casts the target, so only the one
 * matching the constructor used can run without a ClassCastException.
 */
package app.viewmodel

import app.util.CommonUtils
import com.google.android.gms.internal.ads.hm_2
import com.google.android.gms.internal.ads.k5_2
import com.google.android.gms.internal.ads.m4_2
import com.google.android.gms.internal.ads.rh_2
import com.google.android.gms.internal.ads.sh_2
import com.google.android.gms.internal.ads.uh_2
import com.google.android.gms.internal.ads.vh_2

class SessionCallback private constructor(val target: Any) : vh_2, hm_2 {

    constructor(event: rh_2) : this(target = event)
    constructor(event: k5_2) : this(target = event)

    /**
     * Needs a target built from rh_2; passes the event's own b back into its b method, ignoring
     * flag.
     */
    override fun a(flag: Boolean) {
        val event = target as rh_2
        event.b(event.b)
    }

    /**
     * Needs a target built from k5_2; takes q0() from the m4_2 session and hands it to the
     * target's a, cast to sh_2.
     */
    override fun f(session: Any?) {
        val result = session as m4_2
        CommonUtils.logVerbose("Getting a new session for JS Engine.")
        val event: uh_2 = target as k5_2
        val newSession = result.q0()
        (event.a as sh_2).b(newSession)
    }
}
