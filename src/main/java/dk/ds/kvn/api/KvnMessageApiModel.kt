/*
 * Pairs a numeric message id with its list of context entries.
 */
package dk.ds.kvn.api

data class KvnMessageApiModel(
    val id: Long,
    val contexts: List<KvnContextApiModel>
)
