// Stand-in for the data-binding DataBindingComponent: this app declares no binding adapters, so it
// has no members.
package android.databinding;

public interface DataBindingComponent {
}
