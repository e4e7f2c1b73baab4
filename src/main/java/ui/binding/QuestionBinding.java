package ui.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import question.ViewState;

/**
 * Base binding for the question popup. It observes no fields, so its count is 0.
 */
public abstract class QuestionBinding extends ViewDataBinding {
    public ViewState viewModel;

    public abstract void setViewModel(ViewState viewState);

    public QuestionBinding(Object _bindingComponent, View _root) {
        super(_bindingComponent, _root, 0);
    }
}
