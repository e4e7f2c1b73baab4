/*
 * Static helpers for argument checks, list conversion, app-store intents, motion-event source
 * tests, instant-app detection and type-parameter substitution, plus two interface implementations
 * on CommonUtils itself. The companion fields appContext and cachedInstantApp together form a
 * one-entry cache that only the isInstantApp2 getter reads and writes. substitute runs in two
 * passes over the same parameter list: first it creates every fresh parameter and maps the old
 * ones to them, then it rewrites each original upper bound through the resulting substitutor. Each
 * new parameter accepts bounds only until it is marked initialized at the end of the second pass.
 */
package app.util4

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.MotionEvent

import com.google.android.gms.internal.ads.cw
import com.google.android.gms.internal.ads.uw0
import com.google.android.gms.internal.measurement.ta_2
import com.google.android.gms.internal.measurement.wa_2
import com.urbanairship.AirshipConfigOptions

import ds.shape.dk.pam.R

import events.EventDispatcher

import java.util.AbstractCollection
import java.util.ArrayList
import java.util.HashMap

import types.KotlinType
import types.TypeConstructor
import types.TypeConstructorSubstitution
import types.TypeProjection
import types.TypeSubstitution
import types.TypeSubstitutor
import types.Variance

import support.MutableTypeParameter

import app.util.typecheck.Registry
import app.util.typecheck.TypeEqualityPolicy

import platform.PlatformVersion

import collections.CollectionUtils
import collections.EmptyList

import descriptors.DeclarationDescriptor
import descriptors.TypeParameterDescriptor

import store.PlayStore

import symbols.Symbol

import app.collections.CollectionsFactory

class CommonUtils : cw, TypeEqualityPolicy {

    /**
     * The cast fails with an exception if o is null or not an EventDispatcher.Event, and the
     * javaClass result is discarded, so the cast check is the only effect.
     */
    override fun e(o: Any?) {
        (o as EventDispatcher.Event).javaClass
    }

    override fun get(): Any {
        // Reading the registry makes sure it is initialized.
        Registry.entries
        return (ta_2.b.get() as wa_2).i()
    }

    companion object {
        /**
         * This is the application context from the last isInstantApp2 computation. It acts as the
         * key for cachedInstantApp.
         */
        @JvmField
        var appContext: Context? = null
        @JvmField
        val primaryInstance = CommonUtils()
        @JvmField
        val secondaryInstance = CommonUtils()
        @JvmField
        val CARD_VIEW_ATTRS = intArrayOf(
            android.R.attr.minWidth,
            android.R.attr.minHeight,
            R.attr.cardBackgroundColor,
            R.attr.cardCornerRadius,
            R.attr.cardElevation,
            R.attr.cardMaxElevation,
            R.attr.cardPreventCornerOverlap,
            R.attr.cardUseCompatPadding,
            R.attr.contentPadding,
            R.attr.contentPaddingBottom,
            R.attr.contentPaddingLeft,
            R.attr.contentPaddingRight,
            R.attr.contentPaddingTop
        )
        @JvmField
        val resumeToken = Symbol(2, "RESUME_TOKEN")

        /**
         * A null argument is skipped without any error.
         */
        @JvmStatic
        fun addIfNotNull(collection: AbstractCollection<Any>, o: Any?) {
            if (o != null) {
                collection.add(o)
            }
        }

        @JvmStatic
        fun requireTrue(s: String, z: Boolean) {
            if (!z) {
                throw IllegalArgumentException(s)
            }
        }

        @JvmStatic
        fun requireNonNull(o: Any?) {
            if (o == null) {
                throw NullPointerException("Argument must not be null")
            }
        }

        /**
         * Size 0 returns the shared EmptyList, and size 1 passes the single element to uw0.l. Two
         * or more elements trim the capacity and return the receiver itself, so later changes to
         * this ArrayList still show in the returned list.
         */
        @JvmStatic
        fun ArrayList<Any?>.toImmutableList(): List<Any?> {
            val size = this.size
            val list: List<Any?> = when (size) {
                0 -> EmptyList.INSTANCE
                1 -> uw0.l(CollectionUtils.first(this))
                else -> {
                    trimToSize()
                    this
                }
            }

            return list
        }

        /**
         * A non-null options.g always wins over the i flag. Without it, i == 1 selects the amzn
         * scheme and any other value selects the Play Store details link built from the package
         * name.
         */
        @JvmStatic
        fun buildStoreIntent(context: Context, i: Int, options: AirshipConfigOptions): Intent {
            if (options.g != null) {
                val g = options.g
                val intent = Intent("android.intent.action.VIEW", g)

                // Only links that start with the Play Store prefix are pinned to the store
                // package, and only when PlayStore reports the store as available. Any other link
                // is left for the system to resolve.
                if (g.toString().startsWith("https://play.google.com/store") && PlayStore.isAvailable(context.applicationContext)) {
                    intent.setPackage("com.android.vending")
                }

                return intent
            }

            val packageName = context.packageName
            if (i == 1) {
                return Intent(
                    "android.intent.action.VIEW",
                    Uri.parse("amzn://apps/android?p=$packageName")
                )
            } else {
                val intent = Intent(
                    "android.intent.action.VIEW",
                    Uri.parse("https://play.google.com/store/apps/details?id=$packageName")
                )

                if (PlayStore.isAvailable(context.applicationContext)) {
                    intent.setPackage("com.android.vending")
                }

                return intent
            }
        }

        /**
         * All bits of i must be set in the source. For example, i = 0x1002 with source 0x5002
         * gives 0x1002, which is true, while source 0x0002 gives false. An i of 0 always returns
         * true.
         */
        @JvmStatic
        fun hasSource(event: MotionEvent, i: Int): Boolean {
            return (event.source and i) == i
        }

        /**
         * The getter is synchronized so the two cache fields change together. A cached value is
         * reused only when one exists and the stored context is the same object as this context's
         * application context.
         */
        @get:Synchronized
        @JvmStatic
        val Context.isInstantApp2: Boolean
        get() {
            val applicationContext = applicationContext
            val a1 = appContext
            if (a1 != null) {
                val b1 = cachedInstantApp
                if (b1 != null && a1 === applicationContext) {
                    return b1
                }
            }

            // Clearing the cache before recomputing means that an unexpected exception leaves it
            // empty, so the next call computes again.
            cachedInstantApp = null

            if (PlatformVersion.isAtLeastOreo()) {
                cachedInstantApp = applicationContext.packageManager.isInstantApp
            } else {
                try {
                    // Below Oreo, the value depends only on whether this runtime class can be
                    // loaded through the context's class loader.
                    classLoader.loadClass("com.google.android.instantapps.supervisor.InstantAppsRuntime")
                    cachedInstantApp = true
                } catch (e: ClassNotFoundException) {
                    cachedInstantApp = false
                }
            }

            // The context is stored last, after cachedInstantApp is set, so the next call with the
            // same application context hits the cache.
            appContext = applicationContext
            return cachedInstantApp!!
        }

        /**
         * Null means no value has been computed yet.
         */
        @JvmField
        var cachedInstantApp: Boolean? = null

        /**
         * Passes null for changed, so no change tracking happens. Parameters appended to
         * substitutedParameters before a failure stay there.
         */
        @JvmStatic
        fun substituteOrThrow(
            list: List<TypeParameterDescriptor>,
            typeConstructor: TypeSubstitution,
            containingDeclaration: DeclarationDescriptor,
            substitutedParameters: ArrayList<Any?>
        ): TypeSubstitutor {
            val substitutor = substitute(list, typeConstructor, containingDeclaration, substitutedParameters, null)
            if (substitutor == null) {
                throw AssertionError("Substitution failed")
            }
            return substitutor
        }

        @JvmStatic
        fun substitute(
            list: List<TypeParameterDescriptor>,
            typeConstructor: TypeSubstitution,
            containingDeclaration: DeclarationDescriptor,
            substitutedParameters: ArrayList<Any?>,
            changed: BooleanArray?
        ): TypeSubstitutor? {
            // typeArguments maps each original parameter's constructor to its replacement.
            // newParameters links each original descriptor to the new parameter whose bounds get
            // filled in the second pass.
            val typeArguments: MutableMap<TypeConstructor, TypeProjection> = HashMap()
            val newParameters = HashMap<TypeParameterDescriptor, MutableTypeParameter>()

            run {
                var index = 0
                for (typeParameter in list) {
                    val annotations = typeParameter.annotations
                    val reified = typeParameter.isReified
                    val variance = typeParameter.variance
                    val name = typeParameter.name
                    // The index follows list order, so the parameters in list get positions 0
                    // through n-1.
                    val newParameter: MutableTypeParameter = MutableTypeParameter(
                        containingDeclaration, annotations, reified, variance, name, index
                    )
                    // Because of this mapping, the chained substitutor rewrites references to the
                    // old parameters into the new ones, including bounds that mention other
                    // parameters from the list.
                    typeArguments.put(typeParameter.typeConstructor, TypeProjection((newParameter.getDefaultType())))
                    newParameters.put(typeParameter, newParameter)
                    substitutedParameters.add(newParameter)
                    ++index
                }
            }

            val typeSubstitutor = TypeSubstitutor.createChained(
                typeConstructor,
                TypeConstructorSubstitution.Factory.createByConstructorsMap(TypeConstructorSubstitution.FACTORY, typeArguments)
            )

            for (typeParameter in list) {
                val newParam = newParameters.get(typeParameter)!!

                // Each bound is substituted with IN_VARIANCE. A null result makes the whole method
                // return null at once, and later parameters are never initialized.
                for (upperBound in typeParameter.upperBounds) {
                    val substitutedBound: KotlinType? = typeSubstitutor.substitute(
                        upperBound, Variance.IN_VARIANCE
                    )
                    if (substitutedBound == null) {
                        return null
                    }

                    // The check uses identity, so any bound returned as a different object sets
                    // the flag. The flag is never reset to false here.
                    if (substitutedBound !== upperBound && changed != null) {
                        changed[0] = true
                    }

                    // Bounds may only be added while the parameter is still uninitialized.
                    newParam.checkUninitialized()

                    // Bounds for which isPlainType is true are not recorded.
                    if (CollectionsFactory.isPlainType(substitutedBound)) {
                        // do nothing
                    } else {
                        newParam.bounds.add(substitutedBound)
                    }
                }

                newParam.checkUninitialized()
                // The parameter is marked done only after all its bounds are processed. From then
                // on, checkUninitialized guards it against further additions.
                newParam.initialized = true
            }

            return typeSubstitutor
        }

        @JvmStatic
        fun loadClassOrNull(loader: ClassLoader, fqName: String): Class<*>? =
            try {
                loader.loadClass(fqName)
            } catch (e: ClassNotFoundException) {
                null
            }
    }
}
