package com.nd.hy.android.lesson.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.hy.android.lesson.view.CourseCommonHeaderView;
import com.nd.sdp.ele.android.download.core.DownloadManager;
import com.nd.sdp.ele.android.download.core.data.model.DownloadTask;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import java.util.ArrayList;
import java.util.List;

/**
 * 全部下载：every course resource downloaded or downloading on the device, with its progress; a
 * finished one opens through the lesson component's "EVENT_LESSON_OPEN_RESOURCE".
 */
public class CourseDownloadActivity extends AppCompatActivity {

    /**
     * Filled in onResume; the adapter reads this list directly, so notify the adapter after any
     * change.
     */
    private final List<DownloadTask> mTasks = new ArrayList<>();
    private View mEmpty;
    private RecyclerView.Adapter<RecyclerView.ViewHolder> mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.e_lesson_activity_all_download);
        CourseCommonHeaderView header = (CourseCommonHeaderView) findViewById(R.id.cchv_head);
        header.setTitle(R.string.e_lesson_all_download);
        header.setBackOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mEmpty = findViewById(R.id.e_lesson_tv_download_empty);
        RecyclerView list = (RecyclerView) findViewById(R.id.e_lesson_rv_download);
        list.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                // An empty anonymous subclass, because RecyclerView.ViewHolder is abstract; rows
                // are bound by id in bindTask.
                return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.e_lesson_item_download, parent, false)) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                bindTask(holder.itemView, mTasks.get(position));
            }

            @Override
            public int getItemCount() {
                return mTasks.size();
            }
        };
        list.setAdapter(mAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rebuilt on every resume, so tasks that finished, failed or were removed elsewhere show
        // when the user returns.
        mTasks.clear();
        // The download manager may not be set up yet; the list then shows as empty.
        if (DownloadManager.getInstance().isInitialized()) {
            mTasks.addAll(DownloadManager.getInstance().getTasks());
        }
        // The whole list was rebuilt, so the whole set is refreshed.
        mAdapter.notifyDataSetChanged();
        // The empty message shows only when no task is listed.
        mEmpty.setVisibility(mTasks.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private void bindTask(View itemView, final DownloadTask task) {
        ((TextView) itemView.findViewById(R.id.e_lesson_tv_download_title)).setText(task.getTitle());
        ((TextView) itemView.findViewById(R.id.e_lesson_tv_download_progress)).setText(task.isCompleted()
                ? getString(R.string.e_lesson_download_completed) : task.getStatus().isError()
                ? getString(R.string.e_lesson_download_failed) : task.getProgress() + "%");
        // Only finished tasks open. The others get a null listener, which also clears one left on
        // a recycled row.
        itemView.setOnClickListener(task.isCompleted() ? new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MapScriptable param = new MapScriptable();
                param.put("download_task", task);
                param.put("fragment_activity", CourseDownloadActivity.this);
                // The lesson component opens the resource from the task and this activity; this
                // page does not open it.
                AppFactory.instance().triggerEvent(CourseDownloadActivity.this, "EVENT_LESSON_OPEN_RESOURCE", param);
            }
        } : null);
    }
}
