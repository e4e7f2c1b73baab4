/*
 * Abstract base for the onboarding fragment layout, holding an OnboardingViewModel that subclasses
 * bind through setViewModel. The static inflate builds that layout without a parent and without
 * attaching it, and the constructor reserves eight local observer slots.
 */
package ui.binding;

public abstract class ViewModelBinding extends androidx.databinding.ViewDataBinding {

    public ViewModelBinding(Object component, android.view.View rootView) { super(component, rootView, 8); }


    public abstract void setViewModel(@androidx.annotation.Nullable() app.onboarding.OnboardingViewModel viewModel);

    public app.onboarding.OnboardingViewModel viewModel;

    public static ViewModelBinding inflate(android.view.LayoutInflater inflater) {
        return androidx.databinding.DataBindingUtil.inflate(inflater, ds.danskespil.sikkertspil.R.layout.fragment_onboarding, null, false);
    }
    public static final int sDefaultLayoutId;

    static {
        sDefaultLayoutId = 0;
    }
}
