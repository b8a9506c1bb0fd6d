/*
 * Produces a one-element list holding a single plugin entry: a map with a plugin id and a nested
 * "properties" map carrying a host value. createList builds the list and an empty entry map, links
 * the entry into the list, then hands it to fillPluginConfig to fill in place.
 */
package com.nd.smartcan.appfactory.generate;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.businessInterface.IJsonListCreator;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Stack;

public class G_app_datasources implements IJsonListCreator {

	public G_app_datasources() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public ArrayList<Object> createList() {
		final Stack<Object> stack = new Stack<Object>();
		final ArrayList<Object> list = new ArrayList<Object>(1);
		stack.push(list);
		final ArrayList<Object> list1 = (ArrayList<Object>) stack.peek();
		stack.push(new LinkedHashMap<String, Object>(2));
		list1.add(stack.peek());
		fillPluginConfig((Map<String, Object>) stack.peek());
		// Popping the entry map leaves the list on top again, so the value returned is the same
		// list created first, now holding the filled entry.
		stack.pop();
		final ArrayList<Object> list2 = (ArrayList<Object>) stack.peek();
		return list2;
	}

	private void fillPluginConfig(Map<String, Object> map) {
		final Stack<Object> stack = new Stack<Object>();
		stack.push(map);
		final Map<String, Object> map1 = (Map<String, Object>) stack.peek();
		map1.put("plugin_id", "motiondiaryplugin");
		stack.push(new LinkedHashMap<String, Object>(1));
		map1.put("properties", stack.peek());
		((Map<String, Object>) stack.peek()).put("host",
				"http://diary-web.example");
		stack.pop();
		final Map<String, Object> map2 = (Map<String, Object>) stack.peek();
	}
}
