// Stand-in for the interface the data binding compiler writes into each app (no annotation
// processor runs in this build): the app has no binding adapters, so it declares no members.
package androidx.databinding;

public interface DataBindingComponent {
}
