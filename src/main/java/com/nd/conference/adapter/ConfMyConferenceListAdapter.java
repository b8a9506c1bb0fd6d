/*
 * Fills a list of the user's conferences, one row per MyConferenceBean, showing the conference QR
 * code image, name, friendly creation time, conference id and creator. Rows are recycled through a
 * ViewHolder kept in the view's tag. Each bind also starts an asynchronous creator-name lookup and
 * wires the join button to VideoCompHelp.goJoinConference. update swaps or empties the backing
 * list and then refreshes the view.
 */
package com.nd.conference.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.mars.smartbaseutils.uc.NameCache;
import com.nd.android.syncdoc.sdk.confer.ConferenceManager;
import com.nd.app.factory.ap1538287635133.R;
import com.nd.common.utils.AvatarManger;
import com.nd.common.utils.TimeUtils;
import com.nd.conference.activity.PrepareJoinConferenceActivity;
import com.nd.conference.bean.MyConferenceBean;
import com.nd.video.VideoCompHelp;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

public class ConfMyConferenceListAdapter extends BaseAdapter {

    private LayoutInflater    layoutInflater;
    private Context           ctx;
    /**
     * This empty list is replaced by the constructor argument, which is kept by reference.
     */
    private List<MyConferenceBean> objects = new ArrayList<>();

    private DisplayImageOptions options;


    public ConfMyConferenceListAdapter(Context xcontext, List<MyConferenceBean> xdata) {
        ctx = xcontext;
        objects = xdata;
        layoutInflater = LayoutInflater.from(xcontext);
        // One option set is shared by every QR code load. It shows a placeholder while loading and
        // separate images for an empty uri and for a failed load, and it caches images in memory
        // and on disk.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.conf_conference_bg) //设置图片在下载期间显示的图片
                .showImageForEmptyUri(R.drawable.conf_general_picture_normal)//设置图片Uri为空或是错误的时候显示的图片
                .showImageOnFail(R.drawable.conf_general_picture_error)  //设置图片加载/解码过程中错误时候显示的图片
                .resetViewBeforeLoading(false)  //设置图片在下载前是否重置，复位
                .cacheInMemory(true)//设置下载的图片是否缓存在内存中
                .cacheOnDisk(true)//设置下载的图片是否缓存在SD卡中
                .build();//构建完成

    }

    @Override
    public int getCount() {
        return objects.size();
    }

    @Override
    public MyConferenceBean getItem(int position) {
        return objects.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Children are looked up only when a view is first inflated; recycled views reuse the
        // holder stored in their tag.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.conf_listview_my_conference_item, null);
            ViewHolder holder = new ViewHolder();
            holder.ivConfScaner = (ImageView) convertView.findViewById(R.id.iv_conf_scaner);
            holder.tvConfTitle = (TextView) convertView.findViewById(R.id.tv_conf_title);
            holder.tvCreateTime = (TextView) convertView.findViewById(R.id.tv_create_time);
            holder.tvConfIds = (TextView) convertView.findViewById(R.id.tv_conf_ids);
            holder.tvConfCreate = (TextView) convertView.findViewById(R.id.tv_conf_create);
            holder.btnJoin = (Button) convertView.findViewById(R.id.btn_join);
            convertView.setTag(holder);
        }

        initializeViews(getItem(position), (ViewHolder) convertView.getTag());
        return convertView;
    }

    private void initializeViews(final MyConferenceBean object, final ViewHolder holder) {

        // A missing bean or conference falls back to empty strings, so the QR path, the id text
        // and the name lookup still run.
        final String confid = ((object != null) && (object.getConference() != null)) ? object.getConference().getConference_id() : "";
        final String createrID = ((object != null) && (object.getConference() != null)) ? object.getConference().getCreator_uid() : "";

        AvatarManger.instance.displayImage(ConferenceManager.getConferenceQRCodePath(confid), holder.ivConfScaner, options);

        holder.tvConfTitle.setText((object != null) && (object.getConference() != null) ? object.getConference().getName() : "");
        holder.tvCreateTime.setText((object != null) && (object.getConference() != null) ? parseDate(object.getConference().getCreate_time()) : "");
        holder.tvConfIds.setText(ctx.getResources().getString(R.string.conf_my_conference_creator_id) + confid);
        // The creator uid is shown first, and the lookup below replaces it with the name when it
        // arrives.
        holder.tvConfCreate.setText(ctx.getResources().getString(R.string.conf_my_conference_creator_name) + createrID);

        // Errors are ignored, which leaves the uid text in place.
        NameCache.instance.getUserNameObservable(createrID).subscribe(new  Action1<String>() {
            @Override
            public void call(String s) {
                holder.tvConfCreate.setText(ctx.getResources().getString(R.string.conf_my_conference_creator_name) + s);
            }
        } ,new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {

            }
        } );


        // Each bind sets a new listener that captures this row's conference id and replaces the
        // one from the view's previous row.
        holder.btnJoin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both join callbacks are empty, so nothing here reacts to the outcome.
                VideoCompHelp.goJoinConference(ctx, confid, new PrepareJoinConferenceActivity.OnJoinListener() {
                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onCancel() {

                    }
                });
            }

        });

    }


    public void update(List<MyConferenceBean> data) {
        // A non-empty list replaces the reference. A null or empty one clears the list held now,
        // which is the same object the caller passed in earlier, so the caller's list is emptied
        // too.
        if ((data != null) && (data.size() > 0)) {
            objects = data;
        } else {
            objects.clear();
        }
        notifyDataSetChanged();
    }

    /**
     * Turns an ISO-8601 timestamp with milliseconds and a numeric zone offset into TimeUtils
     * friendly text; null or empty input gives an empty string.
     */
    public String parseDate(String date) {

        if (date == null || date.length() == 0) {
            return "";
        }
        long millis = 0;
        try {
            millis = TimeUtils.getMillis(date, "yyyy-MM-dd'T'HH:mm:ss.SSSZ");
        } catch (ParseException e) {
            // On a parse failure millis stays 0, and that value is still passed to
            // getFriendlyTime.
            e.printStackTrace();
        }
        return TimeUtils.getFriendlyTime(millis);
    }

    protected class ViewHolder {
        private ImageView ivConfScaner;
        private TextView  tvConfTitle;
        private TextView  tvCreateTime;
        private TextView  tvConfIds;
        private TextView  tvConfCreate;
        private Button    btnJoin;

    }

}
