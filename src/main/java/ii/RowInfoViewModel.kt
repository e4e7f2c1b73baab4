package ii

/**
 * The text entry of the toolbox info box (toolbox_info_box_content_text). Its binding applies
 * fixed paddings and gravity and reads nothing of the model.
 */
class RowInfoViewModel
