/*
 * Shows the emoticons of one package as a grid, turning each item id into a thumbnail URI with
 * EmotionUriResolver before loading it. Each image's talkback text is a caller-set prefix followed
 * by its 1-based position. The cell at selectedPosition gets a highlight background and every
 * other cell gets a plain colour. Positions map directly to item indexes, with no extra cells.
 */
package com.nd.module_emotionmall.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.module_emotionmall.sdk.collect.EmotionUriResolver;
import com.nd.module_emotionmall.ui.widget.SquareImageView;
import com.nd.module_emotionmall.util.ImageLoader2;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

/**
 * 表情包列表Adapter
 */
public class EmotionItemAdapter extends RecyclerViewBaseAdapter {

    private final List<String> items;
    /**
     * Passed to EmotionUriResolver to resolve thumbnail URIs.
     */
    private final Context context2;
    /**
     * Joined with the 1-based position for talkback; for example, prefix "Emoji " at position 0
     * gives "Emoji 1".
     */
    private String contentDescPrefix;
    /**
     * -1 matches no adapter position, so by default no cell is highlighted.
     */
    private int selectedPosition = -1;

    public EmotionItemAdapter(Context context, List<String> items) {
        super(context);
        this.context2 = context;
        this.items = items;
        // Boolean.FALSE unboxes to false, so this print never runs.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.emotionmall_item_detail, parent, false);
        return new Holder(v);
    }

    @Override
    public void bindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        Holder vh = (Holder) holder;
        String demoId = items.get(position);

        // 图片设置
        String demoUri = EmotionUriResolver.getEmotionThumbnailUri(context2, demoId);
        ImageLoader2.loadImage(vh.image, demoUri);
        vh.image.setContentDescription(contentDescPrefix + (position + 1));
        // Both branches set a background, so a recycled view never keeps the highlight from its
        // previous position.
        if (position == selectedPosition) {
            vh.image.setBackgroundResource(R.drawable.emotionmall_shape_show_gif);
        } else {
            vh.image.setBackgroundResource(R.color.color7);
        }
    }

    public void setContentDescPrefix(String value) {
        this.contentDescPrefix = value;
    }

    @Override
    public int getDataSize() {
        // Reads items directly, so the list passed to the constructor must not be null.
        return items.size();
    }

    public List<String> getItems() {
        return items;
    }

    /**
     * Static, so a holder keeps no reference to the adapter.
     */
    public static class Holder extends RecyclerView.ViewHolder {

        public SquareImageView image;

        public Holder(View v) {
            super(v);
            bindViews(v);
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        private void bindViews(View v) {
            image = (SquareImageView) v.findViewById(R.id.iv_preivew);
        }
    }
}
