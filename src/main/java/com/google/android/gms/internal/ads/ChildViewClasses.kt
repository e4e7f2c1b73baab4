package com.google.android.gms.internal.ads

import kotlin.reflect.KClass

/**
 * The classes of the child views a layout pass had when it failed.
 */
class ChildViewClasses(val classes: List<KClass<*>>) {

    override fun toString(): String = classes.joinToString(prefix = "[", postfix = "]") { it.java.name }
}
