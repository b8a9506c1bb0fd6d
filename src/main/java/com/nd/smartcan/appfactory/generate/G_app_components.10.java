package com.nd.smartcan.appfactory.generate;
import com.nd.smartcan.appfactory.businessInterface.IJsonListCreator;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Stack;

// Builds the component definition entries for individual app components,
// each written into the map passed in.
public class G_app_components implements IJsonListCreator {

    /**
     * Writes the qr-code entry into result. The entry has a "component" map with name and
     * namespace, one "native-android" map and one "native-ios" map each holding a class name, and
     * a "type" list naming both platforms. result must be non-null and must accept puts. Any keys
     * it already has with these names are replaced.
     */
    private void buildQrCodeComponent(Map<String,Object> result) {
        // The stack tracks the container being filled. result sits at the bottom, and each child
        // map or list is pushed, filled, then popped, so the next peek sees result again.
        Stack<Object> stackObj = new Stack();

        stackObj.push(result);

        Map sub_result = (Map) stackObj.peek();
        // Stack.add appends at the end of the vector, which is the top of the stack. The peek
        // below therefore returns this new map, just as it would after push.
        stackObj.add(new LinkedHashMap(2) /*component*/);
        // The child is linked into result before it is filled. result holds the same map object,
        // so the puts that follow still show up in it.
        sub_result.put("component", stackObj.peek());

            sub_result = (Map) stackObj.peek();
            sub_result.put("name", "qr-code");
            sub_result.put("namespace", "com.nd.social");
        // This pop returns the top to result. Without it, the next platform map would be nested
        // inside "component" instead of beside it.
        stackObj.pop();

        sub_result = (Map) stackObj.peek();
        // Child maps are LinkedHashMaps, so their own keys keep insertion order. The key order of
        // result itself depends on the map the caller passes in.
        stackObj.add(new LinkedHashMap(1) /*android*/);
        sub_result.put("native-android", stackObj.peek());

            sub_result = (Map) stackObj.peek();
            sub_result.put("class", "com.nd.qrcode.module.QRCodeComponent");
        stackObj.pop();

        sub_result = (Map) stackObj.peek();
        stackObj.add(new LinkedHashMap(1) /*ios*/);
        sub_result.put("native-ios", stackObj.peek());
            sub_result = (Map) stackObj.peek();
            sub_result.put("class", "QRCodeComponent");
        stackObj.pop();


        sub_result = (Map) stackObj.peek();
        // The "type" list names each platform key written above. Both native keys are present, so
        // both are listed, native-ios first.
        stackObj.add(new ArrayList(2)/*comp type*/);
        sub_result.put("type", stackObj.peek());
            ArrayList<Object> array = (ArrayList<Object>)stackObj.peek();

            array.add("native-ios");
            array.add("native-android");
        // After this pop the top is a Map again. A (Map) peek while the list is still on top would
        // throw ClassCastException.
        stackObj.pop();

        // Only result remains on the stack here. The stack is local and is dropped on return.
        sub_result = (Map) stackObj.peek();
    }

    /**
     * Writes the e101-accesscfg entry with the same layout and stack rules as
     * buildQrCodeComponent. Only the name, namespace and class strings differ.
     */
    private void buildAccessCfgComponent(Map<String,Object> result) {
        Stack<Object> stackObj = new Stack();

        stackObj.push(result);

        Map sub_result = (Map) stackObj.peek();
        stackObj.add(new LinkedHashMap(2) );
        sub_result.put("component", stackObj.peek());

            sub_result = (Map) stackObj.peek();
            sub_result.put("name", "e101-accesscfg");
            sub_result.put("namespace", "com.nd.sdp.component");
        stackObj.pop();

        sub_result = (Map) stackObj.peek();
        stackObj.add(new LinkedHashMap(1) );
        sub_result.put("native-android", stackObj.peek());

            sub_result = (Map) stackObj.peek();
            sub_result.put("class", "com.nd.sdp.android.accesscfg.AccessCFGComponet");
        stackObj.pop();

        sub_result = (Map) stackObj.peek();
        stackObj.add(new LinkedHashMap(1) );
        sub_result.put("native-ios", stackObj.peek());
            sub_result = (Map) stackObj.peek();
            sub_result.put("class", "Elearn_Auth_Component");
        stackObj.pop();


        sub_result = (Map) stackObj.peek();
        stackObj.add(new ArrayList(2));
        sub_result.put("type", stackObj.peek());
            ArrayList<Object> array = (ArrayList<Object>)stackObj.peek();

            array.add("native-ios");
            array.add("native-android");
        stackObj.pop();

        sub_result = (Map) stackObj.peek();
    }

    //云课堂培训
    private void buildTrainComponent(Map<String,Object> result) {
        // Same layout as buildQrCodeComponent, for the train entry under the com.nd.elearning
        // namespace.
        Stack<Object> stackObj = new Stack();

        stackObj.push(result);

        Map sub_result = (Map) stackObj.peek();
        stackObj.add(new LinkedHashMap(2) );
        sub_result.put("component", stackObj.peek());

            sub_result = (Map) stackObj.peek();
            sub_result.put("name", "train");
            sub_result.put("namespace", "com.nd.elearning");
        stackObj.pop();

        sub_result = (Map) stackObj.peek();
        stackObj.add(new LinkedHashMap(1) );
        sub_result.put("native-android", stackObj.peek());

            sub_result = (Map) stackObj.peek();
        sub_result.put("class", "com.nd.hy.android.e.train.certification.library.TrainCertificationComponent");
        stackObj.pop();

        sub_result = (Map) stackObj.peek();
        stackObj.add(new LinkedHashMap(1) );
        sub_result.put("native-ios", stackObj.peek());
            sub_result = (Map) stackObj.peek();
            sub_result.put("class", "elearn_traincertComponent");
        stackObj.pop();


        sub_result = (Map) stackObj.peek();
        stackObj.add(new ArrayList(2));
        sub_result.put("type", stackObj.peek());
            ArrayList<Object> array = (ArrayList<Object>)stackObj.peek();

            array.add("native-ios");
            array.add("native-android");
        stackObj.pop();

        sub_result = (Map) stackObj.peek();
    }

    //亲密度
    private void buildChatIntimacyComponent(Map<String,Object> result) {
        // Same layout as buildQrCodeComponent, for the nurturanceplugin entry. Its iOS class name
        // does not share the Android class name's wording.
        Stack<Object> stackObj = new Stack();

        stackObj.push(result);

        Map sub_result = (Map) stackObj.peek();
        stackObj.add(new LinkedHashMap(2) );
        sub_result.put("component", stackObj.peek());

            sub_result = (Map) stackObj.peek();
            sub_result.put("name", "nurturanceplugin");
            sub_result.put("namespace", "com.nd.sdp.component");
        stackObj.pop();

        sub_result = (Map) stackObj.peek();
        stackObj.add(new LinkedHashMap(1) );
        sub_result.put("native-android", stackObj.peek());

            sub_result = (Map) stackObj.peek();
            sub_result.put("class", "com.nd.android.sdp.im.plugin.chatIntimacy.ChatIntimacyComponent");
        stackObj.pop();

        sub_result = (Map) stackObj.peek();
        stackObj.add(new LinkedHashMap(1) );
        sub_result.put("native-ios", stackObj.peek());
            sub_result = (Map) stackObj.peek();
            sub_result.put("class", "CGChatNurturanceComponent");
        stackObj.pop();


        sub_result = (Map) stackObj.peek();
        stackObj.add(new ArrayList(2));
        sub_result.put("type", stackObj.peek());
            ArrayList<Object> array = (ArrayList<Object>)stackObj.peek();

            array.add("native-ios");
            array.add("native-android");
        stackObj.pop();

        sub_result = (Map) stackObj.peek();
    }

    // newbie guide
    private void buildGreenHandGuideComponent(Map<String,Object> result){
        // Same layout as buildQrCodeComponent, for the greenhandguide entry under com.nd.social.
        Stack<Object> stackObj = new Stack();

        stackObj.push(result);

        Map sub_result = (Map) stackObj.peek();
        stackObj.add(new LinkedHashMap(2) );
        sub_result.put("component", stackObj.peek());

        sub_result = (Map) stackObj.peek();
        sub_result.put("name", "greenhandguide");
        sub_result.put("namespace", "com.nd.social");
        stackObj.pop();

        sub_result = (Map) stackObj.peek();
        stackObj.add(new LinkedHashMap(1) );
        sub_result.put("native-android", stackObj.peek());

        sub_result = (Map) stackObj.peek();
        sub_result.put("class", "com.nd.guide.GuideComponent");
        stackObj.pop();

        sub_result = (Map) stackObj.peek();
        stackObj.add(new LinkedHashMap(1) );
        sub_result.put("native-ios", stackObj.peek());
        sub_result = (Map) stackObj.peek();
        sub_result.put("class", "GreenHandGuideComponent");
        stackObj.pop();


        sub_result = (Map) stackObj.peek();
        stackObj.add(new ArrayList(2));
        sub_result.put("type", stackObj.peek());
        ArrayList<Object> array = (ArrayList<Object>)stackObj.peek();

        array.add("native-ios");
        array.add("native-android");
        stackObj.pop();

        sub_result = (Map) stackObj.peek();
    }

    //RN 资讯
    private void buildRnNewsComponent(Map<String,Object> result) {
        // Writes the rnnews entry. It is the only entry here that also has react platform maps, so
        // it holds four platform keys instead of two.
        Stack<Object> stackObj = new Stack();

        stackObj.push(result);

        Map sub_result = (Map) stackObj.peek();
        stackObj.add(new LinkedHashMap(2) );
        sub_result.put("component", stackObj.peek());

            sub_result = (Map) stackObj.peek();
            sub_result.put("name", "rnnews");
            sub_result.put("namespace", "com.nd.sdp.component");
        stackObj.pop();

        sub_result = (Map) stackObj.peek();
        stackObj.add(new LinkedHashMap(1) );
        sub_result.put("native-android", stackObj.peek());

            sub_result = (Map) stackObj.peek();
            sub_result.put("class", "com.nd.sdp.android.rnnews.common.RNNewsComponent");
        stackObj.pop();

        sub_result = (Map) stackObj.peek();
        stackObj.add(new LinkedHashMap(1) );
        sub_result.put("native-ios", stackObj.peek());
            sub_result = (Map) stackObj.peek();
            sub_result.put("class", "RNNewsComponent");
        stackObj.pop();

        sub_result = (Map) stackObj.peek();
        // The react maps hold a build_time long and an npm string instead of a class name. The
        // android and ios maps carry different build_time values, so they are not interchangeable.
        stackObj.add(new LinkedHashMap(2) );
        sub_result.put("react-android", stackObj.peek());

            sub_result = (Map) stackObj.peek();
            sub_result.put("build_time", 1541649091987L);
            // The npm value is one plain string that already contains its own double quotes, a
            // "package":"version" pair written as text. It stays a single string value, not a
            // nested map.
            sub_result.put("npm", "\"@sdp.nd/rn-news\":\"0.1.190\"");

        stackObj.pop();

        sub_result = (Map) stackObj.peek();
        stackObj.add(new LinkedHashMap(2) );
        sub_result.put("react-ios", stackObj.peek());

            sub_result = (Map) stackObj.peek();
            sub_result.put("build_time", 1541660043597L);
            sub_result.put("npm", "\"@sdp.nd/rn-news\":\"0.1.190\"");
        stackObj.pop();

        sub_result = (Map) stackObj.peek();
        // Four platform keys were written above, so the list has four entries, with the react ones
        // first. A platform key added or removed here needs the matching change in this list.
        stackObj.add(new ArrayList(4));
        sub_result.put("type", stackObj.peek());
            ArrayList<Object> array = (ArrayList<Object>)stackObj.peek();

            array.add("react-android");
            array.add("react-ios");

            array.add("native-ios");
            array.add("native-android");
        stackObj.pop();

        sub_result = (Map) stackObj.peek();
    }

    //LBS
    private void buildLbsComponent(Map<String,Object> result) {
        // Same layout as buildQrCodeComponent, for the lbs entry under com.nd.social.
        Stack<Object> stackObj = new Stack();

        stackObj.push(result);

        Map sub_result = (Map) stackObj.peek();
        stackObj.add(new LinkedHashMap(2) );
        sub_result.put("component", stackObj.peek());

            sub_result = (Map) stackObj.peek();
            sub_result.put("name", "lbs");
            sub_result.put("namespace", "com.nd.social");
        stackObj.pop();

        sub_result = (Map) stackObj.peek();
        stackObj.add(new LinkedHashMap(1) );
        sub_result.put("native-android", stackObj.peek());

            sub_result = (Map) stackObj.peek();
            sub_result.put("class", "com.nd.social.lbs.component.LbsCompontent");
        stackObj.pop();

        sub_result = (Map) stackObj.peek();
        stackObj.add(new LinkedHashMap(1) );
        sub_result.put("native-ios", stackObj.peek());
            sub_result = (Map) stackObj.peek();
            sub_result.put("class", "LBSComponent");
        stackObj.pop();


        sub_result = (Map) stackObj.peek();
        stackObj.add(new ArrayList(2));
        sub_result.put("type", stackObj.peek());
            ArrayList<Object> array = (ArrayList<Object>)stackObj.peek();

            array.add("native-ios");
            array.add("native-android");
        stackObj.pop();

        sub_result = (Map) stackObj.peek();
    }

    //背包
    private void buildBackpackComponent(Map<String,Object> result) {
        // Same layout as buildQrCodeComponent, for the backpack entry under com.nd.social.
        Stack<Object> stackObj = new Stack();

        stackObj.push(result);

        Map sub_result = (Map) stackObj.peek();
        stackObj.add(new LinkedHashMap(2) );
        sub_result.put("component", stackObj.peek());

            sub_result = (Map) stackObj.peek();
            sub_result.put("name", "backpack");
            sub_result.put("namespace", "com.nd.social");
        stackObj.pop();

        sub_result = (Map) stackObj.peek();
        stackObj.add(new LinkedHashMap(1) );
        sub_result.put("native-android", stackObj.peek());

            sub_result = (Map) stackObj.peek();
            sub_result.put("class", "com.nd.android.backpacksystem.activity.BackpackComponent");
        stackObj.pop();

        sub_result = (Map) stackObj.peek();
        stackObj.add(new LinkedHashMap(1) );
        sub_result.put("native-ios", stackObj.peek());
            sub_result = (Map) stackObj.peek();
            sub_result.put("class", "BackpackComponent");
        stackObj.pop();


        sub_result = (Map) stackObj.peek();
        stackObj.add(new ArrayList(2));
        sub_result.put("type", stackObj.peek());
            ArrayList<Object> array = (ArrayList<Object>)stackObj.peek();

            array.add("native-ios");
            array.add("native-android");
        stackObj.pop();

        sub_result = (Map) stackObj.peek();
    }
    // third-party login
    private void buildThirdLoginComponent(Map<String,Object> result) {
        // Same layout as buildQrCodeComponent, for the thirdlogincom entry under com.nd.sdp. The
        // iOS class is named OpenIDLoginComponent, unlike the Android one.
        Stack<Object> stackObj = new Stack();

        stackObj.push(result);

        Map sub_result = (Map) stackObj.peek();
        stackObj.add(new LinkedHashMap(2) );
        sub_result.put("component", stackObj.peek());

            sub_result = (Map) stackObj.peek();
            sub_result.put("name", "thirdlogincom");
            sub_result.put("namespace", "com.nd.sdp");
        stackObj.pop();

        sub_result = (Map) stackObj.peek();
        stackObj.add(new LinkedHashMap(1) );
        sub_result.put("native-android", stackObj.peek());

            sub_result = (Map) stackObj.peek();
            sub_result.put("class", "com.nd.sdp.thirdlogin.ThirdLoginComponent");
        stackObj.pop();

        sub_result = (Map) stackObj.peek();
        stackObj.add(new LinkedHashMap(1) );
        sub_result.put("native-ios", stackObj.peek());
        sub_result = (Map) stackObj.peek();
        sub_result.put("class", "OpenIDLoginComponent");
        stackObj.pop();


        sub_result = (Map) stackObj.peek();
        stackObj.add(new ArrayList(2));
        sub_result.put("type", stackObj.peek());
        ArrayList<Object> array = (ArrayList<Object>)stackObj.peek();

        array.add("native-ios");
        array.add("native-android");
        stackObj.pop();

        sub_result = (Map) stackObj.peek();
    }


    /**
     * Same layout as buildQrCodeComponent, for the e-exam entry under com.nd.hy.
     */
    private void buildExamComponent(Map<String,Object> result) {
        Stack<Object> stackObj = new Stack();

        stackObj.push(result);

        Map sub_result = (Map) stackObj.peek();
        stackObj.add(new LinkedHashMap(2) );
        sub_result.put("component", stackObj.peek());

            sub_result = (Map) stackObj.peek();
            sub_result.put("name", "e-exam");
            sub_result.put("namespace", "com.nd.hy");
        stackObj.pop();

        sub_result = (Map) stackObj.peek();
        stackObj.add(new LinkedHashMap(1) );
        sub_result.put("native-android", stackObj.peek());

            sub_result = (Map) stackObj.peek();
            sub_result.put("class", "com.nd.hy.android.ele.exam.ExamComponent");
        stackObj.pop();

        sub_result = (Map) stackObj.peek();
        stackObj.add(new LinkedHashMap(1) );
        sub_result.put("native-ios", stackObj.peek());
        sub_result = (Map) stackObj.peek();
        sub_result.put("class", "elearn_examComponent");
        stackObj.pop();


        sub_result = (Map) stackObj.peek();
        stackObj.add(new ArrayList(2));
        sub_result.put("type", stackObj.peek());
        ArrayList<Object> array = (ArrayList<Object>)stackObj.peek();

        array.add("native-ios");
        array.add("native-android");
        stackObj.pop();

        sub_result = (Map) stackObj.peek();
    }

    /**
     * Same layout as buildQrCodeComponent, for the forum entry. Here the Android and iOS class
     * names share the same simple name.
     */
    private void buildForumComponent(Map<String,Object> result) {
        Stack<Object> stackObj = new Stack();

        stackObj.push(result);

        Map sub_result = (Map) stackObj.peek();
        stackObj.add(new LinkedHashMap(2) );
        sub_result.put("component", stackObj.peek());

            sub_result = (Map) stackObj.peek();
            sub_result.put("name", "forum");
            sub_result.put("namespace", "com.nd.social");
        stackObj.pop();

        sub_result = (Map) stackObj.peek();
        stackObj.add(new LinkedHashMap(1) );
        sub_result.put("native-android", stackObj.peek());

            sub_result = (Map) stackObj.peek();
            sub_result.put("class", "com.nd.forum.ForumComponent");
        stackObj.pop();

        sub_result = (Map) stackObj.peek();
        stackObj.add(new LinkedHashMap(1) );
        sub_result.put("native-ios", stackObj.peek());
        sub_result = (Map) stackObj.peek();
        sub_result.put("class", "ForumComponent");
        stackObj.pop();


        sub_result = (Map) stackObj.peek();
        stackObj.add(new ArrayList(2));
        sub_result.put("type", stackObj.peek());
        ArrayList<Object> array = (ArrayList<Object>)stackObj.peek();

        array.add("native-ios");
        array.add("native-android");
        stackObj.pop();

        sub_result = (Map) stackObj.peek();
    }

    /**
     * Same layout as buildQrCodeComponent, for the remindcomponent entry under com.nd.social.
     */
    private void buildRemindComponent(Map<String,Object> result) {
        Stack<Object> stackObj = new Stack();

        stackObj.push(result);

        Map sub_result = (Map) stackObj.peek();
        stackObj.add(new LinkedHashMap(2) );
        sub_result.put("component", stackObj.peek());

            sub_result = (Map) stackObj.peek();
            sub_result.put("name", "remindcomponent");
            sub_result.put("namespace", "com.nd.social");
        stackObj.pop();

        sub_result = (Map) stackObj.peek();
        stackObj.add(new LinkedHashMap(1) );
        sub_result.put("native-android", stackObj.peek());

            sub_result = (Map) stackObj.peek();
            sub_result.put("class", "com.nd.android.im.remind.appFactory.RemindComponent");
        stackObj.pop();

        sub_result = (Map) stackObj.peek();
        stackObj.add(new LinkedHashMap(1) );
        sub_result.put("native-ios", stackObj.peek());
        sub_result = (Map) stackObj.peek();
        sub_result.put("class", "ReminderComponent");
        stackObj.pop();


        sub_result = (Map) stackObj.peek();
        stackObj.add(new ArrayList(2));
        sub_result.put("type", stackObj.peek());
        ArrayList<Object> array = (ArrayList<Object>)stackObj.peek();

        array.add("native-ios");
        array.add("native-android");
        stackObj.pop();

        sub_result = (Map) stackObj.peek();
    }

    /**
     * Same layout as buildQrCodeComponent, for the wallet entry under com.nd.sdp.component.
     */
    private void buildWalletComponent(Map<String,Object> result) {
        Stack<Object> stackObj = new Stack();

        stackObj.push(result);

        Map sub_result = (Map) stackObj.peek();
        stackObj.add(new LinkedHashMap(2) );
        sub_result.put("component", stackObj.peek());

            sub_result = (Map) stackObj.peek();
            sub_result.put("name", "wallet");
            sub_result.put("namespace", "com.nd.sdp.component");
        stackObj.pop();

        sub_result = (Map) stackObj.peek();
        stackObj.add(new LinkedHashMap(1) );
        sub_result.put("native-android", stackObj.peek());

            sub_result = (Map) stackObj.peek();
            sub_result.put("class", "com.nd.sdp.star.wallet.base.WalletComponent");
        stackObj.pop();

        sub_result = (Map) stackObj.peek();
        stackObj.add(new LinkedHashMap(1) );
        sub_result.put("native-ios", stackObj.peek());
        sub_result = (Map) stackObj.peek();
        sub_result.put("class", "WalletComponent");
        stackObj.pop();


        sub_result = (Map) stackObj.peek();
        stackObj.add(new ArrayList(2));
        sub_result.put("type", stackObj.peek());
        ArrayList<Object> array = (ArrayList<Object>)stackObj.peek();

        array.add("native-ios");
        array.add("native-android");
        stackObj.pop();

        sub_result = (Map) stackObj.peek();
    }

    /**
     * Same layout as buildQrCodeComponent, for the elearning-feedback-comp entry. The Android
     * class here sits in a package that does not start with com.
     */
    private void buildFeedbackComponent(Map<String,Object> result) {
        Stack<Object> stackObj = new Stack();

        stackObj.push(result);

        Map sub_result = (Map) stackObj.peek();
        stackObj.add(new LinkedHashMap(2) );
        sub_result.put("component", stackObj.peek());

            sub_result = (Map) stackObj.peek();
            sub_result.put("name", "elearning-feedback-comp");
            sub_result.put("namespace", "com.nd.sdp.component");
        stackObj.pop();

        sub_result = (Map) stackObj.peek();
        stackObj.add(new LinkedHashMap(1) );
        sub_result.put("native-android", stackObj.peek());

            sub_result = (Map) stackObj.peek();
            sub_result.put("class", "nd.sdp.elearning.feedback.TheComponent");
        stackObj.pop();

        sub_result = (Map) stackObj.peek();
        stackObj.add(new LinkedHashMap(1) );
        sub_result.put("native-ios", stackObj.peek());
        sub_result = (Map) stackObj.peek();
        sub_result.put("class", "elearning_feedback_ios");
        stackObj.pop();


        sub_result = (Map) stackObj.peek();
        stackObj.add(new ArrayList(2));
        sub_result.put("type", stackObj.peek());
        ArrayList<Object> array = (ArrayList<Object>)stackObj.peek();

        array.add("native-ios");
        array.add("native-android");
        stackObj.pop();

        sub_result = (Map) stackObj.peek();
    }

    /**
     * Writes the rbaccmp entry with the usual component and native maps. Its "type" list differs
     * from the other entries.
     */
    private void buildRbacComponent(Map<String,Object> result) {
        Stack<Object> stackObj = new Stack();

        stackObj.push(result);

        Map sub_result = (Map) stackObj.peek();
        stackObj.add(new LinkedHashMap(2) );
        sub_result.put("component", stackObj.peek());

            sub_result = (Map) stackObj.peek();
            sub_result.put("name", "rbaccmp");
            sub_result.put("namespace", "com.nd.sdp.component");
        stackObj.pop();

        sub_result = (Map) stackObj.peek();
        stackObj.add(new LinkedHashMap(1) );
        sub_result.put("native-android", stackObj.peek());

            sub_result = (Map) stackObj.peek();
            sub_result.put("class", "com.nd.social.rbac.RBACComponent");
        stackObj.pop();

        sub_result = (Map) stackObj.peek();
        stackObj.add(new LinkedHashMap(1) );
        sub_result.put("native-ios", stackObj.peek());
        sub_result = (Map) stackObj.peek();
        sub_result.put("class", "RbacComponent");
        stackObj.pop();


        sub_result = (Map) stackObj.peek();
        // The list has three entries: "library" plus the two native platforms. Unlike the other
        // types, "library" has no matching platform map key in this entry.
        stackObj.add(new ArrayList(3));
        sub_result.put("type", stackObj.peek());
        ArrayList<Object> array = (ArrayList<Object>)stackObj.peek();

        // "library" is added before the native types, so it comes first in the serialized order of
        // the list.
        array.add("library");

        array.add("native-ios");
        array.add("native-android");
        stackObj.pop();

        sub_result = (Map) stackObj.peek();
    }

}
