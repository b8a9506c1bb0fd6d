// Stand-in for the social common library's utils.ContentUtils (outside code): post-text helpers.
// resolveAll turns post text into clickable text: web addresses, #topics# and @-mentions written as
// <m uid="123">@name</m> (see utils.wbAtUtils.WbAtView). Emotion images are not resolved.
package utils;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.util.Patterns;
import android.view.View;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class ContentUtils {
    private static final Pattern MENTION = Pattern.compile("<m uid=\"(\\d+)\">(.*?)</m>");
    private static final Pattern TOPIC = Pattern.compile("#[^#\\s][^#]*#");

    public interface IClickContentListener {
        void clickAt(Context context, long atUid);

        void clickTag(Context context, String tag);

        void clickUrl(Context context, String url);
    }

    private ContentUtils() {
    }

    /**
     * Length of {@code content} counted the way posts are limited: a double-width (e.g. CJK)
     * character counts 1, any other 0.5. Returns {count, index of the first character past
     * {@code maxCount} or -1}. With {@code trim} leading/trailing blanks are not counted.
     */
    public static float[] getWordCount(String content, boolean trim, int maxCount) {
        float count = 0;
        int overIndex = -1;
        if (content != null) {
            String text = trim ? content.trim() : content;
            for (int i = 0; i < text.length(); i++) {
                count += text.charAt(i) < 0x80 ? 0.5f : 1f;
                if (overIndex < 0 && count > maxCount) {
                    overIndex = i;
                }
            }
        }
        return new float[]{count, overIndex};
    }

    public static CharSequence resolveAll(Context context, String content, IClickContentListener listener) {
        return resolveAll(context, content, 0, 0, listener);
    }

    /** imageWidth/imageHeight are the size emotion images would get; they are not used here. */
    public static CharSequence resolveAll(final Context context, String content, int imageWidth, int imageHeight,
                                          final IClickContentListener listener) {
        if (TextUtils.isEmpty(content)) {
            return "";
        }
        SpannableStringBuilder out = new SpannableStringBuilder();
        Matcher mention = MENTION.matcher(content);
        int last = 0;
        while (mention.find()) {
            out.append(content, last, mention.start());
            final long uid = Long.parseLong(mention.group(1));
            int start = out.length();
            out.append(android.text.Html.fromHtml(mention.group(2)).toString());
            out.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    if (listener != null) {
                        listener.clickAt(context, uid);
                    }
                }
            }, start, out.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            last = mention.end();
        }
        out.append(content, last, content.length());

        String text = out.toString();
        Matcher url = Patterns.WEB_URL.matcher(text);
        while (url.find()) {
            final String link = url.group();
            out.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    if (listener != null) {
                        listener.clickUrl(context, link);
                    }
                }
            }, url.start(), url.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        Matcher topic = TOPIC.matcher(text);
        while (topic.find()) {
            final String tag = topic.group().substring(1, topic.group().length() - 1);
            out.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    if (listener != null) {
                        listener.clickTag(context, tag);
                    }
                }
            }, topic.start(), topic.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return out;
    }
}
