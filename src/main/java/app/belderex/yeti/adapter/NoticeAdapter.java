/*
 * Binds each Noticehelper into a row_notice view, setting its title and notice date as text.
 * Positions map straight onto list indices, and the list given to the constructor is read at bind
 * time, not copied.
 */
package app.belderex.yeti.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.belderex.yeti.R;
import app.belderex.yeti.model.Noticehelper;

import java.util.List;

/**
 * Lists notices in the order given, a row with the title and the date.
 */
public class NoticeAdapter extends RecyclerView.Adapter<NoticeAdapter.ViewHolder> {

    private List<Noticehelper> mNoticeList;
    private Context mContext;

    public NoticeAdapter(List<Noticehelper> noticeList, Context context) {
        mNoticeList = noticeList;
        mContext = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.row_notice, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Noticehelper notice = mNoticeList.get(position);
        holder.title.setText(notice.getTitle());
        // The date is shown as the string it was stored with, with no parsing or formatting.
        holder.date.setText(notice.getNoticeDate());
    }

    @Override
    public int getItemCount() {
        // Zero for an empty list, which shows no rows.
        return mNoticeList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * Looked up once in the constructor so later binds reuse the same views.
         */
        public TextView title;
        public TextView date;

        public ViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.noticeRowTitle);
            date = itemView.findViewById(R.id.noticeRowDate);
        }
    }
}
