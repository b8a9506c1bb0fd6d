package com.nd.android.weiboui.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.nd.android.weibo.bean.hot.HotWbTopInfo;
import com.nd.android.weibo.bean.user.MicroblogScope;
import com.nd.android.weiboui.bean.MicroblogInfoExtList;
import com.nd.android.weiboui.business.MicroblogManager;
import com.nd.app.factory.ap1538287635133.R;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.List;

/**
 * The hot microblogs of "hotType" in the scope "scope_type"/"scope_id" (when a type is given),
 * under the headings "hot_weibo_infos" that the caller may hand on.
 */
public class HotWeiboActivity extends MicroblogListPageActivity {

    private int hotType;
    private MicroblogScope scope;

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        // Both fields are set before super.onCreate, which already starts loading the first page;
        // loadPage reads them.
        hotType = getIntent().getIntExtra("hotType", 0);
        scope = scopeOfExtras();
        super.onCreate(savedInstanceState);
        showTitle(getString(R.string.weibo_lists_hot_title));
        // Without the extra the page shows no headings.
        List<HotWbTopInfo> tops = (List<HotWbTopInfo>) getIntent().getSerializableExtra("hot_weibo_infos");
        if (tops != null) {
            for (HotWbTopInfo top : tops) {
                TextView heading = new TextView(this);
                heading.setText(top.getTitle());
                // Headings are not selectable, and their data is a HotWbTopInfo, so a click on
                // them never opens a detail.
                list.addHeaderView(heading, top, false);
            }
        }
    }

    @Override
    protected MicroblogInfoExtList loadPage(long maxId, int size) throws DaoException {
        return MicroblogManager.INSTANCE.getMicroblogListService().getHotMicroblogs(hotType, scope, maxId, size);
    }
}
