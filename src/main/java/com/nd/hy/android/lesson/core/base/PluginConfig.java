package com.nd.hy.android.lesson.core.base;

import android.content.Context;
import android.content.res.XmlResourceParser;

import com.nd.hy.android.plugin.frame.core.Plugin;
import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.indicator.AbsIndicator;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * A plugin config of the study page (res/xml/&lt;name&gt;.xml): its &lt;plugin&gt; entries, each with
 * its name, class, layout (or the indicator class that picks it for the player's mode) and the
 * container it shows in ("entry" or "dialog").
 */
public final class PluginConfig {

    /** One configured plugin. */
    public static final class Item {
        public final PluginEntry entry;
        public final int layoutId;
        public final String container;
        private final String indicator;

        Item(PluginEntry entry, int layoutId, String container, String indicator) {
            this.entry = entry;
            this.layoutId = layoutId;
            this.container = container;
            this.indicator = indicator;
        }

        /** The layout that the plugin shows in: its indicator's pick, else the configured one. */
        public int layoutFor(Plugin plugin) {
            if (indicator == null) {
                return layoutId;
            }
            try {
                // A new indicator is made on every call through its no-argument constructor;
                // failing to make it throws IllegalStateException rather than falling back to the
                // configured layout.
                return ((AbsIndicator) Class.forName(indicator).newInstance()).genLayoutId(plugin);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("cannot make indicator " + indicator, e);
            }
        }

        /** Makes the plugin through its (PluginContext, PluginEntry) constructor. */
        public Plugin create(Context context) {
            try {
                // The class needs a public (PluginContext, PluginEntry) constructor, as
                // getConstructor finds only public ones.
                return (Plugin) Class.forName(entry.getClassName())
                        .getConstructor(PluginContext.class, PluginEntry.class)
                        .newInstance(new PluginContext(context), entry);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("cannot make plugin " + entry.getClassName(), e);
            }
        }
    }

    private PluginConfig() {
    }

    /** The entries of the config file ("x.xml" or "x"); none for a missing file. */
    public static List<Item> read(Context context, String fileName) {
        List<Item> items = new ArrayList<>();
        if (fileName == null) {
            return items;
        }
        // "course.xml" and "course" both name the resource R.xml.course.
        String name = fileName.endsWith(".xml") ? fileName.substring(0, fileName.length() - 4) : fileName;
        int xmlId = context.getResources().getIdentifier(name, "xml", context.getPackageName());
        // getIdentifier gives 0 for an unknown name, which reads as an empty config.
        if (xmlId == 0) {
            return items;
        }
        XmlResourceParser parser = context.getResources().getXml(xmlId);
        try {
            // Walks the whole file, so plugin tags at any depth are taken, in document order.
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG && "plugin".equals(parser.getName())) {
                    String layout = parser.getAttributeValue(null, "layout");
                    // An unknown layout name also gives 0, the same as no layout: the plugin gets
                    // no view.
                    int layoutId = layout == null ? 0
                            : context.getResources().getIdentifier(layout, "layout", context.getPackageName());
                    // A plugin without a container attribute shows in the entry container.
                    String container = parser.getAttributeValue(null, "container");
                    items.add(new Item(new PluginEntry(parser.getAttributeValue(null, "name"),
                            parser.getAttributeValue(null, "class")), layoutId, container == null ? "entry" : container,
                            parser.getAttributeValue(null, "indicator")));
                }
            }
        } catch (XmlPullParserException | IOException e) {
            throw new IllegalStateException("cannot read plugin config " + fileName, e);
        } finally {
            // The parser is closed on every path, a failed parse included.
            parser.close();
        }
        return items;
    }
}
