/*
 * Stand-in for Google Mobile Ads' AdView (not served here): a plain, empty FrameLayout that can be
 * placed in layouts. loadAd does nothing, so no ad ever shows.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {

    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void loadAd(AdRequest adRequest) {
    }
}
