/*
 * Asks the user for screen-capture consent. When the consent screen returns data, it starts
 * RecorderService with that result intent plus a RecorderMessage. The message's file name, output
 * size, bitrate and macState come from the record title string, the display size scaled by
 * ResolutionHelper, and SharedPreferencesUtil values. It finishes after the first result, starts
 * the service only when that result has data, and always reports RESULT_CANCELED.
 */
package com.tortatix.myscreen.ui.record;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.media.projection.MediaProjectionManager;
import android.os.Bundle;
import android.view.Display;
import android.view.Window;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.tortatix.myscreen.R;
import com.tortatix.myscreen.common.ResolutionHelper;
import com.tortatix.myscreen.eventbus.RecorderMessage;
import com.tortatix.myscreen.prefs.SharedPreferencesUtil;
import com.tortatix.myscreen.service.RecorderService;

public class StartRecordActivity extends Activity{

    private Context context;
    /**
     * onCreate replaces this default with the "orientation" extra, which is null if the launcher
     * passed none.
     */
    String orientation = "port";
    
    private SharedPreferencesUtil settings;
    
    public static void start(Context context, String orientation) {
    	Intent i = new Intent(context, StartRecordActivity.class);
    	i.putExtra("orientation", orientation);
    	// NEW_TASK lets a context that is not an activity launch this screen.
    	i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    	context.startActivity(i);
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must be called before setContentView, or the platform throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_start_record);
        orientation = getIntent().getStringExtra("orientation");
        settings = SharedPreferencesUtil.getInstance(this);
        // Runs after orientation is read, which onActivityResult needs when it sizes the video.
        requestCapture(this);
    }

    private void requestCapture(Context context) {
        // Keeps the context so onActivityResult can resolve the title string through it.
        this.context = context;
        Toast.makeText(this, "启动录屏程序，请稍等...", Toast.LENGTH_SHORT).show();
        // Opens the system's consent screen, wherever this release keeps it; its result arrives
        // in onActivityResult.
        Intent intent = ((MediaProjectionManager) getSystemService(MEDIA_PROJECTION_SERVICE)).createScreenCaptureIntent();
        // Request code 0. onActivityResult checks neither it nor resultCode, only whether data is
        // present.
        startActivityForResult(intent, 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (data != null) {
            RecorderMessage message = new RecorderMessage();
            // Example: title text T and a clock value of 12345 give the name T12345; no extension
            // is added here.
            String filename = this.context.getResources().getString(R.string.record_title) + System.currentTimeMillis();
            
            Display display = getWindowManager().getDefaultDisplay();
            Point displaySize = new Point();
            // getSize reports the display area available to apps, which may leave out system
            // decorations.
            display.getSize(displaySize);
            
            // The scaled result depends on the stored definition setting and the requested
            // orientation, and it becomes the recording's width and height.
            Point videoSize = ResolutionHelper.computeScaledSize(displaySize, SharedPreferencesUtil.getDefinition(), orientation);
            int  videoWidth = videoSize.x;
            int videoHeight = videoSize.y;
            
            int bitrate = SharedPreferencesUtil.getBitrate();
            boolean macState = SharedPreferencesUtil.isMacState();

            message.filename = filename;
            message.screenWidth = videoWidth;
            message.screenHeight = videoHeight;
            message.macState = macState;
            message.bitrate = bitrate;
            
            // The consent result intent itself becomes the service intent, so whatever the consent
            // screen returned reaches the service along with the message.
            data.setClass(this, RecorderService.class);
            data.setAction("startRecord");
            Bundle bundle = new Bundle();
            // putSerializable only takes a Serializable, so RecorderMessage must stay
            // serializable.
            bundle.putSerializable("recorderMessage", message);
            data.putExtras(bundle);
            startService(data);
            
            Toast.makeText(this, "开始录制视频...", Toast.LENGTH_SHORT).show();
        }
        // The caller gets RESULT_CANCELED in every case, and finish runs whether or not data came
        // back.
        setResult(RESULT_CANCELED);
        finish();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with the onPause call below to track this screen's session.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
