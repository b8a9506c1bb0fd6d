/*
 * Part of the stand-in for the box-parser library (outside code): reads a <box> XML and adds a
 * row per child element to a LinearLayout: text for text elements, a line for <hr>, a clickable
 * row for elements with an href (links and buttons), an image for <img src>.
 */
package com.nd.android.sdp.im.boxparser.library;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.android.sdp.im.boxparser.library.exception.ParseException;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.parser.Parser;

final class BoxRenderer {
    private BoxRenderer() {
    }

    /** Renders the box into the layout and returns its weight (the box's "weight" attribute, 6 by default). */
    static float render(LinearLayout layout, String content, final Config config) throws ParseException {
        if (TextUtils.isEmpty(content)) {
            throw new ParseException("empty box content");
        }
        Document doc = Jsoup.parse(content, "", Parser.xmlParser());
        Element box = doc.getElementsByTag("box").first();
        if (box == null) {
            throw new ParseException("no <box> element");
        }
        layout.removeAllViews();
        layout.setOrientation(LinearLayout.VERTICAL);
        if (config != null && config.defaultBgColor != 0) {
            layout.setBackgroundColor(config.defaultBgColor);
        }
        Context context = layout.getContext();
        for (final Element el : box.getAllElements()) {
            if (el == box) {
                continue;
            }
            String tag = el.tagName();
            if ("hr".equalsIgnoreCase(tag)) {
                View line = new View(context);
                line.setBackgroundColor(config == null ? 0xFFDDDDDD : config.defaultHrColor);
                layout.addView(line, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1));
            } else if ("img".equalsIgnoreCase(tag) && el.hasAttr("src")) {
                ImageView image = new ImageView(context);
                String src = el.attr("src");
                String url = config != null && config.imageUrlGetter != null
                        ? config.imageUrlGetter.getImageUrl(src, 0) : src;
                if (config != null && config.imageUrlGetter != null) {
                    image.setImageResource(config.imageUrlGetter.getDefaultImg(url));
                }
                if (!TextUtils.isEmpty(url) && ImageLoader.getInstance().isInited()) {
                    ImageLoader.getInstance().displayImage(url, image);
                }
                layout.addView(image);
            } else if (!TextUtils.isEmpty(el.ownText().trim())) {
                TextView text = new TextView(context);
                text.setText(el.ownText().trim());
                final String href = el.hasAttr("href") ? el.attr("href") : null;
                if (!TextUtils.isEmpty(href)) {
                    if (config != null && config.defaultButtonColor != 0) {
                        text.setTextColor(config.defaultButtonColor);
                    }
                    text.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (config != null && config.onSpanClick != null) {
                                config.onSpanClick.onClick(href);
                            }
                        }
                    });
                }
                layout.addView(text);
            }
        }
        float weight = 6f;
        if (box.hasAttr("weight")) {
            try {
                weight = Float.parseFloat(box.attr("weight"));
            } catch (NumberFormatException ignored) {
            }
        }
        return weight;
    }
}
