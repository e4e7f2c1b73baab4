package app.binding

import kotlinx.coroutines.flow.Flow

object BindingAdapters {

    /**
     * Hands [flow] on under the plain Flow type, so callers see no more than its values.
     */
    @JvmStatic
    fun <T> asFlow(flow: Flow<T>): Flow<T> = flow
}
