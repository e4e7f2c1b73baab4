package app.ui

/**
 * Size given as a plain number
 */
data class NumberTextSize(val value: Float): TextSize() {

    /**
     * For example, 14f prints as Number(value=14.0).
     */
    override fun toString(): String = "Number(value=$value)"

}
