package modules

import dk.brarono.danskespil.module.ui.ModulesView

/**
 * Coordinates the modules a [ModulesView] lists.
 */
interface ModulesCoordinator
