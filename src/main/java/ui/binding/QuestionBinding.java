/*
 * Abstract binding base for the question popup that holds its QuestionMessage view model and
 * declares no observed local fields.
 */
package ui.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import question.QuestionMessage;

public abstract class QuestionBinding extends ViewDataBinding {
    public QuestionMessage viewModel;

    public abstract void setViewModel(QuestionMessage viewState);

    public QuestionBinding(Object _bindingComponent, View _root) {
        super(_bindingComponent, _root, 0);
    }
}
