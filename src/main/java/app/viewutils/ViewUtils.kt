/*
 * Groups view helpers that reach hidden View members through reflection, a ConcurrentHashMap
 * factory, and type-capture routines. setFrame and setViewFlags each look up their reflective
 * handle on the first call and keep it in companion fields shared by all instances. Each also sets
 * a resolved flag, so a failed lookup is not repeated, and a null handle turns the call into a
 * no-op. captureSubstitution sends each argument and parameter pair of a jn.v_2 through
 * captureProjection, and passes every other substitution to xm.d_2. Small helpers adjust layout
 * params, top padding and visibility.
 */
package app.viewutils

import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.GridLayout
import com.google.android.gms.internal.measurement.h7_2
import com.google.android.gms.internal.measurement.ta_2
import com.google.android.gms.internal.measurement.wa_2
import jn.m0
import jn.o0_2
import jn.p0_2
import jn.w0_2
import app.util.typecheck.d2_2
import yl.n0_2
import java.lang.reflect.Field
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.util.concurrent.ConcurrentHashMap
import xb.j_2

class ViewUtils : d2_2, h7_2, j_2 {

    // Calls the hidden View.setFrame through reflection, looking it up only once.
    fun setFrame(view: View, left: Int, top: Int, right: Int, bottom: Int) {
        // The resolved flag is set even when the lookup fails, so a missing method is searched for
        // only once and later calls go straight to the null check.
        if (!setFrameResolved) {
            try {
                val intType = Int::class.javaPrimitiveType
                val method = View::class.java.getDeclaredMethod("setFrame", intType, intType, intType, intType)
                setFrameMethod = method
                method.isAccessible = true
            } catch (e: NoSuchMethodException) {
                Log.i("ViewUtilsBase", "Failed to retrieve setFrame method", e)
            }
            setFrameResolved = true
        }
        val method = setFrameMethod
        if (method != null) {
            try {
                method.invoke(view, left, top, right, bottom)
            } catch (e: IllegalAccessException) {
                // ignored
            } catch (e: InvocationTargetException) {
                // An exception thrown inside setFrame itself is rethrown unchecked, carrying the
                // original cause.
                throw RuntimeException(e.cause)
            }
        }
    }

    override fun construct(): Any = ConcurrentHashMap<Any, Any>()

    // Writes the given bits into the view's private mViewFlags, replacing the bits of mask 0xc.
    fun setViewFlags(flags: Int, view: View) {
        // As in setFrame, the flag is set after any outcome, so a missing field leaves
        // viewFlagsField null for the rest of the process.
        if (!viewFlagsResolved) {
            try {
                val field = View::class.java.getDeclaredField("mViewFlags")
                viewFlagsField = field
                field.isAccessible = true
            } catch (e: NoSuchFieldException) {
                Log.i("ViewUtilsBase", "fetchViewFlagsField: ")
            }
            viewFlagsResolved = true
        }
        val field = viewFlagsField
        if (field != null) {
            try {
                val current = field.getInt(view)
                // The bits of mask 0xc in current are cleared and flags is ORed in unmasked. For
                // example, current 0x0D and flags 0x08 give 0x08 or 0x01 = 0x09.
                field.setInt(view, flags or (current and 0xc.inv()))
            } catch (e: IllegalAccessException) {
                // ignored
            }
        }
    }

    override fun zza(): Any {
        // Read only for the side effect of loading its holder class.
        p7.c0_2.a_5
        return (ta_2.b.get() as wa_2).p0()
    }

    companion object {

        /**
         * Shared by all ViewUtils instances. Null means the lookup has not run yet or has failed.
         */
        @JvmField
        var setFrameMethod: Method? = null

        @JvmField
        var setFrameResolved = false

        @JvmField
        var viewFlagsField: Field? = null

        @JvmField
        var viewFlagsResolved = false

        @JvmField
        val INSTANCE = ViewUtils()

        @JvmStatic
        fun FrameLayout.applyLayoutParams(f: Float?, columnSpec: GridLayout.Spec?) {
            // changed lets one invalidate cover both updates, and it skips the redraw when both
            // arguments are null.
            var changed = false
            f?.let {
                val params = layoutParams as ViewGroup.LayoutParams
                // The width is the float truncated toward zero, so 12.9 gives 12.
                params.width = it.toInt()
                layoutParams = params
                changed = true
            }
            columnSpec?.let {
                // This cast needs the view's params to be GridLayout.LayoutParams. Any other
                // params type throws ClassCastException.
                val params = layoutParams as GridLayout.LayoutParams
                params.columnSpec = it
                layoutParams = params
                changed = true
            }
            if (changed) {
                invalidate()
            }
        }

        // Wraps a non-invariant projection into a captured type unless it matches the parameter's own variance.
        @JvmStatic
        fun captureProjection(typeParameter: n0_2?, projection: m0): m0 {
            // Invariant projections, and projections that have no type parameter, are returned
            // unchanged.
            if (typeParameter != null && projection.a() != w0_2.INVARIANT) {
                // When the projection's variance equals the parameter's K(), the result is a plain
                // o0_2. If b() is true, that o0_2 is built through jn.y_2 with in.b_2.e; otherwise
                // it wraps the projection's type.
                if (typeParameter.K() == projection.a()) {
                    return if (projection.b()) {
                        val storageManager = `in`.b_2.e
                        o0_2(jn.y_2(storageManager, xm.c_2(projection)))
                    } else {
                        o0_2(projection.type)
                    }
                }
                // Only a variance mismatch reaches the xm.a_2 wrapper.
                return o0_2(xm.a_2(projection, xm.b_2(projection), false, zl.h_2.a_2.a))
            }
            return projection
        }

        @JvmStatic
        fun captureSubstitution(substitution: p0_2): p0_2 {
            return if (substitution is jn.v_2) {
                val arguments = substitution.c
                val parameters = substitution.b
                // zip stops at the shorter side, so unpaired arguments or parameters are dropped.
                // The parameters are passed on unchanged together with the new captured arguments.
                val captured = arguments.zip(parameters).map { (projection, parameter) ->
                    captureProjection(parameter, projection)
                }
                jn.v_2(parameters, captured.toTypedArray(), true)
            } else {
                xm.d_2(true, substitution)
            }
        }

        @JvmStatic
        fun setTopPadding(top: Int, v: View) {
            // The left, right and bottom padding keep their current values.
            v.setPadding(v.paddingLeft, top, v.paddingRight, v.paddingBottom)
        }

        @JvmStatic
        fun setVisibleIf(view: View, b: Boolean?) {
            // Both null and false hide the view with GONE, so it takes no layout space.
            if (b == true) {
                view.visibility = View.VISIBLE
            } else {
                view.visibility = View.GONE
            }
        }
    }
}
