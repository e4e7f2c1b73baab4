package observable

import androidx.databinding.BaseObservable

/**
 * The observable data of a badge; a badge binding rebinds when it notifies a change.
 */
class BadgeData : BaseObservable()
