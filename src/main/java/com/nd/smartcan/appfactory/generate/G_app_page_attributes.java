/*
 * Builds a fixed, two-level map of page access flags. Each of 21 top-level keys names a component
 * and maps to a map whose keys are page names and whose values are one-entry maps holding
 * "_allow_guest" as the string "true" or "false". createMap creates each empty component map,
 * links it into the root, then passes it to a private fill method that adds that component's pages
 * in place. A local Stack in every method tracks which map is being filled, and LinkedHashMap
 * keeps keys in the order they are put, so iteration follows the call order here.
 */
package com.nd.smartcan.appfactory.generate;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.businessInterface.IJsonMapCreator;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Stack;

/**
 * Each call to createMap returns a new map tree and no state is kept between calls, so callers may
 * change the result without affecting later calls.
 */
public class G_app_page_attributes implements IJsonMapCreator {
	
	public G_app_page_attributes(){
		// Boolean.FALSE unboxes to false, so the print never runs; the branch only places a
		// class-literal reference to Hack in the constructor.
		if(Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	/**
	 * For each component it pushes a new child map, puts it under the component key while it is
	 * still empty, fills it through the matching helper, then pops back to the root. Because the
	 * root holds a reference to the child, entries added after the put still appear in the result.
	 */
	@Override
	public Map<String, Object> createMap() {
		final Stack<Object> stack = new Stack<Object>();
		// The capacity 21 equals the number of component keys put below; it is only a sizing hint,
		// and the map still grows if more keys are added.
		final Map<String, Object> map = new LinkedHashMap<String, Object>(21);
		stack.push(map);
		// map1 through map22 all name the same root map: every pop restores the root to the top of
		// the stack before the next peek.
		final Map<String, Object> map1 = (Map<String, Object>) stack.peek();
		stack.push(new LinkedHashMap<String, Object>(6));
		// Putting a key already present would replace its map while keeping its first position in
		// iteration order, so component keys must stay distinct for all 21 entries to survive.
		map1.put("com.nd.sdp.uc_component", stack.peek());
		// The cast holds because the top of the stack is the LinkedHashMap pushed two lines above.
		fillUcComponent((Map<String, Object>) stack.peek());
		// Without this pop the next peek would return the component map, and the following
		// component would be nested inside it instead of the root.
		stack.pop();
		final Map<String, Object> map2 = (Map<String, Object>) stack.peek();
		stack.push(new LinkedHashMap<String, Object>(5));
		map2.put("com.nd.sdp.component.ele-note", stack.peek());
		// ele-note mixes flags across its pages: only its test page allows guests.
		fillEleNote((Map<String, Object>) stack.peek());
		stack.pop();
		final Map<String, Object> map3 = (Map<String, Object>) stack.peek();
		stack.push(new LinkedHashMap<String, Object>(2));
		// The number passed to each child constructor equals the page count its helper adds, e.g.
		// 2 here for taskdetail and tasklist.
		map3.put("com.nd.sdp.component.ele-compulsory-learning-business", stack.peek());
		fillCompulsoryLearning((Map<String, Object>) stack.peek());
		stack.pop();
		final Map<String, Object> map4 = (Map<String, Object>) stack.peek();
		stack.push(new LinkedHashMap<String, Object>(2));
		map4.put("com.nd.sdp.component.elearning-businesscourse", stack.peek());
		fillBusinessCourse((Map<String, Object>) stack.peek());
		stack.pop();
		final Map<String, Object> map5 = (Map<String, Object>) stack.peek();
		stack.push(new LinkedHashMap<String, Object>(1));
		map5.put("com.nd.social.appbox", stack.peek());
		fillAppBox((Map<String, Object>) stack.peek());
		stack.pop();
		final Map<String, Object> map6 = (Map<String, Object>) stack.peek();
		stack.push(new LinkedHashMap<String, Object>(5));
		// main_component is one of two components with five pages; the other is ele-note, while
		// uc_component has six.
		map6.put("com.nd.smartcan.appfactory.main_component", stack.peek());
		fillMainComponent((Map<String, Object>) stack.peek());
		stack.pop();
		final Map<String, Object> map7 = (Map<String, Object>) stack.peek();
		stack.push(new LinkedHashMap<String, Object>(1));
		map7.put("com.nd.pbl.pblcomponent", stack.peek());
		fillPblComponent((Map<String, Object>) stack.peek());
		stack.pop();
		final Map<String, Object> map8 = (Map<String, Object>) stack.peek();
		stack.push(new LinkedHashMap<String, Object>(1));
		map8.put("com.nd.pbl.startup-alert-component", stack.peek());
		fillStartupAlert((Map<String, Object>) stack.peek());
		stack.pop();
		final Map<String, Object> map9 = (Map<String, Object>) stack.peek();
		stack.push(new LinkedHashMap<String, Object>(1));
		map9.put("com.nd.sdp.component.userinfo-view-single-app", stack.peek());
		fillUserinfoView((Map<String, Object>) stack.peek());
		stack.pop();
		final Map<String, Object> map10 = (Map<String, Object>) stack.peek();
		stack.push(new LinkedHashMap<String, Object>(2));
		map10.put("com.nd.social.activity", stack.peek());
		fillActivity((Map<String, Object>) stack.peek());
		stack.pop();
		final Map<String, Object> map11 = (Map<String, Object>) stack.peek();
		stack.push(new LinkedHashMap<String, Object>(1));
		map11.put("com.nd.sdp.component.ele-qa", stack.peek());
		fillEleQa((Map<String, Object>) stack.peek());
		stack.pop();
		final Map<String, Object> map12 = (Map<String, Object>) stack.peek();
		stack.push(new LinkedHashMap<String, Object>(2));
		map12.put("com.nd.sdp.component.elearning-course", stack.peek());
		fillElearningCourse((Map<String, Object>) stack.peek());
		stack.pop();
		final Map<String, Object> map13 = (Map<String, Object>) stack.peek();
		stack.push(new LinkedHashMap<String, Object>(2));
		map13.put("com.nd.social.weibo", stack.peek());
		fillWeibo((Map<String, Object>) stack.peek());
		stack.pop();
		final Map<String, Object> map14 = (Map<String, Object>) stack.peek();
		stack.push(new LinkedHashMap<String, Object>(1));
		map14.put("com.nd.sdp.component.e101-accesscfg", stack.peek());
		fillAccessCfg((Map<String, Object>) stack.peek());
		stack.pop();
		final Map<String, Object> map15 = (Map<String, Object>) stack.peek();
		stack.push(new LinkedHashMap<String, Object>(2));
		map15.put("com.nd.elearning.train", stack.peek());
		fillTrain((Map<String, Object>) stack.peek());
		stack.pop();
		final Map<String, Object> map16 = (Map<String, Object>) stack.peek();
		stack.push(new LinkedHashMap<String, Object>(2));
		map16.put("com.nd.social.greenhandguide", stack.peek());
		fillGreenhandGuide((Map<String, Object>) stack.peek());
		stack.pop();
		final Map<String, Object> map17 = (Map<String, Object>) stack.peek();
		stack.push(new LinkedHashMap<String, Object>(3));
		map17.put("com.nd.sdp.component.rnnews", stack.peek());
		fillRnNews((Map<String, Object>) stack.peek());
		stack.pop();
		final Map<String, Object> map18 = (Map<String, Object>) stack.peek();
		stack.push(new LinkedHashMap<String, Object>(4));
		// socialshop and appsetting are the two components with four pages each.
		map18.put("com.nd.social.socialshop", stack.peek());
		fillSocialShop((Map<String, Object>) stack.peek());
		stack.pop();
		final Map<String, Object> map19 = (Map<String, Object>) stack.peek();
		stack.push(new LinkedHashMap<String, Object>(1));
		map19.put("com.nd.sdp.component.ele-resources-activity", stack.peek());
		fillEleResourcesActivity((Map<String, Object>) stack.peek());
		stack.pop();
		final Map<String, Object> map20 = (Map<String, Object>) stack.peek();
		stack.push(new LinkedHashMap<String, Object>(4));
		// The value stored for each page is itself a map, not a bare flag, so a reader reaches a
		// flag through three lookups: component, page, then "_allow_guest".
		map20.put("com.nd.social.appsetting", stack.peek());
		fillAppSetting((Map<String, Object>) stack.peek());
		stack.pop();
		final Map<String, Object> map21 = (Map<String, Object>) stack.peek();
		stack.push(new LinkedHashMap<String, Object>(2));
		map21.put("com.nd.hy.elearning", stack.peek());
		fillHyElearning((Map<String, Object>) stack.peek());
		stack.pop();
		final Map<String, Object> map22 = (Map<String, Object>) stack.peek();
		// The returned map is the same object created at the start, now holding 21 component
		// entries; for example, looking up "com.nd.social.weibo" yields a map with keys
		// weiboSquareList and weiboDetailPage, in that order.
		return map22;
	}

	/**
	 * Adds six account-related pages, all flagged "true"; each page gets its own one-entry map, so
	 * changing one page's flag later does not affect the others.
	 */
	private void fillUcComponent(Map<String, Object> map) {
		final Stack<Object> stack = new Stack<Object>();
		stack.push(map);
		final Map<String, Object> map1 = (Map<String, Object>) stack.peek();
		// The flag map is put under the page name before its single entry is written; the later
		// write is still visible through the parent because both refer to the same object.
		stack.push(new LinkedHashMap<String, Object>(1));
		map1.put("third_login_success", stack.peek());
		((Map<String, Object>) stack.peek()).put("_allow_guest", "true");
		stack.pop();
		final Map<String, Object> map2 = (Map<String, Object>) stack.peek();
		stack.push(new LinkedHashMap<String, Object>(1));
		map2.put("register", stack.peek());
		((Map<String, Object>) stack.peek()).put("_allow_guest", "true");
		stack.pop();
		final Map<String, Object> map3 = (Map<String, Object>) stack.peek();
		stack.push(new LinkedHashMap<String, Object>(1));
		map3.put("logout", stack.peek());
		((Map<String, Object>) stack.peek()).put("_allow_guest", "true");
		stack.pop();
		final Map<String, Object> map4 = (Map<String, Object>) stack.peek();
		stack.push(new LinkedHashMap<String, Object>(1));
		map4.put("bind_mobile", stack.peek());
		((Map<String, Object>) stack.peek()).put("_allow_guest", "true");
		stack.pop();
		final Map<String, Object> map5 = (Map<String, Object>) stack.peek();
		stack.push(new LinkedHashMap<String, Object>(1));
		map5.put("login", stack.peek());
		((Map<String, Object>) stack.peek()).put("_allow_guest", "true");
		stack.pop();
		final Map<String, Object> map6 = (Map<String, Object>) stack.peek();
		stack.push(new LinkedHashMap<String, Object>(1));
		map6.put("setup_password", stack.peek());
		((Map<String, Object>) stack.peek()).put("_allow_guest", "true");
		stack.pop();
		final Map<String, Object> map7 = (Map<String, Object>) stack.peek();
	}

	/**
	 * Fills five note pages: my_note, edit_note, my_note_book and add_note are set to "false" and
	 * only test is "true", making this the only component here whose pages differ in their flag.
	 */
	private void fillEleNote(Map<String, Object> map) {
		final Stack<Object> stack = new Stack<Object>();
		stack.push(map);
		final Map<String, Object> map1 = (Map<String, Object>) stack.peek();
		stack.push(new LinkedHashMap<String, Object>(1));
		map1.put("my_note", stack.peek());
		((Map<String, Object>) stack.peek()).put("_allow_guest", "false");
		stack.pop();
		final Map<String, Object> map2 = (Map<String, Object>) stack.peek();
		stack.push(new LinkedHashMap<String, Object>(1));
		// Each page's flag map is a new LinkedHashMap; sharing one instance across pages would
		// make a change to one page's flag show up on every page using it.
		map2.put("edit_note", stack.peek());
		((Map<String, Object>) stack.peek()).put("_allow_guest", "false");
		stack.pop();
		final Map<String, Object> map3 = (Map<String, Object>) stack.peek();
		stack.push(new LinkedHashMap<String, Object>(1));
		map3.put("test", stack.peek());
		((Map<String, Object>) stack.peek()).put("_allow_guest", "true");
		stack.pop();
		final Map<String, Object> map4 = (Map<String, Object>) stack.peek();
		stack.push(new LinkedHashMap<String, Object>(1));
		map4.put("my_note_book", stack.peek());
		((Map<String, Object>) stack.peek()).put("_allow_guest", "false");
		stack.pop();
		final Map<String, Object> map5 = (Map<String, Object>) stack.peek();
		stack.push(new LinkedHashMap<String, Object>(1));
		map5.put("add_note", stack.peek());
		((Map<String, Object>) stack.peek()).put("_allow_guest", "false");
		stack.pop();
		final Map<String, Object> map6 = (Map<String, Object>) stack.peek();
	}

	/**
	 * Fills taskdetail and tasklist, both with "false"; this component and ele-resources-activity
	 * are the only ones whose every page is flagged "false".
	 */
	private void fillCompulsoryLearning(Map<String, Object> map) {
		final Stack<Object> stack = new Stack<Object>();
		stack.push(map);
		final Map<String, Object> map1 = (Map<String, Object>) stack.peek();
		stack.push(new LinkedHashMap<String, Object>(1));
		map1.put("taskdetail", stack.peek());
		((Map<String, Object>) stack.peek()).put("_allow_guest", "false");
		stack.pop();
		final Map<String, Object> map2 = (Map<String, Object>) stack.peek();
		stack.push(new LinkedHashMap<String, Object>(1));
		map2.put("tasklist", stack.peek());
		((Map<String, Object>) stack.peek()).put("_allow_guest", "false");
		stack.pop();
		final Map<String, Object> map3 = (Map<String, Object>) stack.peek();
	}

	/**
	 * Both pages, course and test, are flagged "true". The page name test also appears under
	 * ele-note, e101-accesscfg, ele-resources-activity and hy.elearning; each sits in its own
	 * component map, so the names never collide.
	 */
	private void fillBusinessCourse(Map<String, Object> map) {
		final Stack<Object> stack = new Stack<Object>();
		stack.push(map);
		final Map<String, Object> map1 = (Map<String, Object>) stack.peek();
		stack.push(new LinkedHashMap<String, Object>(1));
		map1.put("course", stack.peek());
		((Map<String, Object>) stack.peek()).put("_allow_guest", "true");
		stack.pop();
		final Map<String, Object> map2 = (Map<String, Object>) stack.peek();
		stack.push(new LinkedHashMap<String, Object>(1));
		map2.put("test", stack.peek());
		((Map<String, Object>) stack.peek()).put("_allow_guest", "true");
		stack.pop();
		final Map<String, Object> map3 = (Map<String, Object>) stack.peek();
	}

	/**
	 * Adds a single page, appboxList, flagged "true"; its component map was sized 1 in createMap
	 * to match.
	 */
	private void fillAppBox(Map<String, Object> map) {
		final Stack<Object> stack = new Stack<Object>();
		stack.push(map);
		final Map<String, Object> map1 = (Map<String, Object>) stack.peek();
		stack.push(new LinkedHashMap<String, Object>(1));
		map1.put("appboxList", stack.peek());
		((Map<String, Object>) stack.peek()).put("_allow_guest", "true");
		stack.pop();
		final Map<String, Object> map2 = (Map<String, Object>) stack.peek();
	}

	/**
	 * Adds five pages with "true", in the order benchmark, webview, develop, main_virtual, main;
	 * that insertion order is the order a reader iterating this component sees.
	 */
	private void fillMainComponent(Map<String, Object> map) {
		final Stack<Object> stack = new Stack<Object>();
		stack.push(map);
		final Map<String, Object> map1 = (Map<String, Object>) stack.peek();
		stack.push(new LinkedHashMap<String, Object>(1));
		map1.put("benchmark", stack.peek());
		((Map<String, Object>) stack.peek()).put("_allow_guest", "true");
		stack.pop();
		// Each mapN after a pop refers to the same component map passed in, so the next page lands
		// beside the previous one rather than inside it.
		final Map<String, Object> map2 = (Map<String, Object>) stack.peek();
		stack.push(new LinkedHashMap<String, Object>(1));
		map2.put("webview", stack.peek());
		((Map<String, Object>) stack.peek()).put("_allow_guest", "true");
		stack.pop();
		final Map<String, Object> map3 = (Map<String, Object>) stack.peek();
		stack.push(new LinkedHashMap<String, Object>(1));
		map3.put("develop", stack.peek());
		((Map<String, Object>) stack.peek()).put("_allow_guest", "true");
		stack.pop();
		final Map<String, Object> map4 = (Map<String, Object>) stack.peek();
		stack.push(new LinkedHashMap<String, Object>(1));
		map4.put("main_virtual", stack.peek());
		((Map<String, Object>) stack.peek()).put("_allow_guest", "true");
		stack.pop();
		final Map<String, Object> map5 = (Map<String, Object>) stack.peek();
		stack.push(new LinkedHashMap<String, Object>(1));
		map5.put("main", stack.peek());
		((Map<String, Object>) stack.peek()).put("_allow_guest", "true");
		stack.pop();
		final Map<String, Object> map6 = (Map<String, Object>) stack.peek();
	}

	/**
	 * Follows the single-page pattern: push a flag map, put it under the page name me, write
	 * "true", pop back to the component map.
	 */
	private void fillPblComponent(Map<String, Object> map) {
		final Stack<Object> stack = new Stack<Object>();
		stack.push(map);
		final Map<String, Object> map1 = (Map<String, Object>) stack.peek();
		stack.push(new LinkedHashMap<String, Object>(1));
		map1.put("me", stack.peek());
		((Map<String, Object>) stack.peek()).put("_allow_guest", "true");
		stack.pop();
		final Map<String, Object> map2 = (Map<String, Object>) stack.peek();
	}

	/**
	 * Adds the single startup page with its flag set to "true".
	 */
	private void fillStartupAlert(Map<String, Object> map) {
		final Stack<Object> stack = new Stack<Object>();
		stack.push(map);
		final Map<String, Object> map1 = (Map<String, Object>) stack.peek();
		stack.push(new LinkedHashMap<String, Object>(1));
		map1.put("startup", stack.peek());
		((Map<String, Object>) stack.peek()).put("_allow_guest", "true");
		stack.pop();
		final Map<String, Object> map2 = (Map<String, Object>) stack.peek();
	}

	/**
	 * Adds userview with "true" as the only page of the userinfo-view component.
	 */
	private void fillUserinfoView(Map<String, Object> map) {
		final Stack<Object> stack = new Stack<Object>();
		stack.push(map);
		final Map<String, Object> map1 = (Map<String, Object>) stack.peek();
		stack.push(new LinkedHashMap<String, Object>(1));
		map1.put("userview", stack.peek());
		((Map<String, Object>) stack.peek()).put("_allow_guest", "true");
		stack.pop();
		final Map<String, Object> map2 = (Map<String, Object>) stack.peek();
	}

	/**
	 * Adds actDetail then actList, both "true"; the detail page is inserted first, so it precedes
	 * the list page when iterated.
	 */
	private void fillActivity(Map<String, Object> map) {
		final Stack<Object> stack = new Stack<Object>();
		stack.push(map);
		final Map<String, Object> map1 = (Map<String, Object>) stack.peek();
		stack.push(new LinkedHashMap<String, Object>(1));
		map1.put("actDetail", stack.peek());
		((Map<String, Object>) stack.peek()).put("_allow_guest", "true");
		stack.pop();
		final Map<String, Object> map2 = (Map<String, Object>) stack.peek();
		stack.push(new LinkedHashMap<String, Object>(1));
		map2.put("actList", stack.peek());
		((Map<String, Object>) stack.peek()).put("_allow_guest", "true");
		stack.pop();
		final Map<String, Object> map3 = (Map<String, Object>) stack.peek();
	}

	/**
	 * qacenter is the only page and is flagged "true".
	 */
	private void fillEleQa(Map<String, Object> map) {
		final Stack<Object> stack = new Stack<Object>();
		stack.push(map);
		final Map<String, Object> map1 = (Map<String, Object>) stack.peek();
		stack.push(new LinkedHashMap<String, Object>(1));
		map1.put("qacenter", stack.peek());
		((Map<String, Object>) stack.peek()).put("_allow_guest", "true");
		stack.pop();
		final Map<String, Object> map2 = (Map<String, Object>) stack.peek();
	}

	/**
	 * Adds ecourse and alldownloadlist, both "true", matching the capacity of 2 given for this
	 * component in createMap.
	 */
	private void fillElearningCourse(Map<String, Object> map) {
		final Stack<Object> stack = new Stack<Object>();
		stack.push(map);
		final Map<String, Object> map1 = (Map<String, Object>) stack.peek();
		stack.push(new LinkedHashMap<String, Object>(1));
		map1.put("ecourse", stack.peek());
		((Map<String, Object>) stack.peek()).put("_allow_guest", "true");
		stack.pop();
		final Map<String, Object> map2 = (Map<String, Object>) stack.peek();
		stack.push(new LinkedHashMap<String, Object>(1));
		map2.put("alldownloadlist", stack.peek());
		((Map<String, Object>) stack.peek()).put("_allow_guest", "true");
		stack.pop();
		final Map<String, Object> map3 = (Map<String, Object>) stack.peek();
	}

	/**
	 * Adds the square list and detail pages, both "true".
	 */
	private void fillWeibo(Map<String, Object> map) {
		final Stack<Object> stack = new Stack<Object>();
		stack.push(map);
		final Map<String, Object> map1 = (Map<String, Object>) stack.peek();
		stack.push(new LinkedHashMap<String, Object>(1));
		map1.put("weiboSquareList", stack.peek());
		((Map<String, Object>) stack.peek()).put("_allow_guest", "true");
		stack.pop();
		final Map<String, Object> map2 = (Map<String, Object>) stack.peek();
		stack.push(new LinkedHashMap<String, Object>(1));
		map2.put("weiboDetailPage", stack.peek());
		((Map<String, Object>) stack.peek()).put("_allow_guest", "true");
		stack.pop();
		final Map<String, Object> map3 = (Map<String, Object>) stack.peek();
	}

	/**
	 * Adds just the test page, flagged "true".
	 */
	private void fillAccessCfg(Map<String, Object> map) {
		final Stack<Object> stack = new Stack<Object>();
		stack.push(map);
		final Map<String, Object> map1 = (Map<String, Object>) stack.peek();
		stack.push(new LinkedHashMap<String, Object>(1));
		map1.put("test", stack.peek());
		((Map<String, Object>) stack.peek()).put("_allow_guest", "true");
		stack.pop();
		final Map<String, Object> map2 = (Map<String, Object>) stack.peek();
	}

	/**
	 * Adds trainlist and etraincert with "true", in that order.
	 */
	private void fillTrain(Map<String, Object> map) {
		final Stack<Object> stack = new Stack<Object>();
		stack.push(map);
		final Map<String, Object> map1 = (Map<String, Object>) stack.peek();
		stack.push(new LinkedHashMap<String, Object>(1));
		map1.put("trainlist", stack.peek());
		((Map<String, Object>) stack.peek()).put("_allow_guest", "true");
		stack.pop();
		final Map<String, Object> map2 = (Map<String, Object>) stack.peek();
		stack.push(new LinkedHashMap<String, Object>(1));
		map2.put("etraincert", stack.peek());
		((Map<String, Object>) stack.peek()).put("_allow_guest", "true");
		stack.pop();
		final Map<String, Object> map3 = (Map<String, Object>) stack.peek();
	}

	/**
	 * Adds webviewGuide followed by greenhandguide, both flagged "true".
	 */
	private void fillGreenhandGuide(Map<String, Object> map) {
		final Stack<Object> stack = new Stack<Object>();
		stack.push(map);
		final Map<String, Object> map1 = (Map<String, Object>) stack.peek();
		stack.push(new LinkedHashMap<String, Object>(1));
		map1.put("webviewGuide", stack.peek());
		((Map<String, Object>) stack.peek()).put("_allow_guest", "true");
		stack.pop();
		final Map<String, Object> map2 = (Map<String, Object>) stack.peek();
		stack.push(new LinkedHashMap<String, Object>(1));
		map2.put("greenhandguide", stack.peek());
		((Map<String, Object>) stack.peek()).put("_allow_guest", "true");
		stack.pop();
		final Map<String, Object> map3 = (Map<String, Object>) stack.peek();
	}

	/**
	 * Adds the three news pages, home page, topic and detail, all "true"; this is the one
	 * component sized 3 in createMap.
	 */
	private void fillRnNews(Map<String, Object> map) {
		final Stack<Object> stack = new Stack<Object>();
		stack.push(map);
		final Map<String, Object> map1 = (Map<String, Object>) stack.peek();
		stack.push(new LinkedHashMap<String, Object>(1));
		map1.put("newsHomePage", stack.peek());
		((Map<String, Object>) stack.peek()).put("_allow_guest", "true");
		stack.pop();
		final Map<String, Object> map2 = (Map<String, Object>) stack.peek();
		stack.push(new LinkedHashMap<String, Object>(1));
		map2.put("newsTopic", stack.peek());
		((Map<String, Object>) stack.peek()).put("_allow_guest", "true");
		stack.pop();
		final Map<String, Object> map3 = (Map<String, Object>) stack.peek();
		stack.push(new LinkedHashMap<String, Object>(1));
		map3.put("newsDetail", stack.peek());
		((Map<String, Object>) stack.peek()).put("_allow_guest", "true");
		stack.pop();
		final Map<String, Object> map4 = (Map<String, Object>) stack.peek();
	}

	/**
	 * Adds four shop pages, alternating plain and buddha-prefixed list and detail entries, all
	 * "true"; lookups must use the exact key strings, since goodsDetail and buddhaGoodsDetail are
	 * distinct entries.
	 */
	private void fillSocialShop(Map<String, Object> map) {
		final Stack<Object> stack = new Stack<Object>();
		stack.push(map);
		final Map<String, Object> map1 = (Map<String, Object>) stack.peek();
		stack.push(new LinkedHashMap<String, Object>(1));
		map1.put("goodsList", stack.peek());
		((Map<String, Object>) stack.peek()).put("_allow_guest", "true");
		stack.pop();
		final Map<String, Object> map2 = (Map<String, Object>) stack.peek();
		stack.push(new LinkedHashMap<String, Object>(1));
		map2.put("buddhaGoodsDetail", stack.peek());
		((Map<String, Object>) stack.peek()).put("_allow_guest", "true");
		stack.pop();
		final Map<String, Object> map3 = (Map<String, Object>) stack.peek();
		stack.push(new LinkedHashMap<String, Object>(1));
		map3.put("goodsDetail", stack.peek());
		((Map<String, Object>) stack.peek()).put("_allow_guest", "true");
		stack.pop();
		final Map<String, Object> map4 = (Map<String, Object>) stack.peek();
		stack.push(new LinkedHashMap<String, Object>(1));
		map4.put("buddhaGoodsList", stack.peek());
		((Map<String, Object>) stack.peek()).put("_allow_guest", "true");
		stack.pop();
		final Map<String, Object> map5 = (Map<String, Object>) stack.peek();
	}

	/**
	 * The only page, test, is flagged "false", so no page of this component allows guests.
	 */
	private void fillEleResourcesActivity(Map<String, Object> map) {
		final Stack<Object> stack = new Stack<Object>();
		stack.push(map);
		final Map<String, Object> map1 = (Map<String, Object>) stack.peek();
		stack.push(new LinkedHashMap<String, Object>(1));
		map1.put("test", stack.peek());
		((Map<String, Object>) stack.peek()).put("_allow_guest", "false");
		stack.pop();
		final Map<String, Object> map2 = (Map<String, Object>) stack.peek();
	}

	/**
	 * Adds four settings pages, appsetting, aboutUs, historyVersion and changeLanguage, each
	 * "true".
	 */
	private void fillAppSetting(Map<String, Object> map) {
		final Stack<Object> stack = new Stack<Object>();
		stack.push(map);
		final Map<String, Object> map1 = (Map<String, Object>) stack.peek();
		stack.push(new LinkedHashMap<String, Object>(1));
		map1.put("appsetting", stack.peek());
		((Map<String, Object>) stack.peek()).put("_allow_guest", "true");
		stack.pop();
		final Map<String, Object> map2 = (Map<String, Object>) stack.peek();
		stack.push(new LinkedHashMap<String, Object>(1));
		map2.put("aboutUs", stack.peek());
		((Map<String, Object>) stack.peek()).put("_allow_guest", "true");
		stack.pop();
		final Map<String, Object> map3 = (Map<String, Object>) stack.peek();
		stack.push(new LinkedHashMap<String, Object>(1));
		map3.put("historyVersion", stack.peek());
		((Map<String, Object>) stack.peek()).put("_allow_guest", "true");
		stack.pop();
		final Map<String, Object> map4 = (Map<String, Object>) stack.peek();
		stack.push(new LinkedHashMap<String, Object>(1));
		map4.put("changeLanguage", stack.peek());
		((Map<String, Object>) stack.peek()).put("_allow_guest", "true");
		stack.pop();
		final Map<String, Object> map5 = (Map<String, Object>) stack.peek();
	}

	/**
	 * Adds test and forcestudy, both "true"; this is the last component put by createMap, so it
	 * comes last when the root map is iterated.
	 */
	private void fillHyElearning(Map<String, Object> map) {
		final Stack<Object> stack = new Stack<Object>();
		stack.push(map);
		final Map<String, Object> map1 = (Map<String, Object>) stack.peek();
		stack.push(new LinkedHashMap<String, Object>(1));
		// If test were put twice into this map, the second put would overwrite the first flag map
		// rather than add an entry.
		map1.put("test", stack.peek());
		((Map<String, Object>) stack.peek()).put("_allow_guest", "true");
		stack.pop();
		final Map<String, Object> map2 = (Map<String, Object>) stack.peek();
		stack.push(new LinkedHashMap<String, Object>(1));
		map2.put("forcestudy", stack.peek());
		((Map<String, Object>) stack.peek()).put("_allow_guest", "true");
		stack.pop();
		final Map<String, Object> map3 = (Map<String, Object>) stack.peek();
	}

}
