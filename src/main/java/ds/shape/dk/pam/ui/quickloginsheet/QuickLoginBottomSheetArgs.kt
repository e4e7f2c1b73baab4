/*
 * An argument holder for QuickLoginBottomSheet that carries only a QuickLoginSheetAction, filled
 * in through create in newInstance.
 */
package ds.shape.dk.pam.ui.quickloginsheet

import ds.shape.dk.pam.configinjection.ActionOnlyFragmentArgs
import ds.shape.dk.pam.login.quickloginprompt.data.QuickLoginSheetAction

internal object QuickLoginBottomSheetArgs : ActionOnlyFragmentArgs<QuickLoginSheetAction>()
