/*
 * Shows one notice in full: title, date, HTML body and an optional image. onCreateView binds the
 * views and reads the notice from the arguments; onActivityCreated fills the views and wires the
 * back button; onDestroy releases the binding. The notice must be stored under the "notice" key,
 * as NoticeFragment does when a row is tapped.
 */
package app.belderex.yeti;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.belderex.yeti.drawer.MasterFragment;
import app.belderex.yeti.model.Noticehelper;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.squareup.picasso.Picasso;

public class NoticeDetailFragment extends MasterFragment {

    /**
     * Toolbar children found by id in onActivityCreated, not through the binding.
     */
    private ImageView mActionBarBackButton;
    private TextView mActionBarTitleTextView;
    @BindView(R.id.notice_title)
    TextView notice_title;
    @BindView(R.id.notice_date)
    TextView notice_date;
    @BindView(R.id.notice_details)
    TextView notice_details;
    @BindView(R.id.notice_image)
    ImageView notice_image;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    private Noticehelper noticehelper;

    public Unbinder unbinder;

    public NoticeDetailFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_notice_detail, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Read as soon as the view is made, so it is set before onActivityCreated fills the views.
        noticehelper = (Noticehelper) getArguments().getSerializable("notice");
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mActionBarTitleTextView = toolbar.findViewById(R.id.action_bar_title);
        mActionBarBackButton = toolbar.findViewById(R.id.back);
        mActionBarTitleTextView.setText("Notice");
        mActionBarBackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().onBackPressed();
            }
        });
        notice_title.setText(noticehelper.getTitle());
        notice_date.setText(noticehelper.getNoticeDate());
        // FROM_HTML_MODE_COMPACT needs API level 24 (N); older devices use the one-argument
        // fromHtml.
        if(android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
            notice_details.setText(Html.fromHtml(noticehelper.getContent(), Html.FROM_HTML_MODE_COMPACT));
        } else {
            notice_details.setText(Html.fromHtml(noticehelper.getContent()));
        }
        // The image value must not be null, as trim is called on it; a blank or all-space value
        // hides the view, and any other value is loaded by Picasso as the image source.
        if(noticehelper.getImage().trim().isEmpty()){
            notice_image.setVisibility(View.GONE);
        }else {
            Picasso.with(getActivity()).load(noticehelper.getImage()).into(notice_image);
        }
    }

    @Override
    public void onDestroy() {
        unbinder.unbind();
        super.onDestroy();
    }
}
