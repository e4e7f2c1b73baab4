/*
 * Three match results, with an empty companion for attaching extension functions.
 */
package app.icons

enum class MatchOutcome {
    Won,
    Lost,
    Draw;

    companion object
}
