/*
 * Calls tab page that only shows the calls_fragment layout.
 */
package welledor.fakechat;

import androidx.fragment.app.Fragment;

/**
 * The Calls tab.
 */
public class CallsFragment extends Fragment {
    public CallsFragment() {
        super(R.layout.calls_fragment);
    }
}
