/*
 * Implementations need a public no-arg constructor, because ConfigProviderLoader creates them
 * reflectively.
 */
package app.fragment

import androidx.fragment.app.Fragment

interface ConfigProvider<out T : Any> {

    fun config(fragment: Fragment): T
}
