/*
 * Writes log calls to Android logcat and also implements d2_2, whose zza returns c() of the pb_2
 * held in qb_2.b. Message text comes from a lambda, so it is built only on a branch that actually
 * logs.
 */
package app.logging

import android.util.Log
import com.google.android.gms.internal.measurement.pb_2
import com.google.android.gms.internal.measurement.qb_2
import app.util.typecheck.c0_2
import app.util.typecheck.d2_2
import p9.b_2
import vn.t_2

object LogcatLogger : Logger, d2_2 {

    // A t_2 state becomes a failure value holding its cause; any other value passes through.
    @JvmStatic
    fun toResultValue(state: Any?): Any? =
        if (state is t_2) b_2.d(state.a) else state

    /**
     * Without a throwable, ASSERT goes to Log.wtf and every other level to Log.println unchanged;
     * with a throwable, only the six levels VERBOSE to ASSERT are written, and any other level
     * logs nothing and never calls msg.
     */
    override fun log(tag: String, level: Int, throwable: Throwable?, msg: () -> String) {
        if (throwable == null) {
            if (level == Log.ASSERT) {
                val message = msg()
                Log.wtf(tag, message)
            } else {
                val message = msg()
                Log.println(level, tag, message)
            }
        } else {
            when (level) {
                Log.VERBOSE -> Log.v(tag, msg(), throwable)
                Log.DEBUG -> Log.d(tag, msg(), throwable)
                Log.INFO -> Log.i(tag, msg(), throwable)
                Log.WARN -> Log.w(tag, msg(), throwable)
                Log.ERROR -> Log.e(tag, msg(), throwable)
                Log.ASSERT -> Log.wtf(tag, msg(), throwable)
            }
        }
    }

    override fun zza(): Any? {
        @Suppress("UNUSED_VARIABLE")
        val list: List<*> = c0_2.a_5
        // A value in qb_2.b of any other type than pb_2 makes this cast throw ClassCastException.
        return (qb_2.b.get() as pb_2).c()
    }
}
