package com.nd.android.weiboui.activity;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.nd.android.weiboui.business.PrivilegePictureManger;
import com.nd.app.factory.ap1538287635133.R;

import java.util.ArrayList;

/**
 * Picks photos from the device's images: at most PrivilegePictureManger.MAX_PRIVILEGE_PIC_NUM
 * while the multi-picture privilege is usable, otherwise DEFAULT_MAX. The picked file paths are
 * returned in the result's EXTRA_PHOTOS. While it is open, PrivilegePictureManger holds it as the
 * photo picker.
 */
public class MicroblogPhotoPickerActivity extends Activity {

    public static final String EXTRA_PHOTOS = "photos";
    static final int DEFAULT_MAX = 9;

    private final ArrayList<String> paths = new ArrayList<>();
    private ListView list;
    private TextView title;
    private int max;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered first, so PrivilegePictureManger can reach the picker while it is open.
        PrivilegePictureManger.INSTANCE.setPhotoPickerActivityReference(this);
        // The limit is fixed when the page is created, so a privilege change while the page is
        // open is not seen.
        max = PrivilegePictureManger.isPrivilegeMultiPicEnable() ? PrivilegePictureManger.MAX_PRIVILEGE_PIC_NUM : DEFAULT_MAX;
        setContentView(R.layout.weibo_page);
        title = (TextView) findViewById(R.id.weibo_page_title);
        // Newest images first. The checked positions of the list index straight into paths, so
        // paths must keep this order.
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        // A null cursor leaves paths empty, and the empty text shows.
        if (cursor != null) {
            while (cursor.moveToNext()) {
                paths.add(cursor.getString(0));
            }
            cursor.close();
        }
        list = new ListView(this);
        list.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, paths));
        TextView empty = new TextView(this);
        empty.setText(R.string.weibo_photo_picker_none);
        ((FrameLayout) findViewById(R.id.weibo_page_content)).addView(empty);
        ((FrameLayout) findViewById(R.id.weibo_page_content)).addView(list);
        list.setEmptyView(empty);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // ListView has already toggled the row when this runs, so a count above max means
                // this click checked one too many. Unchecking it keeps the count at or below max;
                // with max 9, a tenth check is undone.
                if (list.getCheckedItemCount() > max) {
                    list.setItemChecked(position, false);
                }
                showCount();
            }
        });
        Button done = (Button) findViewById(R.id.weibo_page_action);
        done.setText(R.string.weibo_confirm);
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<String> picked = new ArrayList<>();
                // Paths are gathered in list order (newest first), not in the order they were
                // tapped.
                for (int i = 0; i < paths.size(); i++) {
                    if (list.isItemChecked(i)) {
                        picked.add(paths.get(i));
                    }
                }
                // With nothing checked the result is still RESULT_OK, with an empty list.
                setResult(RESULT_OK, new Intent().putStringArrayListExtra(EXTRA_PHOTOS, picked));
                finish();
            }
        });
        showCount();
    }

    private void showCount() {
        // The format gets the checked count, then max.
        title.setText(getString(R.string.weibo_photo_picker_title, list.getCheckedItemCount(), max));
    }

    @Override
    protected void onDestroy() {
        // Clears the reference only while it still points here, so a page closing after a newer
        // picker registered does not unregister that newer one.
        if (PrivilegePictureManger.INSTANCE.getPhotoPickerActivityReference() == this) {
            PrivilegePictureManger.INSTANCE.setPhotoPickerActivityReference(null);
        }
        super.onDestroy();
    }
}
