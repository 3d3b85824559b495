package androidx.databinding;

/**
 * The binding component type the bindings pass around; the app's layouts use no instance binding
 * adapters, so it declares nothing.
 */
public interface DataBindingComponent {
}
