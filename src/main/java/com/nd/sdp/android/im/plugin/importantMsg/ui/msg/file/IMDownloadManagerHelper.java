/*
 * Builds download options for files attached to IM messages, and can sign the download URL with a
 * token. buildDownloadOptions emits a builder that already holds the target file's name and parent
 * directory. It then flatMaps that builder through appendTokenInfo, which either passes it on
 * unchanged or fetches a token for the message's conversation and applies it via buildTokenInfo.
 * Finally it maps the builder to built options. isDownloadWithoutToken decides whether a token is
 * fetched, and nothing runs until the returned Observable is subscribed.
 */
package com.nd.sdp.android.im.plugin.importantMsg.ui.msg.file;

import android.text.TextUtils;
import android.util.Log;

import com.nd.android.coresdk.common.transmit.enumConst.TransmitFileType;
import com.nd.android.sdp.dm.options.DownloadOptions;
import com.nd.android.sdp.dm.options.DownloadOptionsBuilder;
import com.nd.module_im.common.helper.CSDownloadLogger;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.content.base.authorize.TokenInfo;

import java.io.File;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.fileTransmit.TokenProvider;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;

/**
 * CSDownloadManager 工具类
 */
public final class IMDownloadManagerHelper {
    private static final String TAG = "IMDownloadManagerHelper";

    private IMDownloadManagerHelper() {
//        no instance
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 处理 token 信息
     *
     * @param builder 用来构建 options
     * @param tokenInfo token 信息
     * @return 返回传入的 builder
     */
    public static DownloadOptionsBuilder buildTokenInfo(DownloadOptionsBuilder builder, TokenInfo tokenInfo) {
        // A null builder is rejected at once, while a null or token-less tokenInfo only logs a
        // warning and returns the builder untouched.
        if (builder == null) {
            throw new IllegalArgumentException("builder null");
        }
        if (!isTokenValid(tokenInfo)) {
            Log.w(TAG, "token info is invalid");
        } else {
            // The token, policy and expireAt fields become URL parameters and the shared download
            // logger is set; the builder returned by this chain is what the method returns.
            builder = builder.urlParam("token", tokenInfo.token)
                .urlParam("policy", tokenInfo.policy)
                .urlParam("expireAt", tokenInfo.expireAt)
                .downloadLogger(CSDownloadLogger.INSTANCE);
        }
        return builder;
    }

    /**
     * 验证 token 是否有效
     *
     * @param tokenInfo tokenInfo
     * @return true 有效；false 无效
     */
    private static boolean isTokenValid(TokenInfo tokenInfo) {
        // Valid means non-null with a non-empty token string; policy and expireAt are not checked
        // here.
        return tokenInfo != null && !TextUtils.isEmpty(tokenInfo.token);
    }

    /**
     * 构建 DownloadOptions
     *
     * @param sdpMessage sdp 消息
     * @param dentryId dentry id
     * @param file 下载到的文件
     * @param fileType 文件类型
     * @return DownloadOptions
     */
    public static Observable<DownloadOptions> buildDownloadOptions(final ISDPMessage sdpMessage
            , String dentryId
            , final File file
            , TransmitFileType fileType) {
        // The builder is created inside OnSubscribe, so file.getName and getParent are read on
        // each subscription, and file must be non-null by then.
        return Observable.create(new Observable.OnSubscribe<DownloadOptionsBuilder>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void call(Subscriber<? super DownloadOptionsBuilder> subscriber) {
                DownloadOptionsBuilder optionsBuilder = new DownloadOptionsBuilder()
                        .fileName(file.getName())
                        .parentDirPath(file.getParent())
                        .downloadLogger(CSDownloadLogger.INSTANCE);
                // Exactly one builder is emitted before completion, so the following flatMap and
                // map each run once per subscription.
                subscriber.onNext(optionsBuilder);
                subscriber.onCompleted();
            }
        }).flatMap(appendTokenInfo(sdpMessage, dentryId, fileType))
                .map(new Func1<DownloadOptionsBuilder, DownloadOptions>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public DownloadOptions call(DownloadOptionsBuilder builder) {
                        return builder.build();
                    }
                });
    }

    /**
     * 为 builder 增加 token 信息
     * @param sdpMessage sdp 消息
     * @param dentryId dentry id
     * @param fileType 文件类型
     * @return 为 builder 追加 token 信息的函数
     */
    private static Func1<DownloadOptionsBuilder, Observable<DownloadOptionsBuilder>> appendTokenInfo(
            final ISDPMessage sdpMessage
            , final String dentryId
            , final TransmitFileType fileType) {
        return new Func1<DownloadOptionsBuilder, Observable<DownloadOptionsBuilder>>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public Observable<DownloadOptionsBuilder> call(final DownloadOptionsBuilder builder) {
                // In the tokenless case the same builder is wrapped in a one-item Observable, so
                // the rest of the chain does not change.
                if (isDownloadWithoutToken(sdpMessage)) {
                    Log.w(TAG, "download file without token");
                    return Observable.just(builder);
                } else {
                    Log.w(TAG, "download file with token");
                    // The token is requested with the message's conversation id, dentryId and
                    // fileType; an error from this request reaches the subscriber of
                    // buildDownloadOptions.
                    return TokenProvider.INSTANCE
                            .getTokenByConversationId(sdpMessage.getConversationId(), dentryId, fileType)
                            .map(new Func1<TokenInfo, DownloadOptionsBuilder>() {
                                {
                                    if (Boolean.FALSE) {
                                        System.out.println(Hack.class);
                                    }
                                }

                                @Override
                                public DownloadOptionsBuilder call(TokenInfo tokenInfo) {
                                    // The token is applied to the captured builder and that same
                                    // builder is emitted; an invalid token only logs and leaves it
                                    // as it was.
                                    IMDownloadManagerHelper.buildTokenInfo(builder, tokenInfo);
                                    return builder;
                                }
                            });
                }
            }
        };
    }

    private static boolean isDownloadWithoutToken(ISDPMessage sdpMessage) {
        String convId = sdpMessage.getConversationId();
        IConversation conversation = _IMManager.instance.getConversation(convId);
        //noinspection SimplifiableIfStatement
        if (conversation == null) {
            // If the IM manager knows no conversation with this id, the download goes ahead
            // without fetching any token.
            return true;
        }
        // Otherwise the download is tokenless only when the message extra
        // KEY_DOWNLOAD_WITHOUT_TOKEN equals "true" ignoring case: "TRUE" qualifies, while a
        // missing value or "yes" does not.
        return "true".equalsIgnoreCase(sdpMessage.getExtraValue("KEY_DOWNLOAD_WITHOUT_TOKEN"));
    }
}
