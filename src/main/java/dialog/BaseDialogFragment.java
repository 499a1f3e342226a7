/*
 * Base for the app's dialogs, built like BaseFragment: the subclass names its layout, and
 * clearViewCache does nothing by default.
 */
package dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;

/**
 * A dialog of the app: inflates getLayoutId(); clearViewCache() is where subclasses drop
 * the views they cached.
 */
public abstract class BaseDialogFragment extends DialogFragment {

    public abstract int getLayoutId();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // False, since the DialogFragment places the returned view itself instead of it being
        // added here.
        return inflater.inflate(getLayoutId(), container, false);
    }

    public void clearViewCache() {
    }
}
