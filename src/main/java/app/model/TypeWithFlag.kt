/*
 * Immutable pairing of a KotlinType with a nullable flag, with no behaviour.
 */
package app.model

import kotlin.reflect.jvm.internal.impl.types.KotlinType

class TypeWithFlag(val type: KotlinType, val nullable: Boolean)
