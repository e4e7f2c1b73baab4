package dk.brarono.danskespil.module.ui

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import modules.ModulesCoordinator
import modules.RecyclerViewProvider

class ModulesView constructor(
    context: Context,
    attrs: AttributeSet?
) : FrameLayout(context, attrs, 0) {

    /**
     * The provider builds the RecyclerView on first access; every later read returns that same
     * cached instance.
     */
    private val recyclerViewLazy = lazy(RecyclerViewProvider(this))
    val recyclerView: RecyclerView? by recyclerViewLazy

    // The coordinator is not kept by this view: reads give null, writes are ignored.
    var coordinator: ModulesCoordinator?
        get() = null
        set(value) {}

}
