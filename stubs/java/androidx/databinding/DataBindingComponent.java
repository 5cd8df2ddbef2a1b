// Stand-in for the androidx.databinding runtime, which no registry here serves: just the members
// that the app's binding classes call.
package androidx.databinding;

/**
 * The binding adapters' component; the app's layouts use none, so it has no members.
 */
public interface DataBindingComponent {
}
