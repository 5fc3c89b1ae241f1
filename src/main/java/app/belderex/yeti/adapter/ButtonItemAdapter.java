/*
 * Renders a row_button_item per SubMenu and sets a click listener on its button at bind time. The
 * callback is read when a button is clicked, not when it is bound, so setCallbacks may be called
 * after the list is shown.
 */
package app.belderex.yeti.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import app.belderex.yeti.R;
import app.belderex.yeti.model.SubMenu;

import java.util.List;

/**
 * A button per sub-menu, named after it. A tap on one goes to the callback, when one is set.
 */
public class ButtonItemAdapter extends RecyclerView.Adapter<ButtonItemAdapter.ButtonVH> {

    private List<SubMenu> mSubMenuList;
    private Context mContext;
    private ItemCallback itemCallback;

    public ButtonItemAdapter(Context context, List<SubMenu> subMenuList) {
        mContext = context;
        mSubMenuList = subMenuList;
    }

    public void setCallbacks(ItemCallback itemCallback) {
        this.itemCallback = itemCallback;
    }

    @Override
    public ButtonVH onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.row_button_item, parent, false);
        return new ButtonVH(view);
    }

    @Override
    public void onBindViewHolder(ButtonVH holder, int position) {
        // Final so the listener created below reports this row's item; each rebind of a recycled
        // holder replaces the listener, so it never reports a previous row.
        final SubMenu subMenu = mSubMenuList.get(position);
        holder.button.setText(subMenu.getName());
        holder.button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Null until setCallbacks runs.
                if (itemCallback != null) {
                    itemCallback.onItemClicked(subMenu);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mSubMenuList.size();
    }

    public interface ItemCallback {
        void onItemClicked(SubMenu subMenu);
    }

    static class ButtonVH extends RecyclerView.ViewHolder {
        final Button button;

        ButtonVH(View view) {
            super(view);
            button = view.findViewById(R.id.button);
        }
    }
}
