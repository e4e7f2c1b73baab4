/*
 * Binds a PermissionViewModel to a screen with an icon, two texts and an included settings button.
 * setVariable with id 7 stores the model, sets dirty bit 1 and requests a rebind, while
 * invalidateAll sets bit 2 and also invalidates the button binding. When either bit is set,
 * executeBindings copies icon, text and color resource ids from the model onto the views, using
 * zeros and a null button when there is no model. It also hands the model's actionButton to the
 * child and then flushes the child's pending bindings. The lifecycle owner and pending checks are
 * forwarded to the child.
 */
package app.binding.row;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.navigation.ResourceBindingAdapters;

import app.storelocator.binding.ViewBindingBase;
import cards.CardItem;
import ds.danskespil.sikkertspil.R;
import qrscanner.PermissionViewModel;

public final class SettingsScreenBinding extends ViewBindingBase {

	public final FrameLayout rootLayout;

	public final SettingsButtonBinding settingsButton;

	public final ImageView iconView;

	public final TextView titleView;

	public long dirtyFlags = -1L;

	public SettingsScreenBinding(DataBindingComponent bindingComponent, View view) {
		// Maps six tagged slots before delegating: 0 is the root frame, 1 the constraint layout
		// holding the include, 2 the icon, 3 the text view given to the base class, 4 the title,
		// and 5 the included button binding.
		this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 6, sIncludes, null));
	}

	// The mapped views are needed before the super constructor runs.
	private SettingsScreenBinding(DataBindingComponent bindingComponent, View view, Object[] arr) {
		super(bindingComponent, view, 0, (TextView) arr[3]);
		this.rootLayout = (FrameLayout) arr[0];
		this.rootLayout.setTag(null);
		((ConstraintLayout) arr[1]).setTag(null);
		this.settingsButton = (SettingsButtonBinding) arr[5];
		setContainedBinding(this.settingsButton);
		this.iconView = (ImageView) arr[2];
		this.iconView.setTag(null);
		this.titleView = (TextView) arr[4];
		this.titleView.setTag(null);
		((TextView) this.view).setTag(null);
		setRootTag(view);
		invalidateAll();
	}

	@Override
	public final void executeBindings() {
		PermissionViewModel viewModel;
		int message, iconRes, i, textColor, descriptionColor;
		long j;
		CardItem button = null;
		synchronized (this) {
			j = dirtyFlags;
			dirtyFlags = 0L;
		}
		viewModel = (PermissionViewModel) this.viewModel;
		message = 0;
		iconRes = 0;
		i = 0;
		textColor = 0;
		descriptionColor = 0;
		if ((j & 3) != 0 && viewModel != null) {
			message = viewModel.descriptionRes;
			button = viewModel.actionButton;
			iconRes = viewModel.iconRes;
			i = viewModel.titleRes;
			textColor = viewModel.descriptionColor;
			descriptionColor = viewModel.titleColor;
		}
		// The pairs stay consistent despite the local names: titleView shows descriptionRes in
		// descriptionColor, and the view passed to the base class shows titleRes in titleColor.
		if ((j & 3) != 0) {
			this.settingsButton.setViewModel(button);
			ResourceBindingAdapters.setImageResource(this.iconView, iconRes);
			this.titleView.setText(message);
			ResourceBindingAdapters.setTextColorResource(this.titleView, textColor);
			((TextView) this.view).setText(i);
			ResourceBindingAdapters.setTextColorResource((TextView) this.view, descriptionColor);
		}
		// Runs even when this binding had no dirty bits, so changes flagged only in the button
		// binding are still applied.
		ViewDataBinding.executeBindingsOn(this.settingsButton);
	}

	@Override
	public final boolean hasPendingBindings() {
		synchronized (this) {
			if (dirtyFlags != 0L) {
				return true;
			}
		}
		if (this.settingsButton.hasPendingBindings()) {
			return true;
		}

		return false;
	}

	@Override
	public final void invalidateAll() {
		synchronized (this) {
			dirtyFlags = 2L;
		}
		this.settingsButton.invalidateAll();
		requestRebind();
	}

	@Override
	public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		return false;
	}

	@Override
	public final void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
		super.setLifecycleOwner(lifecycleOwner);
		this.settingsButton.setLifecycleOwner(lifecycleOwner);
	}

	@Override
	public final boolean setVariable(int variableId, Object variable) {
		boolean z = true;
		if (7 == variableId) {
			this.viewModel = (PermissionViewModel) variable;
			synchronized (this) {
				this.dirtyFlags |= 1;
			}
			notifyPropertyChanged(7);
			super.requestRebind();
		} else {
			z = false;
		}
		return z;
	}

	public static final ViewDataBinding.IncludedLayouts sIncludes;

	static {
		sIncludes = new ViewDataBinding.IncludedLayouts(6);
		// The settings_button layout is included inside slot 1, and its binding lands in slot 5.
		sIncludes.setIncludes(1, new String[] { "settings_button" }, new int[] { 5 }, new int[] { R.layout.settings_button });
	}

}
