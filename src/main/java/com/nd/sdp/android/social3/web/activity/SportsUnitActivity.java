package com.nd.sdp.android.social3.web.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.ent.activity.WheelParam;

/**
 * Picks one unit of the list given (its title as the page's title, the selected one checked):
 * tapping a unit answers the bridge's waiting call with its position and closes.
 */
public class SportsUnitActivity extends Activity implements AdapterView.OnItemClickListener {
    private static final String KEY_PARAM = "key_wheel_param";

    public static void start(Context context, WheelParam param) {
        // This reuses PickerActivity.open, so a context that is not an activity gets the new-task
        // flag.
        PickerActivity.open(context, new Intent(context, SportsUnitActivity.class).putExtra(KEY_PARAM, param));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The page relies on the WheelParam that start put in. Its title, data and selected
        // position fill the page.
        WheelParam param = (WheelParam) getIntent().getSerializableExtra(KEY_PARAM);
        setTitle(param.getTitle());
        ListView list = new ListView(this);
        list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_single_choice, param.getData()));
        list.setItemChecked(param.getSelectedPosition(), true);
        list.setOnItemClickListener(this);
        setContentView(list);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A tap answers at once with the tapped position, not the checked one. There is no OK step
        // here, unlike PickerActivity.
        LocalBroadcastManager.getInstance(this).sendBroadcast(PickerActivity.action(R.id.ndwawe_id_action_unit_choose)
                .putExtra("key_unit_position", position));
        finish();
    }
}
