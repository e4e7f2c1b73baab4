/*
 * Wraps the requirement list read from a version table.
 */
package app.metadata

/** Version requirements read from a version requirement table. */
internal class VersionRequirements(val requirements: List<protobuf.Requirement>) {

    companion object {
        val empty: VersionRequirements = VersionRequirements(emptyList())

        /**
         * An empty table maps to the shared empty instance instead of a new wrapper.
         */
        fun create(table: protobuf.VersionTable): VersionRequirements {
            return when {
                table.requirementList.isEmpty() -> VersionRequirements.empty
                else -> VersionRequirements(table.requirementList)
            }
        }
    }
}
