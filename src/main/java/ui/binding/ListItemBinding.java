/*
 * Binds a MaintenanceDialogState item to a row holding title and body texts and a button-like
 * labelView inherited from TextFieldBinding. setItem and invalidateAll set dirty bits and request
 * a rebind, and executeBindings then shows the item's texts and hides whichever parts are null.
 * The item is not observed, so new contents appear only after setItem is called again. Tapping
 * labelView runs the item's dismiss action.
 */
package ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.adapters.BindingAdapters;
import app.callback.ClickListener;
import app.ui.UiText;
import dk.brarono.sikkertspil.MaintenanceDialogState;

public final class ListItemBinding extends TextFieldBinding implements ClickListener.ClickHandler {
  /**
   * Dirty bits are 0x1 item replaced and 0x2 full rebind. The -1 start value is overwritten by
   * invalidateAll in the constructor.
   */
  public long mDirtyFlags = -1L;

  public final ClickListener clickListener;

  public final LinearLayout rootLayout;

  public final TextView firstText;

  public final TextView secondText;

  public ListItemBinding(DataBindingComponent bindingComponent, View root) {
    // mapBindings finds 4 views: 0 the root layout, 1 and 2 the title and body texts, and 3 the
    // label view handed to the superclass.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, null));
  }

  private ListItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, (TextView) bindings[3]);
    this.labelView.setTag(null);
    this.rootLayout = (LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.firstText = (TextView) bindings[1];
    this.firstText.setTag(null);
    this.secondText = (TextView) bindings[2];
    this.secondText.setTag(null);
    setRootTag(root);
    // listeners
    this.clickListener = new ClickListener(this, 1);
    invalidateAll();
  }

  @Override
  public final void invalidateAll() {
    synchronized(this) {
      // 0x2 attaches the click listener and, because it lies inside the 0x3 mask, also fills all
      // texts and visibilities on the first pass.
      mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public final boolean hasPendingBindings() {
    synchronized(this) {
      return mDirtyFlags != 0;
    }
  }

  @Override
  public final boolean setVariable(int variableId, Object variable)  {
    boolean variableSet = true;
    // 7 is the id of the item variable, and other ids return false.
    if (7 == variableId) {
      setItem((MaintenanceDialogState) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public final void setItem(MaintenanceDialogState Item) {
    this.item = Item;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(7);
    super.requestRebind();
  }

  /**
   * The item is a plain variable with no observed LiveData, so no field change ever triggers a
   * rebind here.
   */
  @Override
  public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public final void executeBindings() {
    long dirtyFlags;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0L;
    }
    MaintenanceDialogState item = this.item;
    // The button shows unless buttonRes is null.
    int labelViewVisibility = View.VISIBLE;
    UiText.StyledText.StyledResource itemButtonRes = null;
    long itemDirtyFlags = dirtyFlags & 0x3L;
    UiText.StyledText.StyledResource itemTitleRes;
    UiText.StyledText.StyledResource itemBodyRes;
    int rootLayoutVisibility;

    if (itemDirtyFlags != 0L) {
            // A null item leaves the title, body and button resources null, which later collapses
            // the whole row.
            if(item != null) {
                // read item.titleRes
                itemTitleRes = item.getTitleRes();
                // read item.bodyRes
                itemBodyRes = item.getBodyRes();
                // read item.buttonRes
                itemButtonRes = item.getButtonRes();
            } else {
                itemTitleRes = null;
                itemBodyRes = null;
            }

            boolean androidxDatabindingViewDataBindingSafeUnboxItemOptionalsGroupButtonResIntFragmentMyTicketsNo = true;
            // read item != null
            boolean ItemOptional = item != null;
            if (itemDirtyFlags != 0L) {
                dirtyFlags |= ItemOptional ? 0x20L : 0x10L;
            }
            // read item.buttonRes != null
            if (itemButtonRes == null) {
                androidxDatabindingViewDataBindingSafeUnboxItemOptionalsGroupButtonResIntFragmentMyTicketsNo = false;
            }
            // read item != null ? View.VISIBLE : View.GONE
            rootLayoutVisibility = ((ItemOptional) ? (View.VISIBLE) : (View.GONE));
            if ((dirtyFlags & 0x3L) != 0L) {
                dirtyFlags |= androidxDatabindingViewDataBindingSafeUnboxItemOptionalsGroupButtonResIntFragmentMyTicketsNo ? 0x8L : 0x4L;
            }
            // read item.buttonRes != null ? View.VISIBLE : View.GONE
            if (!androidxDatabindingViewDataBindingSafeUnboxItemOptionalsGroupButtonResIntFragmentMyTicketsNo) {
                // labelView is GONE whenever buttonRes is null, which includes a null item.
                // Example: an item with a title and body but no buttonRes shows the row and both
                // texts with no button.
                labelViewVisibility = View.GONE;
            }
    } else {
            itemTitleRes = null;
            itemBodyRes = null;
            // These defaults belong to a pass without the item or full-rebind bits. The view
            // updates below use the same 0x3 mask, so they are never applied.
            rootLayoutVisibility = View.VISIBLE;
    }
    // The listener is attached only on a full rebind, not on each item change.
    if ((dirtyFlags & 0x2L) != 0L) {
            this.labelView.setOnClickListener(clickListener);
    }
    if ((dirtyFlags & 0x3L) != 0L) {
        BindingAdapters.setUiText(this.labelView, itemButtonRes);
            this.labelView.setVisibility(labelViewVisibility);
            this.rootLayout.setVisibility(rootLayoutVisibility);
        BindingAdapters.setUiText(this.firstText, itemTitleRes);
        BindingAdapters.setUiText(this.secondText, itemBodyRes);
    }
  }

  /**
   * Only one listener exists, so sourceId is not checked. Nothing happens while the item or its
   * dismissAction is null.
   */
  @Override
  public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
        // item
        MaintenanceDialogState item = this.item;
        // item.dismissAction
        kotlin.jvm.functions.Function0<?> itemDismissAction = null;
        // item != null
        boolean ItemOptional = false;
        // item.dismissAction != null
        boolean itemDismissActionJavaLangObjectNull = false;

        ItemOptional = (item) != (null);
        if (ItemOptional) {

            itemDismissAction = item.getDismissAction();

            itemDismissActionJavaLangObjectNull = (itemDismissAction) != (null);
            if (itemDismissActionJavaLangObjectNull) {

                itemDismissAction.invoke();
            }
        }
  }
}
