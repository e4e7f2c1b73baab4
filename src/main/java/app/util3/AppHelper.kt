/*
 * Groups unrelated helpers in one object: argument and thread checks, type-node unwrapping and
 * argument substitution, a list accumulator, name formatting and a per-install id kept in a file.
 * substituteArguments unwraps a node and passes each bound, or the plain type, to withArguments.
 * Both return the receiver unchanged when there is nothing to change. The object also serves as a
 * TypeEqualityPolicy.
 */
package app.util3

import android.content.Context
import android.os.Looper
import android.util.Log
import app.annotations.AnnotationSet
import app.failures.UnhandledStateException
import app.onboarding.view.PlayCardUserInfo
import app.types.BoundedType
import app.types.DefaultType
import app.types.TypeNode
import app.util.typecheck.ListHolder
import app.util.typecheck.TypeEqualityPolicy
import com.google.android.gms.internal.ads.a6_2
import com.google.android.gms.internal.ads.ad0
import com.google.android.gms.internal.measurement.ta_2
import com.google.android.gms.internal.measurement.wa_2
import java.io.File
import java.io.IOException
import java.util.UUID
import org.acra.ACRA

object AppHelper : TypeEqualityPolicy {

    fun TypeNode.asSimpleType(): DefaultType {
        val unwrapped = this.unwrap()
        // Any unwrapped node that is not a DefaultType ends in IllegalStateException from error().
        return unwrapped as? DefaultType
            ?: error("This is should be simple type: $this")
    }

    fun require(message: String, condition: Boolean) {
        if (!condition) {
            throw IllegalArgumentException(message)
        }
    }

    fun checkNonNegative(value: Int) {
        if (value < 0) {
            throw IllegalArgumentException()
        }
    }

    fun checkNotNull(value: Any?, message: String) {
        value ?: throw NullPointerException(message)
    }


    fun formatPair(info: PlayCardUserInfo): String {
                return "${info.firstName} ${info.lastName}"
    }


    @Synchronized
    fun getInstallationId(context: Context): String {
        val installation = File(context.filesDir, "ACRA-INSTALLATION")
        return try {
            // A random UUID is written only when the file is absent, so later calls read back the
            // same id.
            if (!installation.exists()) TextFileWriter.write(installation, UUID.randomUUID().toString())
            val uuid = TextFileReader(installation).read()
            uuid
        } catch (e: Exception) {
            // Only IOException and RuntimeException are absorbed; they are logged and yield a
            // fixed placeholder text instead of an id.
            if (e !is IOException && e !is RuntimeException) throw e
            ACRA.log as ad0
            Log.w(ACRA.LOG_TAG, "Couldn't retrieve InstallationId for " + context.packageName, e)
            "Couldn't retrieve InstallationId"
        }
    }


    /**
     * Folds items lazily: null then x gives x, then y gives a new list [x, y], then z is appended
     * to that same list in place.
     */
    fun accumulate(acc: Any?, item: Any?): Any? {
        return when (acc) {
            null -> item
            is ArrayList<*> -> {
                @Suppress("UNCHECKED_CAST")
                val list = acc as ArrayList<Any?>
                list += item
                list
            }

            else -> {
                val list = ArrayList<Any?>(4)
                list += acc
                list += item
                list
            }
        }
    }

    fun TypeNode.substituteArguments(
        newArguments: List<*>,
        annotations: AnnotationSet
    ): TypeNode {
        // Identity is compared, not equality: an empty list or the very same list, together with
        // the same annotations instance, returns the receiver.
        if (!(newArguments.isNotEmpty() && newArguments !== this.typeArguments() || annotations !== this.annotations))
            return this
        val unwrapped = this.unwrap()
        return when (unwrapped) {
            is BoundedType -> a6_2.b(
                unwrapped.lowerBound.withArguments(newArguments, annotations),
                unwrapped.upperBound.withArguments(newArguments, annotations)
            )

            is DefaultType -> unwrapped.withArguments(newArguments, annotations)
            else -> throw UnhandledStateException()
        }
    }


    fun DefaultType.withArguments(
        newArguments: List<*>,
        annotations: AnnotationSet
    ): DefaultType {
        if (newArguments.isEmpty() && annotations === this.annotations) return this
        // With no arguments only the annotations change, so the existing arguments are kept.
        return if (newArguments.isEmpty())
            this.replaceAnnotations(annotations)
        else
            a6_2.g(annotations, typeConstructor(), newArguments, isNullable())
    }


    fun checkMainThread() {
        // Throws IllegalStateException on any other thread.
        check(Looper.getMainLooper() === Looper.myLooper()) {
            "Must be called from the main thread."
        }
    }

    override fun zza(): Any? {
        // Touches ListHolder so its static state is initialized.
        ListHolder.items
        return (ta_2.b.get() as wa_2).j0()
    }

}
