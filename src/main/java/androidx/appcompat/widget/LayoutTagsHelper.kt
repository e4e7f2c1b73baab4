package androidx.appcompat.widget

/**
 * The binder mappers' helper that the shrinker moved into this package.
 */
object LayoutTagsHelper {

    /**
     * Puts four layout tags into [tags], each mapped to its layout id.
     */
    @JvmStatic
    fun putFourLayoutTags(
        id1: Int, tags: HashMap<String, Int>, tag1: String,
        id2: Int, tag2: String,
        id3: Int, tag3: String,
        id4: Int, tag4: String
    ) {
        tags[tag1] = id1
        tags[tag2] = id2
        tags[tag3] = id3
        tags[tag4] = id4
    }
}
