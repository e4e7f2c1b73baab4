package app.sqlite

/**
 * Represents a statement that can be executed against the database.
 */
interface SupportSqliteStatement : SupportSqliteProgram {
    /**
     * Executes the statement and returns the number of rows changed.
     * @return number of affected rows by the change
     */
    fun executeUpdateDelete(): Int

    fun executeInsert(): Long
}
