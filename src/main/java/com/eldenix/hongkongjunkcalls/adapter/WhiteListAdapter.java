/*
 * Lists whitelist entries with their name and number and passes each row's delete and edit button
 * clicks to an ItemActionListener, together with the row's position. The listener's owner decides
 * what each action does and reloads the list. Every row uses one layout and one holder type, whose
 * views come from ButterKnife. setItems replaces the whole list and redraws it.
 */
package com.eldenix.hongkongjunkcalls.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.eldenix.hongkongjunkcalls.R;
import com.eldenix.hongkongjunkcalls.model.TmWhiteList;

import java.util.ArrayList;
import java.util.List;

public class WhiteListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private ArrayList<TmWhiteList> items = new ArrayList<>();
    private boolean showHeader = false;

    private Context context;
    private ItemActionListener listener;
    private LayoutInflater inflater;

    public WhiteListAdapter(Context context, ItemActionListener listener) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder baseHolder, final int position) {
        TmWhiteList item = items.get(position);
        ItemHolder holder = (ItemHolder) baseHolder;
        holder.name.setText(item.name);
        // number is turned into text by concatenation, so a non-string value is shown in its
        // string form.
        holder.number.setText(item.number + "");
        holder.deleteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is the one captured at bind time. Every list change goes through
                // notifyDataSetChanged, which rebinds all rows, so after each reload it still
                // points at this row's entry.
                listener.onItemAction(position, true);
            }
        });
        holder.editBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemAction(position, false);
            }
        });

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // There is only one row layout, so viewType is ignored.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item, parent, false);
        return new ItemHolder(view);
    }

    /**
     * ButterKnife fills the four view fields through WhiteListAdapter$ItemHolder_ViewBinding when
     * the holder is created.
     */
    public class ItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.name)
        TextView name;

        @BindView(R.id.number)
        TextView number;

        @BindView(R.id.deleteBtn)
        ImageButton deleteBtn;

        @BindView(R.id.editBtn)
        ImageButton editBtn;

        public ItemHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void onClick(View v) {
            getAdapterPosition();
            throw null;
        }
    }

    public void setItems(List<TmWhiteList> items) {
        // clearItems already sends one notify. The second notify, after addAll, redraws the rows
        // with the new entries.
        this.clearItems();
        this.items.addAll(items);
        this.notifyDataSetChanged();
    }

    public void clearItems() {
        this.items.clear();
        this.notifyDataSetChanged();
    }

    /**
     * isDelete is true for the delete button and false for the edit button. position indexes the
     * list last passed to setItems.
     */
    public interface ItemActionListener {
        public void onItemAction(int position, boolean isDelete);
    }
}
