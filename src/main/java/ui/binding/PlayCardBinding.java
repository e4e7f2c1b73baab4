/*
 * Binds a play card's state to its views: the QR image, the card background, the title text, and
 * an inactive flag that hides three views. Two click listeners both run the state's onClick
 * action. Dirty bit 1 marks a new state from setVariable and bit 2 a full rebind from
 * invalidateAll. executeBindings reads the state only when either bit is set, and attaches the
 * click listeners only on a full rebind.
 */
package ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.adapters.BindingAdapters;
import app.identification2.PlayCardState;
import app.ui.ImageSourceBindingsKt;
import app.ui.ImageSpec;
import app.ui.UiText;
import callback.ClickListener;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class PlayCardBinding extends CardBinding implements ClickListener.ClickHandler {
    /**
     * Starts as all ones until the constructor's invalidateAll sets it to 2.
     */
    public long dirtyFlags = -1L;
    public final ImageView imageView;
    public final ClickListener clickHandler1;
    public final ClickListener clickHandler2;

    public PlayCardBinding(DataBindingComponent component, View rootView) {
        // Six views are mapped: index 0 is the root layout and 3 the QR image, while indices 1, 2,
        // 4 and 5 go to the base class for the other four views.
        this(component, rootView, ViewDataBinding.mapBindings(component, rootView, 6, null, null));
    }

    private PlayCardBinding(DataBindingComponent component, View rootView, Object[] o) {
        super(component, rootView, (TextView) o[4], (ConstraintLayout) o[1], (FrameLayout) o[2], (TextView) o[5]);
        this.titleText.setTag(null);
        ((ConstraintLayout) o[0]).setTag(null);
        this.imageView = (ImageView) o[3];
        this.imageView.setTag(null);
        ((ConstraintLayout) this.startIcon).setTag(null);
        ((FrameLayout) this.endIcon).setTag(null);
        ((TextView) this.footer).setTag(null);
        setRootTag(rootView);
        // Both listeners end up calling the same onClick action; the ids only choose a switch
        // case.
        this.clickHandler1 = new ClickListener(this, 1);
        this.clickHandler2 = new ClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        switch (sourceId) {
            case 1: {
                // The state is read at click time, and nothing happens when it or its action is
                // null.
                PlayCardState playCardState = (PlayCardState) this.data;
                if (playCardState != null) {
                    Function0<Unit> action0 = playCardState.getOnClick();
                    if (action0 != null) {
                        Unit unit = action0.invoke();
                        return;
                    }
                    return;
                }
                return;
            }
            case 2: {
                PlayCardState playCardState2 = (PlayCardState) this.data;
                if (playCardState2 != null) {
                    Function0<Unit> action02 = playCardState2.getOnClick();
                    if (action02 != null) {
                        Unit unit2 = action02.invoke();
                        return;
                    }
                    return;
                }
                return;
            }
            default:
                return;
        }
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags2;
        synchronized (this) {
            dirtyFlags2 = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        // The inherited data field is cast to PlayCardState. A null state yields a null image,
        // background and title text and an active card.
        PlayCardState playCardState = (PlayCardState) this.data;
        int i = 0;
        ImageSpec.ImageResult.BitmapResult data_qrImage = null;
        long j = dirtyFlags2 & 3L;
        UiText.StyledText.StyledResource data_titleText;
        ImageSpec.ImageResult.ResourceResult data_cardBackground;
        if (j != 0L) {
            boolean data_inactive;
            if (playCardState != null) {
                data_inactive = playCardState.getInactive();
                data_qrImage = playCardState.getQrImage();
                data_titleText = playCardState.getTitleText();
                data_cardBackground = playCardState.getCardBackground();
            } else {
                data_titleText = null;
                data_cardBackground = null;
                data_inactive = false;
            }
            if (j != 0L) {
                dirtyFlags2 |= data_inactive ? 8L : 4L;
            }
            // An inactive card hides the title, end icon and footer. An active or null
            // card leaves them VISIBLE.
            if (data_inactive) {
                i = View.GONE;
            }
        } else {
            data_cardBackground = null;
            data_titleText = null;
        }
        // Listeners are attached only during a full rebind, since bit 2 comes only from
        // invalidateAll.
        if ((2L & dirtyFlags2) != 0L) {
            this.titleText.setOnClickListener(this.clickHandler2);
            ((FrameLayout) this.endIcon).setOnClickListener(this.clickHandler1);
        }
        if ((dirtyFlags2 & 3L) != 0L) {
            this.titleText.setVisibility(i);
            // The state's titleText is written to the footer view and its cardBackground to the
            // start icon layout, with null values passed on to the binders.
            ImageSourceBindingsKt.bindImage(this.imageView, data_qrImage);
            ImageSourceBindingsKt.bindBackground((ConstraintLayout) this.startIcon, data_cardBackground);
            ((FrameLayout) this.endIcon).setVisibility(i);
            BindingAdapters.setUiText((TextView) this.footer, data_titleText);
            ((TextView) this.footer).setVisibility(i);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        boolean z;
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                z = true;
            } else {
                z = false;
            }
        }
        return z;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Assigning 2 replaces bit 1, yet the state is still re-read because every
            // state-dependent check also tests bit 2.
            this.dirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no field change ever triggers a rebind.
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        boolean result = true;
        // Only variable id 7 is accepted. It stores the state, marks bit 1, notifies property 7
        // and schedules a rebind.
        if (7 != variableId) {
            result = false;
        } else {
            this.data = (PlayCardState) variable;
            synchronized (this) {
                this.dirtyFlags |= 1L;
            }
            notifyPropertyChanged(7);
            super.requestRebind();
        }
        return result;
    }
}
