/*
 * Binds a status-message view model onto a prebuilt view tree made of a card, icon, title, close
 * button, blocking background and drag container. Setting the view model or an ObservableInt
 * visibility change marks bits in dirtyFlags, and executeBindings later reads those bits and
 * pushes the current values into the views. The three click listeners are created once, kept in
 * fields and pointed at the current view model on every full rebind. Visibility is two-way: the
 * view model's observable drives the root view, and VisibilityListener copies the root view's
 * visibility back into that observable.
 */
package app.storelocator.status

import androidx.databinding.adapters.TextViewBindingAdapter
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.ViewDataBinding
import androidx.databinding.DataBindingComponent
import androidx.databinding.InverseBindingListener
import androidx.databinding.ObservableInt
import androidx.navigation.ResourceBindingAdapters
import app.statusmessage.StatusMessageActionButton
import app.statusmessage.StatusMessagePresentation
import app.statusmessage.StatusMessagePresentation.Priority
import app.statusmessage.StatusMessagePresentationViewModel
import dk.brarono.games.statusmessages.presentation.SimpleDragContainer
import dk.brarono.games.statusmessages.presentation.StatusMessageView
import dk.brarono.games.statusmessages.presentation.StatusMessageViewButtons
import listeners.VisibilityListenerAdapter

/**
 * The views come from the array built by ViewDataBinding.mapBindings with 12 slots, and each index
 * must match the slot assigned to that view in the layout.
 */
class StatusMessageBindingImpl private constructor(
    component: DataBindingComponent?,
    view: View,
    bindings: Array<Any?>
) : StatusMessageBinding(
    component,
    view,
    bindings[11] as StatusMessageViewButtons,
    bindings[1] as View,
    bindings[10] as ImageView,
    bindings[3] as SimpleDragContainer,
    bindings[2] as View,
    bindings[4] as CardView,
    bindings[5] as ConstraintLayout,
    bindings[6] as FrameLayout,
    bindings[0] as StatusMessageView,
    bindings[9] as TextView,
    bindings[8] as TextView
) {

    /**
     * These listener fields start null and are filled lazily in executeBindings, so the same
     * listener instances survive rebinds and only have their viewModel replaced.
     */
    var dismissListener: DismissClickListener? = null
    var primaryActionListener: PrimaryActionClickListener? = null
    var clickListener: NoOpClickListener? = null
    val icon: ImageView

    val visibilityListener = VisibilityListener()
    /**
     * Bit 1 means the visibility observable changed, bit 2 means the view model was replaced, and
     * bit 4 means everything is invalid. The initial -1 is overwritten by invalidateAll in init.
     */
    var dirtyFlags = -0x1L

    /**
     * Clearing each view's tag removes the markers mapBindings used to find it. setRootTag links
     * the root view to this binding, and invalidateAll schedules the first full bind.
     */
    init {
        actionButtons.setTag(null)
        blockingBackground.setTag(null)
        closeButton.setTag(null)
        dragContainer.setTag(null)
        shadowView.setTag(null)
        icon = bindings[7] as ImageView
        icon.setTag(null)
        card.setTag(null)
        container.setTag(null)
        iconContainer.setTag(null)
        statusMessageView.setTag(null)
        titleText.setTag(null)
        actionText.setTag(null)
        setRootTag(view)
        invalidateAll()
    }

    constructor(component: DataBindingComponent?, view: View) : this(
        component,
        view,
        ViewDataBinding.mapBindings(component, view, 12, null, null)
    )

    /**
     * Marking only bit 2 forces every view-model-derived value to be reapplied. Id 7 is the same
     * variable id that setVariable accepts.
     */
    override fun setViewModel(viewModel: StatusMessagePresentationViewModel?) {
        this.viewModel = viewModel
        synchronized(this) { dirtyFlags = dirtyFlags or 2L }
        notifyPropertyChanged(7)
        super.requestRebind()
    }

    /**
     * Flags are copied and cleared under the lock, so a change that arrives while binding sets
     * fresh bits and causes another pass instead of being lost.
     */
    public override fun executeBindings() {
        var r = 0L

        synchronized(this) {
            r = dirtyFlags
            dirtyFlags = 0L
        }

        val viewModel = this.viewModel

        var iconResource = 0
        var closeIconResource = 0
        var dismiss: DismissClickListener? = null
        var shadowGradient = 0
        var paddingBottom = 0
        var actions: List<StatusMessageActionButton>? = null
        var iconVisibility = View.VISIBLE
        var isDefault = false
        var isBlocking = false
        var visibility = View.VISIBLE
        var actionTextVisibility = View.VISIBLE
        var primaryAction: PrimaryActionClickListener? = null
        var blockingBackgroundColor = 0
        var text: CharSequence? = null
        var defaultTextColor = 0
        var blockingVisibility = View.VISIBLE
        var textStyle: Int? = 0
        var textColor = 0
        var noOp: NoOpClickListener? = null
        var closeVisibility = View.VISIBLE
        var minLines = 0
        var backgroundColor = 0
        var priority: StatusMessagePresentation.Priority? = null

        // Any of bits 1, 2 or 4 reaches this block, and a change to the visibility observable
        // alone (bit 1) skips the view-model reads below.
        if ((r and 7L) != 0L) {

            if ((r and 6L) != 0L) {
                // With a null view model every local keeps its default. That default leaves
                // priority null, so the close button, the blocking background and the icon all end
                // up GONE.
                if (viewModel != null) {
                    // read viewmodel
                    actions = viewModel.actionButtons
                    paddingBottom = viewModel.paddingBottom
                    dismiss = dismissListener
                    if (dismiss == null) {
                        dismiss = DismissClickListener()
                        dismissListener = dismiss
                    }
                    dismiss.viewModel = viewModel
                    priority = viewModel.priority
                    textStyle = viewModel.textStyle
                    minLines = viewModel.minLines
                    defaultTextColor = viewModel.defaultTextColor
                    primaryAction = primaryActionListener
                    if (primaryAction == null) {
                        primaryAction = PrimaryActionClickListener()
                        primaryActionListener = primaryAction
                    }
                    primaryAction.viewModel = viewModel
                    closeIconResource = viewModel.closeIconResource
                    textColor = viewModel.textColor
                    shadowGradient = viewModel.shadowGradient
                    blockingBackgroundColor = viewModel.blockingMessageBackgroundColor
                    text = viewModel.text
                    iconResource = viewModel.iconResource
                    noOp = clickListener
                    if (noOp == null) {
                        noOp = NoOpClickListener()
                        clickListener = noOp
                    }
                    noOp.viewModel = viewModel
                    backgroundColor = viewModel.backgroundColor
                }

                // calculate
                isDefault = Priority.DEFAULT == priority
                isBlocking = Priority.BLOCKING == priority
                val iconMissing = iconResource == 0

                if ((r and 6L) != 0L) {
                    r = r or if (isDefault) 64L else 32L
                }
                if ((r and 6L) != 0L) {
                    r = r or if (isBlocking) 16L else 8L
                }
                if ((r and 6L) != 0L) {
                    r = r or 128L
                }
                if ((r and 6L) != 0L) {
                    r = if (iconMissing) (r or 1024L) else (r or 512L)
                }

                // For example, priority BLOCKING gives a hidden close button, a visible blocking
                // background and a drag container that cannot be dismissed. Priority DEFAULT gives
                // the reverse of each.
                closeVisibility = if (isDefault) View.VISIBLE else View.GONE
                blockingVisibility = if (isBlocking) View.VISIBLE else View.GONE
                iconVisibility = if (iconMissing) View.GONE else View.VISIBLE
                actionTextVisibility = View.GONE
            }

            // Registering under local field 0 makes each set() on this ObservableInt call
            // onFieldChange. Registering again after a view-model swap replaces the old
            // observable.
            val visibility1 = viewModel?.visibility
            updateRegistration(0, visibility1)

            // Without a view model this falls back to View.VISIBLE.
            visibility = visibility1?.get() ?: View.VISIBLE
        }

        // Bits 2 or 4 apply the values read above, and a visibility-only change leaves these views
        // untouched.
        if ((r and 6L) != 0L) {
            actionButtons.setActionButtons(actions)
            blockingBackground.setOnClickListener(noOp)
            blockingBackground.setVisibility(blockingVisibility)
            blockingBackground.setBackgroundResource(blockingBackgroundColor)
            closeButton.setOnClickListener(dismiss)
            closeButton.setVisibility(closeVisibility)
            ResourceBindingAdapters.setImageResource(closeButton, closeIconResource)
            // Round to whole pixels; a non-zero value never rounds down to zero.
            val paddingValue = paddingBottom.toFloat()
            // For example, a paddingBottom of 12 becomes 12.5f and truncates back to 12, so
            // whole-pixel values pass through unchanged.
            val roundedPadding = (0.5f + paddingValue).toInt()
            val bottomPadding = if (roundedPadding != 0) roundedPadding else if (paddingValue == 0.0f) 0 else if (paddingValue > 0.0f) 1 else -1
            dragContainer.setPadding(dragContainer.paddingLeft, dragContainer.paddingTop, dragContainer.paddingRight, bottomPadding)
            dragContainer.setDismissable(isDefault)
            shadowView.setBackgroundResource(shadowGradient)
            ResourceBindingAdapters.setImageResource(icon, iconResource)
            card.setOnClickListener(primaryAction)
            container.setBackgroundResource(backgroundColor)
            iconContainer.setVisibility(iconVisibility)
            statusMessageView.setIsBlocking(isBlocking)
            titleText.setMinLines(minLines)
            TextViewBindingAdapter.setText(titleText, text)
            ResourceBindingAdapters.setTextColorResource(titleText, textColor)
            if (textStyle != null) {
                titleText.setTypeface(titleText.getTypeface(), textStyle)
            }
            // The action text is always cleared and hidden, and only its color follows the view
            // model.
            TextViewBindingAdapter.setText(actionText, null)
            actionText.setVisibility(actionTextVisibility)
            ResourceBindingAdapters.setTextColorResource(actionText, defaultTextColor)
        }

        if ((r and 7L) != 0L) {
            statusMessageView.setVisibility(visibility)
        }

        // Bit 4 comes only from invalidateAll, so the inverse visibility listener is installed on
        // the first bind and not on ordinary view-model changes.
        if ((r and 4L) != 0L) {
            val visibilityChangedListener: InverseBindingListener? = visibilityListener
            if (visibilityChangedListener != null) {
                statusMessageView.setVisibilityChangedListener(VisibilityListenerAdapter(visibilityChangedListener))
            }
        }

    }

    /**
     * Any set bit, including a visibility-only change, counts as pending.
     */
    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            return dirtyFlags != 0L
        }
    }

    override fun invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x4L
        }
        requestRebind()
    }

    // Local field 0 is the view model's visibility observable.
    public override fun onFieldChange(localFieldId: Int, object_: Any?, fieldId: Int): Boolean {
        when (localFieldId) {
            0 -> return onChangeVisibility((object_ as ObservableInt?), fieldId)
        }
        return false
    }

    /**
     * ObservableInt.set notifies with field id 0, so only those notifications mark bit 1.
     */
    private fun onChangeVisibility(visibility: ObservableInt?, fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags = dirtyFlags or 0x1L
            }
            return true
        }
        return false
    }

    /**
     * Returning false tells the caller that this binding has no variable with that id.
     */
    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        when (variableId) {
            7 -> {
                setViewModel(variable as StatusMessagePresentationViewModel?)
                return true
            }
        }
        return false
    }

    /**
     * Acts only when the message priority is DEFAULT: it sets the visibility observable to
     * INVISIBLE, which triggers a rebind that hides the root view, and then runs the card action
     * if there is one. With any other priority the tap does nothing.
     */
    class PrimaryActionClickListener : View.OnClickListener {

        var viewModel: StatusMessagePresentationViewModel? = null

        override fun onClick(view: View) {
            val model = this.viewModel
            if (model!!.priority == Priority.DEFAULT) {
                val v = model.visibility
                v.set(View.INVISIBLE)
                val action = model.presentation.actions.cardAction
                action?.run()
            }
        }
    }

    /**
     * Hides the message by writing INVISIBLE into the view model's visibility observable, and the
     * observable's change notification rebinds the root view.
     */
    class DismissClickListener : View.OnClickListener {

        var viewModel: StatusMessagePresentationViewModel? = null

        override fun onClick(view: View) {
            val model = this.viewModel
            val v = model!!.visibility
            v.set(View.INVISIBLE)
        }
    }

    /**
     * Attaching this listener makes the blocking background clickable, so taps on it are consumed
     * instead of reaching views beneath it.
     */
    class NoOpClickListener : View.OnClickListener {

        var viewModel: StatusMessagePresentationViewModel? = null

        override fun onClick(view: View) {
            // Only consumes the click.
        }
    }

    /**
     * Reverse direction of the visibility binding, which copies the root view's current visibility
     * into the view model's observable when the view reports a change.
     */
    inner class VisibilityListener : InverseBindingListener {

        override fun onChange() {
            val repeaterView = statusMessageView
            val newVisibility = repeaterView.visibility
            val v = viewModel?.visibility
            v?.set(newVisibility)
        }
    }
}
