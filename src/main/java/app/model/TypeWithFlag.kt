package app.model

import app.types.KotlinType

/**
 * Not a data class, so two instances with equal fields still compare unequal.
 */
class TypeWithFlag(val type: KotlinType, val nullable: Boolean)
