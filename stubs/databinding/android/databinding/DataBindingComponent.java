// Stand-in for the data binding runtime 3.x (android.databinding.DataBindingComponent): the
// component the generated bindings pass around. The app has no instance binding adapters, so the
// interface has no members.
package android.databinding;

public interface DataBindingComponent {
}
