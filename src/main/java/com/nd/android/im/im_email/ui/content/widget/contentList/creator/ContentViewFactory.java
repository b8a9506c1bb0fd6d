/*
 * Maps integer content types to view creators and builds list item views through them. A static
 * block fills one shared instance with the box, rich and multi-forward creators when the class
 * first loads. getContentType turns wrapped email content into its type number. createView reads a
 * signed type: the creator is found by its absolute value, and the sign chooses the sending or
 * receiving layout.
 */
package com.nd.android.im.im_email.ui.content.widget.contentList.creator;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;

import com.nd.android.im.im_email.content.EmailContentWrapper;
import com.nd.android.im.im_email.sdk.dataService.content.constant.EmailContentType;
import com.nd.android.im.im_email.ui.content.widget.contentList.creator.impl.BoxViewCreator;
import com.nd.android.im.im_email.ui.content.widget.contentList.creator.impl.RichViewCreator;
import com.nd.android.im.im_email.ui.content.widget.contentList.creator.impl.MultiForwardViewCreator;

import java.util.HashMap;
import java.util.Map;

/**
 * 聊天Item，布局显示样式根据消息ContentType变化
 *
 */
public final class ContentViewFactory {
    /**
     * Volatile so the double-checked locking in getInstance never hands out a partly constructed
     * instance.
     */
    private static volatile ContentViewFactory instance = null;
    /**
     * Keyed by the unsigned content type value; filled through register.
     */
    private Map<Integer, ViewCreator> creators = new HashMap<>();

    //注册创建布局项创建器
    static {
        // Runs once on class initialisation; getInstance creates the singleton on the first of
        // these calls.
        getInstance().register(EmailContentType.BOX.getValue(), new BoxViewCreator());
        getInstance().register(EmailContentType.RICH.getValue(), new RichViewCreator());
        getInstance().register(EmailContentType.ASSOCIATE.getValue(), new MultiForwardViewCreator());
    }

    public static ContentViewFactory getInstance() {
        if (instance == null) {
            synchronized (ContentViewFactory.class) {
                if (instance == null) {
                    instance = new ContentViewFactory();
                }
            }
        }
        return instance;
    }

    /**
     * The first creator registered for a type wins; a later register call with the same type is
     * ignored rather than replacing it.
     */
    public void register(int type, ViewCreator creator) {
        if (!creators.containsKey(type)) {
            creators.put(type, creator);
        }
    }

    public View createView(@NonNull Context context, int type) {
        // A positive type means sender, so 3 builds the sending layout of creator 3 and -3 the
        // receiving one. The type must have a registered creator, or get returns null here.
        return creators.get(Math.abs(type)).createView(context,  type > 0);
    }

    /**
     * 获得指定消息的contentType<br/>
     * 根据这个值来渲染显示类型
     *
     * @param message 消息实例
     * @return contentType，无法识别时为0
     */
    public int getContentType(EmailContentWrapper message) {
        // Stays 0 for a null message, a null content type string or a string EmailContentType does
        // not recognise.
        int type = 0;
        if (message != null) {
            String contentType = message.getContentType();
            if (contentType != null) {
                EmailContentType content = EmailContentType.getTypeByString(contentType);
                //content 有可能是null
                if (content != null) {
                    type = content.getValue();
                }
            }
        }
        return type;
    }
}
