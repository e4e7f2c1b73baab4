/*
 * Static helpers grouped in one companion object, plus three small interface implementations on
 * the class itself. The logging wrappers send every message through isLoggable, and the verbose
 * ones also through isVerboseLoggable. Other helpers build, intercept and reclaim coroutine
 * continuations, pack and stuff bits and draw ring patterns into a BitGrid, and parse colors,
 * reflection members, WorkManager entries and preferences. The instance encode method writes a
 * length header and then position-dependent offset codewords into an EncoderState. Apart from the
 * EMPTY_INT_ARRAY and INSTANCE constants, no helper keeps state between calls, so they can be
 * called in any order.
 */
package app.util

import android.graphics.Color
import android.util.Log
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import androidx.appcompat.widget.WithHint
import androidx.appcompat.widget.m_2
import androidx.biometric.q
import androidx.biometric.s_2
import androidx.lifecycle.LifecycleCoroutineScopeImpl
import androidx.lifecycle.LifecycleOwner
import androidx.work.Data
import androidx.work.impl.workers.ConstraintTrackingWorker
import com.google.android.gms.internal.ads.fw0
import com.google.android.gms.internal.ads.rg1
import com.google.android.gms.internal.ads.sd1
import com.google.android.gms.internal.measurement.ta_2
import com.google.android.gms.internal.measurement.wa_2
import com.urbanairship.UALog
import app.util.typecheck.TypeCheckDefaults
import app.util.typecheck.TypeEqualityPolicy
import app.config3.Preference
import app.config3.PreferenceKey
import app.config3.PreferenceStore
import barcode.EncoderState
import barcode.SymbolEncoder
import bits.BitBuffer
import bits.BitGrid
import concurrency.ActiveState
import concurrency.CancellableResumer
import concurrency.CompletedResumption
import continuations.BaseContinuation
import continuations.InterceptableContinuation
import coroutines.EmptyExecutionContext
import coroutines.Resumable
import descriptors.ClassDeclaration
import descriptors.TypeParameterDeclaration
import descriptorutil.DescriptorNames
import dispatch.DispatchedResumable
import factory.ObjectFactory
import functions.BinaryFunction
import functions.UnaryFunction
import galois.GaloisField
import graphics.ColorTools
import inlineclasses.InlineClasses
import intrinsics.CoroutineState
import intrinsics.RestrictedStartContinuation
import intrinsics.RestrictedStartWithReceiverContinuation
import intrinsics.StartContinuation
import intrinsics.StartWithReceiverContinuation
import json.JsonRecord
import names.BuiltinNames
import reflection.MemberProperty
import reflection.ReflectClass
import reflectimpl.ReflectCallableImpl
import reflectimpl.ReflectClassImpl
import scopes.LifecycleScopes
import tuples.ValuePair
import types.TypeRef
import typeutil.UpperBounds
import workmodel.WorkEntry
import java.util.Collections
import java.util.LinkedHashMap
import java.util.LinkedHashSet

/**
 * The instance methods read no fields of their own, so the single INSTANCE can serve every caller
 * of these interfaces.
 */
class CommonUtils() : fw0, SymbolEncoder, TypeEqualityPolicy, ObjectFactory {

    /**
     * Accepts a Class argument but ignores it and delegates to the no-argument constructor, so
     * every instance behaves the same.
     */
    constructor(type: Class<*>?) : this()

    companion object {

        // One shared zero-length array; callers must not rely on it being a fresh object.
        @JvmField
        val EMPTY_INT_ARRAY = IntArray(0)

        // Shared instance created once when the companion is initialized.
        @JvmField
        val INSTANCE = CommonUtils()

        // Inverse of booleanToByte: 0 maps to false, 1 to true, and every other byte, including
        // -1, maps to null.
        @JvmStatic
        fun byteToBoolean(b: Byte): Boolean? {
            return when (b.toInt()) {
                0 -> false
                1 -> true
                else -> null
            }
        }

        // Like the other log wrappers below, this checks the level first, so below WARN nothing is
        // written unless the platform reports that level as loggable.
        @JvmStatic
        fun logDebugWithThrowable(message: String, throwable: Throwable?) {
            if (isLoggable(Log.DEBUG)) {
                Log.d("", message, throwable)
            }
        }

        @JvmStatic
        fun logErrorWithThrowable(message: String, throwable: Throwable?) {
            if (isLoggable(Log.ERROR)) {
                Log.e("", message, throwable)
            }
        }

        // Returns false only when the J1 check passes, the K1 check fails, and versionCode is
        // above 15299999; every other combination returns true.
        @JvmStatic
        fun isFlagEnabledForVersion(versionCode: Int): Boolean {
            return when {
                sd1.i.f.a(rg1.J1) && !sd1.i.f.a(rg1.K1) && versionCode > 15299999 -> {
                    false
                }
                else -> {
                    true
                }
            }
        }

        @JvmStatic
        fun logWarningWithThrowable(message: String, throwable: Throwable?) {
            if (isLoggable(Log.WARN)) {
                Log.w("", message, throwable)
            }
        }

        @JvmStatic
        fun logDebug(message: String) {
            if (isLoggable(Log.DEBUG)) {
                Log.d("", message)
            }
        }

        @JvmStatic
        fun logVerbose(message: String) {
            if (isVerboseLoggable()) {
                Log.v("", message)
            }
        }

        // Adds a caller line number to the message and then logs it, with or without the
        // throwable.
        @JvmStatic
        fun logWarningWithCaller(message: String, throwable: Throwable?) {
            if (isLoggable(Log.WARN)) {
                if (throwable != null) {
                    logWarningWithThrowable(
                        appendCallerLine(message),
                        throwable
                    )
                } else {
                    logWarning(appendCallerLine(message))
                }
            }
        }

        @JvmStatic
        fun logError(message: String) {
            if (isLoggable(Log.ERROR)) {
                Log.e("", message)
            }
        }

        @JvmStatic
        fun logInfo(message: String) {
            if (isLoggable(Log.INFO)) {
                Log.i("", message)
            }
        }

        @JvmStatic
        fun logWarning(message: String) {
            if (isLoggable(Log.WARN)) {
                Log.w("", message)
            }
        }

        @JvmStatic
        fun appendCallerLine(message: String): String {
            var message = message
            val stack = Thread.currentThread().stackTrace
            val lineNumber: Int
            // With fewer than four frames there is no frame at index 3, so the message is returned
            // unchanged.
            if (stack.size >= 4) {
                lineNumber = stack[3].lineNumber
                message = StringBuilder(message.length + 13)
                    .append(message)
                    .append(" @")
                    .append(lineNumber)
                    .toString()
            }
            return message
        }

        // Verbose output needs both the platform level check and the rg1.Y0 check to pass.
        @JvmStatic
        fun isVerboseLoggable(): Boolean {
            return isLoggable(Log.VERBOSE) && (sd1.i.f.a(
                rg1.Y0
            ))
        }

        // Throws an IllegalArgumentException with no message when the condition is false.
        @JvmStatic
        fun checkArgument(z: Boolean) {
            if (!z) {
                throw IllegalArgumentException()
            }
        }

        // Merges two collections while keeping first-seen order and dropping duplicates, so [a, b]
        // and [b, c] give {a, b, c}.
        @JvmStatic
        fun mergeCollections(one: Collection<Any?>?, other: Collection<Any?>): Collection<Any?>? {
            // An empty second collection returns the first one as is, even when it is null. A null
            // first collection returns the second one itself, not a copy.
            if (other.isEmpty()) {
                return one
            }
            if (one == null) {
                return other
            }
            // A LinkedHashSet argument is changed in place, so the caller's set gains the new
            // elements.
            if (one is LinkedHashSet<*>) {
                val linkedSet = one as LinkedHashSet<Any?>
                linkedSet.addAll(other)
                return linkedSet
            }
            val set = LinkedHashSet(one)
            set.addAll(other)
            return set
        }

        // Formats the id as '#' followed by at least eight hex digits, so 255 becomes "#000000ff"
        // and -1 becomes "#ffffffff".
        @JvmStatic
        fun formatHexId(id: Int): String {
            val value = StringBuilder("#")
            value.append(Integer.toHexString(id))
            // Zeros go in right after '#' until the string is nine characters long.
            // Integer.toHexString never returns more than eight digits.
            while (value.length < 9)
                value.insert(1, "0")
            return value.toString()
        }

        // Continuations that are already BaseContinuation build their own frame through create.
        // Any other function is wrapped in a start continuation that holds the function and the
        // completion.
        @JvmStatic
        fun createCoroutineUnintercepted(
            receiver: UnaryFunction<Any?, Any?>, d: Resumable<Any?>
        ): Resumable<*> {
            return if (receiver is BaseContinuation) {
                receiver.create(d)
            } else {
                val context = d.context
                // The restricted variant is used only when the completion's context is exactly the
                // EmptyExecutionContext instance.
                if (context === EmptyExecutionContext.INSTANCE) RestrictedStartContinuation(receiver, d)
                else StartContinuation(d, context, receiver)
            }
        }

        // Same choice as the one-argument overload, but the receiver value is passed to create or
        // stored in the wrapper.
        @JvmStatic
        fun createCoroutineUnintercepted(
            receiver: BinaryFunction<Any?, Any?, Any?>, value: Any?, d: Resumable<Any?>
        ): Resumable<*> {
            return if (receiver is BaseContinuation) {
                receiver.create(value, d)
            } else {
                val context = d.context
                if (context === EmptyExecutionContext.INSTANCE) RestrictedStartWithReceiverContinuation(receiver, value, d)
                else StartWithReceiverContinuation(d, context, receiver, value)
            }
        }

        // Sets square rings centred on (ps2, ps2) at distances 0, 2, 4 and so on below size. For
        // size 5, rings are drawn at distances 0, 2 and 4.
        @JvmStatic
        fun setSymbolModules(q: BitGrid, ps2: Int, size: Int) {
            var i = 0
            while (i < size) {
                val s = ps2 - i
                var j = s
                // Each pass sets the four sides of one ring, running j from ps2 - i to ps2 + i.
                while (j <= ps2 + i) {
                    q.set(j, s)
                    q.set(j, ps2 + i)
                    q.set(s, j)
                    q.set(ps2 + i, j)
                    j++
                }
                i += 2
            }
            // Six extra modules are set at distance size, three near the top-left corner and three
            // along the ps2 + size side, so the pattern is not symmetric.
            q.set(ps2 - size, ps2 - size)
            q.set(ps2 - size + 1, ps2 - size)
            q.set(ps2 - size, ps2 - size + 1)
            q.set(ps2 + size, ps2 - size)
            q.set(ps2 + size, ps2 - size + 1)
            q.set(ps2 + size, ps2 + size - 1)
        }

        // Returns null for a null or empty record, a missing hex string, or an alpha outside 0..1.
        // Only the last two cases log a warning.
        @JvmStatic
        fun parseColorJson(json: JsonRecord?): Int? {
            if (json == null || json.isEmpty())
                return null

            val hex = json.opt("hex").optString()
            // Alpha defaults to 1.0, and in that case the parsed color is returned with its own
            // alpha left as is.
            val alpha = json.opt("alpha").getFloat(1.0f)

            if (hex.isEmpty() || alpha > 1.0f || alpha < 0.0f) {
                UALog.w("Invalid Color json: %s", json.toString())
                return null
            }

            // Color.parseColor throws IllegalArgumentException for a string it cannot parse. That
            // exception is not caught here.
            val baseColor = Color.parseColor(hex)
            // The alpha is scaled and truncated, so 0.5 becomes 127.
            return if (alpha != 1.0f) ColorTools.withAlpha(baseColor, (alpha * 255).toInt()) else baseColor
        }

        // Packs the input bits into words and runs the coder over them. It then returns exactly
        // parityWords bits: leading zero padding followed by every word.
        @JvmStatic
        fun encodeBitsWithReedSolomon(parityWords: Int, sizeInBits: Int, bits: BitBuffer): BitBuffer {
            val dataWords = bits.size / sizeInBits
            // Only word sizes 4, 6, 8, 10 and 12 have a field. Any other size throws.
            val field = when (sizeInBits) {
                4 -> GaloisField.WORD_4
                6 -> GaloisField.WORD_6
                8 -> GaloisField.WORD_8
                10 -> GaloisField.WORD_10
                12 -> GaloisField.WORD_12
                else -> throw IllegalArgumentException("Unsupported word size $sizeInBits")
            }

            val encoder = m_2(field)

            // totalWords is the whole number of words that fit in parityWords bits. The data words
            // must not outnumber it, or the packing loop writes past the array.
            val totalWords = parityWords / sizeInBits
            val wordsToEncode = IntArray(totalWords)
            // Each word is read most significant bit first, so with 4-bit words the bits 1011 give
            // 11.
            for (i in 0 until dataWords) {
                var startIndex = i * sizeInBits
                var word = 0
                for (j in 0 until sizeInBits) {
                    word = word or (if (bits.get(startIndex + j)) 1 shl sizeInBits - j - 1 else 0)
                }
                wordsToEncode[i] = word
            }
            encoder.a(wordsToEncode, totalWords - dataWords)

            // For example, 26 bits with 4-bit words give 6 words and 2 padding zeros, which makes
            // 26 bits of output.
            val startPad = parityWords % sizeInBits
            val parityBits = BitBuffer()
            parityBits.appendBits(0, startPad)
            for (i in 0 until totalWords) {
                val word = wordsToEncode[i]
                parityBits.appendBits(word, sizeInBits)
            }
            return parityBits
        }

        // Returns the COROUTINE_SUSPENDED marker unchanged.
        @JvmStatic
        fun getCoroutineSuspended(): CoroutineState {
            return CoroutineState.COROUTINE_SUSPENDED
        }

        // Returns the scope provided by LifecycleScopes for the owner's lifecycle.
        @JvmStatic
        fun getLifecycleScope(u: LifecycleOwner): LifecycleCoroutineScopeImpl {
            return LifecycleScopes.coroutineScope(u.lifecycle)
        }

        // Collects the non-static members that are MemberProperty and have no extension receiver.
        // A member that is not a ReflectCallableImpl makes the cast throw.
        @JvmStatic
        fun filterEnabledItems(receiver: ReflectClass<*>): ArrayList<Any?> {
            val data = (receiver as ReflectClassImpl<*>).data.value() as ReflectClassImpl.Data
            ReflectClassImpl.Data.delegatedProperties[14]
            val members = data.allNonStaticMembers.value() as Collection<*>
            val list = ArrayList<Any?>()
            for (member in members) {
                val callable = member as ReflectCallableImpl<*>
                // keeps properties that have no extension receiver
                if (callable.descriptor().extensionReceiverParameter() == null && callable is MemberProperty<*, *>) {
                    list.add(member)
                }
            }
            return list
        }

        // Tries to reuse the CancellableResumer parked in a DispatchedResumable. It falls back to
        // a new one when nothing can be reused.
        @JvmStatic
        fun claimResumable(d: Resumable<Any?>): CancellableResumer<Any?> {
            // Any other kind of continuation always gets a new resumer, built with mode 1.
            if (d !is DispatchedResumable<*>) return CancellableResumer(1, d)

            var reusableCancellableContinuation: CancellableResumer<Any?>? = null
            loop@ while (true) {
                val state = DispatchedResumable.REUSABLE_CONTINUATION.get(d)
                when {
                    // Nothing is parked yet, so the field is set to q.b and no reuse happens.
                    state == null -> {
                        DispatchedResumable.REUSABLE_CONTINUATION.set(d, q.b)
                        break@loop
                    }
                    // A parked resumer is claimed by swapping q.b into the field. If another
                    // thread changes the field first, the outer loop reads it again.
                    state is CancellableResumer<*> -> {
                        // CAS loop, gives up once another thread has changed the state
                        var swapped: Boolean
                        while (true) {
                            if (DispatchedResumable.REUSABLE_CONTINUATION.compareAndSet(d, state, q.b)) {
                                swapped = true
                                break
                            }
                            if (DispatchedResumable.REUSABLE_CONTINUATION.get(d) !== state) {
                                swapped = false
                                break
                            }
                        }
                        if (swapped) {
                            reusableCancellableContinuation = state as CancellableResumer<Any?>
                            break@loop
                        }
                    }
                    // q.b itself or a Throwable leaves the field unchanged and sends the loop
                    // round again. Any other value is treated as corrupt and throws.
                    state !== q.b && state !is Throwable -> {
                        error("Inconsistent state $state")
                    }
                }
            }

            if (reusableCancellableContinuation != null) {
                val reset: Boolean
                val current = CancellableResumer.STATE.get(reusableCancellableContinuation)
                // A claimed resumer that completed with an idempotent resume token is detached and
                // dropped instead of being reused.
                if (current is CompletedResumption && current.idempotentResume != null) {
                    reusableCancellableContinuation.detachChild()
                    reset = false
                } else {
                    // puts the claimed continuation back into its initial state
                    CancellableResumer.DECISION_AND_INDEX.set(reusableCancellableContinuation, 536870911)
                    CancellableResumer.STATE.set(reusableCancellableContinuation, ActiveState.INSTANCE)
                    reset = true
                }
                if (reset) {
                    return reusableCancellableContinuation
                }
            }

            // Reached when nothing was claimed or the claimed one was dropped.
            return CancellableResumer(2, d)
        }

        // Continuations that support interception return their intercepted form, and all others
        // come back unchanged.
        @JvmStatic
        fun intercept(d: Resumable<Any?>): Resumable<Any?> {
            return (d as? InterceptableContinuation)?.intercepted() ?: d
        }

        // WARN, ERROR and ASSERT always pass. VERBOSE, DEBUG and INFO pass only if Log.isLoggable
        // allows them for the tag.
        @JvmStatic
        fun isLoggable(i: Int): Boolean {
            return i >= Log.WARN || Log.isLoggable("", i)
        }

        // True only for a type whose declaration is a type parameter with an inline or value
        // representative upper bound. Bounds such as T : U and U : SomeInline are followed through
        // isInlineOrValueType.
        @JvmStatic
        fun isInlineClassDescriptor(x: TypeRef): Boolean {
            val n0 = x.typeConstructor().declarationDescriptor() as? TypeParameterDeclaration ?: return false
            return UpperBounds.representativeUpperBound(n0).isInlineOrValueType()
        }

        // Chooses a hash map capacity that holds i entries under a 0.75 load factor, for example
        // 12 gives 17. Values 0 to 2 give i + 1, negatives are returned unchanged, and values of
        // 2^30 or more give Int.MAX_VALUE.
        @JvmStatic
        fun calculateInitialCapacity(i: Int): Int {
            return when {
                i < 0 -> i
                i < 3 -> i + 1
                i < 1073741824 -> ((i / .75f) + 1.0f).toInt()
                else -> Int.MAX_VALUE
            }
        }

        // The returned map is immutable and holds only the pair's single entry.
        @JvmStatic
        fun singletonMapOf(pair: ValuePair<*, *>): Map<Any?, Any?> {
            return Collections.singletonMap(pair.first, pair.second)
        }

        // Does nothing when there is no InputConnection or the EditorInfo already has a hint text.
        @JvmStatic
        fun applyHintFromParent(applyTo: View, ic: EditorInfo, ic2: InputConnection?) {
            if (ic2 != null && ic.hintText == null) {
                var parent = applyTo.parent
                // Walks up only through View ancestors and copies the hint of the first WithHint
                // it finds. A non-View parent, such as the view root, ends the search.
                while (parent is View) {
                    if (parent is WithHint) {
                        ic.hintText = parent.hint
                        break
                    }
                    parent = parent.parent
                }
            }
        }

        @JvmStatic
        fun TypeRef.isInlineOrValueType(): Boolean {
            val h = typeConstructor().declarationDescriptor()
            // Because && binds tighter than ||, this is true for a declared inline class other
            // than the excluded built-in name, or otherwise for a type parameter bounded by such a
            // type.
            return h != null && InlineClasses.isInlineClass(h) && DescriptorNames.fqNameSafe(h as ClassDeclaration) != BuiltinNames.EXCLUDED_FQ_NAME || isInlineClassDescriptor(this)
        }

        /**
         * Splits the bits into words of [sizeInBits] bits; bits past the end count as 1.
         *
         * A word whose upper bits are all 1s or all 0s gets a stuffed lowest bit and
         * consumes one input bit less.
         */
        @JvmStatic
        fun encodeRunLengthBits(sizeInBits: Int, bits: BitBuffer): BitBuffer {
            val result = BitBuffer()
            val bitsSize = bits.size

            // Mask of all bits of a word but the lowest one
            val maxZeroBits = (1 shl sizeInBits) - 2

            var i = 0
            while (i < bitsSize) {
                // The head (most significant `sizeInBits` bits) of the bitfield
                var head = 0
                for (j in 0 until sizeInBits) {
                    if (i + j >= bitsSize || bits.get(i + j)) {
                        head = head or (1 shl sizeInBits - 1 - j)
                    }
                }
                // With 4-bit words the mask is 1110. The input 0000 gives 0001 and consumes three
                // bits, then the remaining 0 padded with 1s gives 0111, so the output is 00010111.
                if ((head and maxZeroBits) == maxZeroBits) {
                    result.appendBits(head and maxZeroBits, sizeInBits)
                    i += sizeInBits - 1
                } else if ((head and maxZeroBits) == 0) {
                    result.appendBits(head or 1, sizeInBits)
                    i += sizeInBits - 1
                } else {
                    result.appendBits(head, sizeInBits)
                    i += sizeInBits
                }
            }

            return result
        }

        // Returns an immutable map holding only the first entry in iteration order. An empty map
        // makes iterator.next() throw NoSuchElementException.
        @JvmStatic
        fun firstEntryAsMap(map: java.util.LinkedHashMap<Any?, Any?>): Map<Any?, Any?> {
            val entries = map.entries
            val iterator = entries.iterator()
            val first = iterator.next()
            return Collections.singletonMap(
                first.key,
                first.value
            )
        }

        // Rewrites a work entry that needs battery-not-low or storage-not-low to run through
        // ConstraintTrackingWorker. Entries that already use that worker, or need neither
        // constraint, come back as the same object.
        @JvmStatic
        fun copyWorkWithConstraints(workSpec: WorkEntry): WorkEntry {
            val constraints = workSpec.constraints
            val delegatedWorkerName = workSpec.workerClassName
            val constrainedClassName = ConstraintTrackingWorker::class.java.name
            // The name check stops an entry that is already wrapped from being wrapped again.
            if (delegatedWorkerName != constrainedClassName && (constraints.requiresBatteryNotLow || constraints.requiresStorageNotLow)) {
                val data = Data.Builder()
                data.putAll(workSpec.input.a)
                // The original worker class name is stored in the input under this key, next to a
                // copy of all the existing input values.
                data.a.put("androidx.work.impl.workers.ConstraintTrackingWorker.ARGUMENT_CLASS_NAME", delegatedWorkerName)
                val input = Data(data.a).apply { Data.c(this) }
                return WorkEntry(
                    workSpec.id,
                    workSpec.state,
                    constrainedClassName,
                    workSpec.inputMergerClassName,
                    input,
                    workSpec.output,
                    workSpec.initialDelay,
                    workSpec.intervalDuration,
                    workSpec.flexDuration,
                    workSpec.constraints,
                    workSpec.runAttemptCount,
                    workSpec.backoffPolicy,
                    workSpec.backoffDelayDuration,
                    workSpec.lastEnqueueTime,
                    workSpec.minimumRetentionDuration,
                    workSpec.scheduleRequestedAt,
                    workSpec.expedited,
                    workSpec.outOfQuotaPolicy,
                    workSpec.periodCount,
                    workSpec.generation
                )
            }

            return workSpec
        }

        // The full key joins the store prefix and name with a dot, so prefix "ui" and name "theme"
        // give "ui.theme".
        @JvmStatic
        fun createPreference(
            store: PreferenceStore,
            name: String,
            enabled: Boolean,
            defaultIndex: Int,
            values: UnaryFunction<Any?, Any?>
        ): Preference<Any?> {
            val fullKey = store.keyPrefix + "." + name
            val sharedPreferences = store.sharedPreferences
            val key = PreferenceKey(sharedPreferences, fullKey)
            // The values function receives the key and must return a List, or the cast throws.
            val list = values.invoke(key) as List<Any?>
            return Preference(key, name, enabled, list, defaultIndex)
        }

        // Inverse of byteToBoolean: false maps to 0, true to 1, and null to -1.
        @JvmStatic
        fun booleanToByte(b: Boolean?): Byte {
            return when (b) {
                false -> 0
                true -> 1
                else -> -1
            }.toByte()
        }

        // Writes nothing unless isVerboseLoggable passes, which also needs the rg1.Y0 check.
        @JvmStatic
        fun logVerboseWithThrowable(message: String, throwable: Throwable?) {
            if (isVerboseLoggable()) {
                Log.v("", message, throwable)
            }
        }
    }

    /**
     * Each call returns a new, empty, mutable ArrayList.
     */
    override fun construct() = arrayListOf<Any?>()

    /**
     * Copies characters until s_2.l stops returning 5, setting newEncoding to 0 when it stops. It
     * then writes a length header and every character as offset codewords.
     */
    override fun encode(c: EncoderState) {
        //initialization
        val dataBuffer = StringBuilder()
        // Placeholder for the length header. It stays 0 when no more characters follow and the
        // symbol has no spare capacity.
        dataBuffer.append('\u0000')
        while (c.hasMoreCharacters()) {
            val c0 = c.currentChar()
            dataBuffer.append(c0)
            c.pos++

            // leave this mode as soon as the look-ahead picks another one
            if (s_2.l(c.message, c.pos, 5) != 5) {
                c.newEncoding = 0
                break
            }
        }
        var length: Int
        // The length leaves out the placeholder, so it counts only the copied characters.
        length = dataBuffer.length - 1
        val currentSize = c.codewordCount() + length + 1
        c.updateSymbolInfo(currentSize)
        // Checked after updateSymbolInfo, so the capacity belongs to a symbol sized for the
        // current codeword count.
        val mustFinish = c.symbolInfo.dataCapacity - currentSize > 0
        if (c.hasMoreCharacters() || mustFinish) {
            // the first codeword holds the length; longer data takes a second one
            if (length <= 249) {
                dataBuffer.setCharAt(0, length.toChar())
            } else if (length <= 1555) {
                dataBuffer.setCharAt(0, (length / 250 + 249).toChar())
                dataBuffer.insert(1, (length % 250).toChar())
            } else {
                throw IllegalStateException(
                    "Message length not in valid ranges: $length"
                )
            }
        }
        var i = 0
        length = dataBuffer.length
        while (i < length) {
            // The offset depends on the position: at codeword count 0 it is 149 % 255 + 1 = 150,
            // so a value of 5 becomes 155.
            var randomizedCodeword = 149 * (c.codewordCount() + 1) % 255 + 1 + dataBuffer[i].code
            // Sums above 255 wrap by subtracting 256, which keeps each codeword within 0..255.
            if (randomizedCodeword > 255) randomizedCodeword -= 256
            c.writeCodeword(randomizedCodeword.toChar())
            i++
        }
    }

    override fun zza(): Any? {
        TypeCheckDefaults.ENTRIES
        return (ta_2.b.get() as wa_2).u0()
    }
}
