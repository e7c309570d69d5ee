/*
 * Shows a form for reporting a phone number, labels it in English or Chinese from a stored
 * preference, and fills two pick-lists from Realm queries. onCreateView binds the views and opens
 * Realm. onResume registers for bus events and calls refreshUi, which relabels the form and
 * rebuilds both pick-list dialogs; language and data events call refreshUi too. Picking from a
 * dialog stores a code in industryCode or callTypeCode, and onSubmit checks the number and both
 * codes before sending the report through ApiUtil's REST service. The import button opens
 * LogActivity, whose result fills the number field.
 */
package com.eldenix.hongkongjunkcalls.fragment;

import data.CallSearch;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import app.catalog.model.Address;
import app.catalog.model.Contact;

import app.util2.AppUtils;

import event.DataReadyEvent;
import event.LanguageChangedEvent;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.material.textfield.TextInputLayout;
import com.eldenix.hongkongjunkcalls.R;
import com.eldenix.hongkongjunkcalls.activity.LogActivity;
import com.eldenix.hongkongjunkcalls.utils.ApiUtil;

import org.greenrobot.eventbus.EventBus;

import io.realm.Realm;

import org.greenrobot.eventbus.Subscribe;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import text.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class ReportFragment extends BaseFragment {
    /**
     * Request code that onActivityResult matches to recognise the result of the import screen.
     */
    private static final int IMPORT_NUMBER_CODE = 552;
    /**
     * Kept across view recreation so onCreateView can hand back the same inflated tree instead of
     * inflating again.
     */
    private View rootView;
    private Realm realm;
    @BindView(R.id.adView)
    AdView mAdView;
    @BindView(R.id.cell_number)
    EditText cellNumber;
    @BindView(R.id.situation)
    EditText situation;
    @BindView(R.id.calltypes)
    EditText callTypes;
    @BindView(R.id.industries)
    EditText industries;
    @BindView(R.id.org)
    EditText org;
    @BindView(R.id.holder)
    LinearLayout holder;
    @BindView(R.id.submit)
    Button submit;
    @BindView(R.id.cell_number_il)
    TextInputLayout cellNumberIl;
    @BindView(R.id.org_il)
    TextInputLayout orgIl;
    @BindView(R.id.situation_il)
    TextInputLayout situationIl;
    @BindView(R.id.calltypes_il)
    TextInputLayout calltypesIl;
    @BindView(R.id.industry_il)
    TextInputLayout industryIl;
    @BindView(R.id.seeAdsBtn)
    Button seeAdsBtn;
    /**
     * Codes of the current selections; null until a dialog item is picked, and reset to null when
     * a dialog is cancelled, which onSubmit treats as missing.
     */
    private String industryCode;
    private String callTypeCode;
    /**
     * Rows behind the two dialogs, replaced on each refreshUi; a dialog position indexes straight
     * into these lists.
     */
    List<Contact> industryItems = new ArrayList<>();
    List<Address> callTypeItems = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        if (rootView != null) {
            // A View may have only one parent, so the kept tree is detached from its old container
            // before it is returned for reuse.
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null)
                parent.removeView(rootView);
        } else {
            try {
                rootView = inflater.inflate(R.layout.fragment_report, container, false);
            } catch (InflateException e) {
            }
        }
        // The Realm opened here is closed in onDestroyView. Every query in refreshUi goes through it.
        realm = Realm.getDefaultInstance();
        // Must run before mAdView and holder are used, because the generated
        // ReportFragment_ViewBinding assigns every @BindView field here.
        ButterKnife.bind(this, rootView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        holder.addView(adCell, adLayoutParams);
        return rootView;

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        realm.close();
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();
        // This pairs with the register call in onResume, so bus events reach refreshUi only between
        // the two.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        EventBus.getDefault().register(this);
        AppUtils.sendScreenView(getActivity(), "Report");
        // Runs on every resume, so labels and lists pick up a language or data change made while
        // the fragment was paused.
        refreshUi();
        hideKeyboard();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Subscribe
    public void onChangeLanguage(LanguageChangedEvent event) {
        refreshUi();
    }

    @Subscribe
    public void onDataReady(DataReadyEvent event) {
        refreshUi();
    }

    private void refreshUi() {
        // English only when the "LO" preference is exactly "1"; any other value, including the
        // default "0", gives the Chinese labels.
        boolean isEn = AppUtils.getStringPref(getActivity(), "LO", "0").equals("1");
        cellNumberIl.setHint(isEn ? "Phone Number (Required)" : "電話號碼 (必須)");
        orgIl.setHint(isEn ? "Company/Organisation" : "公司/機構");
        situationIl.setHint(isEn ? "Situation" : "來電情況");
        calltypesIl.setHint(isEn ? "Type of Call (Required)" : "來電類型 (必須)");
        industryIl.setHint(isEn ? "Call Origin Category (Required)" : "行業/機構類別 (必須)");
        submit.setText(isEn ? "Submit" : "提交");
        // Labels are added in the same order as industryItems, so dialog position i names
        // industryItems.get(i). For example, with three rows in English, picking position 1 shows
        // the second row's first name and stores its avatar URL as industryCode.
        industryItems = CallSearch.getIndustries(realm);
        final List<String> list = new ArrayList<>();
        for (Contact item : industryItems) {
            if (isEn)
                list.add(item.getFirstName());
            else
                list.add(item.getEmail());
        }
        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(getActivity(), R.layout.dialog_item, list);
        AlertDialog.Builder builderSingle = new AlertDialog.Builder(getActivity(), R.style.AlertDialogStyle);
        builderSingle.setAdapter(arrayAdapter, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                industries.setText(list.get(which));
                industryCode = industryItems.get(which).getAvatarUrl();
                hideKeyboard();
            }
        });

        builderSingle.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                hideKeyboard();
                // Dismissing without a pick clears the code but leaves the field's text, so
                // onSubmit rejects the form until an item is chosen again.
                industryCode = null;

            }
        });

        final AlertDialog industryDialog = builderSingle.create();

        // TYPE_NULL keeps the soft keyboard from opening, so the field acts as a button. The focus
        // listener covers the first tap, which only moves focus; the click listener covers later
        // taps.
        industries.setInputType(InputType.TYPE_NULL);
        industries.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    hideKeyboard();
                    industryDialog.show();
                }
            }
        });
        industries.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboard();
                industryDialog.show();
            }
        });

        // Same pairing as the industry list: street or postal code is the label, and the unit of
        // the picked row becomes callTypeCode.
        callTypeItems = CallSearch.getCallTypes(realm);
        final List<String> calltypeList = new ArrayList<>();
        for (Address address : callTypeItems) {
            if (isEn)
                calltypeList.add(address.getStreet());
            else
                calltypeList.add(address.getPostalCode());
        }
        ArrayAdapter<String> callTypeAdapter = new ArrayAdapter<>(getActivity(), R.layout.dialog_item, calltypeList);
        AlertDialog.Builder callTypeBuilder = new AlertDialog.Builder(getActivity(), R.style.AlertDialogStyle);
        callTypeBuilder.setAdapter(callTypeAdapter, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                callTypes.setText(calltypeList.get(which));
                callTypeCode = callTypeItems.get(which).getUnit();
                hideKeyboard();
            }
        });
        callTypeBuilder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                hideKeyboard();
                callTypeCode = null;

            }
        });
        final AlertDialog callTypesDialog = callTypeBuilder.create();
        callTypes.setInputType(InputType.TYPE_NULL);
        callTypes.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    hideKeyboard();
                    callTypesDialog.show();
                }
            }
        });
        callTypes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboard();
                callTypesDialog.show();
            }
        });
        // The button shows only while the "DAR" preference parses to less than 2; with the default
        // "0" it is visible.
        if (Integer.parseInt(AppUtils.getStringPref(getActivity(), "DAR", "0")) < 2)
            seeAdsBtn.setVisibility(View.VISIBLE);
        else
            seeAdsBtn.setVisibility(View.GONE);
        seeAdsBtn.setText(isEn ? "Support us! Press to watch an ads. now(Receive 3 auto updates each time)" :
                "按此觀看廣告(每次成功收看可換取三個自動更新)");


    }

    @OnClick(R.id.imporBtn)
    void onImport() {
        Intent intent = new Intent(getActivity(), LogActivity.class);
        // The result comes back to onActivityResult under IMPORT_NUMBER_CODE.
        startActivityForResult(intent, IMPORT_NUMBER_CODE);
    }

    @OnClick(R.id.submit)
    void onSubmit() {
        hideKeyboard();
        // The checks and the request of ReportActivity's submit; this form has no category.
        boolean isEn = AppUtils.getStringPref(getActivity(), "LO", "0").equals("1");
        // Checks run in order and stop at the first failure with a toast, so the user sees one
        // problem at a time.
        if (StringUtils.isBlank(cellNumber.getText())) {
            Toast.makeText(getActivity(), isEn ? "Number cannot be empty" : "請加入電話號碼", Toast.LENGTH_LONG).show();
            return;
        }
        if (industryCode == null) {
            Toast.makeText(getActivity(), isEn ? "Please select industry" : "請加入行業", Toast.LENGTH_LONG).show();
            return;
        }
        if (callTypeCode == null) {
            Toast.makeText(getActivity(), isEn ? "Please select type" : "請加入類型", Toast.LENGTH_LONG).show();
            return;
        }
        // Without a network the method ends here, sending nothing and showing no message.
        if (ApiUtil.isNetworkAvailable(getActivity())) {
            ApiUtil.setEndpointUrl("https://api.example/");
            ApiUtil.IReportSpammer service = ApiUtil.getRestAdapter().create(ApiUtil.IReportSpammer.class);
            Toast.makeText(getActivity(), getString(R.string.report_submit), Toast.LENGTH_SHORT).show();
            // Org and situation are optional and sent as typed, possibly empty; the number and the
            // two codes are the values the checks above required.
            service.reportCall("YOUR_APP_KEY", "", AppUtils.getAndroidId(getActivity()), cellNumber.getText().toString(),
                    callTypeCode, industryCode, org.getText().toString(), "", situation.getText().toString(), "mi",
                    new Callback<String>() {
                        @Override
                        public void success(String data, Response response) {
                            // Clears the free-text fields but keeps both selections and their
                            // codes, so the next report of the same kind needs only a new number.
                            Toast.makeText(getActivity(), getString(R.string.report_succeed), Toast.LENGTH_LONG).show();
                            cellNumber.setText("");
                            org.setText("");
                            situation.setText("");
                        }

                        @Override
                        public void failure(RetrofitError error) {
                            // The fields are left as they were, so the user can resend the report
                            // unchanged.
                            Toast.makeText(getActivity(), isEn ? "Report failed, please try again" : "報告失敗，請再試", Toast.LENGTH_LONG).show();
                        }
                    });
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Only the import request is handled; other request codes fall through. A result other
        // than OK, as when the user backs out, leaves the field unchanged.
        switch (requestCode) {

            case IMPORT_NUMBER_CODE:
                if (resultCode == Activity.RESULT_OK) {
                    String number = data.getStringExtra("result");
                    cellNumber.setText(number);
                }
                break;
        }
    }
    @OnClick(R.id.seeAdsBtn)
    public void showAds() {

    }
}
