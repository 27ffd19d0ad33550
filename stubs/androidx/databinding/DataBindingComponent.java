// Stand-in for androidx.databinding.DataBindingComponent (data binding runtime; generated per app, no adapters here).
package androidx.databinding;

public interface DataBindingComponent {
}
