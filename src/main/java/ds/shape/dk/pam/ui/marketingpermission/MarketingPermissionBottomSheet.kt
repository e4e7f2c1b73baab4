/*
 * Shows a bottom sheet that asks the user to agree to or reject marketing permissions and reports
 * each outcome to a listener. The sheet's texts travel as parcelable fragment arguments, while the
 * listener and the completion callback are kept in ValuePassSingleton and read back by the
 * fragment. The positive button saves the setting through PAM.updateGeneralSettings, and the sheet
 * closes when that call finishes. Every close path ends in onDismiss, which calls the completion
 * callback unless the activity is changing configuration.
 */
package ds.shape.dk.pam.ui.marketingpermission

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.text.method.LinkMovementMethod
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.app.NotificationManagerCompat
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import ds.shape.dk.pam.PAM
import ds.shape.dk.pam.R
import ds.shape.dk.pam.databinding.DsShapeDkPamFragmentMarketingPermissionSheetBinding
import ds.shape.dk.pam.login.ValuePassSingleton
import ds.shape.dk.pam.login.marketingpermission.MarketingPermissionBottomSheetListener
import ds.shape.dk.pam.login.marketingpermission.MarketingPermissionException
import ds.shape.dk.pam.ui.consentdialognotification.NotificationText
import ds.shape.dk.pam.ui.consentdialognotification.spannable
import ds.shape.dk.pam.utils.extensions.openTooltipPopup

/**
 * Bottom sheet asking the user for marketing permissions.
 */
class MarketingPermissionBottomSheet : BottomSheetDialogFragment() {

    companion object {

        const val TAG = "MarketingPermissionBS"
        private const val LISTENER_KEY = "MARKETING_PERMISSION_BOTTOM_SHEET_LISTENER_KEY"
        private const val ARG_CONTENT = "ARG_CONTENT"
        private const val ARG_NOTIFICATION_CONSENT_TEXT = "ARG_NOTIFICATION_CONSENT_TEXT"
        private const val ON_COMPLETED_CALLBACK_KEY = "MARKETING_PERMISSION_BOTTOM_SHEET_ON_COMPLETED_CALLBACK_KEY"

        /**
         * The texts go into the arguments Bundle so a recreated fragment can read them again; the
         * listener and lambda are not parcelable, so they are kept outside the Bundle.
         */
        fun newInstance(
            notificationConsentText: NotificationText,
            content: Content,
            listener: MarketingPermissionBottomSheetListener,
            onCompleted: () -> Unit
        ): MarketingPermissionBottomSheet {
            // The listener and the completion callback are passed through the singleton under numeric keys
            ValuePassSingleton.getInstance().putValue(725265905, listener)
            ValuePassSingleton.getInstance().putValue(2088451228, onCompleted)
            return MarketingPermissionBottomSheet().apply {
                arguments = Bundle().apply {
                    putParcelable(ARG_CONTENT, content)
                    putParcelable(ARG_NOTIFICATION_CONSENT_TEXT, notificationConsentText)
                }
            }
        }
    }

    /**
     * Throws IllegalArgumentException with the given message when the argument is missing or has
     * another type, on first access.
     */
    private val notificationConsentText by lazy { requireNotNull(arguments?.get(ARG_NOTIFICATION_CONSENT_TEXT) as? NotificationText) { "Notification consent text cannot be null" } }

    private val content by lazy { requireNotNull(arguments?.get(ARG_CONTENT) as? Content) { "Content cannot be null" } }

    private var internalBinding: DsShapeDkPamFragmentMarketingPermissionSheetBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; the !! throws if it is read outside that
     * window.
     */
    private val binding get() = internalBinding!!

    /**
     * Set on attach and checked in the save callback to see whether notifications are turned off.
     */
    internal var notificationManagerCompat: NotificationManagerCompat? = null

    private val listener by lazy { ValuePassSingleton.getInstance().getValue(725265905) as? MarketingPermissionBottomSheetListener }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        notificationManagerCompat = NotificationManagerCompat.from(context)

        // Fires on each attach, so a sheet recreated after a configuration change reports onShown
        // again.
        listener?.onShown()
    }

    override fun getTheme() = resolveTheme()

    /**
     * Back press or an outside tap lands here; onDismiss still runs afterwards and fires the
     * completion callback.
     */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)

        listener?.onClosed()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        internalBinding = DsShapeDkPamFragmentMarketingPermissionSheetBinding.inflate(
            inflater,
            container,
            false
        )
        // Forces the sheet fully open when shown rather than opening at its default collapsed
        // height.
        dialog?.setOnShowListener { expandBottomSheet() }

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view references so the fragment does not hold views after they are destroyed.
        internalBinding = null
    }

    /**
     * Runs on every close path, including cancel, all buttons and the save callback, so
     * onCompleted fires on each dismissal. A configuration change also closes the dialog, but the
     * sheet is recreated and shown again, so onCompleted waits for that sheet's dismissal.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        if (activity?.isChangingConfigurations != true) {
            (ValuePassSingleton.getInstance().getValue(2088451228) as? () -> Unit)?.invoke()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupUi()
    }

    private fun expandBottomSheet() {
        // The root's parent is the container that carries the BottomSheetBehavior;
        // BottomSheetBehavior.from throws if that view has none.
        val parent = binding.root.parent
        (parent as? ViewGroup)?.let {
            BottomSheetBehavior.from(it).state = BottomSheetBehavior.STATE_EXPANDED
        }
    }

    private fun resolveTheme(): Int {
        val typedValue = TypedValue()
        val found = requireContext().theme.resolveAttribute(
            R.attr.ds_shape_dk_pam_marketingPermissionBottomSheet_theme,
            typedValue,
            true
        )
        // If the host theme sets the attribute, its style resource is used; otherwise the
        // library's base style applies.
        return if (found) {
            typedValue.resourceId
        } else {
            R.style.ds_shape_dk_pam_marketingPermissionBottomSheet_base
        }
    }

    private fun setupTexts() {
        // Content is never null here, since the lazy getter throws first, so the block always
        // runs.
        content?.let {
            binding.textTitle.setText(it.title)
            binding.textSubtitle.setText(it.subtitle)
            binding.buttonPositive.setText(it.buttonPositiveCTA)
            binding.buttonNegative.setText(it.buttonNegativeCTA)
        }
    }

    private fun setupUi() {
        setupTexts()

        // Lets clickable spans in the consent text respond to taps.
        binding.textConsent.movementMethod = LinkMovementMethod.getInstance()
        binding.textConsent.text = notificationConsentText.existingUserIfReconsiderIsNull.step2.spannable(
            requireContext(),
            this::openTooltipPopup
        ).body

        binding.buttonPositive.setOnClickListener { onPositiveButtonClicked() }


        // Rejecting reports onRejected, then dismiss leads to onDismiss and the completion
        // callback.
        binding.buttonNegative.setOnClickListener {
            listener?.onRejected()
            dismiss()
        }

        binding.buttonClose.setOnClickListener {
            listener?.onClosed()
            dismiss()
        }
    }

    private fun onPositiveButtonClicked() {
        // onAgreed is reported before the save starts, so it fires even if the save later fails.
        listener?.onAgreed()

        PAM.updateGeneralSettings(true) { success, error: Exception? ->
            if (error != null || success == null || !success) {
                listener?.onError(
                    MarketingPermissionException(
                        cause = error,
                        message = "Failed to save marketing permissions"
                    )
                )
            }

            // Copied to a local so the null check and the call use the same value; this check runs
            // whether or not the save succeeded.
            val notificationManagerCompat = notificationManagerCompat
            if (notificationManagerCompat != null && !notificationManagerCompat.areNotificationsEnabled()) {
                listener?.onPushNotificationsDisabled()
            }

            // The save may end after the sheet's state was saved or it was detached
            if (isAdded) dismissAllowingStateLoss()
        }
    }

    data class Content(
        val title: String,
        val subtitle: String,
        val buttonPositiveCTA: String,
        val buttonNegativeCTA: String,
    ) : Parcelable {

        /**
         * Reads the strings in the same order writeToParcel writes them; a null string throws
         * NullPointerException.
         */
        constructor(parcel: Parcel) : this(
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
        )

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(title)
            dest.writeString(subtitle)
            dest.writeString(buttonPositiveCTA)
            dest.writeString(buttonNegativeCTA)
        }

        /**
         * No file descriptors are written, so no flags are set.
         */
        override fun describeContents() = 0

        /**
         * Android needs a static CREATOR field to rebuild Content from a Parcel.
         */
        companion object CREATOR : Parcelable.Creator<Content> {
            override fun createFromParcel(parcel: Parcel) = Content(parcel)
            override fun newArray(size: Int) = arrayOfNulls<Content?>(size)
        }
    }
}
