package com.nd.sdp.live.impl.list.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mars.banner.Banner;
import com.nd.app.factory.ap1538287635133.R;
import com.nd.sdp.live.core.base.model.SmartLiveSDPManager;
import com.nd.sdp.live.core.play.entity.BannerEntity;
import com.nd.sdp.live.core.play.entity.VideoLiveBroadcast;
import com.nd.sdp.live.impl.base.pullrefresh.PullRefreshAdapter;
import com.nd.sdp.live.impl.list.widget.BannerImageLoader;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

/**
 * A category's broadcasts, two to a row, each with its state against the server's time (live,
 * paused, ended or its begin time); a click opens the live room. Banners, when given, head the list.
 */
public class BroadcastListAdapter extends PullRefreshAdapter<VideoLiveBroadcast> {
    private final List<BannerEntity> banners;
    private long serverTime;

    public BroadcastListAdapter(Context context, List<BannerEntity> banners, List<VideoLiveBroadcast> broadcasts) {
        super(context, broadcasts);
        // A null list becomes empty, so there is no header row. A given list is kept as is, not
        // copied.
        this.banners = banners == null ? new ArrayList<BannerEntity>() : banners;
    }

    public void setServerTime(long serverTime) {
        // The time stays 0 until this is called, and it is used for the "ended" check.
        this.serverTime = serverTime;
    }

    @Override
    protected int getHeaderCount() {
        // All banners share one header row, which holds the carousel.
        return banners.isEmpty() ? 0 : 1;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateRowHolder(ViewGroup parent, int viewType) {
        View view;
        if (viewType == TYPE_HEADER) {
            // The banner height comes from live_banner_height, whatever the row's own layout says.
            view = new Banner(context, null);
            view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    context.getResources().getDimensionPixelSize(R.dimen.live_banner_height)));
        } else {
            view = LayoutInflater.from(context).inflate(R.layout.live_item_broadcast, parent, false);
        }
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    protected void onBindHeader(RecyclerView.ViewHolder holder) {
        List<String> urls = new ArrayList<>();
        for (BannerEntity banner : banners) {
            // Each rebind rebuilds the image list and restarts the carousel.
            urls.add(banner.mobileImagePath());
        }
        ((Banner) holder.itemView).setImageLoader(new BannerImageLoader()).setImages(urls).start();
    }

    @Override
    protected void onBindItem(RecyclerView.ViewHolder holder, final VideoLiveBroadcast item) {
        ((TextView) holder.itemView.findViewById(R.id.tv_name)).setText(item.getName());
        ((TextView) holder.itemView.findViewById(R.id.tv_state)).setText(state(item));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The live room is opened by bid passed as a string.
                SmartLiveSDPManager.goLive(context, String.valueOf(item.getBid()));
            }
        });
    }

    /**
     * The order matters: a broadcast that is living wins over paused, paused wins over ended, and
     * only then is the begin time shown.
     */
    private String state(VideoLiveBroadcast item) {
        if (item.isLiving()) {
            return context.getString(R.string.live_state_living);
        }
        if (item.isPause()) {
            return context.getString(R.string.live_state_pause);
        }
        if (item.isFinish(serverTime)) {
            return context.getString(R.string.live_state_finish);
        }
        try {
            return item.getFriendlyBeginTime();
        } catch (ParseException e) {
            return "";
        }
    }
}
