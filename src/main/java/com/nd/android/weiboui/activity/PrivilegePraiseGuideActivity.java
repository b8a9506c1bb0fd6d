package com.nd.android.weiboui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.nd.app.factory.ap1538287635133.R;

import java.util.ArrayList;

/**
 * The feature guide that PrivilegeManager.ShowGuideActivity opens: shows the images of
 * "INTENT_KEY_IMAGEIDS" one after another, a tap moving on; the last tap closes the guide.
 */
public class PrivilegePraiseGuideActivity extends Activity implements View.OnClickListener {

    private ArrayList<Integer> imageIds;
    /**
     * Index of the image on screen; 0 is the first.
     */
    private int shown;
    private ImageView imageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        imageIds = getIntent().getIntegerArrayListExtra("INTENT_KEY_IMAGEIDS");
        // Nothing to show, so the guide closes before any view or listener is set.
        if (imageIds == null || imageIds.isEmpty()) {
            finish();
            return;
        }
        setContentView(R.layout.weibo_privilege_praise_guide);
        imageView = (ImageView) findViewById(R.id.weibo_guide_image);
        imageView.setOnClickListener(this);
        imageView.setImageResource(imageIds.get(0));
    }

    @Override
    public void onClick(View v) {
        // With 3 images, the first two taps show images 2 and 3, and the third tap closes.
        shown++;
        if (shown < imageIds.size()) {
            imageView.setImageResource(imageIds.get(shown));
        } else {
            finish();
        }
    }
}
