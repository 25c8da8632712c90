/*
 * Offers six bitrate choices, highlights the one stored in the shared preferences, and on a tap
 * stores the chosen value and returns it to the caller. initUi matches the stored bitrate against
 * the six values and registers this activity as click listener of every row; onClick maps the
 * tapped row's id back to a bitrate, clears the highlight, saves, sets an OK result with a
 * "bitrate" extra and finishes. A stored value that matches none of the six leaves every row
 * unhighlighted.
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

public class BitrateActivity extends BaseActivity implements View.OnClickListener {

    @LayoutBinding(layoutResId= R.id.layout_500)
    private RelativeLayout layout500;
    @LayoutBinding(layoutResId= R.id.layout_800)
    private RelativeLayout layout800;
    @LayoutBinding(layoutResId= R.id.layout_1m)
    private RelativeLayout layout1m;
    @LayoutBinding(layoutResId= R.id.layout_3m)
    private RelativeLayout layout3m;
    @LayoutBinding(layoutResId= R.id.layout_5m)
    private RelativeLayout layout5m;
    @LayoutBinding(layoutResId= R.id.layout_auto)
    private RelativeLayout layoutAuto;

    private SharedPreferencesUtil settings;
    private Context context;

    /**
     * Builds an explicit intent; SettingActivity starts it for a result with request code 1.
     */
    public static Intent createIntent(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, BitrateActivity.class);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must come first because initUi dereferences the bound row layouts.
        ViewInjector.injectViews(this, rootView);
        initUi(this);
    }

    @Override
    public final int getLayoutId() {
        return R.layout.activity_bitrate;
    }

    private void initUi(Context context) {
        this.context = context;
        settings = SharedPreferencesUtil.getInstance(context);
        setTitleRes(R.string.set_bitrate);
        final int bitrate = SharedPreferencesUtil.getBitrate();
        // 2000000 is the value the auto row writes in onClick, so the same value selects that row
        // here.
        if (bitrate == 2000000) {
            layoutAuto.setPressed(true);
        } else if (bitrate == 500000) {
            layout500.setPressed(true);
        } else if (bitrate == 800000) {
            layout800.setPressed(true);
        } else if (bitrate == 1000000) {
            layout1m.setPressed(true);
        } else if (bitrate == 3000000) {
            layout3m.setPressed(true);
        } else if (bitrate == 5000000) {
            layout5m.setPressed(true);
        }

        layout500.setOnClickListener(this);
        layout800.setOnClickListener(this);
        layout1m.setOnClickListener(this);
        layout3m.setOnClickListener(this);
        layout5m.setOnClickListener(this);
        layoutAuto.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Any id other than the five fixed rows falls through to the auto value, so the auto row
        // needs no check of its own.
        int bitrate;
        Intent intent = new Intent();
        if (v.getId() == R.id.layout_500) {
            bitrate = 500000;
        } else if (v.getId() == R.id.layout_800) {
            bitrate = 800000;
        } else if (v.getId() == R.id.layout_1m) {
            bitrate = 1000000;
        } else if (v.getId() == R.id.layout_3m) {
            bitrate = 3000000;
        } else if (v.getId() == R.id.layout_5m) {
            bitrate = 5000000;
        } else {
            bitrate = 2000000;
        }
        // Every row is un-pressed before the tapped one gets the gray background, so only one row
        // looks chosen.
        layout500.setPressed(false);
        layout800.setPressed(false);
        layout1m.setPressed(false);
        layout3m.setPressed(false);
        layout5m.setPressed(false);
        layoutAuto.setPressed(false);

        v.setBackgroundResource(R.drawable.background_gray_press);
        // Saving before finish lets the caller read the new value either from the preferences or
        // from the returned extra.
        SharedPreferencesUtil.setBitrate(bitrate);
        // The key must match the one SettingActivity reads in onActivityResult.
        intent.putExtra("bitrate", bitrate);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    private void findViews() {
        layout500.setPressed(false);
        layout800.setPressed(false);
        layout1m.setPressed(false);
        layout3m.setPressed(false);
        layout5m.setPressed(false);
        layoutAuto.setPressed(false);
    }

}
