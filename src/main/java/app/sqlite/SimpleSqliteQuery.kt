/*
 * Wraps a fixed SQL string as a query whose bindTo binds nothing, and offers a static Binder that
 * binds an argument array onto any program by position. Arguments reach a program only through
 * Binder.bind; the query object carries none.
 */
package app.sqlite

import android.annotation.SuppressLint

/**
 * A [SupportSqliteQuery] made of a plain SQL string without bound arguments.
 */
class SimpleSqliteQuery(val query: String) : SupportSqliteQuery {

    override fun getSql() = query

    override fun bindTo(statement: SupportSqliteProgram) {
        // No-op, since no args will be bound using this method
    }

    object Binder {
        @SuppressLint("SyntheticAccessor")
        @JvmStatic
        fun bind(statement: SupportSqliteProgram, bindArgs: Array<Any?>?) {
            // A null array binds nothing, just as an empty one does.
            if (bindArgs == null) {
                return
            }
            val limit = bindArgs.size
            for (i in 0 until limit) {
                val arg = bindArgs[i]
                // SQLite parameters are 1-based, so array element 0 binds to index 1.
                val index = i + 1
                // Type switch to find the appropriate SQLite type for this argument
                when (arg) {
                    // Floats widen to double, integral types to long and Boolean to 1 or 0; for
                    // example, [true, 2.5f, null] binds 1, 2.5 and NULL at indexes 1, 2 and 3. Any
                    // other type throws, leaving earlier indexes already bound.
                    null -> statement.bindNull(index)
                    is ByteArray -> statement.bindBlob(index, arg)
                    is Float -> statement.bindDouble(arg.toDouble(), index)
                    is Double -> statement.bindDouble(arg, index)
                    is Long -> statement.bindLong(index, arg)
                    is Int -> statement.bindLong(index, arg.toLong())
                    is Short -> statement.bindLong(index, arg.toLong())
                    is Byte -> statement.bindLong(index, arg.toLong())
                    is String -> statement.bindString(index, arg)
                    is Boolean -> statement.bindLong(index, (if (arg) 1 else 0).toLong())
                    else -> throw IllegalArgumentException(
                        "Cannot bind $arg at index $index" +
                                " Supported types: Null, ByteArray, Float, Double, Long, Int, Short, Byte," +
                                " String"
                    )
                }
            }
        }
    }
}
