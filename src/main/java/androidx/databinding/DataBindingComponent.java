/*
 * The component that the bindings hand to their binding adapters. The app's adapters are all
 * static, so it has no getters; the runtime and the bindings name the type, and an app's build
 * writes it.
 */
package androidx.databinding;

public interface DataBindingComponent {
}
