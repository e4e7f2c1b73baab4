package items

/**
 * A button entry of the toolbox info box (toolbox_info_box_content_button_entry). Its binding sets
 * the button's text and rounded background and reads nothing of the item itself.
 */
class ButtonItem
