/*
 * Lists call-log entries as rows showing the caller, the call type and the call date, each with a
 * delete button. Callers supply data through replaceItems or clearItems, which change the
 * adapter's own list and redraw every row. onBindViewHolder then maps one TmCallLog onto an
 * ItemHolder's views. A delete tap passes the entry's pnumber, as a string, to the CallLogListener
 * given to the constructor.
 */
package com.eldenix.hongkongjunkcalls.adapter;

import android.content.Context;
import android.provider.CallLog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.eldenix.hongkongjunkcalls.R;
import com.eldenix.hongkongjunkcalls.model.TmCallLog;

import app.util2.AppUtils;

import text.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class LogListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private LayoutInflater inflater;
    private CallLogListener listener;

    /**
     * Owned by the adapter: replaceItems copies element references into it, so later changes to
     * the caller's list do not show here.
     */
    private ArrayList<TmCallLog> items = new ArrayList<>();

    private boolean selectionMode = false;

    public LogListAdapter(Context context, CallLogListener listener) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.listener = listener;
    }


    /**
     * Item ids equal positions, so an id names a slot rather than a particular call entry.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    public class ItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.name)
        TextView name;

        @BindView(R.id.number)
        TextView number;

        @BindView(R.id.call_type)
        TextView callType;

        @BindView(R.id.deleteBtn)
        ImageButton deleteBtn;

        public ItemHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);

        }

        // Never registered as a click listener; always fails when invoked
        @Override
        public void onClick(View view) {
            getAdapterPosition();
            throw null;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Inflating against the parent without attaching gives the row layout params that suit the
        // RecyclerView.
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.log_item, viewGroup, false);
        return new ItemHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {

        // The language preference is read on every bind, so a change takes effect on the next
        // redraw without building a new adapter.
        boolean english = AppUtils.getStringPref(context, "LO", "0").equals("1");

        final TmCallLog call = items.get(position);

        final ItemHolder holder = (ItemHolder) viewHolder;

        String displayName = "";
        // An empty pnumber or the value "-2" shows a fixed no-caller-ID label in the chosen
        // language instead of the number.
        String callerId = call.pnumber;
        if (StringUtils.isEmpty(callerId) || callerId.equals("-2"))
            displayName = english?"No Caller ID":"無顯示來電";
        else {
            displayName = callerId;
        }

        holder.name.setText(displayName);


        holder.callType.setVisibility(View.VISIBLE);
        // OUTGOING_TYPE and MISSED_TYPE get their own strings; every other call type, such as
        // rejected or blocked calls, is labelled as incoming.
        switch (call.typ) {
            case CallLog.Calls.OUTGOING_TYPE:
                holder.callType.setText(context.getResources().getString(R.string.cl_outgoing_call));
                break;
            case CallLog.Calls.MISSED_TYPE:
                holder.callType.setText(context.getResources().getString(R.string.cl_missed_call));
                break;

            default:
                holder.callType.setText(context.getResources().getString(R.string.cl_incoming_call));
                break;
        }

        // The number view shows calldate, turned into text by string concatenation.
        holder.number.setText("" + call.calldate);

        // The listener captures this row's TmCallLog. Concatenating with "" turns a null pnumber
        // into the text "null".
        holder.deleteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onDeleteClick(call.pnumber+"");
            }
        });
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    /**
     * The list must be non-null. Clearing first makes this a full replacement, and both steps call
     * notifyDataSetChanged, so every row is redrawn.
     */
    public void replaceItems(final List<TmCallLog> list) {
        clearItems();

        items.addAll(list);
        notifyDataSetChanged();

    }

    public void clearItems() {
        items.clear();
        notifyDataSetChanged();
    }

    public interface CallLogListener {
        void onDeleteClick(String number);
    }

}
