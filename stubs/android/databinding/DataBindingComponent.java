// Stand-in for the data binding runtime (not served by any registry): the component type the
// generated bindings take; this app passes null.
package android.databinding;

public interface DataBindingComponent {
}
