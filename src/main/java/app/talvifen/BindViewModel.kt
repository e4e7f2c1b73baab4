package app.talvifen

import androidx.fragment.app.Fragment

/**
 * Supplies the dependencies of a fragment's view model. A host of the fragment implements it: a
 * parent fragment, the activity or the application.
 */
interface DependenciesProvider {
    fun <D : Any> dependencies(fragment: Fragment, type: Class<D>): D?
}

/**
 * The dependencies [D] of this fragment's view model [VM], from the nearest host that provides
 * them (parent fragments first, then the activity, then the application). Throws when no host
 * provides them.
 */
inline fun <reified VM : Any, reified D : Any> Fragment.bindViewModel(): D {
    val hosts = generateSequence(parentFragment) { it.parentFragment } +
        sequenceOf(activity, activity?.application)
    return hosts.filterIsInstance<DependenciesProvider>()
        .firstNotNullOfOrNull { it.dependencies(this, D::class.java) }
        ?: throw IllegalStateException(
            "No host provides ${D::class.java.simpleName} for ${VM::class.java.simpleName}"
        )
}
