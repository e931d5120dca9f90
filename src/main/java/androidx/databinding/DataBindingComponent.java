package androidx.databinding;

/**
 * The binding component type the data-binding runtime passes around. This app declares no
 * instance binding adapters, so the interface has no methods.
 */
public interface DataBindingComponent {
}
