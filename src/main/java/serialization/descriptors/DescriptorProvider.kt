/*
 * A functional interface that supplies a serialization descriptor, so a lambda can implement it.
 */
package serialization.descriptors

import kotlinx.serialization.descriptors.SerialDescriptor

fun interface DescriptorProvider<T> {
    fun getDescriptor(): SerialDescriptor
}
