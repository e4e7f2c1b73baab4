/*
 * Holds a dotted version as its numbers. The first three are exposed as major, minor and patch,
 * with -1 for any that is missing, and the rest as extra numbers. Equality compares these parts
 * and requires the same concrete class.
 */
package app.metadata

internal abstract class Version(vararg numbers: Int) {
    val numbers: IntArray = numbers

    val major: Int = numbers.getOrNull(0) ?: -1

    val minor: Int = numbers.getOrNull(1) ?: -1

    val patch: Int = numbers.getOrNull(2) ?: -1

    val extraNumbers: List<Int> = if (numbers.size > 3) numbers.drop(3) else emptyList()

    /**
     * With major 0, only an equal minor matches. Otherwise the majors must match and our minor may
     * be higher, so 1.2 is compatible with our 1.5 but not with our 1.1 or 2.0.
     */
    fun isCompatibleWith(ourVersion: Version): Boolean =
        if (major == 0) {
            ourVersion.major == 0 && minor == ourVersion.minor
        } else {
            major == ourVersion.major && minor <= ourVersion.minor
        }

    override fun equals(other: Any?): Boolean {
        if (other == null || javaClass != other.javaClass) return false
        val version = other as Version
        return major == version.major &&
            minor == version.minor &&
            patch == version.patch &&
            extraNumbers == version.extraNumbers
    }

    override fun hashCode(): Int {
        var result = major
        result += 31 * result + minor
        result += 31 * result + patch
        result += 31 * result + extraNumbers.hashCode()
        return result
    }

    override fun toString(): String {
        return numbers.takeWhile { it != -1 }.ifEmpty { listOf("unknown") }.joinToString(".")
    }
}
