/*
 * Groups unrelated static helpers (package path joining, a type-parameter substitution map,
 * US-locale date/time formats, a parallel-array lookup and little-endian 32-bit reads and writes)
 * with an equivalence check on yl.k_2 values. areEquivalent picks a rule from the runtime types of
 * both arguments. For yl.n0_2 and yl.a_2 it calls areContainersEquivalent on their b() values,
 * which recurses into areEquivalent unless either value is a yl.b_2, where the passed callback
 * decides instead. get reads FlagDefaults.list before it reads from ta_2.b.
 */
package app.util.typecheck

import com.google.android.gms.internal.measurement.ta_2
import com.google.android.gms.internal.measurement.wa_2
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Locale
import kotlin.math.min

class TypeEqualityChecker : TypeEqualityPolicy {

    companion object {


        /**
         * An empty prefix returns name unchanged; otherwise dots become slashes, so ("a.b", "C")
         * gives "a/b/C".
         */
        fun joinPackagePath(prefix: String, name: String): String {
            return if (prefix.isEmpty()) name
            else prefix.replace('.', '/') + "/" + name
        }

        fun buildTypeSubstitutor(
            from: yl.e_2,
            to: bm.a_2
        ): jn.k0_2 {
            assert(from.s().size == to.s().size)
            // Parameters are paired by position, zip stops at the shorter list, and each pair is
            // keyed by the from-parameter's i().
            val fromTypeParameters = from.s()
            val toTypeParameters = to.s()
            return jn.l0_2.a_2.c(
                jn.l0_2.b,
                fromTypeParameters.map { it.i() }
                    .zip(
                        toTypeParameters.map {
                            b0.a_2.a(it.q())
                        }
                    )
                    .toMap()
            )
        }

        /**
         * Patterns are fixed and use Locale.US; for example MEDIUM date with SHORT time gives "MMM
         * d, yyyy h:mm a", and FULL and LONG share one time pattern.
         */
        fun createDateTimeFormat(dateStyle: Int, timeStyle: Int): SimpleDateFormat {
            val datePattern = when (dateStyle) {
                DateFormat.FULL -> "EEEE, MMMM d, yyyy"
                DateFormat.LONG -> "MMMM d, yyyy"
                DateFormat.MEDIUM -> "MMM d, yyyy"
                DateFormat.SHORT -> "M/d/yy"
                else -> {
                    throw IllegalArgumentException("Unknown DateFormat style: $dateStyle")
                }
            }
            val timePattern = when (timeStyle) {
                DateFormat.FULL, DateFormat.LONG -> "h:mm:ss a z"
                DateFormat.MEDIUM -> "h:mm:ss a"
                DateFormat.SHORT -> "h:mm a"
                else -> {
                    throw IllegalArgumentException("Unknown DateFormat style: $timeStyle")
                }
            }
            return SimpleDateFormat("$datePattern $timePattern", Locale.US)
        }

        fun findMatchingValue(
            input: String?,
            map1: Array<String?>, map2: Array<String?>
        ): String? {

            // Only indexes present in both arrays are scanned and the first match wins; a null
            // input matches a null entry in map1.
            for (i in 0 until min(map1.size, map2.size)) {
                if (input == map1[i]) {
                    return map2[i]
                }
            }
            return null
        }


        fun writeUint32LE(buf: ByteArray, offset: Int, value: Long) {
            for (i in 0..3) {
                // The least significant byte is written first, and any bits of value above the low
                // 32 are dropped.
                buf[offset + i] = (value shr (i * 8) and 0xFF).toByte()
            }

        }

        fun readUint32LE(offset: Int, buf: ByteArray): Long {
            val result =
                (buf[offset].toInt() and 0xFF) or
                        ((buf[offset + 1].toInt() and 0xFF) shl 8) or
                        ((buf[offset + 2].toInt() and 0xFF) shl 16) or
                        ((buf[offset + 3].toInt() and 0xFF) shl 24)
            // Masking to 32 bits undoes sign extension, so bytes FF FF FF FF give 4294967295
            // rather than -1.
            return result.toLong() and 0xFFFFFFFFL

        }

        val defaultInstance = TypeEqualityChecker()
        val alternateInstance = TypeEqualityChecker()
    }

    fun areEquivalent(a: yl.k_2, b: yl.k_2): Boolean {
        return when {
            a is yl.e_2 && b is yl.e_2 -> a.i() == b.i()
            a is yl.n0_2 && b is yl.n0_2 -> {
                areTypeParametersEquivalent(a, b, wm.d_2.a)
            }
            a is yl.a_2 && b is yl.a_2 -> {
                if (a == b) true else {
                    // Unequal members that share the same b() are treated as different; the
                    // cheaper checks run before the overridability test is built.
                    if (a.name != b.name || a.b() == b.b()
                        || wm.f_2.j(a)
                        || wm.f_2.j(b)
                        || !areContainersEquivalent(a, b, wm.a_2.a)
                    ) return false
                    val context = wm.c_2(a, b)
                    val overridingUtil = wm.j_2(context)

                    // Overridability must hold in both directions, so a one-way override is not
                    // treated as equivalent.
                    val result1 = overridingUtil.j(a, b, null, true)
                    if (result1.a != wm.j_2.c_2.a_2.OVERRIDABLE) {
                        return false
                    }
                    val result2 = overridingUtil.j(b, a, null, true)
                    if (result2.a != wm.j_2.c_2.a_2.OVERRIDABLE) {
                        return false
                    }
                    true
                }
            }
            a is yl.x_2 && b is yl.x_2 -> a.d() == b.d()

            else -> a == b
        }
    }

    fun areTypeParametersEquivalent(
        a: yl.n0_2,
        b: yl.n0_2,
        isEquivalentCallback: (yl.k_2, yl.k_2) -> Boolean
    ): Boolean {
        return when {
            a == b -> true
            // Unequal parameters of the same b() differ; otherwise their containers must match and
            // their indexes must be equal, so index 0 never matches index 1.
            a.b() == b.b() -> false
            !areContainersEquivalent(a, b, isEquivalentCallback) -> false
            a.index != b.index -> false

            else -> true
        }
    }

    fun areContainersEquivalent(
        a: yl.k_2,
        b: yl.k_2,
        isEquivalentCallback: (yl.k_2, yl.k_2) -> Boolean
    ): Boolean {
        val aJ = a.b()
        val bJ = b.b()
        // The callback decides only when either side is a yl.b_2; otherwise the comparison
        // recurses through areEquivalent.
        return if (aJ is yl.b_2 || bJ is yl.b_2) {
            isEquivalentCallback(aJ, bJ)
        } else {
            areEquivalent(aJ, bJ)
        }
    }

    override fun get(): Any? {
        // read only so that the flag list's class is initialised first
        FlagDefaults.list
        return (ta_2.b.get() as wa_2).k0()
    }
}
