package com.nd.android.backpacksystem.helper;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.nd.android.backpacksystem.sdk.BackpackManager;
import com.nd.android.backpacksystem.sdk.bean.Item;
import com.nd.android.backpacksystem.sdk.bean.ItemType;
import com.nd.android.backpacksystem.sdk.helper.BackpackSystemData;
import com.nd.app.factory.ap1538287635133.R;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * Opens a gift bag off the main thread, toasts what it held or that it failed, then runs onDone on
 * the main thread.
 */
public class OpenGiftBagTask {
    private final Activity activity;
    private final Context resContext;
    private final int itemId;
    private final Runnable onDone;

    /**
     * resContext's strings are read on the worker thread; the toast uses activity on the main
     * thread.
     */
    public OpenGiftBagTask(Activity activity, Context resContext, int itemId, Runnable onDone) {
        this.activity = activity;
        this.resContext = resContext;
        this.itemId = itemId;
        this.onDone = onDone;
    }

    public void execute() {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                String text;
                try {
                    List<Item> got = BackpackManager.getInstance().getItemService().openGiftBag(itemId);
                    // Items are joined with ", " and no leading separator, e.g. three items give
                    // "a, b, c".
                    StringBuilder sb = new StringBuilder();
                    for (Item item : got) {
                        ItemType type = BackpackSystemData.INSTANCE.getItemType(item.getItemTypeId());
                        String name = type == null ? "#" + item.getItemTypeId() : type.getName();
                        sb.append(sb.length() == 0 ? "" : ", ")
                                .append(resContext.getString(R.string.bp_item, name, item.getAmount()));
                    }
                    text = resContext.getString(R.string.bp_open_gift_bag_succ, sb);
                    // Posted only when the open succeeded.
                    EventBus.getDefault().post("event_bp_gift_pack_opened");
                } catch (Exception e) {
                    text = resContext.getString(R.string.bp_open_gift_bag_fail);
                }
                final String message = text;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.displayTimeLong(activity, message);
                        // onDone runs after the toast on success and failure alike; null skips it.
                        if (onDone != null) {
                            onDone.run();
                        }
                    }
                });
            }
        }).start();
    }
}
