/*
 * Screen that turns one recorded audio file into text and shows progress, the text, or a failure
 * message. start builds the launching intent with the file path and an optional md5 string;
 * onCreate reads them back, creates AudioToTextPresenterImpl with this activity as its view, and
 * starts the conversion. The presenter then drives the screen through onConvertBegin,
 * onConvertResult and onConvertError, each of which leaves exactly one of the progress layout, the
 * content text and the failure text visible. A tap on the root, the cancel button or the failure
 * text closes the screen, and onDestroy tells the presenter to quit.
 */
package com.nd.audio.transform.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.audio.transform.common.BaseAudioCompatActivity;
import com.nd.audio.transform.presenter.IAudioToTextPresenter;
import com.nd.audio.transform.presenter.impl.AudioToTextPresenterImpl;

public class AudioToTextActivity extends BaseAudioCompatActivity implements View.OnClickListener,
        IAudioToTextPresenter.IView {
    /**
     * Intent extra keys shared by start and parseIntent; start writes the md5 extra only when it
     * is non-empty.
     */
    public static final String KEY_AUDIO_PATH = "KEY_AUDIO_PATH";
    public static final String KEY_AUDIO_TO_TEXT_MD5 = "KEY_AUDIO_TO_TEXT_MD5";

    /**
     * 翻译内容
     */
    private TextView contentTextView;
    /**
     * 翻译失败
     */
    private TextView failedTextView;
    /**
     * 取消转换
     */
    private Button cancelButton;
    /**
     * 转换中
     */
    private RelativeLayout convertingLayout;
    /**
     * 语音文件
     */
    private String audioPath;
    /**
     * 语音转文字md5
     */
    private String audioToTextMd5;

    /**
     * Created in onCreate and told to quit in onDestroy; it calls back into this activity as its
     * view.
     */
    private IAudioToTextPresenter presenter;

    /**
     * 初始化界面
     */
    private void initViews() {
        contentTextView = (TextView) findViewById(R.id.tv_audio_translate_content);
        failedTextView = (TextView) findViewById(R.id.tv_audio_convert_failed);
        cancelButton = (Button) findViewById(R.id.audio_sdk_convert_cancel);
        convertingLayout = (RelativeLayout) findViewById(R.id.rl_converting);

        // Everything starts hidden, and the presenter's first callback decides what shows.
        convertingLayout.setVisibility(View.INVISIBLE);
        contentTextView.setVisibility(View.INVISIBLE);
        failedTextView.setVisibility(View.INVISIBLE);

        findViewById(R.id.rl_audio_translate_root).setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        failedTextView.setOnClickListener(this);
    }

    private void parseIntent() {
        Intent intent = getIntent();
        if(intent != null) {
            if(intent.hasExtra(KEY_AUDIO_PATH)) {
                String extraString = intent.getStringExtra(KEY_AUDIO_PATH);
                // An empty path extra is ignored, which leaves audioPath null when it reaches the
                // presenter.
                if(!TextUtils.isEmpty(extraString)) {
                    audioPath = extraString;
                }
            }

            if(intent.hasExtra(KEY_AUDIO_TO_TEXT_MD5)) {
                // Taken as is, so it stays null when start left the extra out.
                audioToTextMd5 = intent.getStringExtra(KEY_AUDIO_TO_TEXT_MD5);
            }
        }
    }

    /**
     * Logs and launches nothing when the context is null or the path is empty.
     */
    public static void start(Context context, String path, String audioToTextMd5) {
        if(context == null) {
            Log.e(AudioToTextActivity.class.getSimpleName(), "context = null");
        } else if (TextUtils.isEmpty(path)) {
            Log.e(AudioToTextActivity.class.getSimpleName(), "path 为空");
        } else {
            Intent intent = new Intent(context, AudioToTextActivity.class);
            intent.putExtra(KEY_AUDIO_PATH, path);
            if(!TextUtils.isEmpty(audioToTextMd5)) {
                intent.putExtra(KEY_AUDIO_TO_TEXT_MD5, audioToTextMd5);
            }
            // Starting an activity from the application context needs a new task; an activity
            // context keeps the caller's task.
            if(context == context.getApplicationContext()) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
    }

    /**
     * 显示infoId对应的信息
     *
     * @param context Context
     * @param infoId resId
     */
    public void display(Context context, int infoId) {
        if(context != null) {
            // The toast is built on the application context of whatever context is passed; a null
            // context shows nothing.
            Context context1 = context.getApplicationContext();
            Toast.makeText(context1, infoId, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 显示info信息
     *
     * @param context Context
     * @param info info
     */
    public void display(Context context, String info) {
        if(context != null)
        {
            context = context.getApplicationContext();
            Toast.makeText(context, info, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void onClick(View v) {
        // All three clickable ids lead to finish; any other id does nothing.
        int id = v.getId();

        if (id == R.id.rl_audio_translate_root) {
            finish();
        } else if (id == R.id.tv_audio_convert_failed) {
            finish();
        } else if (id == R.id.audio_sdk_convert_cancel) {
            finish();
        }
    }

    /**
     * Shows only the progress layout; startTranslate calls this right away, before any result
     * arrives.
     */
    @Override
    public void onConvertBegin() {
        convertingLayout.setVisibility(View.VISIBLE);
        contentTextView.setVisibility(View.INVISIBLE);
        failedTextView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onConvertError(String content) {
        // Shows only the failure text, which also closes the screen when tapped.
        failedTextView.setText(content);

        convertingLayout.setVisibility(View.INVISIBLE);
        contentTextView.setVisibility(View.INVISIBLE);
        failedTextView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onConvertResult(String content) {
        // An empty or null result is treated as a failure with the no-data message, so a blank
        // text is never shown.
        if (TextUtils.isEmpty(content)) {
            onConvertError(getString(R.string.audio_sdk_audio_no_data_failed));
            return;
        }

        contentTextView.setText(content);

        convertingLayout.setVisibility(View.INVISIBLE);
        contentTextView.setVisibility(View.VISIBLE);
        failedTextView.setVisibility(View.INVISIBLE);

        // Lets long results scroll inside the text view.
        contentTextView.setMovementMethod(new ScrollingMovementMethod());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: the views must exist before startTranslate calls onConvertBegin, and the
        // intent must be parsed before audioPath is read.
        super.onCreate(savedInstanceState);

        setContentView(R.layout.audio_sdk_activity_voice_translate);
        initViews();
        parseIntent();
        presenter = new AudioToTextPresenterImpl(this);
        presenter.init(this);
        presenter.startTranslate(audioPath, audioToTextMd5);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unsubscribes the presenter's running conversion.
        presenter.quit();
    }
}
