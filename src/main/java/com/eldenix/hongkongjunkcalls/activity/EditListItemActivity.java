/*
 * Dialog-style screen for adding or editing a black list or white list entry. onCreate applies the
 * language preference, binds the views, reads the record id, list type and mode from the intent
 * extras, and shapes the form for that mode: manual entry, picking a number from the call log
 * through LogActivity, adding a black list prefix, or editing a stored record. add checks the name
 * and number for the current mode, then either saves a new TmBlackList or TmWhiteList or updates
 * the one found by recordId, and closes the screen. In prefix mode, a text watcher and a country
 * listener keep the explanation text in step with the number being built.
 */
package com.eldenix.hongkongjunkcalls.activity;

import data.CallDbHelper;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.util2.AppUtils;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hbb20.CountryCodePicker;
import com.eldenix.hongkongjunkcalls.R;
import com.eldenix.hongkongjunkcalls.model.TmBlackList;
import com.eldenix.hongkongjunkcalls.model.TmWhiteList;

import text.StringUtils;

import java.util.Locale;

public class EditListItemActivity extends AppCompatActivity {

    @BindView(R.id.dialog_title)
    TextView dialog_title;

    @BindView(R.id.callerText)
    EditText callerText;

    @BindView(R.id.callerNumber)
    LinearLayout callerNumber;

    @BindView(R.id.phone)
    EditText phone;

    @BindView(R.id.ccp)
    CountryCodePicker ccp;

    @BindView(R.id.history_lookup)
    RelativeLayout historyLayout;

    @BindView(R.id.callerNumber_textview)
    TextView callerNumberTextView;

    @BindView(R.id.prefix_section)
    LinearLayout prefixSection;

    @BindView(R.id.prefix_explain)
    TextView prefixExplain;

    @BindView(R.id.submit)
    Button submit;

    @BindView(R.id.cancel)
    Button cancel;

    /**
     * Record to edit in mode 3, taken from the "id" extra; 0 when the extra is absent.
     */
    private Long recordId = 0l;
    private int listType = 0;  // 0 = black list, 1 = white list
    /**
     * 0 manual entry, 1 pick from call log, 2 black list prefix, 3 edit; taken from the "mode"
     * extra, 0 when absent.
     */
    private int mode = 0;

    /**
     * Set for mode 2, and when editing a black list entry marked as a prefix wildcard; it relaxes
     * number checks and turns on the prefix watchers.
     */
    private boolean prefixMode = false;


    /**
     * True when the "LO" preference equals "1".
     */
    private boolean englishMode;


    @OnClick({R.id.history_lookup})
    void importClick(){
        openCallLogImport();
    }


    private void openCallLogImport(){
        // Closes the soft keyboard first so it does not stay over the call log screen; the request
        // code must match the one checked in onActivityResult.
        hideKeyboard();
        Intent i = new Intent(this, LogActivity.class);
        startActivityForResult(i, 552);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data){
        super.onActivityResult(requestCode, resultCode, data);

        // Only an OK result fills callerNumberTextView; a cancelled pick leaves it unchanged, so
        // add rejects an empty number in mode 1.
        if(requestCode == 552){
           if(resultCode == RESULT_OK){
               // The picked number arrives in the "result" extra; focus then moves to the name
               // field so the name can be typed next.
               String ph = data.getStringExtra("result");
               callerNumberTextView.setText(ph);
               callerText.requestFocus();
           }
        }
    }


    protected void hideKeyboard() {
        View view = this.getCurrentFocus();
        // With nothing focused there is no window token to close the keyboard from, so nothing is
        // done.
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }


    @OnClick({R.id.cancel})
    void close(){
        finish();
    }



    @OnClick({R.id.submit})
    void add(){

        // A name is required in every mode.
        if(StringUtils.isEmpty(callerText.getText().toString())){
            Toast.makeText(this, this.getResources().getString(R.string.empty_name_error),Toast.LENGTH_LONG).show();
            return;
        }


        // Mode 1 needs a number from the call log, and modes 0 and 3 need typed digits unless in
        // prefix mode. Prefix mode may leave the digits empty, so a bare country code becomes the
        // prefix.
        if((StringUtils.isEmpty(phone.getText().toString()) && !prefixMode && this.mode != 1)
                || ((this.mode == 1) && StringUtils.isEmpty(callerNumberTextView.getText().toString()))){
            Toast.makeText(this,this.getResources().getString(R.string.empty_number_error),Toast.LENGTH_LONG).show();
            return;
        }

        // Check valid phone based on phone
        if(((this.mode == 0) || (this.mode == 3)) && (!this.prefixMode) && (!ccp.isValidFullNumber())){
            Toast.makeText(this,"Invalid phone number",Toast.LENGTH_LONG).show();
            return;
        }


        if(this.mode != 3) {
            // Home country code used to complete call log numbers; it defaults to "852".
            String homeCountryCode = AppUtils.getStringPref(this, "HCC", "852");
            // Create new record
            if (this.listType == 0) {  // Black list
                TmBlackList tm = new TmBlackList();
                tm.name = callerText.getText().toString();
                if (this.mode == 2) {  //Prefix
                    // The wildcard flag marks this number as a prefix rather than an exact number.
                    tm.number = ccp.getFullNumberWithPlus();
                    tm.isPrefixWildcard = 1;
                } else if (this.mode == 0) {
                    tm.number = ccp.getFullNumberWithPlus();
                } else {                  // from log
                    String rawNumber = callerNumberTextView.getText().toString();
                    // If already a "+" number then use as it is
                    if(rawNumber.startsWith("+") || rawNumber.startsWith(homeCountryCode)) {
                        tm.number = callerNumberTextView.getText().toString();
                    } else {
                        tm.number = "+" + homeCountryCode + callerNumberTextView.getText().toString();
                    }
                }
                tm.save();
            } else {
                TmWhiteList tm = new TmWhiteList();
                tm.name = callerText.getText().toString();
                // For the white list, only mode 0 reads the picker; every other mode takes the
                // number from callerNumberTextView.
                if (this.mode == 0) {
                    tm.number = ccp.getFullNumberWithPlus();
                } else {                  // from log
                    String rawNumber = callerNumberTextView.getText().toString();
                    if(rawNumber.startsWith("+") || rawNumber.startsWith(homeCountryCode)) {
                        tm.number = callerNumberTextView.getText().toString();
                    } else {
                        tm.number = "+" + homeCountryCode + callerNumberTextView.getText().toString();
                    }
                }
                tm.save();
            }
        } else {
            ///// Update existing record
            if(this.listType == 0){ // Black list

                // When no record matches recordId nothing is saved, yet the screen still closes
                // below.
                TmBlackList tb = CallDbHelper.findBlackList(this.recordId);
                if(tb != null){
                    tb.name = callerText.getText().toString();
                    // The number is rebuilt from the picker, while the black list entry's wildcard
                    // flag keeps its stored value.
                    tb.number = ccp.getFullNumberWithPlus();
                    tb.save();
                }
            } else {
                TmWhiteList tw = CallDbHelper.findWhiteList(this.recordId);
                if(tw != null){
                    tw.name = callerText.getText().toString();
                    tw.number = ccp.getFullNumberWithPlus();
                    tw.save();
                }

            }
        }

        this.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Check Language
        String lang_setting = AppUtils.getStringPref(this, "LO", "0");

        Locale myLocale;
        if (lang_setting.equals("1")){
            this.englishMode = true;
            myLocale = new Locale("en");
        } else {
            this.englishMode = false;
            myLocale = new Locale("zh", "HK");
        }
        Locale.setDefault(myLocale);
        Configuration config = new Configuration();
        config.locale = myLocale;
        getResources().updateConfiguration(config, getResources().getDisplayMetrics());


        setContentView(R.layout.activity_edit_list_item);
        ButterKnife.bind(this);

        // The transparent background makes the activity look like a dialog; the flags let it show
        // over the lock screen and wake the display.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
            | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);

        // Links the phone field to the picker, so isValidFullNumber and getFullNumberWithPlus
        // combine the chosen country code with the typed digits.
        ccp.registerCarrierNumberEditText(phone);

        Bundle extras = getIntent().getExtras();

        // Without extras the defaults stay in place: a new black list entry by manual input.
        if(!(extras == null || extras.isEmpty())){
            recordId = extras.getLong("id", 0l);
            listType = extras.getInt("type",0);
            this.mode = extras.getInt("mode", 0);
        }


        if((this.mode == 0) || (this.mode == 1)){  // Using mode 0 (new entry) or 1 (Select from log)
            prefixSection.setVisibility(View.GONE);

            if(this.listType == 0){
                dialog_title.setText(this.getResources().getString(R.string.new_blacklist));
            } else {
                dialog_title.setText(this.getResources().getString(R.string.new_whitelist));
            }

        } else if(this.mode == 2){  // Using mode 2 (Add by prefix)
            historyLayout.setVisibility(View.GONE);
            this.prefixMode = true;
            dialog_title.setText(this.getResources().getString(R.string.new_blacklist_prefix));

            // Explains the prefix at first as just the picker's default country code, since no
            // digits have been typed yet.
            prefixExplain.setText(String.format(this.getResources().getString(R.string.blacklist_prefix_explain), ccp.getDefaultCountryCodeWithPlus()));


        } else if(this.mode == 3){ //  Using mode 3 (Edit)
            historyLayout.setVisibility(View.GONE);
            if(this.listType == 0){  // Blacklist

                // Loads the stored name and number into the form; setFullNumber splits the number
                // back into a country and digits.
                TmBlackList tmBlackList = CallDbHelper.findBlackList(this.recordId);
                callerText.setText(tmBlackList.name);
                ccp.setFullNumber(tmBlackList.number);
                // A zero flag means an exact number, so the prefix section is hidden; otherwise
                // prefix mode is turned on and the section explains the stored prefix.
                if(tmBlackList.isPrefixWildcard == 0){
                    prefixSection.setVisibility(View.GONE);
                    dialog_title.setText(this.getResources().getString(R.string.edit_blacklist));
                } else { // Prefix
                    this.prefixMode = true;
                    prefixExplain.setText(String.format(this.getResources().getString(R.string.blacklist_prefix_explain), tmBlackList.number));
                    dialog_title.setText(this.getResources().getString(R.string.edit_blacklist_prefix));
                }

            } else {  // Whitelist
                prefixExplain.setVisibility(View.GONE);
                dialog_title.setText(this.getResources().getString(R.string.edit_whitelist));
                TmWhiteList tmWhiteList = CallDbHelper.findWhiteList(this.recordId);
                callerText.setText(tmWhiteList.name);
                ccp.setFullNumber(tmWhiteList.number);
            }
        }

        // Mode 1 hides manual number entry and opens the call log right away; every other mode
        // hides the call log row.
        if(this.mode == 1){

            callerNumber.setVisibility(View.GONE);
            openCallLogImport();
        } else {
            historyLayout.setVisibility(View.GONE);
        }


        // Only prefix mode refreshes the explanation, both when the digits change and when another
        // country is picked.
        if(this.prefixMode){
            phone.addTextChangedListener(new PrefixWatcher());

            ccp.setOnCountryChangeListener(new CountryCodePicker.OnCountryChangeListener() {
                @Override
                public void onCountrySelected() {
                    String code = ccp.getFullNumberWithPlus();
                    prefixExplain.setText(String.format(EditListItemActivity.this.getResources().getString(R.string.blacklist_prefix_explain), code));
                }
            });
        }

    }


    /**
     * Rebuilds the prefix explanation from the picker's full number after each edit of the phone
     * field.
     */
    public class PrefixWatcher implements TextWatcher
    {
        @Override
        public final void afterTextChanged(Editable editable)
        {

        }
        @Override
        public final void beforeTextChanged(CharSequence text, int start, int count, int after) {}
        @Override
        public final void onTextChanged(CharSequence text, int start, int before, int count) {

            // Formats the picker's current full number into the explanation string each time the
            // text changes.
            String code = ccp.getFullNumberWithPlus();
            prefixExplain.setText(String.format(getResources().getString(R.string.blacklist_prefix_explain), code));

        }
    }
}
