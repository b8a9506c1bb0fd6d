package com.nd.android.sdp.im.common.emotion.library;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the IM emotion library's EmotionManager, which is outside code. The built-in
 * emotions are the pictures found under the app's "emotion/" assets folder (file name without
 * extension = emotion code); in text an emotion is written "[code]". decode() puts image spans
 * over the codes it knows, sized as asked. Any other emotion id counts as one from the mall.
 */
public final class EmotionManager {

    private static final String TAG = "EmotionManager";
    private static final String ASSET_DIR = "emotion";
    private static final Pattern CODE = Pattern.compile("\\[([^\\[\\]\\s]{1,32})\\]");
    private static final EmotionManager INSTANCE = new EmotionManager();

    /** Emotion code -> asset path. */
    private final Map<String, String> emotions = new ConcurrentHashMap<>();
    private volatile Context context;

    private EmotionManager() {
    }

    public static EmotionManager getInstance() {
        return INSTANCE;
    }

    /** Reads the list of built-in emotions from the assets (once per process). */
    public synchronized void initData(Context context) {
        if (context == null || this.context != null) {
            return;
        }
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        try {
            String[] files = this.context.getAssets().list(ASSET_DIR);
            if (files != null) {
                for (String f : files) {
                    int dot = f.lastIndexOf('.');
                    emotions.put(dot > 0 ? f.substring(0, dot) : f, ASSET_DIR + "/" + f);
                }
            }
        } catch (IOException e) {
            Log.w(TAG, "no emotion assets", e);
        }
    }

    /**
     * Marks every known "[code]" in text with an image of width x height. A Spannable is changed
     * in place and returned; other text is copied into a new SpannableString.
     */
    public CharSequence decode(CharSequence text, int width, int height) {
        if (text == null || text.length() == 0) {
            return text;
        }
        Spannable span = text instanceof Spannable ? (Spannable) text : new SpannableString(text);
        Context ctx = context;
        if (ctx == null || emotions.isEmpty()) {
            return span;
        }
        Matcher m = CODE.matcher(span);
        while (m.find()) {
            String asset = emotions.get(m.group(1));
            if (asset == null || span.getSpans(m.start(), m.end(), ImageSpan.class).length > 0) {
                continue;
            }
            Drawable d = load(ctx.getAssets(), asset);
            if (d != null) {
                d.setBounds(0, 0, width, height);
                span.setSpan(new ImageSpan(d, ImageSpan.ALIGN_BOTTOM), m.start(), m.end(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return span;
    }

    /** True for an emotion id that is not one of the built-in emotions. */
    public boolean isEmotionFromMall(String emotionId) {
        return emotionId != null && !emotionId.isEmpty() && !emotions.containsKey(emotionId);
    }

    private static Drawable load(AssetManager assets, String path) {
        try (InputStream in = assets.open(path)) {
            return Drawable.createFromStream(in, path);
        } catch (IOException e) {
            return null;
        }
    }
}
