// Stand-in for androidx.databinding.DataBindingComponent, which the data-binding compiler generates
// for each app; no registry serves databinding-runtime, and this app declares no binding adapters.
package androidx.databinding;

public interface DataBindingComponent {
}
