/*
 * Stand-in for the IM SDK's MessageFactory, which is outside code: makes the messages to send
 * (text, file, picture, voice, video) from text, local files or files already on the content
 * service. File facts (size, md5, mime type, picture size, play length) are read from the local
 * file.
 */
package nd.sdp.android.im.sdk.im.message;

import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.net.URLConnection;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import nd.sdp.android.im.core.im.messageImpl.SDPMessageImpl;
import nd.sdp.android.im.sdk.exception.IMException;

public final class MessageFactory {

    private MessageFactory() {
    }

    public static MessageBuilder createTextMessage(String text) {
        return new MessageBuilder(new nd.sdp.android.im.core.im.messageImpl.TextMessageImpl(text));
    }

    /** A file message for a local file. */
    public static MessageBuilder createFileMessage(String path) throws IMException {
        return new MessageBuilder(new SDPMessageImpl.FileMessage(localFile("file", path)));
    }

    /** A file message for a file already on the content service, known by its md5. */
    public static MessageBuilder createFileMessageByMd5(MessageFileInfo info) throws IMException {
        if (info == null || TextUtils.isEmpty(info.md5)) {
            throw new IMException("a file message by md5 needs the md5");
        }
        SDPMessageImpl.MessageFile file = new SDPMessageImpl.MessageFile("file", info.name, info.size,
                mimeOf(info.name), info.md5, info.path);
        file.setUrl(info.dentryId);
        return new MessageBuilder(new SDPMessageImpl.FileMessage(file));
    }

    /** A picture message; compress false sends the picture at full size. */
    public static MessageBuilder createPictureMessage(String path, boolean compress) throws IMException {
        SDPMessageImpl.MessageFile picture = localFile("image", path);
        picture.setFullImage(!compress);
        readImageSize(picture, path);
        return new MessageBuilder(new SDPMessageImpl.Picture(picture));
    }

    public static MessageBuilder createAudioMessage(String path) throws IMException {
        SDPMessageImpl.MessageFile audio = localFile("audio", path);
        audio.setDuration(durationSeconds(path));
        return new MessageBuilder(new SDPMessageImpl.Audio(audio));
    }

    /** A video message from a local video and its local thumbnail; compress as for pictures. */
    public static MessageBuilder createVideoMessage(String thumbPath, String videoPath, boolean compress)
            throws IMException {
        SDPMessageImpl.MessageFile video = localFile("video", videoPath);
        video.setDuration(durationSeconds(videoPath));
        SDPMessageImpl.MessageFile thumb = localFile("image", thumbPath);
        thumb.setFullImage(!compress);
        readImageSize(thumb, thumbPath);
        return new MessageBuilder(new nd.sdp.android.im.core.im.messageImpl.VideoMessageImpl(video, thumb));
    }


    /** A voice message for a voice file already on the content service. */
    public static MessageBuilder createAudioMessageByMd5(MessageAudioInfo info) throws IMException {
        SDPMessageImpl.MessageFile audio = storedFile("audio", info);
        audio.setDuration(info.duration);
        return new MessageBuilder(new SDPMessageImpl.Audio(audio));
    }

    /** A picture message for a picture already on the content service. */
    public static MessageBuilder createPictureMessageByMd5(MessagePictureInfo info) throws IMException {
        SDPMessageImpl.MessageFile picture = storedFile("image", info);
        picture.setSize(info.width, info.height);
        return new MessageBuilder(new SDPMessageImpl.Picture(picture));
    }

    /** A video message for a video (and its thumbnail) already on the content service. */
    public static MessageBuilder createVideoMessage(MessageVideoInfo info, MessagePictureInfo thumbInfo) throws IMException {
        SDPMessageImpl.MessageFile video = storedFile("video", info);
        video.setDuration(info.duration);
        SDPMessageImpl.MessageFile thumb = storedFile("image", thumbInfo);
        thumb.setSize(thumbInfo.width, thumbInfo.height);
        return new MessageBuilder(new nd.sdp.android.im.core.im.messageImpl.VideoMessageImpl(video, thumb));
    }

    private static SDPMessageImpl.MessageFile storedFile(String fileType, MessageFileInfo info) throws IMException {
        if (info == null) {
            throw new IMException("no file facts given");
        }
        SDPMessageImpl.MessageFile file = new SDPMessageImpl.MessageFile(fileType, info.name, info.size,
                mimeOf(info.name), info.md5, info.path);
        file.setUrl(info.dentryId);
        return file;
    }

    private static SDPMessageImpl.MessageFile localFile(String fileType, String path) throws IMException {
        File file = TextUtils.isEmpty(path) ? null : new File(path);
        if (file == null || !file.isFile()) {
            throw new IMException("no such file: " + path);
        }
        return new SDPMessageImpl.MessageFile(fileType, file.getName(), file.length(), mimeOf(file.getName()),
                md5Of(file), file.getAbsolutePath());
    }

    private static String mimeOf(String name) {
        String mime = name == null ? null : URLConnection.guessContentTypeFromName(name);
        return mime == null ? "application/octet-stream" : mime;
    }

    private static String md5Of(File file) throws IMException {
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) > 0) {
                digest.update(buffer, 0, read);
            }
            return String.format("%032x", new BigInteger(1, digest.digest()));
        } catch (IOException | NoSuchAlgorithmException e) {
            throw new IMException("cannot read " + file, e);
        }
    }

    private static void readImageSize(SDPMessageImpl.MessageFile picture, String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        picture.setSize(Math.max(0, options.outWidth), Math.max(0, options.outHeight));
    }

    /** Play length in whole seconds (at least 1), or 0 when the media cannot be read. */
    private static int durationSeconds(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            String millis = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return millis == null ? 0 : (int) Math.max(1, (Long.parseLong(millis) + 500) / 1000);
        } catch (RuntimeException e) {
            return 0;
        } finally {
            try {
                retriever.release();
            } catch (Exception e) {
                // newer platforms declare IOException here; nothing is left to clean up
            }
        }
    }

    /** Finishes a made message. */
    public static final class MessageBuilder {
        private final SDPMessageImpl<?> mMessage;

        MessageBuilder(SDPMessageImpl<?> message) {
            mMessage = message;
        }

        /** Marks the message as one sent later by a timer. */
        public MessageBuilder setIsTimer(boolean timer) {
            mMessage.addExtValue("timer", String.valueOf(timer), false);
            mMessage.putHeader(new nd.sdp.android.im.sdk.im.message.messageHeader.MessageHeader_Timer(mMessage));
            return this;
        }

        public ISDPMessage create() {
            return mMessage;
        }
    }
}
