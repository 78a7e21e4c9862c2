/*
 * Status tab page that only shows the status_fragment layout.
 */
package welledor.fakechat;

import androidx.fragment.app.Fragment;

/**
 * The Status tab.
 */
public class StatusTabFragment extends Fragment {
    public StatusTabFragment() {
        super(R.layout.status_fragment);
    }
}
