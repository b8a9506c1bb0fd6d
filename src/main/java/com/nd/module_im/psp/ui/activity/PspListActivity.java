package com.nd.module_im.psp.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.module_im.common.utils.ActivityUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import nd.sdp.android.im.contact.psp.MyOfficialAccounts;

/**
 * The public accounts that the user follows (an empty text when none); an account opens its chat.
 */
public class PspListActivity extends Activity {

    /**
     * mIds and mNames are filled together, so one index gives an account's id and its name. Rows
     * follow the map's iteration order.
     */
    private final List<String> mIds = new ArrayList<>();
    private final List<String> mNames = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.im_psp_psp_name);
        for (Map.Entry<String, String> account : MyOfficialAccounts.INSTANCE.getOfficialAccounts().entrySet()) {
            mIds.add(account.getKey());
            mNames.add(account.getValue());
        }
        ListView list = ActivityUtil.setNameList(this, R.string.im_psp_no_account, mNames);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes both lists, which hold the same accounts in the same order
                // as the shown names.
                ActivityUtil.goChatActivity(PspListActivity.this, mIds.get(position), null, mNames.get(position), false);
            }
        });
    }
}
