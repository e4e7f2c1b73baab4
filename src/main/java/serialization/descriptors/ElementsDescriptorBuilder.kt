/*
 * A descriptor-builder callback that adds one element per provider, in array order, each named by
 * the serial name of that provider's descriptor.
 */
package serialization.descriptors

import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder

class ElementsDescriptorBuilder<T>(
    val serializers: Array<DescriptorProvider<T>>
) : (ClassSerialDescriptorBuilder) -> Unit {

    override fun invoke(builder: ClassSerialDescriptorBuilder) {
        for (tSerializer in serializers) {
            val descriptor = tSerializer.getDescriptor()
            val serialName = descriptor.serialName
            // `ClassSerialDescriptorBuilder` rejects a repeated element name, so two providers
            // must not share a serial name.
            builder.element(serialName, descriptor)
        }
    }

}
