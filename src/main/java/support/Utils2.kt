/*
 * Groups unrelated static helpers in one object, which also implements three interfaces through
 * short overrides. Its largest part scans a bit matrix for two run-width patterns.
 * findFinderPatterns calls locatePatternPoints once per pattern, which calls findPatternRange row
 * by row, which scores each window of runs with computeRatioError against an EXPECTED_* array. The
 * second scan starts at the first scan's top end point, and the INDEX_ORDER_* arrays decide where
 * each scan's four points land in an eight-slot result. The other helpers build a shared flow with
 * validated buffer sizes, find a declared field up the class chain, read and write UTF-8 text with
 * optional gzip, validate a Room database name and lazily install a lifecycle's coroutine scope.
 */
package support

import android.content.Context
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleCoroutineScopeImpl
import com.google.android.gms.internal.measurement.ta_2
import com.google.android.gms.internal.measurement.wa_2
import java.io.InputStream
import java.io.OutputStream
import java.lang.reflect.Field
import java.util.ArrayDeque
import java.util.concurrent.atomic.AtomicReference
import java.util.zip.GZIPOutputStream
import kotlin.math.abs
import app.util.typecheck.d2_2

object Utils2 : yl.m_2<Any?, Any?>, d2_2, xb.j_2<Any> {
    /**
     * The first scan's points are top start, top end, bottom start and bottom end, and they go to
     * slots 0, 4, 1 and 5 of the eight-point result.
     */
    @JvmField
    val INDEX_ORDER_FIRST: IntArray = intArrayOf(0, 4, 1, 5)
    /**
     * The second scan's four points fill slots 6, 2, 7 and 3. Slots 0 to 3 therefore hold the
     * first scan's start points and the second scan's end points.
     */
    @JvmField
    val INDEX_ORDER_SECOND: IntArray = intArrayOf(6, 2, 7, 3)

    /**
     * These are relative run widths that alternate set and unset runs, beginning with a set run.
     * They sum to 17 units, and computeRatioError scales that sum to the observed total width.
     */
    @JvmField
    val EXPECTED_START_RUNS: IntArray = intArrayOf(8, 1, 1, 1, 1, 1, 1, 3)
    /**
     * Nine runs summing to 18 units, so findPatternRange keeps a nine-run window when it uses this
     * array.
     */
    @JvmField
    val EXPECTED_FINDER_RUNS: IntArray = intArrayOf(7, 1, 1, 3, 1, 1, 1, 2, 1)
    @JvmField
    val NO_VALUE_SENTINEL: q2.c_2 = q2.c_2(2, "NO_VALUE")

    @JvmStatic
    fun <T> createSharedFlow(replay: Int, extraBufferCapacity: Int, onBufferOverflow: xn.a_2): yn.j0_2<T> {
        require(replay >= 0) { "replay cannot be negative, but was $replay" }
        require(extraBufferCapacity >= 0) { "extraBufferCapacity cannot be negative, but was $extraBufferCapacity" }
        // A non-SUSPEND overflow strategy is only accepted when replay or extraBufferCapacity is
        // positive.
        require(replay > 0 || extraBufferCapacity > 0 || onBufferOverflow == xn.a_2.SUSPEND) { "replay or extraBufferCapacity must be positive with non-default onBufferOverflow strategy $onBufferOverflow" }
        val bufferCapacity0 = replay + extraBufferCapacity // may be negative or overflow
        // Example: replay Int.MAX_VALUE with extraBufferCapacity 1 wraps to Int.MIN_VALUE and is
        // then replaced by Int.MAX_VALUE.
        val bufferCapacity = if (bufferCapacity0 < 0) Int.MAX_VALUE else bufferCapacity0 // coerce to MAX_VALUE on overflow
        return yn.j0_2(replay, bufferCapacity, onBufferOverflow)
    }

    @JvmStatic
    fun findResourcesField(clazz: Class<*>): Field {
        // Looks up mResources on the class itself, then on each superclass in turn. When the chain
        // ends, the NoSuchFieldException from the last class searched is rethrown.
        return try {
            clazz.getDeclaredField("mResources")
        } catch (e: NoSuchFieldException) {
            val superclass: Class<*> = clazz.superclass ?: throw e
            findResourcesField(superclass)
        }
    }

    @JvmStatic
    fun readStreamToString(
        stream: InputStream
    ): String {
        // useLines closes the reader and, with it, the stream. Every line, including the last,
        // gets a trailing newline, so line terminators come out as '\n', and an empty stream
        // yields an empty string.
        return stream.bufferedReader(Charsets.UTF_8).useLines { lines ->
            val builder = StringBuilder()
            lines.forEach { builder.append(it).append('\n') }
            builder.toString()
        }
    }

    @JvmStatic
    fun writeStringToStream(
        stream: OutputStream,
        s: String,
        gzip: Boolean
    ) {
        // In both branches, closing the writer flushes it and closes the wrapped stream, so the
        // caller's stream is closed on return. The gzip trailer is written when the gzip stream
        // closes.
        if (gzip)
            GZIPOutputStream(stream).use { gzipStream ->
                gzipStream.writer(Charsets.UTF_8).use { it.write(s) }
            }
        else
            stream.writer(Charsets.UTF_8).use { it.write(s) }
    }

    @JvmStatic
    fun requireNonNullReturn(o: Any?) {
        if (o == null) {
            throw NullPointerException(
                "Cannot return null from a non-@Nullable @Provides method"
            )
        }
    }

    @JvmStatic
    fun databaseBuilder(
        context: Context,
        klass: Class<*>,
        name: String?
    ): x1.u_2.a_2<*> {
        // Whitespace-only names are rejected as well, because isNullOrBlank is used.
        require(!name.isNullOrBlank()) {
            "Cannot build a database with null or empty name." +
                    " If you are trying to create an in memory database, use Room" +
                    ".inMemoryDatabaseBuilder"
        }
        // The cast lets any Class be passed; x1.u_2.a_2 receives it as a Class of x1.u_2 with no
        // runtime check at this point.
        @Suppress("UNCHECKED_CAST")
        return x1.u_2
            .a_2<x1.u_2>(context, klass as Class<x1.u_2>, name)
    }

    // Scans for the first pattern from the top-left corner, then for the second pattern
    // starting at the point where the first one ended.
    @JvmStatic
    fun findFinderPatterns(matrix: mc.b_2): ArrayList<Array<ec.s_2?>> {
        // Holds at most one eight-point entry. It stays empty when the matrix has no rows, or when
        // neither slot 0 nor slot 3 was filled.
        val result: ArrayList<Array<ec.s_2?>> = ArrayList()
        val height = matrix.b

        if (height > 0) {
            val width = matrix.a
            val resultPoints: Array<ec.s_2?> = arrayOfNulls(8)

            val firstPoints: Array<ec.s_2?> =
                locatePatternPoints(matrix, height, width, 0, 0, EXPECTED_START_RUNS)
            for (ii in 0 until 4) {
                resultPoints[INDEX_ORDER_FIRST[ii]] = firstPoints[ii]
            }

            // Slot 4 is the first scan's top end point, so the second scan starts at that column
            // and row. If the first scan found nothing, the second scan starts at the origin.
            val startPoint: ec.s_2? = resultPoints[4]
            val startY: Int
            val startX: Int
            if (startPoint != null) {
                startX = startPoint.a.toInt()
                startY = startPoint.b.toInt()
            } else {
                startY = 0
                startX = 0
            }

            val secondPoints: Array<ec.s_2?> =
                locatePatternPoints(matrix, height, width, startY, startX, EXPECTED_FINDER_RUNS)
            for (ii in 0 until 4) {
                resultPoints[INDEX_ORDER_SECOND[ii]] = secondPoints[ii]
            }

            // The entry is kept if either slot 0 or slot 3 is filled, so some of its other slots
            // may still be null.
            if (resultPoints[0] != null || resultPoints[3] != null) {
                result.add(resultPoints)
            }
        }

        return result
    }

    @JvmStatic
    fun findPatternRange(
        matrix: mc.b_2,
        startX: Int,
        y: Int,
        maxX: Int,
        pattern: IntArray,
        counters: IntArray
    ): IntArray? {
        // Returns the start x and end x of the first window of pattern.size runs in row y whose
        // score is under 0.42, or null if there is none. counters must hold at least pattern.size
        // entries, and its contents are overwritten.
        val patternLength: Int = pattern.size
        counters.fill(0)

        var x: Int = startX
        var ii = 0
        // Steps left over at most three set pixels and never below x 0, so a scan that starts
        // inside a set run begins nearer that run's left edge.
        while (matrix.b(x, y) && x > 0 && ii++ < 3) {
            x--
        }

        var isWhite = false
        var runIndex = 0
        var firstRunStart = x

        // counters[runIndex] grows while the pixel has the state being counted, which means set
        // while isWhite is false. Any change of state ends the current run.
        while (x < maxX) {
            if (matrix.b(x, y) != isWhite) {
                counters[runIndex]++
            } else {
                // Once all runs are filled, a good score returns the window; its end x is the
                // first pixel past the last run.
                if (runIndex == patternLength - 1) {
                    if (computeRatioError(counters, pattern) < 0.42f) {
                        return intArrayOf(firstRunStart, x)
                    }
                    // Otherwise the window slides by one set run and one unset run, so it still
                    // starts on a set run. For example, with 8 runs, runs 3 to 8 move to slots 0
                    // to 5 and the new run starts in slot 6.
                    firstRunStart += counters[0] + counters[1]

                    val length = runIndex - 1
                    System.arraycopy(counters, 2, counters, 0, length)
                    counters[length] = 0
                    counters[runIndex] = 0
                    runIndex = length
                } else {
                    runIndex++
                }

                counters[runIndex] = 1
                isWhite = !isWhite
            }
            x++
        }

        // A window still open at the end of the row is scored as well. Its end is maxX - 1 because
        // x has already moved past the row.
        return if (runIndex == patternLength - 1 && computeRatioError(
                counters,
                pattern
            ) < 0.42f
        ) {
            intArrayOf(firstRunStart, x - 1)
        } else null

    }

    // Finds the first and last rows in which the pattern occurs and returns their
    // start and end points; all points are null if the pattern spans fewer than 10 rows.
    @JvmStatic
    fun locatePatternPoints(
        matrix: mc.b_2,
        height: Int,
        width: Int,
        startY: Int,
        startX: Int,
        pattern: IntArray
    ): Array<ec.s_2?> {
        val resultPoints: Array<ec.s_2?> = arrayOfNulls(4)
        val patternLength = pattern.size
        val counters: IntArray = IntArray(patternLength)

        // Rows are probed every 5 pixels starting at startY, and counters is shared by every
        // findPatternRange call made here.
        var y = startY
        var scanAdvance = false
        while (y < height) {
            val firstPoints: IntArray? =
                findPatternRange(matrix, startX, y, width, pattern, counters)
            if (firstPoints != null) {
                var firstPointY: Int = y
                // After a hit, the scan walks up one row at a time while the pattern still
                // matches. Points 0 and 1 therefore come from the topmost matching row, which may
                // lie above startY.
                while (true) {
                    if (y <= 0) {
                        break
                    }

                    val ranges: IntArray? =
                        findPatternRange(matrix, startX, --y, width, pattern, counters)
                    if (ranges != null) {
                        firstPointY = y
                        firstPoints[0] = ranges[0]
                        firstPoints[1] = ranges[1]
                    } else {
                        y = firstPointY
                        break
                    }

                }

                resultPoints[0] = ec.s_2(firstPoints[0].toFloat(), firstPointY.toFloat())
                resultPoints[1] = ec.s_2(firstPoints[1].toFloat(), firstPointY.toFloat())
                scanAdvance = true
                break
            }

            y += 5
        }

        // On a hit, patternStartY is the top row. On a miss the scan has run past height, the span
        // is 1 row, and the points stay null.
        val patternStartY = y
        y++

        if (scanAdvance) {
            var numRangesMissed = 0
            var lastPairRanges: IntArray? = intArrayOf(
                resultPoints[0]!!.a.toInt(), resultPoints[1]!!.a.toInt()
            )

            // Walks down from the row below the top, giving each row the last accepted start x. A
            // match is accepted only if both of its ends moved by less than 5 pixels.
            while (y < height) {
                val ranges: IntArray? =
                    findPatternRange(matrix, lastPairRanges!![0], y, width, pattern, counters)
                if (ranges != null && abs(lastPairRanges[0] - ranges[0]) < 5
                    && abs(lastPairRanges[1] - ranges[1]) < 5
                ) {
                    lastPairRanges = ranges
                    numRangesMissed = 0
                } else {
                    // Gaps are tolerated: 26 consecutive misses are allowed, and the 27th one
                    // stops the walk.
                    if (numRangesMissed > 25) {
                        break
                    }

                    numRangesMissed++
                }

                y++
            }

            // Steps back to the last accepted row. After a break, y is 27 rows past that row; at
            // the bottom edge, y equals height, which is numRangesMissed + 1 rows past it.
            y -= numRangesMissed + 1

            resultPoints[2] =
                ec.s_2(lastPairRanges!![0].toFloat(), y.toFloat())
            resultPoints[3] =
                ec.s_2(lastPairRanges[1].toFloat(), y.toFloat())
        }

        if (y - patternStartY < 10) {
            resultPoints.fill(null)
        }

        return resultPoints
    }


    // Returns the scope stored on the lifecycle, creating and launching a new one if none is set.
    @JvmStatic
    fun getLifecycleScope(lifecycle: Lifecycle): LifecycleCoroutineScopeImpl {
        while (true) {
            // a_5 holds the shared scope. The compareAndSet below lets concurrent callers race to
            // install one, and every caller receives the instance that was stored.
            val ref: AtomicReference<Any> = lifecycle.a_5
            val existingScope: LifecycleCoroutineScopeImpl? =
                ref.get() as LifecycleCoroutineScopeImpl?
            if (existingScope != null) return existingScope

            val newScope: LifecycleCoroutineScopeImpl =
                LifecycleCoroutineScopeImpl(lifecycle, com.adjust.sdk.u_2.b().g(ao.r_2.a.C0()))

            while (true) {
                // Only the caller whose compareAndSet succeeds makes the vn.f_2.b call, so that
                // call happens once per installed scope; a losing newScope is discarded.
                if (ref.compareAndSet(null, newScope)) {
                    vn.f_2.b(newScope, ao.r_2.a.C0(), null, androidx.lifecycle.q(newScope, null), 2)
                    return newScope
                }

                // If the reference is still null, the set is retried with the same scope.
                // Otherwise the outer loop returns whichever scope was stored.
                if (ref.get() == null)
                    continue
                else
                    break
            }
        }
    }

    @JvmStatic
    fun ifNotEmpty(s: String?, block: (String?) -> Unit) {
        // Unlike databaseBuilder, whitespace-only strings still reach block; only null and empty
        // strings are skipped.
        if (!s.isNullOrEmpty())
            block(s)
    }

    // Average deviation of the observed run widths from the expected ones, relative to the
    // total width; infinity if the runs are too short or any single run deviates too much.
    @JvmStatic
    fun computeRatioError(
        observed: IntArray,
        expected: IntArray
    ): Float {
        // Only observed.size entries are read, so expected must be at least that long.
        val length = observed.size
        var total = 0
        var expectedTotal = 0

        for (ii in 0 until length) {
            total += observed[ii]
            expectedTotal += expected[ii]
        }

        // A total below the expected unit sum means the runs are shorter than one pixel per unit.
        if (total < expectedTotal) {
            return Float.POSITIVE_INFINITY
        }

        // Worked example with EXPECTED_START_RUNS: observed 17,2,2,2,2,2,2,5 totals 34, so
        // moduleWidth is 2 and maxVariance is 1.6. The outer runs are each off by 1 and the rest
        // by 0, giving 2/34, about 0.059, which is under 0.42.
        val moduleWidth = total.toFloat() / expectedTotal.toFloat()
        var error: Float
        var totalError = 0.0f
        val maxVariance = 0.8f * moduleWidth

        for (ii in 0 until length) {
            val obsC = observed[ii]
            val exp = moduleWidth * expected[ii].toFloat()
            val observedWidth = obsC.toFloat()
            error = if (observedWidth > exp) {
                observedWidth - exp
            } else {
                exp - observedWidth
            }

            // One run off by more than 0.8 module widths rejects the whole window. For example, an
            // observed 18 against an expected 8 at width 2 is off by 2.
            if (error > maxVariance) {
                return Float.POSITIVE_INFINITY
            }

            totalError += error
        }

        return totalError / total.toFloat()
    }

    /**
     * b and g forward to f, which throws NullPointerException on every call, so neither returns
     * normally. The other descriptor overrides ignore their arguments and return null.
     */
    override fun b(descriptor: yl.e0_2?, data: Any?): Any? = f(descriptor, data)
    override fun c(descriptor: yl.g0_2?, data: Any?): Any? = null
    /**
     * Returns a new, empty ArrayDeque on each call.
     */
    override fun construct(): Any = ArrayDeque<Any>()
    override fun d(descriptor: yl.x_2?, data: Any?): Any? = null
    override fun g(descriptor: yl.f0_2?, data: Any?): Any? = f(descriptor, data)
    override fun h(descriptor: yl.a0_2?, data: Any?): Any? = null
    override fun i(descriptor: yl.e_2?, data: Any?): Any? = null
    override fun j(descriptor: yl.q0_2?, data: Any?): Any? = null
    override fun k(descriptor: yl.v_2?, data: Any?): Any? = null
    override fun l(descriptor: yl.m0?, data: Any?): Any? = null
    override fun m(descriptor: yl.n0_2?, data: Any?): Any? = null
    /**
     * Reads the value held by ta_2.b, casts it to wa_2 and returns the result of its z0().
     */
    override fun zza(): Any? = (ta_2.b.get() as wa_2).z0()
    override fun f(descriptor: yl.r_2?, data: Any?): Nothing? =
        throw NullPointerException()
}
