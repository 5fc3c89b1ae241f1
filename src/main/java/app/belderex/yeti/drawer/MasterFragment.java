package app.belderex.yeti.drawer;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

/**
 * Base of the app's fragments: keeps the context it is attached to and hands navigation on to
 * NavHomeActivity.
 */
public class MasterFragment extends Fragment {

    protected Context mContext;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    /**
     * Pops every screen, back to the dashboard.
     */
    public void clearBackStack() {
        getActivity().getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }

    public void openFragment(Fragment fragment) {
        ((NavHomeActivity) getActivity()).openFragment(fragment);
    }

    public void openNoticeFragment(Fragment fragment) {
        ((NavHomeActivity) getActivity()).openNoticeFragment(fragment);
    }

    /**
     * Opens a detail screen above the list it came from.
     */
    public void openFragmentForDetailNotice(Fragment fragment) {
        ((NavHomeActivity) getActivity()).openFragment(fragment);
    }
}
