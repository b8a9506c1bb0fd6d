/*
 * Builds, on each call to createMap, a fresh nested tree of LinkedHashMap and ArrayList objects
 * that describes twenty-one app pages keyed by page id, returned through the IJsonMapCreator
 * contract. createMap puts one empty map per page into the root in a fixed order, then hands it to
 * the matching fillPageN method. Each fillPageN writes component, page_name, properties and
 * template into that map, and some pages also get plugin, tag or widget data. Every method keeps
 * its own local Stack whose top is the container being filled: a push opens a nested map or list,
 * and a pop returns to its parent, so pushes and pops must stay balanced. The class has no fields,
 * so calls share no state.
 */
package com.nd.smartcan.appfactory.generate;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.businessInterface.IJsonMapCreator;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Stack;

/**
 * Holds only a constructor and builder methods, and all data is rebuilt from literals on every
 * createMap call, so two calls return independent trees that can be changed separately.
 */
public class G_en_pages_pages implements IJsonMapCreator {

	public G_en_pages_pages() {
		// Boolean.FALSE unboxes to false, so the println never runs when the constructor is
		// called; the branch only keeps a reference to the Hack class in the source.
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * Returns the root page map. Its iteration order follows insertion order here, so consumers
	 * that walk it see the pages in the order of the blocks below.
	 */
	@Override
	public Map<String, Object> createMap() {

		// The stack starts holding only the root. Each block below pushes one page map and the
		// matching fillPage call is followed by one pop, so the root is back on top after every
		// page.
		Stack<Object> stack = new Stack<>();

		// The capacity of 21 matches the 21 pages added below. It is a sizing hint, not a limit:
		// adding a page only lets the map grow and rehash.
		Map<String, Object> root = new LinkedHashMap<String, Object>(21);
		stack.push(root);
		
		{
			// Pushes the new page map before inserting it, so the following stack.peek() both
			// stores this map under its key and passes the same object to fillPage0; the filler
			// mutates the instance already in the root.
			Map<String, Object> host = (Map) stack.peek();
			stack.push(new LinkedHashMap<String, Object>(4));
			host.put("1499229730851", stack.peek());
		}
		// fillPage0 gets the page map as its own root and never touches this method's stack, so
		// the pop on the next line is the only one that balances the push above.
		fillPage0((Map<String, Object>) stack.peek());
		stack.pop();
		{
			Map<String, Object> host = (Map) stack.peek();
			// The capacity is 6 for the plugin pages because fillPage1 writes six keys: component,
			// page_name, plugin_template, properties, tag_name and template. The plain pages write
			// only four.
			stack.push(new LinkedHashMap<String, Object>(6));
			host.put("1504680680241", stack.peek());
		}
		fillPage1((Map<String, Object>) stack.peek());
		stack.pop();
		{
			Map<String, Object> host = (Map) stack.peek();
			stack.push(new LinkedHashMap<String, Object>(6));
			host.put("1504680693788", stack.peek());
		}
		fillPage2((Map<String, Object>) stack.peek());
		stack.pop();
		{
			Map<String, Object> host = (Map) stack.peek();
			stack.push(new LinkedHashMap<String, Object>(6));
			host.put("1504680715996", stack.peek());
		}
		fillPage3((Map<String, Object>) stack.peek());
		stack.pop();
		{
			Map<String, Object> host = (Map) stack.peek();
			stack.push(new LinkedHashMap<String, Object>(4));
			host.put("cmp://com.nd.hy.e-exam/exam_preparation", stack.peek());
		}
		fillPage4((Map<String, Object>) stack.peek());
		stack.pop();
		{
			Map<String, Object> host = (Map) stack.peek();
			stack.push(new LinkedHashMap<String, Object>(4));
			host.put("cmp://com.nd.sdp.uc_component/login", stack.peek());
		}
		fillPage5((Map<String, Object>) stack.peek());
		stack.pop();
		{
			Map<String, Object> host = (Map) stack.peek();
			stack.push(new LinkedHashMap<String, Object>(4));
			// This entry and the "tab" entry below both use the main_component component and
			// differ by page_name, main_virtual here and main in fillPage20.
			host.put("cmp://com.nd.smartcan.appfactory.main_component/main_virtual", stack.peek());
		}
		fillPage6((Map<String, Object>) stack.peek());
		stack.pop();
		{
			Map<String, Object> host = (Map) stack.peek();
			stack.push(new LinkedHashMap<String, Object>(4));
			host.put("cmp://com.nd.social.im/chat", stack.peek());
		}
		fillPage7((Map<String, Object>) stack.peek());
		stack.pop();
		{
			Map<String, Object> host = (Map) stack.peek();
			stack.push(new LinkedHashMap<String, Object>(4));
			// The chat_list page is also the target of the first tab item that fillPage20 builds,
			// so renaming this key breaks that link unless both strings change together.
			host.put("cmp://com.nd.social.im/chat_list", stack.peek());
		}
		fillPage8((Map<String, Object>) stack.peek());
		stack.pop();
		{
			Map<String, Object> host = (Map) stack.peek();
			stack.push(new LinkedHashMap<String, Object>(4));
			host.put("cmp://com.nd.social.im/contact", stack.peek());
		}
		fillPage9((Map<String, Object>) stack.peek());
		stack.pop();
		{
			Map<String, Object> host = (Map) stack.peek();
			stack.push(new LinkedHashMap<String, Object>(4));
			host.put("cmp://com.nd.social.im/friend_list", stack.peek());
		}
		fillPage10((Map<String, Object>) stack.peek());
		stack.pop();
		{
			Map<String, Object> host = (Map) stack.peek();
			stack.push(new LinkedHashMap<String, Object>(4));
			host.put("cmp://com.nd.social.im/group_detail", stack.peek());
		}
		fillPage11((Map<String, Object>) stack.peek());
		stack.pop();
		{
			Map<String, Object> host = (Map) stack.peek();
			stack.push(new LinkedHashMap<String, Object>(4));
			host.put("cmp://com.nd.social.im/new_msg_notify_setting", stack.peek());
		}
		fillPage12((Map<String, Object>) stack.peek());
		stack.pop();
		{
			Map<String, Object> host = (Map) stack.peek();
			stack.push(new LinkedHashMap<String, Object>(4));
			host.put("cmp://com.nd.social.im/org_tree", stack.peek());
		}
		fillPage13((Map<String, Object>) stack.peek());
		stack.pop();
		{
			Map<String, Object> host = (Map) stack.peek();
			stack.push(new LinkedHashMap<String, Object>(4));
			// Keys may contain "#!/" fragments. Several pages share one component and are told
			// apart only by the fragment, as the next three keys show.
			host.put("local://com.nd.sdp.component.h5-notice/index.html#!/feedBack", stack.peek());
		}
		fillPage14((Map<String, Object>) stack.peek());
		stack.pop();
		{
			Map<String, Object> host = (Map) stack.peek();
			stack.push(new LinkedHashMap<String, Object>(4));
			host.put("local://com.nd.sdp.component.h5-notice/index.html#!/postNotice", stack.peek());
		}
		fillPage15((Map<String, Object>) stack.peek());
		stack.pop();
		{
			Map<String, Object> host = (Map) stack.peek();
			stack.push(new LinkedHashMap<String, Object>(4));
			host.put("local://com.nd.sdp.component.h5-notice/index.html#!/receivedDetail", stack.peek());
		}
		fillPage16((Map<String, Object>) stack.peek());
		stack.pop();
		{
			Map<String, Object> host = (Map) stack.peek();
			stack.push(new LinkedHashMap<String, Object>(4));
			host.put("local://com.nd.sdp.component.h5-notice/index.html#!/sendedDetail", stack.peek());
		}
		fillPage17((Map<String, Object>) stack.peek());
		stack.pop();
		{
			Map<String, Object> host = (Map) stack.peek();
			stack.push(new LinkedHashMap<String, Object>(4));
			host.put("local://com.nd.sdp.h5.online.imo-dress/page1", stack.peek());
		}
		fillPage18((Map<String, Object>) stack.peek());
		stack.pop();
		{
			Map<String, Object> host = (Map) stack.peek();
			stack.push(new LinkedHashMap<String, Object>(4));
			host.put("local://com.nd.social.voting/index.html#/votingDetail", stack.peek());
		}
		fillPage19((Map<String, Object>) stack.peek());
		stack.pop();
		{
			Map<String, Object> host = (Map) stack.peek();
			stack.push(new LinkedHashMap<String, Object>(4));
			// The key is the short id "tab", while the login page's login_success_page and
			// fillPage20's template both end in pageid=tab.
			host.put("tab", stack.peek());
		}
		fillPage20((Map<String, Object>) stack.peek());
		stack.pop();

		// After twenty-one push/pop pairs only the root is left, so peek returns the same map
		// created at the top; an extra or missing pop in any block would return a page map or
		// throw EmptyStackException.
		return (Map<String, Object>) stack.peek();
	}

	/**
	 * Fills an H5 widget page: a two-entry component map, a page_name built from the page id, a
	 * properties map holding page_display and an ordered widget-list of ten entries, and the
	 * template path.
	 */
	@SuppressWarnings("unchecked")
	private void fillPage0(Map<String, Object> root) {

		// A new local stack is seeded with the page map passed in, so the nested containers below
		// are tracked separately from the caller's stack.
		Stack<Object> stack = new Stack<>();
		stack.push(root);

		{
			Map<String, Object> host = (Map) stack.peek();
			// The component map is pushed so the next block fills it, then popped straight away;
			// the capacity of 2 matches its name and namespace entries.
			stack.push(new LinkedHashMap<String, Object>(2));
			host.put("component", stack.peek());
		}
		{
			Map<String, Object> host = (Map) stack.peek();
			host.put("name", "widget");
			host.put("namespace", "com.nd.apf.h5");
		}
		// Popping returns the top to the page map, so page_name lands on the page and not inside
		// component.
		stack.pop();
		{
			Map<String, Object> host = (Map) stack.peek();
			host.put("page_name", "1499229730851/index.html");
		}
		{
			Map<String, Object> host = (Map) stack.peek();
			stack.push(new LinkedHashMap<String, Object>(2));
			// The properties map stays on the stack until the very end, because both page_display
			// and the widget-list are written into it.
			host.put("properties", stack.peek());
		}
		{
			Map<String, Object> host = (Map) stack.peek();
			host.put("page_display", "群空间首页1");
		}
		{
			Map<String, Object> host = (Map) stack.peek();
			// The list is pushed on top of properties. Its capacity of 10 matches the ten widgets
			// added, and ArrayList keeps them in the order added.
			stack.push(new ArrayList<Object>(10));
			host.put("widget-list", stack.peek());
		}
		{
			// Each widget follows the same pattern: append a one-entry map to the list, push it so
			// the next block can write into it, then pop it so the list is on top again for the
			// next widget.
			List<Object> host = (List) stack.peek();
			{
				Map<String, Object> it = new LinkedHashMap<String, Object>(1);
				host.add(it);
				stack.push(it);
			}
			{
				Map<String, Object> host2 = (Map) stack.peek();
				host2.put("widget-name", "h5://com.nd.social.im-h5/carousel-2?id=af42e16e-09e3-4662-9608-c40d7ffb5b22");
			}
			stack.pop();
		}
		{
			List<Object> host = (List) stack.peek();
			{
				Map<String, Object> it = new LinkedHashMap<String, Object>(1);
				host.add(it);
				stack.push(it);
			}
			{
				Map<String, Object> host2 = (Map) stack.peek();
				host2.put("widget-name", "h5://com.nd.social.im-h5/notice-2?id=fad59340-1397-4822-b3aa-556d1b02fa87");
			}
			stack.pop();
		}
		{
			List<Object> host = (List) stack.peek();
			{
				Map<String, Object> it = new LinkedHashMap<String, Object>(1);
				host.add(it);
				stack.push(it);
			}
			{
				Map<String, Object> host2 = (Map) stack.peek();
				host2.put("widget-name", "h5://com.nd.social.im-h5/group-summary-2?id=4ac943d6-a9d8-41b5-bb0b-58744c3ac5bc");
			}
			stack.pop();
		}
		{
			List<Object> host = (List) stack.peek();
			{
				Map<String, Object> it = new LinkedHashMap<String, Object>(1);
				host.add(it);
				stack.push(it);
			}
			{
				Map<String, Object> host2 = (Map) stack.peek();
				host2.put("widget-name", "h5://com.nd.social.im-h5/activity-2?id=35fbe26a-ed59-408e-8268-305f139fc437");
			}
			stack.pop();
		}
		{
			List<Object> host = (List) stack.peek();
			{
				Map<String, Object> it = new LinkedHashMap<String, Object>(1);
				host.add(it);
				stack.push(it);
			}
			{
				Map<String, Object> host2 = (Map) stack.peek();
				// Separator widgets appear several times with different ids; each one is a
				// separate map, so the list holds distinct entries, not repeats of one object.
				host2.put("widget-name", "h5://com.nd.social.im-h5/separator?id=67a38eb1-826c-427a-914d-b0bcaaab217a");
			}
			stack.pop();
		}
		{
			List<Object> host = (List) stack.peek();
			{
				Map<String, Object> it = new LinkedHashMap<String, Object>(1);
				host.add(it);
				stack.push(it);
			}
			{
				Map<String, Object> host2 = (Map) stack.peek();
				host2.put("widget-name", "h5://com.nd.social.im-h5/honor-photo?id=3d0f2897-4afe-417a-8442-79387226074b");
			}
			stack.pop();
		}
		{
			List<Object> host = (List) stack.peek();
			{
				Map<String, Object> it = new LinkedHashMap<String, Object>(1);
				host.add(it);
				stack.push(it);
			}
			{
				Map<String, Object> host2 = (Map) stack.peek();
				host2.put("widget-name", "h5://com.nd.social.im-h5/separator?id=4a665edf-eba7-47ed-9b95-cf4692dc13c0");
			}
			stack.pop();
		}
		{
			List<Object> host = (List) stack.peek();
			{
				Map<String, Object> it = new LinkedHashMap<String, Object>(1);
				host.add(it);
				stack.push(it);
			}
			{
				Map<String, Object> host2 = (Map) stack.peek();
				host2.put("widget-name", "h5://com.nd.sdp.component.h5-social-biz/microblog-choice?id=7e3ea995-ace3-4d75-b64f-9c3b1763dab4");
			}
			stack.pop();
		}
		{
			List<Object> host = (List) stack.peek();
			{
				Map<String, Object> it = new LinkedHashMap<String, Object>(1);
				host.add(it);
				stack.push(it);
			}
			{
				Map<String, Object> host2 = (Map) stack.peek();
				host2.put("widget-name", "h5://com.nd.social.im-h5/separator?id=f2bb6120-1837-4d5a-b41c-4f5e4c32d018");
			}
			stack.pop();
		}
		{
			List<Object> host = (List) stack.peek();
			{
				Map<String, Object> it = new LinkedHashMap<String, Object>(1);
				host.add(it);
				stack.push(it);
			}
			{
				Map<String, Object> host2 = (Map) stack.peek();
				host2.put("widget-name", "h5://com.nd.social.im-h5/feed?id=1332b4d1-20a7-4e97-bf73-6023dd18713a");
			}
			stack.pop();
		}
		// Two pops are needed here: the first removes the widget-list and the second removes
		// properties. Only then is the page map on top for template.
		stack.pop();
		stack.pop();
		{
			Map<String, Object> host = (Map) stack.peek();
			// This template string is also stored by fillPage11 as im_group_space_url, so the two
			// must change together.
			host.put("template", "local://com.nd.apf.h5.widget/1499229730851/index.html");
		}
	}

	@SuppressWarnings("unchecked")
	private void fillPage1(Map<String, Object> root) {

		Stack<Object> stack = new Stack<>();
		stack.push(root);

		{
			Map<String, Object> host = (Map) stack.peek();
			// The capacity is 3 because this component adds biz_name to the usual name and
			// namespace.
			stack.push(new LinkedHashMap<String, Object>(3));
			host.put("component", stack.peek());
		}
		{
			Map<String, Object> host = (Map) stack.peek();
			host.put("biz_name", "widget");
			host.put("name", "motiondiaryplugin");
			host.put("namespace", "com.nd.sdp.plugin");
		}
		stack.pop();
		{
			Map<String, Object> host = (Map) stack.peek();
			host.put("page_name", "1504680680241/index.html");
			// plugin_template is written next to page_name while the page map is still on top,
			// before properties is pushed.
			host.put("plugin_template", "plugin://com.nd.sdp.plugin.motiondiaryplugin/diary_word_edit");
		}
		{
			Map<String, Object> host = (Map) stack.peek();
			stack.push(new LinkedHashMap<String, Object>(2));
			host.put("properties", stack.peek());
		}
		{
			Map<String, Object> host = (Map) stack.peek();
			host.put("page_display", "默认页");
		}
		{
			Map<String, Object> host = (Map) stack.peek();
			// Capacity 1 because this page holds a single widget. The list is pushed on top of
			// properties, as in fillPage0.
			stack.push(new ArrayList<Object>(1));
			host.put("widget-list", stack.peek());
		}
		{
			List<Object> host = (List) stack.peek();
			{
				Map<String, Object> it = new LinkedHashMap<String, Object>(1);
				host.add(it);
				stack.push(it);
			}
			{
				Map<String, Object> host2 = (Map) stack.peek();
				host2.put("name", "react://com.nd.sdp.widget.motiondiarywidget/diary-word-edit?id=f2ab0f5d-2b04-4fda-a861-e5365da7d795&tag_name=tag_80cce7af-ff7a-4e0c-a192-fc59526ef535&is_widget=true");
			}
			stack.pop();
		}
		// As in fillPage0, one pop removes the widget-list and the next removes properties, so the
		// page map is on top for tag_name and template.
		stack.pop();
		stack.pop();
		{
			Map<String, Object> host = (Map) stack.peek();
			// The page-level tag_name is a different string from the tag_name inside the widget
			// query above; they are stored separately and nothing here links them.
			host.put("tag_name", "tag_6b56237c-6f9e-4ad4-ac41-08daf7c34f72");
			host.put("template", "react://com.nd.sdp.plugin.motiondiaryplugin/1504680680241/motiondiaryplugin-diary_word_edit");
		}
	}

	/**
	 * Same structure as fillPage1; only page_name, plugin_template, the widget URL and the
	 * template differ, with diary_word_view in place of diary_word_edit.
	 */
	@SuppressWarnings("unchecked")
	private void fillPage2(Map<String, Object> root) {

		Stack<Object> stack = new Stack<>();
		stack.push(root);

		{
			Map<String, Object> host = (Map) stack.peek();
			stack.push(new LinkedHashMap<String, Object>(3));
			host.put("component", stack.peek());
		}
		{
			Map<String, Object> host = (Map) stack.peek();
			host.put("biz_name", "widget");
			host.put("name", "motiondiaryplugin");
			host.put("namespace", "com.nd.sdp.plugin");
		}
		stack.pop();
		{
			Map<String, Object> host = (Map) stack.peek();
			// page_name is the page id followed by "/index.html", as in fillPage0 and fillPage1.
			host.put("page_name", "1504680693788/index.html");
			host.put("plugin_template", "plugin://com.nd.sdp.plugin.motiondiaryplugin/diary_word_view");
		}
		{
			Map<String, Object> host = (Map) stack.peek();
			stack.push(new LinkedHashMap<String, Object>(2));
			host.put("properties", stack.peek());
		}
		{
			Map<String, Object> host = (Map) stack.peek();
			host.put("page_display", "默认页");
		}
		{
			Map<String, Object> host = (Map) stack.peek();
			stack.push(new ArrayList<Object>(1));
			host.put("widget-list", stack.peek());
		}
		{
			List<Object> host = (List) stack.peek();
			{
				Map<String, Object> it = new LinkedHashMap<String, Object>(1);
				host.add(it);
				stack.push(it);
			}
			{
				Map<String, Object> host2 = (Map) stack.peek();
				// The widget query reuses the same tag_name value as fillPage1's widget, while its
				// id differs.
				host2.put("name", "react://com.nd.sdp.widget.motiondiarywidget/diary-word-view?id=d930617e-e238-45e1-9ee3-bd936cd01e39&tag_name=tag_80cce7af-ff7a-4e0c-a192-fc59526ef535&is_widget=true");
			}
			stack.pop();
		}
		stack.pop();
		stack.pop();
		{
			Map<String, Object> host = (Map) stack.peek();
			host.put("tag_name", "tag_6b56237c-6f9e-4ad4-ac41-08daf7c34f72");
			host.put("template", "react://com.nd.sdp.plugin.motiondiaryplugin/1504680693788/motiondiaryplugin-diary_word_view");
		}
	}

	/**
	 * Same structure as fillPage1 and fillPage2, using the diary_detail plugin template and the
	 * diary-widget widget.
	 */
	@SuppressWarnings("unchecked")
	private void fillPage3(Map<String, Object> root) {

		Stack<Object> stack = new Stack<>();
		stack.push(root);

		{
			Map<String, Object> host = (Map) stack.peek();
			stack.push(new LinkedHashMap<String, Object>(3));
			host.put("component", stack.peek());
		}
		{
			Map<String, Object> host = (Map) stack.peek();
			host.put("biz_name", "widget");
			host.put("name", "motiondiaryplugin");
			host.put("namespace", "com.nd.sdp.plugin");
		}
		stack.pop();
		{
			Map<String, Object> host = (Map) stack.peek();
			host.put("page_name", "1504680715996/index.html");
			host.put("plugin_template", "plugin://com.nd.sdp.plugin.motiondiaryplugin/diary_detail");
		}
		{
			Map<String, Object> host = (Map) stack.peek();
			stack.push(new LinkedHashMap<String, Object>(2));
			host.put("properties", stack.peek());
		}
		{
			Map<String, Object> host = (Map) stack.peek();
			host.put("page_display", "默认页");
		}
		{
			Map<String, Object> host = (Map) stack.peek();
			stack.push(new ArrayList<Object>(1));
			host.put("widget-list", stack.peek());
		}
		{
			List<Object> host = (List) stack.peek();
			{
				Map<String, Object> it = new LinkedHashMap<String, Object>(1);
				host.add(it);
				stack.push(it);
			}
			{
				Map<String, Object> host2 = (Map) stack.peek();
				host2.put("name", "react://com.nd.sdp.widget.motiondiarywidget/diary-widget?id=2a256b90-d056-4384-a7bf-59540da39dae&tag_name=tag_80cce7af-ff7a-4e0c-a192-fc59526ef535&is_widget=true");
			}
			stack.pop();
		}
		stack.pop();
		stack.pop();
		{
			Map<String, Object> host = (Map) stack.peek();
			host.put("tag_name", "tag_6b56237c-6f9e-4ad4-ac41-08daf7c34f72");
			// The template path puts the page id between the plugin path and the plugin template
			// name, so it matches the root key used in createMap.
			host.put("template", "react://com.nd.sdp.plugin.motiondiaryplugin/1504680715996/motiondiaryplugin-diary_detail");
		}
	}

	/**
	 * Fills a component page whose properties hold two plain values; because properties has no
	 * nested list, one pop is enough before template.
	 */
	@SuppressWarnings("unchecked")
	private void fillPage4(Map<String, Object> root) {

		Stack<Object> stack = new Stack<>();
		stack.push(root);

		{
			Map<String, Object> host = (Map) stack.peek();
			stack.push(new LinkedHashMap<String, Object>(2));
			host.put("component", stack.peek());
		}
		{
			Map<String, Object> host = (Map) stack.peek();
			host.put("name", "e-exam");
			host.put("namespace", "com.nd.hy");
		}
		stack.pop();
		{
			Map<String, Object> host = (Map) stack.peek();
			host.put("page_name", "exam_preparation");
		}
		{
			Map<String, Object> host = (Map) stack.peek();
			stack.push(new LinkedHashMap<String, Object>(2));
			host.put("properties", stack.peek());
		}
		{
			Map<String, Object> host = (Map) stack.peek();
			// Numeric settings are stored as strings ("2", "10"), not numbers, so a reader that
			// expects Integer must parse them.
			host.put("interval_subjects", "2");
			host.put("interval_time", "10");
		}
		// The only pop after properties, which returns the page map for template.
		stack.pop();
		{
			Map<String, Object> host = (Map) stack.peek();
			host.put("template", "cmp://com.nd.hy.e-exam/exam_preparation");
		}
	}

	/**
	 * Fills the login page, whose properties map carries 41 string settings; every value here,
	 * flags and counts included, is a String.
	 */
	@SuppressWarnings("unchecked")
	private void fillPage5(Map<String, Object> root) {

		Stack<Object> stack = new Stack<>();
		stack.push(root);

		{
			Map<String, Object> host = (Map) stack.peek();
			stack.push(new LinkedHashMap<String, Object>(2));
			host.put("component", stack.peek());
		}
		{
			Map<String, Object> host = (Map) stack.peek();
			host.put("name", "uc_component");
			host.put("namespace", "com.nd.sdp");
		}
		stack.pop();
		{
			Map<String, Object> host = (Map) stack.peek();
			host.put("page_name", "login");
		}
		{
			Map<String, Object> host = (Map) stack.peek();
			// The capacity of 41 equals the number of puts in the next block, so the map holds
			// them all without resizing.
			stack.push(new LinkedHashMap<String, Object>(41));
			host.put("properties", stack.peek());
		}
		{
			Map<String, Object> host = (Map) stack.peek();
			host.put("account_hint", "Please enter your account.");
			// Many settings are present with an empty string as value instead of being left out,
			// so a lookup finds the key and gets "" rather than null.
			host.put("auto_login", "");
			host.put("bind_mobile_prompt", "false");
			host.put("bind_mobile_prompt_interval", "1");
			host.put("customer_service_phone", "");
			// The host list and the suffix list below are single comma-separated strings; they are
			// not split into a list here.
			host.put("email_host_list", "http://mail.qq.com/,http://mail.163.com/,http://mail.126.com/,http://mail.sina.com.cn/,http://mail.10086.cn/,http://mail.sohu.com/,http://mail.263.net/,http://vip.sina.com.cn/,http://vipmail.163.com/,http://mail.21cn.com/,http://mail.tom.com,http://mail.foxmail.com,http://mail.189.cn,http://mail.yeah.net/,https://www.outlook.com/,http://mail.yahoo.com,https://www.live.com/,https://mail.google.com,https://www.gmx.com,https://mail.aol.com,https://www.zoho.com/mail/,http://mail.lycos.com/,https://www.inbox.com/login.aspx?gdi=true,https://www.hushmail.com/");
			host.put("email_suffix_list", "@qq.com,@163.com,@126.com,@sina.com,@139.com,@sohu.com,@263.net,@vip.sina.com,@vip.163.com,@21cn.com,@tom.com,@foxmail.com,@189.cn,@yeah.net,@outlook.com,@yahoo.com,@hotmail.com,@gmail.com,@gmx.com,@aol.com,@zoho.com,@lycos.com,@inbox.com,@hushmail.com");
			// Points to the same page as fillPage20's template and the "tab" key in createMap, so
			// the three strings must stay in step.
			host.put("login_success_page", "cmp://com.nd.smartcan.appfactory.main_component/main?pageid=tab");
			host.put("login_uri", "");
			host.put("logo", "login_72efe7aa_logo.png");
			host.put("on_account_register_button_click", "");
			host.put("on_reset_password_button_click", "");
			host.put("open_change_user", "");
			host.put("open_forget_password", "false");
			host.put("open_guide_login", "false");
			host.put("open_need_complete_userinfo", "");
			host.put("open_register_account", "true");
			host.put("open_register_account_by_email", "false");
			host.put("open_sms_login", "");
			host.put("open_third_bind", "true");
			host.put("open_third_login", "true");
			host.put("open_third_login_text", "");
			host.put("password", "");
			// The password level is kept as the string "0", like the other numeric settings in
			// this map.
			host.put("password_level", "0");
			host.put("psw_hint", "Please enter your password.");
			host.put("register_success_page", "");
			host.put("show_modifiable_user_login_agreement", "false");
			host.put("show_modifiable_user_register_agreement", "false");
			host.put("show_password_switch", "false");
			host.put("show_user_agreement", "true");
			host.put("take_over_app_key_android", "");
			host.put("take_over_app_key_ios", "");
			host.put("take_over_app_secret_android", "");
			host.put("take_over_app_secret_ios", "");
			host.put("take_over_login_url_android", "");
			host.put("take_over_login_url_ios", "");
			host.put("third_login_bind_mobile", "true");
			host.put("third_login_bind_mobile_can_ignore", "true");
			host.put("uc_is_landscape", "");
			host.put("user_agreement_url", "http://pages.portal.example/?type=share&orgname=ORG_NAME_PLACEHOLDER&name=privacy&biz_type=MYPAGE&sdp-app-id=SDP_APP_ID_PLACEHOLDER");
			host.put("user_name", "");
		}
		// One pop leaves properties and returns to the page map for template.
		stack.pop();
		{
			Map<String, Object> host = (Map) stack.peek();
			host.put("template", "cmp://com.nd.sdp.uc_component/login");
		}
	}

	/**
	 * Fills the virtual main page, whose properties map holds only an empty image value.
	 */
	@SuppressWarnings("unchecked")
	private void fillPage6(Map<String, Object> root) {

		Stack<Object> stack = new Stack<>();
		stack.push(root);

		{
			Map<String, Object> host = (Map) stack.peek();
			stack.push(new LinkedHashMap<String, Object>(2));
			host.put("component", stack.peek());
		}
		{
			Map<String, Object> host = (Map) stack.peek();
			host.put("name", "main_component");
			host.put("namespace", "com.nd.smartcan.appfactory");
		}
		stack.pop();
		{
			Map<String, Object> host = (Map) stack.peek();
			host.put("page_name", "main_virtual");
		}
		{
			Map<String, Object> host = (Map) stack.peek();
			stack.push(new LinkedHashMap<String, Object>(1));
			host.put("properties", stack.peek());
		}
		{
			Map<String, Object> host = (Map) stack.peek();
			// image is an empty string, not null, so the key is present with no content.
			host.put("image", "");
		}
		stack.pop();
		{
			Map<String, Object> host = (Map) stack.peek();
			host.put("template", "cmp://com.nd.smartcan.appfactory.main_component/main_virtual");
		}
	}

	/**
	 * Fills the chat page, with four boolean-like string flags and one empty list in its
	 * properties map.
	 */
	@SuppressWarnings("unchecked")
	private void fillPage7(Map<String, Object> root) {

		Stack<Object> stack = new Stack<>();
		stack.push(root);

		{
			Map<String, Object> host = (Map) stack.peek();
			stack.push(new LinkedHashMap<String, Object>(2));
			host.put("component", stack.peek());
		}
		{
			Map<String, Object> host = (Map) stack.peek();
			host.put("name", "im");
			host.put("namespace", "com.nd.social");
		}
		stack.pop();
		{
			Map<String, Object> host = (Map) stack.peek();
			host.put("page_name", "chat");
		}
		{
			Map<String, Object> host = (Map) stack.peek();
			stack.push(new LinkedHashMap<String, Object>(5));
			host.put("properties", stack.peek());
		}
		{
			Map<String, Object> host = (Map) stack.peek();
			host.put("im_chat_input_spell_check_default", "false");
			host.put("im_flash_chat_enable", "true");
			host.put("im_receipt_chat_enable", "true");
			{
				// The empty list is put straight into properties without being pushed, since
				// nothing is added to it; the stack therefore needs no matching pop.
				List<Object> it = new ArrayList<Object>(0);
				host.put("im_reward_property", it);
			}
			// Because the list above never touched the stack, properties is still on top and this
			// flag lands beside the others.
			host.put("im_support_burn_message", "true");
		}
		stack.pop();
		{
			Map<String, Object> host = (Map) stack.peek();
			host.put("template", "cmp://com.nd.social.im/chat");
		}
	}

	/**
	 * Fills the chat list page. Its properties hold ten entries, one of them an ordered list of
	 * five navigation item maps.
	 */
	@SuppressWarnings("unchecked")
	private void fillPage8(Map<String, Object> root) {

		Stack<Object> stack = new Stack<>();
		stack.push(root);

		{
			Map<String, Object> host = (Map) stack.peek();
			stack.push(new LinkedHashMap<String, Object>(2));
			host.put("component", stack.peek());
		}
		{
			Map<String, Object> host = (Map) stack.peek();
			host.put("name", "im");
			host.put("namespace", "com.nd.social");
		}
		stack.pop();
		{
			Map<String, Object> host = (Map) stack.peek();
			host.put("page_name", "chat_list");
		}
		{
			Map<String, Object> host = (Map) stack.peek();
			stack.push(new LinkedHashMap<String, Object>(10));
			host.put("properties", stack.peek());
		}
		{
			Map<String, Object> host = (Map) stack.peek();
			host.put("im_aide_visable", "true");
			host.put("im_chatlist_top_btn_visible", "false");
			host.put("im_community_enabled", "true");
			host.put("im_contact_click", "");
			{
				// The list is kept in a local variable and put into properties at once, not
				// pushed, so properties stays beneath each item map that is pushed below.
				List<Object> host2 = (List) new ArrayList<Object>(5);
				host.put("im_nav_menu_sort", host2);
				{
					Map<String, Object> it = new LinkedHashMap<String, Object>(1);
					host2.add(it);
					// Each item map is pushed only so the next block can reach it with peek, and
					// is popped right after, leaving properties on top again.
					stack.push(it);
				}
				{
					Map<String, Object> host3 = (Map) stack.peek();
					// Items keep insertion order, friend, group, official, qrcode and feedback,
					// which is the order a consumer reading this list sees.
					host3.put("im_nav_menu_item", "friend");
				}
				stack.pop();
				{
					Map<String, Object> it = new LinkedHashMap<String, Object>(1);
					host2.add(it);
					stack.push(it);
				}
				{
					Map<String, Object> host3 = (Map) stack.peek();
					host3.put("im_nav_menu_item", "group");
				}
				stack.pop();
				{
					Map<String, Object> it = new LinkedHashMap<String, Object>(1);
					host2.add(it);
					stack.push(it);
				}
				{
					Map<String, Object> host3 = (Map) stack.peek();
					host3.put("im_nav_menu_item", "official");
				}
				stack.pop();
				{
					Map<String, Object> it = new LinkedHashMap<String, Object>(1);
					host2.add(it);
					stack.push(it);
				}
				{
					Map<String, Object> host3 = (Map) stack.peek();
					host3.put("im_nav_menu_item", "qrcode");
				}
				stack.pop();
				{
					Map<String, Object> it = new LinkedHashMap<String, Object>(1);
					host2.add(it);
					stack.push(it);
				}
				{
					Map<String, Object> host3 = (Map) stack.peek();
					host3.put("im_nav_menu_item", "feedback");
				}
				stack.pop();
			}
			// The "{appname}" token is stored as literal text; nothing in this class replaces it.
			host.put("im_psp_assistant", "欢迎您使用{appname}");
			host.put("im_recent_all_readed_visible", "true");
			host.put("im_recent_more_icon", "");
			host.put("im_recent_more_menu_visible", "true");
			host.put("im_show_contact_tab", "true");
		}
		// All five item pushes were popped, so this single pop removes properties and returns to
		// the page map.
		stack.pop();
		{
			Map<String, Object> host = (Map) stack.peek();
			host.put("template", "cmp://com.nd.social.im/chat_list");
		}
	}

	/**
	 * Fills the contact page, whose only property is an ordered list of three navigation item maps
	 * built the same way as in fillPage8.
	 */
	@SuppressWarnings("unchecked")
	private void fillPage9(Map<String, Object> root) {

		Stack<Object> stack = new Stack<>();
		stack.push(root);

		{
			Map<String, Object> host = (Map) stack.peek();
			stack.push(new LinkedHashMap<String, Object>(2));
			host.put("component", stack.peek());
		}
		{
			Map<String, Object> host = (Map) stack.peek();
			host.put("name", "im");
			host.put("namespace", "com.nd.social");
		}
		stack.pop();
		{
			Map<String, Object> host = (Map) stack.peek();
			host.put("page_name", "contact");
		}
		{
			Map<String, Object> host = (Map) stack.peek();
			stack.push(new LinkedHashMap<String, Object>(1));
			host.put("properties", stack.peek());
		}
		{
			Map<String, Object> host = (Map) stack.peek();
			{
				// Capacity 3 matches the friend, group and official items added below, in that
				// order.
				List<Object> host2 = (List) new ArrayList<Object>(3);
				host.put("im_address_nav_sort", host2);
				{
					Map<String, Object> it = new LinkedHashMap<String, Object>(1);
					host2.add(it);
					stack.push(it);
				}
				{
					Map<String, Object> host3 = (Map) stack.peek();
					host3.put("im_address_nav_item", "friend");
				}
				stack.pop();
				{
					Map<String, Object> it = new LinkedHashMap<String, Object>(1);
					host2.add(it);
					stack.push(it);
				}
				{
					Map<String, Object> host3 = (Map) stack.peek();
					host3.put("im_address_nav_item", "group");
				}
				stack.pop();
				{
					Map<String, Object> it = new LinkedHashMap<String, Object>(1);
					host2.add(it);
					stack.push(it);
				}
				{
					Map<String, Object> host3 = (Map) stack.peek();
					host3.put("im_address_nav_item", "official");
				}
				stack.pop();
			}
		}
		// Closes properties; the list was never pushed, so no second pop is needed here.
		stack.pop();
		{
			Map<String, Object> host = (Map) stack.peek();
			host.put("template", "cmp://com.nd.social.im/contact");
		}
	}

	/**
	 * Fills the friend list page with three flat string properties.
	 */
	@SuppressWarnings("unchecked")
	private void fillPage10(Map<String, Object> root) {

		Stack<Object> stack = new Stack<>();
		stack.push(root);

		{
			Map<String, Object> host = (Map) stack.peek();
			stack.push(new LinkedHashMap<String, Object>(2));
			host.put("component", stack.peek());
		}
		{
			Map<String, Object> host = (Map) stack.peek();
			host.put("name", "im");
			host.put("namespace", "com.nd.social");
		}
		stack.pop();
		{
			Map<String, Object> host = (Map) stack.peek();
			host.put("page_name", "friend_list");
		}
		{
			Map<String, Object> host = (Map) stack.peek();
			stack.push(new LinkedHashMap<String, Object>(3));
			host.put("properties", stack.peek());
		}
		{
			Map<String, Object> host = (Map) stack.peek();
			// An empty string is stored for the add-friend page, so the key exists with no target
			// set.
			host.put("im_add_friend_page", "");
			host.put("im_close_friend", "false");
			host.put("im_friend_display_follow", "false");
		}
		stack.pop();
		{
			Map<String, Object> host = (Map) stack.peek();
			host.put("template", "cmp://com.nd.social.im/friend_list");
		}
	}

	/**
	 * Fills the group detail page with eight flat string properties.
	 */
	@SuppressWarnings("unchecked")
	private void fillPage11(Map<String, Object> root) {

		Stack<Object> stack = new Stack<>();
		stack.push(root);

		{
			Map<String, Object> host = (Map) stack.peek();
			stack.push(new LinkedHashMap<String, Object>(2));
			host.put("component", stack.peek());
		}
		{
			Map<String, Object> host = (Map) stack.peek();
			host.put("name", "im");
			host.put("namespace", "com.nd.social");
		}
		stack.pop();
		{
			Map<String, Object> host = (Map) stack.peek();
			host.put("page_name", "group_detail");
		}
		{
			Map<String, Object> host = (Map) stack.peek();
			// The capacity of 8 equals the eight puts that follow.
			stack.push(new LinkedHashMap<String, Object>(8));
			host.put("properties", stack.peek());
		}
		{
			Map<String, Object> host = (Map) stack.peek();
			host.put("im_course_group_enabled", "false");
			host.put("im_entry_group_pay_enable", "false");
			// The "{groupname}" token is kept as literal text and is not filled in here.
			host.put("im_group_invitation_template", "亲爱的同学:群{groupname},诚挚邀请您的加入");
			host.put("im_group_join_type", "1");
			host.put("im_group_member_list_cell_click_enable", "true");
			// This value is the same string as fillPage0's template, which links the group space
			// setting to the widget page built there.
			host.put("im_group_space_url", "local://com.nd.apf.h5.widget/1499229730851/index.html");
			host.put("im_support_burn_message_group", "true");
			host.put("use_advanced_group_verification", "true");
		}
		stack.pop();
		{
			Map<String, Object> host = (Map) stack.peek();
			host.put("template", "cmp://com.nd.social.im/group_detail");
		}
	}

	/**
	 * Fills the new-message notification settings page with two "false" flags.
	 */
	@SuppressWarnings("unchecked")
	private void fillPage12(Map<String, Object> root) {

		Stack<Object> stack = new Stack<>();
		stack.push(root);

		{
			Map<String, Object> host = (Map) stack.peek();
			stack.push(new LinkedHashMap<String, Object>(2));
			host.put("component", stack.peek());
		}
		{
			Map<String, Object> host = (Map) stack.peek();
			host.put("name", "im");
			host.put("namespace", "com.nd.social");
		}
		stack.pop();
		{
			Map<String, Object> host = (Map) stack.peek();
			host.put("page_name", "new_msg_notify_setting");
		}
		{
			Map<String, Object> host = (Map) stack.peek();
			stack.push(new LinkedHashMap<String, Object>(2));
			host.put("properties", stack.peek());
		}
		{
			Map<String, Object> host = (Map) stack.peek();
			host.put("im_message_vibrate_remind", "false");
			host.put("im_message_voice_remind", "false");
		}
		stack.pop();
		{
			Map<String, Object> host = (Map) stack.peek();
			host.put("template", "cmp://com.nd.social.im/new_msg_notify_setting");
		}
	}

	/**
	 * Fills the organisation tree page with ten flag strings; only im_search_orgtree is "true".
	 */
	@SuppressWarnings("unchecked")
	private void fillPage13(Map<String, Object> root) {

		Stack<Object> stack = new Stack<>();
		stack.push(root);

		{
			Map<String, Object> host = (Map) stack.peek();
			stack.push(new LinkedHashMap<String, Object>(2));
			host.put("component", stack.peek());
		}
		{
			Map<String, Object> host = (Map) stack.peek();
			host.put("name", "im");
			host.put("namespace", "com.nd.social");
		}
		stack.pop();
		{
			Map<String, Object> host = (Map) stack.peek();
			host.put("page_name", "org_tree");
		}
		{
			Map<String, Object> host = (Map) stack.peek();
			// The capacity of 10 matches the ten flags below.
			stack.push(new LinkedHashMap<String, Object>(10));
			host.put("properties", stack.peek());
		}
		{
			Map<String, Object> host = (Map) stack.peek();
			host.put("im_org_code_visable", "false");
			host.put("im_org_increment_enable", "false");
			host.put("im_org_node_show_count_config", "false");
			host.put("im_org_user_cell_click_support_config", "false");
			host.put("im_org_user_name_need_real_name", "false");
			host.put("im_orgtree_visable", "false");
			host.put("im_orgtree_vorg_merge", "false");
			host.put("im_search_orgtree", "true");
			host.put("im_show_org_root_users", "false");
			host.put("im_support_vorg", "false");
		}
		stack.pop();
		{
			Map<String, Object> host = (Map) stack.peek();
			host.put("template", "cmp://com.nd.social.im/org_tree");
		}
	}

	/**
	 * Fills the first of four h5-notice pages. The four use the same component and differ only by
	 * the fragment in page_name and template.
	 */
	@SuppressWarnings("unchecked")
	private void fillPage14(Map<String, Object> root) {

		Stack<Object> stack = new Stack<>();
		stack.push(root);

		{
			Map<String, Object> host = (Map) stack.peek();
			stack.push(new LinkedHashMap<String, Object>(2));
			host.put("component", stack.peek());
		}
		{
			Map<String, Object> host = (Map) stack.peek();
			host.put("name", "h5-notice");
			host.put("namespace", "com.nd.sdp.component");
		}
		stack.pop();
		{
			Map<String, Object> host = (Map) stack.peek();
			host.put("page_name", "index.html#!/feedBack");
		}
		{
			Map<String, Object> host = (Map) stack.peek();
			stack.push(new LinkedHashMap<String, Object>(1));
			host.put("properties", stack.peek());
		}
		{
			Map<String, Object> host = (Map) stack.peek();
			// noticeid is present with an empty value.
			host.put("noticeid", "");
		}
		stack.pop();
		{
			Map<String, Object> host = (Map) stack.peek();
			host.put("template", "local://com.nd.sdp.component.h5-notice/index.html#!/feedBack");
		}
	}

	/**
	 * Same shape as fillPage14, for the postNotice fragment.
	 */
	@SuppressWarnings("unchecked")
	private void fillPage15(Map<String, Object> root) {

		Stack<Object> stack = new Stack<>();
		stack.push(root);

		{
			Map<String, Object> host = (Map) stack.peek();
			stack.push(new LinkedHashMap<String, Object>(2));
			host.put("component", stack.peek());
		}
		{
			Map<String, Object> host = (Map) stack.peek();
			host.put("name", "h5-notice");
			host.put("namespace", "com.nd.sdp.component");
		}
		stack.pop();
		{
			Map<String, Object> host = (Map) stack.peek();
			host.put("page_name", "index.html#!/postNotice");
		}
		{
			Map<String, Object> host = (Map) stack.peek();
			stack.push(new LinkedHashMap<String, Object>(1));
			host.put("properties", stack.peek());
		}
		{
			Map<String, Object> host = (Map) stack.peek();
			host.put("noticeid", "");
		}
		stack.pop();
		{
			Map<String, Object> host = (Map) stack.peek();
			host.put("template", "local://com.nd.sdp.component.h5-notice/index.html#!/postNotice");
		}
	}

	/**
	 * Same shape as fillPage14, for the receivedDetail fragment.
	 */
	@SuppressWarnings("unchecked")
	private void fillPage16(Map<String, Object> root) {

		Stack<Object> stack = new Stack<>();
		stack.push(root);

		{
			Map<String, Object> host = (Map) stack.peek();
			stack.push(new LinkedHashMap<String, Object>(2));
			host.put("component", stack.peek());
		}
		{
			Map<String, Object> host = (Map) stack.peek();
			host.put("name", "h5-notice");
			host.put("namespace", "com.nd.sdp.component");
		}
		stack.pop();
		{
			Map<String, Object> host = (Map) stack.peek();
			host.put("page_name", "index.html#!/receivedDetail");
		}
		{
			Map<String, Object> host = (Map) stack.peek();
			stack.push(new LinkedHashMap<String, Object>(1));
			host.put("properties", stack.peek());
		}
		{
			Map<String, Object> host = (Map) stack.peek();
			host.put("noticeid", "");
		}
		stack.pop();
		{
			Map<String, Object> host = (Map) stack.peek();
			host.put("template", "local://com.nd.sdp.component.h5-notice/index.html#!/receivedDetail");
		}
	}

	/**
	 * Same shape as fillPage14, for the sendedDetail fragment.
	 */
	@SuppressWarnings("unchecked")
	private void fillPage17(Map<String, Object> root) {

		Stack<Object> stack = new Stack<>();
		stack.push(root);

		{
			Map<String, Object> host = (Map) stack.peek();
			stack.push(new LinkedHashMap<String, Object>(2));
			host.put("component", stack.peek());
		}
		{
			Map<String, Object> host = (Map) stack.peek();
			host.put("name", "h5-notice");
			host.put("namespace", "com.nd.sdp.component");
		}
		stack.pop();
		{
			Map<String, Object> host = (Map) stack.peek();
			host.put("page_name", "index.html#!/sendedDetail");
		}
		{
			Map<String, Object> host = (Map) stack.peek();
			stack.push(new LinkedHashMap<String, Object>(1));
			host.put("properties", stack.peek());
		}
		{
			Map<String, Object> host = (Map) stack.peek();
			host.put("noticeid", "");
		}
		stack.pop();
		{
			Map<String, Object> host = (Map) stack.peek();
			host.put("template", "local://com.nd.sdp.component.h5-notice/index.html#!/sendedDetail");
		}
	}

	/**
	 * Fills a local page with a single string property.
	 */
	@SuppressWarnings("unchecked")
	private void fillPage18(Map<String, Object> root) {

		Stack<Object> stack = new Stack<>();
		stack.push(root);

		{
			Map<String, Object> host = (Map) stack.peek();
			stack.push(new LinkedHashMap<String, Object>(2));
			host.put("component", stack.peek());
		}
		{
			Map<String, Object> host = (Map) stack.peek();
			host.put("name", "imo-dress");
			host.put("namespace", "com.nd.sdp.h5.online");
		}
		stack.pop();
		{
			Map<String, Object> host = (Map) stack.peek();
			host.put("page_name", "page1");
		}
		{
			Map<String, Object> host = (Map) stack.peek();
			stack.push(new LinkedHashMap<String, Object>(1));
			host.put("properties", stack.peek());
		}
		{
			Map<String, Object> host = (Map) stack.peek();
			// The attribute value is the string "1", not a number.
			host.put("page_attr1", "1");
		}
		stack.pop();
		{
			Map<String, Object> host = (Map) stack.peek();
			host.put("template", "local://com.nd.sdp.h5.online.imo-dress/page1");
		}
	}

	/**
	 * Fills the voting detail page; its properties hold two keys whose values are empty strings.
	 */
	@SuppressWarnings("unchecked")
	private void fillPage19(Map<String, Object> root) {

		Stack<Object> stack = new Stack<>();
		stack.push(root);

		{
			Map<String, Object> host = (Map) stack.peek();
			stack.push(new LinkedHashMap<String, Object>(2));
			host.put("component", stack.peek());
		}
		{
			Map<String, Object> host = (Map) stack.peek();
			host.put("name", "voting");
			host.put("namespace", "com.nd.social");
		}
		stack.pop();
		{
			Map<String, Object> host = (Map) stack.peek();
			// This page_name uses "#/" where the h5-notice pages use "#!/"; the template and
			// createMap key carry the same form.
			host.put("page_name", "index.html#/votingDetail");
		}
		{
			Map<String, Object> host = (Map) stack.peek();
			stack.push(new LinkedHashMap<String, Object>(2));
			host.put("properties", stack.peek());
		}
		{
			Map<String, Object> host = (Map) stack.peek();
			host.put("activityId", "");
			host.put("isDirect", "");
		}
		stack.pop();
		{
			Map<String, Object> host = (Map) stack.peek();
			host.put("template", "local://com.nd.social.voting/index.html#/votingDetail");
		}
	}

	/**
	 * Fills the main tab page. Its properties hold an ordered list of four tab item maps plus a
	 * page_display, and its template carries pageid=tab.
	 */
	@SuppressWarnings("unchecked")
	private void fillPage20(Map<String, Object> root) {

		Stack<Object> stack = new Stack<>();
		stack.push(root);

		{
			Map<String, Object> host = (Map) stack.peek();
			stack.push(new LinkedHashMap<String, Object>(2));
			host.put("component", stack.peek());
		}
		{
			Map<String, Object> host = (Map) stack.peek();
			host.put("name", "main_component");
			host.put("namespace", "com.nd.smartcan.appfactory");
		}
		stack.pop();
		{
			Map<String, Object> host = (Map) stack.peek();
			host.put("page_name", "main");
		}
		{
			Map<String, Object> host = (Map) stack.peek();
			stack.push(new LinkedHashMap<String, Object>(2));
			host.put("properties", stack.peek());
		}
		{
			Map<String, Object> host = (Map) stack.peek();
			{
				// The items list is not pushed; properties stays under each tab map pushed below
				// and is on top again once the last one is popped.
				List<Object> host2 = (List) new ArrayList<Object>(4);
				host.put("items", host2);
				{
					// Capacity 7 matches the keys each tab writes: _not_switch_tab, _stick, image,
					// image_selected, page, param and text.
					Map<String, Object> it = new LinkedHashMap<String, Object>(7);
					host2.add(it);
					stack.push(it);
				}
				{
					Map<String, Object> host3 = (Map) stack.peek();
					host3.put("_not_switch_tab", "");
					host3.put("_stick", "false");
					host3.put("image", "main_pageid_tab_4e64086f_6b0417f2_chat_list_image.png");
					host3.put("image_selected", "main_pageid_tab_4e64086f_6b0417f2_chat_list_image_selected.png");
					// The first tab opens the chat_list page that createMap also registers, so the
					// two strings must stay in step.
					host3.put("page", "cmp://com.nd.social.im/chat_list");
					{
						// param is an empty map put straight into the tab without a push, so it
						// does not disturb the stack.
						Map<String, Object> it = new LinkedHashMap<String, Object>(0);
						host3.put("param", it);
					}
					host3.put("text", "聊天");
				}
				stack.pop();
				{
					Map<String, Object> it = new LinkedHashMap<String, Object>(7);
					host2.add(it);
					stack.push(it);
				}
				{
					Map<String, Object> host3 = (Map) stack.peek();
					host3.put("_not_switch_tab", "");
					host3.put("_stick", "false");
					host3.put("image", "main_pageid_tab_4e64086f_5f6a755d_forcestudy_image.png");
					host3.put("image_selected", "main_pageid_tab_4e64086f_5f6a755d_forcestudy_image_selected.png");
					// This tab's page is not one of the keys that createMap registers in this map.
					host3.put("page", "cmp://com.nd.hy.elearning/forcestudy");
					{
						Map<String, Object> it = new LinkedHashMap<String, Object>(0);
						host3.put("param", it);
					}
					host3.put("text", "学习");
				}
				stack.pop();
				{
					Map<String, Object> it = new LinkedHashMap<String, Object>(7);
					host2.add(it);
					stack.push(it);
				}
				{
					Map<String, Object> host3 = (Map) stack.peek();
					host3.put("_not_switch_tab", "");
					host3.put("_stick", "false");
					host3.put("image", "main_pageid_tab_4e64086f_cc0549ae_weibosquarelist_image.png");
					host3.put("image_selected", "main_pageid_tab_4e64086f_cc0549ae_weibosquarelist_image_selected.png");
					host3.put("page", "cmp://com.nd.social.weibo/weiboSquareList");
					{
						Map<String, Object> it = new LinkedHashMap<String, Object>(0);
						host3.put("param", it);
					}
					host3.put("text", "广场");
				}
				stack.pop();
				{
					Map<String, Object> it = new LinkedHashMap<String, Object>(7);
					host2.add(it);
					stack.push(it);
				}
				{
					Map<String, Object> host3 = (Map) stack.peek();
					host3.put("_not_switch_tab", "");
					host3.put("_stick", "false");
					host3.put("image", "main_pageid_tab_4e64086f_d254a6be_me_image.png");
					host3.put("image_selected", "main_pageid_tab_4e64086f_d254a6be_me_image_selected.png");
					host3.put("page", "cmp://com.nd.pbl.pblcomponent/me");
					{
						Map<String, Object> it = new LinkedHashMap<String, Object>(0);
						host3.put("param", it);
					}
					host3.put("text", "我");
				}
				stack.pop();
			}
		}
		{
			// After the fourth tab is popped, properties is on top again, so page_display goes
			// into properties beside items, which is why that map was sized for 2.
			Map<String, Object> host = (Map) stack.peek();
			host.put("page_display", "默认页面");
		}
		// The single pop closes properties, leaving the page map for template.
		stack.pop();
		{
			Map<String, Object> host = (Map) stack.peek();
			// The template ends with pageid=tab, the same id createMap uses as this page's key.
			host.put("template", "cmp://com.nd.smartcan.appfactory.main_component/main?pageid=tab");
		}
	}

}
