package app.sqlite

import java.io.Closeable

/**
 * Represents a program able to be executed by the DataBase.
 */
interface SupportSqliteProgram : Closeable {
    /**
     * Bind a long value to this program.
     *
     * @param index The 1-based index of the parameter to bind
     * @param value The value to bind
     */
    fun bindLong(index: Int, value: Long)

    fun bindBlob(index: Int, value: ByteArray)

    /**
     * Bind a double value to this program.
     *
     * @param value The value to bind
     * @param index The 1-based index of the parameter to bind
     */
    fun bindDouble(value: Double, index: Int)

    /**
     * Bind a NULL value to this program.
     *
     * @param index The 1-based index of the parameter to bind null to
     */
    fun bindNull(index: Int)

    /**
     * Bind a String value to this program.
     *
     * @param index The 1-based index of the parameter to bind
     * @param value The value to bind
     */
    fun bindString(index: Int, value: String)
}
