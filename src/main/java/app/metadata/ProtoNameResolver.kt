/*
 * Turns table indices into names by walking a qualified name's parent links up to the root and
 * sorting each step's short name into package or class segments. getQualifiedName joins packages
 * with "/" and classes with "."; isLocalName reports whether a LOCAL step occurred. Each call
 * repeats the walk.
 */
package app.metadata

import java.util.LinkedList
import protobuf.QualifiedNameTable
import protobuf.QualifiedNameTable.QualifiedName.Kind
import protobuf.StringTable

internal class ProtoNameResolver(
    val strings: StringTable,
    val qualifiedNames: QualifiedNameTable,
) :
    NameResolver {
    override fun getString(index: Int): String {
        return strings.getString(index)
    }

    override fun getQualifiedName(index: Int): String {
        val (packages, classes) = splitName(index)
        val className = classes.joinToString(separator = ".")

        return if (packages.isEmpty()) className else packages.joinToString(separator = "/") + "/" +
            className
    }

    override fun isLocalName(index: Int): Boolean {
        return splitName(index).third
    }

    /**
     * Walks from the innermost name until the parent index is -1, and addFirst puts outermost
     * segments first. For example, class B under class A under package p yields [p] and [A, B],
     * rendered "p/A.B". Other kinds add nothing.
     */
    fun splitName(index: Int): Triple<List<String>, List<String>, Boolean> {
        val packages = LinkedList<String>()
        val classes = LinkedList<String>()
        var i = index
        var isLocal = false
        while (i != -1) {
            val qualifiedName = qualifiedNames.getQualifiedName(i)
            val string = strings.getString(qualifiedName.shortNameId)
            when (qualifiedName.kind!!) {
                Kind.CLASS -> classes.addFirst(string)
                Kind.PACKAGE -> packages.addFirst(string)
                Kind.LOCAL -> {
                    classes.addFirst(string)
                    isLocal = true
                }

                else -> {}
            }
            i = qualifiedName.parentQualifiedName
        }
        return Triple(packages, classes, isLocal)
    }
}
