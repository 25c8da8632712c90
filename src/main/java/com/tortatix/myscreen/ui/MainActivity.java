/*
 * Home screen that offers portrait or landscape recording or shows a stop panel with elapsed time,
 * depending on whether RecorderHudController reports a start time. onCreate injects the layout,
 * routes the clickable views to this activity's onClick, registers with the default EventBus and
 * starts FloatingService. Recording state then changes from two directions: the stop click clears
 * the start time and sends a stopRecord action to RecorderService, while EventBus events switch
 * the panels or push the task to the background. Before Lollipop, the record buttons open a dialog
 * instead of starting recording.
 */
package com.tortatix.myscreen.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.tortatix.myscreen.R;
import com.tortatix.myscreen.eventbus.EventBusHelper;
import com.tortatix.myscreen.eventbus.EventBusRegistry;
import com.tortatix.myscreen.eventbus.EventPayload;
import com.tortatix.myscreen.prefs.SharedPreferencesUtil;
import com.tortatix.myscreen.service.FloatingService;
import com.tortatix.myscreen.service.RecorderService;
import com.tortatix.myscreen.ui.file.FileExploreActivity;
import com.tortatix.myscreen.ui.record.StartRecordActivity;
import com.tortatix.myscreen.ui.setting.SettingActivity;
import com.tortatix.myscreen.util.LayoutBinding;
import com.tortatix.myscreen.util.ViewInjector;
import com.tortatix.myscreen.window.RecorderHudController;

import de.greenrobot.event.EventBus;

@LayoutBinding(layoutResId = R.layout.activity_main)
public class MainActivity extends Activity implements View.OnClickListener{

    private static final int REQUEST_CODE = 1;
    private Context context;
    private SharedPreferencesUtil settings;

    @LayoutBinding(layoutResId = R.id.layout_ready)
    private RelativeLayout readyLayout;
    @LayoutBinding(layoutResId = R.id.layout_stop)
    private RelativeLayout stopLayout;
    @LayoutBinding(layoutResId = R.id.layout_portrait)
    private RelativeLayout portraitLayout;
    @LayoutBinding(layoutResId = R.id.layout_landscape)
    private RelativeLayout landscapeLayout;
    @LayoutBinding(layoutResId = R.id.left_btn)
    private ImageView leftButton;
    @LayoutBinding(layoutResId = R.id.right_btn)
    private RelativeLayout rightButton;
    @LayoutBinding(layoutResId = R.id.text_stop)
    private TextView stopText;
    @LayoutBinding(layoutResId = R.id.text_my_video)
    private TextView myVideoText;
    @LayoutBinding(layoutResId = R.id.text_time)
    private TextView timeText;

    private Point screenSize;
    private int sdkVersion;

    /**
     * Created once in onCreate and reused; showVersionDialog refills its content on each call, and
     * DialogDismissListener reads this field directly from the same package.
     */
    Dialog versionDialog;
    /**
     * While true, portrait and landscape clicks do nothing; the stop click resets it to false.
     */
    boolean recording = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The annotated view fields are used right after this call, so it has to come first.
        ViewInjector.injectContentView(this, this);
        context = this;
        sdkVersion = Build.VERSION.SDK_INT;

        versionDialog = new Dialog(context, R.style.DialogStyleMiddle);

        Display display = getWindowManager().getDefaultDisplay();
        screenSize = new Point();
        display.getSize(screenSize);


        settings = SharedPreferencesUtil.getInstance(context);

        leftButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);
        portraitLayout.setOnClickListener(this);
        landscapeLayout.setOnClickListener(this);
        stopText.setOnClickListener(this);
        myVideoText.setOnClickListener(this);


        // Registration enables the onEventMainThread methods below; onDestroy unregisters, so the
        // two calls stay paired.
        EventBus.getDefault().register(this);

        // A positive start time means a recording is running, so the screen opens straight into
        // the stop state, with the time label filled from the same controller.
        long startTime = RecorderHudController.getStartTime(this);
        if (startTime > 0){
            readyLayout.setVisibility(View.GONE);
            myVideoText.setVisibility(View.GONE);
            stopLayout.setVisibility(View.VISIBLE);
            timeText.setText(RecorderHudController.formatElapsed(this));
        }else{
            readyLayout.setVisibility(View.VISIBLE);
            myVideoText.setVisibility(View.VISIBLE);
            stopLayout.setVisibility(View.GONE);
        }

        // Runs on every onCreate; startService on an already running service only delivers another
        // start request.
        startService(new Intent(this, FloatingService.class));

    }

    /**
     * Repeats onCreate's setup steps except layout injection, event registration, panel state and
     * the service start.
     */
    private void initialize(Context context) {

        this.context = context;
        sdkVersion = Build.VERSION.SDK_INT;

        versionDialog = new Dialog(this.context, R.style.DialogStyleMiddle);

        Display display = getWindowManager().getDefaultDisplay();
        screenSize = new Point();
        display.getSize(screenSize);
        settings = SharedPreferencesUtil.getInstance(this.context);

        leftButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);
        portraitLayout.setOnClickListener(this);
        landscapeLayout.setOnClickListener(this);
        stopText.setOnClickListener(this);
        myVideoText.setOnClickListener(this);
    }


    /**
     * Only cancellation is handled: a cancelled result, whatever the request code, sends the whole
     * task to the background, and other results do nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_CANCELED){
            this.moveTaskToBack(true);
        }

    }

    /**
     * Dispatches on view id; left_btn has this listener but no branch here, so its clicks have no
     * effect.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.layout_portrait) {
            if (!recording) {
                // Lollipop (API 21) is the minimum for starting a recording here; older versions
                // get the version dialog, and the isShowing check keeps a second tap from
                // rebuilding it while it is open.
                if (sdkVersion >= Build.VERSION_CODES.LOLLIPOP) {
                    StartRecordActivity.start(this, "port");

                } else {
                    if (!versionDialog.isShowing())
                        showVersionDialog();
                }
            }

        } else if (v.getId() == R.id.layout_landscape) {

            if (!recording) {
                if (sdkVersion >= Build.VERSION_CODES.LOLLIPOP) {
                    // Same flow as the portrait branch, with the orientation passed as land
                    // instead of port.
                    StartRecordActivity.start(this, "land");
                } else {
                    if (!versionDialog.isShowing())
                        showVersionDialog();
                }
            }
        }else if (v.getId() == R.id.text_stop){
            // Stop order: clear the stored start time so a recreated activity opens in the ready
            // state, ask RecorderService to stop, then restore the ready panels locally without
            // waiting for an event.
            recording = false;
            RecorderHudController.clearStartTime(this);
            Intent recorderIntent = new Intent(this, RecorderService.class);
            recorderIntent.setAction("stopRecord");
            startService(recorderIntent);
            readyLayout.setVisibility(View.VISIBLE);
            myVideoText.setVisibility(View.VISIBLE);
            stopLayout.setVisibility(View.GONE);
        }else if (v.getId() == R.id.right_btn){
            startActivity(SettingActivity.createIntent(context));
        }else if (v.getId() == R.id.text_my_video){
            Intent intent = new Intent(this, FileExploreActivity.class);
            startActivity(intent);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Any EventBusHelper event pushes the task to the background; the event's contents are
     * ignored.
     */
    public void onEventMainThread(EventBusHelper event) {
        moveTaskToBack(true);
    }

    /**
     * Each EventPayload switches to the stop panel and shows its text in the time label, so
     * repeated posts simply refresh the label.
     */
    public void onEventMainThread(EventPayload event) {
        readyLayout.setVisibility(View.GONE);
        myVideoText.setVisibility(View.GONE);
        stopLayout.setVisibility(View.VISIBLE);
        timeText.setText(event.text);
    }

    /**
     * Restores the ready panels, the same visibility the stop click sets.
     */
    public void onEventMainThread(EventBusRegistry event) {
        readyLayout.setVisibility(View.VISIBLE);
        myVideoText.setVisibility(View.VISIBLE);
        stopLayout.setVisibility(View.GONE);
    }
    @Override
    public void onResume() {
        super.onResume();
        // Analytics session start, paired with the call in onPause.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * Inflates a fresh content view on every call and replaces the dialog's content, so views from
     * earlier showings are not kept.
     */
    private void showVersionDialog() {
        LayoutInflater inflater = (LayoutInflater) this
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View viewDialog = inflater.inflate(R.layout.popmenu_version_alert,
                null, false);
        TextView submitButton = (TextView) viewDialog
                .findViewById(R.id.btn_submit);
        submitButton.setText("确定");
        submitButton.getPaint().setFakeBoldText(true);
        submitButton.setOnClickListener(new DialogDismissListener(this));

        versionDialog.setContentView(viewDialog);
        // Besides the submit button, tapping outside or pressing back also closes the dialog.
        versionDialog.setCanceledOnTouchOutside(true);
        versionDialog.setCancelable(true);


        // 设置布局到窗口中间,并设置宽度
        Display display = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = versionDialog.getWindow()
                .getAttributes();
        // Width is the display width minus 120 pixels, e.g. a 1080-pixel display gives a 960-pixel
        // dialog.
        lp.width = display.getWidth() - 120; // 宽度
        lp.gravity = Gravity.CENTER;
        lp.alpha = 1f;// 设置窗口的透明度
        versionDialog.getWindow().setAttributes(lp);
        versionDialog.show();

    }

}
