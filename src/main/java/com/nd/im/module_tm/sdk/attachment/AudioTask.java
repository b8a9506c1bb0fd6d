/*
 * Wraps an IM audio message so that voice clips go through the same task flow as files. It extends
 * FileTask through the no-arg constructor and keeps its own IAudioMessage. It overrides every
 * FileTask method that reads the file message, so inherited logic such as getLocalPath,
 * prepareFile and toString sees the audio data. AudioTaskBuilder collects the inputs, the
 * constructor picks where the message comes from, and send delivers it to a conversation.
 */
package com.nd.im.module_tm.sdk.attachment;

import android.content.Context;
import android.text.TextUtils;

import com.nd.im.module_tm.sdk.common.MessageParser;
import com.nd.im.module_tm.sdk.common.MessageType;
import com.nd.im.module_tm.sdk.factory.MediaUtils;

import java.io.File;

import nd.sdp.android.im.core.im.imUtils.FilePathManager;
import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.exception.IMException;
import nd.sdp.android.im.sdk.im.message.IAudioMessage;
import nd.sdp.android.im.sdk.im.message.MessageAudioInfo;
import nd.sdp.android.im.sdk.im.message.MessageFactory;
import nd.sdp.android.im.sdk.im.message.messageHeader.MessageHeader_Timer;

import rx.Observable;
import rx.Subscriber;

/**
 * Audio task.
 *
 */
public class AudioTask extends FileTask {
	private static final String TAG = AudioTask.class.getSimpleName();

	/**
	 * Tries three sources in order: an existing local file, then a cached message, then the
	 * metadata fields. For example, with a missing path and both cache strings set, the message is
	 * parsed from the cache. With none of these, it is built from md5, name, size, dentryId and
	 * duration.
	 */
	private AudioTask(AudioTaskBuilder builder) {
		if (MediaUtils.fileExists(builder.path)) {
			// localPath is recorded only in this branch; the other branches keep the inherited ""
			// until getLocalPath resolves a path by md5.
			localPath = builder.path;

			try {
				audioMessage = (IAudioMessage) MessageFactory.createAudioMessage(builder.path)
						.setIsTimer(true).create();
			} catch (IMException e) {
				throw new IllegalStateException("Create IAudioMessage failed.", e);
			}
			// A null from create() does not fail here; construction falls through to the cache
			// source.
			if (audioMessage != null) {
				applyAudioType();

				return;
			}
		}

		// Both strings must be non-empty; a null result from MessageParser falls through to the
		// metadata source.
		if (!TextUtils.isEmpty(builder.cachePath) && !TextUtils.isEmpty(builder.cacheValue)) {
			audioMessage = (IAudioMessage) MessageParser.parseMessage(builder.cachePath,
					builder.cacheValue);
			if (audioMessage != null) {
				applyAudioType();

				return;
			}
		}

		// duration is 0 unless setDuration was called; path is copied even though no file exists
		// at it.
		MessageAudioInfo audioInfo = new MessageAudioInfo();
		audioInfo.duration = builder.duration;
		audioInfo.dentryId = builder.dentryId;
		audioInfo.md5 = builder.md5;
		audioInfo.name = builder.name;
		audioInfo.size = builder.size;
		audioInfo.path = builder.path;

		try {
			audioMessage = (IAudioMessage) MessageFactory.createAudioMessageByMd5(audioInfo)
					.setIsTimer(true).create();
		} catch (IMException e) {
			throw new IllegalStateException("Create IAudioMessage failed.", e);
		}
		if (audioMessage != null) {
			applyAudioType();

			return;
		}

		// Reached only when all three sources gave a null message, so a constructed task always
		// has a non-null audioMessage.
		throw new IllegalStateException("Create IAudioMessage failed.");
	}

	/**
	 * Replaces the inherited NORMAL type, which getTransferType and toString then report.
	 */
	private void applyAudioType() {
		transferType = MessageType.AUDIO;
	}

	/**
	 * Takes the place of FileTask's fileMessage, which stays null for this class because the
	 * no-arg super constructor is used.
	 */
	private IAudioMessage audioMessage;

	/**
	 * create is overridden, so FileTaskBuilder.build and buildTask, which call create, also return
	 * an AudioTask.
	 */
	public static class AudioTaskBuilder extends FileTaskBuilder {
		private String cachePath;
		private String cacheValue;
		private int duration;

		@Override
		public FileTask create() {
			return create2();
		}

		// The cache location of an audio task is kept in this builder's own fields.
		@Override
		public BaseTaskBuilder setCacheKey(String cacheKey) {
			return setCacheValue(cacheKey);
		}

		@Override
		public BaseTask2 build2() {
			return create2();
		}

		/**
		 * Together with setCacheKey, this fills cachePath and cacheValue, the pair the constructor
		 * passes to MessageParser; the base cacheUri and cacheKey stay unset.
		 */
		@Override
		public BaseTaskBuilder setCacheUri(String cacheUri) {
			return setCachePath(cacheUri);
		}

		public AudioTaskBuilder setCachePath(String cachePath) {
			this.cachePath = cachePath;
			return this;
		}

		public AudioTaskBuilder setCacheValue(String cacheValue) {
			this.cacheValue = cacheValue;
			return this;
		}

		/**
		 * The inherited setters return FileTaskBuilder, so in a chain this must be called before
		 * them unless the result is cast back.
		 */
		public AudioTaskBuilder setDuration(int duration) {
			this.duration = duration;
			return this;
		}

		public AudioTask create2() {
			return new AudioTask(this);
		}

	}

	@Override
	public void setMd52(String md5) {
		audioMessage.getAudioFile().setMd5(md5);
	}

	@Override
	public void setUrl2(String url) {
		audioMessage.getAudioFile().setUrl(url);
	}

	@Override
	protected String getStorageDir(Context context) {
		// Only the parent directory is used; it is the directory FileTask.download saves into, so
		// audio lands in the audio cache instead of the general download directory.
		File file = FilePathManager.getAudioCacheFile(context, MediaUtils.newAmrFileName(), true);
		return file.getParent();
	}

	@Override
	public String getFileName() {
		return audioMessage.getAudioFile().getName();
	}

	@Override
	public long getFileSize() {
		return audioMessage.getAudioFile().getFilesize();
	}

	@Override
	public String getUrl2() {
		return audioMessage.getAudioFile().getUrl();
	}

	@Override
	public String getMd52() {
		return audioMessage.getAudioFile().getMd5();
	}

	@Override
	public String getMimeType2() {
		return audioMessage.getAudioFile().getMimeType();
	}

	public int getDuration() {
		return audioMessage.getAudioFile().getDuration();
	}

	@Override
	public String getSendContent() {
		return audioMessage.getSendContent();
	}

	/**
	 * Nothing happens until subscription. The timer header is set to "false" before the message is
	 * handed to the conversation, and then this task is emitted once and the stream completes.
	 */
	@Override
	public Observable<BaseTask2> send(final String sessionId) {
		return Observable.create(new Observable.OnSubscribe<BaseTask2>() {
			@Override
			public void call(Subscriber<? super BaseTask2> subscriber) {
				setTimerHeader(false);

				_IMManager.instance.getConversation(sessionId).sendMessage(audioMessage);

				subscriber.onNext(AudioTask.this);
				subscriber.onCompleted();
			}
		});
	}

	@Override
	protected void setTimerHeader(boolean isTimer) {
		MessageHeader_Timer timeHeader = audioMessage.getHeader(MessageHeader_Timer.class);
		if (timeHeader != null) {
			timeHeader.setValue(isTimer ? "true" : "false");
		}
	}
}
