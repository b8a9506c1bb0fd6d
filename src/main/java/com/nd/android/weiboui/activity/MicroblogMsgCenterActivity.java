package com.nd.android.weiboui.activity;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.nd.android.weiboui.AsyncLoadTask;
import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.bean.MicroblogInfoExtList;
import com.nd.android.weiboui.business.MicroblogManager;
import com.nd.android.weiboui.utils.common.ToastHelper2;
import com.nd.android.weiboui.utils.weibo.ErrorMessageHelper;
import com.nd.android.weiboui.utils.weibo.WeiboActivityUtils;
import com.nd.app.factory.ap1538287635133.R;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.ArrayList;
import java.util.List;

/**
 * The weibo message box: the microblogs that mention the current user, newest first as the
 * service gives them; a tap opens the microblog's detail.
 */
public class MicroblogMsgCenterActivity extends Activity implements AdapterView.OnItemClickListener {

    private final List<MicroblogInfoExt> mentions = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private TextView emptyView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.weibo_msg_center);
        emptyView = (TextView) findViewById(R.id.weibo_msg_empty);
        ListView list = (ListView) findViewById(R.id.weibo_msg_list);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        list.setAdapter(adapter);
        list.setOnItemClickListener(this);
        new MentionLoadTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        WeiboActivityUtils.openMicroblogDetailById(this, mentions.get(position).getId(), "msg_center");
    }

    private void show(List<MicroblogInfoExt> items) {
        mentions.clear();
        adapter.clear();
        if (items != null) {
            for (MicroblogInfoExt m : items) {
                String name = m.getUser() == null ? null : m.getUser().getNickname();
                mentions.add(m);
                adapter.add(getString(R.string.weibo_msg_center_item,
                        TextUtils.isEmpty(name) ? String.valueOf(m.getUid()) : name, m.getContent()));
            }
        }
        emptyView.setVisibility(mentions.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private class MentionLoadTask extends AsyncTask<Void, Void, MicroblogInfoExtList> {
        private DaoException error;

        @Override
        protected MicroblogInfoExtList doInBackground(Void... params) {
            try {
                return MicroblogManager.INSTANCE.getMicroblogListService().getMentionList(0, AsyncLoadTask.DEFAULT_PAGE_SIZE);
            } catch (DaoException e) {
                error = e;
                return null;
            }
        }

        @Override
        protected void onPostExecute(MicroblogInfoExtList result) {
            if (isFinishing()) {
                return;
            }
            if (error != null) {
                ToastHelper2.show(MicroblogMsgCenterActivity.this, ErrorMessageHelper.getErrorMessage(MicroblogMsgCenterActivity.this, error));
            }
            show(result == null ? null : result.getItems());
        }
    }
}
