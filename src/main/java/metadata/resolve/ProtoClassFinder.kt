/*
 * Finds class data by class id. At construction it builds a map from the key `s_2.f` gives for
 * each class entry's fqName. An unknown id returns null. A known id gets a new descriptor from the
 * factory, bundled with the resolver, the proto and the type table.
 */
package metadata.resolve

import androidx.biometric.s_2
import app.metadata.ProtoNameResolver
import app.metadata.Version
import descriptors.ClassDescriptor
import naming.ClassId
import proto.ProtoDescriptor

internal class ProtoClassFinder(
    proto: ProtoDescriptor,
    private val nameResolver: ProtoNameResolver,
    private val typeTable: Version,
    private val classFactory: (ClassId) -> ClassDescriptor
) : ClassFinder {

    /**
     * If two entries give the same key, `associateBy` keeps the last one.
     */
    private val classProtosById = proto.classList
        .associateBy { s_2.f(nameResolver, it.fqName) }

    override fun findClass(classId: ClassId): ClassData? {
        val classProto = classProtosById[classId] ?: return null
        // The factory runs on every successful lookup, and nothing is cached here.
        val classDescriptor = classFactory(classId)
        return ClassData(nameResolver, classProto, typeTable, classDescriptor)
    }
}
