/*
 * Shows search results as rows, with a bottom-sheet report entry and a web lookup link. Each Box's
 * count field acts as the view type. 90004 is a record row whose value is a Product: it shows the
 * title and sku and a contact name looked up in Realm. 90005 is a no-result row whose button opens
 * phone-lookup.example with the search text. A string preference chooses English or Chinese text
 * on every bind. setItems and clearItems replace the whole list and redraw it.
 */
package com.eldenix.hongkongjunkcalls.adapter;

import data.CallSearch;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.eldenix.hongkongjunkcalls.R;

import app.catalog.model.Box;
import app.catalog.model.Contact;
import app.catalog.model.Product;

import app.util2.AppUtils;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

public class SearchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The adapter owns this list. setItems copies the given elements into it, so later changes to
     * the caller's list are not shown until setItems is called again.
     */
    private ArrayList<Box> items = new ArrayList<>();
    private boolean showHeader = false;

    private Context context;
    private SearchListener listener;
    private LayoutInflater inflater;

    public SearchAdapter(Context context, SearchListener listener) {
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
        // The id is just the position, so an item's id changes when rows before it are added or
        // removed.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // onCreateViewHolder and onBindViewHolder branch on the same two count values: 90004 for a
        // record row and 90005 for a no-result row.
        return items.get(position).count;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder baseHolder, final int position) {
        // English text is used only when preference LO is exactly "1". The default "0", or any
        // other value, gives the Chinese text.
        final boolean isEng = AppUtils.getStringPref(context, "LO", "0").equals("1");
        // Each bind builds its own bottom sheet. Only a record row's card click shows it, and its
        // report entry opens the lookup page for that row.
        final com.google.android.material.bottomsheet.BottomSheetDialog dialog = new com.google.android.material.bottomsheet.BottomSheetDialog(context);
        dialog.setContentView(R.layout.bottomsheet_show_report_history);
        LinearLayout linearShowReport = dialog.findViewById(R.id.linear_show_report);
        if (items.get(position).count == 90005) {
            final NoResultHolder holder = (NoResultHolder) baseHolder;
            final Box boxItem = items.get(position);

            holder.redirectText.setText(isEng ? "No Matching Record" : "沒有記錄符合您的搜尋");
            holder.redirectBtn.setText(isEng ? "Click to search on phone-lookup.example" : "按此搜尋 phone-lookup.example 網站");
            holder.redirectBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // On a no-result row, value holds the search text, and it is appended to the
                    // query URL-encoded.
                    AppUtils.openWebPage(v.getContext(), "https://phone-lookup.example/?ft=" + Uri.encode((String) boxItem.value), -1);
                }
            });
        } else if (items.get(position).count == 90004) {
            final Box item = items.get(position);
            final ItemHolder holder = (ItemHolder) baseHolder;
            // The Realm instance is open only for this lookup. The contact's fields are read into
            // the name text before realm.close() below.
            Realm realm = Realm.getDefaultInstance();
            // The contact key is the product's weight, made into a string by concatenation with
            // "".
            Contact contact = CallSearch.findContact(((Product) item.value).getWeight() + "", realm);
            // The number line is the number_with_cat string resource, formatted with the product's
            // title and then its sku.
            holder.number.setText(context.getString(R.string.number_with_cat, ((Product) item.value).getTitle(), ((Product) item.value).getSku()));
            // With no contact the name falls back to the sku. Otherwise English shows first name,
            // then last name, and Chinese shows email, then title, each pair joined by ", ".
            holder.name.setText((contact == null) ? ((Product) item.value).getSku() :
                    (isEng ? "" + contact.getFirstName() + ", " + contact.getLastName() : contact.getEmail() + ", " + contact.getTitle()));
            realm.close();
            holder.cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.show();
                    // The report entry's listener is set again on each card click and replaces the
                    // earlier one, so it always opens the page for this row's product title.
                    linearShowReport.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                            AppUtils.openUrl(context, "https://phone-lookup.example/?ft=" + ((Product) item.value).getTitle());
                        }
                    });
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only view types 90004 and 90005 create a holder. Any other count leaves it null.
        RecyclerView.ViewHolder holder = null;
        if (viewType == 90004) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.search_item, parent, false);
            holder = new ItemHolder(view);
        } else if (viewType == 90005) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.search_noresult, parent, false);
            NoResultHolder noResultHolder = new NoResultHolder(view);
            holder = noResultHolder;
            // This holder has no ButterKnife binding, so its two views are found by hand right
            // after it is created.
            noResultHolder.redirectText = view.findViewById(R.id.redirectText);
            noResultHolder.redirectBtn = view.findViewById(R.id.redirectBtn);
        }
        return holder;
    }

    /**
     * A row shown when a search has no match. onCreateViewHolder fills its text and button fields,
     * and onBindViewHolder sets their content.
     */
    public class NoResultHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView redirectText;
        Button redirectBtn;

        public NoResultHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void onClick(View v) {
            getAdapterPosition();
            throw null;
        }
    }

    /**
     * A row for a matching record. ButterKnife.bind fills its three views through
     * SearchAdapter$ItemHolder_ViewBinding.
     */
    public class ItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.name)
        TextView name;

        @BindView(R.id.number)
        TextView number;

        @BindView(R.id.card_view)
        CardView cardView;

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

    /**
     * Replaces all rows with the given ones and redraws every row. An empty list leaves the
     * adapter empty, as clearItems does.
     */
    public void setItems(List<Box> items) {
        this.items.clear();
        this.items.addAll(items);
        this.notifyDataSetChanged();
    }

    public void clearItems() {
        this.items.clear();
        this.notifyDataSetChanged();
    }

    public interface SearchListener {

    }
}
