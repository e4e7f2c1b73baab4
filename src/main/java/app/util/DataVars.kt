package app.util

import kotlin.reflect.KClass
import kotlin.reflect.KProperty1
import kotlin.reflect.KVisibility
import kotlin.reflect.full.memberProperties

/**
 * The public properties of this class, which the config tree reads its preferences from.
 */
@Suppress("UNCHECKED_CAST")
fun KClass<*>.filterDataVars(): List<KProperty1<Any, *>> =
    memberProperties.filter { it.visibility == KVisibility.PUBLIC }.map { it as KProperty1<Any, *> }
