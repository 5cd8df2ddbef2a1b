// Stand-in for the androidx.databinding runtime, which no registry here serves: just the members
// that the app's binding classes call.
package androidx.databinding;

import android.view.View;

/**
 * Finds the binding class of a layout; the app's DataBinderMapperImpl fills it in.
 */
public abstract class DataBinderMapper {
    public abstract ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId);
}
