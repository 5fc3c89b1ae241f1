/*
 * Shows the list of notices under a menu-item title, downloading them when online and falling back
 * to notices stored with ActiveAndroid. onActivityCreated sets the title, wires the back button
 * and calls checkCondition, which either runs downloadNotice or shows stored rows; pulling the
 * list calls checkCondition again. A successful download replaces the stored notices in one
 * transaction and shows the downloaded list through updateUI, which attaches the tap handler that
 * opens NoticeDetailFragment. Unlike the destination list, the response is stored whole and a tap
 * opens the row at the same position.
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

import app.belderex.yeti.adapter.NoticeAdapter;
import app.belderex.yeti.api.ApiClient;
import app.belderex.yeti.api.ApiInterface;
import app.belderex.yeti.drawer.MasterFragment;
import app.belderex.yeti.model.BackstackClearedEvent;
import app.belderex.yeti.model.MainMenu;
import app.belderex.yeti.model.MenuType;
import app.belderex.yeti.model.Noticehelper;
import app.belderex.yeti.model.SubMenu;
import app.belderex.yeti.utils.Util;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.query.Select;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NoticeFragment extends MasterFragment implements SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.mNoticeRecyclerView)
    RecyclerView mNoticeRecyclerView;

    /**
     * Null until a setter runs; then MAIN_MENU or SUB_MENU picks which menu supplies the title.
     */
    private MenuType mMenuType;
    private MainMenu mMainMenu;
    private SubMenu mSubMenu;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    private ImageView mActionBarBackButton;
    private TextView mActionBarTitleTextView;
    @BindView(R.id.swipeContainer)
    SwipeRefreshLayout swipeContainer;
    @BindView(R.id.errorTextView)
    TextView mErrorTextView;

    public Unbinder unbinder;
    /**
     * The listener from the last updateUI call, removed before the next one is added.
     */
    private RecyclerItemClickListener mItemClickListener;


    public NoticeFragment() {
        // Required empty public constructor
    }

    /**
     * Builds the fragment for a sub-menu entry; the setter records type and menu on the new
     * instance.
     */
    public static NoticeFragment newInstance(SubMenu subMenu) {
        NoticeFragment fragment = new NoticeFragment();
        fragment.setSubMenuData(subMenu);
        return fragment;
    }

    public static NoticeFragment newInstance(MainMenu mainMenu) {
        NoticeFragment fragment = new NoticeFragment();
        fragment.setMainMenuData(mainMenu);
        return fragment;
    }

    /**
     * Sets the type with the menu and keeps the menu through keepMenu, which onActivityCreated
     * reads back when the type is null.
     */
    public void setMainMenuData(MainMenu mMainMenu) {
        this.mMenuType = MenuType.MAIN_MENU;
        this.mMainMenu = mMainMenu;
        keepMenu(mMainMenu);
    }


    /**
     * The arguments keep only the row's id; onActivityCreated loads it again after a restore.
     */
    public void setSubMenuData(SubMenu mSubMenu) {
        this.mMenuType = MenuType.SUB_MENU;
        this.mSubMenu = mSubMenu;
        keepMenu(mSubMenu);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_notice, container, false);
        // The unbinder lives until onDestroy; the bound fields are null after that.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        swipeContainer.setOnRefreshListener(this);
        mActionBarTitleTextView = toolbar.findViewById(R.id.action_bar_title);
        mActionBarBackButton = toolbar.findViewById(R.id.back);
        // A fragment the system makes again through the empty constructor has only its arguments.
        if (mMenuType == null) {
            mMainMenu = keptMenu(MainMenu.class);
            mSubMenu = keptMenu(SubMenu.class);
            // With no kept main menu the type falls to SUB_MENU; a kept main menu wins even if a
            // sub menu was kept too.
            mMenuType = mMainMenu != null ? MenuType.MAIN_MENU : MenuType.SUB_MENU;
        }
        // Any value other than MAIN_MENU takes the sub-menu branch and needs mSubMenu set.
        if (mMenuType == MenuType.MAIN_MENU) {
            mActionBarTitleTextView.setText(mMainMenu.getName());

        } else {
            mActionBarTitleTextView.setText(mSubMenu.getName());
        }
        mActionBarBackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Subscribers on the default bus receive the event before the back stack is
                // cleared.
                EventBus.getDefault().post(new BackstackClearedEvent(0));
                clearBackStack();
            }
        });

        checkCondition();
    }

    /**
     * When online, stored notices are replaced once a download succeeds. When offline, stored
     * rows are shown, or the error view if there are none.
     */
    public void checkCondition(){
        // Only Util.checkInternet picks the branch; a request that still fails ends in onFailure's
        // fallback.
        boolean connected = Util.checkInternet(getActivity());
        if (connected) {
            downloadNotice();
        } else {
            if (getAllNotice().size() == 0) {
                setError();
                // setError leaves the spinner running, so it is stopped here; the other branch
                // stops it inside updateUI.
                hideSwipeRefresh();
            } else {
                updateUI(getAllNotice());
            }
        }
    }

    public void downloadNotice() {
        // Starts the spinner for the first load as well; onFailure and a filled updateUI stop it.
        showSwipeRefresh();
        ApiInterface apiService =
                ApiClient.getClient().create(ApiInterface.class);


        retrofit2.Call<List<Noticehelper>> call = apiService.loadNotice();
        // On Android, Retrofit delivers onResponse and onFailure on the main thread, so the view
        // calls in them run there.
        call.enqueue(new Callback<List<Noticehelper>>() {
            @Override
            public void onResponse(retrofit2.Call<List<Noticehelper>> call, Response<List<Noticehelper>> response) {
                // A null body is handled as a failed download.
                if (response.body() == null) {
                    onFailure(call, null);
                    return;
                }
                // The delete and all saves share one transaction. endTransaction in finally always
                // closes it, and they are committed only if setTransactionSuccessful was reached.
                ActiveAndroid.beginTransaction();
                try {
                    clearAllNotice();
                    // Unlike the destination download, every entry of the response is saved, the
                    // first included.
                    for (int i = 0; i < response.body().size(); i++) {
                        response.body().get(i).save();
                    }
                    ActiveAndroid.setTransactionSuccessful();
                } finally {
                    ActiveAndroid.endTransaction();
                }

                // The downloaded list itself is shown, in the response's order, not a fresh query.
                updateUI(response.body());

            }

            @Override
            public void onFailure(retrofit2.Call<List<Noticehelper>> call, Throwable t) {
                // The stored notices are kept, and shown as when offline.
                if (getAllNotice().size() == 0) {
                    setError();
                } else {
                    updateUI(getAllNotice());
                }
                hideSwipeRefresh();
            }
        });
    }

    private void updateUI(final List<Noticehelper> noticehelperList) {
        // The view may already be unbound when a network callback lands.
        if (mNoticeRecyclerView == null) {
            // This return also skips hideSwipeRefresh, which would find swipeContainer null after
            // unbind anyway.
            return;
        }
        mNoticeRecyclerView.setHasFixedSize(false);
        // Each call makes a new layout manager and adapter, replacing the list shown before.
        mNoticeRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        NoticeAdapter adapter = new NoticeAdapter(noticehelperList, getContext());
        mNoticeRecyclerView.setAdapter(adapter);
        // Only the listener of the list shown now stays, so one tap opens one detail.
        mNoticeRecyclerView.removeOnItemTouchListener(mItemClickListener);
        mNoticeRecyclerView.addOnItemTouchListener(mItemClickListener = new RecyclerItemClickListener(getActivity(), new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Fragment fragment = new NoticeDetailFragment();
                Bundle bundle = new Bundle();
                // The position maps straight to the list index: position 0 opens the first notice
                // of the list given to updateUI.
                bundle.putSerializable("notice", noticehelperList.get(position));
                fragment.setArguments(bundle);
                // NoticeDetailFragment reads the notice back under the same "notice" key.
                openFragmentForDetailNotice(fragment);

            }
        }));
        hideSwipeRefresh();
    }

    @Override
    public void onDestroy() {
        unbinder.unbind();
        super.onDestroy();
    }

    private void hideSwipeRefresh() {
        // The null tests cover callbacks arriving after onDestroy has cleared the binding.
        if (swipeContainer != null && swipeContainer.isRefreshing()) {
            swipeContainer.setRefreshing(false);
        }
    }

    private void showSwipeRefresh() {
        // Skipping when already refreshing leaves a spinner started by a pull as it is.
        if (swipeContainer != null && !swipeContainer.isRefreshing()) {
            swipeContainer.setRefreshing(true);
        }
    }

    @Override
    public void onRefresh() {
        // Undoes an earlier setError so the list shows while reloading; setError may hide it
        // again.
        mNoticeRecyclerView.setVisibility(View.VISIBLE);
        mErrorTextView.setVisibility(View.INVISIBLE);
        checkCondition();
    }

    /**
     * Reads every stored Noticehelper row; an empty table gives an empty list, tested with size()
     * == 0.
     */
    public static  List<Noticehelper> getAllNotice() {
        return new Select()
                .from(Noticehelper.class)
                .execute();
    }

    /**
     * Deletes stored notices one row at a time; downloadNotice calls it inside its transaction, so
     * the deletes are not committed if a save throws.
     */
    public static void clearAllNotice(){
        List<Noticehelper> notices = getAllNotice();
        for (Noticehelper notice:notices){
            if(notice!=null){
                notice.delete();
            }
        }
    }

    private void setError() {
        // Both views must still be bound; after onDestroy this does nothing.
        if (mNoticeRecyclerView != null && mErrorTextView != null) {
            mNoticeRecyclerView.setVisibility(View.INVISIBLE);
            mErrorTextView.setVisibility(View.VISIBLE);
        }
    }
}
