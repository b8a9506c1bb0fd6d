package com.nd.smartcan.appfactory.generate;
import com.nd.smartcan.appfactory.businessInterface.IJsonListCreator;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Stack;

// Private helpers that each add the descriptor of one component into a map of component entries.
public class G_app_components implements IJsonListCreator
{
    /**
     * Writes four top-level keys into outlierMap: "component", "native-android", "native-ios" and
     * "type". Each child is popped before the next is pushed, so the stack never holds more than
     * outlierMap and one child, and nothing is nested deeper than one level. Existing values under
     * these keys are replaced; every other key in outlierMap is left as it was. A null outlierMap
     * throws NullPointerException at the first put, before anything is written.
     */
    private void addOrgsComponent(Map<String, Object> outlierMap) {
        Map<String, Object> topObj;
        // The stack is local to each call, so separate calls share no stack state. Each call also
        // creates new child maps, so calling two helpers on one outlierMap replaces "component"
        // and "type" instead of merging them.
        final Stack<Object> containerStack = new Stack<Object>();
        containerStack.push(outlierMap);
        {
            final Map<String, Object> containerMap_5 = (Map<String, Object>) containerStack.peek();
            containerStack.push(new LinkedHashMap<String, Object>(2));
            // The child map is stored before it is filled. outlierMap holds that same object, so
            // the name and namespace put next appear under "component".
            containerMap_5.put("component", containerStack.peek());
            final Map<String, Object> containerMap_6 = (Map<String, Object>) containerStack.peek();
            // LinkedHashMap keeps put order, so this entry iterates as name first, then namespace.
            containerMap_6.put("name", "orgs");
            containerMap_6.put("namespace", "com.nd.social3");
            // Popping puts outlierMap back on top, and every later peek relies on that. Without
            // the pop, the next peek would return this child map instead. The cast would still
            // succeed, and the next entry would end up nested inside "component" rather than in
            // outlierMap.
            containerStack.pop();
            final Map<String, Object> containerMap_11 = (Map<String, Object>) containerStack.peek();
            containerStack.push(new LinkedHashMap<String, Object>(1));
            containerMap_11.put("native-android", containerStack.peek());
            final Map<String, Object> containerMap_12 = (Map<String, Object>) containerStack.peek();
            containerMap_12.put("class", "com.nd.social3.org.internal.OrgComponent");
            containerStack.pop();
            final Map<String, Object> containerMap_10 = (Map<String, Object>) containerStack.peek();
            containerStack.push(new LinkedHashMap<String, Object>(1));
            containerMap_10.put("native-ios", containerStack.peek());
            final Map<String, Object> containerMap_13 = (Map<String, Object>) containerStack.peek();
            containerMap_13.put("class", "OrgComponent");
            containerStack.pop();
            final Map<String, Object> containerMap_9 = (Map<String, Object>) containerStack.peek();
            // The capacity only sizes the initial storage; the list grows if more entries are
            // added.
            containerStack.push(new ArrayList<>(2));
            containerMap_9.put("type", containerStack.peek());
            // This cast is valid only because the list was just pushed. Casting after a pop, or
            // after pushing a map here instead, fails with ClassCastException at run time.
            final ArrayList<Object> containerList_15 = (ArrayList<Object>) containerStack.peek();
            // "type" lists native-ios before native-android, the reverse of the order the platform
            // keys were written above. The list order is kept as added and is not derived from the
            // keys.
            containerList_15.add("native-ios");
            containerList_15.add("native-android");
            containerStack.pop();
            // After the last pop only outlierMap remains on the stack, so topObj refers to the
            // caller's map itself.
            topObj = (Map<String, Object>) containerStack.peek();
        }
    }

    /**
     * Android only. No "native-ios" key is written and "type" has a single entry, so a
     * "native-ios" value already in outlierMap stays.
     */
    private void addImScreenshareComponent(Map<String, Object> outlierMap) {
        Map<String, Object> topObj;
        final Stack<Object> containerStack = new Stack<Object>();
        containerStack.push(outlierMap);
        {
            final Map<String, Object> containerMap_5 = (Map<String, Object>) containerStack.peek();
            containerStack.push(new LinkedHashMap<String, Object>(2));
            containerMap_5.put("component", containerStack.peek());
            final Map<String, Object> containerMap_6 = (Map<String, Object>) containerStack.peek();
            containerMap_6.put("name", "im-screenshare");
            containerMap_6.put("namespace", "com.nd.sdp.component");
            containerStack.pop();
            final Map<String, Object> containerMap_11 = (Map<String, Object>) containerStack.peek();
            containerStack.push(new LinkedHashMap<String, Object>(1));
            containerMap_11.put("native-android", containerStack.peek());
            final Map<String, Object> containerMap_12 = (Map<String, Object>) containerStack.peek();
            containerMap_12.put("class", "com.nd.android.im.im_screen_share.ImScreenShareComponent");
            containerStack.pop();
            final Map<String, Object> containerMap_10 = (Map<String, Object>) containerStack.peek();
            containerStack.push(new ArrayList<>(1));
            containerMap_10.put("type", containerStack.peek());
            final ArrayList<Object> containerList_16 = (ArrayList<Object>) containerStack.peek();
            containerList_16.add("native-android");
            containerStack.pop();
            topObj = (Map<String, Object>) containerStack.peek();
        }
    }

    /**
     * Same four keys and layout as addOrgsComponent; only the name, namespace and class strings
     * differ.
     */
    private void addJssdkComponent(Map<String, Object> outlierMap) {
        Map<String, Object> topObj;
        final Stack<Object> containerStack = new Stack<Object>();
        containerStack.push(outlierMap);
        {
            final Map<String, Object> containerMap_5 = (Map<String, Object>) containerStack.peek();
            containerStack.push(new LinkedHashMap<String, Object>(2));
            containerMap_5.put("component", containerStack.peek());
            final Map<String, Object> containerMap_6 = (Map<String, Object>) containerStack.peek();
            containerMap_6.put("name", "jssdk");
            containerMap_6.put("namespace", "com.nd.sdp.appfactory");
            containerStack.pop();
            final Map<String, Object> containerMap_11 = (Map<String, Object>) containerStack.peek();
            containerStack.push(new LinkedHashMap<String, Object>(1));
            containerMap_11.put("native-android", containerStack.peek());
            final Map<String, Object> containerMap_12 = (Map<String, Object>) containerStack.peek();
            containerMap_12.put("class", "com.nd.sdp.smartcan.appfactoryjssdk.JsSdkComponent");
            containerStack.pop();
            final Map<String, Object> containerMap_10 = (Map<String, Object>) containerStack.peek();
            containerStack.push(new LinkedHashMap<String, Object>(1));
            containerMap_10.put("native-ios", containerStack.peek());
            final Map<String, Object> containerMap_13 = (Map<String, Object>) containerStack.peek();
            containerMap_13.put("class", "APFJavascriptSDKComponent");
            containerStack.pop();
            final Map<String, Object> containerMap_9 = (Map<String, Object>) containerStack.peek();
            containerStack.push(new ArrayList<>(2));
            containerMap_9.put("type", containerStack.peek());
            final ArrayList<Object> containerList_15 = (ArrayList<Object>) containerStack.peek();
            containerList_15.add("native-ios");
            containerList_15.add("native-android");
            containerStack.pop();
            topObj = (Map<String, Object>) containerStack.peek();
        }
    }

    /**
     * Writes only "component" and an empty "type" list. No platform key is written, so any
     * "native-android" or "native-ios" already in outlierMap stays unchanged.
     */
    private void addE101ExtendComponent(Map<String, Object> outlierMap) {
        Map<String, Object> topObj;
        final Stack<Object> containerStack = new Stack<Object>();
        containerStack.push(outlierMap);
        {
            final Map<String, Object> containerMap_5 = (Map<String, Object>) containerStack.peek();
            containerStack.push(new LinkedHashMap<String, Object>(2));
            containerMap_5.put("component", containerStack.peek());
            final Map<String, Object> containerMap_6 = (Map<String, Object>) containerStack.peek();
            containerMap_6.put("name", "e101-extend");
            containerMap_6.put("namespace", "com.nd.sdp.component");
            containerStack.pop();
            final Map<String, Object> containerMap_12 = (Map<String, Object>) containerStack.peek();
            // An initial capacity of 0 is valid. "type" is written as an empty list, not left out.
            containerStack.push(new ArrayList<>(0));
            containerMap_12.put("type", containerStack.peek());
            final ArrayList<Object> containerList_25 = (ArrayList<Object>) containerStack.peek();
            // Nothing is added between push and pop, so the stored list stays empty.
            containerStack.pop();
            topObj = (Map<String, Object>) containerStack.peek();
        }
    }

    /**
     * Same four keys and layout as addOrgsComponent; only the name, namespace and class strings
     * differ.
     */
    private void addVideoComponent(Map<String, Object> outlierMap) {
        Map<String, Object> topObj;
        final Stack<Object> containerStack = new Stack<Object>();
        containerStack.push(outlierMap);
        {
            final Map<String, Object> containerMap_5 = (Map<String, Object>) containerStack.peek();
            containerStack.push(new LinkedHashMap<String, Object>(2));
            containerMap_5.put("component", containerStack.peek());
            final Map<String, Object> containerMap_6 = (Map<String, Object>) containerStack.peek();
            containerMap_6.put("name", "video");
            containerMap_6.put("namespace", "com.nd.hy.android.video");
            containerStack.pop();
            final Map<String, Object> containerMap_11 = (Map<String, Object>) containerStack.peek();
            containerStack.push(new LinkedHashMap<String, Object>(1));
            containerMap_11.put("native-android", containerStack.peek());
            final Map<String, Object> containerMap_12 = (Map<String, Object>) containerStack.peek();
            containerMap_12.put("class", "com.nd.hy.android.video.player.VideoPlayerComponent");
            containerStack.pop();
            final Map<String, Object> containerMap_10 = (Map<String, Object>) containerStack.peek();
            containerStack.push(new LinkedHashMap<String, Object>(1));
            containerMap_10.put("native-ios", containerStack.peek());
            final Map<String, Object> containerMap_13 = (Map<String, Object>) containerStack.peek();
            containerMap_13.put("class", "ElearnVideoComponent");
            containerStack.pop();
            final Map<String, Object> containerMap_9 = (Map<String, Object>) containerStack.peek();
            containerStack.push(new ArrayList<>(2));
            containerMap_9.put("type", containerStack.peek());
            final ArrayList<Object> containerList_15 = (ArrayList<Object>) containerStack.peek();
            containerList_15.add("native-ios");
            containerList_15.add("native-android");
            containerStack.pop();
            topObj = (Map<String, Object>) containerStack.peek();
        }
    }

    /**
     * Same four keys and layout as addOrgsComponent; only the name, namespace and class strings
     * differ.
     */
    private void addTimerMessageComponent(Map<String, Object> outlierMap) {
        Map<String, Object> topObj;
        final Stack<Object> containerStack = new Stack<Object>();
        containerStack.push(outlierMap);
        {
            final Map<String, Object> containerMap_5 = (Map<String, Object>) containerStack.peek();
            containerStack.push(new LinkedHashMap<String, Object>(2));
            containerMap_5.put("component", containerStack.peek());
            final Map<String, Object> containerMap_6 = (Map<String, Object>) containerStack.peek();
            containerMap_6.put("name", "timermessageplugin");
            containerMap_6.put("namespace", "com.nd.sdp.component");
            containerStack.pop();
            final Map<String, Object> containerMap_11 = (Map<String, Object>) containerStack.peek();
            containerStack.push(new LinkedHashMap<String, Object>(1));
            containerMap_11.put("native-android", containerStack.peek());
            final Map<String, Object> containerMap_12 = (Map<String, Object>) containerStack.peek();
            containerMap_12.put("class", "com.nd.im.module_tm.appFactory.TMsgComponent");
            containerStack.pop();
            final Map<String, Object> containerMap_10 = (Map<String, Object>) containerStack.peek();
            containerStack.push(new LinkedHashMap<String, Object>(1));
            containerMap_10.put("native-ios", containerStack.peek());
            final Map<String, Object> containerMap_13 = (Map<String, Object>) containerStack.peek();
            containerMap_13.put("class", "TimerMessageComponent");
            containerStack.pop();
            final Map<String, Object> containerMap_9 = (Map<String, Object>) containerStack.peek();
            containerStack.push(new ArrayList<>(2));
            containerMap_9.put("type", containerStack.peek());
            final ArrayList<Object> containerList_15 = (ArrayList<Object>) containerStack.peek();
            containerList_15.add("native-ios");
            containerList_15.add("native-android");
            containerStack.pop();
            topObj = (Map<String, Object>) containerStack.peek();
        }
    }

    /**
     * Same four keys and layout as addOrgsComponent; only the name, namespace and class strings
     * differ.
     */
    private void addRedEnvelopeComponent(Map<String, Object> outlierMap) {
        Map<String, Object> topObj;
        final Stack<Object> containerStack = new Stack<Object>();
        containerStack.push(outlierMap);
        {
            final Map<String, Object> containerMap_5 = (Map<String, Object>) containerStack.peek();
            containerStack.push(new LinkedHashMap<String, Object>(2));
            containerMap_5.put("component", containerStack.peek());
            final Map<String, Object> containerMap_6 = (Map<String, Object>) containerStack.peek();
            containerMap_6.put("name", "redenvelope");
            containerMap_6.put("namespace", "com.nd.social");
            containerStack.pop();
            final Map<String, Object> containerMap_11 = (Map<String, Object>) containerStack.peek();
            containerStack.push(new LinkedHashMap<String, Object>(1));
            containerMap_11.put("native-android", containerStack.peek());
            final Map<String, Object> containerMap_12 = (Map<String, Object>) containerStack.peek();
            containerMap_12.put("class", "com.nd.module_redenvelope.RedEnvelopeComponent");
            containerStack.pop();
            final Map<String, Object> containerMap_10 = (Map<String, Object>) containerStack.peek();
            containerStack.push(new LinkedHashMap<String, Object>(1));
            containerMap_10.put("native-ios", containerStack.peek());
            final Map<String, Object> containerMap_13 = (Map<String, Object>) containerStack.peek();
            containerMap_13.put("class", "RedEnvelopeComponent");
            containerStack.pop();
            final Map<String, Object> containerMap_9 = (Map<String, Object>) containerStack.peek();
            containerStack.push(new ArrayList<>(2));
            containerMap_9.put("type", containerStack.peek());
            final ArrayList<Object> containerList_15 = (ArrayList<Object>) containerStack.peek();
            containerList_15.add("native-ios");
            containerList_15.add("native-android");
            containerStack.pop();
            topObj = (Map<String, Object>) containerStack.peek();
        }
    }

    /**
     * Same four keys and layout as addOrgsComponent; only the name, namespace and class strings
     * differ.
     */
    private void addNdpushComponent(Map<String, Object> outlierMap) {
        Map<String, Object> topObj;
        final Stack<Object> containerStack = new Stack<Object>();
        containerStack.push(outlierMap);
        {
            final Map<String, Object> containerMap_5 = (Map<String, Object>) containerStack.peek();
            containerStack.push(new LinkedHashMap<String, Object>(2));
            containerMap_5.put("component", containerStack.peek());
            final Map<String, Object> containerMap_6 = (Map<String, Object>) containerStack.peek();
            containerMap_6.put("name", "ndpush");
            containerMap_6.put("namespace", "com.nd.sdp.component.im");
            containerStack.pop();
            final Map<String, Object> containerMap_11 = (Map<String, Object>) containerStack.peek();
            containerStack.push(new LinkedHashMap<String, Object>(1));
            containerMap_11.put("native-android", containerStack.peek());
            final Map<String, Object> containerMap_12 = (Map<String, Object>) containerStack.peek();
            containerMap_12.put("class", "com.nd.sdp.android.im.push.IMPushComponent");
            containerStack.pop();
            final Map<String, Object> containerMap_10 = (Map<String, Object>) containerStack.peek();
            containerStack.push(new LinkedHashMap<String, Object>(1));
            containerMap_10.put("native-ios", containerStack.peek());
            final Map<String, Object> containerMap_13 = (Map<String, Object>) containerStack.peek();
            containerMap_13.put("class", "XPushComponent");
            containerStack.pop();
            final Map<String, Object> containerMap_9 = (Map<String, Object>) containerStack.peek();
            containerStack.push(new ArrayList<>(2));
            containerMap_9.put("type", containerStack.peek());
            final ArrayList<Object> containerList_15 = (ArrayList<Object>) containerStack.peek();
            containerList_15.add("native-ios");
            containerList_15.add("native-android");
            containerStack.pop();
            topObj = (Map<String, Object>) containerStack.peek();
        }
    }

    /**
     * "type" names "library" next to "native-android", but only a "native-android" map is written.
     * "library" has no entry of its own.
     */
    private void addBannerLayoutComponent(Map<String, Object> outlierMap) {
        Map<String, Object> topObj;
        final Stack<Object> containerStack = new Stack<Object>();
        containerStack.push(outlierMap);
        {
            final Map<String, Object> containerMap_5 = (Map<String, Object>) containerStack.peek();
            containerStack.push(new LinkedHashMap<String, Object>(2));
            containerMap_5.put("component", containerStack.peek());
            final Map<String, Object> containerMap_6 = (Map<String, Object>) containerStack.peek();
            containerMap_6.put("name", "bannerlayout");
            containerMap_6.put("namespace", "com.nd.sdp.component");
            containerStack.pop();
            final Map<String, Object> containerMap_11 = (Map<String, Object>) containerStack.peek();
            containerStack.push(new LinkedHashMap<String, Object>(1));
            containerMap_11.put("native-android", containerStack.peek());
            final Map<String, Object> containerMap_12 = (Map<String, Object>) containerStack.peek();
            // The class value is an empty string, not null, so the "class" key is present in the
            // map.
            containerMap_12.put("class", "");
            containerStack.pop();
            final Map<String, Object> containerMap_9 = (Map<String, Object>) containerStack.peek();
            containerStack.push(new ArrayList<>(2));
            containerMap_9.put("type", containerStack.peek());
            final ArrayList<Object> containerList_5 = (ArrayList<Object>) containerStack.peek();
            containerList_5.add("library");
            containerList_5.add("native-android");
            containerStack.pop();
            topObj = (Map<String, Object>) containerStack.peek();
        }
    }

    /**
     * Same four keys and layout as addOrgsComponent; only the name, namespace and class strings
     * differ.
     */
    private void addPblComponent(Map<String, Object> outlierMap) {
        Map<String, Object> topObj;
        final Stack<Object> containerStack = new Stack<Object>();
        containerStack.push(outlierMap);
        {
            final Map<String, Object> containerMap_5 = (Map<String, Object>) containerStack.peek();
            containerStack.push(new LinkedHashMap<String, Object>(2));
            containerMap_5.put("component", containerStack.peek());
            final Map<String, Object> containerMap_6 = (Map<String, Object>) containerStack.peek();
            containerMap_6.put("name", "pblcomponent");
            containerMap_6.put("namespace", "com.nd.pbl");
            containerStack.pop();
            final Map<String, Object> containerMap_11 = (Map<String, Object>) containerStack.peek();
            containerStack.push(new LinkedHashMap<String, Object>(1));
            containerMap_11.put("native-android", containerStack.peek());
            final Map<String, Object> containerMap_12 = (Map<String, Object>) containerStack.peek();
            containerMap_12.put("class", "com.nd.pbl.pblcomponent.base.LifeComponent");
            containerStack.pop();
            final Map<String, Object> containerMap_10 = (Map<String, Object>) containerStack.peek();
            containerStack.push(new LinkedHashMap<String, Object>(1));
            containerMap_10.put("native-ios", containerStack.peek());
            final Map<String, Object> containerMap_13 = (Map<String, Object>) containerStack.peek();
            containerMap_13.put("class", "pbl_component");
            containerStack.pop();
            final Map<String, Object> containerMap_9 = (Map<String, Object>) containerStack.peek();
            containerStack.push(new ArrayList<>(2));
            containerMap_9.put("type", containerStack.peek());
            final ArrayList<Object> containerList_15 = (ArrayList<Object>) containerStack.peek();
            containerList_15.add("native-ios");
            containerList_15.add("native-android");
            containerStack.pop();
            topObj = (Map<String, Object>) containerStack.peek();
        }
    }

    /**
     * Same shape as addImScreenshareComponent, Android only with one "type" entry, except that the
     * class value is an empty string.
     */
    private void addNdGalleryPagerComponent(Map<String, Object> outlierMap) {
        Map<String, Object> topObj;
        final Stack<Object> containerStack = new Stack<Object>();
        containerStack.push(outlierMap);
        {
            final Map<String, Object> containerMap_5 = (Map<String, Object>) containerStack.peek();
            containerStack.push(new LinkedHashMap<String, Object>(2));
            containerMap_5.put("component", containerStack.peek());
            final Map<String, Object> containerMap_6 = (Map<String, Object>) containerStack.peek();
            containerMap_6.put("name", "nd-gallery-pagerplugin");
            containerMap_6.put("namespace", "com.nd.sdp.component");
            containerStack.pop();
            final Map<String, Object> containerMap_11 = (Map<String, Object>) containerStack.peek();
            containerStack.push(new LinkedHashMap<String, Object>(1));
            containerMap_11.put("native-android", containerStack.peek());
            final Map<String, Object> containerMap_12 = (Map<String, Object>) containerStack.peek();
            containerMap_12.put("class", "");
            containerStack.pop();
            final Map<String, Object> containerMap_10 = (Map<String, Object>) containerStack.peek();
            containerStack.push(new ArrayList<>(1));
            containerMap_10.put("type", containerStack.peek());
            final ArrayList<Object> containerList_16 = (ArrayList<Object>) containerStack.peek();
            containerList_16.add("native-android");
            containerStack.pop();
            topObj = (Map<String, Object>) containerStack.peek();
        }
    }

    /**
     * Same shape as addBannerLayoutComponent: "type" holds "library" and "native-android", only a
     * "native-android" map is written, and its class is an empty string.
     */
    private void addDynamicUikitComponent(Map<String, Object> outlierMap) {
        Map<String, Object> topObj;
        final Stack<Object> containerStack = new Stack<Object>();
        containerStack.push(outlierMap);
        {
            final Map<String, Object> containerMap_5 = (Map<String, Object>) containerStack.peek();
            containerStack.push(new LinkedHashMap<String, Object>(2));
            containerMap_5.put("component", containerStack.peek());
            final Map<String, Object> containerMap_6 = (Map<String, Object>) containerStack.peek();
            containerMap_6.put("name", "dynamic-uikit");
            containerMap_6.put("namespace", "com.nd.social");
            containerStack.pop();
            final Map<String, Object> containerMap_11 = (Map<String, Object>) containerStack.peek();
            containerStack.push(new LinkedHashMap<String, Object>(1));
            containerMap_11.put("native-android", containerStack.peek());
            final Map<String, Object> containerMap_12 = (Map<String, Object>) containerStack.peek();
            containerMap_12.put("class", "");
            containerStack.pop();
            final Map<String, Object> containerMap_9 = (Map<String, Object>) containerStack.peek();
            containerStack.push(new ArrayList<>(2));
            containerMap_9.put("type", containerStack.peek());
            final ArrayList<Object> containerList_5 = (ArrayList<Object>) containerStack.peek();
            containerList_5.add("library");
            containerList_5.add("native-android");
            containerStack.pop();
            topObj = (Map<String, Object>) containerStack.peek();
        }
    }

    /**
     * Writes a "local-h5" map instead of native platform keys, and "type" names only "local-h5".
     * Existing "native-android" or "native-ios" values in outlierMap are left untouched.
     */
    private void addPrivacyAppComponent(Map<String, Object> outlierMap) {
        Map<String, Object> topObj;
        final Stack<Object> containerStack = new Stack<Object>();
        containerStack.push(outlierMap);
        {
            final Map<String, Object> containerMap_5 = (Map<String, Object>) containerStack.peek();
            containerStack.push(new LinkedHashMap<String, Object>(2));
            containerMap_5.put("component", containerStack.peek());
            final Map<String, Object> containerMap_6 = (Map<String, Object>) containerStack.peek();
            containerMap_6.put("name", "privacy-app");
            containerMap_6.put("namespace", "com.nd.sdp.component");
            containerStack.pop();
            final Map<String, Object> containerMap_10 = (Map<String, Object>) containerStack.peek();
            containerStack.push(new LinkedHashMap<String, Object>(4));
            // The inner map holds four values: a Long build_time and three strings. Capacity 4
            // only sizes its storage.
            containerMap_10.put("local-h5", containerStack.peek());
            final Map<String, Object> containerMap_11 = (Map<String, Object>) containerStack.peek();
            // The L suffix is required because the literal exceeds the int maximum of 2147483647.
            // The value is stored as a boxed Long.
            containerMap_11.put("build_time", 1538298718026L);
            containerMap_11.put("host", "https://cs.content.example/v0.1/static/release_package_repository/ap1538287635133/android/product/com.nd.sdp.component/privacy-app/local-h5/1538298718026/test");
            // The npm value is one plain string that contains quote characters:
            // "@sdp.nd/privacy-h5":"1.41.9" with the quotes included. It is not a nested map, so a
            // JSON writer emits it as a string with those quotes escaped.
            containerMap_11.put("npm", "\"@sdp.nd/privacy-h5\":\"1.41.9\"");
            containerMap_11.put("version", "1.41.5");
            containerStack.pop();
            final Map<String, Object> containerMap_9 = (Map<String, Object>) containerStack.peek();
            containerStack.push(new ArrayList<>(1));
            containerMap_9.put("type", containerStack.peek());
            final ArrayList<Object> containerList_15 = (ArrayList<Object>) containerStack.peek();
            containerList_15.add("local-h5");
            containerStack.pop();
            topObj = (Map<String, Object>) containerStack.peek();
        }
    }

    /**
     * Same shape as addE101ExtendComponent: only "component" and an empty "type" list are written.
     */
    private void addE101AssistComponent(Map<String, Object> outlierMap) {
        Map<String, Object> topObj;
        final Stack<Object> containerStack = new Stack<Object>();
        containerStack.push(outlierMap);
        {
            final Map<String, Object> containerMap_5 = (Map<String, Object>) containerStack.peek();
            containerStack.push(new LinkedHashMap<String, Object>(2));
            containerMap_5.put("component", containerStack.peek());
            final Map<String, Object> containerMap_6 = (Map<String, Object>) containerStack.peek();
            containerMap_6.put("name", "e101-assist");
            containerMap_6.put("namespace", "com.nd.sdp.component");
            containerStack.pop();
            final Map<String, Object> containerMap_12 = (Map<String, Object>) containerStack.peek();
            containerStack.push(new ArrayList<>(0));
            containerMap_12.put("type", containerStack.peek());
            final ArrayList<Object> containerList_25 = (ArrayList<Object>) containerStack.peek();
            containerStack.pop();
            topObj = (Map<String, Object>) containerStack.peek();
        }
    }

    /**
     * "type" has three entries with "library" first. Only the two native keys get maps; "library"
     * has none.
     */
    private void addRewardCenterComponent(Map<String, Object> outlierMap) {
        Map<String, Object> topObj;
        final Stack<Object> containerStack = new Stack<Object>();
        containerStack.push(outlierMap);
        {
            final Map<String, Object> containerMap_5 = (Map<String, Object>) containerStack.peek();
            containerStack.push(new LinkedHashMap<String, Object>(2));
            containerMap_5.put("component", containerStack.peek());
            final Map<String, Object> containerMap_6 = (Map<String, Object>) containerStack.peek();
            containerMap_6.put("name", "rewardcenter");
            containerMap_6.put("namespace", "com.nd.social");
            containerStack.pop();
            final Map<String, Object> containerMap_11 = (Map<String, Object>) containerStack.peek();
            containerStack.push(new LinkedHashMap<String, Object>(1));
            containerMap_11.put("native-android", containerStack.peek());
            final Map<String, Object> containerMap_12 = (Map<String, Object>) containerStack.peek();
            containerMap_12.put("class", "com.nd.android.rewardcentersdk.RewardcenterSdkComponent");
            containerStack.pop();
            final Map<String, Object> containerMap_10 = (Map<String, Object>) containerStack.peek();
            containerStack.push(new LinkedHashMap<String, Object>(1));
            containerMap_10.put("native-ios", containerStack.peek());
            final Map<String, Object> containerMap_13 = (Map<String, Object>) containerStack.peek();
            containerMap_13.put("class", "PrivilegeSDK");
            containerStack.pop();
            final Map<String, Object> containerMap_9 = (Map<String, Object>) containerStack.peek();
            containerStack.push(new ArrayList<>(3));
            containerMap_9.put("type", containerStack.peek());
            final ArrayList<Object> containerList_5 = (ArrayList<Object>) containerStack.peek();
            containerList_5.add("library");
            containerList_5.add("native-ios");
            containerList_5.add("native-android");
            containerStack.pop();
            topObj = (Map<String, Object>) containerStack.peek();
        }
    }

    /**
     * Writes five top-level keys: "component", "native-android", "react-android", "react-ios" and
     * "type". The "native-android" class is an empty string, while the two React maps carry
     * build_time and npm instead of a class.
     */
    private void addEleChannelComponent(Map<String, Object> outlierMap) {
        Map<String, Object> topObj;
        final Stack<Object> containerStack = new Stack<Object>();
        containerStack.push(outlierMap);
        {
            final Map<String, Object> containerMap_5 = (Map<String, Object>) containerStack.peek();
            containerStack.push(new LinkedHashMap<String, Object>(2));
            containerMap_5.put("component", containerStack.peek());
            final Map<String, Object> containerMap_6 = (Map<String, Object>) containerStack.peek();
            containerMap_6.put("name", "ele-channel");
            containerMap_6.put("namespace", "com.nd.sdp.component");
            containerStack.pop();
            final Map<String, Object> containerMap_11 = (Map<String, Object>) containerStack.peek();
            containerStack.push(new LinkedHashMap<String, Object>(1));
            containerMap_11.put("native-android", containerStack.peek());
            final Map<String, Object> containerMap_12 = (Map<String, Object>) containerStack.peek();
            containerMap_12.put("class", "");
            containerStack.pop();
            final Map<String, Object> containerMap_8 = (Map<String, Object>) containerStack.peek();
            containerStack.push(new LinkedHashMap<String, Object>(2));
            containerMap_8.put("react-android", containerStack.peek());
            final Map<String, Object> containerMap_9 = (Map<String, Object>) containerStack.peek();
            // Each React map is a separate new object. Their build_time values differ
            // (1540542790935 here, 1541660043597 for react-ios) while npm is the same string, so
            // editing one map never changes the other.
            containerMap_9.put("build_time", 1540542790935L);
            // As in addPrivacyAppComponent, npm is a single string with embedded quotes, not a
            // nested map.
            containerMap_9.put("npm", "\"@sdp.nd/el-channel-rn\":\"0.9.13\"");
            containerStack.pop();
            final Map<String, Object> containerMap_7 = (Map<String, Object>) containerStack.peek();
            containerStack.push(new LinkedHashMap<String, Object>(2));
            containerMap_7.put("react-ios", containerStack.peek());
            final Map<String, Object> containerMap_14 = (Map<String, Object>) containerStack.peek();
            containerMap_14.put("build_time", 1541660043597L);
            containerMap_14.put("npm", "\"@sdp.nd/el-channel-rn\":\"0.9.13\"");
            containerStack.pop();
            final Map<String, Object> containerMap_15 = (Map<String, Object>) containerStack.peek();
            // "type" keeps the order react-android, react-ios, native-android. This matches the
            // order in which the keys above were written.
            containerStack.push(new ArrayList<>(3));
            containerMap_15.put("type", containerStack.peek());
            final ArrayList<Object> containerList_4 = (ArrayList<Object>) containerStack.peek();
            containerList_4.add("react-android");
            containerList_4.add("react-ios");
            containerList_4.add("native-android");
            containerStack.pop();
            topObj = (Map<String, Object>) containerStack.peek();
        }
    }

    /**
     * Same four keys and layout as addOrgsComponent; only the name, namespace and class strings
     * differ.
     */
    private void addEleCertificateComponent(Map<String, Object> outlierMap) {
        Map<String, Object> topObj;
        final Stack<Object> containerStack = new Stack<Object>();
        containerStack.push(outlierMap);
        {
            final Map<String, Object> containerMap_5 = (Map<String, Object>) containerStack.peek();
            containerStack.push(new LinkedHashMap<String, Object>(2));
            containerMap_5.put("component", containerStack.peek());
            final Map<String, Object> containerMap_6 = (Map<String, Object>) containerStack.peek();
            containerMap_6.put("name", "ele-certificate");
            containerMap_6.put("namespace", "com.nd.sdp.component");
            containerStack.pop();
            final Map<String, Object> containerMap_11 = (Map<String, Object>) containerStack.peek();
            containerStack.push(new LinkedHashMap<String, Object>(1));
            containerMap_11.put("native-android", containerStack.peek());
            final Map<String, Object> containerMap_12 = (Map<String, Object>) containerStack.peek();
            containerMap_12.put("class", "com.nd.hy.elearnig.certificate.sdk.EleCertificateComponent");
            containerStack.pop();
            final Map<String, Object> containerMap_10 = (Map<String, Object>) containerStack.peek();
            containerStack.push(new LinkedHashMap<String, Object>(1));
            containerMap_10.put("native-ios", containerStack.peek());
            final Map<String, Object> containerMap_13 = (Map<String, Object>) containerStack.peek();
            containerMap_13.put("class", "Elearn_Certificate_Component");
            containerStack.pop();
            final Map<String, Object> containerMap_9 = (Map<String, Object>) containerStack.peek();
            containerStack.push(new ArrayList<>(2));
            containerMap_9.put("type", containerStack.peek());
            final ArrayList<Object> containerList_15 = (ArrayList<Object>) containerStack.peek();
            containerList_15.add("native-ios");
            containerList_15.add("native-android");
            containerStack.pop();
            topObj = (Map<String, Object>) containerStack.peek();
        }
    }
}
