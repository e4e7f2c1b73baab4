/*
 * A property descriptor that carries an enhancedNullability flag and optional user data. The flag
 * gates isConst, and every copy keeps it. For example, with the flag set, a non-null Int without
 * the enhanced-nullability annotation is const, a nullable Int is not, and a String is const
 * either way. newCopyBuilder makes a new instance, rebuilds the getter and setter against it, then
 * sets accessors, initializer, overrides and finally the type. substitute and create are shorter
 * factories over the same constructor.
 */
package app.model

import app.annotations.Annotations
import app.builtins.BuiltInTypes
import app.builtins.UnsignedTypes
import app.descriptorimpl.BasePropertyDescriptor
import app.descriptorimpl.GetterDescriptor
import app.descriptorimpl.SetterDescriptor
import app.descriptors.CallableDescriptor
import app.descriptors.CallableMemberDescriptor
import app.descriptors.DeclarationDescriptor
import app.descriptors.Modality
import app.descriptors.PropertyDescriptor
import app.descriptors.SourceElement
import app.descriptors.ValueParameterDescriptor
import app.descriptors.Visibility
import app.descriptorutil.DescriptorFactory
import app.jvm.JvmAnnotationNames
import app.names.Name
import app.tuple.Pair
import app.types.KotlinType
import app.types.TypeUtils

import java.util.ArrayList

/**
 * Arguments are positional: callers pass modality in the parameter named visibility, visibility in
 * source, isVar in isPrimary, and the source element in kind.
 */
internal class NullabilityEnhancedConstructorDescriptor(
        containingDeclaration: DeclarationDescriptor,
        annotations: Annotations,
        visibility: Modality,
        source: Visibility,
        isPrimary: Boolean,
        name: Name,
        kind: SourceElement,
        original: PropertyDescriptor?,
        copyKind: CallableMemberDescriptor.Kind,
        val enhancedNullability: Boolean,
        val userDataMap: Pair<CallableDescriptor.UserDataKey<*>, *>?
) : BasePropertyDescriptor(containingDeclaration, original, annotations, visibility, source, isPrimary, name, copyKind, kind,
        false, false, false, false, false, false), CopyBuilder {

    // Const only when flagged and of a non-null primitive or unsigned type or a string,
    // and without enhanced nullability unless it is a string.
    override fun isConst(): Boolean = enhancedNullability &&
            ((BuiltInTypes.isPrimitiveType(type) || UnsignedTypes.isUnsignedType(type)) && !TypeUtils.isNullableType(type) ||
                    BuiltInTypes.isString(type)) &&
            (type.annotations.findAnnotation(JvmAnnotationNames.ENHANCED_NULLABILITY_ANNOTATION) == null ||
                    BuiltInTypes.isString(type))

    override fun newCopyBuilder(
            typeSubstitutor: KotlinType?,
            valueParameters: ArrayList<*>,
            returnType: KotlinType?,
            userDataMap: Pair<CallableDescriptor.UserDataKey<*>, *>?
    ): CopyBuilder {
        // A descriptor that is its own original gives the copy a null original, rather than
        // pointing the copy back at this one.
        val newOriginal = if (getOriginal() == this) {
            null
        } else {
            getOriginal()
        }
        // The current kind is reused for the copy and for both rebuilt accessors.
        val copyKind = kind
        // The flag and the userDataMap argument, not this descriptor's own map, carry into the
        // copy.
        val copyBuilder = NullabilityEnhancedConstructorDescriptor(containingDeclaration, annotations, modality,
                visibility, isVar, name, source, newOriginal, copyKind, enhancedNullability, userDataMap)

        // The getter is rebuilt, owned by the copy, with the old getter as its original, and
        // initialized with the requested returnType.
        val newGetter = getter?.let {
            GetterDescriptor(copyBuilder, it.annotations, it.modality, it.visibility, it.isDefault, it.isExternal,
                    it.isInline, copyKind, it, it.source).apply {
                initialSignatureDescriptor = it.initialSignatureDescriptor
                initialize(returnType)
            }
        }

        // The setter is rebuilt the same way and reuses the old setter's first value parameter, so
        // the old setter must have at least one.
        val newSetter = setter?.let {
            SetterDescriptor(copyBuilder, it.annotations, it.getModality(), it.getVisibility(), it.isDefault(),
                    it.isExternal, it.isInline, kind, it, it.getSource()).apply {
                initialSignatureDescriptor = it.initialSignatureDescriptor
                parameter = (it.getValueParameters()[0] as ValueParameterDescriptor)
            }
        }

        // The backing and delegate fields are passed through unchanged.
        copyBuilder.initialize(newGetter, newSetter, backingField, delegateField)
        compileTimeInitializer?.let {
            copyBuilder.compileTimeInitializer = it
        }
        copyBuilder.overriddenProperties = getOverriddenDescriptors()

        // A non-null typeSubstitutor becomes the type of a new extension receiver without
        // annotations; null leaves the copy with none.
        val newExtensionReceiverParameter = typeSubstitutor?.let {
            DescriptorFactory.createExtensionReceiverParameter(copyBuilder, it, Annotations.Companion.EMPTY)
        }
        // The type is set last, reusing this descriptor's type parameters and dispatch receiver.
        copyBuilder.setType(returnType, typeParameters, dispatchReceiverParameter, newExtensionReceiverParameter)
        return copyBuilder
    }

    /**
     * Builds a fresh descriptor with no source element. It keeps this one's annotations, isVar,
     * flag and user data, and takes the container, modality, visibility, original, kind and name
     * from the arguments.
     */
    override fun substitute(configuration: DeclarationDescriptor, substitutor: Modality, name: Visibility,
            original: PropertyDescriptor?, kind: CallableMemberDescriptor.Kind, newName: Name): BasePropertyDescriptor =
            NullabilityEnhancedConstructorDescriptor(configuration, annotations, substitutor, name, isVar, newName,
                    SourceElement.NO_SOURCE, original, kind, enhancedNullability, userDataMap)

    companion object {

        // Factory for a declared descriptor: no original, kind DECLARATION and no user data.
        @JvmStatic
        fun create(configuration: DeclarationDescriptor, annotations: Annotations, visibility: Modality,
                source: Visibility, isPrimary: Boolean, name: Name, kind: SourceElement, enhancedNullability: Boolean) =
                NullabilityEnhancedConstructorDescriptor(configuration, annotations, visibility, source, isPrimary,
                        name, kind, null, CallableMemberDescriptor.Kind.DECLARATION, enhancedNullability, null)
    }
}
