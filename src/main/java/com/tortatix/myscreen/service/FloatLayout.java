/*
 * Builds a LinearLayout whose children are inflated from layout_floating when it is constructed;
 * initActions is an empty hook that runs right after inflation.
 */
package com.tortatix.myscreen.service;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.tortatix.myscreen.R;

import java.util.ArrayList;

public class FloatLayout extends LinearLayout {
    private LinearLayout rootLayout = null;
    private Context context = null;
    ArrayList<ImageView> imageViews= null;

    public FloatLayout(Context context) {
        super(context);
        this.context = context;
        initViews(context);
        initActions();
    }

    public void initActions() {
    }

    private void initViews(Context context)
    {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService (Context.LAYOUT_INFLATER_SERVICE);
        // Passing this as the root attaches the inflated views as children of this layout, so no
        // separate addView call is needed.
        inflater.inflate(R.layout.layout_floating, this);
    }

}
