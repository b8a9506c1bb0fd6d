package com.nd.android.sdp.common.photopicker;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nd.android.sdp.common.photopicker.entity.PhotoPickerResult;

import java.util.ArrayList;

/**
 * Stand-in for the photo picker library's PreviewActivity (outside code): shows one photo with a
 * "Send" button; sending returns it as a {@link PhotoPickerResult} in the "SELECTED_PHOTOS_V2"
 * extra.
 */
public class PreviewActivity extends Activity {
    public static final String EXTRA_PATH = "preview_path";

    public static void start(Fragment fragment, String path, int requestCode) {
        Intent intent = new Intent(fragment.getActivity(), PreviewActivity.class);
        intent.putExtra(EXTRA_PATH, path);
        fragment.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final String path = getIntent().getStringExtra(EXTRA_PATH);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        ImageView image = new ImageView(this);
        if (path != null) {
            image.setImageBitmap(BitmapFactory.decodeFile(path));
        }
        root.addView(image, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        Button send = new Button(this);
        send.setText("Send");
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<String> paths = new ArrayList<>();
                if (path != null) {
                    paths.add(path);
                }
                setResult(RESULT_OK, new Intent().putExtra(PhotoPickerActivity.EXTRA_RESULT,
                        new PhotoPickerResult(paths, false)));
                finish();
            }
        });
        root.addView(send);
        setContentView(root);
    }
}
