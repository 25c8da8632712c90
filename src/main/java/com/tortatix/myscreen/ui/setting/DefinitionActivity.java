/*
 * Picks one of four definition levels, 0 to 3, the same way BitrateActivity picks a bitrate:
 * highlight the stored level, then on a tap save the new level, return it under "definition" with
 * RESULT_OK and finish. Rows map in order fluent 0, standard 1, high 2, super 3.
 */
package com.tortatix.myscreen.ui.setting;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.tortatix.myscreen.R;
import com.tortatix.myscreen.prefs.SharedPreferencesUtil;
import com.tortatix.myscreen.ui.common.BaseActivity;
import com.tortatix.myscreen.util.LayoutBinding;
import com.tortatix.myscreen.util.ViewInjector;

public class DefinitionActivity extends BaseActivity implements View.OnClickListener {

    @LayoutBinding(layoutResId= R.id.layout_fluent)
    private RelativeLayout fluentLayout;
    @LayoutBinding(layoutResId= R.id.layout_standard)
    private RelativeLayout standardLayout;
    @LayoutBinding(layoutResId= R.id.layout_high)
    private RelativeLayout highLayout;
    @LayoutBinding(layoutResId= R.id.layout_super)
    private RelativeLayout superLayout;

    private SharedPreferencesUtil settings;
    private Context context;

    /**
     * SettingActivity starts this for a result with request code 0.
     */
    public static Intent createIntent(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, DefinitionActivity.class);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewInjector.injectViews(this, rootView);
        initUi(this);
    }

    @Override
    public final int getLayoutId() {
        return R.layout.activity_definition;
    }

    private void initUi(Context context) {
        this.context = context;
        settings = SharedPreferencesUtil.getInstance(context);
        final int definition = SharedPreferencesUtil.getDefinition();
        // A stored level outside 0 to 3 highlights no row.
        if (definition == 0) {
            fluentLayout.setPressed(true);
        } else if (definition == 1) {
            standardLayout.setPressed(true);
        } else if (definition == 2) {
            highLayout.setPressed(true);
        } else if (definition == 3) {
            superLayout.setPressed(true);
        }
        setTitleRes(R.string.set_definition);
        fluentLayout.setOnClickListener(this);
        standardLayout.setOnClickListener(this);
        highLayout.setOnClickListener(this);
        superLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Starting at 1 makes standard the result both for the standard row and for any id not
        // matched below.
        int definition = 1;
        Intent intent = new Intent();
        if (v.getId() == R.id.layout_fluent) {
            definition = 0;
        } else if (v.getId() == R.id.layout_standard) {
            // standard keeps the default value
        } else if (v.getId() == R.id.layout_high) {
            definition = 2;
        } else if (v.getId() == R.id.layout_super) {
            definition = 3;
        }

        fluentLayout.setPressed(false);
        standardLayout.setPressed(false);
        highLayout.setPressed(false);
        superLayout.setPressed(false);
        
        v.setBackgroundResource(R.drawable.background_gray_press);
        SharedPreferencesUtil.setDefinition(definition);
        // SettingActivity reads this key with the same default of 1.
        intent.putExtra("definition", definition);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    private void findViews() {
        fluentLayout.setPressed(false);
        standardLayout.setPressed(false);
        highLayout.setPressed(false);
        superLayout.setPressed(false);
    }

}
