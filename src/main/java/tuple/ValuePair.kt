package tuple

/**
 * Two values kept together: [a] first, [b] second.
 */
class ValuePair<A, B>(@JvmField val a: A, @JvmField val b: B)
