/*
 * Describes a sealed hierarchy as a class with two elements: a string "type" element, and a
 * "value" element. The "value" descriptor comes from `ad0.b`, which receives a name built from the
 * base descriptor, the sealed polymorphic kind, an empty array and a builder that adds one element
 * per subtype provider.
 */
package serialization.descriptors

import com.google.android.gms.internal.ads.ad0
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder
import kotlinx.serialization.descriptors.PolymorphicKind
import kotlinx.serialization.descriptors.SerialDescriptor

class SealedDescriptorBuilder<T : Any>(
    val sealedSerializer: SealedSerializer<T>,
    val subSerializers: Array<DescriptorProvider<T>>
) : (ClassSerialDescriptorBuilder) -> Unit {

    override fun invoke(builder: ClassSerialDescriptorBuilder) {
        builder.element("type", String.serializer().descriptor)
        builder.element(
            "value", ad0.b(
                "kotlinx.serialization.Sealed<${sealedSerializer.descriptorProvider.getDescriptor()}>",
                PolymorphicKind.SEALED,
                arrayOf<SerialDescriptor>(),
                ElementsDescriptorBuilder(subSerializers)
            )
        )
    }
}
