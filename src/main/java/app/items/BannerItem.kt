package app.items

/**
 * The item bound to the identification screen's other-services banner (variable id 7).
 */
class BannerItem
