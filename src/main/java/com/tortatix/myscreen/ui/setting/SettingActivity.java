/*
 * Main settings screen showing the current definition, bitrate, recording directory and
 * floating-window status, plus two image on/off switches. The definition, bitrate and window rows
 * open child screens with request codes 0, 1 and 2, and onActivityResult updates the matching
 * label from what comes back. The switches keep their state in macEnabled and wifiEnabled, loaded
 * from the preferences in initUi and written back on every toggle.
 */
package com.tortatix.myscreen.ui.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tortatix.myscreen.R;
import com.tortatix.myscreen.common.BitrateFormatter;
import com.tortatix.myscreen.common.ResolutionHelper;
import com.tortatix.myscreen.prefs.SharedPreferencesUtil;
import com.tortatix.myscreen.ui.common.BaseActivity;
import com.tortatix.myscreen.util.FileUtil;
import com.tortatix.myscreen.util.LayoutBinding;
import com.tortatix.myscreen.util.ViewInjector;

public class SettingActivity extends BaseActivity implements View.OnClickListener {

	@LayoutBinding(layoutResId= R.id.layout_definition)
    private RelativeLayout definitionLayout;
	@LayoutBinding(layoutResId= R.id.text_definition)
    private TextView definitionText;
	
	@LayoutBinding(layoutResId= R.id.layout_bitrate)
    private RelativeLayout bitrateLayout;
	@LayoutBinding(layoutResId= R.id.text_bitrate)
    private TextView bitrateText;
	
	@LayoutBinding(layoutResId= R.id.text_path)
    private TextView pathText;
	
	@LayoutBinding(layoutResId= R.id.switch_mac)
    private ImageView macSwitch;
	@LayoutBinding(layoutResId= R.id.switch_wifi)
    private ImageView wifiSwitch;

	/**
	 * Mirror the stored switch states so onClick can flip them without reading the preferences
	 * again.
	 */
	private boolean macEnabled = false;
	private boolean wifiEnabled = false;

    @LayoutBinding(layoutResId = R.id.layout_window)
    RelativeLayout windowLayout;

    @LayoutBinding(layoutResId = R.id.tv_window_open)
    TextView windowStatusText;
	
	private SharedPreferencesUtil settings;
	private Context context;
	public static Intent createIntent(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, SettingActivity.class);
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
        return R.layout.activity_setting;
    }
    
    /**
     * Labels are filled from the stored values here, so the screen is correct before any child
     * screen returns.
     */
    private void initUi(Context context) {
    	this.context = context;
    	setTitleRes(R.string.title_setting);
    	setBackIcon();
    	getLeftButton().setOnClickListener(new FinishClickListener(this));
    	
    	settings = SharedPreferencesUtil.getInstance(this.context);
    	macEnabled = SharedPreferencesUtil.isMacState();
    	wifiEnabled = SharedPreferencesUtil.isWifiState();
    	
        definitionText.setText(ResolutionHelper.getResolutionName(SharedPreferencesUtil.getDefinition()));
        bitrateText.setText(BitrateFormatter.formatBitrate(SharedPreferencesUtil.getBitrate()));
        pathText.setText(FileUtil.getRecorderDirectory());
        
        definitionLayout.setOnClickListener(this);
        bitrateLayout.setOnClickListener(this);
        windowLayout.setOnClickListener(this);
        
        macSwitch.setOnClickListener(this);
        wifiSwitch.setOnClickListener(this);
        
        pathText.setOnClickListener(new PathClickListener(this));
        
        // The images are chosen from the loaded flags because an ImageView carries no on/off state
        // of its own.
        if(macEnabled) {
        	macSwitch.setImageResource(R.drawable.switch_on);
        }else {
        	macSwitch.setImageResource(R.drawable.switch_off);
        }
        
        if(wifiEnabled) {
        	wifiSwitch.setImageResource(R.drawable.switch_on);
        }else {
        	wifiSwitch.setImageResource(R.drawable.switch_off);
        }
        // Here findViews only sets the floating-window status text.
        findViews();
    }
    
	@Override
	public void onClick(View v) {
		// The ids are distinct, so at most one of these separate checks matches a click.
		if(v.getId() == R.id.layout_definition) {
			startActivityForResult(DefinitionActivity.createIntent(context), 0);
		}
		if(v.getId() == R.id.layout_bitrate) {
			startActivityForResult(BitrateActivity.createIntent(context), 1);
		}

        if(v.getId() == R.id.layout_window) {
            startActivityForResult(WindowSettingActivity.createIntent(context), 2);
        }
		if(v.getId() == R.id.switch_mac) {
			// Field and image are flipped together to stay in step, and the new value is then
			// persisted.
			if(macEnabled) {
				macEnabled = false;
				macSwitch.setImageResource(R.drawable.switch_off);
			}else {
				macEnabled = true;
				macSwitch.setImageResource(R.drawable.switch_on);
			}
			SharedPreferencesUtil.setMacState(macEnabled);
		}
		if(v.getId() == R.id.switch_wifi) {
			if(wifiEnabled) {
				wifiEnabled = false;
				wifiSwitch.setImageResource(R.drawable.switch_off);
			}else {
				wifiEnabled = true;
				wifiSwitch.setImageResource(R.drawable.switch_on);
			}
			SharedPreferencesUtil.setWifiState(wifiEnabled);
		}
		
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
            Intent data) {
		// A null data intent means the child closed without putting a result; for request code 2
		// the status text is still refreshed, since the floating switch on that screen may have
		// changed the stored flag.
		if (data == null) {
            if (requestCode == 2) {
                findViews();
            }
            return;
        }

		if (requestCode == 0) {
			// Defaults 1 and 2000000 are the same values the child screens use for standard and
			// auto.
			final int definition = data.getIntExtra("definition", 1);
			definitionText.setText(ResolutionHelper.getResolutionName(definition));
		} else if (requestCode == 1) {
            final int bitrate = data.getIntExtra("bitrate", 2000000);
            bitrateText.setText(BitrateFormatter.formatBitrate(bitrate));
        }
	}

    private void findViews() {
        // Reads the flag FloatingSwitchListener stores and shows one of two status strings.
        final boolean isOpen = SharedPreferencesUtil.isWindowOpen();
        if (isOpen) {
            windowStatusText.setText("已开启");
        } else {
            windowStatusText.setText("未开启");
        }
    }
}
