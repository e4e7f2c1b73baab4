/*
 * Abstract data binding that exposes a primary button, two text views and a divider, and holds a
 * TalviFenConfig view model; subclasses decide how setViewModel applies that model to the views.
 */
package app.binding.row;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import ds.danskespil.sikkertspil.R;

import app.talvifen.TalviFenConfig;

public abstract class ActionButtonBinding extends ViewDataBinding {

	public ActionButtonBinding(Object bindingComponent, View view, final AppCompatButton primaryButton,
								  final TextView titleView, final TextView subtitleView, final View divider) {
		super(bindingComponent, view, 0);
		this.primaryButton = primaryButton;
		this.titleView = titleView;
		this.subtitleView = subtitleView;
		this.divider = divider;
	}

	public final AppCompatButton primaryButton;
	public final TextView titleView;
	public final TextView subtitleView;
	public final View divider;

	public TalviFenConfig viewModel;

	public abstract void setViewModel(TalviFenConfig viewModel);

	public static final int NONE = 0;

	/**
	 * Inflates with no parent and without attaching, so the caller must place the returned root
	 * view itself; the generic result is taken as this type, so the layout must produce an
	 * ActionButtonBinding.
	 */
	public static ActionButtonBinding inflate(LayoutInflater inflater) {
		return DataBindingUtil.inflate(inflater, R.layout.toolbox_fragment_quick_terms_dialog, null, false);
	}
}
