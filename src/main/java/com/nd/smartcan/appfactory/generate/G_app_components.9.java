package com.nd.smartcan.appfactory.generate;
import com.nd.smartcan.appfactory.businessInterface.IJsonListCreator;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Stack;

/**
 * Builds component descriptors as nested maps and lists. Each add method fills the map it is given
 * with a "component" map (name and namespace), one map per platform key, and a "type" list naming
 * those platforms. The shape is always the same, so a consumer can read every entry the same way.
 */
public class G_app_components implements IJsonListCreator {


    /**
     * Writes the exam player entry into the caller's map. The map must be non-null and mutable: a
     * null map makes the first put throw NullPointerException. Existing keys "component",
     * "native-android", "native-ios" and "type" are replaced. If the caller passes an
     * insertion-ordered map, the keys come out in that order.
     */
    private void addExamPlayerComponent(Map<String, Object> component) {
        // The top of the stack is the container currently being filled. The bottom is always the
        // caller's map.
        Stack stack = new Stack();
        stack.push(component);
        ((Map) stack.peek()).put("component", component = new LinkedHashMap(2));
        // By this point, component names the new inner map, not the caller's. Java resolved peek()
        // as the receiver before the assignment in the argument ran, so the new map was stored
        // under "component" in the caller's map. Only then is it pushed to receive name and
        // namespace.
        stack.push(component);
        ((Map) stack.peek()).put("name", "elearning-exam-player");
        ((Map) stack.peek()).put("namespace", "com.nd.sdp.component");
        // This pops back to the caller's map so the next platform key sits beside "component"
        // rather than inside it. Every push is matched by one pop, so peek() never meets an empty
        // stack. After the last pop only the caller's map is left, and the stack is then dropped.
        stack.pop();
        ((Map) stack.peek()).put("native-android", component = new LinkedHashMap(1));
        stack.push(component);
        ((Map) stack.peek()).put("class", "com.nd.ele.android.exp.main.ExamPlayerComponent");
        stack.pop();
        ((Map) stack.peek()).put("native-ios", component = new LinkedHashMap(1));
        stack.push(component);
        ((Map) stack.peek()).put("class", "Elearning_EXPComponent");
        stack.pop();
        // The capacity equals the number of entries added. The list keeps add order, so native-ios
        // is listed before native-android.
        List types = new ArrayList(2);
        ((Map) stack.peek()).put("type", types);
        stack.push(types);
        ((List) stack.peek()).add("native-ios");
        ((List) stack.peek()).add("native-android");
        stack.pop();
    }

    /**
     * This follows the same pattern as addExamPlayerComponent: a component map with name and
     * namespace, one class per native platform, and a two-item type list.
     */
    private void addReaderComponent(Map<String, Object> component) {
        Stack stack = new Stack();
        stack.push(component);
        ((Map) stack.peek()).put("component", component = new LinkedHashMap(2));
        stack.push(component);
        ((Map) stack.peek()).put("name", "reader");
        ((Map) stack.peek()).put("namespace", "com.nd.hy.android");
        stack.pop();
        ((Map) stack.peek()).put("native-android", component = new LinkedHashMap(1));
        stack.push(component);
        ((Map) stack.peek()).put("class", "com.nd.hy.android.reader.biz.ReaderComponent");
        stack.pop();
        ((Map) stack.peek()).put("native-ios", component = new LinkedHashMap(1));
        stack.push(component);
        ((Map) stack.peek()).put("class", "ElearnDocumentComponent");
        stack.pop();
        List types = new ArrayList(2);
        ((Map) stack.peek()).put("type", types);
        stack.push(types);
        ((List) stack.peek()).add("native-ios");
        ((List) stack.peek()).add("native-android");
        stack.pop();
    }

    /**
     * This has the same shape as the other native entries, except the type list also carries
     * "library".
     */
    private void addAddressManageComponent(Map<String, Object> component) {
        Stack stack = new Stack();
        stack.push(component);
        ((Map) stack.peek()).put("component", component = new LinkedHashMap(2));
        stack.push(component);
        ((Map) stack.peek()).put("name", "address-manage");
        ((Map) stack.peek()).put("namespace", "com.nd.social.component");
        stack.pop();
        ((Map) stack.peek()).put("native-android", component = new LinkedHashMap(1));
        stack.push(component);
        ((Map) stack.peek()).put("class", "com.nd.sdp.android.addressmanager.AddressManageComponent");
        stack.pop();
        ((Map) stack.peek()).put("native-ios", component = new LinkedHashMap(1));
        stack.push(component);
        ((Map) stack.peek()).put("class", "AddressManageComponent");
        stack.pop();
        // There are three entries: "library" comes first, ahead of the two native platforms.
        List types = new ArrayList(3);
        ((Map) stack.peek()).put("type", types);
        stack.push(types);
        ((List) stack.peek()).add("library");
        ((List) stack.peek()).add("native-ios");
        ((List) stack.peek()).add("native-android");
        stack.pop();
    }

    private void addCoinCertificateComponent(Map<String, Object> component) {
        Stack stack = new Stack();
        stack.push(component);
        ((Map) stack.peek()).put("component", component = new LinkedHashMap(2));
        stack.push(component);
        ((Map) stack.peek()).put("name", "elearning-coin-certificate");
        ((Map) stack.peek()).put("namespace", "com.nd.sdp.component");
        stack.pop();
        ((Map) stack.peek()).put("native-android", component = new LinkedHashMap(1));
        stack.push(component);
        ((Map) stack.peek()).put("class", "com.nd.ele.android.coin.certificate.main.CoinCertificateComponent");
        stack.pop();
        ((Map) stack.peek()).put("native-ios", component = new LinkedHashMap(1));
        stack.push(component);
        ((Map) stack.peek()).put("class", "elearn_couponComponent");
        stack.pop();
        List types = new ArrayList(2);
        ((Map) stack.peek()).put("type", types);
        stack.push(types);
        ((List) stack.peek()).add("native-ios");
        ((List) stack.peek()).add("native-android");
        stack.pop();
    }

    /**
     * Unlike the native entries, this one has a single platform key, "local-h5", holding four
     * fields: build_time, host, npm and version. The type list names only that platform.
     */
    private void addGreenHandMissionComponent(Map<String, Object> component) {
        Stack stack = new Stack();
        stack.push(component);
        ((Map) stack.peek()).put("component", component = new LinkedHashMap(2));
        stack.push(component);
        ((Map) stack.peek()).put("name", "green-hand-mission");
        ((Map) stack.peek()).put("namespace", "com.nd.sdp.component");
        stack.pop();
        ((Map) stack.peek()).put("local-h5", component = new LinkedHashMap(4));
        // build_time is a long literal. The same number appears as a path segment in host, so the
        // two are tied: change one and they no longer match. npm holds a quoted name:version pair
        // as plain text, not as a nested map.
        stack.push(component);
        ((Map) stack.peek()).put("build_time", 1538298718026l);
        ((Map) stack.peek()).put("host", "https://cs.example/v0.1/static/release_package_repository/APP_ID/android/product/com.nd.sdp.component/green-hand-mission/local-h5/1538298718026/test");
        ((Map) stack.peek()).put("npm", "\"@sdp.nd/green-hand-mission-plato\":\"0.1.10\"");
        ((Map) stack.peek()).put("version", "0.1.10");
        stack.pop();
        List types = new ArrayList(1);
        ((Map) stack.peek()).put("type", types);
        stack.push(types);
        ((List) stack.peek()).add("local-h5");
        stack.pop();
    }

    /**
     * This has the same local-h5 shape as addGreenHandMissionComponent. The build_time here
     * likewise appears in the host path.
     */
    private void addDonateLightComponent(Map<String, Object> component) {
        Stack stack = new Stack();
        stack.push(component);
        ((Map) stack.peek()).put("component", component = new LinkedHashMap(2));
        stack.push(component);
        ((Map) stack.peek()).put("name", "donate-light");
        ((Map) stack.peek()).put("namespace", "com.nd.social");
        stack.pop();
        ((Map) stack.peek()).put("local-h5", component = new LinkedHashMap(4));
        stack.push(component);
        ((Map) stack.peek()).put("build_time", 1541649091987l);
        ((Map) stack.peek()).put("host", "https://cs.example/v0.1/static/release_package_repository/APP_ID/android/product/com.nd.social/donate-light/local-h5/1541649091987/test");
        ((Map) stack.peek()).put("npm", "\"@sdp.nd/donate-h5\":\"0.1.3\"");
        ((Map) stack.peek()).put("version", "0.1.0");
        stack.pop();
        List types = new ArrayList(1);
        ((Map) stack.peek()).put("type", types);
        stack.push(types);
        ((List) stack.peek()).add("local-h5");
        stack.pop();
    }

    /**
     * This is the only entry with four platform keys. The two native ones hold a class name.
     * react-android and react-ios hold only build_time and npm, with no host or version. The type
     * list puts the react platforms first.
     */
    private void addActivityComponent(Map<String, Object> component) {
        Stack stack = new Stack();
        stack.push(component);
        ((Map) stack.peek()).put("component", component = new LinkedHashMap(2));
        stack.push(component);
        ((Map) stack.peek()).put("name", "activity");
        ((Map) stack.peek()).put("namespace", "com.nd.social");
        stack.pop();
        ((Map) stack.peek()).put("native-android", component = new LinkedHashMap(1));
        stack.push(component);
        ((Map) stack.peek()).put("class", "com.nd.sdf.activityui.ActiveComponent");
        stack.pop();
        ((Map) stack.peek()).put("native-ios", component = new LinkedHashMap(1));
        stack.push(component);
        ((Map) stack.peek()).put("class", "ActivityComponent");
        stack.pop();
        ((Map) stack.peek()).put("react-android", component = new LinkedHashMap(2));
        // The react-android and react-ios maps get identical build_time and npm values. Each is a
        // separate map, so changing one leaves the other as it is.
        stack.push(component);
        ((Map) stack.peek()).put("build_time", 1541660043597l);
        ((Map) stack.peek()).put("npm", "\"@sdp.nd/rn-activity\":\"1.0.1\"");
        stack.pop();
        ((Map) stack.peek()).put("react-ios", component = new LinkedHashMap(2));
        stack.push(component);
        ((Map) stack.peek()).put("build_time", 1541660043597l);
        ((Map) stack.peek()).put("npm", "\"@sdp.nd/rn-activity\":\"1.0.1\"");
        stack.pop();
        // The capacity is 4, one per platform key set above. The list order is react-android,
        // react-ios, native-ios, native-android.
        List types = new ArrayList(4);
        ((Map) stack.peek()).put("type", types);
        stack.push(types);
        ((List) stack.peek()).add("react-android");
        ((List) stack.peek()).add("react-ios");
        ((List) stack.peek()).add("native-ios");
        ((List) stack.peek()).add("native-android");
        stack.pop();
    }

    private void addCloudAtlasComponent(Map<String, Object> component) {
        Stack stack = new Stack();
        stack.push(component);
        ((Map) stack.peek()).put("component", component = new LinkedHashMap(2));
        stack.push(component);
        ((Map) stack.peek()).put("name", "cloud-atlas-component-bussiness");
        ((Map) stack.peek()).put("namespace", "com.nd.sdp.component.cloudatlas");
        stack.pop();
        ((Map) stack.peek()).put("native-android", component = new LinkedHashMap(1));
        stack.push(component);
        ((Map) stack.peek()).put("class", "com.nd.sdp.android.module.cloudatlas.CloudAtlasComponent");
        stack.pop();
        ((Map) stack.peek()).put("native-ios", component = new LinkedHashMap(1));
        stack.push(component);
        ((Map) stack.peek()).put("class", "CloudAltasComponent");
        stack.pop();
        List types = new ArrayList(2);
        ((Map) stack.peek()).put("type", types);
        stack.push(types);
        ((List) stack.peek()).add("native-ios");
        ((List) stack.peek()).add("native-android");
        stack.pop();
    }

    private void addEleQaComponent(Map<String, Object> component) {
        Stack stack = new Stack();
        stack.push(component);
        ((Map) stack.peek()).put("component", component = new LinkedHashMap(2));
        stack.push(component);
        ((Map) stack.peek()).put("name", "ele-qa");
        ((Map) stack.peek()).put("namespace", "com.nd.sdp.component");
        stack.pop();
        ((Map) stack.peek()).put("native-android", component = new LinkedHashMap(1));
        stack.push(component);
        ((Map) stack.peek()).put("class", "com.nd.hy.android.sdp.qa.SdkComponent");
        stack.pop();
        ((Map) stack.peek()).put("native-ios", component = new LinkedHashMap(1));
        stack.push(component);
        ((Map) stack.peek()).put("class", "Elearn_QAComponment");
        stack.pop();
        List types = new ArrayList(2);
        ((Map) stack.peek()).put("type", types);
        stack.push(types);
        ((List) stack.peek()).add("native-ios");
        ((List) stack.peek()).add("native-android");
        stack.pop();
    }

    /**
     * This has the same shape as the other native entries, except the type list also carries
     * "library".
     */
    private void addSensitiveWordFilterComponent(Map<String, Object> component) {
        Stack stack = new Stack();
        stack.push(component);
        ((Map) stack.peek()).put("component", component = new LinkedHashMap(2));
        stack.push(component);
        ((Map) stack.peek()).put("name", "sensitivewordfilter");
        ((Map) stack.peek()).put("namespace", "com.nd.sdp.sensitivewordfilter");
        stack.pop();
        ((Map) stack.peek()).put("native-android", component = new LinkedHashMap(1));
        stack.push(component);
        ((Map) stack.peek()).put("class", "com.nd.android.censorsdk.CensorComponent");
        stack.pop();
        ((Map) stack.peek()).put("native-ios", component = new LinkedHashMap(1));
        stack.push(component);
        ((Map) stack.peek()).put("class", "sensitiveWordFilterManager");
        stack.pop();
        // There are three entries: "library" comes first, ahead of the two native platforms.
        List types = new ArrayList(3);
        ((Map) stack.peek()).put("type", types);
        stack.push(types);
        ((List) stack.peek()).add("library");
        ((List) stack.peek()).add("native-ios");
        ((List) stack.peek()).add("native-android");
        stack.pop();
    }

    private void addImCustomServiceComponent(Map<String, Object> component) {
        Stack stack = new Stack();
        stack.push(component);
        ((Map) stack.peek()).put("component", component = new LinkedHashMap(2));
        stack.push(component);
        ((Map) stack.peek()).put("name", "imcustomservice");
        ((Map) stack.peek()).put("namespace", "com.nd.sdp.component");
        stack.pop();
        ((Map) stack.peek()).put("native-android", component = new LinkedHashMap(1));
        stack.push(component);
        ((Map) stack.peek()).put("class", "com.nd.sdp.im.customerservice.component.CustomerServiceComponent");
        stack.pop();
        ((Map) stack.peek()).put("native-ios", component = new LinkedHashMap(1));
        stack.push(component);
        ((Map) stack.peek()).put("class", "AILearningAssistantComponent");
        stack.pop();
        List types = new ArrayList(2);
        ((Map) stack.peek()).put("type", types);
        stack.push(types);
        ((List) stack.peek()).add("native-ios");
        ((List) stack.peek()).add("native-android");
        stack.pop();
    }

    private void addMixGatewayComponent(Map<String, Object> component) {
        Stack stack = new Stack();
        stack.push(component);
        ((Map) stack.peek()).put("component", component = new LinkedHashMap(2));
        stack.push(component);
        ((Map) stack.peek()).put("name", "mix-gateway-biz");
        ((Map) stack.peek()).put("namespace", "com.nd.sdp.component");
        stack.pop();
        ((Map) stack.peek()).put("native-android", component = new LinkedHashMap(1));
        stack.push(component);
        ((Map) stack.peek()).put("class", "com.nd.sdp.android.mixgateway.biz.MixGatewayComponent");
        stack.pop();
        ((Map) stack.peek()).put("native-ios", component = new LinkedHashMap(1));
        stack.push(component);
        ((Map) stack.peek()).put("class", "MixGatewaySDKComponent");
        stack.pop();
        List types = new ArrayList(2);
        ((Map) stack.peek()).put("type", types);
        stack.push(types);
        ((List) stack.peek()).add("native-ios");
        ((List) stack.peek()).add("native-android");
        stack.pop();
    }

    /**
     * This follows the native pattern: each platform map gets a "class" key, and the type list
     * names both native platforms.
     */
    private void addBlessMessagePluginComponent(Map<String, Object> component) {
        Stack stack = new Stack();
        stack.push(component);
        ((Map) stack.peek()).put("component", component = new LinkedHashMap(2));
        stack.push(component);
        ((Map) stack.peek()).put("name", "bless-message-plugin");
        ((Map) stack.peek()).put("namespace", "com.nd.sdp.component");
        stack.pop();
        ((Map) stack.peek()).put("native-android", component = new LinkedHashMap(1));
        stack.push(component);
        ((Map) stack.peek()).put("class", "");
        stack.pop();
        ((Map) stack.peek()).put("native-ios", component = new LinkedHashMap(1));
        stack.push(component);
        ((Map) stack.peek()).put("class", "BlessMessagePluginComponent");
        stack.pop();
        List types = new ArrayList(2);
        ((Map) stack.peek()).put("type", types);
        stack.push(types);
        ((List) stack.peek()).add("native-ios");
        ((List) stack.peek()).add("native-android");
        stack.pop();
    }

    private void addElearningCourseComponent(Map<String, Object> component) {
        Stack stack = new Stack();
        stack.push(component);
        ((Map) stack.peek()).put("component", component = new LinkedHashMap(2));
        stack.push(component);
        ((Map) stack.peek()).put("name", "elearning-course");
        ((Map) stack.peek()).put("namespace", "com.nd.sdp.component");
        stack.pop();
        ((Map) stack.peek()).put("native-android", component = new LinkedHashMap(1));
        stack.push(component);
        ((Map) stack.peek()).put("class", "com.nd.hy.android.course.CourseComponent");
        stack.pop();
        ((Map) stack.peek()).put("native-ios", component = new LinkedHashMap(1));
        stack.push(component);
        ((Map) stack.peek()).put("class", "ElearnCourse2Component");
        stack.pop();
        List types = new ArrayList(2);
        ((Map) stack.peek()).put("type", types);
        stack.push(types);
        ((List) stack.peek()).add("native-ios");
        ((List) stack.peek()).add("native-android");
        stack.pop();
    }

    private void addWeiboComponent(Map<String, Object> component) {
        Stack stack = new Stack();
        stack.push(component);
        ((Map) stack.peek()).put("component", component = new LinkedHashMap(2));
        stack.push(component);
        ((Map) stack.peek()).put("name", "weibo");
        ((Map) stack.peek()).put("namespace", "com.nd.social");
        stack.pop();
        ((Map) stack.peek()).put("native-android", component = new LinkedHashMap(1));
        stack.push(component);
        ((Map) stack.peek()).put("class", "com.nd.weibo.WeiboComponent");
        stack.pop();
        ((Map) stack.peek()).put("native-ios", component = new LinkedHashMap(1));
        stack.push(component);
        ((Map) stack.peek()).put("class", "MicroBlogComponent");
        stack.pop();
        List types = new ArrayList(2);
        ((Map) stack.peek()).put("type", types);
        stack.push(types);
        ((List) stack.peek()).add("native-ios");
        ((List) stack.peek()).add("native-android");
        stack.pop();
    }

}
