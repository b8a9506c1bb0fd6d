/*
 * Stand-in for the IM SDK's SDPMessageImpl, which is outside code: the in-memory message that
 * the IM stand-ins pass around. The IM connection is not rebuilt, so a message only lives in this
 * process. The nested classes are the message kinds MessageFactory makes (text, picture, voice,
 * video, file) and the file they carry.
 */
package nd.sdp.android.im.core.im.messageImpl;

import android.text.TextUtils;

import com.nd.android.coresdk.common.transmit.enumConst.TransmitFileType;
import com.nd.android.coresdk.message.impl.IMMessage;
import com.nd.android.coresdk.message.interfaces.IMessage;
import com.nd.smartcan.accountclient.UCManager;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import nd.sdp.android.im.sdk.exception.IMException;
import nd.sdp.android.im.sdk.im.enumConst.MessageStatus;
import nd.sdp.android.im.sdk.im.file.IAudioFile;
import nd.sdp.android.im.sdk.im.file.IPictureFile;
import nd.sdp.android.im.sdk.im.message.IAudioMessage;
import nd.sdp.android.im.sdk.im.message.IFileMessage;
import nd.sdp.android.im.sdk.im.message.IPictureMessage;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import nd.sdp.android.im.sdk.im.message.ITextMessage;
import nd.sdp.android.im.sdk.im.message.IVideoMessage;

/**
 * @param <T> type of the body of the core message the SDK message wraps
 */
public class SDPMessageImpl<T> implements ISDPMessage {

    private final Object mCoreMessage;
    private final String mLocalMsgId = UUID.randomUUID().toString();
    private final Map<String, String> mExtras = new ConcurrentHashMap<>();
    private final Map<Class<?>, Object> mHeaders = new ConcurrentHashMap<>();
    private String mContentType;
    private String mRawMessage;
    private volatile String mConversationId;
    private volatile String mSender;
    private volatile long mTime;
    private volatile long mMsgId;
    private volatile int mFlag;
    private volatile int mRecallFlag;
    private volatile boolean mBurn;
    private volatile MessageStatus mStatus = MessageStatus.SENDING;

    /** Wraps a core message (kept as given, its conversation taken); content type and body start empty. */
    public SDPMessageImpl(Object coreMessage) {
        mCoreMessage = coreMessage;
        if (coreMessage instanceof IMMessage) {
            mConversationId = ((IMMessage) coreMessage).getConversationId();
        }
    }

    protected SDPMessageImpl(String contentType, String rawMessage) {
        mCoreMessage = null;
        mContentType = contentType;
        mRawMessage = rawMessage;
    }

    /** The core message that this one wraps (null when it was made from its content). */
    public IMessage getMessage() {
        return (IMessage) mCoreMessage;
    }

    @Override
    public String getConversationId() {
        return mConversationId;
    }

    public void setConversationId(String conversationId) {
        mConversationId = conversationId;
    }

    @Override
    public String getLocalMsgID() {
        return mLocalMsgId;
    }

    @Override
    public long getMsgId() {
        return mMsgId;
    }

    @Override
    public String getSender() {
        return mSender;
    }

    public void setSender(String sender) {
        mSender = sender;
    }

    @Override
    public long getTime() {
        return mTime;
    }

    public void setTime(long time) {
        mTime = time;
    }

    @Override
    public int getFlag() {
        return mFlag;
    }

    public void setFlag(int flag) {
        mFlag = flag;
    }

    @Override
    public String getContentType() {
        return mContentType;
    }

    @Override
    public int getRecallFlag() {
        return mRecallFlag;
    }

    /** True when the sender is the signed-in user. */
    @Override
    public boolean isFromSelf() {
        return mSender != null && mSender.equals(String.valueOf(UCManager.getInstance().getCurrentUserId()));
    }

    @Override
    public boolean isBurn() {
        return mBurn;
    }

    @Override
    public MessageStatus getStatus() {
        return mStatus;
    }

    public void setStatus(MessageStatus status) {
        mStatus = status;
    }

    @Override
    public String getRawMessage() {
        return mRawMessage;
    }

    @Override
    public String getSendContent() {
        return mRawMessage;
    }

    @Override
    public String getExtraValue(String key) {
        return key == null ? null : mExtras.get(key);
    }

    /** The stand-in keeps every extra in memory only, so save makes no difference. */
    @Override
    public void addExtValue(String key, String value, boolean save) {
        if (key == null) {
            return;
        }
        if (value == null) {
            mExtras.remove(key);
        } else {
            mExtras.put(key, value);
        }
    }

    /** Earlier time first; equal times are ordered by local id. */
    @Override
    public int compareTo(ISDPMessage other) {
        int byTime = Long.compare(getTime(), other.getTime());
        return byTime != 0 ? byTime : String.valueOf(getLocalMsgID()).compareTo(String.valueOf(other.getLocalMsgID()));
    }

    @Override
    public <H> H getHeader(Class<H> headerClass) {
        Object header = headerClass == null ? null : mHeaders.get(headerClass);
        return headerClass == null || header == null ? null : headerClass.cast(header);
    }


    /** Puts a header on the message (the stand-in's MessageFactory uses it for the timer header). */
    public void putHeader(Object header) {
        if (header != null) {
            mHeaders.put(header.getClass(), header);
        }
    }

    // ---- the message kinds -------------------------------------------------------------------

    /** A text message; the text is its body. */
    public static class Text extends SDPMessageImpl<String> implements ITextMessage {
        public Text(String text) {
            super("text/plain", text == null ? "" : text);
        }

        @Override
        public String getText() {
            return getRawMessage();
        }
    }

    /** Base of the messages that carry files; the body is the files as JSON. */
    abstract static class FileCarrier<B> extends SDPMessageImpl<B> {
        FileCarrier(String contentType) {
            super(contentType, null);
        }

        abstract JSONObject toJson() throws JSONException;

        @Override
        public String getRawMessage() {
            return getSendContent();
        }

        @Override
        public String getSendContent() {
            try {
                JSONObject json = toJson();
                String timer = getExtraValue("timer");
                if (timer != null) {
                    json.put("timer", Boolean.parseBoolean(timer));
                }
                return json.toString();
            } catch (JSONException e) {
                throw new IMException("cannot encode message", e);
            }
        }
    }

    public static class Picture extends FileCarrier<MessageFile> implements IPictureMessage {
        private final MessageFile mPicture;

        public Picture(MessageFile picture) {
            super("image/json");
            mPicture = picture;
        }

        @Override
        public IPictureFile getOriPicture() {
            return mPicture;
        }

        @Override
        JSONObject toJson() throws JSONException {
            return new JSONObject().put("picture", mPicture.toJson());
        }
    }

    public static class Audio extends FileCarrier<MessageFile> implements IAudioMessage {
        private final MessageFile mAudio;

        public Audio(MessageFile audio) {
            super("audio/json");
            mAudio = audio;
        }

        @Override
        public IAudioFile getAudioFile() {
            return mAudio;
        }

        @Override
        JSONObject toJson() throws JSONException {
            return new JSONObject().put("audio", mAudio.toJson());
        }
    }

    public static class Video extends FileCarrier<MessageFile> implements IVideoMessage {
        private final MessageFile mVideo;
        private final MessageFile mThumb;

        public Video(MessageFile video, MessageFile thumb) {
            super("video/json");
            mVideo = video;
            mThumb = thumb;
        }

        @Override
        public IAudioFile getVideoFile() {
            return mVideo;
        }

        @Override
        public IPictureFile getThumb() {
            return mThumb;
        }

        @Override
        JSONObject toJson() throws JSONException {
            return new JSONObject().put("video", mVideo.toJson()).put("thumb", mThumb.toJson());
        }
    }

    public static class FileMessage extends FileCarrier<MessageFile> implements IFileMessage {
        private final MessageFile mFile;

        public FileMessage(MessageFile file) {
            super("file/json");
            mFile = file;
        }

        @Override
        public MessageFile getFile() {
            return mFile;
        }

        @Override
        JSONObject toJson() throws JSONException {
            return new JSONObject().put("file", mFile.toJson());
        }
    }

    /** A file carried by a message; pictures and voice/video files use the matching fields. */
    public static class MessageFile implements IAudioFile, IPictureFile {
        private final String mFileType;
        private String mName;
        private long mSize;
        private String mMime;
        private String mUrl;
        private String mMd5;
        private String mPath;
        private int mDuration;
        private boolean mFullImage;
        private int mWidth;
        private int mHeight;

        public MessageFile(String fileType, String name, long size, String mime, String md5, String path) {
            mFileType = fileType;
            mName = name;
            mSize = size;
            mMime = mime;
            mMd5 = md5;
            mPath = path;
        }

        @Override
        public String getName() {
            return mName;
        }

        @Override
        public long getFilesize() {
            return mSize;
        }

        @Override
        public String getMimeType() {
            return mMime;
        }

        @Override
        public TransmitFileType getFileType() {
            for (TransmitFileType type : TransmitFileType.values()) {
                if (type.getName().equals(mFileType)) {
                    return type;
                }
            }
            return null;
        }

        @Override
        public String getUrl() {
            return mUrl;
        }

        @Override
        public void setUrl(String url) {
            mUrl = url;
        }

        @Override
        public String getMd5() {
            return mMd5;
        }

        @Override
        public void setMd5(String md5) {
            mMd5 = md5;
        }

        @Override
        public String getPath() {
            return mPath;
        }

        /** Files are only made from local paths here, so the copy is the file itself. */
        @Override
        public String getLocalPath() {
            return mPath;
        }

        /** The local file at the file's path; fails when the file has no local path. */
        @Override
        public File getTransmitFile() throws IMException {
            if (TextUtils.isEmpty(mPath)) {
                throw new IMException("file " + mName + " has no local path");
            }
            return new File(mPath);
        }

        @Override
        public int getDuration() {
            return mDuration;
        }

        public void setDuration(int duration) {
            mDuration = duration;
        }

        @Override
        public boolean isFullImage() {
            return mFullImage;
        }

        public void setFullImage(boolean fullImage) {
            mFullImage = fullImage;
        }

        @Override
        public int getWidth() {
            return mWidth;
        }

        @Override
        public int getHeight() {
            return mHeight;
        }

        public void setSize(int width, int height) {
            mWidth = width;
            mHeight = height;
        }

        JSONObject toJson() throws JSONException {
            JSONObject json = new JSONObject()
                    .put("type", mFileType)
                    .put("name", mName)
                    .put("size", mSize)
                    .put("mime", mMime)
                    .put("md5", mMd5)
                    .put("url", mUrl);
            if (mDuration > 0) {
                json.put("duration", mDuration);
            }
            if ("image".equals(mFileType)) {
                json.put("full_image", mFullImage).put("width", mWidth).put("height", mHeight);
            }
            return json;
        }
    }
}
