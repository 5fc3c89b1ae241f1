/*
 * Lists the sub menus of one main menu passed in the arguments and opens a CachingWebView for the
 * tapped sub menu. The views are bound in onCreateView; onActivityCreated reads the menu, wires
 * the close button and fills the list through ButtonItemAdapter. onDestroy releases the binding.
 */
package app.belderex.yeti;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.belderex.yeti.adapter.ButtonItemAdapter;
import app.belderex.yeti.drawer.MasterFragment;
import app.belderex.yeti.model.MainMenu;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

public class DestinationPopUpFragment extends MasterFragment{
    @BindView(R.id.destinationRecyclerView)
    RecyclerView destinationRecyclerView;
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    public Unbinder unbinder;

    public DestinationPopUpFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_destination_pop_up, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The arguments must hold a MainMenu under the "MainMenu" key; it is final so the click
        // handler below can use it.
        final MainMenu mainMenu = (MainMenu) getArguments().getSerializable("MainMenu");
        ImageView close_button = toolbar.findViewById(R.id.close_button);

        close_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().onBackPressed();
            }
        });
        destinationRecyclerView.setHasFixedSize(false);
        destinationRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter rows come from getSubMenuByMainMenu, the same call the click handler indexes
        // into.
        ButtonItemAdapter adapter = new ButtonItemAdapter(getContext(), mainMenu.getSubMenuByMainMenu());
        destinationRecyclerView.setAdapter(adapter);
        destinationRecyclerView.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                // The position indexes a new getSubMenuByMainMenu result, so it matches the tapped
                // row only while that call returns the same entries in the same order.
                openFragment(CachingWebView.newInstance(mainMenu.getSubMenuByMainMenu().get(position)));
            }
        }));
    }

    @Override
    public void onDestroy() {
        // Unbinding a second time would throw, since the binding's target is then null.
        unbinder.unbind();
        super.onDestroy();
    }
}
