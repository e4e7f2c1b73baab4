/*
 * Maps the argument string by exact, case-sensitive match. Any other string, such as "blocked",
 * falls back to Active, which binds no dialog content.
 */
package dk.brarono.sikkertspil.validation

object PlayIdStateParser {

    fun parse(value: String): PlayIdState {
        return when (value) {
            "Blocked" -> PlayIdState.Blocked
            "Update" -> PlayIdState.Update
            "UpdateNoDismiss" -> PlayIdState.UpdateNoDismiss
            else -> PlayIdState.Active
        }
    }

}
