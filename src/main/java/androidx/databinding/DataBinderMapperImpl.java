/*
 * Maps a layout resource id to a new binding object for the splash, video player and main layouts,
 * each built on the given view and component.
 */
package androidx.databinding;

import android.view.View;

import com.bravalia.tvs.R;
import com.bravalia.tvs.databinding.ActivityMainKotlinBindingImpl;
import com.bravalia.tvs.databinding.ActivityVideoPlayerBindingImpl;
import com.bravalia.tvs.databinding.SplashViewBindingImpl;

/**
 * The app's layout-to-binding lookup, which DataBindingUtil uses.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        if (layoutId == R.layout.splash_view) {
            return new SplashViewBindingImpl(component, view);
        } else if (layoutId == R.layout.activity_video_player) {
            return new ActivityVideoPlayerBindingImpl(component, view);
        } else if (layoutId == R.layout.activity_main_kotlin) {
            return new ActivityMainKotlinBindingImpl(component, view);
        }
        // Any other layout id gets null, because the ids are compared in turn and each layout
        // needs its own branch to get a binding.
        return null;
    }
}
