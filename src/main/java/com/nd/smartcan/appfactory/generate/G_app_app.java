/*
 * Builds a fresh nested tree of LinkedHashMaps and ArrayLists on each createMap call. The tree
 * holds fixed app settings: an android block, scalar settings, a language_default map, the
 * language_enable and language_group lists, an 18-entry language_list, and then more scalar
 * settings. A Stack tracks the container being filled. A push descends into a child that was just
 * stored, peek is where the next put or add goes, and a pop climbs back to the parent. Two private
 * helpers fill the android and language_default children after the caller has pushed them. No
 * field holds state, so calls share nothing and each returned tree is a new mutable object.
 */
package com.nd.smartcan.appfactory.generate;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.businessInterface.IJsonMapCreator;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Stack;

/**
 * Implements IJsonMapCreator; its one job is to hand back the settings tree from createMap, and it
 * holds no fields.
 */
public class G_app_app implements IJsonMapCreator{
	public G_app_app() {
		// Boolean.FALSE unboxes to false, so the println never runs and constructing the object
		// has no other effect; the branch only makes the constructor name the Hack class.
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * Most values are stored as Strings even where they read as flags or numbers ("false", "8",
	 * "16"), so readers get a String, not a Boolean or Integer; build_time is the one Long. Every
	 * map is a LinkedHashMap, so iteration follows the insertion order written here.
	 */
	@Override
	public Map<String, Object> createMap() {
		// The top of the stack must always be the current container. Every push below is matched
		// by a pop before the next sibling is added. A missed pop would send later puts into a
		// child, or throw ClassCastException where a list sits under a Map cast.
		Stack<Object> stack = new Stack<Object>();
		// 28 equals the number of top-level keys put below; it is only an initial capacity, so
		// more keys still fit and the map simply resizes.
		Map<String, Object> top = new LinkedHashMap<String, Object>(28);
		// top is kept in a local as well as pushed, so the method can return it at the end without
		// reading the stack.
		stack.push(top);
		//android
		((Map<String, Object>)stack.peek()).put("android", new LinkedHashMap<String, Object> (1));
		// Re-reads the child just stored instead of keeping a local, so the stack, not a variable,
		// decides where the helper writes.
		stack.push(((Map<String, Object>)stack.peek()).get("android"));
		// addVersionMinSdk receives the peeked child, so it changes the android map in place;
		// passing top instead would put versionMinSdk at the top level.
		addVersionMinSdk((Map<String, Object>) stack.peek());
		// Pops the android map, so the top map is again under peek for the scalar puts that
		// follow.
		stack.pop();
		//<android

		((Map<String, Object>)stack.peek()).put("appid", "YOUR_APP_ID");
		((Map<String, Object>)stack.peek()).put("build_time", 1541660081616L);
		((Map<String, Object>)stack.peek()).put("dns_enable", "false");
		((Map<String, Object>)stack.peek()).put("env", "8");
		((Map<String, Object>)stack.peek()).put("env_client", "release");
		((Map<String, Object>)stack.peek()).put("history_url", "https://app-history-server.vendor.example/");
		((Map<String, Object>)stack.peek()).put("inst_id", "");
		((Map<String, Object>)stack.peek()).put("label", "MAD社区");
		//language_default
		((Map<String, Object>)stack.peek()).put("language_default", new LinkedHashMap<String, Object> (3));
		stack.push(((Map<String, Object>)stack.peek()).get("language_default"));
		// The child was created with capacity 3, matching the three keys this helper writes.
		addLanguageDefaults((Map<String, Object>) stack.peek());
		stack.pop();
		//<language_default

		//language_enable
		((Map<String, Object>)stack.peek()).put("language_enable", new ArrayList<Object> (2));
		// language_enable ends up as the list [en, zh-CN], in that order.
		stack.push(((Map<String, Object>)stack.peek()).get("language_enable"));
		((ArrayList<Object>) stack.peek()).add("en");
		((ArrayList<Object>) stack.peek()).add("zh-CN");
		stack.pop();
		//<language_enable

		//language_group
		((Map<String, Object>)stack.peek()).put("language_group", new ArrayList<Object> (1));
		// language_group is a list of lists; its inner list is fetched with get(0) because it is
		// the first and only element added.
		stack.push(((Map<String, Object>)stack.peek()).get("language_group"));
		((ArrayList<Object>) stack.peek()).add(new ArrayList<Object> (1));
		// Pushes the inner list so zh-CN lands inside it rather than in language_group itself.
		stack.push(((ArrayList<Object>) stack.peek()).get(0));
		((ArrayList<Object>) stack.peek()).add("zh-CN");
		stack.pop();

		// Second pop of this block: one for the inner list, one for language_group, leaving the
		// top map at peek.
		stack.pop();
		//<language_group

		//language_list
		((Map<String, Object>)stack.peek()).put("language_list", new ArrayList<Object> (18));
		// language_list gets 18 entries, and each is a map of alias, display and name. In every
		// get(i), i must equal the number of entries already added. Inserting or removing an entry
		// means renumbering every later get, or the wrong map is filled or get throws
		// IndexOutOfBoundsException.
		stack.push(((Map<String, Object>)stack.peek()).get("language_list"));
		((ArrayList<Object>) stack.peek()).add(new LinkedHashMap<String, Object> (3));
		// Each entry map is pushed right after it is appended; alias is put first, then display
		// and name, so each entry iterates in that order.
		stack.push(((ArrayList<Object>) stack.peek()).get(0));
		//alias
		((Map<String, Object>)stack.peek()).put("alias", new LinkedHashMap<String, Object> (2));
		// alias gives the entry's code per platform under the android and ios keys; for en both
		// codes are the same, as they are for most entries.
		stack.push(((Map<String, Object>)stack.peek()).get("alias"));
		((Map<String, Object>)stack.peek()).put("android", "en");
		((Map<String, Object>)stack.peek()).put("ios", "en");
		stack.pop();
		//<alias

		((Map<String, Object>)stack.peek()).put("display", "English");
		((Map<String, Object>)stack.peek()).put("name", "en");
		// Pops entry 0 so the list is back at peek and the next add appends entry 1.
		stack.pop();
		((ArrayList<Object>) stack.peek()).add(new LinkedHashMap<String, Object> (3));
		stack.push(((ArrayList<Object>) stack.peek()).get(1));
		//alias
		((Map<String, Object>)stack.peek()).put("alias", new LinkedHashMap<String, Object> (2));
		// Here the codes differ: name zh-CN is zh-CN for android but zh-Hans for ios, so a reader
		// has to pick the key for its platform.
		stack.push(((Map<String, Object>)stack.peek()).get("alias"));
		((Map<String, Object>)stack.peek()).put("android", "zh-CN");
		((Map<String, Object>)stack.peek()).put("ios", "zh-Hans");
		stack.pop();
		//<alias

		((Map<String, Object>)stack.peek()).put("display", "简体（大陆）");
		((Map<String, Object>)stack.peek()).put("name", "zh-CN");
		stack.pop();
		((ArrayList<Object>) stack.peek()).add(new LinkedHashMap<String, Object> (3));
		stack.push(((ArrayList<Object>) stack.peek()).get(2));
		//alias
		((Map<String, Object>)stack.peek()).put("alias", new LinkedHashMap<String, Object> (2));
		stack.push(((Map<String, Object>)stack.peek()).get("alias"));
		((Map<String, Object>)stack.peek()).put("android", "zh-HK");
		((Map<String, Object>)stack.peek()).put("ios", "zh-Hant-HK");
		stack.pop();
		//<alias

		((Map<String, Object>)stack.peek()).put("display", "繁体（香港）");
		((Map<String, Object>)stack.peek()).put("name", "zh-HK");
		stack.pop();
		((ArrayList<Object>) stack.peek()).add(new LinkedHashMap<String, Object> (3));
		stack.push(((ArrayList<Object>) stack.peek()).get(3));
		//alias
		((Map<String, Object>)stack.peek()).put("alias", new LinkedHashMap<String, Object> (2));
		stack.push(((Map<String, Object>)stack.peek()).get("alias"));
		((Map<String, Object>)stack.peek()).put("android", "zh-TW");
		((Map<String, Object>)stack.peek()).put("ios", "zh-Hant");
		stack.pop();
		//<alias

		((Map<String, Object>)stack.peek()).put("display", "繁体（台湾）");
		((Map<String, Object>)stack.peek()).put("name", "zh-TW");
		stack.pop();
		((ArrayList<Object>) stack.peek()).add(new LinkedHashMap<String, Object> (3));
		stack.push(((ArrayList<Object>) stack.peek()).get(4));
		//alias
		((Map<String, Object>)stack.peek()).put("alias", new LinkedHashMap<String, Object> (2));
		// Entry 4 shows that name and the android code can differ too: name is id, android is in,
		// ios is id.
		stack.push(((Map<String, Object>)stack.peek()).get("alias"));
		((Map<String, Object>)stack.peek()).put("android", "in");
		((Map<String, Object>)stack.peek()).put("ios", "id");
		stack.pop();
		//<alias

		((Map<String, Object>)stack.peek()).put("display", "Indonesia");
		((Map<String, Object>)stack.peek()).put("name", "id");
		stack.pop();
		((ArrayList<Object>) stack.peek()).add(new LinkedHashMap<String, Object> (3));
		stack.push(((ArrayList<Object>) stack.peek()).get(5));
		//alias
		((Map<String, Object>)stack.peek()).put("alias", new LinkedHashMap<String, Object> (2));
		stack.push(((Map<String, Object>)stack.peek()).get("alias"));
		((Map<String, Object>)stack.peek()).put("android", "th");
		((Map<String, Object>)stack.peek()).put("ios", "th");
		stack.pop();
		//<alias

		((Map<String, Object>)stack.peek()).put("display", "ไทย");
		((Map<String, Object>)stack.peek()).put("name", "th");
		stack.pop();
		((ArrayList<Object>) stack.peek()).add(new LinkedHashMap<String, Object> (3));
		stack.push(((ArrayList<Object>) stack.peek()).get(6));
		//alias
		((Map<String, Object>)stack.peek()).put("alias", new LinkedHashMap<String, Object> (2));
		stack.push(((Map<String, Object>)stack.peek()).get("alias"));
		((Map<String, Object>)stack.peek()).put("android", "ar");
		((Map<String, Object>)stack.peek()).put("ios", "ar");
		stack.pop();
		//<alias

		((Map<String, Object>)stack.peek()).put("display", "عربي");
		((Map<String, Object>)stack.peek()).put("name", "ar");
		stack.pop();
		((ArrayList<Object>) stack.peek()).add(new LinkedHashMap<String, Object> (3));
		stack.push(((ArrayList<Object>) stack.peek()).get(7));
		//alias
		((Map<String, Object>)stack.peek()).put("alias", new LinkedHashMap<String, Object> (2));
		stack.push(((Map<String, Object>)stack.peek()).get("alias"));
		((Map<String, Object>)stack.peek()).put("android", "ms");
		((Map<String, Object>)stack.peek()).put("ios", "ms");
		stack.pop();
		//<alias

		((Map<String, Object>)stack.peek()).put("display", "Malay");
		((Map<String, Object>)stack.peek()).put("name", "ms");
		stack.pop();
		((ArrayList<Object>) stack.peek()).add(new LinkedHashMap<String, Object> (3));
		stack.push(((ArrayList<Object>) stack.peek()).get(8));
		//alias
		((Map<String, Object>)stack.peek()).put("alias", new LinkedHashMap<String, Object> (2));
		stack.push(((Map<String, Object>)stack.peek()).get("alias"));
		((Map<String, Object>)stack.peek()).put("android", "ru");
		((Map<String, Object>)stack.peek()).put("ios", "ru");
		stack.pop();
		//<alias

		((Map<String, Object>)stack.peek()).put("display", "русский");
		((Map<String, Object>)stack.peek()).put("name", "ru");
		stack.pop();
		((ArrayList<Object>) stack.peek()).add(new LinkedHashMap<String, Object> (3));
		stack.push(((ArrayList<Object>) stack.peek()).get(9));
		//alias
		((Map<String, Object>)stack.peek()).put("alias", new LinkedHashMap<String, Object> (2));
		stack.push(((Map<String, Object>)stack.peek()).get("alias"));
		((Map<String, Object>)stack.peek()).put("android", "tr");
		((Map<String, Object>)stack.peek()).put("ios", "tr");
		stack.pop();
		//<alias

		((Map<String, Object>)stack.peek()).put("display", "Türkçe");
		((Map<String, Object>)stack.peek()).put("name", "tr");
		stack.pop();
		((ArrayList<Object>) stack.peek()).add(new LinkedHashMap<String, Object> (3));
		stack.push(((ArrayList<Object>) stack.peek()).get(10));
		//alias
		((Map<String, Object>)stack.peek()).put("alias", new LinkedHashMap<String, Object> (2));
		stack.push(((Map<String, Object>)stack.peek()).get("alias"));
		((Map<String, Object>)stack.peek()).put("android", "de");
		((Map<String, Object>)stack.peek()).put("ios", "de");
		stack.pop();
		//<alias

		((Map<String, Object>)stack.peek()).put("display", "German");
		((Map<String, Object>)stack.peek()).put("name", "de");
		stack.pop();
		((ArrayList<Object>) stack.peek()).add(new LinkedHashMap<String, Object> (3));
		stack.push(((ArrayList<Object>) stack.peek()).get(11));
		//alias
		((Map<String, Object>)stack.peek()).put("alias", new LinkedHashMap<String, Object> (2));
		stack.push(((Map<String, Object>)stack.peek()).get("alias"));
		((Map<String, Object>)stack.peek()).put("android", "fr");
		((Map<String, Object>)stack.peek()).put("ios", "fr");
		stack.pop();
		//<alias

		((Map<String, Object>)stack.peek()).put("display", "French");
		((Map<String, Object>)stack.peek()).put("name", "fr");
		stack.pop();
		((ArrayList<Object>) stack.peek()).add(new LinkedHashMap<String, Object> (3));
		stack.push(((ArrayList<Object>) stack.peek()).get(12));
		//alias
		((Map<String, Object>)stack.peek()).put("alias", new LinkedHashMap<String, Object> (2));
		stack.push(((Map<String, Object>)stack.peek()).get("alias"));
		((Map<String, Object>)stack.peek()).put("android", "es");
		((Map<String, Object>)stack.peek()).put("ios", "es");
		stack.pop();
		//<alias

		((Map<String, Object>)stack.peek()).put("display", "Spanish");
		((Map<String, Object>)stack.peek()).put("name", "es");
		stack.pop();
		((ArrayList<Object>) stack.peek()).add(new LinkedHashMap<String, Object> (3));
		stack.push(((ArrayList<Object>) stack.peek()).get(13));
		//alias
		((Map<String, Object>)stack.peek()).put("alias", new LinkedHashMap<String, Object> (2));
		stack.push(((Map<String, Object>)stack.peek()).get("alias"));
		((Map<String, Object>)stack.peek()).put("android", "ja");
		((Map<String, Object>)stack.peek()).put("ios", "ja");
		stack.pop();
		//<alias

		((Map<String, Object>)stack.peek()).put("display", "日本語");
		((Map<String, Object>)stack.peek()).put("name", "ja");
		stack.pop();
		((ArrayList<Object>) stack.peek()).add(new LinkedHashMap<String, Object> (3));
		stack.push(((ArrayList<Object>) stack.peek()).get(14));
		//alias
		((Map<String, Object>)stack.peek()).put("alias", new LinkedHashMap<String, Object> (2));
		stack.push(((Map<String, Object>)stack.peek()).get("alias"));
		((Map<String, Object>)stack.peek()).put("android", "pt_PT");
		((Map<String, Object>)stack.peek()).put("ios", "pt_PT");
		stack.pop();
		//<alias

		((Map<String, Object>)stack.peek()).put("display", "Português");
		((Map<String, Object>)stack.peek()).put("name", "pt_PT");
		stack.pop();
		((ArrayList<Object>) stack.peek()).add(new LinkedHashMap<String, Object> (3));
		// Entries 14 and 15 share the same display text, so only name (pt_PT versus pt) tells them
		// apart.
		stack.push(((ArrayList<Object>) stack.peek()).get(15));
		//alias
		((Map<String, Object>)stack.peek()).put("alias", new LinkedHashMap<String, Object> (2));
		stack.push(((Map<String, Object>)stack.peek()).get("alias"));
		((Map<String, Object>)stack.peek()).put("android", "pt");
		((Map<String, Object>)stack.peek()).put("ios", "pt");
		stack.pop();
		//<alias

		((Map<String, Object>)stack.peek()).put("display", "Português");
		((Map<String, Object>)stack.peek()).put("name", "pt");
		stack.pop();
		((ArrayList<Object>) stack.peek()).add(new LinkedHashMap<String, Object> (3));
		stack.push(((ArrayList<Object>) stack.peek()).get(16));
		//alias
		((Map<String, Object>)stack.peek()).put("alias", new LinkedHashMap<String, Object> (2));
		stack.push(((Map<String, Object>)stack.peek()).get("alias"));
		((Map<String, Object>)stack.peek()).put("android", "en-US");
		((Map<String, Object>)stack.peek()).put("ios", "en-US");
		stack.pop();
		//<alias

		((Map<String, Object>)stack.peek()).put("display", "English-US");
		((Map<String, Object>)stack.peek()).put("name", "en-US");
		stack.pop();
		((ArrayList<Object>) stack.peek()).add(new LinkedHashMap<String, Object> (3));
		stack.push(((ArrayList<Object>) stack.peek()).get(17));
		//alias
		((Map<String, Object>)stack.peek()).put("alias", new LinkedHashMap<String, Object> (2));
		stack.push(((Map<String, Object>)stack.peek()).get("alias"));
		((Map<String, Object>)stack.peek()).put("android", "bo");
		((Map<String, Object>)stack.peek()).put("ios", "bo");
		stack.pop();
		//<alias

		((Map<String, Object>)stack.peek()).put("display", "བོད་ཡིག");
		((Map<String, Object>)stack.peek()).put("name", "bo");
		// Pops entry 17, the last one; the stack now holds language_list above the top map.
		stack.pop();
		// Pops language_list so the closing scalar puts go to the top map.
		stack.pop();
		//<language_list

		((Map<String, Object>)stack.peek()).put("launcher", "cmp://com.nd.pbl.startup-alert-component/startup");
		((Map<String, Object>)stack.peek()).put("lite_app_host", "https://lite-app-server.vendor.example/v1");
		((Map<String, Object>)stack.peek()).put("main_page", "cmp://com.nd.smartcan.appfactory.main_component/main?pageid=tab");
		((Map<String, Object>)stack.peek()).put("node_id", "");
		((Map<String, Object>)stack.peek()).put("org_name", "");
		((Map<String, Object>)stack.peek()).put("org_type", "");
		((Map<String, Object>)stack.peek()).put("pkgid", "YOUR_APP_ID");
		((Map<String, Object>)stack.peek()).put("rn_debug_mode", "false");
		((Map<String, Object>)stack.peek()).put("scope", "app");
		((Map<String, Object>)stack.peek()).put("sdp-migrated", "");
		((Map<String, Object>)stack.peek()).put("stage", "debug");
		((Map<String, Object>)stack.peek()).put("sub_app_manage", "https://sub-app-manage.vendor.example/");
		((Map<String, Object>)stack.peek()).put("update_host", "https://portal-android-grey.vendor.example/");
		((Map<String, Object>)stack.peek()).put("v_org_name", "");
		((Map<String, Object>)stack.peek()).put("version_code_start", "");
		// At this point the stack holds only top, so every push above was matched by a pop.
		return top;
	}

	/**
	 * Writes versionMinSdk as the String "16" into the map it is given; the one-element stack only
	 * repeats createMap's peek pattern. A null map fails with NullPointerException at put.
	 */
	private void addVersionMinSdk(Map<String, Object> value){
		Stack<Object> stack = new Stack<Object>();
		stack.push(value);
		((Map<String, Object>)stack.peek()).put("versionMinSdk", "16");
	}

	/**
	 * Fills the language_default map: default is en, and both chs and zh point to zh-CN. As with
	 * any Map.put, a key already present in the map is overwritten.
	 */
	private void addLanguageDefaults(Map<String, Object> value){
		Stack<Object> stack = new Stack<Object>();
		stack.push(value);
		((Map<String, Object>)stack.peek()).put("chs", "zh-CN");
		((Map<String, Object>)stack.peek()).put("default", "en");
		((Map<String, Object>)stack.peek()).put("zh", "zh-CN");
	}

}
