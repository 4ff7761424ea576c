/*
 * Stand-in for androidx.databinding.DataBindingComponent (data-binding runtime, not served by the Maven registry).
 * The app declares no binding adapters, so no component is ever created: the default one is null.
 */
package androidx.databinding;

public interface DataBindingComponent {
}
