package app.items

/**
 * The item bound to the identification screen's two-text user name row (variable id 7).
 */
class TextPairItem
