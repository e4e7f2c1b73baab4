/*
 * Returns ResourcesHolder.a's result for holder as a t2_2, reusing it when it already is one and
 * wrapping it otherwise.
 */
package resources

import android.content.res.Resources
import androidx.appcompat.widget.t2_2

class ThemedResourcesProvider(private val holder: ResourcesHolder) : () -> Any {

    override fun invoke(): t2_2 {
        val resources = ResourcesHolder.a(holder)

        return resources as? t2_2 ?: t2_2(resources)
    }

}
