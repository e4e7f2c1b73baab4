package rowmodels

/**
 * The model of the toolbox checklist (toolbox_info_box_content_checklist). Its binding reads
 * nothing of it.
 */
class RecyclerModel
