/*
 * Feeds a list of contacts into a RecyclerView, one row per contact showing its place name plus
 * office and airport phone numbers. The ViewHolder looks up the five views once. onBindViewHolder
 * then fills them from the contact at the given position and hides a block when it has no numbers.
 */
package app.belderex.yeti.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.belderex.yeti.R;
import app.belderex.yeti.model.office_parser.YetiContact;

import java.util.List;

public class InsideContactListAdapter extends  RecyclerView.Adapter<InsideContactListAdapter.ViewHolder>{
    /**
     * The list is held by reference and read directly by getItemCount and onBindViewHolder, so it
     * must be supplied through the two-argument constructor before the adapter is used.
     */
    private List<YetiContact> totalList;
    private Context context;

    public InsideContactListAdapter() {
    }

    // CONSTRUCTOR
    public InsideContactListAdapter(List<YetiContact> list, Context context) {
        totalList = list;
        this.context = context;
    }


    @Override
    public InsideContactListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated without a parent, so it is not attached here; RecyclerView attaches
        // it itself.
        View itemLayoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.yeti_office_row, null);
        InsideContactListAdapter.ViewHolder vh = new InsideContactListAdapter.ViewHolder(itemLayoutView);
        // The holder is marked non-recyclable, so RecyclerView does not place it in its recycle
        // pool for reuse at another position.
        vh.setIsRecyclable(false);
        return vh;
    }


    @Override
    public void onBindViewHolder(final InsideContactListAdapter.ViewHolder holder, final int position) {
        YetiContact current = totalList.get(position);

        holder.office_name.setText(current.getPlaceName());
        // At most the first two numbers are shown. With three office numbers A, B and C the text
        // becomes "A , B", and with none the whole office block is hidden.
        if (current.getOfficePhone().size() == 0){
            holder.office_block.setVisibility(View.GONE);
        }else if (current.getOfficePhone().size() == 1){
            holder.office_phone.setText(current.getOfficePhone().get(0).getOfficeNumber());
        }else {
            holder.office_phone.setText(current.getOfficePhone().get(0).getOfficeNumber() + " , " + current.getOfficePhone().get(1).getOfficeNumber());
        }

        // Airport numbers follow the same rule as office numbers: hidden for none, one number
        // shown alone, and two or more shown as the first two.
        if (current.getAirportPhone().size() == 0){
            holder.airport_block.setVisibility(View.GONE);
        }else if (current.getAirportPhone().size() == 1){
            holder.airport_phone.setText(current.getAirportPhone().get(0).getAirportNumber());
        }else {
            holder.airport_phone.setText(current.getAirportPhone().get(0).getAirportNumber() + " , " + current.getAirportPhone().get(1).getAirportNumber());
        }
    }

    @Override
    public int getItemCount() {
        return this.totalList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView office_name;
        public TextView office_phone;
        public TextView airport_phone;
        public LinearLayout office_block;
        public LinearLayout airport_block;

        public ViewHolder(View itemView) {

            super(itemView);

            office_name = itemView.findViewById(R.id.office_name);
            office_phone = itemView.findViewById(R.id.office_phone);
            airport_phone = itemView.findViewById(R.id.airport_phone);
            office_block = itemView.findViewById(R.id.office_block);
            airport_block = itemView.findViewById(R.id.airport_block);

        }
    }

}
