package app.sqlite

import android.database.Cursor
import android.database.SQLException
import android.os.CancellationSignal
import java.io.Closeable

/**
 * An SQLite database interface.
 */
interface SupportSqliteDatabase : Closeable {
    /**
     * Begins a transaction.
     */
    fun beginTransaction()

    /**
     * Ends a transaction.
     */
    fun endTransaction()

    /**
     * Marks the current transaction as successful.
     */
    fun setTransactionSuccessful()

    /**
     * Queries the database.
     *
     * @param query Query to run
     * @return a cursor that contains the result set of the query.
     */
    fun query(query: SupportSqliteQuery): Cursor

    /**
     * Yields the current transaction if it is contended.
     */
    fun yieldIfContendedSafely()

    /**
     * @return true if the current thread holds the database lock, otherwise false
     */
    fun isDbLockedByCurrentThread(): Boolean

    /**
     * Returns true if the database is opened.
     *
     * @return True if the database is opened.
     */
    val isOpen: Boolean

    /**
     * Executes a sql command on the database, which doesn't return any results.
     * @param sql The sql to run.
     */
    @Throws(SQLException::class)
    fun execSQL(sql: String)

    /**
     * Returns true if a transaction is active.
     *
     * @return True if a transaction is active, false otherwise.
     */
    val isInTransaction: Boolean

    /**
     * Compiles an SQL statement into a reusable pre-compiled statement object.
     *
     * The statement may use place-holders which should be substituted with specific values prior to
     * each execution.
     *
     * @param sql The SQL statement to compile.
     * @return The pre-compiled statement.
     */
    fun compileStatement(sql: String): SupportSqliteStatement

    /**
     * Querying the database.
     *
     * @param query Query to execute.
     * @param signal A cancellation signal to cancel the operation in progress.
     * @return Cursor object, returned rows can be traversed.
     */
    fun queryWithSignal(query: SupportSqliteQuery, signal: CancellationSignal?): Cursor
}
