/*
 * Flattens API message data into one Message per message context. The companion holds shared
 * instances and a pair of element-handler helpers: callElementHandler starts runElementHandler
 * with no prior exception and hands any failure it returns to ExceptionDispatcher. The companion
 * also has a parser that derives picture width, height and pixel aspect ratio from an H.264
 * sequence parameter set, using the values its bit source returns in a fixed order. Many of those
 * returned values are discarded and only feed later decisions.
 */
package notifications

import android.util.Log
import callbacks.Callback
import com.google.android.gms.internal.ads.r81
import com.google.android.gms.internal.ads.v81
import com.google.android.gms.internal.measurement.ta_2
import com.google.android.gms.internal.measurement.wa_2
import contexts.ExecutionContext
import dk.ds.kvn.api.KvnMessagesApiModel
import errors.ExceptionDispatcher
import exceptions.ElementHandlerException
import flags.FlagRegistry
import flags.FlagSupplier
import functions.MapFunction
import models.Brand
import models.Message
import models.MessageContext

class MessageMapper : MapFunction<KvnMessagesApiModel, List<Message>>, FlagSupplier<Int>, Callback {

    /**
     * Maps [KvnMessagesApiModel] to one flat list holding a [Message] for every context of every message
     */
    override fun apply(input: KvnMessagesApiModel): List<Message> =
        input.messages.map { message ->
            message.contexts.map { context ->
                Message(
                    id = message.id,
                    heading = context.heading,
                    message = context.messageText,
                    context = MessageContext.values().find { it.value == context.context } ?: MessageContext.UNKNOWN,
                    brand = Brand.values().find { it.value == context.brand } ?: Brand.UNKNOWN
                )
            }
        }.flatten()

    /**
     * Returns zzab() of the wa_2 held in ta_2.b, converted to Int; the cast throws
     * ClassCastException if that value is not a wa_2.
     */
    override fun get(): Int {
        val flagList = FlagRegistry.allFlags
        return (ta_2.b.get() as wa_2).zzab().toInt()
    }

    companion object {
        /**
         * Shared instance exposed as a static field to Java; DEFAULT below is a separate
         * MessageMapper, not the same object.
         */
        @JvmField
        val INSTANCE = MessageMapper()

        // Start code that precedes each NAL unit
        @JvmField
        val NAL_START_CODE = byteArrayOf(0, 0, 0, 1)

        // Pixel aspect ratios indexed by aspect_ratio_idc
        @JvmField
        val ASPECT_RATIOS = floatArrayOf(
            1.0f, 1.0f, 1.0909091f, 0.90909094f, 1.4545455f, 1.2121212f, 2.1818182f,
            1.8181819f, 2.909091f, 2.4242425f, 1.6363636f, 1.3636364f, 1.939394f, 1.6161616f, 1.3333334f, 1.5f, 2.0f
        )

        @JvmField
        val DEFAULT = MessageMapper()

        /**
         * A normal return from the handler dispatches nothing; only a wrapped failure reaches
         * ExceptionDispatcher for the given context.
         */
        @JvmStatic
        fun callElementHandler(handler: (Any?) -> Unit, element: Any?, context: ExecutionContext) {
            val exception = runElementHandler(handler, element, null)
            if (exception != null) {
                ExceptionDispatcher.dispatch(context, exception)
            }
        }

        /**
         * Lets a caller run several handlers and collect their failures by passing each result
         * back in as exception. A success returns exception unchanged, possibly null. Any
         * Throwable, Errors included, is caught. A throw with no prior exception, or one that is
         * already the prior exception's cause, yields a new ElementHandlerException wrapping it.
         * Any other throw is attached to the prior exception as suppressed, and the prior
         * exception is returned. Example: a first throw A gives E(A); a later throw B returns that
         * same E(A) with B suppressed.
         */
        @JvmStatic
        fun runElementHandler(
            handler: (Any?) -> Unit,
            element: Any?,
            exception: ElementHandlerException?
        ): ElementHandlerException? {
            try {
                handler(element)
            } catch (e: Throwable) {
                if (exception == null || exception.cause === e) {
                    return ElementHandlerException("Exception in undelivered element handler for $element", e)
                }
                exception.addSuppressed(e)
            }
            return exception
        }

        /**
         * Reads the picture size and pixel aspect ratio from an H.264 sequence parameter set.
         */
        @JvmStatic
        fun parseSequenceParameterSet(data: ByteArray, offset: Int, limit: Int): r81 {
            val bits = v81(data, offset, limit)
            bits.b(8)
            val profileIdc = bits.a(8)
            bits.b(16)
            bits.f()
            var index = 0
            var cropUnit = 1
            val chromaFormatIdc: Int
            // Only the listed profile_idc values carry chroma format and scaling-list data; for
            // any other profile chromaFormatIdc is taken as 1 (4:2:0) and this block is skipped.
            if (profileIdc != 100 && profileIdc != 110 && profileIdc != 122 && profileIdc != 244 && profileIdc != 44
                && profileIdc != 83 && profileIdc != 86 && profileIdc != 118 && profileIdc != 128 && profileIdc != 138
            ) {
                chromaFormatIdc = 1
            } else {
                chromaFormatIdc = bits.f()
                if (chromaFormatIdc == 3) {
                    bits.d()
                }
                bits.f()
                bits.f()
                bits.b(1)
                if (bits.d()) {
                    // Scaling-list values are computed but never kept: there are 8 lists, or 12
                    // when chromaFormatIdc is 3, and the first 6 have 16 entries while the rest
                    // have 64.
                    val listCount = if (chromaFormatIdc != 3) 8 else 12
                    for (list in 0 until listCount) {
                        if (bits.d()) {
                            val size = if (list < 6) 16 else 64
                            var nextScale = 8
                            var lastScale = 8
                            for (position in 0 until size) {
                                if (nextScale != 0) {
                                    // Wraps into 0..255. For example, lastScale 8 and an e()
                                    // result of -8 give 0. Once nextScale is 0, e() is no longer
                                    // called for the rest of this list and lastScale keeps its
                                    // value.
                                    nextScale = (bits.e() + lastScale + 256) % 256
                                }
                                if (nextScale != 0) {
                                    lastScale = nextScale
                                }
                            }
                        }
                    }
                }
            }
            bits.f()
            val picOrderCountType = bits.f()
            if (picOrderCountType == 0) {
                bits.f()
            } else if (picOrderCountType == 1) {
                bits.d()
                bits.e()
                bits.e()
                val cycleLength = bits.f().toLong()
                while (index < cycleLength) {
                    bits.f()
                    index++
                }
            }
            bits.f()
            bits.b(1)
            // Sizes are counted in 16-pixel macroblocks, hence the +1 here and the shl 4 (times
            // 16) below.
            val widthInMbs = bits.f() + 1
            val heightInMapUnits = bits.f() + 1
            val frameMbsOnly = if (bits.d()) 1 else 0
            // cropUnitY is 2 when frameMbsOnly is 0, because each map unit then covers two
            // macroblock rows, and 1 otherwise; heightInMbs scales by the same factor.
            var cropUnitY = 2 - frameMbsOnly
            val heightInMbs = heightInMapUnits * cropUnitY
            if (frameMbsOnly == 0) {
                bits.b(1)
            }
            bits.b(1)
            var width = widthInMbs shl 4
            var height = heightInMbs shl 4
            if (bits.d()) {
                val cropLeft = bits.f()
                val cropRight = bits.f()
                val cropTop = bits.f()
                val cropBottom = bits.f()
                // cropUnit is reused: first as the vertical chroma factor (2 only for
                // chromaFormatIdc 1), which is folded into cropUnitY, then as the horizontal
                // factor (2 unless chromaFormatIdc is 3). Example: chromaFormatIdc 1 and
                // frameMbsOnly 1 give factors 2 and 2. With heightInMbs 68 the height is 1088, and
                // a bottom crop of 4 leaves 1088 - 8 = 1080. With chromaFormatIdc 0 the factors
                // stay 1 and 2 - frameMbsOnly.
                if (chromaFormatIdc != 0) {
                    val subWidth = if (chromaFormatIdc == 3) 1 else 2
                    if (chromaFormatIdc == 1) {
                        cropUnit = 2
                    }
                    cropUnitY *= cropUnit
                    cropUnit = subWidth
                }
                width -= (cropLeft + cropRight) * cropUnit
                height -= (cropTop + cropBottom) * cropUnitY
            }
            val vuiPresent = bits.d()
            var pixelAspectRatio = 1.0f
            // The ratio stays 1.0 unless vuiPresent and the next flag are both true.
            if (vuiPresent && bits.d()) {
                val aspectRatioIdc = bits.a(8)
                // 255 means an explicit width and height follow; for example, 4 and 3 give
                // 1.3333334, and a zero in either keeps 1.0. Values below 17 index ASPECT_RATIOS,
                // so 2 gives 1.0909091. Anything else only logs a warning and keeps 1.0.
                if (aspectRatioIdc == 255) {
                    val sarWidth = bits.a(16)
                    val sarHeight = bits.a(16)
                    if (sarWidth != 0 && sarHeight != 0) {
                        pixelAspectRatio = sarWidth.toFloat() / sarHeight
                    }
                } else if (aspectRatioIdc < 17) {
                    pixelAspectRatio = ASPECT_RATIOS[aspectRatioIdc]
                } else {
                    Log.w("NalUnitUtil", "Unexpected aspect_ratio_idc value: $aspectRatioIdc")
                }
            }
            return r81(width, height, pixelAspectRatio)
        }
    }
}
