/*
 * Binds each destination to a row inflated from row_destination, putting its name in a text view
 * and loading its image with Picasso from the image path constant plus the file name. The list is
 * held by reference, so the count and every bind read the caller's list as it is at that moment.
 */
package app.belderex.yeti;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.belderex.yeti.model.DestinationHelper;
import app.belderex.yeti.utils.Constants;

import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * Lists destinations last first, the order in which DestinationFragment maps a tapped position
 * (size - 1 - position): a row with the name and the image.
 */
public class DestinationAdapter extends RecyclerView.Adapter<DestinationAdapter.ViewHolder> {

    private List<DestinationHelper> mDestinationList;
    private Context mContext;

    public DestinationAdapter(List<DestinationHelper> destinationList, Context context) {
        mDestinationList = destinationList;
        mContext = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.row_destination, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // With five destinations, position 0 shows index 4 and position 4 shows index 0.
        DestinationHelper destination = mDestinationList.get(mDestinationList.size() - 1 - position);
        holder.name.setText(destination.getName());
        // Picasso loads off the main thread and sets the image when it arrives; calling into on a
        // recycled view replaces that view's earlier request.
        Picasso.with(mContext).load(Constants.URL.DESTINATION_IMAGE_PATH + destination.getImage()).into(holder.image);
    }

    @Override
    public int getItemCount() {
        return mDestinationList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView name;
        public ImageView image;

        public ViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.destinationRowName);
            image = itemView.findViewById(R.id.destinationRowImage);
        }
    }
}
