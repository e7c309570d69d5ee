/*
 * Lists call-log entries as rows with a number, a time, a call-type icon and report and search
 * buttons. Each bind resets the row, chooses the number text and button visibility, and formats
 * the time according to how recent the call is, in the language set by the LO preference. For
 * blocked calls it looks up a Product and then an Address in the default Realm to fill a label.
 * Button taps go to the CallLogListener, except that search opens a web page directly when the
 * hkjunkcall_consent_bypass preference is ON.
 */
package com.eldenix.hongkongjunkcalls.adapter;

import data.CallSearch;

import android.content.Context;
import android.provider.CallLog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.eldenix.hongkongjunkcalls.R;
import com.eldenix.hongkongjunkcalls.model.TmCallLog;

import app.catalog.model.Address;
import app.catalog.model.Product;

import app.util2.AppUtils;

import text.StringUtils;

import io.realm.Realm;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class BlockHistoryListAdapter extends RecyclerView.Adapter<BlockHistoryListAdapter.ViewHolder> {

    /**
     * Rewritten on every bind from the LO preference, then read when the blocked-call label is
     * chosen later in the same bind.
     */
    private boolean english = false;
    private List<TmCallLog> items = new ArrayList<>();
    private CallLogListener listener;
    private Context context;

    public void setItems(List<TmCallLog> items) {
        // The adapter keeps its own list and copies the entries into it, rather than storing the
        // caller's list.
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public BlockHistoryListAdapter(Context ctx, CallLogListener listener) {
        this.listener = listener;
        this.context = ctx;
        AppUtils.applyLocale(ctx);
    }

    @Override
    public void onBindViewHolder(BlockHistoryListAdapter.ViewHolder holder, final int position) {

        // A recycled row may carry state from another entry, so the second icon, the label and
        // both button texts are reset before anything else is set.
        holder.icon2.setVisibility(View.GONE);
        holder.callType.setVisibility(View.INVISIBLE);
        holder.search_btn.setText(context.getResources().getString(R.string.cl_search));
        holder.report_btn.setText(context.getResources().getString(R.string.cl_report));

        // A null or empty number shows the unknown-caller text and hides both buttons, since there
        // is no number to search or report.
        if( items.get(position).pnumber != null && !items.get(position).pnumber.isEmpty() ) {
            holder.number.setText(items.get(position).pnumber);
            holder.search_btn.setVisibility(View.VISIBLE);
            holder.report_btn.setVisibility(View.VISIBLE);
        }
        else {
            holder.number.setText(context.getResources().getString(R.string.cl_unknown_caller_id));
            holder.search_btn.setVisibility(View.GONE);
            holder.report_btn.setVisibility(View.GONE);
        }

        Locale locale = null;
        // An LO value of 1 selects English; any other value, including the default 0, selects Hong
        // Kong Chinese.
        if( AppUtils.getStringPref(context,"LO", "0").equals("1") ) {
            this.english = true;
            locale = new Locale("en");
        }
        else {
            this.english = false;
            locale = new Locale("zh", "HK");
        }

        Date date = items.get(position).calldate;
        // The tests run in order and the first that holds picks the pattern: time of day only,
        // weekday plus time, or day/month/year plus time. In each pattern, a is the AM/PM marker
        // and hh is the 12-hour hour, so a call at 14:30 matching the first test shows as PM 02:30
        // in English.
        if( AppUtils.isSameDay(date) ) {
            DateFormat d = new SimpleDateFormat("a hh:mm", locale);
            holder.ts.setText(d.format(date));
        }
        else if( AppUtils.isSameWeek(date)) {
            DateFormat d = new SimpleDateFormat("EEE a hh:mm", locale);
            holder.ts.setText(d.format(date));
        }
        else {
            DateFormat d = new SimpleDateFormat("dd/MM/yyyy a hh:mm", locale);
            holder.ts.setText(d.format(date));
        }
        String callType;
        // Every unknown value is shown as incoming.
        switch (items.get(position).typ) {
            case CallLog.Calls.OUTGOING_TYPE:
                callType = context.getResources().getString(R.string.cl_outgoing_call);
                holder.icon1.setImageDrawable(context.getResources().getDrawable(android.R.drawable.sym_call_outgoing));
                break;
            case CallLog.Calls.MISSED_TYPE:
                callType = context.getResources().getString(R.string.cl_missed_call);
                holder.icon1.setImageDrawable(context.getResources().getDrawable(android.R.drawable.sym_call_missed));
                break;
            case CallLog.Calls.INCOMING_TYPE:
            default:
                holder.icon1.setImageDrawable(context.getResources().getDrawable(android.R.drawable.sym_call_incoming));
                callType = context.getResources().getString(R.string.cl_incoming_call);
                break;
        }

        // The number is looked up as a Product, with the HCC preference (default 852) as the third
        // argument, and that product's getPrice value is then looked up as an Address. The label
        // appears only when both lookups match, showing getStreet in English and getPostalCode
        // otherwise. Concatenating with "" turns a null number into the text null rather than
        // failing.
        if( items.get(position).isBlocked ) {
            Realm realm = Realm.getDefaultInstance();
            Product p = CallSearch.findProduct("" + items.get(position).pnumber, realm, AppUtils.getStringPref(context, "HCC", "852"));
            if( p != null ) {
                Address a = CallSearch.findAddress("" + p.getPrice(), realm);
                if( a != null ) {
                    holder.callType.setVisibility(View.VISIBLE);
                    holder.callType.setText(english ? a.getStreet() : a.getPostalCode());
                }
            }
            // The Realm instance is opened for this one bind and closed once both lookups are
            // done.
            realm.close();
            // Blocked rows replace the call-type icon set above with the red block icon and show
            // the stored blocked name instead of the call-type text.
            holder.icon1.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_block_red));
            holder.name.setText(items.get(position).blockedName);
        }
        else {
            holder.name.setText(callType);
        }

        // Listeners are replaced on each bind and read the entry at the position captured by this
        // bind when tapped.
        holder.report_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onReportClick(items.get(position));
            }
        });
        holder.search_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With the consent step bypassed, open the lookup page directly
                String consentBypass = AppUtils.getStringPref(context, "hkjunkcall_consent_bypass", "OFF");
                // Only the exact text ON opens the page; the default OFF and any other value fall
                // through to onSearchClick.
                if( StringUtils.areEqual(consentBypass, "ON") ) {
                    AppUtils.openWebPage(view.getContext(), "https://numberlookup.example/?ft=" + items.get(position).pnumber,-1);
                }
                else {
                    listener.onSearchClick(items.get(position));
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public BlockHistoryListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with no parent, so the layout params are set by hand to full width and content
        // height.
        final View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_block_history_row, null, false);
        v.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
        return new ViewHolder(v);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.container)
        RelativeLayout container;

        @BindView(R.id.name)
        TextView name;

        @BindView(R.id.number)
        TextView number;

        @BindView(R.id.ts)
        TextView ts;

        @BindView(R.id.icon1)
        ImageView icon1;

        @BindView(R.id.icon2)
        ImageView icon2;

        @BindView(R.id.report_btn)
        Button report_btn;

        @BindView(R.id.search_btn)
        Button search_btn;

        @BindView(R.id.callType)
        TextView callType;

        public ViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);

        }
    }

    /**
     * Both methods receive the tapped row's TmCallLog; onSearchClick is skipped while the bypass
     * preference is ON.
     */
    public interface CallLogListener {
        void onSearchClick(TmCallLog callLog);

        void onReportClick(TmCallLog callLog);
    }
}
