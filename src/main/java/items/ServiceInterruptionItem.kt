package items

/**
 * A service-interruption row of the toolbox checklist (checklist_item). Its binding registers it
 * and reads nothing of it.
 */
class ServiceInterruptionItem
