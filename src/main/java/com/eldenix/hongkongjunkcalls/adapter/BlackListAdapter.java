/*
 * Shows blacklist entries in a RecyclerView, each row with a name, a number and delete and edit
 * buttons. setItems replaces the adapter's own list with the given entries and redraws. Each bind
 * fills one row and sends both button taps to the ItemActionListener with the row position and a
 * flag that tells delete from edit. Holders bind their views through ButterKnife when they are
 * created.
 */
package com.eldenix.hongkongjunkcalls.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.eldenix.hongkongjunkcalls.R;
import com.eldenix.hongkongjunkcalls.model.TmBlackList;

import java.util.ArrayList;
import java.util.List;

public class BlackListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Filled only by setItems, which adds the given entries to this list, and emptied by
     * clearItems; binding reads it by position.
     */
    private ArrayList<TmBlackList> items = new ArrayList<>();
    private Context context;
    private LayoutInflater inflater;
    private boolean initialized = false;
    private ItemActionListener listener;

    public BlackListAdapter(Context context, ItemActionListener listener) {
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
        // Ids are the positions themselves, so an id names a slot in the list rather than a
        // particular entry.
        return position;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, final int position) {

        TmBlackList data = items.get(position);
        ItemHolder holder = (ItemHolder) viewHolder;
        // A flag of 1 marks a prefix entry, whose number is put through the blacklist_prefix_str
        // format string; any other value shows the number as stored.
        if( data.isPrefixWildcard == 1 ) {
            holder.number.setText(String.format(context.getResources().getString(R.string.blacklist_prefix_str), data.number));
        }
        else {
            holder.number.setText(data.number);
        }
        holder.name.setText(data.name);
        // Each bind sets new listeners that replace those from the row's previous binding, and
        // they report the position this bind was given, with true for delete.
        holder.deleteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onItemAction(position, true);
            }
        });

        holder.editBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // False tells the listener that the edit button, not the delete button, was
                // tapped.
                listener.onItemAction(position, false);
            }
        });

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // The parent supplies layout params, but attachToRoot is false because RecyclerView
        // attaches the row itself.
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_item, viewGroup, false);
        return new ItemHolder(v);
    }

    public interface ItemActionListener {
        /**
         * position is an adapter position; delete is true from the delete button and false from the
         * edit button.
         */
        void onItemAction(int position, boolean delete);
    }

    public class ItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.name)
        TextView name;

        @BindView(R.id.number)
        TextView number;

        @BindView(R.id.deleteBtn)
        ImageButton deleteBtn;

        @BindView(R.id.editBtn)
        ImageButton editBtn;

        public ItemHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }

        @Override
        public void onClick(View view) {
            getAdapterPosition();
            throw null;
        }
    }

    public void setItems(List<TmBlackList> items) {
        // clearItems empties the list and notifies first, so the list ends up holding exactly the
        // given entries; the second notify then redraws with them.
        clearItems();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public void clearItems() {
        items.clear();
        notifyDataSetChanged();
    }


}
