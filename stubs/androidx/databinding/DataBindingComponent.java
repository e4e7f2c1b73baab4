package androidx.databinding;

/**
 * Stand-in for the androidx data-binding runtime's DataBindingComponent: the holder of binding
 * adapter instances. The app's bindings use only static adapters, so it declares no getters.
 */
public interface DataBindingComponent {
}
