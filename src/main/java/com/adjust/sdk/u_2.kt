/*
 * Encodes text as a Data Matrix symbol into a BitMatrix, and also supplies a neighbor function for
 * depth-first search over overridden callables, plus a set of static helpers. Encoding runs in a
 * fixed order. Mode encoders turn the text into codewords, padding fills the chosen symbol, and
 * error codewords are added and interleaved by block. The codewords are then placed diagonally
 * into a byte grid, region borders are drawn around it, and the result is scaled and centered into
 * the requested size. Among the companion helpers, j and k build their messages through d, r hands
 * partial sequences to q, and u creates the timing value that t consumes; companion field a is
 * shared state created once under a lock by n().
 */
package com.adjust.sdk

import android.content.Context
import android.os.Bundle
import android.os.IBinder
import android.os.Parcelable
import android.text.TextUtils
import android.util.Size
import android.util.SizeF
import barcode.BarcodeFormat
import barcode.BarcodeWriter
import barcode.Dimension
import barcode.EncodeHint
import binary.Base256Encoder
import bundles.BinderCompat
import bundles.SizeCompat
import com.google.android.gms.internal.ads.ac1
import com.google.android.gms.internal.ads.ad0
import com.google.android.gms.internal.ads.bh1
import com.google.android.gms.internal.ads.co0
import com.google.android.gms.internal.ads.mh_2
import com.google.android.gms.internal.ads.qh_2
import com.google.android.gms.internal.ads.yn0
import com.google.android.gms.internal.ads.zg1
import com.google.android.gms.internal.measurement.h9_2
import com.google.android.gms.internal.measurement.j9_2
import com.google.android.gms.internal.measurement.jc_2
import com.google.android.gms.internal.measurement.k6_2
import com.google.android.gms.internal.measurement.mc_2
import datamatrix.Encoder
import datamatrix.EncoderContext
import datamatrix.ErrorCorrection
import datamatrix.SymbolInfo
import datamatrix.SymbolShape
import datamatrix.TextEncoder
import datamatrix.X12Encoder
import descriptors.CallableDescriptor
import errors.Exceptions
import graphs.DepthFirstSearch
import grid.ByteGrid
import jobs.SupervisedJob
import keystore.KeyStoreHolder
import matrix.BitMatrix
import pairs.ValuePair
import pincode.EncryptedStore
import pincode.PinCodeStore
import random.SecureRandomProvider
import serialization.descriptors.DescriptorProvider
import services.ServiceRegistry
import shared.AsciiEncoder
import shared.Registry
import shared.StringResolver
import shared.ValueSupplier
import wrappers.NullableDescriptorProvider
import java.io.Closeable
import java.io.Serializable
import java.util.ArrayList
import java.util.EnumMap

class u_2 : StringResolver, ValueSupplier, BarcodeWriter, DepthFirstSearch.Neighbors<Any?> {

    /**
     * Treats each node as a CallableDescriptor and yields the overridden descriptors of its
     * original, so a depth-first search walks up the override chain from a callable; a node of any
     * other type fails with ClassCastException.
     */
    override fun getNeighbors(current: Any?): Iterable<Any?> {
        val descriptor = current as CallableDescriptor
        val original = descriptor.original
        return original.overriddenDescriptors as Iterable<Any?>
    }

    // Encodes the contents as a Data Matrix symbol scaled to the requested size.
    override fun encode(contents: String, format: BarcodeFormat, width: Int, height: Int, hints: EnumMap<*, *>): BitMatrix {
        // Input checks run before any work. A width or height of zero passes and just yields the
        // symbol at its natural size, since the scaling step takes the larger of the requested and
        // natural size.
        if (contents.isEmpty()) {
            throw IllegalArgumentException("Found empty contents")
        } else if (format != BarcodeFormat.DATA_MATRIX) {
            throw IllegalArgumentException("Can only encode DATA_MATRIX, but got $format")
        } else if (width < 0 || height < 0) {
            throw IllegalArgumentException("Requested dimensions can't be negative: $width$height")
        }
        // Without a shape hint the shape is FORCE_NONE; missing min and max size hints stay null.
        // All three go into the context so symbol selection honors them.
        var shape: SymbolShape = SymbolShape.FORCE_NONE
        val requestedShape = hints[EncodeHint.DATA_MATRIX_SHAPE] as SymbolShape?
        if (requestedShape != null) {
            shape = requestedShape
        }
        val minSize = hints[EncodeHint.MIN_SIZE] as Dimension?
        var maxSize: Dimension? = null
        val requestedMaxSize = hints[EncodeHint.MAX_SIZE] as Dimension?
        if (requestedMaxSize != null) {
            maxSize = requestedMaxSize
        }
        // The array order fixes the mode numbers used by newEncoding: index 0 is AsciiEncoder,
        // where encoding starts, and index 5 is Base256Encoder.
        val encoders: Array<Encoder> = arrayOf<Encoder>(
            AsciiEncoder(),
            kotlin.jvm.internal.f_2(),
            TextEncoder(),
            X12Encoder(),
            k6_2(0),
            Base256Encoder()
        )
        var column = 0
        val context = EncoderContext(contents)
        context.shape = shape
        context.minSize = minSize
        context.maxSize = maxSize
        if (contents.startsWith("") && contents.endsWith("")) {
            context.writeCodeword('\u00ec')
            context.skipAtEnd = 2
            context.pos += 7
        } else if (contents.startsWith("") && contents.endsWith("")) {
            context.writeCodeword('\u00ed')
            context.skipAtEnd = 2
            context.pos += 7
        }
        // Each pass lets the current encoder consume input and write codewords. An encoder that
        // wants another mode stores its index in newEncoding, which is reset to -1 once taken so
        // the switch is applied only once.
        var encodingMode = 0
        while (context.hasMoreCharacters()) {
            encoders[encodingMode].encode(context)
            val newEncoding: Int = context.newEncoding
            if (newEncoding >= 0) {
                context.newEncoding = -1
                encodingMode = newEncoding
            }
        }
        // The count is taken before updateSymbolInfo so the unlatch decision compares what was
        // written against the capacity of the symbol chosen for that count.
        val codewordCount: Int = context.codewordCount()
        context.updateSymbolInfo(context.codewordCount())
        val capacity: Int = context.symbolInfo.dataCapacity
        // Codeword 254 is written only if room remains and the last mode was not index 0, 4 or 5.
        if (codewordCount < capacity && encodingMode != 0 && encodingMode != 5 && encodingMode != 4) {
            context.writeCodeword('\u00fe')
        }
        val codewords: StringBuilder = context.codewords
        // The first pad codeword is the fixed value 129; every later pad is derived from its
        // position in the loop below.
        if (codewords.length < capacity) {
            codewords.append('\u0081')
        }
        while (codewords.length < capacity) {
            // Each further pad depends on its 1-based position. Example: with 3 codewords the next
            // is (4*149)%253+1+129 = 90+130 = 220; with 5 codewords it is 135+130 = 265, which is
            // above 254, so 11 is used.
            var padding: Int = (codewords.length + 1) * 149 % 253 + 1 + 129
            if (padding > 254) {
                padding -= 254
            }
            codewords.append(padding.toChar())
        }
        val encoded: String = codewords.toString()
        // The symbol is looked up again for the padded length under the same constraints. Padding
        // fills exactly to the earlier capacity, so a mismatch means the two selections disagree,
        // and encoding stops with an exception.
        val symbolInfo: SymbolInfo = SymbolInfo.lookup(encoded.length, shape, minSize, maxSize)
        val errorCorrectionTable: IntArray = ErrorCorrection.table
        val length: Int = encoded.length
        val dataCapacity: Int = symbolInfo.dataCapacity
        if (length != dataCapacity) {
            throw IllegalArgumentException("The number of codewords does not match the selected symbol")
        }
        val errorCodewords: Int = symbolInfo.errorCodewords
        // The builder holds the data codewords followed by the error codewords and is sized for
        // both.
        val builder = StringBuilder(dataCapacity + errorCodewords)
        builder.append(encoded)
        val blockCount: Int = symbolInfo.interleavedBlockCount()
        // Single-block symbols get one error block appended. Larger symbols split data
        // round-robin: with 2 blocks, block 0 takes data codewords 0, 2, 4 and block 1 takes 1, 3,
        // 5. Each block's error codewords are written back at the same stride after the data.
        if (blockCount == 1) {
            builder.append(ErrorCorrection.createErrorCodewords(errorCodewords, encoded))
        } else {
            // Extending the length to the full capacity makes every slot addressable, so setCharAt
            // can fill the error area out of order.
            builder.setLength(builder.capacity())
            val dataSizes = IntArray(blockCount)
            val errorSizes = IntArray(blockCount)
            val startPositions = IntArray(blockCount)
            for (block in 0 until blockCount) {
                dataSizes[block] = symbolInfo.dataLengthForBlock(block + 1)
                errorSizes[block] = symbolInfo.blockErrorLength
                startPositions[block] = 0
                if (block > 0) {
                    startPositions[block] = startPositions[block - 1] + dataSizes[block]
                }
            }
            for (block in 0 until blockCount) {
                val blockData = StringBuilder(dataSizes[block])
                for (index in block until dataCapacity step blockCount) {
                    blockData.append(encoded[index])
                }
                val errorCodes: String = ErrorCorrection.createErrorCodewords(errorSizes[block], blockData.toString())
                var position = block
                var errorIndex = 0
                // position steps through block, block+blockCount, and so on, up to
                // errorSizes*blockCount, so error codeword k of this block lands at dataCapacity +
                // block + k*blockCount.
                while (position < errorSizes[block] * blockCount) {
                    builder.setCharAt(dataCapacity + position, errorCodes[errorIndex])
                    position += blockCount
                    errorIndex++
                }
            }
        }
        val placementInput: String = builder.toString()
        val matrixWidth: Int = symbolInfo.matrixWidth
        val matrixHeight: Int = symbolInfo.matrixHeight
        // The placement grid covers only the data area, all regions together without their border
        // modules.
        val placement = ac1(placementInput, symbolInfo.horizontalRegions() * matrixWidth, symbolInfo.verticalRegions() * matrixHeight)
        // Placement starts at row 4, column 0. pos counts the codewords placed so far, and each
        // corner case consumes one codeword.
        var row = 4
        var col = 0
        var pos = 0
        // Places the codewords diagonally, handling the four corner patterns.
        while (true) {
            if (row == placement.a && col == 0) {
                placement.a(placement.a - 1, 0, pos, 1)
                placement.a(placement.a - 1, 1, pos, 2)
                placement.a(placement.a - 1, 2, pos, 3)
                placement.a(0, placement.b - 2, pos, 4)
                placement.a(0, placement.b - 1, pos, 5)
                placement.a(1, placement.b - 1, pos, 6)
                placement.a(2, placement.b - 1, pos, 7)
                placement.a(3, placement.b - 1, pos, 8)
                pos++
            }
            if (row == placement.a - 2 && col == 0 && placement.b % 4 != 0) {
                placement.a(placement.a - 3, 0, pos, 1)
                placement.a(placement.a - 2, 0, pos, 2)
                placement.a(placement.a - 1, 0, pos, 3)
                placement.a(0, placement.b - 4, pos, 4)
                placement.a(0, placement.b - 3, pos, 5)
                placement.a(0, placement.b - 2, pos, 6)
                placement.a(0, placement.b - 1, pos, 7)
                placement.a(1, placement.b - 1, pos, 8)
                pos++
            }
            if (row == placement.a - 2 && col == 0 && placement.b % 8 == 4) {
                placement.a(placement.a - 3, 0, pos, 1)
                placement.a(placement.a - 2, 0, pos, 2)
                placement.a(placement.a - 1, 0, pos, 3)
                placement.a(0, placement.b - 2, pos, 4)
                placement.a(0, placement.b - 1, pos, 5)
                placement.a(1, placement.b - 1, pos, 6)
                placement.a(2, placement.b - 1, pos, 7)
                placement.a(3, placement.b - 1, pos, 8)
                pos++
            }
            if (row == placement.a + 4 && col == 2 && placement.b % 8 == 0) {
                placement.a(placement.a - 1, 0, pos, 1)
                placement.a(placement.a - 1, placement.b - 1, pos, 2)
                placement.a(0, placement.b - 3, pos, 3)
                placement.a(0, placement.b - 2, pos, 4)
                placement.a(0, placement.b - 1, pos, 5)
                placement.a(1, placement.b - 3, pos, 6)
                placement.a(1, placement.b - 2, pos, 7)
                placement.a(1, placement.b - 1, pos, 8)
                pos++
            }
            var bits: ByteArray
            // Upward-right sweep: row drops by 2 and column rises by 2 each step. Only cells still
            // negative (unset) receive a codeword, so cells already filled by a corner pattern are
            // skipped.
            do {
                val rowCount = placement.a
                bits = placement.c
                if (row < rowCount && col >= 0 && bits[placement.b * row + col] < 0) {
                    placement.b(row, col, pos)
                    pos++
                }
                row -= 2
                col += 2
            } while (row >= 0 && col < placement.b)
            // The next, downward-left sweep starts one row down and three columns right of where
            // the previous sweep stopped.
            row++
            col += 3
            var rows: Int
            do {
                if (row >= 0) {
                    val columns = placement.b
                    if (col < columns && bits[columns * row + col] < 0) {
                        placement.b(row, col, pos)
                        pos++
                    }
                }
                row += 2
                col -= 2
                rows = placement.a
            } while (row < rows && col >= 0)
            // After both sweeps the start moves three rows down and one column right. The loop
            // ends only when that start falls past both the last row and the last column.
            row += 3
            col++
            if (row >= rows) {
                val columns = placement.b
                if (col >= columns) {
                    // If the bottom-right cell is still unset, it and the cell diagonally up-left
                    // of it are set to 1 as a fixed fill.
                    if (bits[(rows - 1) * columns + (columns - 1)] < 0) {
                        bits[(rows - 1) * columns + (columns - 1)] = 1
                        bits[(rows - 2) * columns + (columns - 2)] = 1
                    }
                    val dataWidth = symbolInfo.horizontalRegions() * matrixWidth
                    val dataHeight = symbolInfo.verticalRegions() * matrixHeight
                    // The height is the data height plus two border rows per region row; the width
                    // comes from symbolWidth, which includes the region borders.
                    val grid = ByteGrid(symbolInfo.symbolWidth(), symbolInfo.verticalRegions() * matrixHeight + (symbolInfo.verticalRegions() shl 1))
                    // Surrounds every data region with its finder and timing patterns.
                    var y = 0
                    var matrixY = 0
                    while (y < dataHeight) {
                        val regionRow = y % matrixHeight
                        // At the top of each region row, a row alternating dark and light is
                        // written, starting dark at x=0. column is the x cursor for that row and
                        // is reset to 0 after every data row.
                        if (regionRow == 0) {
                            var x = 0
                            while (x < symbolInfo.symbolWidth()) {
                                grid.set(column, matrixY, x % 2 == 0)
                                column++
                                x++
                            }
                            matrixY++
                        }
                        var matrixX = 0
                        var x = 0
                        while (x < dataWidth) {
                            val regionColumn = x % matrixWidth
                            // Each region column starts with a solid dark module and ends with one
                            // that alternates by y, so the left edge is solid and the right edge
                            // forms a timing column.
                            if (regionColumn == 0) {
                                grid.set(matrixX, matrixY, true)
                                matrixX++
                            }
                            grid.set(matrixX, matrixY, bits[placement.b * y + x].toInt() == 1)
                            matrixX++
                            if (regionColumn == matrixWidth - 1) {
                                grid.set(matrixX, matrixY, y % 2 == 0)
                                matrixX++
                            }
                            x++
                        }
                        matrixY++
                        if (regionRow == matrixHeight - 1) {
                            var borderX = 0
                            var index = 0
                            while (index < symbolInfo.symbolWidth()) {
                                grid.set(borderX, matrixY, true)
                                borderX++
                                index++
                            }
                            matrixY++
                        }
                        y++
                        column = 0
                    }
                    val gridWidth: Int = grid.width
                    // The output extent is the larger of the requested and grid size, and the
                    // module size is the smaller whole-number ratio. Example: a 10x10 grid at
                    // 35x30 gives ratios 3 and 3, module size 3, left padding (35-30)/2 = 2 and
                    // top padding 0.
                    val max: Int = Math.max(width, gridWidth)
                    val gridHeight: Int = grid.height
                    val max2: Int = Math.max(height, gridHeight)
                    val min: Int = Math.min(max / gridWidth, max2 / gridHeight)
                    var leftPadding: Int = (max - (gridWidth * min)) / 2
                    var topPadding: Int = (max2 - (gridHeight * min)) / 2
                    val writer: BitMatrix
                    // If either requested dimension is smaller than the grid, that dimension's
                    // ratio is 1, so the module size is 1. The output is then exactly the grid
                    // size with no padding.
                    if (height >= gridHeight && width >= gridWidth) {
                        writer = BitMatrix(width, height)
                    } else {
                        writer = BitMatrix(gridWidth, gridHeight)
                        leftPadding = 0
                        topPadding = 0
                    }
                    val writerBits: IntArray = writer.bits
                    // All output bits are cleared before the dark modules are painted.
                    for (index in writerBits.indices) {
                        writerBits[index] = 0
                    }
                    var inputY = 0
                    var outputY = topPadding
                    while (inputY < gridHeight) {
                        var outputX = leftPadding
                        var inputX = 0
                        while (inputX < gridWidth) {
                            // Each dark grid module becomes a filled min-by-min square at its
                            // scaled, padded position.
                            if (grid.get(inputX, inputY).toInt() == 1) {
                                writer.setRegion(outputX, outputY, min, min)
                            }
                            inputX++
                            outputX += min
                        }
                        inputY++
                        outputY += min
                    }
                    return writer
                }
            }
            column = 0
        }
    }

    /**
     * Always returns null, whatever key and value are passed.
     */
    override fun resolve(key: String?, value: String?): String? = null

    override fun get(): Any? {
        val entries: List<*> = Registry.entries
        return (jc_2.b.get() as mc_2).zza()
    }

    companion object {

        /**
         * Shared instance, created lazily by n() and then reused.
         */
        @JvmField
        var a: AdjustInstance? = null

        @JvmField
        val b: h9_2 = h9_2()

        @JvmField
        val c: j9_2 = j9_2()

        @JvmField
        val d: u_2 = u_2()

        @JvmField
        val e: u_2 = u_2()

        @JvmField
        val f: u_2 = u_2()

        @JvmStatic
        fun b(): SupervisedJob =
                SupervisedJob(null)

        @JvmStatic
        fun d(description: String?, index: Int, size: Int): String {
            return if (index >= 0) {
                if (size >= 0) {
                    String.format("%s (%s) must not be greater than size (%s)", *arrayOf(description, Integer.valueOf(index), Integer.valueOf(size)))
                } else {
                    throw IllegalArgumentException("negative size: $size")
                }
            } else {
                String.format("%s (%s) must not be negative", *arrayOf(description, Integer.valueOf(index)))
            }
        }

        @JvmStatic
        fun f(value: androidx.lifecycle.u_2?, builder: StringBuilder) {
            // Appends a short identity string. Null gives "null"; otherwise it appends the simple
            // class name, or the part of the full class name after its last dot when the simple
            // name is empty, then '{' and the identity hash in hex.
            if (value == null) {
                builder.append("null")
                return
            }
            var simpleName: String = value.javaClass.simpleName
            if (simpleName.length <= 0) {
                simpleName = value.javaClass.name
                val lastIndexOf: Int = simpleName.lastIndexOf('.')
                if (lastIndexOf > 0) {
                    simpleName = simpleName.substring(lastIndexOf + 1)
                }
            }
            builder.append(simpleName)
            builder.append('{')
            builder.append(Integer.toHexString(System.identityHashCode(value)))
        }

        @JvmStatic
        fun g(vararg pairs: ValuePair<String, Any?>): Bundle {
            // Builds a Bundle sized to the pair count, using the typed put for each value's
            // runtime type. The order of checks matters: Bundle is tested before CharSequence and
            // Parcelable, and typed and object arrays before Serializable, so a value matching
            // several types takes the first match. A null value is stored as a null String, and an
            // unmatched type throws IllegalArgumentException naming the key.
            val bundle: Bundle = Bundle(pairs.size)
            for (pair in pairs) {
                val key: String = pair.first
                val value: Any? = pair.second
                if (value == null) {
                    bundle.putString(key, null as String?)
                } else if (value is Boolean) {
                    bundle.putBoolean(key, value)
                } else if (value is Byte) {
                    bundle.putByte(key, value.toByte())
                } else if (value is Char) {
                    bundle.putChar(key, value)
                } else if (value is Double) {
                    bundle.putDouble(key, value.toDouble())
                } else if (value is Float) {
                    bundle.putFloat(key, value.toFloat())
                } else if (value is Int) {
                    bundle.putInt(key, value.toInt())
                } else if (value is Long) {
                    bundle.putLong(key, value.toLong())
                } else if (value is Short) {
                    bundle.putShort(key, value.toShort())
                } else if (value is Bundle) {
                    bundle.putBundle(key, value)
                } else if (value is CharSequence) {
                    bundle.putCharSequence(key, value)
                } else if (value is Parcelable) {
                    bundle.putParcelable(key, value)
                } else if (value is BooleanArray) {
                    bundle.putBooleanArray(key, value)
                } else if (value is ByteArray) {
                    bundle.putByteArray(key, value)
                } else if (value is CharArray) {
                    bundle.putCharArray(key, value)
                } else if (value is DoubleArray) {
                    bundle.putDoubleArray(key, value)
                } else if (value is FloatArray) {
                    bundle.putFloatArray(key, value)
                } else if (value is IntArray) {
                    bundle.putIntArray(key, value)
                } else if (value is LongArray) {
                    bundle.putLongArray(key, value)
                } else if (value is ShortArray) {
                    bundle.putShortArray(key, value)
                } else if (value is Array<*>) {
                    // For object arrays the element class decides, tested as Parcelable, then
                    // String, then CharSequence, then Serializable. An array's Class always has a
                    // component type, so the non-null assertion holds.
                    val componentType: Class<*>? = value.javaClass.componentType
                    componentType!!
                    if (Parcelable::class.java.isAssignableFrom(componentType)) {
                        bundle.putParcelableArray(key, value as Array<out Parcelable>?)
                    } else if (String::class.java.isAssignableFrom(componentType)) {
                        bundle.putStringArray(key, value as Array<out String?>?)
                    } else if (CharSequence::class.java.isAssignableFrom(componentType)) {
                        bundle.putCharSequenceArray(key, value as Array<out CharSequence?>?)
                    } else if (Serializable::class.java.isAssignableFrom(componentType)) {
                        bundle.putSerializable(key, value as Serializable?)
                    } else {
                        throw IllegalArgumentException("Illegal value array type " + componentType.canonicalName + " for key \"" + key + "\"")
                    }
                } else if (value is Serializable) {
                    bundle.putSerializable(key, value)
                } else if (value is IBinder) {
                    BinderCompat.putBinder(bundle, key, value)
                } else if (value is Size) {
                    SizeCompat.putSize(bundle, key, value)
                } else if (value is SizeF) {
                    SizeCompat.putSizeF(bundle, key, value)
                } else {
                    throw IllegalArgumentException("Illegal value type " + value.javaClass.canonicalName + " for key \"" + key + "\"")
                }
            }
            return bundle
        }

        /**
         * Throws IllegalArgumentException with the given message when the condition is false;
         * otherwise returns.
         */
        @JvmStatic
        fun h(message: String?, condition: Boolean) {
            if (!condition) {
                throw IllegalArgumentException(message)
            }
        }

        /**
         * Element index check that passes only for 0 <= index < size. A negative index is reported
         * first, and a negative size is reported only when the index is not negative. Example:
         * i(3, 3) throws "index (3) must be less than size (3)".
         */
        @JvmStatic
        fun i(index: Int, size: Int) {
            var format: String?
            if (index < 0 || index >= size) {
                if (index < 0) {
                    format = String.format("%s (%s) must not be negative", *arrayOf("index", Integer.valueOf(index)))
                } else if (size < 0) {
                    throw IllegalArgumentException("negative size: $size")
                } else {
                    format = String.format("%s (%s) must be less than size (%s)", *arrayOf("index", Integer.valueOf(index), Integer.valueOf(size)))
                }
                throw IndexOutOfBoundsException(format)
            }
        }

        /**
         * Position check where index may equal size: j(3, 3) passes, while j(4, 3) throws with the
         * message from d.
         */
        @JvmStatic
        fun j(index: Int, size: Int) {
            if (index < 0 || index > size) {
                throw IndexOutOfBoundsException(d("index", index, size))
            }
        }

        /**
         * Range check for start..end within 0..size, allowing end equal to start. The message
         * names the first bad bound, checking start, then end, then their order. Example: k(2, 1,
         * 5) has both bounds in range, so it reports that end index (1) must not be less than
         * start index (2).
         */
        @JvmStatic
        fun k(start: Int, end: Int, size: Int) {
            var message: String?
            if (start < 0 || end < start || end > size) {
                if (start < 0 || start > size) {
                    message = d("start index", start, size)
                } else if (end < 0 || end > size) {
                    message = d("end index", end, size)
                } else {
                    message = String.format("end index (%s) must not be less than start index (%s)", *arrayOf(Integer.valueOf(end), Integer.valueOf(start)))
                }
                throw IndexOutOfBoundsException(message)
            }
        }

        /**
         * Throws IllegalStateException when the expression is false, using the message that ad0.h
         * builds from template and argument.
         */
        @JvmStatic
        fun l(expression: Boolean, template: String?, argument: Any?) {
            if (!expression) {
                throw IllegalStateException(ad0.h(template, argument))
            }
        }

        /**
         * Closes a possibly null resource after a block has run. With no pending cause, a close
         * failure propagates. With a cause, the close failure is attached to it as suppressed and
         * swallowed, so the original error stays primary.
         */
        @JvmStatic
        fun m(closeable: Closeable?, cause: Throwable?) {
            if (closeable != null) {
                if (cause == null) {
                    closeable.close()
                    return
                }
                try {
                    closeable.close()
                } catch (closeException: Throwable) {
                    Exceptions.addSuppressed(cause, closeException)
                }
            }
        }

        /**
         * Synchronized so that concurrent first calls create only one instance in a; every later
         * call returns that same object.
         */
        @JvmStatic
        @Synchronized
        fun n(): AdjustInstance? {
            if (a == null) {
                a = AdjustInstance()
            }
            return a
        }

        /**
         * Wraps the provider in NullableDescriptorProvider only when its descriptor is not already
         * nullable. An already-nullable provider is returned as is, so wrapping never stacks.
         */
        @JvmStatic
        fun <T : Any> o(provider: DescriptorProvider<T>): DescriptorProvider<*> {
            return if (!provider.descriptor().isNullable()) NullableDescriptorProvider(provider) else provider
        }

        /**
         * Joins the common-name entry and the OU and O entries with ", " into a subject string for
         * the KeyStoreHolder. That holder, a SecureRandomProvider and the "cryptoPrefs" name then
         * form the EncryptedStore behind a PinCodeStore keyed by valueKey. Each call creates new
         * objects.
         */
        @JvmStatic
        fun p(
            applicationContext: Context,
            valueKey: String
        ): PinCodeStore<EncryptedStore> {
            val subjectCommonName: String = "cryptoPrefs"
            val strBuilder: StringBuilder = StringBuilder()
            strBuilder.append("").append(subjectCommonName)
            val subject: String = strBuilder.toString()
            val subjectParameters = ArrayList<String>()
            subjectParameters.add(subject)
            subjectParameters.add("OU=CryptoStore")
            subjectParameters.add("O=Acme")
            val subjectDN: String = TextUtils.join(", ", subjectParameters)
            val keyStoreHolder: KeyStoreHolder = KeyStoreHolder(applicationContext, subjectDN)
            val secureRandom = SecureRandomProvider()
            val loginStore: EncryptedStore = EncryptedStore(keyStoreHolder, secureRandom, subjectCommonName)
            return PinCodeStore(applicationContext, valueKey, loginStore)
        }

        // State of the unfinished UTF-8 sequence that ends at limit, or -1 if it is malformed.
        @JvmStatic
        fun q(bytes: ByteArray, index: Int, limit: Int): Int {
            // index is the position just after the lead byte, and limit - index is the number of
            // continuation bytes available, from 0 to 2; any other count raises AssertionError.
            // Bytes are signed: continuation bytes are -128..-65 (0x80–0xBF), and a lead above -12
            // (0xF4) cannot start a valid sequence.
            val lead: Byte = bytes[index - 1]
            val remaining: Int = limit - index
            if (remaining == 0) {
                return if (lead > -12) {
                    -1
                } else {
                    lead.toInt()
                }
            }
            if (remaining == 1) {
                val second: Byte = bytes[index]
                return if (lead > -12 || second > -65) {
                    -1
                } else {
                    // The bytes seen are packed into one int, with the lead in the low byte and
                    // each later byte 8 bits higher, so a caller can resume decoding from this
                    // state.
                    lead.toInt() xor (second.toInt() shl 8)
                }
            }
            if (remaining != 2) {
                throw AssertionError()
            }
            val second: Byte = bytes[index]
            val third: Byte = bytes[index + 1]
            return if (lead > -12 || second > -65 || third > -65) {
                -1
            } else {
                lead.toInt() xor (second.toInt() shl 8) xor (third.toInt() shl 16)
            }
        }

        // Checks UTF-8 in [start, limit): 0 if complete, -1 if malformed, else the state of a trailing partial sequence.
        @JvmStatic
        fun r(bytes: ByteArray, start: Int, limit: Int): Int {
            // A fast path skips leading ASCII (non-negative) bytes; an all-ASCII range returns 0
            // at once.
            var index: Int = start
            while (true) {
                if (index < limit) {
                    if (bytes[index] < 0) {
                        break
                    }
                    index++
                } else {
                    return 0
                }
            }
            while (index < limit) {
                var next: Int = index + 1
                val lead: Byte = bytes[index]
                if (lead >= 0) {
                    index = next
                } else if (lead < -32) {
                    if (next >= limit) {
                        return lead.toInt()
                    }
                    if (lead < -62) {
                        return -1
                    }
                    if (bytes[next] <= -65) {
                        index = next + 1
                    } else {
                        return -1
                    }
                } else if (lead < -16) {
                    if (next >= limit - 1) {
                        return q(bytes, next, limit)
                    }
                    index = next + 1
                    val second: Byte = bytes[next]
                    if (second <= -65) {
                        if (lead.toInt() != -32 || second >= -96) {
                            if (lead.toInt() != -19 || second < -96) {
                                next = index + 1
                                if (bytes[index] <= -65) {
                                    index = next
                                    continue
                                }
                            }
                        }
                    }
                    return -1
                } else if (next >= limit - 2) {
                    return q(bytes, next, limit)
                } else {
                    index = next + 1
                    val second: Byte = bytes[next]
                    if (second <= -65 && ((lead.toInt() shl 28) + (second + 112)) shr 30 == 0) {
                        next = index + 1
                        if (bytes[index] <= -65) {
                            index = next + 1
                            if (bytes[next] > -65) {
                                return -1
                            }
                            continue
                        }
                    }
                    return -1
                }
            }
            return 0
        }

        @JvmStatic
        fun s(future: co0, value: String?) {
            future.a(yn0(future, qh_2(value)), mh_2.e)
        }

        @JvmStatic
        fun t(
            tracker: bh1?,
            timing: zg1?,
            vararg labels: String?
        ) {
            // Records only when tracker and timing are both present and tracker.a is true, taking
            // the time from the shared clock. A null returned by u therefore makes this call do
            // nothing.
            if (tracker != null && timing != null && tracker.a) {
                tracker.a(timing, ServiceRegistry.instance.clock.currentTimeMillis(), *labels)
            }
        }

        /**
         * Returns a zg1 stamped with the current time when tracker.a is true. It returns null when
         * tracker.a is false or the tracker is null.
         */
        @JvmStatic
        fun u(tracker: bh1?): zg1? {
            if (tracker == null) {
                return null
            }
            val timestamp: Long = ServiceRegistry.instance.clock.currentTimeMillis()
            return if (tracker.a) zg1(timestamp, null, null) else null
        }

        /**
         * Rejects a map entry with a null key or a null value. A null key is reported first, even
         * when the value is also null.
         */
        @JvmStatic
        fun v(key: Any?, value: Any?) {
            if (key == null) {
                throw NullPointerException("null key in entry: null=$value")
            } else if (value == null) {
                throw NullPointerException("null value in entry: $key=null")
            }
        }

        /**
         * Zero passes; only negative values throw, with the name and value in the message.
         */
        @JvmStatic
        fun w(value: Int, name: String?) {
            if (value < 0) {
                throw IllegalArgumentException("$name cannot be negative but was: $value")
            }
        }
    }

}
