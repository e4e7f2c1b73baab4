package progress

/**
 * Progress of a load, named only as a type argument of the load's promises.
 */
class Progress
