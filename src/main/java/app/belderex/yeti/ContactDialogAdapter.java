/*
 * Lists contact options in a RecyclerView, one row per ContactDialogHelper with its text and a
 * phone or email icon. The list lives in a static field, so every adapter and every ButtonVH reads
 * the list passed to the most recent constructor. A row click is forwarded through ItemCallback
 * with the item at that row's position; clicks are ignored until setCallbacks has been called.
 */
package app.belderex.yeti;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import app.belderex.yeti.model.ContactDialogHelper;

import java.util.ArrayList;
import java.util.List;

public class ContactDialogAdapter extends RecyclerView.Adapter<ContactDialogAdapter.ButtonVH>{

    static final int CALL = 1;
    static final int SEND_EMAIL = 2;

    private ItemCallback itemCallback;
    private ButtonCallback buttonCallback;
    /**
     * Static and shared: each constructor call replaces it, and holders read it by position.
     */
    public static List<ContactDialogHelper> items = new ArrayList<>();
    private Context mContext;


    /**
     * The given list becomes the static items, replacing the list of any earlier adapter.
     */
    public ContactDialogAdapter(Context context , ArrayList<ContactDialogHelper> mItems){
        items = mItems;
        mContext = context;
    }


    public void setCallbacks(ItemCallback itemCallback){
        this.itemCallback = itemCallback;
    }

    @Override
    public ButtonVH onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.contact_dialog_row, parent, false);
        return new ButtonVH(view, this);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(ButtonVH holder, int position) {

        ContactDialogHelper contact = items.get(position);

        holder.option.setText(contact.getOptions());

        // Only type CALL gets the phone icon; SEND_EMAIL and any other value get the email icon.
        if(contact.getType() == CALL)
        holder.icon.setImageDrawable(mContext.getResources().getDrawable(R.drawable.phone));
        else
            holder.icon.setImageDrawable(mContext.getResources().getDrawable(R.drawable.email));

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    interface ItemCallback{
        void onItemClicked(ContactDialogHelper item);
    }

    interface ButtonCallback{
        void onButtonClicked(int pos);
    }

      /**
       * Registers itself as the click listener of the whole row, so it reports clicks for whatever
       * position it currently shows.
       */
      static class ButtonVH extends RecyclerView.ViewHolder implements View.OnClickListener {
        final TextView option;
        final ImageView icon;
        final ContactDialogAdapter adapter;

        ButtonVH(View view, ContactDialogAdapter adapter){

            super(view);

            option = view.findViewById(R.id.option);
            icon = view.findViewById(R.id.icon);

            this.adapter = adapter;
            view.setOnClickListener(this);

        }

        @Override
        public void onClick(View view) {
            if(adapter.itemCallback == null) return;
            // A Button row view goes to buttonCallback; any other row view goes to itemCallback
            // with the item at the current adapter position.
            if(view instanceof Button){
                adapter.buttonCallback.onButtonClicked(getAdapterPosition());
            } else {
                adapter.itemCallback.onItemClicked(items.get(getAdapterPosition()));
            }

        }
    }

}
