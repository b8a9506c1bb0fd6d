package com.nd.sdp.uc.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.smartcan.accountclient.CurrentUser;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.core.User;

import java.util.ArrayList;
import java.util.List;

/**
 * The users associated with the signed-in account (one for each organisation it is in); the one
 * chosen becomes the signed-in user, and the page closes with RESULT_OK.
 */
public class UcChooseOrgActivity extends UcBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.uc_component_choose_org);
        CurrentUser current = UCManager.getInstance().getCurrentUser();
        final List<Long> users = current == null ? new ArrayList<Long>() : current.getAssociateUsers();
        ListView list = new ListView(this);
        // ArrayAdapter shows each entry by toString, so the rows are the bare user ids.
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, users));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes users directly because the adapter holds that same list in the
                // same order.
                UCManager.getInstance().setCurrentUser(new User(users.get(position)));
                // RESULT_OK is set only on a choice. Leaving by back keeps the default
                // RESULT_CANCELED.
                setResult(RESULT_OK);
                finish();
            }
        });
        setContentView(list);
    }
}
