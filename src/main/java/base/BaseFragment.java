/*
 * Shared base for the app's screen fragments: onCreateView inflates whatever layout the subclass
 * names, and clearViewCache does nothing unless a subclass overrides it.
 */
package base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

/**
 * A screen of the app: inflates getLayoutId(); clearViewCache() is where subclasses drop
 * the views they cached.
 */
public abstract class BaseFragment extends Fragment {

    public abstract int getLayoutId();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // False leaves attaching to the fragment manager, which adds the returned view to
        // container itself.
        return inflater.inflate(getLayoutId(), container, false);
    }

    public void clearViewCache() {
    }
}
