/*
 * Fills a ticket card from an ActionsHolder model and routes two taps back to it. executeBindings
 * reads the model's ActionButtonsState and writes its three UiText values into the title, subtitle
 * and price views. The click listeners are attached only on a full rebind (0x2). A tap on the
 * title runs the state's actionClicked, and a tap on the icon runs the model's onClick. Both read
 * mTicketViewModel at tap time and do nothing when any link in that chain is null.
 * setTicketViewModel sets 0x1, which redraws the texts without touching the listeners.
 */
package ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.adapters.BindingAdapters;

import app.identification2.ActionButtonsState;
import app.identification2.ActionsHolder;
import app.ui.UiText;

import callback.ClickListener;

import ds.danskespil.sikkertspil.R;

public final class TicketBindingImpl extends TicketBinding implements ClickListener.ClickHandler {

    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // The close id takes slot 5, which the constructor passes on as the frame.
        sViewsWithIds.put(R.id.close, 5);
    }

    public long dirtyFlags = -1L;
    public final ImageView icon;
    public final ClickListener detailsClickListener;
    public final ClickListener closeClickListener;

    public TicketBindingImpl(DataBindingComponent component, View view) {
        // Six slots: 0 root, 1 icon, 2 price, 3 subtitle, 4 title, 5 close frame.
        this(component, view, ViewDataBinding.mapBindings(component, view, 6, null, sViewsWithIds));
    }

    private TicketBindingImpl(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // Argument order follows TicketBinding's constructor, which takes the root first and the
        // binding component last.
        super(view, (FrameLayout) bindings[5], (TextView) bindings[4], (TextView) bindings[3], (TextView) bindings[2], bindingComponent);
        this.title.setTag(null);
        this.subtitle.setTag(null);
        ((ConstraintLayout) bindings[0]).setTag(null);
        this.icon = (ImageView) bindings[1];
        this.icon.setTag(null);
        this.price.setTag(null);
        setRootTag(view);
        // listeners
        this.detailsClickListener = new ClickListener(this, 2);
        this.closeClickListener = new ClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (7 == variableId) {
            setTicketViewModel((ActionsHolder) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public final void setTicketViewModel(ActionsHolder TicketViewModel) {
        this.mTicketViewModel = TicketViewModel;
        synchronized (this) {
            // 0x1 falls inside the 0x3 text mask but not the 0x2 listener mask.
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        switch (sourceId) {
            // Source 1 is the icon; it runs the model's onClick when both the model and the
            // callback are present.
            case 1: {
                // localize variables for thread safety
                // ticketViewModel
                final ActionsHolder ticketViewModel = mTicketViewModel;
                // ticketViewModel != null
                boolean ticketViewModelJavaLangObjectNull = false;


                ticketViewModelJavaLangObjectNull = (ticketViewModel) != (null);
                if (ticketViewModelJavaLangObjectNull) {


                    // ticketViewModel.onClick != null
                    boolean ticketViewModelOnClickJavaLangObjectNull = false;
                    // ticketViewModel.onClick
                    final kotlin.jvm.functions.Function0<kotlin.Unit> ticketViewModelOnClick = ticketViewModel.getOnClick();


                    ticketViewModelOnClickJavaLangObjectNull = (ticketViewModelOnClick) != (null);
                    if (ticketViewModelOnClickJavaLangObjectNull) {


                        ticketViewModelOnClick.invoke();
                    }
                }
                break;
            }
            // Source 2 is the title; it goes one level deeper, through the actions state to
            // actionClicked, and stops at the first null.
            case 2: {
                // localize variables for thread safety
                // ticketViewModel
                final ActionsHolder ticketViewModel = mTicketViewModel;
                // ticketViewModel != null
                boolean ticketViewModelJavaLangObjectNull = false;


                ticketViewModelJavaLangObjectNull = (ticketViewModel) != (null);
                if (ticketViewModelJavaLangObjectNull) {


                    // ticketViewModel.actions != null
                    boolean ticketViewModelActionsJavaLangObjectNull = false;
                    // ticketViewModel.actions
                    final ActionButtonsState ticketViewModelActions = ticketViewModel.getActions();


                    ticketViewModelActionsJavaLangObjectNull = (ticketViewModelActions) != (null);
                    if (ticketViewModelActionsJavaLangObjectNull) {


                        // ticketViewModel.actions.onActionClick
                        final kotlin.jvm.functions.Function0<kotlin.Unit> ticketViewModelActionsOnActionClick = ticketViewModelActions.getActionClicked();
                        if (ticketViewModelActionsOnActionClick != null) {
                            ticketViewModelActionsOnActionClick.invoke();
                        }
                    }
                }
                break;
            }
        }
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // localize variables for thread safety
        // ticketViewModel != null
        boolean ticketViewModelJavaLangObjectNull = false;
        // ticketViewModel.actions
        ActionButtonsState ticketViewModelActions = null;
        // ticketViewModel
        final ActionsHolder ticketViewModel = mTicketViewModel;
        // ticketViewModel.actions.secondaryLabel
        UiText ticketViewModelActionsSecondaryLabel = null;
        // ticketViewModel.actions != null
        boolean ticketViewModelActionsJavaLangObjectNull = false;
        // ticketViewModel.actions.primaryLabel
        UiText ticketViewModelActionsPrimaryLabel = null;
        // ticketViewModel.actions.title
        UiText ticketViewModelActionsTitle = null;


        // Both bits re-read the texts. For example, with a model whose getActions returns null,
        // all three labels stay null.
        if ((dirtyFlags & 0x3L) != 0) {



                // ticketViewModel != null
                ticketViewModelJavaLangObjectNull = (ticketViewModel) != (null);
            if (ticketViewModelJavaLangObjectNull) {


                    // read ticketViewModel.actions
                    ticketViewModelActions = ticketViewModel.getActions();
            }


                    // Evaluated even when the model is null, in which case actions is already null
                    // and the inner reads are skipped.
                    ticketViewModelActionsJavaLangObjectNull = (ticketViewModelActions) != (null);
                if (ticketViewModelActionsJavaLangObjectNull) {


                        // read ticketViewModel.actions.secondaryLabel
                        ticketViewModelActionsSecondaryLabel = ticketViewModelActions.getSecondaryLabel();
                        // read ticketViewModel.actions.primaryLabel
                        ticketViewModelActionsPrimaryLabel = ticketViewModelActions.getPrimaryLabel();
                        // read ticketViewModel.actions.title
                        ticketViewModelActionsTitle = ticketViewModelActions.getTitle();
                }
        }
        // Listeners are attached only on a full rebind.
        if ((dirtyFlags & 0x2L) != 0) {
            this.title.setOnClickListener(this.detailsClickListener);
            this.icon.setOnClickListener(this.closeClickListener);
        }
        if ((dirtyFlags & 0x3L) != 0) {
                // The title view shows secondaryLabel, the subtitle view primaryLabel and the
                // price view the actions title; with no model or no actions, each receives null.
                BindingAdapters.setUiText(this.title, ticketViewModelActionsSecondaryLabel);
                BindingAdapters.setUiText(this.subtitle, ticketViewModelActionsPrimaryLabel);
                BindingAdapters.setUiText(this.price, ticketViewModelActionsTitle);
        }
    }
    // flag mapping
    //   flag 0 (0x1L): ticketViewModel
    //   flag 1 (0x2L): null
    // flag mapping end
}
