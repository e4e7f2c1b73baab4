/*
 * Wraps a type table as an indexed list, setting the flag on each type at or past the
 * first-non-default index.
 */
package app.metadata

/** An indexed table of [protobuf.Type] instances. */
internal class TypeTable(typeTable: protobuf.TypeTable) {
    val types: List<protobuf.Type> =
        if (typeTable.hasFirstNonDefault()) {
            val originalTypes: List<protobuf.Type> = typeTable.typeList
            val firstNonDefaultIndex: Int = typeTable.firstNonDefault
            // With firstNonDefault 2 and four types, indices 2 and 3 are rebuilt with
            // setFlagSet(true), while 0 and 1 stay as given.
            originalTypes.mapIndexed { i, type ->
                if (i >= firstNonDefaultIndex) {
                    type.toBuilder().apply { setFlagSet(true) }.build()
                } else {
                    type
                }
            }
        } else {
            typeTable.typeList
        }

    fun get(index: Int): protobuf.Type = types[index]
}
