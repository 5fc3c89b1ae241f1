package app.belderex.yeti.drawer;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.activeandroid.Model;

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
     * Keeps the menu row's id in the arguments, so that a fragment the system makes again through
     * its empty constructor can load the same row with keptMenu.
     */
    protected void keepMenu(Model menu) {
        Bundle arguments = new Bundle();
        arguments.putLong(menu.getClass().getSimpleName(), menu.getId());
        setArguments(arguments);
    }

    /**
     * The row of that type whose id keepMenu stored, or null.
     */
    protected <T extends Model> T keptMenu(Class<T> type) {
        Bundle arguments = getArguments();
        if (arguments == null || !arguments.containsKey(type.getSimpleName())) {
            return null;
        }
        return Model.load(type, arguments.getLong(type.getSimpleName()));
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
