package com.nd.screen.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.widget.TextView;

import com.nd.adhoc.videorec.nativesdk.NativeVideoCapture;
import com.nd.app.factory.ap1538287635133.R;
import com.nd.screen.event.StopRecordEvent;

import de.greenrobot.event.EventBus;

import java.util.Arrays;

/**
 * The camera recording page that NativeVideoCapture opens (extras width, height, frameRate,
 * bitRate): while open it hands a frame at the frame rate to NativeVideoCapture.sendStream, and it
 * closes on a StopRecordEvent. The camera is the device's: each frame is a blank (black) YUV 4:2:0
 * picture of the asked size.
 */
public class RecorderActivity extends Activity {

    private final Handler handler = new Handler();
    private byte[] frame;
    private long frameDelay;

    private final Runnable sendFrame = new Runnable() {
        @Override
        public void run() {
            // Reschedules itself on the main thread until onDestroy removes it.
            NativeVideoCapture.sendStream(frame, frame.length);
            handler.postDelayed(this, frameDelay);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int width = getIntent().getIntExtra("width", 640);
        int height = getIntent().getIntExtra("height", 480);
        int frameRate = Math.max(1, getIntent().getIntExtra("frameRate", 15));
        // YUV 4:2:0 uses a full luma plane plus two quarter-size chroma planes, so 1.5 bytes per
        // pixel. 640x480 gives 460800 bytes.
        frame = new byte[width * height * 3 / 2];
        // Luma stays 0 from array creation and chroma 128 is neutral, which gives a black picture.
        Arrays.fill(frame, width * height, frame.length, (byte) 128);
        // Whole milliseconds: 15 fps gives 66 ms. The frame rate is at least 1, so there is no
        // division by zero.
        frameDelay = 1000 / frameRate;
        TextView view = new TextView(this);
        view.setText(getString(R.string.screen_recording, width, height, frameRate));
        setContentView(view);
        EventBus.getDefault().register(this);
        handler.post(sendFrame);
    }

    /**
     * EventBus calls methods with this name on the main thread.
     */
    public void onEventMainThread(StopRecordEvent event) {
        finish();
    }

    @Override
    protected void onDestroy() {
        // Stops the frames and the events once the page closes.
        handler.removeCallbacks(sendFrame);
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
