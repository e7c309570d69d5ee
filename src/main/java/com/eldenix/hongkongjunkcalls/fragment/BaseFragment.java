/*
 * Base fragment that hides the soft keyboard each time it resumes and prepares an ad card with its
 * layout parameters and margins when it is attached. It also declares three ad name strings and
 * optional banner and ad button fields, which BaseFragment_ViewBinding fills when those ids are in
 * the layout. The remaining lifecycle overrides only call through to the superclass.
 */
package com.eldenix.hongkongjunkcalls.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.eldenix.hongkongjunkcalls.R;

import util.DpUtils;

public class BaseFragment extends Fragment {
    protected String fullScreenAdName = "HK Junk Call Android Full Screen";
    protected String bannerAdName = "HK Junk Call Android Banner";
    protected String nativeAdName = "HK Junk Call Android Native";

    @Nullable
    @BindView(R.id.banner)
    FrameLayout bannerHolder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Nullable
    @BindView(R.id.seeAdsBtn)
    Button seeAdsBtn;

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        hideKeyboard();
    }

    protected void hideKeyboard() {
        // An attached activity is required here, as in onResume. When no view has focus there is
        // no window token, so nothing is hidden.
        View view = getActivity().getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /*******ADS********/
    protected CardView adCell;
    protected LinearLayout.LayoutParams adLayoutParams;
    protected int adMargin;

    @Override
    public void onAttach(Activity activity) {
        // The ad card is inflated with no parent, so it has no layout params of its own.
        // adLayoutParams give it match-parent width, wrap-content height and equal margins.
        adCell = (CardView) LayoutInflater.from(getActivity()).inflate(R.layout.ad_cell, null);
        adLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // 8 dp is converted to pixels for the current screen density. For example, at density 2.0
        // it becomes 16 px, used on all four sides.
        adMargin = DpUtils.toPx(getActivity(), 8);
        adLayoutParams.setMargins(adMargin, adMargin, adMargin, adMargin);      // ads space

        super.onAttach(activity);
    }

}
