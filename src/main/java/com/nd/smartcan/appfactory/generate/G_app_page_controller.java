/*
 * Builds a nested map that ties each of three plugin page addresses to a one-element list holding
 * a controller map, whose "match" entry is an empty map and whose "page" entry is a react address.
 * The construction runs on a stack: each block peeks the current container, pushes a fresh child
 * and attaches that child to it, so the top of the stack is always the container being filled.
 * Every push is matched by a pop before the next page begins, leaving only the root on the stack
 * when it is returned.
 */
package com.nd.smartcan.appfactory.generate;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.businessInterface.IJsonMapCreator;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Stack;

public class G_app_page_controller implements IJsonMapCreator {

    public G_app_page_controller() {
        // The print never runs, because Boolean.FALSE unboxes to false, so the constructor has no
        // effect at run time.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Map<String, Object> createMap() {
        Stack<Object> stack = new Stack<>();

        // Capacity 3 matches the three page keys added below, and LinkedHashMap keeps them in the
        // order they are put.
        Map<java.lang.String,java.lang.Object> root = new LinkedHashMap<>(3);
        stack.push(root);

        {
            Map<java.lang.String,java.lang.Object> pages = (Map<java.lang.String,java.lang.Object>) stack.peek();
            stack.push(new ArrayList<>(1));
            pages.put("plugin://com.nd.sdp.plugin.motiondiaryplugin/diary_word_edit", stack.peek());
        }
        {
            ArrayList<Object> controllers = (ArrayList<Object>) stack.peek();
            stack.push(new LinkedHashMap<>(2));
            controllers.add(stack.peek());
        }
        {
            Map<java.lang.String,java.lang.Object> controller = (Map<java.lang.String,java.lang.Object>) stack.peek();
            stack.push(new LinkedHashMap<>(0));
            controller.put("match", stack.peek());
        }
        // Pops the empty match map so the controller map is back on top before its page entry is
        // written; without this pop, "page" would be put inside the match map instead.
        stack.pop();
        {
            ((Map<java.lang.String,java.lang.Object>)stack.peek()).put("page","react://com.nd.sdp.plugin.motiondiaryplugin/1504680680241/motiondiaryplugin-diary_word_edit");
        }
        // These two pops remove the controller map and then the list, so the root is on top again;
        // if either were missing, the next block would cast an ArrayList or controller map as the
        // page map, or put the next page key in the wrong map.
        stack.pop();
        stack.pop();

        {
            Map<java.lang.String,java.lang.Object> pages = (Map<java.lang.String,java.lang.Object>) stack.peek();
            stack.push(new ArrayList<>(1));
            pages.put("plugin://com.nd.sdp.plugin.motiondiaryplugin/diary_word_view", stack.peek());
        }
        {
            ArrayList<Object> controllers = (ArrayList<Object>) stack.peek();
            stack.push(new LinkedHashMap<>(2));
            controllers.add(stack.peek());
        }
        {
            Map<java.lang.String,java.lang.Object> controller = (Map<java.lang.String,java.lang.Object>) stack.peek();
            stack.push(new LinkedHashMap<>(0));
            controller.put("match", stack.peek());
        }
        stack.pop();
        {
            ((Map<java.lang.String,java.lang.Object>)stack.peek()).put("page","react://com.nd.sdp.plugin.motiondiaryplugin/1504680693788/motiondiaryplugin-diary_word_view");
        }
        stack.pop();
        stack.pop();

        {
            Map<java.lang.String,java.lang.Object> pages = (Map<java.lang.String,java.lang.Object>) stack.peek();
            stack.push(new ArrayList<>(1));
            pages.put("plugin://com.nd.sdp.plugin.motiondiaryplugin/diary_detail", stack.peek());
        }
        {
            ArrayList<Object> controllers = (ArrayList<Object>) stack.peek();
            stack.push(new LinkedHashMap<>(2));
            controllers.add(stack.peek());
        }
        {
            Map<java.lang.String,java.lang.Object> controller = (Map<java.lang.String,java.lang.Object>) stack.peek();
            stack.push(new LinkedHashMap<>(0));
            controller.put("match", stack.peek());
        }
        stack.pop();
        {
            ((Map<java.lang.String,java.lang.Object>)stack.peek()).put("page","react://com.nd.sdp.plugin.motiondiaryplugin/1504680715996/motiondiaryplugin-diary_detail");
        }
        stack.pop();
        stack.pop();

        // The stack is local and now holds only the root, so each call hands back a newly built
        // tree that shares nothing with earlier calls.
        return root;
    }
}
