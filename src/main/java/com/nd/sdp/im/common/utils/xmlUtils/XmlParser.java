/*
 * Maps annotated objects to XML and back using reflection and jsoup. encode() builds an element
 * tree with toElement(), and elementFor() creates intermediate tags on demand and caches them by
 * tag name. decode() finds the root tag in the parsed XML and fills a new instance with
 * fromElement(). That method locates each field's tag with find() and converts the text with
 * setValue(). Both directions walk fields through allFields(), superclass fields first.
 */
package com.nd.sdp.im.common.utils.xmlUtils;

import android.text.TextUtils;

import com.nd.sdp.im.common.utils.xmlUtils.annotation.XmlAttribute;
import com.nd.sdp.im.common.utils.xmlUtils.annotation.XmlObject;
import com.nd.sdp.im.common.utils.xmlUtils.annotation.XmlSerializable;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.parser.Parser;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Writes objects annotated with XmlSerializable / XmlAttribute / XmlObject as XML and reads them
 * back. Fields of superclasses count too.
 */
public final class XmlParser {

    private XmlParser() {
    }

    /** The object as XML, or null when its class isn't XmlSerializable. */
    public static String encode(Object obj) {
        if (obj == null) {
            return null;
        }
        Element root = toElement(obj, null);
        if (root == null) {
            return null;
        }
        Document doc = new Document("");
        // XML syntax without pretty printing, so text values come back unchanged; the root is
        // appended to this document so it serialises with these settings.
        doc.outputSettings().prettyPrint(false).syntax(Document.OutputSettings.Syntax.xml);
        doc.appendChild(root);
        // Only the root element is written, so the result carries no XML declaration.
        return root.outerHtml();
    }

    /** Reads the XML into a new instance of the class (null when it can't). */
    public static <T> T decode(Class<T> clazz, String xml) {
        if (clazz == null || TextUtils.isEmpty(xml)) {
            return null;
        }
        XmlSerializable ser = clazz.getAnnotation(XmlSerializable.class);
        if (ser == null) {
            return null;
        }
        Document doc = Jsoup.parse(xml, "", Parser.xmlParser());
        // getElementsByTag also searches descendants, so the root tag may sit anywhere in the
        // input; the first match wins.
        Element root = doc.getElementsByTag(ser.root()).first();
        if (root == null) {
            return null;
        }
        return fromElement(clazz, root);
    }

    private static Element toElement(Object obj, String tagName) {
        XmlSerializable ser = obj.getClass().getAnnotation(XmlSerializable.class);
        if (ser == null) {
            return null;
        }
        String rootName = ser.root();
        // tagName is non-null only for nested objects whose XmlObject gives their own tag;
        // preserveCase keeps the tag's case as written.
        Element root = new Element(org.jsoup.parser.Tag.valueOf(tagName == null ? rootName : tagName,
                org.jsoup.parser.ParseSettings.preserveCase), "");
        // Tags are cached by name within one object, so fields naming the same tag share a single
        // element; two fields writing text to it overwrite each other.
        Map<String, Element> elements = new LinkedHashMap<>();
        elements.put(rootName, root);
        for (Field f : allFields(obj.getClass())) {
            try {
                f.setAccessible(true);
                XmlAttribute attr = f.getAnnotation(XmlAttribute.class);
                if (attr != null) {
                    Object v = f.get(obj);
                    if (v == null) {
                        // Null fields are left out entirely, so decoding leaves those fields at
                        // their default.
                        continue;
                    }
                    Element el = elementFor(elements, root, rootName, attr.parent(), attr.tag());
                    // An empty attribute name means the value becomes the element's text,
                    // otherwise an attribute of that name on the element.
                    if (TextUtils.isEmpty(attr.name())) {
                        el.text(String.valueOf(v));
                    } else {
                        el.attr(attr.name(), String.valueOf(v));
                    }
                    continue;
                }
                XmlObject xo = f.getAnnotation(XmlObject.class);
                if (xo != null) {
                    Object v = f.get(obj);
                    if (v == null) {
                        continue;
                    }
                    // The nested object's parent tag is looked up as a tag placed directly under
                    // the root.
                    Element parent = elementFor(elements, root, rootName, "", xo.parent());
                    Element child = toElement(v, TextUtils.isEmpty(xo.tag()) ? null : xo.tag());
                    // A value whose class isn't XmlSerializable yields null and is dropped.
                    if (child != null) {
                        parent.appendChild(child);
                    }
                }
            } catch (IllegalAccessException ignored) {
            }
        }
        return root;
    }

    private static Element elementFor(Map<String, Element> elements, Element root, String rootName,
                                      String parent, String tag) {
        // An empty tag or one equal to the root name means the root itself.
        if (TextUtils.isEmpty(tag) || tag.equals(rootName)) {
            return root;
        }
        Element el = elements.get(tag);
        if (el == null) {
            // The parent is created through this same method with an empty parent, so it always
            // hangs directly under the root. For example, parent "info" and tag "name" give
            // <root><info><name/></info></root>.
            Element p = TextUtils.isEmpty(parent) || parent.equals(rootName) ? root
                    : elementFor(elements, root, rootName, "", parent);
            el = p.appendElement(tag);
            elements.put(tag, el);
        }
        return el;
    }

    private static <T> T fromElement(Class<T> clazz, Element root) {
        try {
            // Needs a no-argument constructor; it and any other reflection failure make the whole
            // decode return null.
            Constructor<T> c = clazz.getDeclaredConstructor();
            c.setAccessible(true);
            T obj = c.newInstance();
            String rootName = clazz.getAnnotation(XmlSerializable.class).root();
            for (Field f : allFields(clazz)) {
                f.setAccessible(true);
                XmlAttribute attr = f.getAnnotation(XmlAttribute.class);
                if (attr != null) {
                    // Lookup is by tag name alone, anywhere below this element, so attr.parent()
                    // plays no part in reading; the first element with that tag is used.
                    Element el = find(root, rootName, attr.tag());
                    if (el == null) {
                        continue;
                    }
                    String text = TextUtils.isEmpty(attr.name()) ? el.text()
                            : (el.hasAttr(attr.name()) ? el.attr(attr.name()) : null);
                    if (text != null) {
                        setValue(obj, f, text);
                    }
                    continue;
                }
                XmlObject xo = f.getAnnotation(XmlObject.class);
                XmlSerializable childSer = f.getType().getAnnotation(XmlSerializable.class);
                // A nested object is read only when its field's declared type is itself
                // XmlSerializable; its tag defaults to that type's root name.
                if (xo != null && childSer != null) {
                    Element el = find(root, rootName, TextUtils.isEmpty(xo.tag()) ? childSer.root() : xo.tag());
                    if (el != null) {
                        f.set(obj, fromElement(f.getType(), el));
                    }
                }
            }
            return obj;
        } catch (Exception e) {
            return null;
        }
    }

    private static Element find(Element root, String rootName, String tag) {
        if (TextUtils.isEmpty(tag) || tag.equals(rootName)) {
            return root;
        }
        // The first match in document order, which may be inside a nested object's subtree.
        return root.getElementsByTag(tag).first();
    }

    private static void setValue(Object obj, Field f, String text) throws IllegalAccessException {
        Class<?> t = f.getType();
        try {
            if (t == String.class) {
                // Types other than String and the listed primitives and wrappers are silently not
                // set.
                f.set(obj, text);
            } else if (t == int.class || t == Integer.class) {
                f.set(obj, Integer.parseInt(text.trim()));
            } else if (t == long.class || t == Long.class) {
                f.set(obj, Long.parseLong(text.trim()));
            } else if (t == boolean.class || t == Boolean.class) {
                // Boolean.parseBoolean gives false for anything but "true" in any case, so "1" or
                // "yes" read as false.
                f.set(obj, Boolean.parseBoolean(text.trim()));
            } else if (t == double.class || t == Double.class) {
                f.set(obj, Double.parseDouble(text.trim()));
            } else if (t == float.class || t == Float.class) {
                f.set(obj, Float.parseFloat(text.trim()));
            }
        } catch (NumberFormatException ignored) {
        }
    }

    private static List<Field> allFields(Class<?> clazz) {
        List<Class<?>> chain = new ArrayList<>();
        for (Class<?> c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
            // Inserting at the front orders the chain from the top superclass down to the class
            // itself.
            chain.add(0, c);
        }
        List<Field> fields = new ArrayList<>();
        for (Class<?> c : chain) {
            for (Field f : c.getDeclaredFields()) {
                fields.add(f);
            }
        }
        return fields;
    }
}
