/*
 * Abstract binding for the included settings button; SettingsScreenBinding pushes a CardItem into
 * it through setViewModel during its own binding pass.
 */
package app.binding.row;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import cards.CardItem;

public abstract class SettingsButtonBinding extends ViewDataBinding {

	public SettingsButtonBinding(Object bindingComponent, View view) {
		super(bindingComponent, view, 0);
	}

	public CardItem viewModel;

	public abstract void setViewModel(CardItem viewModel);

}
