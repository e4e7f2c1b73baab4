package items

/**
 * A product entry of the toolbox lists (dialog_info_box, legacy_dialog_info_box). Its bindings
 * take it as the click target and read nothing of it.
 */
class ProductItem
