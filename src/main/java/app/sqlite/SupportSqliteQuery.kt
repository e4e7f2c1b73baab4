package app.sqlite

/**
 * A query: its SQL and the arguments it binds to a program.
 */
interface SupportSqliteQuery {
    /**
     * The SQL of the query.
     */
    fun getSql(): String

    /**
     * Binds the query's arguments to [statement].
     */
    fun bindTo(statement: SupportSqliteProgram)
}
