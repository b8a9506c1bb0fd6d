package com.nd.smartcan.appfactory.generate;

import com.nd.smartcan.appfactory.businessInterface.IJsonListCreator;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Stack;

/**
 * 用于生成应用中的组件信息JSON列表
 *
 */
public class G_app_components implements IJsonListCreator
{

    /**
     * Adds one component description to paramDNA. It writes a "component" map holding name and
     * namespace, one settings map per platform key, and a "type" list. The Stack only tracks which
     * map is being filled. Each push is paired with a pop, so after every section the top is
     * paramDNA again and the next key lands at the same level. paramDNA must be non-null and
     * mutable; a null map fails with a NullPointerException at the first put. Existing
     * "component", platform or "type" entries in paramDNA are replaced, not merged.
     */
    private void addElearningShareComponent(Map<String, Object> paramDNA)
    {
        // The stack holds plain Object, so every peek needs a cast. If a pop after the list were
        // dropped, the next cast to Map would throw ClassCastException. If a pop after an inner
        // map were dropped, later keys would silently go into that inner map instead of paramDNA.
        Stack<Object> st = new Stack<>();
        st.push(paramDNA);//Map<String, Object>
        Map<String, Object> element0 = (Map<String, Object>)st.peek();

        // Capacity 2 matches the name and namespace entries put below. LinkedHashMap keeps name
        // ahead of namespace when the map is serialized.
        st.push(new LinkedHashMap<String, Object>(2));//Map<String, Object>
        element0.put("component", st.peek());
        Map<String, Object> element1 = (Map<String, Object>)st.peek();

        element1.put("name", "elearning-share");//String
        element1.put("namespace", "com.nd.sdp.component");//String
        st.pop();

        // After the pop the top is paramDNA again, so "native-android" sits beside "component",
        // not inside it.
        Map<String, Object> element3 = (Map<String, Object>)st.peek();

        st.push(new LinkedHashMap<String, Object>(1));//Map<String, Object>
        element3.put("native-android", st.peek());
        Map<String, Object> element4 = (Map<String, Object>)st.peek();

        // Android entries use fully qualified class names, while the iOS entry below is a bare
        // name with no package.
        element4.put("class", "com.nd.hy.android.share.ShareComponent");//String
        st.pop();
        Map<String, Object> element5 = (Map<String, Object>)st.peek();

        st.push(new LinkedHashMap<String, Object>(1));//Map<String, Object>
        element5.put("native-ios", st.peek());
        Map<String, Object> element6 = (Map<String, Object>)st.peek();

        element6.put("class", "elearn_interactComponment");//String
        st.pop();
        Map<String, Object> element7 = (Map<String, Object>)st.peek();

        // Every platform key put into paramDNA in this method appears in this list, iOS first and
        // then Android. Adding or removing a platform map means changing this list too.
        st.push(new ArrayList<Object>(2));//ArrayList<Object>
        element7.put("type", st.peek());
        ArrayList<Object> element8 = (ArrayList<Object>)st.peek();

        element8.add("native-ios");
        element8.add("native-android");
        st.pop();
        Map<String, Object> element9 = (Map<String, Object>)st.peek();
    }

    private void addElearningConfigsComponent(Map<String, Object> paramDNA)
    {
        Stack<Object> st = new Stack<>();
        st.push(paramDNA);//Map<String, Object>
        Map<String, Object> element0 = (Map<String, Object>)st.peek();

        st.push(new LinkedHashMap<String, Object>(2));//Map<String, Object>
        element0.put("component", st.peek());
        Map<String, Object> element1 = (Map<String, Object>)st.peek();

        element1.put("name", "elearning-configs");//String
        element1.put("namespace", "com.nd.sdp.component");//String
        st.pop();

        Map<String, Object> element3 = (Map<String, Object>)st.peek();

        st.push(new LinkedHashMap<String, Object>(1));//Map<String, Object>
        element3.put("native-android", st.peek());
        Map<String, Object> element4 = (Map<String, Object>)st.peek();

        element4.put("class", "com.nd.hy.android.configs.ConfigsComponent");//String
        st.pop();
        Map<String, Object> element5 = (Map<String, Object>)st.peek();

        st.push(new LinkedHashMap<String, Object>(1));//Map<String, Object>
        element5.put("native-ios", st.peek());
        Map<String, Object> element6 = (Map<String, Object>)st.peek();

        element6.put("class", "ElearningConfigManager");//String
        st.pop();
        Map<String, Object> element7 = (Map<String, Object>)st.peek();

        st.push(new ArrayList<Object>(2));//ArrayList<Object>
        element7.put("type", st.peek());
        ArrayList<Object> element8 = (ArrayList<Object>)st.peek();

        element8.add("native-ios");
        element8.add("native-android");
        st.pop();
        Map<String, Object> element9 = (Map<String, Object>)st.peek();
    }

    private void addPhotoMeetComponent(Map<String, Object> paramDNA)
    {
        Stack<Object> st = new Stack<>();
        st.push(paramDNA);//Map<String, Object>
        Map<String, Object> element0 = (Map<String, Object>)st.peek();

        st.push(new LinkedHashMap<String, Object>(2));//Map<String, Object>
        element0.put("component", st.peek());
        Map<String, Object> element1 = (Map<String, Object>)st.peek();

        element1.put("name", "photomeet");//String
        element1.put("namespace", "com.nd.sdp");//String
        st.pop();

        Map<String, Object> element3 = (Map<String, Object>)st.peek();

        st.push(new LinkedHashMap<String, Object>(1));//Map<String, Object>
        element3.put("native-android", st.peek());
        Map<String, Object> element4 = (Map<String, Object>)st.peek();

        element4.put("class", "com.nd.photomeet.PhotoMeetComponent");//String
        st.pop();
        Map<String, Object> element5 = (Map<String, Object>)st.peek();

        st.push(new LinkedHashMap<String, Object>(1));//Map<String, Object>
        element5.put("native-ios", st.peek());
        Map<String, Object> element6 = (Map<String, Object>)st.peek();

        element6.put("class", "MeetYouComponent");//String
        st.pop();
        Map<String, Object> element7 = (Map<String, Object>)st.peek();

        st.push(new ArrayList<Object>(2));//ArrayList<Object>
        element7.put("type", st.peek());
        ArrayList<Object> element8 = (ArrayList<Object>)st.peek();

        element8.add("native-ios");
        element8.add("native-android");
        st.pop();
        Map<String, Object> element9 = (Map<String, Object>)st.peek();
    }

    private void addPblRankingListComponent(Map<String, Object> paramDNA)
    {
        Stack<Object> st = new Stack<>();
        st.push(paramDNA);//Map<String, Object>
        Map<String, Object> element0 = (Map<String, Object>)st.peek();

        st.push(new LinkedHashMap<String, Object>(2));//Map<String, Object>
        element0.put("component", st.peek());
        Map<String, Object> element1 = (Map<String, Object>)st.peek();

        element1.put("name", "pblrankinglist");//String
        element1.put("namespace", "com.nd.pbl");//String
        st.pop();

        Map<String, Object> element3 = (Map<String, Object>)st.peek();

        st.push(new LinkedHashMap<String, Object>(1));//Map<String, Object>
        element3.put("native-android", st.peek());
        Map<String, Object> element4 = (Map<String, Object>)st.peek();

        element4.put("class", "com.nd.sdp.android.ranking.RankingComponent");//String
        st.pop();
        Map<String, Object> element5 = (Map<String, Object>)st.peek();

        st.push(new LinkedHashMap<String, Object>(1));//Map<String, Object>
        element5.put("native-ios", st.peek());
        Map<String, Object> element6 = (Map<String, Object>)st.peek();

        element6.put("class", "PBL_RankingList");//String
        st.pop();
        Map<String, Object> element7 = (Map<String, Object>)st.peek();

        st.push(new ArrayList<Object>(2));//ArrayList<Object>
        element7.put("type", st.peek());
        ArrayList<Object> element8 = (ArrayList<Object>)st.peek();

        element8.add("native-ios");
        element8.add("native-android");
        st.pop();
        Map<String, Object> element9 = (Map<String, Object>)st.peek();
    }

    /**
     * This component gets no platform settings maps, only "component" and an empty "type" list.
     */
    private void addE101TeachComponent(Map<String, Object> paramDNA)
    {
        Stack<Object> st = new Stack<>();
        st.push(paramDNA);//Map<String, Object>
        Map<String, Object> element0 = (Map<String, Object>)st.peek();

        st.push(new LinkedHashMap<String, Object>(2));//Map<String, Object>
        element0.put("component", st.peek());
        Map<String, Object> element1 = (Map<String, Object>)st.peek();

        element1.put("name", "e101-teach");//String
        element1.put("namespace", "com.nd.sdp.component");//String
        st.pop();

        Map<String, Object> element3 = (Map<String, Object>)st.peek();

        // Capacity 0 with no adds: the list stays empty because no platform keys were put above.
        st.push(new ArrayList<Object>(0));//ArrayList<Object>
        element3.put("type", st.peek());
        ArrayList<Object> element4 = (ArrayList<Object>)st.peek();
        st.pop();
        Map<String, Object> element5 = (Map<String, Object>)st.peek();
    }

    /**
     * Android-only: there is no "native-ios" map, and the type list has the single entry
     * native-android.
     */
    private void addImChatSocialDynamicComponent(Map<String, Object> paramDNA)
    {
        Stack<Object> st = new Stack<>();
        st.push(paramDNA);//Map<String, Object>
        Map<String, Object> element0 = (Map<String, Object>)st.peek();

        st.push(new LinkedHashMap<String, Object>(2));//Map<String, Object>
        element0.put("component", st.peek());
        Map<String, Object> element1 = (Map<String, Object>)st.peek();

        element1.put("name", "im-chat-social-dynamic");//String
        element1.put("namespace", "com.nd.sdp.component");//String
        st.pop();

        Map<String, Object> element3 = (Map<String, Object>)st.peek();

        st.push(new LinkedHashMap<String, Object>(1));//Map<String, Object>
        element3.put("native-android", st.peek());
        Map<String, Object> element4 = (Map<String, Object>)st.peek();

        element4.put("class", "");//String
        st.pop();
        Map<String, Object> element5 = (Map<String, Object>)st.peek();

        // One entry, matching the one platform map put above.
        st.push(new ArrayList<Object>(1));//ArrayList<Object>
        element5.put("type", st.peek());
        ArrayList<Object> element6 = (ArrayList<Object>)st.peek();

        element6.add("native-android");
        st.pop();
        Map<String, Object> element7 = (Map<String, Object>)st.peek();
    }

    private void addEExerciseCourseComponent(Map<String, Object> paramDNA)
    {
        Stack<Object> st = new Stack<>();
        st.push(paramDNA);//Map<String, Object>
        Map<String, Object> element0 = (Map<String, Object>)st.peek();

        st.push(new LinkedHashMap<String, Object>(2));//Map<String, Object>
        element0.put("component", st.peek());
        Map<String, Object> element1 = (Map<String, Object>)st.peek();

        element1.put("name", "e-exercise-course");//String
        element1.put("namespace", "com.nd.sdp.component");//String
        st.pop();

        Map<String, Object> element3 = (Map<String, Object>)st.peek();

        st.push(new LinkedHashMap<String, Object>(1));//Map<String, Object>
        element3.put("native-android", st.peek());
        Map<String, Object> element4 = (Map<String, Object>)st.peek();

        element4.put("class", "com.nd.ele.exercise.sdp.EleExerciseComponent");//String
        st.pop();
        Map<String, Object> element5 = (Map<String, Object>)st.peek();

        st.push(new LinkedHashMap<String, Object>(1));//Map<String, Object>
        element5.put("native-ios", st.peek());
        Map<String, Object> element6 = (Map<String, Object>)st.peek();

        element6.put("class", "Elearn_ExerciseCourse_Component");//String
        st.pop();
        Map<String, Object> element7 = (Map<String, Object>)st.peek();

        st.push(new ArrayList<Object>(2));//ArrayList<Object>
        element7.put("type", st.peek());
        ArrayList<Object> element8 = (ArrayList<Object>)st.peek();

        element8.add("native-ios");
        element8.add("native-android");
        st.pop();
        Map<String, Object> element9 = (Map<String, Object>)st.peek();
    }

    /**
     * Android-only, and its type list also carries "library". That value has no settings map of
     * its own.
     */
    private void addTimePickerComponent(Map<String, Object> paramDNA)
    {
        Stack<Object> st = new Stack<>();
        st.push(paramDNA);//Map<String, Object>
        Map<String, Object> element0 = (Map<String, Object>)st.peek();

        st.push(new LinkedHashMap<String, Object>(2));//Map<String, Object>
        element0.put("component", st.peek());
        Map<String, Object> element1 = (Map<String, Object>)st.peek();

        element1.put("name", "timepicker");//String
        element1.put("namespace", "com.nd.sdp.component");//String
        st.pop();

        Map<String, Object> element3 = (Map<String, Object>)st.peek();

        st.push(new LinkedHashMap<String, Object>(1));//Map<String, Object>
        element3.put("native-android", st.peek());
        Map<String, Object> element4 = (Map<String, Object>)st.peek();

        element4.put("class", "");//String
        st.pop();
        Map<String, Object> element5 = (Map<String, Object>)st.peek();

        st.push(new ArrayList<Object>(2));//ArrayList<Object>
        element5.put("type", st.peek());
        ArrayList<Object> element6 = (ArrayList<Object>)st.peek();

        // "library" is listed without a matching "library" key; only native-android has a map in
        // this method.
        element6.add("library");
        element6.add("native-android");
        st.pop();
        Map<String, Object> element7 = (Map<String, Object>)st.peek();
    }

    private void addImportantMessagePluginComponent(Map<String, Object> paramDNA)
    {
        Stack<Object> st = new Stack<>();
        st.push(paramDNA);//Map<String, Object>
        Map<String, Object> element0 = (Map<String, Object>)st.peek();

        st.push(new LinkedHashMap<String, Object>(2));//Map<String, Object>
        element0.put("component", st.peek());
        Map<String, Object> element1 = (Map<String, Object>)st.peek();

        element1.put("name", "importantmessage-plugin");//String
        element1.put("namespace", "com.nd.sdp.component");//String
        st.pop();

        Map<String, Object> element3 = (Map<String, Object>)st.peek();

        st.push(new LinkedHashMap<String, Object>(1));//Map<String, Object>
        element3.put("native-android", st.peek());
        Map<String, Object> element4 = (Map<String, Object>)st.peek();

        element4.put("class", "com.nd.sdp.android.im.plugin.importantMsg.ImportantMsgComponent");//String
        st.pop();
        Map<String, Object> element5 = (Map<String, Object>)st.peek();

        st.push(new LinkedHashMap<String, Object>(1));//Map<String, Object>
        element5.put("native-ios", st.peek());
        Map<String, Object> element6 = (Map<String, Object>)st.peek();

        element6.put("class", "IPTComponent");//String
        st.pop();
        Map<String, Object> element7 = (Map<String, Object>)st.peek();

        st.push(new ArrayList<Object>(2));//ArrayList<Object>
        element7.put("type", st.peek());
        ArrayList<Object> element8 = (ArrayList<Object>)st.peek();

        element8.add("native-ios");
        element8.add("native-android");
        st.pop();
        Map<String, Object> element9 = (Map<String, Object>)st.peek();
    }

    private void addCatalogServiceComponent(Map<String, Object> paramDNA)
    {
        Stack<Object> st = new Stack<>();
        st.push(paramDNA);//Map<String, Object>
        Map<String, Object> element0 = (Map<String, Object>)st.peek();

        st.push(new LinkedHashMap<String, Object>(2));//Map<String, Object>
        element0.put("component", st.peek());
        Map<String, Object> element1 = (Map<String, Object>)st.peek();

        element1.put("name", "catalogservice");//String
        element1.put("namespace", "com.nd.sdp.component");//String
        st.pop();

        Map<String, Object> element3 = (Map<String, Object>)st.peek();

        st.push(new LinkedHashMap<String, Object>(1));//Map<String, Object>
        element3.put("native-android", st.peek());
        Map<String, Object> element4 = (Map<String, Object>)st.peek();

        element4.put("class", "");//String
        st.pop();
        Map<String, Object> element5 = (Map<String, Object>)st.peek();

        st.push(new LinkedHashMap<String, Object>(1));//Map<String, Object>
        element5.put("native-ios", st.peek());
        Map<String, Object> element6 = (Map<String, Object>)st.peek();

        element6.put("class", "CACCatalogComponent");//String
        st.pop();
        Map<String, Object> element7 = (Map<String, Object>)st.peek();

        st.push(new ArrayList<Object>(2));//ArrayList<Object>
        element7.put("type", st.peek());
        ArrayList<Object> element8 = (ArrayList<Object>)st.peek();

        element8.add("native-ios");
        element8.add("native-android");
        st.pop();
        Map<String, Object> element9 = (Map<String, Object>)st.peek();
    }

    private void addDataAnalysisComponent(Map<String, Object> paramDNA)
    {
        Stack<Object> st = new Stack<>();
        st.push(paramDNA);//Map<String, Object>
        Map<String, Object> element0 = (Map<String, Object>)st.peek();

        st.push(new LinkedHashMap<String, Object>(2));//Map<String, Object>
        element0.put("component", st.peek());
        Map<String, Object> element1 = (Map<String, Object>)st.peek();

        element1.put("name", "data_analysis_component");//String
        element1.put("namespace", "com.nd.sdp");//String
        st.pop();

        Map<String, Object> element3 = (Map<String, Object>)st.peek();

        st.push(new LinkedHashMap<String, Object>(1));//Map<String, Object>
        element3.put("native-android", st.peek());
        Map<String, Object> element4 = (Map<String, Object>)st.peek();

        element4.put("class", "com.nd.sdp.android.module.dataanalytics.DataAnalyticsComponent");//String
        st.pop();
        Map<String, Object> element5 = (Map<String, Object>)st.peek();

        st.push(new LinkedHashMap<String, Object>(1));//Map<String, Object>
        element5.put("native-ios", st.peek());
        Map<String, Object> element6 = (Map<String, Object>)st.peek();

        element6.put("class", "DAComponent");//String
        st.pop();
        Map<String, Object> element7 = (Map<String, Object>)st.peek();

        st.push(new ArrayList<Object>(2));//ArrayList<Object>
        element7.put("type", st.peek());
        ArrayList<Object> element8 = (ArrayList<Object>)st.peek();

        element8.add("native-ios");
        element8.add("native-android");
        st.pop();
        Map<String, Object> element9 = (Map<String, Object>)st.peek();
    }

    private void addGroupSharePlugInComponent(Map<String, Object> paramDNA)
    {
        Stack<Object> st = new Stack<>();
        st.push(paramDNA);//Map<String, Object>
        Map<String, Object> element0 = (Map<String, Object>)st.peek();

        st.push(new LinkedHashMap<String, Object>(2));//Map<String, Object>
        element0.put("component", st.peek());
        Map<String, Object> element1 = (Map<String, Object>)st.peek();

        element1.put("name", "groupshareplug-in");//String
        element1.put("namespace", "com.nd.sdp.component");//String
        st.pop();

        Map<String, Object> element3 = (Map<String, Object>)st.peek();

        st.push(new LinkedHashMap<String, Object>(1));//Map<String, Object>
        element3.put("native-android", st.peek());
        Map<String, Object> element4 = (Map<String, Object>)st.peek();

        element4.put("class", "com.nd.anroid.im.groupshare.component.GroupShareComponent");//String
        st.pop();
        Map<String, Object> element5 = (Map<String, Object>)st.peek();

        st.push(new LinkedHashMap<String, Object>(1));//Map<String, Object>
        element5.put("native-ios", st.peek());
        Map<String, Object> element6 = (Map<String, Object>)st.peek();

        element6.put("class", "GroupShareComponent");//String
        st.pop();
        Map<String, Object> element7 = (Map<String, Object>)st.peek();

        st.push(new ArrayList<Object>(2));//ArrayList<Object>
        element7.put("type", st.peek());
        ArrayList<Object> element8 = (ArrayList<Object>)st.peek();

        element8.add("native-ios");
        element8.add("native-android");
        st.pop();
        Map<String, Object> element9 = (Map<String, Object>)st.peek();
    }

    private void addCommonSkinComponent(Map<String, Object> paramDNA)
    {
        Stack<Object> st = new Stack<>();
        st.push(paramDNA);//Map<String, Object>
        Map<String, Object> element0 = (Map<String, Object>)st.peek();

        st.push(new LinkedHashMap<String, Object>(2));//Map<String, Object>
        element0.put("component", st.peek());
        Map<String, Object> element1 = (Map<String, Object>)st.peek();

        element1.put("name", "common_skin_component");//String
        element1.put("namespace", "com.nd.sdp");//String
        st.pop();

        Map<String, Object> element3 = (Map<String, Object>)st.peek();

        st.push(new LinkedHashMap<String, Object>(1));//Map<String, Object>
        element3.put("native-android", st.peek());
        Map<String, Object> element4 = (Map<String, Object>)st.peek();

        element4.put("class", "com.nd.sdp.android.common.res.CommonResComponent");//String
        st.pop();
        Map<String, Object> element5 = (Map<String, Object>)st.peek();

        st.push(new LinkedHashMap<String, Object>(1));//Map<String, Object>
        element5.put("native-ios", st.peek());
        Map<String, Object> element6 = (Map<String, Object>)st.peek();

        element6.put("class", "CommonSkinComponent");//String
        st.pop();
        Map<String, Object> element7 = (Map<String, Object>)st.peek();

        st.push(new ArrayList<Object>(2));//ArrayList<Object>
        element7.put("type", st.peek());
        ArrayList<Object> element8 = (ArrayList<Object>)st.peek();

        element8.add("native-ios");
        element8.add("native-android");
        st.pop();
        Map<String, Object> element9 = (Map<String, Object>)st.peek();
    }

    /**
     * The only method here that adds a "local-h5" section. It goes in before the native ones, so
     * paramDNA gets three platform keys and the type list has three entries.
     */
    private void addH5NoticeComponent(Map<String, Object> paramDNA)
    {
        Stack<Object> st = new Stack<>();
        st.push(paramDNA);//Map<String, Object>
        Map<String, Object> element0 = (Map<String, Object>)st.peek();

        st.push(new LinkedHashMap<String, Object>(2));//Map<String, Object>
        element0.put("component", st.peek());
        Map<String, Object> element1 = (Map<String, Object>)st.peek();

        element1.put("name", "h5-notice");//String
        element1.put("namespace", "com.nd.sdp.component");//String
        st.pop();

        Map<String, Object> element3 = (Map<String, Object>)st.peek();

        // Capacity 4 matches the four keys put below (build_time, host, npm, version), kept in
        // that order by LinkedHashMap.
        st.push(new LinkedHashMap<String, Object>(4));//Map<String, Object>
        element3.put("local-h5", st.peek());
        Map<String, Object> element4 = (Map<String, Object>)st.peek();

        // The l suffix makes this a long literal. The value exceeds the int range, so the suffix
        // cannot be dropped without a compile error, and the map then holds a Long rather than an
        // Integer.
        element4.put("build_time", 1540977756549l);//Long
        // The path ends with namespace, name, "local-h5" and the build_time value 1540977756549.
        // Changing build_time, the namespace or the name means changing this string to match.
        element4.put("host", "https://cs.appstore.example/v0.1/static/release_package_repository/APP_ID/android/product/com.nd.sdp.component/h5-notice/local-h5/1540977756549/test");//String
        // This value is a "package":"version" fragment with escaped quotes, not a bare version.
        // Its version 16.9.75 must stay equal to the version entry on the next line.
        element4.put("npm", "\"@sdp.nd/h5-social-notice\":\"16.9.75\"");//String
        element4.put("version", "16.9.75");//String
        st.pop();
        Map<String, Object> element5 = (Map<String, Object>)st.peek();

        st.push(new LinkedHashMap<String, Object>(1));//Map<String, Object>
        element5.put("native-android", st.peek());
        Map<String, Object> element6 = (Map<String, Object>)st.peek();

        element6.put("class", "com.nd.notice.NoticeH5Component");//String
        st.pop();
        Map<String, Object> element7 = (Map<String, Object>)st.peek();

        st.push(new LinkedHashMap<String, Object>(1));//Map<String, Object>
        element7.put("native-ios", st.peek());
        Map<String, Object> element8 = (Map<String, Object>)st.peek();

        element8.put("class", "NoticeH5Component");//String
        st.pop();
        Map<String, Object> element9 = (Map<String, Object>)st.peek();

        // Capacity 3 holds one entry per platform key put above: local-h5, native-ios and
        // native-android, in that order.
        st.push(new ArrayList<Object>(3));//ArrayList<Object>
        element9.put("type", st.peek());
        ArrayList<Object> element10 = (ArrayList<Object>)st.peek();

        element10.add("local-h5");
        element10.add("native-ios");
        element10.add("native-android");
        st.pop();
        Map<String, Object> element11 = (Map<String, Object>)st.peek();
    }

    /**
     * Android-only, with "library" in the type list as in addTimePickerComponent.
     */
    private void addDemoRnComponent(Map<String, Object> paramDNA)
    {
        Stack<Object> st = new Stack<>();
        st.push(paramDNA);//Map<String, Object>
        Map<String, Object> element0 = (Map<String, Object>)st.peek();

        st.push(new LinkedHashMap<String, Object>(2));//Map<String, Object>
        element0.put("component", st.peek());
        Map<String, Object> element1 = (Map<String, Object>)st.peek();

        element1.put("name", "demo-rn");//String
        element1.put("namespace", "com.nd.sdp.component");//String
        st.pop();

        Map<String, Object> element3 = (Map<String, Object>)st.peek();

        st.push(new LinkedHashMap<String, Object>(1));//Map<String, Object>
        element3.put("native-android", st.peek());
        Map<String, Object> element4 = (Map<String, Object>)st.peek();

        element4.put("class", "com.nd.sdp.android.rncommon.demo.RNCommonComponent");//String
        st.pop();
        Map<String, Object> element5 = (Map<String, Object>)st.peek();

        st.push(new ArrayList<Object>(2));//ArrayList<Object>
        element5.put("type", st.peek());
        ArrayList<Object> element6 = (ArrayList<Object>)st.peek();

        // As in addTimePickerComponent, "library" has no settings map; only native-android does.
        element6.add("library");
        element6.add("native-android");
        st.pop();
        Map<String, Object> element7 = (Map<String, Object>)st.peek();
    }

    /**
     * The namespace here is com.nd.sdp.library, unlike the com.nd.sdp.component namespace used by
     * most other methods in this class.
     */
    private void addCsComComponent(Map<String, Object> paramDNA)
    {
        Stack<Object> st = new Stack<>();
        st.push(paramDNA);//Map<String, Object>
        Map<String, Object> element0 = (Map<String, Object>)st.peek();

        st.push(new LinkedHashMap<String, Object>(2));//Map<String, Object>
        element0.put("component", st.peek());
        Map<String, Object> element1 = (Map<String, Object>)st.peek();

        element1.put("name", "cscom");//String
        element1.put("namespace", "com.nd.sdp.library");//String
        st.pop();

        Map<String, Object> element3 = (Map<String, Object>)st.peek();

        st.push(new LinkedHashMap<String, Object>(1));//Map<String, Object>
        element3.put("native-android", st.peek());
        Map<String, Object> element4 = (Map<String, Object>)st.peek();

        element4.put("class", "com.nd.sdp.cs.CsComponent");//String
        st.pop();
        Map<String, Object> element5 = (Map<String, Object>)st.peek();

        st.push(new LinkedHashMap<String, Object>(1));//Map<String, Object>
        element5.put("native-ios", st.peek());
        Map<String, Object> element6 = (Map<String, Object>)st.peek();

        element6.put("class", "CSComponent");//String
        st.pop();
        Map<String, Object> element7 = (Map<String, Object>)st.peek();

        st.push(new ArrayList<Object>(2));//ArrayList<Object>
        element7.put("type", st.peek());
        ArrayList<Object> element8 = (ArrayList<Object>)st.peek();

        element8.add("native-ios");
        element8.add("native-android");
        st.pop();
        Map<String, Object> element9 = (Map<String, Object>)st.peek();
    }

    private void addElePayComponent(Map<String, Object> paramDNA)
    {
        Stack<Object> st = new Stack<>();
        st.push(paramDNA);//Map<String, Object>
        Map<String, Object> element0 = (Map<String, Object>)st.peek();

        st.push(new LinkedHashMap<String, Object>(2));//Map<String, Object>
        element0.put("component", st.peek());
        Map<String, Object> element1 = (Map<String, Object>)st.peek();

        element1.put("name", "ele-pay-component");//String
        element1.put("namespace", "com.nd.sdp.component");//String
        st.pop();

        Map<String, Object> element3 = (Map<String, Object>)st.peek();

        st.push(new LinkedHashMap<String, Object>(1));//Map<String, Object>
        element3.put("native-android", st.peek());
        Map<String, Object> element4 = (Map<String, Object>)st.peek();

        element4.put("class", "com.nd.hy.android.elearning.paycomponent.ElPaycomponentComponent");//String
        st.pop();
        Map<String, Object> element5 = (Map<String, Object>)st.peek();

        st.push(new LinkedHashMap<String, Object>(1));//Map<String, Object>
        element5.put("native-ios", st.peek());
        Map<String, Object> element6 = (Map<String, Object>)st.peek();

        element6.put("class", "Elearn_Pay_Component");//String
        st.pop();
        Map<String, Object> element7 = (Map<String, Object>)st.peek();

        st.push(new ArrayList<Object>(2));//ArrayList<Object>
        element7.put("type", st.peek());
        ArrayList<Object> element8 = (ArrayList<Object>)st.peek();

        element8.add("native-ios");
        element8.add("native-android");
        st.pop();
        Map<String, Object> element9 = (Map<String, Object>)st.peek();
    }

}
