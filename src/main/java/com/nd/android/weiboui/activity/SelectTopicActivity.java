package com.nd.android.weiboui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.nd.android.weiboui.business.MicroblogManager;
import com.nd.app.factory.ap1538287635133.R;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.List;

/** The topics that the weibo service lists; the one picked goes back as "tags_name". */
public class SelectTopicActivity extends Activity implements AdapterView.OnItemClickListener {

    /**
     * The service is asked for at most this many topics.
     */
    private static final int TOPIC_COUNT = 50;

    private ArrayAdapter<String> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.weibo_list_page);
        ((TextView) findViewById(R.id.weibo_lists_title)).setText(R.string.weibo_lists_topics_title);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        ListView list = (ListView) findViewById(R.id.weibo_lists_list);
        list.setAdapter(adapter);
        list.setOnItemClickListener(this);
        new PageCall(this) {
            // Written on the worker thread and read in done() on the main thread; AsyncTask runs
            // the two in that order.
            private List<String> topics;

            @Override
            protected void call() throws DaoException {
                topics = MicroblogManager.INSTANCE.getMicroblogListService().getTopicList(TOPIC_COUNT);
            }

            @Override
            protected void done() {
                // A null list, which is also what an error leaves, adds nothing and skips
                // onTopicsLoaded, so subclasses see only completed loads.
                if (topics != null) {
                    adapter.addAll(topics);
                    onTopicsLoaded();
                }
                // The empty text shows whenever no topic is listed, including after an error.
                findViewById(R.id.weibo_lists_empty).setVisibility(adapter.isEmpty() ? View.VISIBLE : View.GONE);
            }
        }.start();
    }

    /**
     * Hook after a load that returned topics; does nothing here.
     */
    protected void onTopicsLoaded() {
    }

    /**
     * The default returns the topic to the caller. Subclasses may act on it instead.
     */
    protected void onTopicPicked(String topic) {
        setResult(RESULT_OK, new Intent().putExtra("tags_name", topic));
        finish();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        onTopicPicked(adapter.getItem(position));
    }
}
