/*
 * Holds the views of the status message layout and the view model they display, for a concrete
 * binding to fill. StatusMessageBindingImpl passes each view it maps from the layout into the
 * constructor, which stores it in a final field. It also implements setViewModel to store into the
 * protected viewModel field, mark it dirty and request a rebind, and getViewModel reads that field
 * back. Callers reach views through the fields and change what is shown only through setViewModel.
 */
package app.storelocator.status;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.statusmessage.StatusMessagePresentationViewModel;
import dk.brarono.games.statusmessages.presentation.SimpleDragContainer;
import dk.brarono.games.statusmessages.presentation.StatusMessageView;
import dk.brarono.games.statusmessages.presentation.StatusMessageViewButtons;

/**
 * Binding of status_message: its tagged views and the view model they show. One local field, the
 * view model's visibility observable.
 */
public abstract class StatusMessageBinding extends ViewDataBinding {

  public final StatusMessageViewButtons actionButtons;
  public final View blockingBackground;
  public final ImageView closeButton;
  public final SimpleDragContainer dragContainer;
  public final View shadowView;
  public final CardView card;
  public final ConstraintLayout container;
  public final FrameLayout iconContainer;
  public final StatusMessageView statusMessageView;
  public final TextView titleText;
  public final TextView actionText;

  /**
   * Null until setViewModel runs; with it null, the implementation's executeBindings leaves every
   * bound value at its default.
   */
  protected StatusMessagePresentationViewModel viewModel;

  protected StatusMessageBinding(DataBindingComponent bindingComponent, View root,
      StatusMessageViewButtons actionButtons, View blockingBackground, ImageView closeButton,
      SimpleDragContainer dragContainer, View shadowView, CardView card, ConstraintLayout container,
      FrameLayout iconContainer, StatusMessageView statusMessageView, TextView titleText,
      TextView actionText) {
    // The 1 is the count of observable local fields; slot 0 is the one the implementation's
    // onFieldChange handles.
    super(bindingComponent, root, 1);
    this.actionButtons = actionButtons;
    this.blockingBackground = blockingBackground;
    this.closeButton = closeButton;
    this.dragContainer = dragContainer;
    this.shadowView = shadowView;
    this.card = card;
    this.container = container;
    this.iconContainer = iconContainer;
    this.statusMessageView = statusMessageView;
    this.titleText = titleText;
    this.actionText = actionText;
  }

  public abstract void setViewModel(StatusMessagePresentationViewModel viewModel);

  public StatusMessagePresentationViewModel getViewModel() {
    return viewModel;
  }
}
