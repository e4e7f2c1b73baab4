/*
 * Implements d2_2 and j_2. construct returns a new insertion-ordered LinkedHashSet, and zza
 * returns e() of the wa_2 held in ta_2.b. The companion holds a shared INSTANCE, a mutable cached
 * slot, two argument checks that throw IllegalArgumentException, and extension helpers for type
 * checks and for building d_2 values from an f_2.
 */
package app.collections

import com.google.android.gms.internal.measurement.ta_2
import com.google.android.gms.internal.measurement.wa_2
import app.config3.d_2
import app.config3.f_2
import app.config3.h_2
import jn.p_2
import jn.s_2
import jn.x_2
import app.util.typecheck.d2_2
import xb.j_2

class CollectionsFactory : d2_2, j_2 {

    override fun construct(): Any = LinkedHashSet<Any?>()

    override fun zza(): Any {
        // Read only for the side effect of loading its holder class.
        p7.c0_2.a_5
        // The cast throws ClassCastException if the holder's current value is not a wa_2.
        return (ta_2.b.get() as wa_2).e()
    }

    companion object {

        @JvmField
        var cached: CollectionsFactory? = null

        @JvmField
        val INSTANCE = CollectionsFactory()

        @JvmStatic
        fun checkArgument(message: String?, condition: Boolean) {
            // A null message is allowed and produces an exception with a null message.
            if (!condition) {
                throw IllegalArgumentException(message)
            }
        }

        @JvmStatic
        fun checkNotNullArgument(value: Any?, message: String?) {
            if (value == null) {
                throw IllegalArgumentException(message)
            }
        }

        // True when the unwrapped type, or the delegate of a wrapping s_2, is a p_2.
        @JvmStatic
        fun x_2.hasSpecialUnwrappedType(): Boolean {
            // F0 is called once, so both checks below test the same unwrapped value.
            val unwrapped = F0()
            return unwrapped is p_2 || unwrapped is s_2 && unwrapped.I0() is p_2
        }

        /**
         * The h_2 passed to value is named by joining the receiver's a and s with a dot, so a =
         * "x" and s = "y" give "x.y", and it carries the receiver's b; s is also stored on the
         * returned d_2.
         */
        @JvmStatic
        fun <T> f_2.createWithValue(
                s: String,
                value: (h_2) -> T
        ): d_2<T> = d_2(value(h_2("$a.$s", b, null)), s)
    }
}
