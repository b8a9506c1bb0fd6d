/*
 * Shows a multi-forward email item: its status, a title, a summary and an optional preview image.
 * Binding delegates status display to ItemStatusHelper and then ensures a single click
 * subscription on the content area. A click is throttled, looks up the forward entity for the
 * bound email on an I/O thread, and on the main thread fires an app event carrying the content
 * XML, its resource id and the forwarded contents. recycle ends that subscription so the next bind
 * creates a fresh one.
 */
package com.nd.android.im.im_email.ui.content.widget.contentList.item;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.LayoutRes;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jakewharton.rxbinding.view.RxView;
import com.nd.android.im.im_email.component2.EmailComponentFactory;
import com.nd.android.im.im_email.content.AssociateEmailContent;
import com.nd.android.im.im_email.attachment.model.ImageAttachment;
import com.nd.android.im.im_email.sdk.dataService.forward.db.entity.EmailForwardEntity;
import com.nd.android.im.im_email.ui.util.ImageLoaderUtils;
import com.nd.android.im.im_email.ui.util.EmailContentUtils;
import com.nd.android.im.im_email.ui.basic.constants.FileSizeConstants;
import com.nd.android.im.im_email.ui.content.widget.contentList.status.ItemStatusHelper;
import com.nd.app.factory.ap1538287635133.R;
import com.nd.sdp.im.common.utils.rx.RxJavaUtils;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nostra13.universalimageloader.core.download.ImageDownloader;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 多条转发内容视图
 */
@SuppressLint("ViewConstructor")
public class EmailItemView_MultiForward extends EmailItemView_Base<AssociateEmailContent> {

    private View contentLayout;
    private TextView titleView;
    private TextView contentView;
    private ImageView imageView;
    /**
     * Created once per view in initViews and reused on every bind.
     */
    private ItemStatusHelper contentBinder;
    /**
     * Lives across binds; cleared only by recycle.
     */
    private Subscription clickSubscription;

    public EmailItemView_MultiForward(Context context, @LayoutRes int layoutId) {
        super(context, layoutId);
    }

    /**
     * 查找子View
     */
    @Override
    protected void initViews(int layoutId) {
        super.initViews(layoutId);
        // Assigned in initViews, which runs from the base constructor, so these fields must keep
        // having no initialisers.
        contentBinder = new ItemStatusHelper(this);
        titleView = (TextView) findViewById(R.id.tv_multi_forward_title);
        contentView = (TextView) findViewById(R.id.tv_multi_forward_content);
        contentLayout = findViewById(R.id.rl_content);
        imageView = (ImageView)findViewById(R.id.ivImage);
    }

    /**
     * 绑定内容
     */
    @Override
    void bindContent() {
        contentBinder.bind(message);
        titleView.setText(message.getTitle());
        String summary = message.getSummary();
        contentView.setText(summary);
        // A null attachment hides the image; visibility is set on every path so recycled views
        // drop old images.
        ImageAttachment imageAttachment =  message.getImage();
        if(imageAttachment == null){
            imageView.setVisibility(View.GONE);
        }else{
            String imageUrl;
            // A non-empty remote src gives a medium-size attachment URL; otherwise the local path
            // is wrapped as a file URI.
            if(!TextUtils.isEmpty(imageAttachment.getSrc())){
                imageUrl = EmailContentUtils.getAttachmentUrl(imageAttachment, FileSizeConstants.mediumSize);
            }else{
                imageUrl = ImageDownloader.Scheme.FILE.wrap(imageAttachment.getLocalPath());
            }
            // An empty URL from either branch hides the image instead of loading it.
            if(!TextUtils.isEmpty(imageUrl)){
                ImageLoaderUtils.displayImageSimple(imageView, imageUrl, ImageLoaderUtils.getDefaultOptions());
                imageView.setVisibility(View.VISIBLE);
            }else {
                imageView.setVisibility(View.GONE);
            }
        }

        // Called on every bind, but only the first bind after creation or recycle actually
        // subscribes.
        subscribeClicks();
    }

    /**
     * 订阅点击事件，完成转发消息的打开
     */
    private void subscribeClicks(){
        // Skips subscribing while RxJavaUtils.isSubscribed reports a live click subscription.
        if(!RxJavaUtils.isSubscribed(clickSubscription)) {
            // throttleLast emits the latest click of each 500 ms window; clicks at 100 and 300 ms
            // give one event, at the end of that window.
            clickSubscription = RxView.clicks(contentLayout)
                    .throttleLast(500, TimeUnit.MILLISECONDS)
                    .observeOn(Schedulers.io())
                    .flatMap(new Func1<Void, Observable<EmailForwardEntity>>() {
                        @Override
                        public Observable<EmailForwardEntity> call(Void aVoid) {
                            // Reads message when the click arrives, so the lookup uses the item
                            // bound at that moment rather than the one bound at subscribe time.
                            return EmailComponentFactory.getInstance().getSearchService().getForwardEntity2(message.getLocalEmailId());
                        }
                    }).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<EmailForwardEntity>() {
                        @Override
                        public void onNext(EmailForwardEntity entity) {
                            handleEntity(entity);
                        }

                        /**
                         * @param entity 查询到的转发消息实例
                         */
                        private void handleEntity(EmailForwardEntity entity) {
                            if(entity != null){
                                try{
                                    MapScriptable param = new MapScriptable();
                                    // The event receives the content as XML, its resource id under
                                    // sourceId, and the forwarded contents from the looked-up
                                    // entity.
                                    param.put("content", message.toXml());
                                    param.put("sourceId", message.getRid());
                                    param.put("messages", entity.getForwardContents());
                                    AppFactory.instance().getIApfEvent().triggerEvent(getContext(), "com.nd.social.im/im_event_email_multi_forward", param);
                                }catch (RuntimeException ex){
                                    Log.e("ItemView_MultiForward", "mContentClickSub onNext: " + ex);
                                }
                            }else {
                                // A null entity only logs; no event is fired.
                                Log.e("ItemView_MultiForward", "mContentClickSub onNext: entity is null");
                            }
                        }

                        @Override
                        public void onCompleted() {

                        }

                        // Errors are ignored, and an error also terminates this subscription, so
                        // clicks do nothing until it is made again.
                        @Override
                        public void onError(Throwable e) {

                        }
                    });
        }
    }

    /**
     * 回收，主要是取消订阅
     */
    @Override
    public void recycle() {
        // After unsubscribing, the next bind's subscribeClicks creates a new subscription.
        RxJavaUtils.doUnsubscribe(clickSubscription);
        super.recycle();
    }
}
