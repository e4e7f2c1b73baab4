package ds.shape.dk.pam.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;

import ds.shape.dk.pam.R;
import ds.shape.dk.pam.utils.StyleUtils;

@SuppressWarnings({"unused", "WeakerAccess"})
public class PAMFullScreenDialog {

  // Reads the LoginDialogView attributes from the activity theme and applies them. Header colour
  // is shared by both titles, the more-info text and the links in both descriptions. The
  // description style is shared by both descriptions and the more-info text.
  private static void applyStyles(Context context,
                                  TextView textTitle,
                                  TextView consentTitle,
                                  TextView textDescription,
                                  TextView textConsentDescription,
                                  TextView textMoreInfo,
                                  Button buttonAction,
                                  ImageView icon,
                                  View iconBackground,
                                  CardView card) {

    final Resources.Theme theme = context.getTheme();
    // With a null AttributeSet, values come only from the theme's loginDialogViewStyle; 0 means
    // there is no fallback style resource.
    TypedArray a = theme.obtainStyledAttributes(
        null,
        R.styleable.ds_shape_dk_pam_LoginDialogView,
        R.attr.loginDialogViewStyle,
        0);

    StyleUtils.setDrawableColorFilter(
        icon.getDrawable(), a, R.styleable.ds_shape_dk_pam_LoginDialogView_iconForegroundColor, PorterDuff.Mode.SRC_ATOP);
    StyleUtils.setDrawableColorFilter(
        iconBackground.getBackground(), a, R.styleable.ds_shape_dk_pam_LoginDialogView_iconBackgroundColor, PorterDuff.Mode.SRC_ATOP);

    StyleUtils.setTextColor(textTitle, a, R.styleable.ds_shape_dk_pam_LoginDialogView_textColorHeader);
    StyleUtils.setTextColor(textDescription, a, R.styleable.ds_shape_dk_pam_LoginDialogView_textColorDescription);
    StyleUtils.setTextColor(consentTitle, a, R.styleable.ds_shape_dk_pam_LoginDialogView_textColorHeader);
    StyleUtils.setTextColor(textConsentDescription, a, R.styleable.ds_shape_dk_pam_LoginDialogView_textColorDescription);
    StyleUtils.setTextColor(textMoreInfo, a, R.styleable.ds_shape_dk_pam_LoginDialogView_textColorHeader);
    StyleUtils.setTextColor(buttonAction, a, R.styleable.ds_shape_dk_pam_LoginDialogView_textColorAction);

    StyleUtils.setLinkTextColor(textDescription, a, R.styleable.ds_shape_dk_pam_LoginDialogView_textColorHeader);
    StyleUtils.setLinkTextColor(textConsentDescription, a, R.styleable.ds_shape_dk_pam_LoginDialogView_textColorHeader);

    StyleUtils.setTextStyle(textTitle, a, R.styleable.ds_shape_dk_pam_LoginDialogView_textStyleHeader);
    StyleUtils.setTextStyle(textDescription, a, R.styleable.ds_shape_dk_pam_LoginDialogView_textStyleDescription);
    StyleUtils.setTextStyle(consentTitle, a, R.styleable.ds_shape_dk_pam_LoginDialogView_textStyleHeader);
    StyleUtils.setTextStyle(textConsentDescription, a, R.styleable.ds_shape_dk_pam_LoginDialogView_textStyleDescription);
    StyleUtils.setTextStyle(textMoreInfo, a, R.styleable.ds_shape_dk_pam_LoginDialogView_textStyleDescription);
    StyleUtils.setTextStyle(buttonAction, a, R.styleable.ds_shape_dk_pam_LoginDialogView_textStyleAction);

    StyleUtils.setCardViewBackgroundColor(card, a, R.styleable.ds_shape_dk_pam_LoginDialogView_dialogBackgroundColor);
    StyleUtils.setButtonColor(buttonAction, a, R.styleable.ds_shape_dk_pam_LoginDialogView_buttonColorAction);

    // Every read from the array must happen before this call.
    a.recycle();
  }

  // Apart from the activity, every argument may be null. Null icon, more-info or action hides the
  // matching view, and null listeners are skipped.
  private static Dialog build(Activity activity,
                              View.OnClickListener onClickAction,
                              Integer iconResource,
                              String title,
                              CharSequence description,
                              String consentTitle,
                              CharSequence consentDescription,
                              String moreInfo,
                              View.OnClickListener onClickMoreInfo,
                              View.OnClickListener onClickClose,
                              String action) {

    View dialogView = activity.getLayoutInflater().inflate(R.layout.ds_shape_dk_pam_dialog_full_screen, null);
    AppCompatImageView icon = dialogView.findViewById(R.id.viewFingerprint);
    // The lock view is always hidden in this dialog.
    dialogView.findViewById(R.id.viewLock).setVisibility(View.GONE);

    CardView card = dialogView.findViewById(R.id.card);
    View iconBackground = dialogView.findViewById(R.id.iconBackground);
    TextView textTitle = dialogView.findViewById(R.id.textTitle);
    TextView textDescription = dialogView.findViewById(R.id.textDescription);
    TextView textConsentTitle = dialogView.findViewById(R.id.textConsentTitle);
    TextView textConsentDescription = dialogView.findViewById(R.id.textConsentDescription);
    TextView textMoreInfo = dialogView.findViewById(R.id.textMoreInfo);
    Button buttonAction = dialogView.findViewById(R.id.buttonAction);
    View buttonClose = dialogView.findViewById(R.id.buttonClose);
    ScrollView consentContainer = dialogView.findViewById(R.id.ds_shape_dk_pam_consent_dialog_scroll_container);

    // A null resource hides only the icon background. The icon view itself is not hidden here.
    if (iconResource != null) icon.setImageResource(iconResource);
    else iconBackground.setVisibility(View.GONE);

    textTitle.setText(title);
    textDescription.setText(description);
    // LinkMovementMethod makes link spans in the CharSequence clickable; plain strings gain
    // nothing from it.
    textDescription.setMovementMethod(LinkMovementMethod.getInstance());
    textConsentTitle.setText(consentTitle);
    textConsentDescription.setMovementMethod(LinkMovementMethod.getInstance());
    textConsentDescription.setText(consentDescription);

    // A null label hides the text, but a non-null click listener is still attached below.
    if (moreInfo == null) textMoreInfo.setVisibility(View.GONE);
    else textMoreInfo.setText(moreInfo);

    // A null action hides the button, so its listener can never fire.
    if (action != null) buttonAction.setText(action);
    else buttonAction.setVisibility(View.GONE);

    // The dialog window only exists after create(), so the animation and background must be set
    // after it and before show().
    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
    builder.setView(dialogView);
    Dialog dialog = builder.create();
    dialog.getWindow().getAttributes().windowAnimations = R.style.ds_shape_dk_pam_DialogAnimation;
    // The transparent window background keeps the default dialog frame from being drawn around the
    // card.
    dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

    applyStyles(activity, textTitle,
        textConsentTitle,
        textDescription,
        textConsentDescription,
        textMoreInfo,
        buttonAction,
        icon, iconBackground, card);

    if (onClickMoreInfo != null) {
      textMoreInfo.setOnClickListener(onClickMoreInfo);
    }

    // The action button dismisses first and then notifies the listener. The close button below
    // does the opposite, so its listener still sees the dialog showing.
    buttonAction.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        dialog.dismiss();
        if (onClickAction != null) onClickAction.onClick(v);
      }
    });

    buttonClose.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (onClickClose != null) onClickClose.onClick(v);
        dialog.dismiss();
      }
    });

    return dialog;
  }

  /**
   * Builder for a simple full screen dialog.
   */
  public static class Builder {

    private CharSequence consentDescription;
    private CharSequence description;
    private String action;
    private Activity activity;
    private String title;
    private String moreInfo;
    private String consentTitle;
    private View.OnClickListener onClickAction;
    private View.OnClickListener onClickMoreInfo;
    private View.OnClickListener onClickClose;
    /**
     * Integer rather than int, so null can mean no icon was set.
     */
    private Integer iconResource;

    /**
     * Constructs a new instance.
     *
     * @param activity The current activity.
     * @param title    The title for the dialog.
     */
    public Builder(Activity activity, String title) {
      this.activity = activity;
      this.title = title;
    }

    /**
     * Creates an AlertDialog with the arguments supplied to this builder.
     *
     * @return The created dialog.
     */
    public Dialog build() {
      return PAMFullScreenDialog.build(activity,
          onClickAction,
          iconResource,
          title,
          description,
          consentTitle,
          consentDescription,
          moreInfo,
          onClickMoreInfo,
          onClickClose,
          action);
    }

    /**
     * Event for when user interacts with the action.
     *
     * @param onClick The onClick listener.
     * @return This builder.
     */
    public Builder onAction(View.OnClickListener onClick) {
      onClickAction = onClick;
      return this;
    }

    /**
     * Sets the action description.
     * <p>
     * The description will be used for the button label.
     *
     * @param description Description of what the action will do.
     * @return This builder.
     */
    public Builder setActionDescription(String description) {
      action = description;
      return this;
    }

    /**
     * Sets the Consent description.
     * <p>
     * The description for the consent text.
     *
     * @param description Description of your privacy consent.
     * @return This builder.
     */
    public Builder setConsentDescription(CharSequence description) {
      consentDescription = description;
      return this;
    }

    /**
     * Sets the Consent title.
     * <p>
     * The title for the consent text.
     *
     * @param title Title of your privacy consent.
     * @return This builder.
     */
    public Builder setConsentTitle(String title) {
      consentTitle = title;
      return this;
    }

    /**
     * Sets the description.
     * <p>
     * The description for the body of the dialog.
     *
     * @param description Description of what the dialog does.
     * @return This builder.
     */
    public Builder setDescription(CharSequence description) {
      this.description = description;
      return this;
    }

    /**
     * Sets the icon resource.
     * <p>
     * The icon that should appear. If not set no icon will appear.
     *
     * @param icon The icon resource.
     * @return This builder.
     */
    public Builder setIconResource(int icon) {
      iconResource = icon;
      return this;
    }

    /**
     * Description and target for a more info link.
     * <p>
     * If not set no more info text will appear.
     *
     * @param label         The text to be displayed.
     * @param onClickMore Listener for what happens when the more info link is pressed.
     * @return This builder.
     */
    public Builder setMoreInfo(String label, View.OnClickListener onClickMore) {
      moreInfo = label;
      onClickMoreInfo = onClickMore;
      return this;
    }

    /**
     * Event for when the user presses the close dialog button.
     *
     * @param onClick The onClick listener.
     * @return This builder.
     */
    public Builder setOnClickClose(View.OnClickListener onClick) {
      onClickClose = onClick;
      return this;
    }

    /**
     * Creates and shows an AlertDialog with the arguments supplied to this builder.
     * <p>
     * Same as calling builder.build().show();
     *
     * @return The shown dialog. Can be used to interact with - e.g. set a listener for
     * dismissal.
     */
    public Dialog show() {
      // BadTokenException is swallowed, for example when the activity's window is no longer valid.
      // The returned dialog may then not be showing.
      Dialog dialog = build();
      try {
        dialog.show();
      } catch (WindowManager.BadTokenException ignored) {
      }
      return dialog;
    }
  }

  // Private constructor to simulate a static class.
  private PAMFullScreenDialog() {
  }
}
