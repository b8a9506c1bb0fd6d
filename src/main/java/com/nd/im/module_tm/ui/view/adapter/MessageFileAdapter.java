/*
 * Adapter for a task's attachment list that chooses one row view class per MessageType: normal,
 * audio, video or image. Each row's view type is the integer value of the attachment's transfer
 * type, which ListView uses to recycle views of the same kind. Each newly created view is kept in
 * itemViews, so release can unbind it. The delete listener set by the caller is passed to each
 * bind.
 */
package com.nd.im.module_tm.ui.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.nd.im.module_tm.sdk.common.MessageType;
import com.nd.im.module_tm.sdk.attachment.FileTask;
import com.nd.im.module_tm.ui.util.TmUtils;
import com.nd.im.module_tm.ui.view.widget.msgFile.TmMessageFileBaseItemView;
import com.nd.im.module_tm.ui.view.widget.msgFile.TmMsgFileAudioItemView;
import com.nd.im.module_tm.ui.view.widget.msgFile.TmMsgFileImageItemView;
import com.nd.im.module_tm.ui.view.widget.msgFile.TmMsgFileNormalItemView;
import com.nd.im.module_tm.ui.view.widget.msgFile.TmMsgFileVideoItemView;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息附件列表适配器
 * <p>
 */
public class MessageFileAdapter extends BaseItemAdapter<FileTask> {
    private List<TmMessageFileBaseItemView> itemViews = new ArrayList<>();
    private TmMessageFileBaseItemView.ItemDeleteListener listener;

    public MessageFileAdapter(Context context) {
        super(context);
        // Never runs; only references Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void setListener(TmMessageFileBaseItemView.ItemDeleteListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        // ListView requires this value to lie between 0 and getViewTypeCount() minus 1, which ties
        // MessageType values to that range.
        return getItem(position).getTransferType().getValue();
    }

    @Override
    public int getViewTypeCount() {
        // One recycling slot for each MessageType constant.
        return MessageType.values().length;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TmMessageFileBaseItemView itemView = (TmMessageFileBaseItemView) convertView;

        if (itemView == null) {
            // createItemView returns null for a type value that matches none of the four branches;
            // the null check below then skips binding and null is returned.
            itemView = createItemView(position);
            if (this.itemViews != null) {
                // Only newly created views are recorded; recycled views are already in itemViews,
                // so release reaches each one.
                this.itemViews.add(itemView);
            }
        }

        if (itemView != null) {
            // Binds a recycled view, or a new view when the position equals the parent's current
            // child count.
            if (convertView != null || parent.getChildCount() == position) {
                itemView.bind(getItem(position), listener);
            }
        }

        return itemView;
    }

    private TmMessageFileBaseItemView createItemView(int position) {
        TmMessageFileBaseItemView itemView = null;
        int viewType = getItemViewType(position);
        // Compares the integer view type with each MessageType value in turn.
        if (viewType == MessageType.NORMAL.getValue()) {
            itemView = new TmMsgFileNormalItemView(context);
        } else if (viewType == MessageType.AUDIO.getValue()) {
            itemView = new TmMsgFileAudioItemView(context);
        } else if (viewType == MessageType.VIDEO.getValue()) {
            itemView = new TmMsgFileVideoItemView(context);
        } else if (viewType == MessageType.IMAGE.getValue()) {
            itemView = new TmMsgFileImageItemView(context);
        }
        return itemView;
    }

    @Override
    public void release() {
        // Unbinds each view that was created, then the superclass release clears the attachment
        // list and the context.
        if (!TmUtils.isEmpty(this.itemViews)) {
            for (TmMessageFileBaseItemView itemView : this.itemViews) {
                if (itemView != null) {
                    itemView.unbind();
                }
            }
        }
        super.release();
    }
}
