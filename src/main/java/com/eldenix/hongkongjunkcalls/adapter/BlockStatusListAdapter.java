/*
 * Shows one row per block status, with a title, a description, a count and a three-way toggle, and
 * writes toggle changes back to the status. The caller passes in the list and the Realm used for
 * lookups, and the adapter stores both as given. Each bind looks up a Contact by the status's
 * industryId, checks the toggle button matching the stored status character, and then adds a
 * listener that stores the new choice and calls save on the status.
 */
package com.eldenix.hongkongjunkcalls.adapter;

import data.CallSearch;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.button.MaterialButtonToggleGroup;
import com.eldenix.hongkongjunkcalls.R;
import com.eldenix.hongkongjunkcalls.model.TmBlockStatus;

import app.catalog.model.Contact;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

public class BlockStatusListAdapter extends RecyclerView.Adapter<BlockStatusListAdapter.ViewHolder> {

  /**
   * The empty list here is replaced in the constructor by the caller's list, which the adapter
   * keeps as its own.
   */
  private List<TmBlockStatus> items = new ArrayList<>();
  private Context context;
  private int languageOption;
  /**
   * Every bind uses this Realm for the contact lookup, so it must stay open for as long as rows
   * are bound.
   */
  private Realm realm;


  public BlockStatusListAdapter(Context context, int languageOption, Realm realm, List<TmBlockStatus> items) {
    this.context = context;
    this.languageOption = languageOption;
    this.realm = realm;
    this.items = items;

  }

  @Override
  public int getItemCount() {
    return items.size();
  }

  @Override
  public void onBindViewHolder(ViewHolder holder, final int position) {

    final TmBlockStatus status = items.get(position);
    // Language option 1 (English) shows the contact's first and last name fields and any other
    // shows email and title; with no match, the raw id fills both lines.
    Contact contact = CallSearch.findContact("" + status.industryId, realm);
    if( contact != null ) {
      if( languageOption != 1 ) {
        holder.title.setText(contact.getEmail());
        holder.desc.setText(contact.getTitle());
      }
      else {
        holder.title.setText(contact.getFirstName());
        holder.desc.setText(contact.getLastName());
      }
    }
    else {
      holder.title.setText(""+status.industryId);
      holder.desc.setText(""+status.industryId);
    }

    // The count is appended directly to the count string, with no separator added here.
    holder.count.setText(context.getResources().getString(R.string.count) + status.count);
    // The recycled group is cleared first, so afterwards it holds only the check set by the switch
    // below.
    holder.toggle_buttons.clearChecked();

    // Any status other than '1' or '2', including '3', shows as the right button.
    switch( status.status ) {
      case '1':
        holder.toggle_buttons.check(R.id.toggle_left);
        break;
      case '2':
        holder.toggle_buttons.check(R.id.toggle_center);
        break;
      default:
        holder.toggle_buttons.check(R.id.toggle_right);
        break;
    }

    holder.toggle_buttons.addOnButtonCheckedListener(new MaterialButtonToggleGroup.OnButtonCheckedListener() {
      @Override
      public void onButtonChecked(MaterialButtonToggleGroup materialButtonToggleGroup, int checkedId, boolean isChecked) {
        // Uncheck events are ignored, so only the newly checked button writes a value.
        if( !isChecked ) return;

        if( checkedId == R.id.toggle_left && isChecked ) {
          status.status = '1';
        } else if( checkedId == R.id.toggle_center && isChecked ) {
          status.status = '2';
        }
        else if( checkedId == R.id.toggle_right && isChecked ) {
          status.status = '3';
        }
        // save runs for any checked id, even one that matches none of the three buttons and leaves
        // status unchanged.
        status.save();
      }
    });
  }


  @Override
  public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

    final View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.block_by_category_item, null, false);
    v.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
    return new ViewHolder(v);
  }

  class ViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.desc)
    TextView desc;

    @BindView(R.id.count)
    TextView count;

    @BindView(R.id.toggle_button_layout)
    MaterialButtonToggleGroup toggle_buttons;

    public ViewHolder(View v) {
      super(v);
      ButterKnife.bind(this, v);
    }

  }

}
