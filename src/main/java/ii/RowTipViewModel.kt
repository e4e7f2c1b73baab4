package ii

/**
 * The image entry of the toolbox info box (toolbox_info_box_content_image). Its binding reads
 * nothing of the model.
 */
class RowTipViewModel
