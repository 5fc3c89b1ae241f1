/*
 * Shows a list of destinations under a menu-item title, downloading them when online and falling
 * back to rows stored with ActiveAndroid. onActivityCreated sets the title from the kept main or
 * sub menu and calls checkCondition, which either starts downloadDestinations or shows stored
 * rows; a pull on the list calls checkCondition again. A successful download replaces the stored
 * rows in one transaction and shows the downloaded list through updateUI, which also attaches the
 * tap handler that opens DestinationDetailFragment. The view fields are bound in onCreateView and
 * cleared in onDestroy, so later callbacks test them for null.
 */
package app.belderex.yeti;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import app.belderex.yeti.api.ApiClient;
import app.belderex.yeti.api.ApiInterface;
import app.belderex.yeti.drawer.MasterFragment;
import app.belderex.yeti.model.DestinationHelper;
import app.belderex.yeti.model.MainMenu;
import app.belderex.yeti.model.MenuType;
import app.belderex.yeti.model.SubMenu;
import app.belderex.yeti.utils.Util;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.query.Select;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DestinationFragment extends MasterFragment implements SwipeRefreshLayout.OnRefreshListener{

    @BindView(R.id.mDestinationRecyclerView)
    RecyclerView mDestinationRecyclerView;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.swipeContainer)
    SwipeRefreshLayout swipeContainer;
    @BindView(R.id.errorTextView)
    TextView mErrorTextView;

    public Unbinder unbinder;
    /**
     * The listener added by the last updateUI call; kept so the next call can remove it before
     * adding its own.
     */
    private RecyclerItemClickListener mItemClickListener;
    /**
     * Null until setMainMenuData or setSubMenuData runs; it picks whether mMainMenu or mSubMenu
     * supplies the toolbar title.
     */
    private MenuType mMenuType;
    private MainMenu mMainMenu;
    private SubMenu mSubMenu;

    public DestinationFragment() {
        // Required empty public constructor
    }

    /**
     * Builds the fragment for a sub-menu entry; the type and menu are set on the new instance
     * before any lifecycle call.
     */
    public static DestinationFragment newInstance(SubMenu subMenu) {
        DestinationFragment fragment = new DestinationFragment();
        fragment.setSubMenuData(subMenu);
        return fragment;
    }

    public static DestinationFragment newInstance(MainMenu mainMenu) {
        DestinationFragment fragment = new DestinationFragment();
        fragment.setMainMenuData(mainMenu);
        return fragment;
    }

    public void setMainMenuData(MainMenu mMainMenu) {
        this.mMenuType = MenuType.MAIN_MENU;
        this.mMainMenu = mMainMenu;
        keepMenu(mMainMenu);
    }


    public void setSubMenuData(SubMenu mSubMenu) {
        this.mMenuType = MenuType.SUB_MENU;
        this.mSubMenu = mSubMenu;
        keepMenu(mSubMenu);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_destination2, container, false);
        // The returned unbinder is released in onDestroy; until then the bound fields hold the
        // layout's views.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Pulling the list down calls onRefresh on this fragment.
        swipeContainer.setOnRefreshListener(this);
        TextView toolbar_title = toolbar.findViewById(R.id.toolbar_title);
        ImageView close_button = toolbar.findViewById(R.id.close_button);
        // A fragment the system makes again through the empty constructor has only its arguments.
        if (mMenuType == null) {
            mMainMenu = keptMenu(MainMenu.class);
            mSubMenu = keptMenu(SubMenu.class);
            // With no kept main menu the type falls to SUB_MENU; a kept main menu gives MAIN_MENU
            // even if a sub menu was kept too.
            mMenuType = mMainMenu != null ? MenuType.MAIN_MENU : MenuType.SUB_MENU;
        }
        toolbar_title.setText(mMenuType == MenuType.MAIN_MENU ? mMainMenu.getName() : mSubMenu.getName());

        close_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().onBackPressed();
            }
        });

        checkCondition();
    }

    @Override
    public void onDestroy() {
        // Clears the bound view fields; a second call would throw because the binding's target is
        // already null.
        unbinder.unbind();
        super.onDestroy();
    }

    public void downloadDestinations(){
        // Shows the spinner for the first load too, not only after a pull; updateUI and onFailure
        // both stop it.
        showSwipeRefresh();
        ApiInterface apiService =
                ApiClient.getClient().create(ApiInterface.class);


        retrofit2.Call<List<DestinationHelper>> call = apiService.getDestination();
        // On Android, Retrofit delivers onResponse and onFailure on the main thread, so the view
        // calls inside them run there.
        call.enqueue(new Callback<List<DestinationHelper>>() {
            @Override
            public void onResponse(retrofit2.Call<List<DestinationHelper>> call, Response<List<DestinationHelper>> response) {
                // A null body is handled as a failed download.
                if (response.body() == null) {
                    onFailure(call, null);
                    return;
                }
                // The first entry of the response is not stored
                if (!response.body().isEmpty()) {
                    // With a response of 6 entries, 5 are saved and the same 5 reach updateUI,
                    // since remove(0) changes the body list itself.
                    response.body().remove(0);
                }
                // The delete and all saves share one transaction. endTransaction in finally always
                // closes it, and they are committed only if setTransactionSuccessful was reached.
                ActiveAndroid.beginTransaction();
                try
                {
                    clearAllDestination();
                    for (int i = 0; i < response.body().size(); i++){
                        response.body().get(i).save();
                    }
                    ActiveAndroid.setTransactionSuccessful();
                }
                finally
                {
                    ActiveAndroid.endTransaction();
                }

                // Shows the downloaded list rather than a fresh query, so the order is the
                // response's order.
                updateUI(response.body());

            }

            @Override
            public void onFailure(retrofit2.Call<List<DestinationHelper>> call, Throwable t) {
                // The stored rows are kept, and shown as when offline.
                if (getAllDestination().size() == 0) {
                    setError();
                } else {
                    updateUI(getAllDestination());
                }
                hideSwipeRefresh();
            }
        });
    }

    private void hideSwipeRefresh() {
        // The null test covers callbacks that arrive after onDestroy has cleared the binding.
        if (swipeContainer != null && swipeContainer.isRefreshing()) {
            swipeContainer.setRefreshing(false);
        }
    }

    private void showSwipeRefresh() {
        // Skipping when already refreshing leaves a spinner started by a pull unchanged.
        if (swipeContainer != null && !swipeContainer.isRefreshing()) {
            swipeContainer.setRefreshing(true);
        }
    }

    @Override
    public void onRefresh() {
        // Undoes an earlier setError so the list is visible while it reloads; setError may hide it
        // again.
        mDestinationRecyclerView.setVisibility(View.VISIBLE);
        mErrorTextView.setVisibility(View.INVISIBLE);
        checkCondition();
    }


    /**
     * Reads every stored DestinationHelper row; an empty table gives an empty list, which callers
     * test with size() == 0.
     */
    public static  List<DestinationHelper> getAllDestination() {
        return new Select()
                .from(DestinationHelper.class)
                .execute();
    }

    /**
     * Deletes stored rows one at a time; the download callback calls it inside its transaction.
     */
    public static void clearAllDestination(){
        List<DestinationHelper> destinations = getAllDestination();
        for (DestinationHelper destination:destinations){
            if(destination!=null){
                destination.delete();
            }
        }
    }

    private void setError() {
        // Both views must still be bound; after onDestroy this does nothing.
        if (mDestinationRecyclerView != null && mErrorTextView != null) {
            mDestinationRecyclerView.setVisibility(View.INVISIBLE);
            mErrorTextView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * When online, stored rows are replaced once a download succeeds. When offline, stored rows
     * are shown, or the error view if there are none.
     */
    public void checkCondition(){
        // Only the result of Util.checkInternet picks the branch; a request that then fails still
        // ends in onFailure's fallback.
        boolean connected = Util.checkInternet(getActivity());
        if (connected) {
            downloadDestinations();
        } else {
            if (getAllDestination().size() == 0) {
                setError();
                // setError does not stop the spinner, so it is stopped here; the stored-rows
                // branch stops it inside updateUI.
                hideSwipeRefresh();
            } else {
                updateUI(getAllDestination());
            }
        }
    }

    private void updateUI(final List<DestinationHelper> destinationHelpers) {
        if (mDestinationRecyclerView != null){
            // A new layout manager and adapter are made on each call, replacing whatever list was
            // shown before.
            mDestinationRecyclerView.setHasFixedSize(false);
            mDestinationRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            DestinationAdapter adapter = new DestinationAdapter(destinationHelpers, getContext());
            mDestinationRecyclerView.setAdapter(adapter);
            // Only the listener of the list shown now stays, so one tap opens one detail.
            mDestinationRecyclerView.removeOnItemTouchListener(mItemClickListener);
            mDestinationRecyclerView.addOnItemTouchListener(mItemClickListener = new RecyclerItemClickListener(getActivity(), new RecyclerItemClickListener.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // While a load runs a tap only shows a message; the list and adapter are
                    // replaced when that load ends.
                    if (swipeContainer.isRefreshing()) {
                        Toast.makeText(mContext, "Please wait data is refreshing", Toast.LENGTH_SHORT).show();
                    } else {
                        Fragment fragment = new DestinationDetailFragment();
                        // The tapped entry travels to the detail fragment as a Serializable
                        // argument.
                        Bundle bundle = new Bundle();
                        // The position is counted from the end of the list: with 5 destinations,
                        // position 0 opens index 4 and position 4 opens index 0.
                        bundle.putSerializable("destination", destinationHelpers.get(destinationHelpers.size() - 1 - position));
                        fragment.setArguments(bundle);
                        openFragmentForDetailNotice(fragment);
                    }

                }
            }));
        }
        // Outside the null test, so the spinner is stopped whether or not the list could be
        // filled.
        hideSwipeRefresh();
    }

}
