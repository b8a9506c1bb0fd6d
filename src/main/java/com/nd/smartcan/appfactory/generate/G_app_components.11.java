package com.nd.smartcan.appfactory.generate;
import com.nd.smartcan.appfactory.businessInterface.IJsonListCreator;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Stack;

// Builders that write single component definitions into a configuration map.
public class G_app_components implements IJsonListCreator{
    /**
     * Writes the socialshop definition as four top-level keys of context: component,
     * native-android, native-ios and type. Each put replaces whatever is already under that key.
     * So context must be a non-null, mutable map, and running a second builder on it overwrites
     * these keys.
     */
    private void buildSocialShopComponent(Map<String, Object> context) {
        // The stack holds the map or list being filled. Context stays at the bottom, so every pop
        // sends the following writes back to the top level.
        Stack stack = new Stack();
        stack.push(context);

        ((Map)stack.peek()).put("component", new LinkedHashMap(2));
        // Pushes the very instance just stored, so the puts below land inside context rather than
        // in a separate map.
        stack.push(((Map)stack.peek()).get("component"));

        ((Map)stack.peek()).put("name", "socialshop");
        ((Map)stack.peek()).put("namespace", "com.nd.social");
        // Pop before adding the next sibling key. Without it native-android would be nested inside
        // component instead of beside it.
        stack.pop();

        ((Map)stack.peek()).put("native-android", new LinkedHashMap(1));
        stack.push(((Map)stack.peek()).get("native-android"));

        ((Map)stack.peek()).put("class", "com.nd.android.store.StoreComponent");
        stack.pop();

        ((Map)stack.peek()).put("native-ios", new LinkedHashMap(1));
        stack.push(((Map)stack.peek()).get("native-ios"));

        ((Map)stack.peek()).put("class", "SocialShopComponent");
        stack.pop();

        ((Map)stack.peek()).put("type", new ArrayList(2));
        // peek returns Object, so each cast must match what was pushed. Casting this list to Map
        // would throw ClassCastException.
        stack.push(((Map)stack.peek()).get("type"));

        ((ArrayList)stack.peek()).add("native-ios");
        ((ArrayList)stack.peek()).add("native-android");
        // This pop balances the last push, leaving only context on the stack.
        stack.pop();
        Map map = (Map)stack.peek();
    }

    /**
     * Same layout as buildSocialShopComponent. The keys overwrite any socialshop values already in
     * context.
     */
    private void buildSocialReminderComponent(Map<String, Object> context) {
        Stack stack = new Stack();
        stack.push(context);

        ((Map)stack.peek()).put("component", new LinkedHashMap(2));
        stack.push(((Map)stack.peek()).get("component"));

        ((Map)stack.peek()).put("name", "socialreminder");
        ((Map)stack.peek()).put("namespace", "com.nd.social");
        stack.pop();

        ((Map)stack.peek()).put("native-android", new LinkedHashMap(1));
        stack.push(((Map)stack.peek()).get("native-android"));

        ((Map)stack.peek()).put("class", "com.nd.android.reminderui.ReminderComponent");
        stack.pop();

        ((Map)stack.peek()).put("native-ios", new LinkedHashMap(1));
        stack.push(((Map)stack.peek()).get("native-ios"));

        ((Map)stack.peek()).put("class", "SocialDynamicComponent");
        stack.pop();

        ((Map)stack.peek()).put("type", new ArrayList(2));
        stack.push(((Map)stack.peek()).get("type"));

        ((ArrayList)stack.peek()).add("native-ios");
        ((ArrayList)stack.peek()).add("native-android");
        stack.pop();
        Map map = (Map)stack.peek();
    }

    /**
     * Writes no native-ios key, so a native-ios block left in context by an earlier builder
     * survives beside this definition. The type list pairs library with native-android.
     */
    private void buildAvatarLoaderComponent(Map<String, Object> context) {
        Stack stack = new Stack();
        stack.push(context);

        ((Map)stack.peek()).put("component", new LinkedHashMap(2));
        stack.push(((Map)stack.peek()).get("component"));

        ((Map)stack.peek()).put("name", "nd-avatarloader");
        ((Map)stack.peek()).put("namespace", "com.nd.sdp.component.common");
        stack.pop();

        ((Map)stack.peek()).put("native-android", new LinkedHashMap(1));
        stack.push(((Map)stack.peek()).get("native-android"));

        ((Map)stack.peek()).put("class", "");
        stack.pop();

        ((Map)stack.peek()).put("type", new ArrayList(2));
        stack.push(((Map)stack.peek()).get("type"));

        ((ArrayList)stack.peek()).add("library");
        ((ArrayList)stack.peek()).add("native-android");
        stack.pop();
        Map map = (Map)stack.peek();
    }

    /**
     * Same four keys as buildSocialShopComponent. Class strings are stored exactly as spelled.
     */
    private void buildEleResourcesActivityComponent(Map<String, Object> context) {
        Stack stack = new Stack();
        stack.push(context);

        ((Map)stack.peek()).put("component", new LinkedHashMap(2));
        stack.push(((Map)stack.peek()).get("component"));

        ((Map)stack.peek()).put("name", "ele-resources-activity");
        ((Map)stack.peek()).put("namespace", "com.nd.sdp.component");
        stack.pop();

        ((Map)stack.peek()).put("native-android", new LinkedHashMap(1));
        stack.push(((Map)stack.peek()).get("native-android"));

        ((Map)stack.peek()).put("class", "com.nd.sdp.android.ele.study.plan.player.EleSppComponent");
        stack.pop();

        ((Map)stack.peek()).put("native-ios", new LinkedHashMap(1));
        stack.push(((Map)stack.peek()).get("native-ios"));

        ((Map)stack.peek()).put("class", "ELEResourcesAcivityComponent");
        stack.pop();

        ((Map)stack.peek()).put("type", new ArrayList(2));
        stack.push(((Map)stack.peek()).get("type"));

        ((ArrayList)stack.peek()).add("native-ios");
        ((ArrayList)stack.peek()).add("native-android");
        stack.pop();
        Map map = (Map)stack.peek();
    }

    /**
     * Same layout as buildSocialShopComponent, under the com.nd.social namespace.
     */
    private void buildAppSettingComponent(Map<String, Object> context) {
        Stack stack = new Stack();
        stack.push(context);

        ((Map)stack.peek()).put("component", new LinkedHashMap(2));
        stack.push(((Map)stack.peek()).get("component"));

        ((Map)stack.peek()).put("name", "appsetting");
        ((Map)stack.peek()).put("namespace", "com.nd.social");
        stack.pop();

        ((Map)stack.peek()).put("native-android", new LinkedHashMap(1));
        stack.push(((Map)stack.peek()).get("native-android"));

        ((Map)stack.peek()).put("class", "com.nd.setting.guide.SettingComponent");
        stack.pop();

        ((Map)stack.peek()).put("native-ios", new LinkedHashMap(1));
        stack.push(((Map)stack.peek()).get("native-ios"));

        ((Map)stack.peek()).put("class", "AppSettingComponent");
        stack.pop();

        ((Map)stack.peek()).put("type", new ArrayList(2));
        stack.push(((Map)stack.peek()).get("type"));

        ((ArrayList)stack.peek()).add("native-ios");
        ((ArrayList)stack.peek()).add("native-android");
        stack.pop();
        Map map = (Map)stack.peek();
    }

    /**
     * Same layout as buildSocialShopComponent. The iOS class need not share a name with the
     * Android one.
     */
    private void buildElearningComponent(Map<String, Object> context) {
        Stack stack = new Stack();
        stack.push(context);

        ((Map)stack.peek()).put("component", new LinkedHashMap(2));
        stack.push(((Map)stack.peek()).get("component"));

        ((Map)stack.peek()).put("name", "elearning");
        ((Map)stack.peek()).put("namespace", "com.nd.hy");
        stack.pop();

        ((Map)stack.peek()).put("native-android", new LinkedHashMap(1));
        stack.push(((Map)stack.peek()).get("native-android"));

        ((Map)stack.peek()).put("class", "com.nd.sdp.android.module.mutual.MutualComponent");
        stack.pop();

        ((Map)stack.peek()).put("native-ios", new LinkedHashMap(1));
        stack.push(((Map)stack.peek()).get("native-ios"));

        ((Map)stack.peek()).put("class", "ELMUCComplexTab");
        stack.pop();

        ((Map)stack.peek()).put("type", new ArrayList(2));
        stack.push(((Map)stack.peek()).get("type"));

        ((ArrayList)stack.peek()).add("native-ios");
        ((ArrayList)stack.peek()).add("native-android");
        stack.pop();
        Map map = (Map)stack.peek();
    }

    /**
     * Same layout as buildSocialShopComponent. The name string is stored exactly as spelled.
     */
    private void buildQcAppLaunchSdkBizComponent(Map<String, Object> context) {
        Stack stack = new Stack();
        stack.push(context);

        ((Map)stack.peek()).put("component", new LinkedHashMap(2));
        stack.push(((Map)stack.peek()).get("component"));

        ((Map)stack.peek()).put("name", "qcapplanuchsdkbiz");
        ((Map)stack.peek()).put("namespace", "com.nd.sdp.component");
        stack.pop();

        ((Map)stack.peek()).put("native-android", new LinkedHashMap(1));
        stack.push(((Map)stack.peek()).get("native-android"));

        ((Map)stack.peek()).put("class", "com.nd.sdp.loadercostmonitor.LCMComponent");
        stack.pop();

        ((Map)stack.peek()).put("native-ios", new LinkedHashMap(1));
        stack.push(((Map)stack.peek()).get("native-ios"));

        ((Map)stack.peek()).put("class", "QCAppLanuchSDKComponent");
        stack.pop();

        ((Map)stack.peek()).put("type", new ArrayList(2));
        stack.push(((Map)stack.peek()).get("type"));

        ((ArrayList)stack.peek()).add("native-ios");
        ((ArrayList)stack.peek()).add("native-android");
        stack.pop();
        Map map = (Map)stack.peek();
    }

    /**
     * The type list has three entries, so it is sized 3. library comes first, ahead of both native
     * platforms.
     */
    private void buildMuiAudioComponent(Map<String, Object> context) {
        Stack stack = new Stack();
        stack.push(context);

        ((Map)stack.peek()).put("component", new LinkedHashMap(2));
        stack.push(((Map)stack.peek()).get("component"));

        ((Map)stack.peek()).put("name", "mui-audio");
        ((Map)stack.peek()).put("namespace", "com.nd.social");
        stack.pop();

        ((Map)stack.peek()).put("native-android", new LinkedHashMap(1));
        stack.push(((Map)stack.peek()).get("native-android"));

        ((Map)stack.peek()).put("class", "");
        stack.pop();

        ((Map)stack.peek()).put("native-ios", new LinkedHashMap(1));
        stack.push(((Map)stack.peek()).get("native-ios"));

        ((Map)stack.peek()).put("class", "MUIAudioView");
        stack.pop();

        ((Map)stack.peek()).put("type", new ArrayList(3));
        stack.push(((Map)stack.peek()).get("type"));

        ((ArrayList)stack.peek()).add("library");
        ((ArrayList)stack.peek()).add("native-ios");
        ((ArrayList)stack.peek()).add("native-android");
        stack.pop();
        Map map = (Map)stack.peek();
    }

    /**
     * Same layout as buildSocialShopComponent.
     */
    private void buildVideoLivePushComponent(Map<String, Object> context) {
        Stack stack = new Stack();
        stack.push(context);

        ((Map)stack.peek()).put("component", new LinkedHashMap(2));
        stack.push(((Map)stack.peek()).get("component"));

        ((Map)stack.peek()).put("name", "videolivepush");
        ((Map)stack.peek()).put("namespace", "com.nd.sdp.component");
        stack.pop();

        ((Map)stack.peek()).put("native-android", new LinkedHashMap(1));
        stack.push(((Map)stack.peek()).get("native-android"));

        ((Map)stack.peek()).put("class", "com.nd.sdp.livepush.SmartLivePushComponent");
        stack.pop();

        ((Map)stack.peek()).put("native-ios", new LinkedHashMap(1));
        stack.push(((Map)stack.peek()).get("native-ios"));

        ((Map)stack.peek()).put("class", "VideoLivePushComponent");
        stack.pop();

        ((Map)stack.peek()).put("type", new ArrayList(2));
        stack.push(((Map)stack.peek()).get("type"));

        ((ArrayList)stack.peek()).add("native-ios");
        ((ArrayList)stack.peek()).add("native-android");
        stack.pop();
        Map map = (Map)stack.peek();
    }

    /**
     * Same layout as buildSocialShopComponent.
     */
    private void buildEmotionMallComponent(Map<String, Object> context) {
        Stack stack = new Stack();
        stack.push(context);

        ((Map)stack.peek()).put("component", new LinkedHashMap(2));
        stack.push(((Map)stack.peek()).get("component"));

        ((Map)stack.peek()).put("name", "emotionmall");
        ((Map)stack.peek()).put("namespace", "com.nd.social");
        stack.pop();

        ((Map)stack.peek()).put("native-android", new LinkedHashMap(1));
        stack.push(((Map)stack.peek()).get("native-android"));

        ((Map)stack.peek()).put("class", "com.nd.module_emotionmall.EmotionMallComponent");
        stack.pop();

        ((Map)stack.peek()).put("native-ios", new LinkedHashMap(1));
        stack.push(((Map)stack.peek()).get("native-ios"));

        ((Map)stack.peek()).put("class", "MUIExpressionMallComponent");
        stack.pop();

        ((Map)stack.peek()).put("type", new ArrayList(2));
        stack.push(((Map)stack.peek()).get("type"));

        ((ArrayList)stack.peek()).add("native-ios");
        ((ArrayList)stack.peek()).add("native-android");
        stack.pop();
        Map map = (Map)stack.peek();
    }

    /**
     * Same layout as buildSocialShopComponent.
     */
    private void buildFloatingButtonComponent(Map<String, Object> context) {
        Stack stack = new Stack();
        stack.push(context);

        ((Map)stack.peek()).put("component", new LinkedHashMap(2));
        stack.push(((Map)stack.peek()).get("component"));

        ((Map)stack.peek()).put("name", "floating-button");
        ((Map)stack.peek()).put("namespace", "com.nd.sdp.component");
        stack.pop();

        ((Map)stack.peek()).put("native-android", new LinkedHashMap(1));
        stack.push(((Map)stack.peek()).get("native-android"));

        ((Map)stack.peek()).put("class", "com.nd.sdp.android.floatingbtn.FloatingBtnComponent");
        stack.pop();

        ((Map)stack.peek()).put("native-ios", new LinkedHashMap(1));
        stack.push(((Map)stack.peek()).get("native-ios"));

        ((Map)stack.peek()).put("class", "FloatingButtonComponent");
        stack.pop();

        ((Map)stack.peek()).put("type", new ArrayList(2));
        stack.push(((Map)stack.peek()).get("type"));

        ((ArrayList)stack.peek()).add("native-ios");
        ((ArrayList)stack.peek()).add("native-android");
        stack.pop();
        Map map = (Map)stack.peek();
    }

    /**
     * Adds an online-h5 block beside both native blocks, so context receives five top-level keys.
     * type lists online-h5 first among its three entries.
     */
    private void buildImoDressComponent(Map<String, Object> context) {
        Stack stack = new Stack();
        stack.push(context);

        ((Map)stack.peek()).put("component", new LinkedHashMap(2));
        stack.push(((Map)stack.peek()).get("component"));

        ((Map)stack.peek()).put("name", "imo-dress");
        ((Map)stack.peek()).put("namespace", "com.nd.sdp.h5.online");
        stack.pop();

        ((Map)stack.peek()).put("native-android", new LinkedHashMap(1));
        stack.push(((Map)stack.peek()).get("native-android"));

        ((Map)stack.peek()).put("class", "com.nd.sdp.im.skin_upgrade.component.SkinUpgradeComponent");
        stack.pop();

        ((Map)stack.peek()).put("native-ios", new LinkedHashMap(1));
        stack.push(((Map)stack.peek()).get("native-ios"));

        ((Map)stack.peek()).put("class", "IMBDressComponent");
        stack.pop();

        ((Map)stack.peek()).put("online-h5", new LinkedHashMap(1));
        stack.push(((Map)stack.peek()).get("online-h5"));

        ((Map)stack.peek()).put("host", "${imDressHost}");
        stack.pop();

        ((Map)stack.peek()).put("type", new ArrayList(3));
        stack.push(((Map)stack.peek()).get("type"));

        ((ArrayList)stack.peek()).add("online-h5");
        ((ArrayList)stack.peek()).add("native-ios");
        ((ArrayList)stack.peek()).add("native-android");
        stack.pop();
        Map map = (Map)stack.peek();
    }

    /**
     * Same layout as buildSocialShopComponent.
     */
    private void buildTodoListComponent(Map<String, Object> context) {
        Stack stack = new Stack();
        stack.push(context);

        ((Map)stack.peek()).put("component", new LinkedHashMap(2));
        stack.push(((Map)stack.peek()).get("component"));

        ((Map)stack.peek()).put("name", "todolist");
        ((Map)stack.peek()).put("namespace", "com.nd.sdp.component");
        stack.pop();

        ((Map)stack.peek()).put("native-android", new LinkedHashMap(1));
        stack.push(((Map)stack.peek()).get("native-android"));

        ((Map)stack.peek()).put("class", "com.nd.sdp.android.todoui.component.TDLComponent");
        stack.pop();

        ((Map)stack.peek()).put("native-ios", new LinkedHashMap(1));
        stack.push(((Map)stack.peek()).get("native-ios"));

        ((Map)stack.peek()).put("class", "ToDoListComponent");
        stack.pop();

        ((Map)stack.peek()).put("type", new ArrayList(2));
        stack.push(((Map)stack.peek()).get("type"));

        ((ArrayList)stack.peek()).add("native-ios");
        ((ArrayList)stack.peek()).add("native-android");
        stack.pop();
        Map map = (Map)stack.peek();
    }

    /**
     * Writes only component, local-h5 and type. Any native-android or native-ios blocks left in
     * context by an earlier builder stay in place.
     */
    private void buildWidgetComponent(Map<String, Object> context) {
        Stack stack = new Stack();
        stack.push(context);

        ((Map)stack.peek()).put("component", new LinkedHashMap(2));
        stack.push(((Map)stack.peek()).get("component"));

        ((Map)stack.peek()).put("name", "widget");
        ((Map)stack.peek()).put("namespace", "com.nd.apf.h5");
        stack.pop();

        ((Map)stack.peek()).put("local-h5", new LinkedHashMap(3));
        stack.push(((Map)stack.peek()).get("local-h5"));

        ((Map)stack.peek()).put("build_time", 1541649091987l);
        ((Map)stack.peek()).put("host", "http://cs.example/v0.1/static/release_package_repository/APP_ID_PLACEHOLDER/android/product/com.nd.apf.h5/widget/widget/1541649091987/test");
        ((Map)stack.peek()).put("version", "1541649091987");
        stack.pop();

        ((Map)stack.peek()).put("type", new ArrayList(1));
        stack.push(((Map)stack.peek()).get("type"));

        ((ArrayList)stack.peek()).add("local-h5");
        stack.pop();
        Map map = (Map)stack.peek();
    }

    /**
     * Same shape as buildWidgetComponent, but the block and its type entry are react-android. It
     * also leaves other platform keys in context untouched.
     */
    private void buildMotionDiaryPluginComponent(Map<String, Object> context) {
        Stack stack = new Stack();
        stack.push(context);

        ((Map)stack.peek()).put("component", new LinkedHashMap(2));
        stack.push(((Map)stack.peek()).get("component"));

        ((Map)stack.peek()).put("name", "motiondiaryplugin");
        ((Map)stack.peek()).put("namespace", "com.nd.sdp.plugin");
        stack.pop();

        ((Map)stack.peek()).put("react-android", new LinkedHashMap(3));
        stack.push(((Map)stack.peek()).get("react-android"));

        ((Map)stack.peek()).put("build_time", 1541660043597l);
        ((Map)stack.peek()).put("host", "http://cs.example/v0.1/static/release_package_repository/APP_ID_PLACEHOLDER/android/product/com.nd.sdp.plugin.motiondiaryplugin/widget/1541660043597/test");
        ((Map)stack.peek()).put("version", "1541660043597");
        stack.pop();

        ((Map)stack.peek()).put("type", new ArrayList(1));
        stack.push(((Map)stack.peek()).get("type"));

        ((ArrayList)stack.peek()).add("react-android");
        stack.pop();
        Map map = (Map)stack.peek();
    }
}
