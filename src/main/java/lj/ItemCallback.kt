package lj

/**
 * The item an identification_item_manage_play_card row is bound to (variable 7 of ButtonRowBinding).
 */
interface ItemCallback
