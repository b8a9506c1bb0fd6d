package com.nd.smartcan.appfactory.generate;
import com.nd.smartcan.appfactory.businessInterface.IJsonListCreator;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Stack;

/**
 * app-components.json的文件生成器
 *
 */
public class G_app_components implements IJsonListCreator{
	/**
	 * Writes one component entry into root: a "component" map with name and namespace, one map per
	 * platform section holding its data, and a "type" list naming those sections. Root must be
	 * non-null and writable. Keys already in root under the same names are replaced, so each
	 * component needs its own root map.
	 */
	private void addOldOrganizationComponent(Map<String,Object> root){
		// The stack serves as a cursor into the tree being built. peek() is the node being filled,
		// push() steps into a child, and pop() steps back to its parent. It is local to the call,
		// so nothing is shared between calls.
		Stack<Object> queue = new Stack<Object>();
		queue.push(root);
		((Map<String,Object>)queue.peek()).put("component",new LinkedHashMap<String,Object>(2));
		// get() returns the same map instance that was just put, so the writes made through the
		// cursor land inside root.
		queue.push(((Map<String,Object>)queue.peek()).get("component"));
		((Map<String,Object>)queue.peek()).put("name", "oldorganizationcomponent");
		((Map<String,Object>)queue.peek()).put("namespace", "com.nd.sdp.component");
		// This pop must come before the next put. Otherwise "native-ios" would be nested inside
		// "component" instead of sitting beside it in root.
		queue.pop();
		((Map<String,Object>)queue.peek()).put("native-ios",new LinkedHashMap<String,Object>(1));
		queue.push(((Map<String,Object>)queue.peek()).get("native-ios"));
		((Map<String,Object>)queue.peek()).put("class", "OrgTreeForUCSDK");
		queue.pop();
		((Map<String,Object>)queue.peek()).put("type",new ArrayList<Object>(1));
		// Every entry in "type" except "library" matches a section key written in this same
		// method. Adding or removing a section means updating this list as well.
		queue.push(((Map<String,Object>)queue.peek()).get("type"));
		((ArrayList<String>)queue.peek()).add("native-ios");
		// After this final pop only root is left on the stack, and the stack is then dropped.
		queue.pop();
	}
	/**
	 * Both native sections are present, and "type" lists native-ios before native-android, the
	 * same order used by the other two-platform components.
	 */
	private void addBookReviewComponent(Map<String,Object> root){
		Stack<Object> queue = new Stack<Object>();
		queue.push(root);
		((Map<String,Object>)queue.peek()).put("component",new LinkedHashMap<String,Object>(2));
		queue.push(((Map<String,Object>)queue.peek()).get("component"));
		((Map<String,Object>)queue.peek()).put("name", "bookreview");
		((Map<String,Object>)queue.peek()).put("namespace", "com.nd.social");
		queue.pop();
		((Map<String,Object>)queue.peek()).put("native-android",new LinkedHashMap<String,Object>(1));
		queue.push(((Map<String,Object>)queue.peek()).get("native-android"));
		((Map<String,Object>)queue.peek()).put("class", "com.nd.bookreview.component.BookReviewComponent");
		queue.pop();
		((Map<String,Object>)queue.peek()).put("native-ios",new LinkedHashMap<String,Object>(1));
		queue.push(((Map<String,Object>)queue.peek()).get("native-ios"));
		((Map<String,Object>)queue.peek()).put("class", "BookReviewComponent");
		queue.pop();
		((Map<String,Object>)queue.peek()).put("type",new ArrayList<Object>(2));
		queue.push(((Map<String,Object>)queue.peek()).get("type"));
		((ArrayList<String>)queue.peek()).add("native-ios");
		((ArrayList<String>)queue.peek()).add("native-android");
		queue.pop();
	}
	/**
	 * "library" comes first in "type" and has no section map of its own. Only native-ios gets a
	 * class entry.
	 */
	private void addMuiLoad(Map<String,Object> root){
		Stack<Object> queue = new Stack<Object>();
		queue.push(root);
		((Map<String,Object>)queue.peek()).put("component",new LinkedHashMap<String,Object>(2));
		queue.push(((Map<String,Object>)queue.peek()).get("component"));
		((Map<String,Object>)queue.peek()).put("name", "mui-load");
		((Map<String,Object>)queue.peek()).put("namespace", "com.nd.social");
		queue.pop();
		((Map<String,Object>)queue.peek()).put("native-ios",new LinkedHashMap<String,Object>(1));
		queue.push(((Map<String,Object>)queue.peek()).get("native-ios"));
		((Map<String,Object>)queue.peek()).put("class", "MUILoadView");
		queue.pop();
		((Map<String,Object>)queue.peek()).put("type",new ArrayList<Object>(2));
		queue.push(((Map<String,Object>)queue.peek()).get("type"));
		((ArrayList<String>)queue.peek()).add("library");
		((ArrayList<String>)queue.peek()).add("native-ios");
		queue.pop();
	}
	/**
	 * Only the native-android section is written, and "type" pairs it with "library".
	 */
	private void addEmotionPanel(Map<String,Object> root){
		Stack<Object> queue = new Stack<Object>();
		queue.push(root);
		((Map<String,Object>)queue.peek()).put("component",new LinkedHashMap<String,Object>(2));
		queue.push(((Map<String,Object>)queue.peek()).get("component"));
		((Map<String,Object>)queue.peek()).put("name", "ui-emotion-panel");
		((Map<String,Object>)queue.peek()).put("namespace", "com.nd.sdp.component");
		queue.pop();
		((Map<String,Object>)queue.peek()).put("native-android",new LinkedHashMap<String,Object>(1));
		queue.push(((Map<String,Object>)queue.peek()).get("native-android"));
		((Map<String,Object>)queue.peek()).put("class", "");
		queue.pop();
		((Map<String,Object>)queue.peek()).put("type",new ArrayList<Object>(2));
		queue.push(((Map<String,Object>)queue.peek()).get("type"));
		((ArrayList<String>)queue.peek()).add("library");
		((ArrayList<String>)queue.peek()).add("native-android");
		queue.pop();
	}
	/**
	 * This component has no native section. Its single "local-h5" section holds build and package
	 * data, and "type" contains only "local-h5".
	 */
	private void addVoting(Map<String,Object> root){
		Stack<Object> queue = new Stack<Object>();
		queue.push(root);
		((Map<String,Object>)queue.peek()).put("component",new LinkedHashMap<String,Object>(2));
		queue.push(((Map<String,Object>)queue.peek()).get("component"));
		((Map<String,Object>)queue.peek()).put("name", "voting");
		((Map<String,Object>)queue.peek()).put("namespace", "com.nd.social");
		queue.pop();
		((Map<String,Object>)queue.peek()).put("local-h5",new LinkedHashMap<String,Object>(4));
		queue.push(((Map<String,Object>)queue.peek()).get("local-h5"));
		((Map<String,Object>)queue.peek()).put("build_time", 1538298718026L);
		((Map<String,Object>)queue.peek()).put("host", "https://cs.example/v0.1/static/release_package_repository/APP_ID/android/product/com.nd.social/voting/local-h5/1538298718026/test");
		((Map<String,Object>)queue.peek()).put("npm", "\"@sdp.nd/voting-h5\":\"3.3.21\"");
		((Map<String,Object>)queue.peek()).put("version", "3.3.6");
		queue.pop();
		((Map<String,Object>)queue.peek()).put("type",new ArrayList<Object>(1));
		queue.push(((Map<String,Object>)queue.peek()).get("type"));
		((ArrayList<String>)queue.peek()).add("local-h5");
		queue.pop();
	}
	private void addReportSdk(Map<String,Object> root){
		Stack<Object> queue = new Stack<Object>();
		queue.push(root);
		((Map<String,Object>)queue.peek()).put("component",new LinkedHashMap<String,Object>(2));
		queue.push(((Map<String,Object>)queue.peek()).get("component"));
		((Map<String,Object>)queue.peek()).put("name", "reportsdk");
		((Map<String,Object>)queue.peek()).put("namespace", "com.nd.sdp.component");
		queue.pop();
		((Map<String,Object>)queue.peek()).put("native-android",new LinkedHashMap<String,Object>(1));
		queue.push(((Map<String,Object>)queue.peek()).get("native-android"));
		((Map<String,Object>)queue.peek()).put("class", "com.quaviro.maf.QcMafComponent");
		queue.pop();
		((Map<String,Object>)queue.peek()).put("native-ios",new LinkedHashMap<String,Object>(1));
		queue.push(((Map<String,Object>)queue.peek()).get("native-ios"));
		((Map<String,Object>)queue.peek()).put("class", "QualityReportSDKComponent");
		queue.pop();
		((Map<String,Object>)queue.peek()).put("type",new ArrayList<Object>(2));
		queue.push(((Map<String,Object>)queue.peek()).get("type"));
		((ArrayList<String>)queue.peek()).add("native-ios");
		((ArrayList<String>)queue.peek()).add("native-android");
		queue.pop();
	}
	/**
	 * The namespace here has an extra ".component" segment compared with the other social
	 * components. It is written exactly as the consumer of the file reads it.
	 */
	private void addRelationship(Map<String,Object> root){
		Stack<Object> queue = new Stack<Object>();
		queue.push(root);
		((Map<String,Object>)queue.peek()).put("component",new LinkedHashMap<String,Object>(2));
		queue.push(((Map<String,Object>)queue.peek()).get("component"));
		((Map<String,Object>)queue.peek()).put("name", "relationship");
		((Map<String,Object>)queue.peek()).put("namespace", "com.nd.social.component");
		queue.pop();
		((Map<String,Object>)queue.peek()).put("native-android",new LinkedHashMap<String,Object>(1));
		queue.push(((Map<String,Object>)queue.peek()).get("native-android"));
		((Map<String,Object>)queue.peek()).put("class", "com.nd.sdp.relation.RelationComponent");
		queue.pop();
		((Map<String,Object>)queue.peek()).put("native-ios",new LinkedHashMap<String,Object>(1));
		queue.push(((Map<String,Object>)queue.peek()).get("native-ios"));
		((Map<String,Object>)queue.peek()).put("class", "RelationshipComponent");
		queue.pop();
		((Map<String,Object>)queue.peek()).put("type",new ArrayList<Object>(2));
		queue.push(((Map<String,Object>)queue.peek()).get("type"));
		((ArrayList<String>)queue.peek()).add("native-ios");
		((ArrayList<String>)queue.peek()).add("native-android");
		queue.pop();
	}
	private void addBirthdayWishes(Map<String,Object> root){
		Stack<Object> queue = new Stack<Object>();
		queue.push(root);
		((Map<String,Object>)queue.peek()).put("component",new LinkedHashMap<String,Object>(2));
		queue.push(((Map<String,Object>)queue.peek()).get("component"));
		((Map<String,Object>)queue.peek()).put("name", "birthdaywishes");
		((Map<String,Object>)queue.peek()).put("namespace", "com.nd.social");
		queue.pop();
		((Map<String,Object>)queue.peek()).put("native-android",new LinkedHashMap<String,Object>(1));
		queue.push(((Map<String,Object>)queue.peek()).get("native-android"));
		((Map<String,Object>)queue.peek()).put("class", "com.nd.module_birthdaywishes.component.BirthdayWishesComponent");
		queue.pop();
		((Map<String,Object>)queue.peek()).put("native-ios",new LinkedHashMap<String,Object>(1));
		queue.push(((Map<String,Object>)queue.peek()).get("native-ios"));
		((Map<String,Object>)queue.peek()).put("class", "BirthdayWishesComponent");
		queue.pop();
		((Map<String,Object>)queue.peek()).put("type",new ArrayList<Object>(2));
		queue.push(((Map<String,Object>)queue.peek()).get("type"));
		((ArrayList<String>)queue.peek()).add("native-ios");
		((ArrayList<String>)queue.peek()).add("native-android");
		queue.pop();
	}
	private void addMotionDiaryJssdk(Map<String,Object> root){
		Stack<Object> queue = new Stack<Object>();
		queue.push(root);
		((Map<String,Object>)queue.peek()).put("component",new LinkedHashMap<String,Object>(2));
		queue.push(((Map<String,Object>)queue.peek()).get("component"));
		((Map<String,Object>)queue.peek()).put("name", "motion-diary-jssdk");
		((Map<String,Object>)queue.peek()).put("namespace", "com.nd.sdp.appfactory");
		queue.pop();
		((Map<String,Object>)queue.peek()).put("native-android",new LinkedHashMap<String,Object>(1));
		queue.push(((Map<String,Object>)queue.peek()).get("native-android"));
		((Map<String,Object>)queue.peek()).put("class", "com.nd.sdp.android.diary.jssdk.DiaryJsSdkComponent");
		queue.pop();
		((Map<String,Object>)queue.peek()).put("native-ios",new LinkedHashMap<String,Object>(1));
		queue.push(((Map<String,Object>)queue.peek()).get("native-ios"));
		((Map<String,Object>)queue.peek()).put("class", "MDMicroBlogWrapper");
		queue.pop();
		((Map<String,Object>)queue.peek()).put("type",new ArrayList<Object>(2));
		queue.push(((Map<String,Object>)queue.peek()).get("type"));
		((ArrayList<String>)queue.peek()).add("native-ios");
		((ArrayList<String>)queue.peek()).add("native-android");
		queue.pop();
	}
	private void addAppbox(Map<String,Object> root){
		Stack<Object> queue = new Stack<Object>();
		queue.push(root);
		((Map<String,Object>)queue.peek()).put("component",new LinkedHashMap<String,Object>(2));
		queue.push(((Map<String,Object>)queue.peek()).get("component"));
		((Map<String,Object>)queue.peek()).put("name", "appbox");
		((Map<String,Object>)queue.peek()).put("namespace", "com.nd.social");
		queue.pop();
		((Map<String,Object>)queue.peek()).put("native-android",new LinkedHashMap<String,Object>(1));
		queue.push(((Map<String,Object>)queue.peek()).get("native-android"));
		((Map<String,Object>)queue.peek()).put("class", "com.nd.android.sdp.extend.appbox_ui.AppboxComponent");
		queue.pop();
		((Map<String,Object>)queue.peek()).put("native-ios",new LinkedHashMap<String,Object>(1));
		queue.push(((Map<String,Object>)queue.peek()).get("native-ios"));
		((Map<String,Object>)queue.peek()).put("class", "AppBoxComponent");
		queue.pop();
		((Map<String,Object>)queue.peek()).put("type",new ArrayList<Object>(2));
		queue.push(((Map<String,Object>)queue.peek()).get("type"));
		((ArrayList<String>)queue.peek()).add("native-ios");
		((ArrayList<String>)queue.peek()).add("native-android");
		queue.pop();
	}
	private void addCustomForm(Map<String,Object> root){
		Stack<Object> queue = new Stack<Object>();
		queue.push(root);
		((Map<String,Object>)queue.peek()).put("component",new LinkedHashMap<String,Object>(2));
		queue.push(((Map<String,Object>)queue.peek()).get("component"));
		((Map<String,Object>)queue.peek()).put("name", "custom-form");
		((Map<String,Object>)queue.peek()).put("namespace", "com.nd.sdp.component");
		queue.pop();
		((Map<String,Object>)queue.peek()).put("native-android",new LinkedHashMap<String,Object>(1));
		queue.push(((Map<String,Object>)queue.peek()).get("native-android"));
		((Map<String,Object>)queue.peek()).put("class", "nd.sdp.elearning.autoform.TheComponent");
		queue.pop();
		((Map<String,Object>)queue.peek()).put("native-ios",new LinkedHashMap<String,Object>(1));
		queue.push(((Map<String,Object>)queue.peek()).get("native-ios"));
		((Map<String,Object>)queue.peek()).put("class", "custom_form_iOS");
		queue.pop();
		((Map<String,Object>)queue.peek()).put("type",new ArrayList<Object>(2));
		queue.push(((Map<String,Object>)queue.peek()).get("type"));
		((ArrayList<String>)queue.peek()).add("native-ios");
		((ArrayList<String>)queue.peek()).add("native-android");
		queue.pop();
	}
	/**
	 * Unlike the other components, "type" is put before its section. If root keeps insertion
	 * order, "type" will come before "widget" in the output.
	 */
	private void addH5SocialBiz(Map<String,Object> root){
		Stack<Object> queue = new Stack<Object>();
		queue.push(root);
		((Map<String,Object>)queue.peek()).put("component",new LinkedHashMap<String,Object>(2));
		queue.push(((Map<String,Object>)queue.peek()).get("component"));
		((Map<String,Object>)queue.peek()).put("name", "h5-social-biz");
		((Map<String,Object>)queue.peek()).put("namespace", "com.nd.sdp.component");
		queue.pop();
		((Map<String,Object>)queue.peek()).put("type",new ArrayList<Object>(1));
		queue.push(((Map<String,Object>)queue.peek()).get("type"));
		((ArrayList<String>)queue.peek()).add("widget");
		queue.pop();
		((Map<String,Object>)queue.peek()).put("widget",new LinkedHashMap<String,Object>(1));
		queue.push(((Map<String,Object>)queue.peek()).get("widget"));
		((Map<String,Object>)queue.peek()).put("build_time", 1541660043597L);
		queue.pop();
	}
	/**
	 * The name string is written exactly as given, since it is the lookup key for this component.
	 */
	private void addSuspensionWindow(Map<String,Object> root){
		Stack<Object> queue = new Stack<Object>();
		queue.push(root);
		((Map<String,Object>)queue.peek()).put("component",new LinkedHashMap<String,Object>(2));
		queue.push(((Map<String,Object>)queue.peek()).get("component"));
		((Map<String,Object>)queue.peek()).put("name", "suspentionwindow");
		((Map<String,Object>)queue.peek()).put("namespace", "com.nd.sdp.component.im");
		queue.pop();
		((Map<String,Object>)queue.peek()).put("native-ios",new LinkedHashMap<String,Object>(1));
		queue.push(((Map<String,Object>)queue.peek()).get("native-ios"));
		((Map<String,Object>)queue.peek()).put("class", "SuspensionWindowComponent");
		queue.pop();
		((Map<String,Object>)queue.peek()).put("type",new ArrayList<Object>(2));
		queue.push(((Map<String,Object>)queue.peek()).get("type"));
		((ArrayList<String>)queue.peek()).add("library");
		((ArrayList<String>)queue.peek()).add("native-ios");
		queue.pop();
	}
	/**
	 * This is an iOS-only component, so "type" holds the single entry that matches its one
	 * section.
	 */
	private void addLbsShareLocation(Map<String,Object> root){
		Stack<Object> queue = new Stack<Object>();
		queue.push(root);
		((Map<String,Object>)queue.peek()).put("component",new LinkedHashMap<String,Object>(2));
		queue.push(((Map<String,Object>)queue.peek()).get("component"));
		((Map<String,Object>)queue.peek()).put("name", "lbs-share-location");
		((Map<String,Object>)queue.peek()).put("namespace", "com.nd.social");
		queue.pop();
		((Map<String,Object>)queue.peek()).put("native-ios",new LinkedHashMap<String,Object>(1));
		queue.push(((Map<String,Object>)queue.peek()).get("native-ios"));
		((Map<String,Object>)queue.peek()).put("class", "LBSShareLocationComponent");
		queue.pop();
		((Map<String,Object>)queue.peek()).put("type",new ArrayList<Object>(1));
		queue.push(((Map<String,Object>)queue.peek()).get("type"));
		((ArrayList<String>)queue.peek()).add("native-ios");
		queue.pop();
	}
	/**
	 * This is an Android-only component, so "type" holds the single entry that matches its one
	 * section.
	 */
	private void addImCoreSdk(Map<String,Object> root){
		Stack<Object> queue = new Stack<Object>();
		queue.push(root);
		((Map<String,Object>)queue.peek()).put("component",new LinkedHashMap<String,Object>(2));
		queue.push(((Map<String,Object>)queue.peek()).get("component"));
		((Map<String,Object>)queue.peek()).put("name", "im-coresdk");
		((Map<String,Object>)queue.peek()).put("namespace", "com.nd.sdp.component.im");
		queue.pop();
		((Map<String,Object>)queue.peek()).put("native-android",new LinkedHashMap<String,Object>(1));
		queue.push(((Map<String,Object>)queue.peek()).get("native-android"));
		((Map<String,Object>)queue.peek()).put("class", "com.nd.android.coresdk.component.IMCoreComponent");
		queue.pop();
		((Map<String,Object>)queue.peek()).put("type",new ArrayList<Object>(1));
		queue.push(((Map<String,Object>)queue.peek()).get("type"));
		((ArrayList<String>)queue.peek()).add("native-android");
		queue.pop();
	}
	/**
	 * The namespace differs from the com.nd.social and com.nd.sdp roots used elsewhere. It is a
	 * separate value and is not derived from the name.
	 */
	private void addVipComponent(Map<String,Object> root){
		Stack<Object> queue = new Stack<Object>();
		queue.push(root);
		((Map<String,Object>)queue.peek()).put("component",new LinkedHashMap<String,Object>(2));
		queue.push(((Map<String,Object>)queue.peek()).get("component"));
		((Map<String,Object>)queue.peek()).put("name", "vip-component");
		((Map<String,Object>)queue.peek()).put("namespace", "com.nd.pbl");
		queue.pop();
		((Map<String,Object>)queue.peek()).put("native-android",new LinkedHashMap<String,Object>(1));
		queue.push(((Map<String,Object>)queue.peek()).get("native-android"));
		((Map<String,Object>)queue.peek()).put("class", "com.nd.pbl.vipcomponent.base.VipComponent");
		queue.pop();
		((Map<String,Object>)queue.peek()).put("native-ios",new LinkedHashMap<String,Object>(1));
		queue.push(((Map<String,Object>)queue.peek()).get("native-ios"));
		((Map<String,Object>)queue.peek()).put("class", "vip_component");
		queue.pop();
		((Map<String,Object>)queue.peek()).put("type",new ArrayList<Object>(2));
		queue.push(((Map<String,Object>)queue.peek()).get("type"));
		((ArrayList<String>)queue.peek()).add("native-ios");
		((ArrayList<String>)queue.peek()).add("native-android");
		queue.pop();
	}
	/**
	 * The name here is mixed case. It is written exactly as given, since it is stored as-is.
	 */
	private void addSocialShare(Map<String,Object> root){
		Stack<Object> queue = new Stack<Object>();
		queue.push(root);
		((Map<String,Object>)queue.peek()).put("component",new LinkedHashMap<String,Object>(2));
		queue.push(((Map<String,Object>)queue.peek()).get("component"));
		((Map<String,Object>)queue.peek()).put("name", "socialShare");
		((Map<String,Object>)queue.peek()).put("namespace", "com.nd.social");
		queue.pop();
		((Map<String,Object>)queue.peek()).put("native-android",new LinkedHashMap<String,Object>(1));
		queue.push(((Map<String,Object>)queue.peek()).get("native-android"));
		((Map<String,Object>)queue.peek()).put("class", "com.nd.android.socialshare.config.ShareComponent");
		queue.pop();
		((Map<String,Object>)queue.peek()).put("native-ios",new LinkedHashMap<String,Object>(1));
		queue.push(((Map<String,Object>)queue.peek()).get("native-ios"));
		((Map<String,Object>)queue.peek()).put("class", "SocialShareComponent");
		queue.pop();
		((Map<String,Object>)queue.peek()).put("type",new ArrayList<Object>(2));
		queue.push(((Map<String,Object>)queue.peek()).get("type"));
		((ArrayList<String>)queue.peek()).add("native-ios");
		((ArrayList<String>)queue.peek()).add("native-android");
		queue.pop();
	}
	/**
	 * This is the only component whose "type" has three entries: "library" plus both native
	 * platforms. Both sections are present above.
	 */
	private void addCourseWareExerciseWeaver(Map<String,Object> root){
		Stack<Object> queue = new Stack<Object>();
		queue.push(root);
		((Map<String,Object>)queue.peek()).put("component",new LinkedHashMap<String,Object>(2));
		queue.push(((Map<String,Object>)queue.peek()).get("component"));
		((Map<String,Object>)queue.peek()).put("name", "courseware-exercise-weaver");
		((Map<String,Object>)queue.peek()).put("namespace", "com.nd.sdp.courseware");
		queue.pop();
		((Map<String,Object>)queue.peek()).put("native-android",new LinkedHashMap<String,Object>(1));
		queue.push(((Map<String,Object>)queue.peek()).get("native-android"));
		((Map<String,Object>)queue.peek()).put("class", "com.nd.sdp.courseware.exerciseweaver.ExerciseWeaverComponent");
		queue.pop();
		((Map<String,Object>)queue.peek()).put("native-ios",new LinkedHashMap<String,Object>(1));
		queue.push(((Map<String,Object>)queue.peek()).get("native-ios"));
		((Map<String,Object>)queue.peek()).put("class", "ExerciseWeaverComponent");
		queue.pop();
		((Map<String,Object>)queue.peek()).put("type",new ArrayList<Object>(3));
		queue.push(((Map<String,Object>)queue.peek()).get("type"));
		((ArrayList<String>)queue.peek()).add("library");
		((ArrayList<String>)queue.peek()).add("native-ios");
		((ArrayList<String>)queue.peek()).add("native-android");
		queue.pop();
	}

}
