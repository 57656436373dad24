// Stand-in for the data-binding runtime's DataBindingComponent (androidx.databinding's runtime is not
// served here, only databinding-common): the app binds no adapters through it.
package androidx.databinding;

public interface DataBindingComponent {
}
