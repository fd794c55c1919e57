package androidx.databinding;

/**
 * The app's binding component. The app's binding adapters are all static, so no component needs
 * to supply any; the interface names none.
 */
public interface DataBindingComponent {
}
