/*
 * Builds the preview text for important messages. The message flag is mapped to an importance
 * level, and the level picks a localized label. The label is wrapped in brackets and colored with
 * the im_chat_someone_at_you color resource through HTML markup, then emitted once through an
 * observable.
 */
package com.nd.sdp.android.im.plugin.importantMsg.ui.supplier;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v4.util.Pair;
import android.text.Html;
import android.text.TextUtils;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.module_im.im.messageDisplay.BaseMessageContentSupplier;
import com.nd.sdp.android.im.plugin.importantMsg.enums.ImportantLevel;
import com.nd.sdp.android.im.plugin.importantMsg.util.MessageFlagUtil;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;

import rx.Observable;

/**
 * 重要提示的内容提供者
 */
class ImportantMessageContentSupplier extends BaseMessageContentSupplier {

    /**
     * 根据重要等级显示对应的文字
     */
    @Override
    protected CharSequence getContent(Context context, ISDPMessage message) {
        String content = "";
        //根据等级显示相对应的文字
        ImportantLevel importantLevel = MessageFlagUtil.getImportantLevel(message.getFlag());
        switch (importantLevel) {
            case IMPORTANT:
                content = context.getString(R.string.important_msg_plugin_title_important_level_1);
                break;
            case MORE_IMPORTANT:
                content = context.getString(R.string.important_msg_plugin_title_important_level_2);
                break;
            case MOST_IMPORTANT:
                content = context.getString(R.string.important_msg_plugin_title_important_level_3);
                break;
            // Any other level leaves content empty, so the method returns an empty string instead
            // of a colored label.
            default:break;
        }

        if (!TextUtils.isEmpty(content)) {
            int color = ContextCompat.getColor(context, R.color.im_chat_someone_at_you);
            // Masking with 0xFFFFFF drops the alpha byte so the HTML color has six hex digits; for
            // example 0xFFFF0000 becomes #FF0000.
            String colorString = String.format("#%06X", (0xFFFFFF & color));
            return Html.fromHtml(String.format("<font color='%s'>[%s]</font>", colorString, content));
        } else {
            return "";
        }

    }

    @Override
    @NonNull
    public String getContentType() {
        return "";
    }

    @Override
    protected Observable<Pair<Boolean, CharSequence>> getContentObservable(Context context, ISDPMessage message) {
        CharSequence s = getContent(context, message);
        // The text is computed synchronously when this is called and emitted as a single pair
        // whose first value is always true.
        return Observable.just(Pair.create(true,s));
    }

}
