package com.nd.smartcan.appfactory.generate;
import com.nd.smartcan.appfactory.businessInterface.IJsonListCreator;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Stack;

// Private helper methods that each build one component entry, with its name, namespace,
// native classes and platform types, into the map passed in.
public class G_app_components implements IJsonListCreator {

	/**
	 * Writes the im-orgtree-plugin entry into attr under the keys component, native-android,
	 * native-ios and type, in that order. Any value already held under those keys is replaced.
	 * attr must be a non-null, mutable map; a null attr makes the first put throw
	 * NullPointerException.
	 */
	private void buildOrgTreePluginComponent(Map<String, Object> attr) {// 通讯录插件
		// The stack is local, so each call starts empty and nothing carries over between builders.
		// Its top element is the container that the next put or add goes into.
		Stack<Object> stack = new Stack<Object>();
		
		// attr stays at the bottom from here on, and every pop in this method comes back to it.
		stack.push(attr);
		((Map<String, Object>) stack.peek()).put("component", new LinkedHashMap<String, Object>(2));
		// Descend into the map just stored, so that name and namespace land inside component
		// rather than on attr.
		stack.push((((Map<String, Object>) stack.peek()).get("component")));
		((Map<String, Object>) stack.peek()).put("name", "im-orgtree-plugin");
		((Map<String, Object>) stack.peek()).put("namespace", "com.nd.sdp.component");
		// Return to attr before writing the next key. Without this pop, native-android would be
		// nested inside component.
		stack.pop();
		((Map<String, Object>) stack.peek()).put("native-android", new LinkedHashMap<String, Object>(1));
		// Each platform map is sized 1 because it holds only the class key.
		stack.push((((Map<String, Object>) stack.peek()).get("native-android")));
		((Map<String, Object>) stack.peek()).put("class", "");
		stack.pop();
		((Map<String, Object>) stack.peek()).put("native-ios", new LinkedHashMap<String, Object>(1));
		stack.push((((Map<String, Object>) stack.peek()).get("native-ios")));
		((Map<String, Object>) stack.peek()).put("class", "OrgTreeComponent");
		stack.pop();
		((Map<String, Object>) stack.peek()).put("type", new ArrayList<String>(2));
		stack.push((((Map<String, Object>) stack.peek()).get("type")));
		((ArrayList<String>) stack.peek()).add("native-ios");
		((ArrayList<String>) stack.peek()).add("native-android");
		// Pushes and pops are balanced, so only attr is left on the stack, and the stack is
		// dropped on return.
		stack.pop();
			
		// The method's only output is what it wrote into attr.
		return;
	}

	/**
	 * Same layout as the org-tree entry. Calling it on a map that already holds another entry
	 * overwrites that entry's keys rather than adding a second entry.
	 */
	private void buildNetdiskComponent(Map<String, Object> attr) {// 网盘插件
		Stack<Object> stack = new Stack<Object>();
		
		stack.push(attr);
		((Map<String, Object>) stack.peek()).put("component", new LinkedHashMap<String, Object>(2));
		// The component map was sized 2 for name and namespace, but the size is only a hint. With
		// the default load factor, 2 × 0.75 rounds down to 1, so the map still resizes once when
		// the second key goes in.
		stack.push((((Map<String, Object>) stack.peek()).get("component")));
		((Map<String, Object>) stack.peek()).put("name", "netdisk");
		((Map<String, Object>) stack.peek()).put("namespace", "com.nd.social");
		stack.pop();
		((Map<String, Object>) stack.peek()).put("native-android", new LinkedHashMap<String, Object>(1));
		stack.push((((Map<String, Object>) stack.peek()).get("native-android")));
		((Map<String, Object>) stack.peek()).put("class", "com.nd.android.sdp.netdisk.NetdiskComponent");
		stack.pop();
		((Map<String, Object>) stack.peek()).put("native-ios", new LinkedHashMap<String, Object>(1));
		stack.push((((Map<String, Object>) stack.peek()).get("native-ios")));
		((Map<String, Object>) stack.peek()).put("class", "YunPanComponent");
		stack.pop();
		((Map<String, Object>) stack.peek()).put("type", new ArrayList<String>(2));
		stack.push((((Map<String, Object>) stack.peek()).get("type")));
		((ArrayList<String>) stack.peek()).add("native-ios");
		((ArrayList<String>) stack.peek()).add("native-android");
		stack.pop();
			
		return;
	}

	/**
	 * Entry for group-space-biz. An online-h5 map takes the place of the native ones, so attr ends
	 * with only the keys component, online-h5 and type.
	 */
	private void buildGroupSpaceBizComponent(Map<String, Object> attr) {
		Stack<Object> stack = new Stack<Object>();
		
		stack.push(attr);
		((Map<String, Object>) stack.peek()).put("component", new LinkedHashMap<String, Object>(2));
		stack.push((((Map<String, Object>) stack.peek()).get("component")));
		((Map<String, Object>) stack.peek()).put("name", "group-space-biz");
		((Map<String, Object>) stack.peek()).put("namespace", "com.nd.sdp.component");
		stack.pop();
		((Map<String, Object>) stack.peek()).put("online-h5", new LinkedHashMap<String, Object>(1));
		stack.push((((Map<String, Object>) stack.peek()).get("online-h5")));
		((Map<String, Object>) stack.peek()).put("host", "${groupSpaceHost}");
		stack.pop();
		((Map<String, Object>) stack.peek()).put("type", new ArrayList<String>(1));
		stack.push((((Map<String, Object>) stack.peek()).get("type")));
		((ArrayList<String>) stack.peek()).add("online-h5");
		stack.pop();
			
		return;
	}
	
	/**
	 * Entry for userinfo-view-single-app. type lists library first, and both LinkedHashMap and
	 * ArrayList keep insertion order, so readers and serializers see the keys and values in the
	 * order written here.
	 */
	private void buildUserInfoViewComponent(Map<String, Object> attr) {// 用户名片插件
		Stack<Object> stack = new Stack<Object>();
		
		stack.push(attr);
		((Map<String, Object>) stack.peek()).put("component", new LinkedHashMap<String, Object>(2));
		stack.push((((Map<String, Object>) stack.peek()).get("component")));
		((Map<String, Object>) stack.peek()).put("name", "userinfo-view-single-app");
		((Map<String, Object>) stack.peek()).put("namespace", "com.nd.sdp.component");
		stack.pop();
		((Map<String, Object>) stack.peek()).put("native-android", new LinkedHashMap<String, Object>(1));
		stack.push((((Map<String, Object>) stack.peek()).get("native-android")));
		((Map<String, Object>) stack.peek()).put("class", "com.nd.sdp.userinfoview.group.UserInfoGroupViewComponent");
		stack.pop();
		((Map<String, Object>) stack.peek()).put("native-ios", new LinkedHashMap<String, Object>(1));
		stack.push((((Map<String, Object>) stack.peek()).get("native-ios")));
		((Map<String, Object>) stack.peek()).put("class", "UserViewGroupComponent");
		stack.pop();
		((Map<String, Object>) stack.peek()).put("type", new ArrayList<String>(3));
		stack.push((((Map<String, Object>) stack.peek()).get("type")));
		((ArrayList<String>) stack.peek()).add("library");
		((ArrayList<String>) stack.peek()).add("native-ios");
		((ArrayList<String>) stack.peek()).add("native-android");
		stack.pop();
			
		return;
	}
	
	/**
	 * Entry for muitiplephoto, with the same three-value type list as the user-card entry:
	 * library, native-ios, native-android.
	 */
	private void buildMultiplePhotoComponent(Map<String, Object> attr) {// 多图选择器插件
		Stack<Object> stack = new Stack<Object>();
		
		stack.push(attr);
		((Map<String, Object>) stack.peek()).put("component", new LinkedHashMap<String, Object>(2));
		stack.push((((Map<String, Object>) stack.peek()).get("component")));
		((Map<String, Object>) stack.peek()).put("name", "muitiplephoto");
		((Map<String, Object>) stack.peek()).put("namespace", "com.nd.sdp.component");
		stack.pop();
		((Map<String, Object>) stack.peek()).put("native-android", new LinkedHashMap<String, Object>(1));
		stack.push((((Map<String, Object>) stack.peek()).get("native-android")));
		((Map<String, Object>) stack.peek()).put("class", "");
		stack.pop();
		((Map<String, Object>) stack.peek()).put("native-ios", new LinkedHashMap<String, Object>(1));
		stack.push((((Map<String, Object>) stack.peek()).get("native-ios")));
		((Map<String, Object>) stack.peek()).put("class", "MUIPhotosBridge");
		stack.pop();
		((Map<String, Object>) stack.peek()).put("type", new ArrayList<String>(3));
		stack.push((((Map<String, Object>) stack.peek()).get("type")));
		((ArrayList<String>) stack.peek()).add("library");
		((ArrayList<String>) stack.peek()).add("native-ios");
		((ArrayList<String>) stack.peek()).add("native-android");
		stack.pop();
			
		return;
	}
	
	/**
	 * Android-only entry. No native-ios key is written, and type lists only library and
	 * native-android.
	 */
	private void buildMuiVideoControllerComponent(Map<String, Object> attr) {// 视频控制插件
		Stack<Object> stack = new Stack<Object>();
		
		stack.push(attr);
		((Map<String, Object>) stack.peek()).put("component", new LinkedHashMap<String, Object>(2));
		stack.push((((Map<String, Object>) stack.peek()).get("component")));
		((Map<String, Object>) stack.peek()).put("name", "mui-videocontroller");
		((Map<String, Object>) stack.peek()).put("namespace", "com.nd.social");
		stack.pop();
		((Map<String, Object>) stack.peek()).put("native-android", new LinkedHashMap<String, Object>(1));
		stack.push((((Map<String, Object>) stack.peek()).get("native-android")));
		((Map<String, Object>) stack.peek()).put("class", "");
		stack.pop();
		((Map<String, Object>) stack.peek()).put("type", new ArrayList<String>(2));
		stack.push((((Map<String, Object>) stack.peek()).get("type")));
		((ArrayList<String>) stack.peek()).add("library");
		((ArrayList<String>) stack.peek()).add("native-android");
		stack.pop();
			
		return;
	}
	
	/**
	 * Same Android-only shape as mui-videocontroller, so attr holds no native-ios key after this
	 * call.
	 */
	private void buildAudioRecordingViewComponent(Map<String, Object> attr) {// 录音插件
		Stack<Object> stack = new Stack<Object>();
		
		stack.push(attr);
		((Map<String, Object>) stack.peek()).put("component", new LinkedHashMap<String, Object>(2));
		stack.push((((Map<String, Object>) stack.peek()).get("component")));
		((Map<String, Object>) stack.peek()).put("name", "audiorecordingview");
		((Map<String, Object>) stack.peek()).put("namespace", "com.nd.sdp.component");
		stack.pop();
		((Map<String, Object>) stack.peek()).put("native-android", new LinkedHashMap<String, Object>(1));
		stack.push((((Map<String, Object>) stack.peek()).get("native-android")));
		((Map<String, Object>) stack.peek()).put("class", "");
		stack.pop();
		((Map<String, Object>) stack.peek()).put("type", new ArrayList<String>(2));
		stack.push((((Map<String, Object>) stack.peek()).get("type")));
		((ArrayList<String>) stack.peek()).add("library");
		((ArrayList<String>) stack.peek()).add("native-android");
		stack.pop();
			
		return;
	}
	
	/**
	 * Entry for inputpanel with no platform map at all. attr receives only component and type, and
	 * type holds just library.
	 */
	private void buildInputPanelComponent(Map<String, Object> attr) {
		Stack<Object> stack = new Stack<Object>();
		
		stack.push(attr);
		((Map<String, Object>) stack.peek()).put("component", new LinkedHashMap<String, Object>(2));
		stack.push((((Map<String, Object>) stack.peek()).get("component")));
		((Map<String, Object>) stack.peek()).put("name", "inputpanel");
		((Map<String, Object>) stack.peek()).put("namespace", "com.nd.sdp.component");
		stack.pop();
		((Map<String, Object>) stack.peek()).put("type", new ArrayList<String>(1));
		stack.push((((Map<String, Object>) stack.peek()).get("type")));
		((ArrayList<String>) stack.peek()).add("library");
		stack.pop();
			
		return;
	}
	
	/**
	 * Entry for crashreport, with class names for both native platforms and no library value in
	 * type.
	 */
	private void buildCrashReportComponent(Map<String, Object> attr) {// 异常收集插件
		Stack<Object> stack = new Stack<Object>();
		
		stack.push(attr);
		((Map<String, Object>) stack.peek()).put("component", new LinkedHashMap<String, Object>(2));
		stack.push((((Map<String, Object>) stack.peek()).get("component")));
		((Map<String, Object>) stack.peek()).put("name", "crashreport");
		((Map<String, Object>) stack.peek()).put("namespace", "com.nd.sdp.component");
		stack.pop();
		((Map<String, Object>) stack.peek()).put("native-android", new LinkedHashMap<String, Object>(1));
		stack.push((((Map<String, Object>) stack.peek()).get("native-android")));
		((Map<String, Object>) stack.peek()).put("class", "com.nd.component.crashreport.library.component.CrashReportComponent");
		stack.pop();
		((Map<String, Object>) stack.peek()).put("native-ios", new LinkedHashMap<String, Object>(1));
		stack.push((((Map<String, Object>) stack.peek()).get("native-ios")));
		((Map<String, Object>) stack.peek()).put("class", "CrashProtectionComponent");
		stack.pop();
		((Map<String, Object>) stack.peek()).put("type", new ArrayList<String>(2));
		stack.push((((Map<String, Object>) stack.peek()).get("type")));
		((ArrayList<String>) stack.peek()).add("native-ios");
		((ArrayList<String>) stack.peek()).add("native-android");
		stack.pop();
			
		return;
	}
	
	/**
	 * Android-only library entry. A native-android class is set, and no native-ios key is written.
	 */
	private void buildBackpackSdkComponent(Map<String, Object> attr) {
		Stack<Object> stack = new Stack<Object>();
		
		stack.push(attr);
		((Map<String, Object>) stack.peek()).put("component", new LinkedHashMap<String, Object>(2));
		stack.push((((Map<String, Object>) stack.peek()).get("component")));
		((Map<String, Object>) stack.peek()).put("name", "backpack-sdk");
		((Map<String, Object>) stack.peek()).put("namespace", "com.nd.social");
		stack.pop();
		((Map<String, Object>) stack.peek()).put("native-android", new LinkedHashMap<String, Object>(1));
		stack.push((((Map<String, Object>) stack.peek()).get("native-android")));
		((Map<String, Object>) stack.peek()).put("class", "com.nd.android.backpacksystem.sdk.BackpackSdkComponent");
		stack.pop();
		((Map<String, Object>) stack.peek()).put("type", new ArrayList<String>(2));
		stack.push((((Map<String, Object>) stack.peek()).get("type")));
		((ArrayList<String>) stack.peek()).add("library");
		((ArrayList<String>) stack.peek()).add("native-android");
		stack.pop();
			
		return;
	}

	/**
	 * Entry for elearn-enroll, with class names for both native platforms.
	 */
	private void buildElearnEnrollComponent(Map<String, Object> attr) {// 课程注册插件
		Stack<Object> stack = new Stack<Object>();
		
		stack.push(attr);
		((Map<String, Object>) stack.peek()).put("component", new LinkedHashMap<String, Object>(2));
		stack.push((((Map<String, Object>) stack.peek()).get("component")));
		((Map<String, Object>) stack.peek()).put("name", "elearn-enroll");
		((Map<String, Object>) stack.peek()).put("namespace", "com.nd.sdp.component");
		stack.pop();
		((Map<String, Object>) stack.peek()).put("native-android", new LinkedHashMap<String, Object>(1));
		stack.push((((Map<String, Object>) stack.peek()).get("native-android")));
		((Map<String, Object>) stack.peek()).put("class", "com.nd.hy.android.enroll.EnrollComponent");
		stack.pop();
		((Map<String, Object>) stack.peek()).put("native-ios", new LinkedHashMap<String, Object>(1));
		stack.push((((Map<String, Object>) stack.peek()).get("native-ios")));
		((Map<String, Object>) stack.peek()).put("class", "ElearnEnroll2Component");
		stack.pop();
		((Map<String, Object>) stack.peek()).put("type", new ArrayList<String>(2));
		stack.push((((Map<String, Object>) stack.peek()).get("type")));
		((ArrayList<String>) stack.peek()).add("native-ios");
		((ArrayList<String>) stack.peek()).add("native-android");
		stack.pop();
			
		return;
	}


	private void buildAlipayComponent(Map<String, Object> attr) {// 支付宝插件
		Stack<Object> stack = new Stack<Object>();
		
		stack.push(attr);
		((Map<String, Object>) stack.peek()).put("component", new LinkedHashMap<String, Object>(2));
		stack.push((((Map<String, Object>) stack.peek()).get("component")));
		((Map<String, Object>) stack.peek()).put("name", "alipay");
		((Map<String, Object>) stack.peek()).put("namespace", "com.nd.pbl");
		stack.pop();
		((Map<String, Object>) stack.peek()).put("native-android", new LinkedHashMap<String, Object>(1));
		stack.push((((Map<String, Object>) stack.peek()).get("native-android")));
		((Map<String, Object>) stack.peek()).put("class", "com.nd.sdp.android.ranking.RankingComponent");
		stack.pop();
		((Map<String, Object>) stack.peek()).put("native-ios", new LinkedHashMap<String, Object>(1));
		stack.push((((Map<String, Object>) stack.peek()).get("native-ios")));
		((Map<String, Object>) stack.peek()).put("class", "alipay");
		stack.pop();
		((Map<String, Object>) stack.peek()).put("type", new ArrayList<String>(2));
		stack.push((((Map<String, Object>) stack.peek()).get("type")));
		((ArrayList<String>) stack.peek()).add("native-ios");
		((ArrayList<String>) stack.peek()).add("native-android");
		stack.pop();
			
		return;
	}
	
	/**
	 * Entry for aggregationsearchcomponent. It has both native classes and a three-value type list
	 * that starts with library.
	 */
	private void buildAggregationSearchComponent(Map<String, Object> attr) {// 聚合搜索插件
		Stack<Object> stack = new Stack<Object>();
		
		stack.push(attr);
		((Map<String, Object>) stack.peek()).put("component", new LinkedHashMap<String, Object>(2));
		stack.push((((Map<String, Object>) stack.peek()).get("component")));
		((Map<String, Object>) stack.peek()).put("name", "aggregationsearchcomponent");
		((Map<String, Object>) stack.peek()).put("namespace", "com.nd.sdp.component");
		stack.pop();
		((Map<String, Object>) stack.peek()).put("native-android", new LinkedHashMap<String, Object>(1));
		stack.push((((Map<String, Object>) stack.peek()).get("native-android")));
		((Map<String, Object>) stack.peek()).put("class", "com.nd.sdp.android.common.search_widget.SearchWidgetComponent");
		stack.pop();
		((Map<String, Object>) stack.peek()).put("native-ios", new LinkedHashMap<String, Object>(1));
		stack.push((((Map<String, Object>) stack.peek()).get("native-ios")));
		((Map<String, Object>) stack.peek()).put("class", "AggregateSearchComponent");
		stack.pop();
		((Map<String, Object>) stack.peek()).put("type", new ArrayList<String>(3));
		stack.push((((Map<String, Object>) stack.peek()).get("type")));
		((ArrayList<String>) stack.peek()).add("library");
		((ArrayList<String>) stack.peek()).add("native-ios");
		((ArrayList<String>) stack.peek()).add("native-android");
		stack.pop();
			
		return;
	}
	
	/**
	 * Entry for videoconference under the com.nd.social namespace, with class names for both
	 * native platforms.
	 */
	private void buildVideoConferenceComponent(Map<String, Object> attr) {// 视频会议插件
		Stack<Object> stack = new Stack<Object>();
		
		stack.push(attr);
		((Map<String, Object>) stack.peek()).put("component", new LinkedHashMap<String, Object>(2));
		stack.push((((Map<String, Object>) stack.peek()).get("component")));
		((Map<String, Object>) stack.peek()).put("name", "videoconference");
		((Map<String, Object>) stack.peek()).put("namespace", "com.nd.social");
		stack.pop();
		((Map<String, Object>) stack.peek()).put("native-android", new LinkedHashMap<String, Object>(1));
		stack.push((((Map<String, Object>) stack.peek()).get("native-android")));
		((Map<String, Object>) stack.peek()).put("class", "com.nd.video.VideoComponent");
		stack.pop();
		((Map<String, Object>) stack.peek()).put("native-ios", new LinkedHashMap<String, Object>(1));
		stack.push((((Map<String, Object>) stack.peek()).get("native-ios")));
		((Map<String, Object>) stack.peek()).put("class", "VideoConferenceComponent");
		stack.pop();
		((Map<String, Object>) stack.peek()).put("type", new ArrayList<String>(2));
		stack.push((((Map<String, Object>) stack.peek()).get("type")));
		((ArrayList<String>) stack.peek()).add("native-ios");
		((ArrayList<String>) stack.peek()).add("native-android");
		stack.pop();
			
		return;
	}
	
	/**
	 * Entry for messageadetectionplugin. Both platform maps are written even though they hold
	 * different kinds of class values.
	 */
	private void buildMessageDetectionComponent(Map<String, Object> attr) {
		Stack<Object> stack = new Stack<Object>();
		
		stack.push(attr);
		((Map<String, Object>) stack.peek()).put("component", new LinkedHashMap<String, Object>(2));
		stack.push((((Map<String, Object>) stack.peek()).get("component")));
		((Map<String, Object>) stack.peek()).put("name", "messageadetectionplugin");
		((Map<String, Object>) stack.peek()).put("namespace", "com.nd.sdp.component");
		stack.pop();
		((Map<String, Object>) stack.peek()).put("native-android", new LinkedHashMap<String, Object>(1));
		stack.push((((Map<String, Object>) stack.peek()).get("native-android")));
		((Map<String, Object>) stack.peek()).put("class", "");
		stack.pop();
		((Map<String, Object>) stack.peek()).put("native-ios", new LinkedHashMap<String, Object>(1));
		stack.push((((Map<String, Object>) stack.peek()).get("native-ios")));
		((Map<String, Object>) stack.peek()).put("class", "messageAnimationComponent");
		stack.pop();
		((Map<String, Object>) stack.peek()).put("type", new ArrayList<String>(2));
		stack.push((((Map<String, Object>) stack.peek()).get("type")));
		((ArrayList<String>) stack.peek()).add("native-ios");
		((ArrayList<String>) stack.peek()).add("native-android");
		stack.pop();
			
		return;
	}
	
	/**
	 * Entry for payment, with class names for both native platforms and two type values.
	 */
	private void buildPaymentComponent(Map<String, Object> attr) {// 支付sdk
		Stack<Object> stack = new Stack<Object>();
		
		stack.push(attr);
		((Map<String, Object>) stack.peek()).put("component", new LinkedHashMap<String, Object>(2));
		stack.push((((Map<String, Object>) stack.peek()).get("component")));
		((Map<String, Object>) stack.peek()).put("name", "payment");
		((Map<String, Object>) stack.peek()).put("namespace", "com.nd.sdp.component");
		stack.pop();
		((Map<String, Object>) stack.peek()).put("native-android", new LinkedHashMap<String, Object>(1));
		stack.push((((Map<String, Object>) stack.peek()).get("native-android")));
		((Map<String, Object>) stack.peek()).put("class", "com.nd.sdp.android.ndpayment.NdPaymentComponent");
		stack.pop();
		((Map<String, Object>) stack.peek()).put("native-ios", new LinkedHashMap<String, Object>(1));
		stack.push((((Map<String, Object>) stack.peek()).get("native-ios")));
		((Map<String, Object>) stack.peek()).put("class", "NDPaymentComponent");
		stack.pop();
		((Map<String, Object>) stack.peek()).put("type", new ArrayList<String>(2));
		stack.push((((Map<String, Object>) stack.peek()).get("type")));
		((ArrayList<String>) stack.peek()).add("native-ios");
		((ArrayList<String>) stack.peek()).add("native-android");
		stack.pop();
			
		return;
	}
	
	/**
	 * Entry for alarmcomponent under com.nd.social. It has the same two-platform shape as the
	 * payment entry.
	 */
	private void buildAlarmComponent(Map<String, Object> attr) {// 铃铛sdk
		Stack<Object> stack = new Stack<Object>();
		
		stack.push(attr);
		((Map<String, Object>) stack.peek()).put("component", new LinkedHashMap<String, Object>(2));
		stack.push((((Map<String, Object>) stack.peek()).get("component")));
		((Map<String, Object>) stack.peek()).put("name", "alarmcomponent");
		((Map<String, Object>) stack.peek()).put("namespace", "com.nd.social");
		stack.pop();
		((Map<String, Object>) stack.peek()).put("native-android", new LinkedHashMap<String, Object>(1));
		stack.push((((Map<String, Object>) stack.peek()).get("native-android")));
		((Map<String, Object>) stack.peek()).put("class", "com.nd.android.im.tmalarm.ui.component.TMAlarmComponent");
		stack.pop();
		((Map<String, Object>) stack.peek()).put("native-ios", new LinkedHashMap<String, Object>(1));
		stack.push((((Map<String, Object>) stack.peek()).get("native-ios")));
		((Map<String, Object>) stack.peek()).put("class", "BellComponent");
		stack.pop();
		((Map<String, Object>) stack.peek()).put("type", new ArrayList<String>(2));
		stack.push((((Map<String, Object>) stack.peek()).get("type")));
		((ArrayList<String>) stack.peek()).add("native-ios");
		((ArrayList<String>) stack.peek()).add("native-android");
		stack.pop();
			
		return;
	}

	/**
	 * Like inputpanel, only component and type are written, and type holds library alone.
	 */
	private void buildPullRefreshViewComponent(Map<String, Object> attr) {
		Stack<Object> stack = new Stack<Object>();
		
		stack.push(attr);
		((Map<String, Object>) stack.peek()).put("component", new LinkedHashMap<String, Object>(2));
		stack.push((((Map<String, Object>) stack.peek()).get("component")));
		((Map<String, Object>) stack.peek()).put("name", "mui-pullrefreshview");
		((Map<String, Object>) stack.peek()).put("namespace", "com.nd.social");
		stack.pop();
		((Map<String, Object>) stack.peek()).put("type", new ArrayList<String>(1));
		stack.push((((Map<String, Object>) stack.peek()).get("type")));
		((ArrayList<String>) stack.peek()).add("library");
		stack.pop();
			
		return;
	}
}
