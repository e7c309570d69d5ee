/*
 * Lets the user report a blocked number. onCreate reads the number, category and timestamp from
 * the intent extras into a BlockHistory, shows the number and opens the category dialog at once.
 * Each dialog writes its choice into a read-only EditText and an index field, and picking a
 * category leads to the industry dialog, which leads to the type dialog. filterOptions rebuilds
 * the industry and type lists from the Realm query results for the chosen category. submitAction
 * reads the three indexes against those rebuilt lists to build the report it sends through the
 * ApiUtil REST service, and the Realm instance opened in onCreate is closed in onDestroy.
 */
package com.eldenix.hongkongjunkcalls.activity;

import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.eldenix.hongkongjunkcalls.R;
import com.eldenix.hongkongjunkcalls.model.BlockHistory;
import com.eldenix.hongkongjunkcalls.utils.ApiUtil;

import app.catalog.model.Address;
import catalog.CategoryOption;
import app.catalog.model.Contact;

import data.CallSearch;

import text.StringUtils;

import app.util2.AppUtils;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class ReportActivity extends AppCompatActivity {

    @BindView(R.id.title) TextView title;
    @BindView(R.id.toolbar_actionbar) Toolbar mActionBarToolbar;
    @BindView(R.id.cat) EditText cat;
    @BindView(R.id.number) TextView number;
    @BindView(R.id.industry) EditText industry;
    @BindView(R.id.company) TextView company;
    @BindView(R.id.type) EditText type;
    @BindView(R.id.description) TextView description;
    @BindView(R.id.consent) TextView mConsent;
    @BindView(R.id.cat_container) LinearLayout catContainer;
    @BindView(R.id.type_container) LinearLayout typeContainer;
    @BindView(R.id.industry_container) LinearLayout inContainer;

    /**
     * Set in onCreate from the LO preference, where "1" selects the English labels and any other
     * value, including the default "0", selects the other set of labels.
     */
    private boolean isEnglish;
    private BlockHistory history;
    /**
     * Positions in catOptions, industryOptions and typeOptions; the last two index the lists as
     * last rebuilt by filterOptions, so they only hold meaning against the category chosen now.
     */
    private int catIndex = 0;
    private int typeIndex = 0;
    private int industryIndex = 0;

    private Realm realm;
    /**
     * Filtered subsets of callTypes and industries, cleared and refilled in place by filterOptions
     * each time the industry or type dialog opens.
     */
    ArrayList<Address> typeOptions = new ArrayList<>();
    ArrayList<Contact> industryOptions = new ArrayList<>();
    ArrayList<CategoryOption> catOptions = new ArrayList<>();
    /**
     * Live query results loaded once in onCreate; they stay tied to realm and cannot be read once
     * onDestroy has closed it.
     */
    RealmResults<Address> callTypes;
    RealmResults<Contact> industries;

    @Override
    protected void onCreate(Bundle bundle){
        super.onCreate(bundle);
        setContentView(R.layout.activity_report);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window w = getWindow();
            w.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            w.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            w.setStatusBarColor(getResources().getColor(R.color.darkerPrimaryColor));
        }

        ButterKnife.bind(this);

        title.setText(getResources().getString(R.string.report_title));

        mActionBarToolbar.setNavigationIcon(R.drawable.ic_back);
        mActionBarToolbar.setNavigationOnClickListener(new View.OnClickListener(){
                                                          @Override
                                                          public void onClick(View view){
                                                              finish();
                                                          }
                                                      }
        );
        isEnglish = AppUtils.getStringPref(this, "LO", "0").equals("1");
        realm = Realm.getDefaultInstance();

        Bundle extras = getIntent().getExtras();
        if(extras != null){
            history = new BlockHistory();
            // These keys must match the ones the launching code puts; a missing string key gives
            // null and a missing long key gives 0.
            history.number = extras.getString("bh_number");
            history.cat = extras.getString("bh_cat");
            history.updateTime = extras.getLong("bh_ts");
        }
        Log.v("JC_DEBUG", String.format("%s  %s  %d", history.number, history.cat, history.updateTime));

        mConsent.setMovementMethod(LinkMovementMethod.getInstance());
        // filterOptions branches on these codes 1, 2 and 3, and submitAction sends them as the
        // category, so this order fixes which catIndex, from 0 to 2, maps to which code.
        catOptions.add(new CategoryOption("Ad", "廣告電話", 1));
        catOptions.add(new CategoryOption("Scam", "疑似詐騙", 2));
        catOptions.add(new CategoryOption("Company Whitelist","機構白名單",3));
        // With no key listener the three fields take no typing, so their text comes only from the
        // dialogs and stays in step with the index fields.
        cat.setKeyListener(null);
        type.setKeyListener(null);
        industry.setKeyListener(null);
        showNumber();
        // Opening the category dialog starts the chain category, then industry, then type. The
        // dialog does not read callTypes or industries, and they are loaded below before any tap can
        // run filterOptions.
        showCatDialog();
        callTypes = CallSearch.getCallTypes(realm);
        industries = CallSearch.getIndustries(realm);
    }

    @Override
    public void onResume(){
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the instance opened in onCreate, which also ends use of callTypes and industries.
        realm.close();
    }

    /**
     * Called after a successful submit; setting cat to empty also fires catChange, which clears
     * type and industry again, and no dialog is reopened.
     */
    private void clearForm(){
        number.setText("");
        description.setText("");
        company.setText("");
        cat.setText("");
        type.setText("");
        industry.setText("");
        catIndex = 0;
        industryIndex = 0;
        typeIndex = 0;
    }

    /**
     * The keyboard is only hidden when some view holds focus, since the window token comes from
     * that view.
     */
    private void hideKeyboard() {
        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    private void showNumber(){
        number.setText(history.number);
    }

    // Keeps only the types and industries whose codes fit the chosen category
    private void filterOptions() {
        typeOptions.clear();
        industryOptions.clear();
        // Each getUnit value must parse as an integer or Integer.parseInt throws
        // NumberFormatException. Example: a unit of 9 passes the code 1 test, as it is not 0, 4, 5
        // or 7, and is in the code 2 list, so it appears under both categories; a unit of 0
        // appears only under code 3.
        for (int i = 0; i < callTypes.size(); i++) {
            int unit = Integer.parseInt(callTypes.get(i).getUnit());
            if (catOptions.get(catIndex).code == 1) {
                if (unit != 0 && unit != 4 && unit != 5 && unit != 7) {
                    typeOptions.add(callTypes.get(i));
                }
            } else if (catOptions.get(catIndex).code == 2) {
                if (unit == 4 || unit == 5 || unit == 7 || unit == 9 || unit == 54) {
                    typeOptions.add(callTypes.get(i));
                }
            } else if (catOptions.get(catIndex).code == 3) {
                if (unit == 0) {
                    typeOptions.add(callTypes.get(i));
                }
            }
        }
        // Here getAvatarUrl holds the industry code as text. Example: 90 is kept for code 1 (below
        // 100 and not 92, 93 or 94) and for code 3; 92 only for code 2; exactly 100 matches none
        // of the three branches.
        for(int i = 0; i < industries.size(); i++){
            int industry = Integer.parseInt(industries.get(i).getAvatarUrl());
            if (catOptions.get(catIndex).code == 1) {
                if (industry < 100 && industry != 92 && industry != 93 && industry != 94) {
                    industryOptions.add(industries.get(i));
                }
            } else if (catOptions.get(catIndex).code == 2) {
                if (industry == 92) {
                    industryOptions.add(industries.get(i));
                }
            } else if (catOptions.get(catIndex).code == 3) {
                if (industry > 100 || industry == 90) {
                    industryOptions.add(industries.get(i));
                }
            }
        }
    }

    /**
     * The lists are rebuilt first so the names match the category chosen now; labels come from
     * getStreet when isEnglish is set and getPostalCode otherwise, in typeOptions order.
     */
    private void showTypeDialog() {
        hideKeyboard();
        filterOptions();
        String[] names = new String[typeOptions.size()];

        for (int i = 0; i < typeOptions.size(); i++) {
            names[i] = isEnglish ? typeOptions.get(i).getStreet() : typeOptions.get(i).getPostalCode();
        }
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(ReportActivity.this, R.style.AlertDialogStyle);
        alertDialogBuilder.setTitle(getResources().getString(R.string.report_type_dialog_title));
        alertDialogBuilder.setSingleChoiceItems(names, typeIndex, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The handler reads from the names array built for this dialog, so the text
                // written is the row that was tapped.
                type.setText(names[which]);
                typeIndex = which;
                dialog.dismiss();
            }
        });
        AlertDialog listDialog = alertDialogBuilder.create();
        listDialog.show();
    }

    /**
     * Unlike the other two dialogs this one skips filterOptions, since catOptions never changes
     * after onCreate.
     */
    private void showCatDialog() {
        hideKeyboard();
        String[] names = new String[catOptions.size()];
        for (int i = 0; i < catOptions.size(); i++) {
            names[i] = isEnglish ? catOptions.get(i).nameEn : catOptions.get(i).nameZh;
        }

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(ReportActivity.this, R.style.AlertDialogStyle);
        alertDialogBuilder.setTitle(getResources().getString(R.string.report_maintype_dialog_title));
        alertDialogBuilder.setSingleChoiceItems(names, catIndex, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Setting the text fires catChange, which clears industry and type before the
                // industry dialog opens; typeIndex is reset later, in the industry dialog's
                // handler.
                cat.setText(names[which]);
                catIndex = which;
                dialog.dismiss();
                // The industry list is about to be rebuilt for the new category, so the old
                // position would point at a different entry.
                industryIndex = 0;
                showIndustryDialog();
            }
        });
        AlertDialog listDialog = alertDialogBuilder.create();
        listDialog.show();
    }

    private void showIndustryDialog() {
        hideKeyboard();
        // Filtering uses the current catIndex; before any category is tapped that is 0, the code 1
        // category.
        filterOptions();
        String[] names = new String[industryOptions.size()];

        for (int i = 0; i < industryOptions.size(); i++) {
            names[i] = isEnglish ? industryOptions.get(i).getFirstName() : industryOptions.get(i).getEmail();
        }
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(ReportActivity.this, R.style.AlertDialogStyle);
        alertDialogBuilder.setTitle(getResources().getString(R.string.report_ind_dialog_title));
        alertDialogBuilder.setSingleChoiceItems(names, industryIndex, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                industry.setText(names[which]);
                industryIndex = which;
                dialog.dismiss();
                // A new industry choice starts the type pick over at the first entry, so the type
                // must be picked again.
                typeIndex = 0;
                type.setText("");
                showTypeDialog();
            }
        });
        AlertDialog listDialog = alertDialogBuilder.create();
        listDialog.show();
    }

    /**
     * The field and the row container around it open the same dialog, so a tap anywhere in the row
     * works; the type and industry rows below follow the same pattern.
     */
    @OnClick(R.id.cat)
    public void catAction(){
        showCatDialog();
    }

    @OnClick(R.id.cat_container)
    public void catContainerAction(){
        showCatDialog();
    }

    /**
     * Runs on every change to cat's text, including the one from clearForm, so type and industry
     * are emptied whenever the category text changes.
     */
    @OnTextChanged(R.id.cat)
    public void catChange(){
        type.setText("");
        industry.setText("");
    }

    @OnClick(R.id.type)
    public void typeAction(){
        showTypeDialog();
    }

    @OnClick(R.id.type_container)
    public void typeContainerAction(){
        showTypeDialog();
    }

    @OnClick(R.id.industry)
    public void indAction(){
        showIndustryDialog();
    }

    @OnClick(R.id.industry_container)
    public void indContainerAction(){
        showIndustryDialog();
    }

    @OnClick(R.id.icon)
    public void gotoManual(){
        AppUtils.openWebPage(this, "https://docs.example/reportcalls", -1);
    }

    @OnClick(R.id.submit)
    public void submitAction(){
        hideKeyboard();
        // The language preference is read again here, and this local is what the failure callback
        // captures.
        boolean isEnglish = (AppUtils.getStringPref(this, "LO", "0").equals("1"));
        // The checks run in the order number, industry, category, type and stop at the first blank
        // field with a toast in the chosen language.
        if (StringUtils.isBlank(number.getText())) {
            Toast.makeText(this, isEnglish ? "Number cannot be empty" : "請加入電話號碼", Toast.LENGTH_LONG).show();
            return;
        }

        if (StringUtils.isBlank(industry.getText())){
            Toast.makeText(this, isEnglish ? "Please select industry" : "請加入行業", Toast.LENGTH_LONG).show();
            return;
        }

        if (StringUtils.isBlank(cat.getText())){
            Toast.makeText(this, isEnglish ? "Please select category" : "請加入類別", Toast.LENGTH_LONG).show();
            return;
        }

        if (StringUtils.isBlank(type.getText())){
            Toast.makeText(this, isEnglish ? "Please select type" : "請加入類型", Toast.LENGTH_LONG).show();
            return;
        }

        // Each non-blank field was set by its dialog from these lists, so the indexes are read
        // against the lists as last rebuilt by filterOptions.
        String category = String.valueOf(catOptions.get(catIndex).code);
        String typeStr = String.valueOf(typeOptions.get(typeIndex).getUnit());
        String industryStr = String.valueOf(industryOptions.get(industryIndex).getAvatarUrl());

        // When no network is available the method returns without sending a request and without a
        // message.
        if(ApiUtil.isNetworkAvailable(this)){

            String key = "YOUR_APP_KEY";
            ApiUtil.setEndpointUrl("https://api.example/");
            ApiUtil.IReportSpammer service = ApiUtil.getRestAdapter().create(ApiUtil.IReportSpammer.class);

            Toast.makeText(ReportActivity.this, getString(R.string.report_submit), Toast.LENGTH_SHORT).show();

            // The arguments are positional: key, category code, device id, number, type code,
            // industry code, company, an empty string, description and the fixed value mi.
            service.reportCall(key, category, AppUtils.getAndroidId(ReportActivity.this), number.getText().toString(),
                    typeStr,
                    industryStr,
                    company.getText().toString(), "", description.getText().toString(), "mi",
                    new Callback<String>() {
                        @Override
                        public void success(String data, Response response) {
                            // clearForm also empties the number taken from the intent, so a second
                            // submit stops at the number check.
                            Toast.makeText(ReportActivity.this, ReportActivity.this.getResources().getString(R.string.report_succeed), Toast.LENGTH_LONG).show();
                            clearForm();
                        }

                        @Override
                        public void failure(RetrofitError error) {
                            // As in ReportFragment, the form is kept so the user can send it again.
                            Toast.makeText(ReportActivity.this, isEnglish ? "Report failed, please try again" : "報告失敗，請再試", Toast.LENGTH_LONG).show();
                        }

                    }
            );
        }
    }
}
