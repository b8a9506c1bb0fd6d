/*
 * Returns a flat map from eighteen component addresses to the addresses they route to, where
 * targets may be cmp, react or local pages and keep their query or fragment text as written. It
 * uses the same stack style as the page controller, but only the root map is ever pushed, so every
 * put below peeks that one map and nothing is popped. LinkedHashMap keeps the routes in the order
 * they are put, and a fresh map is built on each call.
 */
package com.nd.smartcan.appfactory.generate;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.businessInterface.IJsonMapCreator;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Stack;

public class G_app_routes implements IJsonMapCreator {

    public G_app_routes() {
        // Boolean.FALSE unboxes to false, so this print never executes and the constructor does
        // nothing at run time.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Map<String, Object> createMap() {
        // The stack never holds more than this one root map, so it only serves to reach the map
        // through peek.
        Stack<Object> stack = new Stack<>();

        // Capacity 18 equals the number of routes put below. All keys are distinct, so none
        // overwrite another; a repeated key would replace the earlier target while keeping the
        // earlier position in iteration order.
        Map<java.lang.String,java.lang.Object> routes = new LinkedHashMap<>(18);
        // This is the only push, so every stack.peek() in the blocks below returns this same
        // routes map, and each cast to Map succeeds.
        stack.push(routes);

        {
            {
                ((Map<java.lang.String, java.lang.Object>) stack.peek()).put("cmp://com.nd.hy.elearning/collection_list", "cmp://com.nd.sdp.component.e101-collection/collection_list");
            }
            {
                ((Map<java.lang.String, java.lang.Object>) stack.peek()).put("cmp://com.nd.hy.elearning/main", "cmp://com.nd.hy.elearning/forcestudy");
            }
            {
                ((Map<java.lang.String, java.lang.Object>) stack.peek()).put("cmp://com.nd.sdp.component.green-hand-mission/tasklistExtended", "local://com.nd.sdp.component.green-hand-mission/index.html#/tasklist?status=extended&_maf_left_button=back");
            }
            {
                ((Map<java.lang.String, java.lang.Object>) stack.peek()).put("cmp://com.nd.sdp.component.green-hand-mission/tasklistFinish", "local://com.nd.sdp.component.green-hand-mission/index.html#/tasklist?status=finish&_maf_left_button=back");
            }
            {
                ((Map<java.lang.String, java.lang.Object>) stack.peek()).put("cmp://com.nd.sdp.component.green-hand-mission/tasklistTodo", "local://com.nd.sdp.component.green-hand-mission/index.html#/tasklist?status=todo&_maf_left_button=back");
            }
            {
                ((Map<java.lang.String, java.lang.Object>) stack.peek()).put("cmp://com.nd.social.me/me_HomePage", "cmp://com.nd.pbl.pblcomponent/others");
            }
            {
                ((Map<java.lang.String, java.lang.Object>) stack.peek()).put("cmp://com.nd.social.news/newsDetail", "react://com.nd.sdp.component.rnnews/newsDetail");
            }
            {
                ((Map<java.lang.String, java.lang.Object>) stack.peek()).put("cmp://com.nd.social.news/newsHomePage", "react://com.nd.sdp.component.rnnews/newsHomePage");
            }
            {
                ((Map<java.lang.String, java.lang.Object>) stack.peek()).put("cmp://com.nd.social.news/newsHomePageLocal", "react://com.nd.sdp.component.rnnews/newsHomePageLocal");
            }
            {
                ((Map<java.lang.String, java.lang.Object>) stack.peek()).put("cmp://com.nd.social.news/newsTopic", "react://com.nd.sdp.component.rnnews/newsTopic");
            }
            {
                ((Map<java.lang.String, java.lang.Object>) stack.peek()).put("cmp://com.nd.social.notice/detail", "local://com.nd.sdp.component.h5-notice/index.html#!/detail?_maf_left_button=back");
            }
            {
                ((Map<java.lang.String, java.lang.Object>) stack.peek()).put("cmp://com.nd.social.notice/feedBack", "local://com.nd.sdp.component.h5-notice/index.html#!/feedBack");
            }
            {
                ((Map<java.lang.String, java.lang.Object>) stack.peek()).put("cmp://com.nd.social.notice/postNotice", "local://com.nd.sdp.component.h5-notice/index.html#!/postNotice");
            }
            {
                ((Map<java.lang.String, java.lang.Object>) stack.peek()).put("cmp://com.nd.social.notice/receivedDetail", "local://com.nd.sdp.component.h5-notice/index.html#!/receivedDetail");
            }
            {
                ((Map<java.lang.String, java.lang.Object>) stack.peek()).put("cmp://com.nd.social.notice/receivedNotice", "local://com.nd.sdp.component.h5-notice/index.html#!/receivedNotice?_maf_left_button=back");
            }
            {
                ((Map<java.lang.String, java.lang.Object>) stack.peek()).put("cmp://com.nd.social.notice/sendedDetail", "local://com.nd.sdp.component.h5-notice/index.html#!/sendedDetail");
            }
            {
                ((Map<java.lang.String, java.lang.Object>) stack.peek()).put("cmp://com.nd.social.voting/votingDetailPage", "local://com.nd.social.voting/index.html#/votingDetail");
            }
            {
                ((Map<java.lang.String, java.lang.Object>) stack.peek()).put("cmp://com.nd.social.voting/votingHomePage", "local://com.nd.social.voting/index.html#/list");
            }
        }
        // Returns the same object that the puts filled through the stack; it is mutable and new on
        // every call, so a caller's changes do not reach later calls.
        return routes;
    }
}
