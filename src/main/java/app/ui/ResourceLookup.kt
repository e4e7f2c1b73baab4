/*
 * Looks up a drawable by name in the app's own package each time it runs. It returns
 * ResourceResult with the found id, or the fallback Apply spec when getIdentifier returns 0
 * because nothing matches.
 */
package app.ui

import android.view.View

class ResourceLookup(
    val name: String,
    val fallback: ImageSpec.Apply
) : Function1<View, ImageSpec> {

    override fun invoke(view: View) =
        view.context.let { context ->
            context.resources
                .getIdentifier(name, "drawable", context.packageName)
                .takeIf { it != 0 }
                ?.let(ImageSpec.ImageResult::ResourceResult)
                ?: fallback
        }

}
