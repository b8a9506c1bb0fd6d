package com.nd.module_emotionmall.ui.activity.debug;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.module_emotionmall.sdk.api.EmotionMallConfig;
import com.nd.module_emotionmall.ui.activity.EmotionCollectionActivity;
import com.nd.module_emotionmall.ui.activity.EmotionMallListActivity;
import com.nd.module_emotionmall.ui.activity.EmotionManagementActivity;

/**
 * Test page of the component (page "emotionmall_test_page"): shows the server address in use and
 * opens the mall, the installed packages and the collection.
 */
public class DebugMainActivity extends AppCompatActivity implements View.OnClickListener {

    private Button mallButton;
    private Button managementButton;
    private Button collectionButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.emotionmall_debug_title);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        root.setPadding(pad, pad, pad, pad);

        TextView titleText = new TextView(this);
        titleText.setText(R.string.emotionmall_debug_title);
        titleText.setTextSize(18);
        root.addView(titleText);
        TextView envText = new TextView(this);
        envText.setText(getString(R.string.emotionmall_debug_env, EmotionMallConfig.getInstance().getEnvKey()));
        root.addView(envText);
        mallButton = addButton(root, R.string.emotionmall_mall_title);
        managementButton = addButton(root, R.string.emotionmall_management_title);
        collectionButton = addButton(root, R.string.emotionmall_collection_emotion);
        setContentView(root);
    }

    private Button addButton(LinearLayout root, int textRes) {
        Button button = new Button(this);
        button.setText(textRes);
        button.setOnClickListener(this);
        root.addView(button, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        return button;
    }

    @Override
    public void onClick(View v) {
        if (v == mallButton) {
            startActivity(new Intent(this, EmotionMallListActivity.class));
        } else if (v == managementButton) {
            startActivity(new Intent(this, EmotionManagementActivity.class));
        } else if (v == collectionButton) {
            startActivity(new Intent(this, EmotionCollectionActivity.class));
        }
    }
}
