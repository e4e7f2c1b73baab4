/*
 * Orders the five onboarding pages; Fifth marks the last one.
 */
package app.onboarding

enum class StepPosition {
    First, Second, Third, Fourth, Fifth
}
