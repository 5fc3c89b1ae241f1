/*
 * Binds its views with ButterKnife in onCreateView, then in onActivityCreated reads the
 * destination from the arguments and fills the toolbar title, image and web content from it. The
 * toolbar's close button defers to the activity's back handling, and the book button sends the
 * booking link to any app that can view it. The binding made in onCreateView is released in
 * onDestroy.
 */
package app.belderex.yeti;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import app.belderex.yeti.drawer.MasterFragment;
import app.belderex.yeti.model.DestinationHelper;
import app.belderex.yeti.utils.Constants;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.squareup.picasso.Picasso;

/**
 * Shows one destination, passed under the "destination" argument key: its image, its HTML content,
 * and a book button that opens its booking link in the browser.
 */
public class DestinationDetailFragment extends MasterFragment {

    @BindView(R.id.destinationImage)
    ImageView destinationImage;
    @BindView(R.id.destinationContent)
    WebView destinationContent;
    @BindView(R.id.book_btn)
    Button book_btn;
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    public Unbinder unbinder;

    public DestinationDetailFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_destination_detail, container, false);
        // Kept so onDestroy can clear the bound views; binding must happen here, before
        // onActivityCreated uses them.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The fragment must be created with arguments holding a DestinationHelper under this key;
        // it is final so both click listeners can read it.
        final DestinationHelper destination = (DestinationHelper) getArguments().getSerializable("destination");
        TextView toolbar_title = toolbar.findViewById(R.id.toolbar_title);
        ImageView close_button = toolbar.findViewById(R.id.close_button);
        toolbar_title.setText(destination.getName());
        close_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().onBackPressed();
            }
        });
        Picasso.with(getActivity()).load(Constants.URL.DESTINATION_IMAGE_PATH + destination.getImage()).into(destinationImage);
        // A null base URL makes the WebView treat the HTML as loaded from about:blank, so only
        // absolute links and image sources resolve.
        destinationContent.loadDataWithBaseURL(null, destination.getContent(), "text/html", "utf-8", null);
        book_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(destination.getBookingLink())));
            }
        });
    }

    @Override
    public void onDestroy() {
        // Unbinding nulls the bound fields; it runs once per bind, as a second call would throw.
        unbinder.unbind();
        super.onDestroy();
    }
}
