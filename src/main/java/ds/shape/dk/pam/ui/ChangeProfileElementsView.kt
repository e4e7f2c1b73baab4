/*
 * Shows the signed-in user's phone number and email as tappable rows, and opens the matching
 * settings page when either row is tapped. On construction it inflates its layout, wires the six
 * click targets to handleClicked, and asks for the current user profile. A tap puts both rows into
 * a loading state, tells the listener that a page opened, and starts a
 * ChangeProfileSettingsAction. When that action finishes, the listener hears the close and the
 * profile is fetched again, and the callbacks of that fetch end the loading state.
 */
package ds.shape.dk.pam.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import ds.shape.dk.pam.AccountKit
import ds.shape.dk.pam.R
import ds.shape.dk.pam.actions.ChangeProfileSettingsAction
import ds.shape.dk.pam.actions.user.User
import ds.shape.dk.pam.actions.user.UserProfileAction

import java.io.IOException

class ChangeProfileElementsView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Must be set through setOnViewShownListener before any row is tapped, because handleClicked
     * calls it unconditionally and reading a lateinit property before assignment throws.
     */
    private lateinit var onViewShownListener: OnViewShownListener

    /**
     * Order matters here: the layout has to be inflated before setUpView and updateUserInfo look
     * up its child views.
     */
    init {
        LayoutInflater.from(context).inflate(R.layout.ds_shape_dk_pam_change_profile_elements_view, this, true)
        setUpView()
        updateUserInfo()
    }

    /**
     * Loading stays on until the profile refresh started from the finish callback reports success
     * or failure, so the spinners cover the whole time the settings page is open.
     */
    private fun handleClicked(page: ChangeProfileSettingsAction.Page) {
        isLoading(true)
        onViewShownListener.onOpen(page)
        ChangeProfileSettingsAction.Builder(context, page)
                .setOnActionFinished {
                    onViewShownListener.onClose(page)
                    updateUserInfo()
                }
                .setTitle(context.getString(R.string.ds_shape_dk_pam_settings))
                .build()
                .start()
    }

    /**
     * While loading, the text fields become INVISIBLE so they keep their space and the spinners
     * show in their place; afterwards the spinners become GONE and the text shows again.
     */
    private fun isLoading(loading: Boolean) {
        when (loading) {
            true -> {
                findViewById<ProgressBar>(R.id.ds_shape_dk_pam_change_profile_email_spinner).visibility = View.VISIBLE
                findViewById<ProgressBar>(R.id.ds_shape_dk_pam_change_profile_phone_spinner).visibility = View.VISIBLE
                findViewById<TextView>(R.id.ds_shape_dk_pam_change_profile_phone_input).visibility = View.INVISIBLE
                findViewById<TextView>(R.id.ds_shape_dk_pam_change_profile_email_input).visibility = View.INVISIBLE
            }
            false -> {
                findViewById<ProgressBar>(R.id.ds_shape_dk_pam_change_profile_email_spinner).visibility = View.GONE
                findViewById<ProgressBar>(R.id.ds_shape_dk_pam_change_profile_phone_spinner).visibility = View.GONE
                findViewById<TextView>(R.id.ds_shape_dk_pam_change_profile_phone_input).visibility = View.VISIBLE
                findViewById<TextView>(R.id.ds_shape_dk_pam_change_profile_email_input).visibility = View.VISIBLE
            }
        }
    }

    /**
     * The header, value and arrow of each row all lead to the same page, so the whole row acts as
     * one button; the values start empty until the profile arrives.
     */
    private fun setUpView() {
        findViewById<TextView>(R.id.ds_shape_dk_pam_change_profile_phone_header).setOnClickListener {
            handleClicked(ChangeProfileSettingsAction.Page.PHONE)
        }

        findViewById<TextView>(R.id.ds_shape_dk_pam_change_profile_phone_input).setOnClickListener {
            handleClicked(ChangeProfileSettingsAction.Page.PHONE)
        }

        findViewById<ImageView>(R.id.ds_shape_dk_pam_change_profile_phone_arrow).setOnClickListener {
            handleClicked(ChangeProfileSettingsAction.Page.PHONE)
        }

        findViewById<TextView>(R.id.ds_shape_dk_pam_change_profile_email_header).setOnClickListener {
            handleClicked(ChangeProfileSettingsAction.Page.EMAIL)
        }

        findViewById<TextView>(R.id.ds_shape_dk_pam_change_profile_email_input).setOnClickListener {
            handleClicked(ChangeProfileSettingsAction.Page.EMAIL)
        }

        findViewById<ImageView>(R.id.ds_shape_dk_pam_change_profile_email_arrow).setOnClickListener {
            handleClicked(ChangeProfileSettingsAction.Page.EMAIL)
        }

        findViewById<TextView>(R.id.ds_shape_dk_pam_change_profile_phone_input).text = ""
        findViewById<TextView>(R.id.ds_shape_dk_pam_change_profile_email_input).text = ""
        findViewById<TextView>(R.id.ds_shape_dk_pam_change_profile_email_input).isSelected = true
    }

    /**
     * Only queries the profile when the account store holds a user; with no user nothing is
     * fetched, and the fields and loading state are left as they are.
     */
    private fun updateUserInfo() {
        val accountKit = AccountKit.getInstance()

        if (accountKit.accountStore.user != null) {
            UserProfileAction.Builder()
                    .setOmitPlayCard(true)
                    .setUserListener(object : UserProfileAction.UserListener {
                        // On failure both fields are cleared rather than left showing old values,
                        // and loading ends either way.
                        override fun onUserFailed(exception: IOException) {
                            findViewById<TextView>(R.id.ds_shape_dk_pam_change_profile_phone_input).text = ""
                            findViewById<TextView>(R.id.ds_shape_dk_pam_change_profile_email_input).text = ""
                            isLoading(false)
                        }

                        override fun onUserSuccess(user: User) {
                            findViewById<TextView>(R.id.ds_shape_dk_pam_change_profile_email_input).text = user.email
                            findViewById<TextView>(R.id.ds_shape_dk_pam_change_profile_phone_input).text = user.phoneNumber
                            isLoading(false)
                        }
                    })
                    .build()
                    .execute()
        }
    }

    fun setOnViewShownListener(onViewShownListener: OnViewShownListener) {
        this.onViewShownListener = onViewShownListener
    }

    /**
     * Lets the host react when a PHONE or EMAIL settings page opens and when it closes again.
     */
    interface OnViewShownListener {
        fun onOpen(page: ChangeProfileSettingsAction.Page)
        fun onClose(page: ChangeProfileSettingsAction.Page)
    }
}
