/*
 * Binds one identification view state to an item layout made of a dismiss text, a content row with
 * icon, title and message, a clickable card with a button label, and a progress bar. setQrItem
 * stores the state, sets dirty bit 0x1 and requests a rebind. invalidateAll sets bit 0x2, which
 * also makes the next pass attach both click listeners. executeBindings takes and clears the bits
 * under the lock, reads every field of the state once and pushes the values to the views. Clicks
 * reach _internalCallbackOnClick, which reads mQrItem when the click happens, so a listener acts
 * on the latest state rather than the one last bound.
 */
package ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;

import app.ui.ImageSourceBindingsKt;
import app.ui.ImageSpec;
import app.ui.UiText.StyledText.StyledResource;
import callback.ClickListener;
import dk.brarono.sikkertspil.qr.IdentificationViewState;
import dk.brarono.sikkertspil.qr.IdentificationViewState.ActionCallback;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import app.adapters.BindingAdapters;

public final class BetItemBinding extends ChoiceBaseBinding implements ClickListener.ClickHandler {

    /**
     * Bit 0x1 means the item changed and bit 0x2 means a full rebind. The value -1 set at
     * construction keeps everything dirty until invalidateAll narrows it to 0x2; higher bits are
     * set only on the local copy inside executeBindings.
     */
    public long mDirtyFlags;

    public final FrameLayout mboundView0;
    public final LinearLayout mboundView1;
    public final ImageView mboundView2;
    public final TextView mboundView3;
    public final TextView mboundView4;
    public final CardView mboundView5;
    public final TextView mboundView6;
    public final ProgressBar mboundView8;
    public final ClickListener onCardClick;
    public final ClickListener onButtonClick;

    public BetItemBinding(DataBindingComponent bindingComponent, View root) {
        // mapBindings walks the inflated tree into 9 slots: slot 7 is the title view handed to the
        // base class, and the remaining slots become the mboundView fields.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, null, null));
    }

    private BetItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, (TextView) bindings[7]
        );
        mDirtyFlags = -1L;
        // The tags that mapBindings used to find these views are cleared once each view is held in
        // a field.
        this.titleView.setTag(null);
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (ImageView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (CardView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView8 = (ProgressBar) bindings[8];
        this.mboundView8.setTag(null);
        setRootTag(root);
        // listeners
        onCardClick = new ClickListener(this, 1);
        // onCardClick carries source id 1 and onButtonClick carries id 2; both route into
        // _internalCallbackOnClick, where 1 runs the item's action and 2 runs its dismissHandler.
        onButtonClick = new ClickListener(this, 2);
        // Guarantees that the first executeBindings binds everything, including the listeners that
        // are gated on bit 0x2.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces all pending bits with 0x2 alone; executeBindings treats 0x2 both as
                // "attach listeners" and, through the 0x3 mask, as "rebind data".
                mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // 7 is the item's variable id; any other id returns false so the caller learns that the
        // variable is unknown here.
        if (7 == variableId) {
            setQrItem((IdentificationViewState) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setQrItem(IdentificationViewState QrItem) {
        this.mQrItem = QrItem;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Observers of property 7 are notified and a pass is scheduled; the views change only when
        // executeBindings runs, not in this method.
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        // Copying and zeroing under the lock means a setQrItem that arrives during binding sets a
        // fresh bit and schedules another pass instead of being wiped.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        IdentificationViewState qrItem = mQrItem;
        // These defaults hold when the item is null: the dismiss view stays VISIBLE and the icon
        // and action stay null.
        int qrItemDismissVisibility = View.VISIBLE;
        ImageSpec.ImageResult.ResourceResult qrItemIcon = null;
        ActionCallback qrItemAction = null;
        StyledResource qrItemTitle;
        StyledResource qrItemMessage;
        StyledResource qrItemButtonLabel;
        int contentVisibility;
        int cardVisibility;
        int progressVisibility;

        if ((dirtyFlags & 0x3L) != 0) {
            boolean qrItemIsLoaded;
            // A null item binds null texts and a null icon and counts as not loaded and without an
            // action. The result is progress bar VISIBLE, content row GONE, card GONE and dismiss
            // view VISIBLE.
            if (qrItem != null) {
                qrItemTitle = qrItem.title;
                qrItemMessage = qrItem.message;
                qrItemIcon = qrItem.icon;
                qrItemDismissVisibility = qrItem.dismissVisibility;
                qrItemButtonLabel = qrItem.buttonLabel;
                qrItemAction = qrItem.action;
                qrItemIsLoaded = qrItem.isLoaded;
            } else {
                qrItemTitle = null;
                qrItemMessage = null;
                qrItemButtonLabel = null;
                qrItemIsLoaded = false;
            }
            if ((dirtyFlags & 0x3L) != 0) {
                if (qrItemIsLoaded) {
                    dirtyFlags |= 0x8L;
                    dirtyFlags |= 0x20L;
                }
                else {
                    dirtyFlags |= 0x4L;
                    dirtyFlags |= 0x10L;
                }
            }
            boolean qrItemActionNotNull = qrItemAction != null;
            // the progress bar shows until the item is loaded, the content afterwards
            progressVisibility = qrItemIsLoaded ? View.GONE : View.VISIBLE;
            // Progress and content always take opposite visibilities. For example, isLoaded true
            // gives progress GONE and content VISIBLE.
            contentVisibility = qrItemIsLoaded ? View.VISIBLE : View.GONE;
            if ((dirtyFlags & 0x3L) != 0) {
                if (qrItemActionNotNull) {
                    dirtyFlags |= 0x80L;
                }
                else {
                    dirtyFlags |= 0x40L;
                }
            }
            // The card is GONE whenever the item has no action.
            cardVisibility = qrItemActionNotNull ? View.VISIBLE : View.GONE;
        } else {
            qrItemTitle = null;
            qrItemMessage = null;
            qrItemButtonLabel = null;
            contentVisibility = View.VISIBLE;
            cardVisibility = View.VISIBLE;
            progressVisibility = View.VISIBLE;
        }

        // Listeners are not re-attached on item changes, because the click handler reads mQrItem
        // when the click happens.
        if ((dirtyFlags & 0x2L) != 0) {
            this.titleView.setOnClickListener(onButtonClick);
            this.mboundView5.setOnClickListener(onCardClick);
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // Card visibility depends only on the action, not on isLoaded. An unloaded item that
            // has an action therefore shows the progress bar and the card together.
            this.titleView.setVisibility(qrItemDismissVisibility);
            this.mboundView1.setVisibility(contentVisibility);
            ImageSourceBindingsKt.bindImage(this.mboundView2, qrItemIcon);
            BindingAdapters.setUiText(this.mboundView3, qrItemTitle);
            BindingAdapters.setUiText(this.mboundView4, qrItemMessage);
            this.mboundView5.setVisibility(cardVisibility);
            BindingAdapters.setUiText(this.mboundView6, qrItemButtonLabel);
            this.mboundView8.setVisibility(progressVisibility);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
        // In both cases a null item or a null callback makes the click do nothing.
        switch(sourceId) {
            case 1: {
                IdentificationViewState qrItem = mQrItem;
                if (qrItem != null) {
                    ActionCallback qrItemAction = qrItem.action;
                    if (qrItemAction != null) {
                        qrItemAction.invoke();
                    }
                }
                break;
            }
            case 2: {
                IdentificationViewState qrItem = mQrItem;
                if (qrItem != null) {
                    Function0<Unit> qrItemDismissHandler = qrItem.dismissHandler;
                    if (qrItemDismissHandler != null) {
                        qrItemDismissHandler.invoke();
                    }
                }
                break;
            }
        }
    }

}
