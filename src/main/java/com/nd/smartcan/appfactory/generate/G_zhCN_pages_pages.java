/*
 * Builds a fixed, nested page configuration in memory and returns it from createMap as an ordered
 * map from a page key to that page's settings. createMap makes one ordered map per page, stores it
 * under its key in the root map, and then passes it to a matching private populate method, which
 * fills it in place. createMap and every populate method keep their own local Stack, and its top
 * is the container currently being filled: a child is pushed, attached to the container beneath
 * it, filled, and popped so the parent is on top again. Every leaf value is a String, and
 * LinkedHashMap keeps insertion order, so iterating the result follows the order of the put calls.
 */
package com.nd.smartcan.appfactory.generate;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.businessInterface.IJsonMapCreator;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Stack;

/**
 * Has no fields, and each createMap call allocates a fresh tree of maps and lists. Callers
 * therefore get an independent structure that they may change without affecting later calls. All
 * population is private and is reached only through createMap.
 */
public class G_zhCN_pages_pages implements IJsonMapCreator {

    /**
     * The constructor sets up no state. Boolean.FALSE unboxes to false, so the print inside never
     * runs, but the class literal still makes Hack a compile-time dependency of this class.
     */
    public G_zhCN_pages_pages() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Returns the root map holding 21 page entries, in the order the blocks below appear, so the
     * "tab" page comes last. Each block follows the same four steps: peek the root, push a new
     * page map, store that map under its key, and fill it; a pop then follows. Moving a block
     * changes iteration order only, and dropping a pop breaks every later block.
     */
    @Override
    public Map<String, Object> createMap() {
        // Local to this call, so concurrent calls do not share a stack. The casts below are
        // unchecked, so a push without its matching pop would surface later as a
        // ClassCastException or as pages nested inside one another.
        Stack<Object> stack = new Stack<Object>();
        // Capacity 21 equals the number of pages stored below. HashMap rounds this up to a table
        // of 32, and with the default load factor of 0.75 the resize threshold is 24, so adding
        // all 21 entries never triggers a resize.
        Map<String, Object> map = new LinkedHashMap<String, Object>(21);
        stack.push(map);
        {
            // The stack holds only the root here, so peek returns the root map; every later block
            // relies on the preceding pop to restore this state.
            Map<String, Object> pages = (Map<String, Object>) stack.peek();
            // Capacity 4 matches the four keys the populate method writes for this page:
            // component, page_name, properties and template.
            Map<String, Object> page = new LinkedHashMap<String, Object>(4);
            stack.push(page);
            // The map is stored before it is filled. put keeps the same reference, so everything
            // the populate call writes afterwards is visible through the root map. A duplicate key
            // here would replace the earlier page.
            pages.put("1499229730851", stack.peek());
            // The peeked value is the page map pushed just above, passed by reference; the
            // populate method pushes it onto its own separate stack and returns nothing.
            populateGroupSpacePage((Map<String, Object>) stack.peek());
        }
        // Removes the page map so the root is on top again. Without this pop the next block would
        // peek the page map and store the following page inside it instead of inside the root.
        stack.pop();
        {
            Map<String, Object> pages = (Map<String, Object>) stack.peek();
            // Capacity 6 fits the six keys written by the diary populate methods: component,
            // page_name, plugin_template, properties, tag_name and template.
            Map<String, Object> page = new LinkedHashMap<String, Object>(6);
            stack.push(page);
            pages.put("1504680680241", stack.peek());
            populateDiaryWordEditPage((Map<String, Object>) stack.peek());
        }
        stack.pop();
        {
            Map<String, Object> pages = (Map<String, Object>) stack.peek();
            Map<String, Object> page = new LinkedHashMap<String, Object>(6);
            stack.push(page);
            pages.put("1504680693788", stack.peek());
            populateDiaryWordViewPage((Map<String, Object>) stack.peek());
        }
        stack.pop();
        {
            Map<String, Object> pages = (Map<String, Object>) stack.peek();
            Map<String, Object> page = new LinkedHashMap<String, Object>(6);
            stack.push(page);
            pages.put("1504680715996", stack.peek());
            populateDiaryDetailPage((Map<String, Object>) stack.peek());
        }
        stack.pop();
        {
            Map<String, Object> pages = (Map<String, Object>) stack.peek();
            Map<String, Object> page = new LinkedHashMap<String, Object>(4);
            stack.push(page);
            pages.put("cmp://com.nd.hy.e-exam/exam_preparation", stack.peek());
            populateExamPreparationPage((Map<String, Object>) stack.peek());
        }
        stack.pop();
        {
            Map<String, Object> pages = (Map<String, Object>) stack.peek();
            Map<String, Object> page = new LinkedHashMap<String, Object>(4);
            stack.push(page);
            pages.put("cmp://com.nd.sdp.uc_component/login", stack.peek());
            populateLoginPage((Map<String, Object>) stack.peek());
        }
        stack.pop();
        {
            Map<String, Object> pages = (Map<String, Object>) stack.peek();
            Map<String, Object> page = new LinkedHashMap<String, Object>(4);
            stack.push(page);
            pages.put("cmp://com.nd.smartcan.appfactory.main_component/main_virtual", stack.peek());
            populateMainVirtualPage((Map<String, Object>) stack.peek());
        }
        stack.pop();
        {
            Map<String, Object> pages = (Map<String, Object>) stack.peek();
            Map<String, Object> page = new LinkedHashMap<String, Object>(4);
            stack.push(page);
            pages.put("cmp://com.nd.social.im/chat", stack.peek());
            populateChatPage((Map<String, Object>) stack.peek());
        }
        stack.pop();
        {
            Map<String, Object> pages = (Map<String, Object>) stack.peek();
            Map<String, Object> page = new LinkedHashMap<String, Object>(4);
            stack.push(page);
            pages.put("cmp://com.nd.social.im/chat_list", stack.peek());
            populateChatListPage((Map<String, Object>) stack.peek());
        }
        stack.pop();
        {
            Map<String, Object> pages = (Map<String, Object>) stack.peek();
            Map<String, Object> page = new LinkedHashMap<String, Object>(4);
            stack.push(page);
            pages.put("cmp://com.nd.social.im/contact", stack.peek());
            populateContactPage((Map<String, Object>) stack.peek());
        }
        stack.pop();
        {
            Map<String, Object> pages = (Map<String, Object>) stack.peek();
            Map<String, Object> page = new LinkedHashMap<String, Object>(4);
            stack.push(page);
            pages.put("cmp://com.nd.social.im/friend_list", stack.peek());
            populateFriendListPage((Map<String, Object>) stack.peek());
        }
        stack.pop();
        {
            Map<String, Object> pages = (Map<String, Object>) stack.peek();
            Map<String, Object> page = new LinkedHashMap<String, Object>(4);
            stack.push(page);
            pages.put("cmp://com.nd.social.im/group_detail", stack.peek());
            populateGroupDetailPage((Map<String, Object>) stack.peek());
        }
        stack.pop();
        {
            Map<String, Object> pages = (Map<String, Object>) stack.peek();
            Map<String, Object> page = new LinkedHashMap<String, Object>(4);
            stack.push(page);
            pages.put("cmp://com.nd.social.im/new_msg_notify_setting", stack.peek());
            populateNewMsgNotifySettingPage((Map<String, Object>) stack.peek());
        }
        stack.pop();
        {
            Map<String, Object> pages = (Map<String, Object>) stack.peek();
            Map<String, Object> page = new LinkedHashMap<String, Object>(4);
            stack.push(page);
            pages.put("cmp://com.nd.social.im/org_tree", stack.peek());
            populateOrgTreePage((Map<String, Object>) stack.peek());
        }
        stack.pop();
        {
            Map<String, Object> pages = (Map<String, Object>) stack.peek();
            Map<String, Object> page = new LinkedHashMap<String, Object>(4);
            stack.push(page);
            // Keys may carry a fragment after '#'; they are stored verbatim, so any lookup must
            // use the exact string, including the "#!/" part.
            pages.put("local://com.nd.sdp.component.h5-notice/index.html#!/feedBack", stack.peek());
            populateFeedBackPage((Map<String, Object>) stack.peek());
        }
        stack.pop();
        {
            Map<String, Object> pages = (Map<String, Object>) stack.peek();
            Map<String, Object> page = new LinkedHashMap<String, Object>(4);
            stack.push(page);
            pages.put("local://com.nd.sdp.component.h5-notice/index.html#!/postNotice", stack.peek());
            populatePostNoticePage((Map<String, Object>) stack.peek());
        }
        stack.pop();
        {
            Map<String, Object> pages = (Map<String, Object>) stack.peek();
            Map<String, Object> page = new LinkedHashMap<String, Object>(4);
            stack.push(page);
            pages.put("local://com.nd.sdp.component.h5-notice/index.html#!/receivedDetail", stack.peek());
            populateReceivedDetailPage((Map<String, Object>) stack.peek());
        }
        stack.pop();
        {
            Map<String, Object> pages = (Map<String, Object>) stack.peek();
            Map<String, Object> page = new LinkedHashMap<String, Object>(4);
            stack.push(page);
            pages.put("local://com.nd.sdp.component.h5-notice/index.html#!/sendedDetail", stack.peek());
            populateSendedDetailPage((Map<String, Object>) stack.peek());
        }
        stack.pop();
        {
            Map<String, Object> pages = (Map<String, Object>) stack.peek();
            Map<String, Object> page = new LinkedHashMap<String, Object>(4);
            stack.push(page);
            pages.put("local://com.nd.sdp.h5.online.imo-dress/page1", stack.peek());
            populateImoDressPage((Map<String, Object>) stack.peek());
        }
        stack.pop();
        {
            Map<String, Object> pages = (Map<String, Object>) stack.peek();
            Map<String, Object> page = new LinkedHashMap<String, Object>(4);
            stack.push(page);
            pages.put("local://com.nd.social.voting/index.html#/votingDetail", stack.peek());
            populateVotingDetailPage((Map<String, Object>) stack.peek());
        }
        stack.pop();
        {
            Map<String, Object> pages = (Map<String, Object>) stack.peek();
            Map<String, Object> page = new LinkedHashMap<String, Object>(4);
            stack.push(page);
            // This key is what the login page's login_success_page and the main page's own
            // template refer to with the "pageid=tab" query parameter.
            pages.put("tab", stack.peek());
            populateMainPage((Map<String, Object>) stack.peek());
        }
        stack.pop();
        // After the last pop the stack again holds only the root, so peek returns it; the stack
        // itself is discarded when the method returns.
        return (Map<String, Object>) stack.peek();
    }

    /**
     * Fills a page whose settings list ten widgets in display order. The method writes four
     * top-level keys in this order: component, page_name, properties (with page_display and
     * widget-list) and template. It receives the page map already stored in the root map and
     * mutates it in place.
     */
    private void populateGroupSpacePage(Map<String, Object> map) {
        Stack<Object> stack = new Stack<Object>();
        // The caller's page map becomes the bottom of this method's own stack, so every pop in the
        // method must leave it reachable for the final template step.
        stack.push(map);
        {
            Map<String, Object> page = (Map<String, Object>) stack.peek();
            Map<String, Object> component = new LinkedHashMap<String, Object>(2);
            stack.push(component);
            // component is written first, so it is the first key when the page map is iterated.
            page.put("component", stack.peek());
            {
                Map<String, Object> node = (Map<String, Object>) stack.peek();
                node.put("name", "widget");
                node.put("namespace", "com.nd.apf.h5");
            }
        }
        // Pops the component map; the page map is on top again for page_name and properties.
        stack.pop();
        {
            Map<String, Object> page = (Map<String, Object>) stack.peek();
            // page_name is the page key with "/index.html" appended, and the template below uses
            // the same key inside its path.
            page.put("page_name", "1499229730851/index.html");
            // Capacity 2 covers page_display and widget-list.
            Map<String, Object> properties = new LinkedHashMap<String, Object>(2);
            stack.push(properties);
            page.put("properties", stack.peek());
            {
                Map<String, Object> node = (Map<String, Object>) stack.peek();
                node.put("page_display", "群空间首页1");
                // Capacity 10 matches the ten widget entries added below. The list keeps insertion
                // order, and that order is the only ordering information stored for the widgets.
                ArrayList<Object> list = new ArrayList<Object>(10);
                stack.push(list);
                node.put("widget-list", stack.peek());
                {
                    ArrayList<Object> items = (ArrayList<Object>) stack.peek();
                    {
                        // Each widget is a one-key map rather than a bare string, so the list
                        // holds maps whose single key is "widget-name".
                        Map<String, Object> entry = new LinkedHashMap<String, Object>(1);
                        stack.push(entry);
                        // add stores the reference, so the entry is already part of the list when
                        // its key is set on the next line.
                        items.add(stack.peek());
                        {
                            Map<String, Object> item = (Map<String, Object>) stack.peek();
                            item.put("widget-name", "h5://com.nd.social.im-h5/carousel-2?id=af42e16e-09e3-4662-9608-c40d7ffb5b22");
                        }
                    }
                    // Pops the entry map so the list is on top again. The reassignment that
                    // follows peeks the same list object, so items never changes identity.
                    stack.pop();
                    items = (ArrayList<Object>) stack.peek();
                    {
                        Map<String, Object> entry = new LinkedHashMap<String, Object>(1);
                        stack.push(entry);
                        items.add(stack.peek());
                        {
                            Map<String, Object> item = (Map<String, Object>) stack.peek();
                            item.put("widget-name", "h5://com.nd.social.im-h5/notice-2?id=fad59340-1397-4822-b3aa-556d1b02fa87");
                        }
                    }
                    stack.pop();
                    items = (ArrayList<Object>) stack.peek();
                    {
                        Map<String, Object> entry = new LinkedHashMap<String, Object>(1);
                        stack.push(entry);
                        items.add(stack.peek());
                        {
                            Map<String, Object> item = (Map<String, Object>) stack.peek();
                            item.put("widget-name", "h5://com.nd.social.im-h5/group-summary-2?id=4ac943d6-a9d8-41b5-bb0b-58744c3ac5bc");
                        }
                    }
                    stack.pop();
                    items = (ArrayList<Object>) stack.peek();
                    {
                        Map<String, Object> entry = new LinkedHashMap<String, Object>(1);
                        stack.push(entry);
                        items.add(stack.peek());
                        {
                            Map<String, Object> item = (Map<String, Object>) stack.peek();
                            item.put("widget-name", "h5://com.nd.social.im-h5/activity-2?id=35fbe26a-ed59-408e-8268-305f139fc437");
                        }
                    }
                    stack.pop();
                    items = (ArrayList<Object>) stack.peek();
                    {
                        Map<String, Object> entry = new LinkedHashMap<String, Object>(1);
                        stack.push(entry);
                        items.add(stack.peek());
                        {
                            Map<String, Object> item = (Map<String, Object>) stack.peek();
                            // Three entries use the separator widget and differ only in their id
                            // query parameter. Since the list accepts duplicates, each one appears
                            // as its own entry in the list.
                            item.put("widget-name", "h5://com.nd.social.im-h5/separator?id=67a38eb1-826c-427a-914d-b0bcaaab217a");
                        }
                    }
                    stack.pop();
                    items = (ArrayList<Object>) stack.peek();
                    {
                        Map<String, Object> entry = new LinkedHashMap<String, Object>(1);
                        stack.push(entry);
                        items.add(stack.peek());
                        {
                            Map<String, Object> item = (Map<String, Object>) stack.peek();
                            item.put("widget-name", "h5://com.nd.social.im-h5/honor-photo?id=3d0f2897-4afe-417a-8442-79387226074b");
                        }
                    }
                    stack.pop();
                    items = (ArrayList<Object>) stack.peek();
                    {
                        Map<String, Object> entry = new LinkedHashMap<String, Object>(1);
                        stack.push(entry);
                        items.add(stack.peek());
                        {
                            Map<String, Object> item = (Map<String, Object>) stack.peek();
                            item.put("widget-name", "h5://com.nd.social.im-h5/separator?id=4a665edf-eba7-47ed-9b95-cf4692dc13c0");
                        }
                    }
                    stack.pop();
                    items = (ArrayList<Object>) stack.peek();
                    {
                        Map<String, Object> entry = new LinkedHashMap<String, Object>(1);
                        stack.push(entry);
                        items.add(stack.peek());
                        {
                            Map<String, Object> item = (Map<String, Object>) stack.peek();
                            item.put("widget-name", "h5://com.nd.sdp.component.h5-social-biz/microblog-choice?id=7e3ea995-ace3-4d75-b64f-9c3b1763dab4");
                        }
                    }
                    stack.pop();
                    items = (ArrayList<Object>) stack.peek();
                    {
                        Map<String, Object> entry = new LinkedHashMap<String, Object>(1);
                        stack.push(entry);
                        items.add(stack.peek());
                        {
                            Map<String, Object> item = (Map<String, Object>) stack.peek();
                            item.put("widget-name", "h5://com.nd.social.im-h5/separator?id=f2bb6120-1837-4d5a-b41c-4f5e4c32d018");
                        }
                    }
                    stack.pop();
                    items = (ArrayList<Object>) stack.peek();
                    {
                        Map<String, Object> entry = new LinkedHashMap<String, Object>(1);
                        stack.push(entry);
                        items.add(stack.peek());
                        {
                            Map<String, Object> item = (Map<String, Object>) stack.peek();
                            item.put("widget-name", "h5://com.nd.social.im-h5/feed?id=1332b4d1-20a7-4e97-bf73-6023dd18713a");
                        }
                    }
                    stack.pop();
                }
            }
            // Pops the widget list; properties is now on top and is left as it is, since nothing
            // else is written into it.
            stack.pop();
        }
        // Pops properties so the page map is on top again, ready for the template key.
        stack.pop();
        {
            Map<String, Object> page = (Map<String, Object>) stack.peek();
            // The template embeds the same page key as page_name. The identical string is stored
            // as im_group_space_url in the group detail page, so changing it in one place leaves
            // the other unchanged.
            page.put("template", "local://com.nd.apf.h5.widget/1499229730851/index.html");
        }
    }

    /**
     * Fills one of the three diary pages, which share the same layout, component and tag_name.
     * Compared with the group-space page it adds plugin_template and tag_name, and its single
     * widget uses the key "name" rather than "widget-name". It writes six keys, matching the
     * capacity the caller gave the page map.
     */
    private void populateDiaryWordEditPage(Map<String, Object> map) {
        Stack<Object> stack = new Stack<Object>();
        stack.push(map);
        {
            Map<String, Object> page = (Map<String, Object>) stack.peek();
            Map<String, Object> component = new LinkedHashMap<String, Object>(3);
            stack.push(component);
            page.put("component", stack.peek());
            {
                Map<String, Object> node = (Map<String, Object>) stack.peek();
                // The component here has three keys, with biz_name coming before name and
                // namespace.
                node.put("biz_name", "widget");
                node.put("name", "motiondiaryplugin");
                node.put("namespace", "com.nd.sdp.plugin");
            }
        }
        stack.pop();
        {
            Map<String, Object> page = (Map<String, Object>) stack.peek();
            page.put("page_name", "1504680680241/index.html");
            page.put("plugin_template", "plugin://com.nd.sdp.plugin.motiondiaryplugin/diary_word_edit");
            Map<String, Object> properties = new LinkedHashMap<String, Object>(2);
            stack.push(properties);
            page.put("properties", stack.peek());
            {
                Map<String, Object> node = (Map<String, Object>) stack.peek();
                node.put("page_display", "默认页");
                // Capacity 1 for the single widget entry.
                ArrayList<Object> list = new ArrayList<Object>(1);
                stack.push(list);
                node.put("widget-list", stack.peek());
                {
                    ArrayList<Object> items = (ArrayList<Object>) stack.peek();
                    {
                        Map<String, Object> entry = new LinkedHashMap<String, Object>(1);
                        stack.push(entry);
                        items.add(stack.peek());
                        {
                            Map<String, Object> item = (Map<String, Object>) stack.peek();
                            // The widget reference carries three query parameters: id, tag_name
                            // and is_widget. Its tag_name value is the same in all three diary
                            // widgets and differs from the page-level tag_name written below.
                            item.put("name", "react://com.nd.sdp.widget.motiondiarywidget/diary-word-edit?id=f2ab0f5d-2b04-4fda-a861-e5365da7d795&tag_name=tag_80cce7af-ff7a-4e0c-a192-fc59526ef535&is_widget=true");
                        }
                    }
                    stack.pop();
                }
            }
            stack.pop();
        }
        // Pops properties; the page map is on top for the last two keys.
        stack.pop();
        {
            Map<String, Object> page = (Map<String, Object>) stack.peek();
            // The page-level tag_name is identical on all three diary pages.
            page.put("tag_name", "tag_6b56237c-6f9e-4ad4-ac41-08daf7c34f72");
            // The template is built from namespace and name, the page key, and "name-suffix":
            // here, the key followed by motiondiaryplugin-diary_word_edit.
            page.put("template", "react://com.nd.sdp.plugin.motiondiaryplugin/1504680680241/motiondiaryplugin-diary_word_edit");
        }
    }

    /**
     * Same structure and key order as the diary edit page. Only the page key, the plugin_template
     * suffix, the widget reference and its id, and the template differ.
     */
    private void populateDiaryWordViewPage(Map<String, Object> map) {
        Stack<Object> stack = new Stack<Object>();
        stack.push(map);
        {
            Map<String, Object> page = (Map<String, Object>) stack.peek();
            Map<String, Object> component = new LinkedHashMap<String, Object>(3);
            stack.push(component);
            page.put("component", stack.peek());
            {
                Map<String, Object> node = (Map<String, Object>) stack.peek();
                node.put("biz_name", "widget");
                node.put("name", "motiondiaryplugin");
                node.put("namespace", "com.nd.sdp.plugin");
            }
        }
        stack.pop();
        {
            Map<String, Object> page = (Map<String, Object>) stack.peek();
            page.put("page_name", "1504680693788/index.html");
            // The suffix diary_word_view appears again at the end of the template, joined to the
            // plugin name with a hyphen.
            page.put("plugin_template", "plugin://com.nd.sdp.plugin.motiondiaryplugin/diary_word_view");
            Map<String, Object> properties = new LinkedHashMap<String, Object>(2);
            stack.push(properties);
            page.put("properties", stack.peek());
            {
                Map<String, Object> node = (Map<String, Object>) stack.peek();
                node.put("page_display", "默认页");
                ArrayList<Object> list = new ArrayList<Object>(1);
                stack.push(list);
                node.put("widget-list", stack.peek());
                {
                    ArrayList<Object> items = (ArrayList<Object>) stack.peek();
                    {
                        Map<String, Object> entry = new LinkedHashMap<String, Object>(1);
                        stack.push(entry);
                        items.add(stack.peek());
                        {
                            Map<String, Object> item = (Map<String, Object>) stack.peek();
                            // Only the path segment and the id differ from the edit page's widget;
                            // tag_name and is_widget are unchanged.
                            item.put("name", "react://com.nd.sdp.widget.motiondiarywidget/diary-word-view?id=d930617e-e238-45e1-9ee3-bd936cd01e39&tag_name=tag_80cce7af-ff7a-4e0c-a192-fc59526ef535&is_widget=true");
                        }
                    }
                    stack.pop();
                }
            }
            stack.pop();
        }
        stack.pop();
        {
            Map<String, Object> page = (Map<String, Object>) stack.peek();
            page.put("tag_name", "tag_6b56237c-6f9e-4ad4-ac41-08daf7c34f72");
            page.put("template", "react://com.nd.sdp.plugin.motiondiaryplugin/1504680693788/motiondiaryplugin-diary_word_view");
        }
    }

    /**
     * Third diary page with the same structure. Here the widget path is diary-widget while the
     * plugin suffix is diary_detail, so the widget name and the page suffix do not share one
     * string.
     */
    private void populateDiaryDetailPage(Map<String, Object> map) {
        Stack<Object> stack = new Stack<Object>();
        stack.push(map);
        {
            Map<String, Object> page = (Map<String, Object>) stack.peek();
            Map<String, Object> component = new LinkedHashMap<String, Object>(3);
            stack.push(component);
            page.put("component", stack.peek());
            {
                Map<String, Object> node = (Map<String, Object>) stack.peek();
                node.put("biz_name", "widget");
                node.put("name", "motiondiaryplugin");
                node.put("namespace", "com.nd.sdp.plugin");
            }
        }
        stack.pop();
        {
            Map<String, Object> page = (Map<String, Object>) stack.peek();
            page.put("page_name", "1504680715996/index.html");
            page.put("plugin_template", "plugin://com.nd.sdp.plugin.motiondiaryplugin/diary_detail");
            Map<String, Object> properties = new LinkedHashMap<String, Object>(2);
            stack.push(properties);
            page.put("properties", stack.peek());
            {
                Map<String, Object> node = (Map<String, Object>) stack.peek();
                node.put("page_display", "默认页");
                ArrayList<Object> list = new ArrayList<Object>(1);
                stack.push(list);
                node.put("widget-list", stack.peek());
                {
                    ArrayList<Object> items = (ArrayList<Object>) stack.peek();
                    {
                        Map<String, Object> entry = new LinkedHashMap<String, Object>(1);
                        stack.push(entry);
                        items.add(stack.peek());
                        {
                            Map<String, Object> item = (Map<String, Object>) stack.peek();
                            // The widget path differs from the page suffix used in plugin_template
                            // and template, so changing one of them does not change the other.
                            item.put("name", "react://com.nd.sdp.widget.motiondiarywidget/diary-widget?id=2a256b90-d056-4384-a7bf-59540da39dae&tag_name=tag_80cce7af-ff7a-4e0c-a192-fc59526ef535&is_widget=true");
                        }
                    }
                    stack.pop();
                }
            }
            stack.pop();
        }
        stack.pop();
        {
            Map<String, Object> page = (Map<String, Object>) stack.peek();
            page.put("tag_name", "tag_6b56237c-6f9e-4ad4-ac41-08daf7c34f72");
            // The key 1504680715996 and the suffix diary_detail are combined by the same rule as
            // on the other two diary pages.
            page.put("template", "react://com.nd.sdp.plugin.motiondiaryplugin/1504680715996/motiondiaryplugin-diary_detail");
        }
    }

    /**
     * Fills the exam preparation page: a two-key component, a bare page_name, two numeric-looking
     * properties and a template equal to the page key.
     */
    private void populateExamPreparationPage(Map<String, Object> map) {
        Stack<Object> stack = new Stack<Object>();
        stack.push(map);
        {
            Map<String, Object> page = (Map<String, Object>) stack.peek();
            Map<String, Object> component = new LinkedHashMap<String, Object>(2);
            stack.push(component);
            page.put("component", stack.peek());
            {
                Map<String, Object> node = (Map<String, Object>) stack.peek();
                node.put("name", "e-exam");
                node.put("namespace", "com.nd.hy");
            }
        }
        stack.pop();
        {
            Map<String, Object> page = (Map<String, Object>) stack.peek();
            page.put("page_name", "exam_preparation");
            Map<String, Object> properties = new LinkedHashMap<String, Object>(2);
            stack.push(properties);
            page.put("properties", stack.peek());
            {
                Map<String, Object> node = (Map<String, Object>) stack.peek();
                // Both interval values are stored as text, not numbers, so anything that reads
                // them has to parse "2" and "10" itself.
                node.put("interval_subjects", "2");
                node.put("interval_time", "10");
            }
        }
        stack.pop();
        {
            Map<String, Object> page = (Map<String, Object>) stack.peek();
            page.put("template", "cmp://com.nd.hy.e-exam/exam_preparation");
        }
    }

    /**
     * Fills the login page with one flat properties map of 41 string entries and no nested
     * containers. Flags are the text "true" or "false", and several entries hold empty strings.
     */
    private void populateLoginPage(Map<String, Object> map) {
        Stack<Object> stack = new Stack<Object>();
        stack.push(map);
        {
            Map<String, Object> page = (Map<String, Object>) stack.peek();
            Map<String, Object> component = new LinkedHashMap<String, Object>(2);
            stack.push(component);
            page.put("component", stack.peek());
            {
                Map<String, Object> node = (Map<String, Object>) stack.peek();
                node.put("name", "uc_component");
                node.put("namespace", "com.nd.sdp");
            }
        }
        stack.pop();
        {
            Map<String, Object> page = (Map<String, Object>) stack.peek();
            page.put("page_name", "login");
            // Capacity 41 equals the number of puts into this map. Keys are written in
            // alphabetical order, and LinkedHashMap keeps that order when iterating.
            Map<String, Object> properties = new LinkedHashMap<String, Object>(41);
            stack.push(properties);
            page.put("properties", stack.peek());
            {
                Map<String, Object> node = (Map<String, Object>) stack.peek();
                node.put("account_hint", "请输入帐号");
                node.put("auto_login", "");
                node.put("bind_mobile_prompt", "false");
                node.put("bind_mobile_prompt_interval", "1");
                node.put("customer_service_phone", "");
                // Holds 24 comma-separated entries in one string with no spaces. One entry carries
                // its own query string, so splitting has to use only the commas.
                node.put("email_host_list", "http://mail.qq.com/,http://mail.163.com/,http://mail.126.com/,http://mail.sina.com.cn/,http://mail.10086.cn/,http://mail.sohu.com/,http://mail.263.net/,http://vip.sina.com.cn/,http://vipmail.163.com/,http://mail.21cn.com/,http://mail.tom.com,http://mail.foxmail.com,http://mail.189.cn,http://mail.yeah.net/,https://www.outlook.com/,http://mail.yahoo.com,https://www.live.com/,https://mail.google.com,https://www.gmx.com,https://mail.aol.com,https://www.zoho.com/mail/,http://mail.lycos.com/,https://www.inbox.com/login.aspx?gdi=true,https://www.hushmail.com/");
                // The same format as the host list: 24 suffixes, each starting with '@', separated
                // by commas.
                node.put("email_suffix_list", "@qq.com,@163.com,@126.com,@sina.com,@139.com,@sohu.com,@263.net,@vip.sina.com,@vip.163.com,@21cn.com,@tom.com,@foxmail.com,@189.cn,@yeah.net,@outlook.com,@yahoo.com,@hotmail.com,@gmail.com,@gmx.com,@aol.com,@zoho.com,@lycos.com,@inbox.com,@hushmail.com");
                // This value matches the template stored for the "tab" page at the end of this
                // file, so both strings must change together.
                node.put("login_success_page", "cmp://com.nd.smartcan.appfactory.main_component/main?pageid=tab");
                node.put("login_uri", "");
                node.put("logo", "login_72efe7aa_logo.png");
                node.put("on_account_register_button_click", "");
                node.put("on_reset_password_button_click", "");
                node.put("open_change_user", "");
                node.put("open_forget_password", "false");
                node.put("open_guide_login", "false");
                node.put("open_need_complete_userinfo", "");
                node.put("open_register_account", "true");
                node.put("open_register_account_by_email", "false");
                node.put("open_sms_login", "");
                node.put("open_third_bind", "true");
                node.put("open_third_login", "true");
                node.put("open_third_login_text", "");
                node.put("password", "");
                // Stored as the text "0", like the other numeric settings in this map.
                node.put("password_level", "0");
                node.put("psw_hint", "请输入密码");
                node.put("register_success_page", "");
                node.put("show_modifiable_user_login_agreement", "false");
                node.put("show_modifiable_user_register_agreement", "false");
                node.put("show_password_switch", "false");
                node.put("show_user_agreement", "true");
                node.put("take_over_app_key_android", "");
                node.put("take_over_app_key_ios", "");
                node.put("take_over_app_secret_android", "");
                node.put("take_over_app_secret_ios", "");
                node.put("take_over_login_url_android", "");
                node.put("take_over_login_url_ios", "");
                node.put("third_login_bind_mobile", "true");
                node.put("third_login_bind_mobile_can_ignore", "true");
                node.put("uc_is_landscape", "");
                node.put("user_agreement_url", "http://agreement.example/?type=share&orgname=EXAMPLE_ORG&name=privacy&biz_type=MYPAGE&sdp-app-id=YOUR_APP_ID");
                node.put("user_name", "");
            }
        }
        stack.pop();
        {
            Map<String, Object> page = (Map<String, Object>) stack.peek();
            page.put("template", "cmp://com.nd.sdp.uc_component/login");
        }
    }

    /**
     * Fills the main_virtual page. Its properties map holds a single image entry and nothing
     * nested, and its template equals its page key.
     */
    private void populateMainVirtualPage(Map<String, Object> map) {
        Stack<Object> stack = new Stack<Object>();
        stack.push(map);
        {
            Map<String, Object> page = (Map<String, Object>) stack.peek();
            Map<String, Object> component = new LinkedHashMap<String, Object>(2);
            stack.push(component);
            page.put("component", stack.peek());
            {
                Map<String, Object> node = (Map<String, Object>) stack.peek();
                node.put("name", "main_component");
                node.put("namespace", "com.nd.smartcan.appfactory");
            }
        }
        stack.pop();
        {
            Map<String, Object> page = (Map<String, Object>) stack.peek();
            page.put("page_name", "main_virtual");
            Map<String, Object> properties = new LinkedHashMap<String, Object>(1);
            stack.push(properties);
            page.put("properties", stack.peek());
            {
                Map<String, Object> node = (Map<String, Object>) stack.peek();
                node.put("image", "");
            }
        }
        stack.pop();
        {
            Map<String, Object> page = (Map<String, Object>) stack.peek();
            page.put("template", "cmp://com.nd.smartcan.appfactory.main_component/main_virtual");
        }
    }

    /**
     * Fills the chat page. Its properties include an empty nested list, and the pop after that
     * list is what lets the final property land in properties and not in the list.
     */
    private void populateChatPage(Map<String, Object> map) {
        Stack<Object> stack = new Stack<Object>();
        stack.push(map);
        {
            Map<String, Object> page = (Map<String, Object>) stack.peek();
            Map<String, Object> component = new LinkedHashMap<String, Object>(2);
            stack.push(component);
            page.put("component", stack.peek());
            {
                Map<String, Object> node = (Map<String, Object>) stack.peek();
                node.put("name", "im");
                node.put("namespace", "com.nd.social");
            }
        }
        stack.pop();
        {
            Map<String, Object> page = (Map<String, Object>) stack.peek();
            page.put("page_name", "chat");
            // Capacity 5 covers the three flags, the reward list and im_support_burn_message,
            // which is written after the list is popped.
            Map<String, Object> properties = new LinkedHashMap<String, Object>(5);
            stack.push(properties);
            page.put("properties", stack.peek());
            {
                Map<String, Object> node = (Map<String, Object>) stack.peek();
                node.put("im_chat_input_spell_check_default", "false");
                node.put("im_flash_chat_enable", "true");
                node.put("im_receipt_chat_enable", "true");
                // Capacity 0, and the empty block after the put adds nothing. The key is still
                // present with an empty list as its value.
                ArrayList<Object> rewards = new ArrayList<Object>(0);
                stack.push(rewards);
                node.put("im_reward_property", stack.peek());
                {
                }
            }
            // Pops the reward list so properties is on top again. The cast just below then writes
            // im_support_burn_message into properties, after im_reward_property in iteration
            // order.
            stack.pop();
            {
                ((Map<String, Object>) stack.peek()).put("im_support_burn_message", "true");
            }
        }
        // Pops properties; the page map receives the template.
        stack.pop();
        {
            Map<String, Object> page = (Map<String, Object>) stack.peek();
            page.put("template", "cmp://com.nd.social.im/chat");
        }
    }

    /**
     * Fills the chat list page. Its properties map holds nine string flags plus an ordered
     * navigation list of five single-key maps, and the list's pop separates the flags written
     * before it from those written after.
     */
    private void populateChatListPage(Map<String, Object> map) {
        Stack<Object> stack = new Stack<Object>();
        stack.push(map);
        {
            Map<String, Object> page = (Map<String, Object>) stack.peek();
            Map<String, Object> component = new LinkedHashMap<String, Object>(2);
            stack.push(component);
            page.put("component", stack.peek());
            {
                Map<String, Object> node = (Map<String, Object>) stack.peek();
                node.put("name", "im");
                node.put("namespace", "com.nd.social");
            }
        }
        stack.pop();
        {
            Map<String, Object> page = (Map<String, Object>) stack.peek();
            page.put("page_name", "chat_list");
            // Capacity 10: four keys before the navigation list, the list itself and five keys
            // after it.
            Map<String, Object> properties = new LinkedHashMap<String, Object>(10);
            stack.push(properties);
            page.put("properties", stack.peek());
            {
                Map<String, Object> node = (Map<String, Object>) stack.peek();
                node.put("im_aide_visable", "true");
                node.put("im_chatlist_top_btn_visible", "false");
                node.put("im_community_enabled", "true");
                node.put("im_contact_click", "");
                // Capacity 5 for the five menu entries. Their order (friend, group, official,
                // qrcode, feedback) is kept because each entry is appended to the list.
                ArrayList<Object> list = new ArrayList<Object>(5);
                stack.push(list);
                node.put("im_nav_menu_sort", stack.peek());
                {
                    ArrayList<Object> items = (ArrayList<Object>) stack.peek();
                    {
                        Map<String, Object> entry = new LinkedHashMap<String, Object>(1);
                        stack.push(entry);
                        items.add(stack.peek());
                        {
                            Map<String, Object> item = (Map<String, Object>) stack.peek();
                            // Every menu entry uses the same key, im_nav_menu_item; only the value
                            // differs.
                            item.put("im_nav_menu_item", "friend");
                        }
                    }
                    stack.pop();
                    items = (ArrayList<Object>) stack.peek();
                    {
                        Map<String, Object> entry = new LinkedHashMap<String, Object>(1);
                        stack.push(entry);
                        items.add(stack.peek());
                        {
                            Map<String, Object> item = (Map<String, Object>) stack.peek();
                            item.put("im_nav_menu_item", "group");
                        }
                    }
                    stack.pop();
                    items = (ArrayList<Object>) stack.peek();
                    {
                        Map<String, Object> entry = new LinkedHashMap<String, Object>(1);
                        stack.push(entry);
                        items.add(stack.peek());
                        {
                            Map<String, Object> item = (Map<String, Object>) stack.peek();
                            item.put("im_nav_menu_item", "official");
                        }
                    }
                    stack.pop();
                    items = (ArrayList<Object>) stack.peek();
                    {
                        Map<String, Object> entry = new LinkedHashMap<String, Object>(1);
                        stack.push(entry);
                        items.add(stack.peek());
                        {
                            Map<String, Object> item = (Map<String, Object>) stack.peek();
                            item.put("im_nav_menu_item", "qrcode");
                        }
                    }
                    stack.pop();
                    items = (ArrayList<Object>) stack.peek();
                    {
                        Map<String, Object> entry = new LinkedHashMap<String, Object>(1);
                        stack.push(entry);
                        items.add(stack.peek());
                        {
                            Map<String, Object> item = (Map<String, Object>) stack.peek();
                            item.put("im_nav_menu_item", "feedback");
                        }
                    }
                    stack.pop();
                }
            }
            // Pops the navigation list. node is then rebound to properties, so the following keys
            // continue in the same map after im_nav_menu_sort.
            stack.pop();
            {
                Map<String, Object> node = (Map<String, Object>) stack.peek();
                // The {appname} token is stored verbatim; nothing in this class replaces it.
                node.put("im_psp_assistant", "欢迎您使用{appname}");
                node.put("im_recent_all_readed_visible", "true");
                node.put("im_recent_more_icon", "");
                node.put("im_recent_more_menu_visible", "true");
                node.put("im_show_contact_tab", "true");
            }
        }
        stack.pop();
        {
            Map<String, Object> page = (Map<String, Object>) stack.peek();
            page.put("template", "cmp://com.nd.social.im/chat_list");
        }
    }

    /**
     * Fills the contact page, whose only property is an ordered list of three single-key maps:
     * friend, group and official. These are the same values, in the same order, as the first three
     * chat list menu entries.
     */
    private void populateContactPage(Map<String, Object> map) {
        Stack<Object> stack = new Stack<Object>();
        stack.push(map);
        {
            Map<String, Object> page = (Map<String, Object>) stack.peek();
            Map<String, Object> component = new LinkedHashMap<String, Object>(2);
            stack.push(component);
            page.put("component", stack.peek());
            {
                Map<String, Object> node = (Map<String, Object>) stack.peek();
                node.put("name", "im");
                node.put("namespace", "com.nd.social");
            }
        }
        stack.pop();
        {
            Map<String, Object> page = (Map<String, Object>) stack.peek();
            page.put("page_name", "contact");
            // Capacity 1, since im_address_nav_sort is the single property.
            Map<String, Object> properties = new LinkedHashMap<String, Object>(1);
            stack.push(properties);
            page.put("properties", stack.peek());
            {
                Map<String, Object> node = (Map<String, Object>) stack.peek();
                ArrayList<Object> list = new ArrayList<Object>(3);
                stack.push(list);
                node.put("im_address_nav_sort", stack.peek());
                {
                    ArrayList<Object> items = (ArrayList<Object>) stack.peek();
                    {
                        Map<String, Object> entry = new LinkedHashMap<String, Object>(1);
                        stack.push(entry);
                        items.add(stack.peek());
                        {
                            Map<String, Object> item = (Map<String, Object>) stack.peek();
                            item.put("im_address_nav_item", "friend");
                        }
                    }
                    stack.pop();
                    items = (ArrayList<Object>) stack.peek();
                    {
                        Map<String, Object> entry = new LinkedHashMap<String, Object>(1);
                        stack.push(entry);
                        items.add(stack.peek());
                        {
                            Map<String, Object> item = (Map<String, Object>) stack.peek();
                            item.put("im_address_nav_item", "group");
                        }
                    }
                    stack.pop();
                    items = (ArrayList<Object>) stack.peek();
                    {
                        Map<String, Object> entry = new LinkedHashMap<String, Object>(1);
                        stack.push(entry);
                        items.add(stack.peek());
                        {
                            Map<String, Object> item = (Map<String, Object>) stack.peek();
                            item.put("im_address_nav_item", "official");
                        }
                    }
                    stack.pop();
                }
            }
            // Pops the list so that properties is on top; the next pop brings back the page map.
            stack.pop();
        }
        stack.pop();
        {
            Map<String, Object> page = (Map<String, Object>) stack.peek();
            page.put("template", "cmp://com.nd.social.im/contact");
        }
    }

    /**
     * Fills the friend list page with three flat properties: one empty and two set to "false".
     */
    private void populateFriendListPage(Map<String, Object> map) {
        Stack<Object> stack = new Stack<Object>();
        stack.push(map);
        {
            Map<String, Object> page = (Map<String, Object>) stack.peek();
            Map<String, Object> component = new LinkedHashMap<String, Object>(2);
            stack.push(component);
            page.put("component", stack.peek());
            {
                Map<String, Object> node = (Map<String, Object>) stack.peek();
                node.put("name", "im");
                node.put("namespace", "com.nd.social");
            }
        }
        stack.pop();
        {
            Map<String, Object> page = (Map<String, Object>) stack.peek();
            page.put("page_name", "friend_list");
            Map<String, Object> properties = new LinkedHashMap<String, Object>(3);
            stack.push(properties);
            page.put("properties", stack.peek());
            {
                Map<String, Object> node = (Map<String, Object>) stack.peek();
                node.put("im_add_friend_page", "");
                node.put("im_close_friend", "false");
                node.put("im_friend_display_follow", "false");
            }
        }
        stack.pop();
        {
            Map<String, Object> page = (Map<String, Object>) stack.peek();
            page.put("template", "cmp://com.nd.social.im/friend_list");
        }
    }

    /**
     * Fills the group detail page with eight flat properties. One of them points at the
     * group-space page defined at the top of this file.
     */
    private void populateGroupDetailPage(Map<String, Object> map) {
        Stack<Object> stack = new Stack<Object>();
        stack.push(map);
        {
            Map<String, Object> page = (Map<String, Object>) stack.peek();
            Map<String, Object> component = new LinkedHashMap<String, Object>(2);
            stack.push(component);
            page.put("component", stack.peek());
            {
                Map<String, Object> node = (Map<String, Object>) stack.peek();
                node.put("name", "im");
                node.put("namespace", "com.nd.social");
            }
        }
        stack.pop();
        {
            Map<String, Object> page = (Map<String, Object>) stack.peek();
            page.put("page_name", "group_detail");
            Map<String, Object> properties = new LinkedHashMap<String, Object>(8);
            stack.push(properties);
            page.put("properties", stack.peek());
            {
                Map<String, Object> node = (Map<String, Object>) stack.peek();
                node.put("im_course_group_enabled", "false");
                node.put("im_entry_group_pay_enable", "false");
                // The {groupname} token is kept verbatim in the stored string.
                node.put("im_group_invitation_template", "亲爱的同学:群{groupname},诚挚邀请您的加入");
                // The join type is the text "1", not an int.
                node.put("im_group_join_type", "1");
                node.put("im_group_member_list_cell_click_enable", "true");
                // Equal to the template of the page stored under key 1499229730851, so changing
                // either path means updating both strings.
                node.put("im_group_space_url", "local://com.nd.apf.h5.widget/1499229730851/index.html");
                node.put("im_support_burn_message_group", "true");
                node.put("use_advanced_group_verification", "true");
            }
        }
        stack.pop();
        {
            Map<String, Object> page = (Map<String, Object>) stack.peek();
            page.put("template", "cmp://com.nd.social.im/group_detail");
        }
    }

    /**
     * Fills the new-message notification page, with both reminder flags set to "false".
     */
    private void populateNewMsgNotifySettingPage(Map<String, Object> map) {
        Stack<Object> stack = new Stack<Object>();
        stack.push(map);
        {
            Map<String, Object> page = (Map<String, Object>) stack.peek();
            Map<String, Object> component = new LinkedHashMap<String, Object>(2);
            stack.push(component);
            page.put("component", stack.peek());
            {
                Map<String, Object> node = (Map<String, Object>) stack.peek();
                node.put("name", "im");
                node.put("namespace", "com.nd.social");
            }
        }
        stack.pop();
        {
            Map<String, Object> page = (Map<String, Object>) stack.peek();
            page.put("page_name", "new_msg_notify_setting");
            Map<String, Object> properties = new LinkedHashMap<String, Object>(2);
            stack.push(properties);
            page.put("properties", stack.peek());
            {
                Map<String, Object> node = (Map<String, Object>) stack.peek();
                node.put("im_message_vibrate_remind", "false");
                node.put("im_message_voice_remind", "false");
            }
        }
        stack.pop();
        {
            Map<String, Object> page = (Map<String, Object>) stack.peek();
            page.put("template", "cmp://com.nd.social.im/new_msg_notify_setting");
        }
    }

    /**
     * Fills the org tree page with ten flag strings. All of them are "false" except
     * im_search_orgtree, which is "true".
     */
    private void populateOrgTreePage(Map<String, Object> map) {
        Stack<Object> stack = new Stack<Object>();
        stack.push(map);
        {
            Map<String, Object> page = (Map<String, Object>) stack.peek();
            Map<String, Object> component = new LinkedHashMap<String, Object>(2);
            stack.push(component);
            page.put("component", stack.peek());
            {
                Map<String, Object> node = (Map<String, Object>) stack.peek();
                node.put("name", "im");
                node.put("namespace", "com.nd.social");
            }
        }
        stack.pop();
        {
            Map<String, Object> page = (Map<String, Object>) stack.peek();
            page.put("page_name", "org_tree");
            Map<String, Object> properties = new LinkedHashMap<String, Object>(10);
            stack.push(properties);
            page.put("properties", stack.peek());
            {
                Map<String, Object> node = (Map<String, Object>) stack.peek();
                node.put("im_org_code_visable", "false");
                node.put("im_org_increment_enable", "false");
                node.put("im_org_node_show_count_config", "false");
                node.put("im_org_user_cell_click_support_config", "false");
                node.put("im_org_user_name_need_real_name", "false");
                node.put("im_orgtree_visable", "false");
                node.put("im_orgtree_vorg_merge", "false");
                node.put("im_search_orgtree", "true");
                node.put("im_show_org_root_users", "false");
                node.put("im_support_vorg", "false");
            }
        }
        stack.pop();
        {
            Map<String, Object> page = (Map<String, Object>) stack.peek();
            page.put("template", "cmp://com.nd.social.im/org_tree");
        }
    }

    /**
     * Fills one of four h5-notice pages that share a component and a single noticeid property. The
     * four differ only in the fragment after "index.html#!/" in page_name, template and the key
     * used by createMap.
     */
    private void populateFeedBackPage(Map<String, Object> map) {
        Stack<Object> stack = new Stack<Object>();
        stack.push(map);
        {
            Map<String, Object> page = (Map<String, Object>) stack.peek();
            Map<String, Object> component = new LinkedHashMap<String, Object>(2);
            stack.push(component);
            page.put("component", stack.peek());
            {
                Map<String, Object> node = (Map<String, Object>) stack.peek();
                node.put("name", "h5-notice");
                node.put("namespace", "com.nd.sdp.component");
            }
        }
        stack.pop();
        {
            Map<String, Object> page = (Map<String, Object>) stack.peek();
            page.put("page_name", "index.html#!/feedBack");
            // Capacity 1. Because the next line is a single cast-and-put, properties gets only
            // noticeid.
            Map<String, Object> properties = new LinkedHashMap<String, Object>(1);
            stack.push(properties);
            page.put("properties", stack.peek());
            {
                ((Map<String, Object>) stack.peek()).put("noticeid", "");
            }
        }
        stack.pop();
        {
            Map<String, Object> page = (Map<String, Object>) stack.peek();
            // The template repeats the createMap key exactly, fragment included.
            page.put("template", "local://com.nd.sdp.component.h5-notice/index.html#!/feedBack");
        }
    }

    /**
     * Same layout as the feedBack page, with the postNotice fragment.
     */
    private void populatePostNoticePage(Map<String, Object> map) {
        Stack<Object> stack = new Stack<Object>();
        stack.push(map);
        {
            Map<String, Object> page = (Map<String, Object>) stack.peek();
            Map<String, Object> component = new LinkedHashMap<String, Object>(2);
            stack.push(component);
            page.put("component", stack.peek());
            {
                Map<String, Object> node = (Map<String, Object>) stack.peek();
                node.put("name", "h5-notice");
                node.put("namespace", "com.nd.sdp.component");
            }
        }
        stack.pop();
        {
            Map<String, Object> page = (Map<String, Object>) stack.peek();
            page.put("page_name", "index.html#!/postNotice");
            Map<String, Object> properties = new LinkedHashMap<String, Object>(1);
            stack.push(properties);
            page.put("properties", stack.peek());
            {
                ((Map<String, Object>) stack.peek()).put("noticeid", "");
            }
        }
        stack.pop();
        {
            Map<String, Object> page = (Map<String, Object>) stack.peek();
            page.put("template", "local://com.nd.sdp.component.h5-notice/index.html#!/postNotice");
        }
    }

    /**
     * Same layout as the feedBack page, with the receivedDetail fragment.
     */
    private void populateReceivedDetailPage(Map<String, Object> map) {
        Stack<Object> stack = new Stack<Object>();
        stack.push(map);
        {
            Map<String, Object> page = (Map<String, Object>) stack.peek();
            Map<String, Object> component = new LinkedHashMap<String, Object>(2);
            stack.push(component);
            page.put("component", stack.peek());
            {
                Map<String, Object> node = (Map<String, Object>) stack.peek();
                node.put("name", "h5-notice");
                node.put("namespace", "com.nd.sdp.component");
            }
        }
        stack.pop();
        {
            Map<String, Object> page = (Map<String, Object>) stack.peek();
            page.put("page_name", "index.html#!/receivedDetail");
            Map<String, Object> properties = new LinkedHashMap<String, Object>(1);
            stack.push(properties);
            page.put("properties", stack.peek());
            {
                ((Map<String, Object>) stack.peek()).put("noticeid", "");
            }
        }
        stack.pop();
        {
            Map<String, Object> page = (Map<String, Object>) stack.peek();
            page.put("template", "local://com.nd.sdp.component.h5-notice/index.html#!/receivedDetail");
        }
    }

    /**
     * Same layout as the feedBack page, with the sendedDetail fragment.
     */
    private void populateSendedDetailPage(Map<String, Object> map) {
        Stack<Object> stack = new Stack<Object>();
        stack.push(map);
        {
            Map<String, Object> page = (Map<String, Object>) stack.peek();
            Map<String, Object> component = new LinkedHashMap<String, Object>(2);
            stack.push(component);
            page.put("component", stack.peek());
            {
                Map<String, Object> node = (Map<String, Object>) stack.peek();
                node.put("name", "h5-notice");
                node.put("namespace", "com.nd.sdp.component");
            }
        }
        stack.pop();
        {
            Map<String, Object> page = (Map<String, Object>) stack.peek();
            page.put("page_name", "index.html#!/sendedDetail");
            Map<String, Object> properties = new LinkedHashMap<String, Object>(1);
            stack.push(properties);
            page.put("properties", stack.peek());
            {
                ((Map<String, Object>) stack.peek()).put("noticeid", "");
            }
        }
        stack.pop();
        {
            Map<String, Object> page = (Map<String, Object>) stack.peek();
            page.put("template", "local://com.nd.sdp.component.h5-notice/index.html#!/sendedDetail");
        }
    }

    /**
     * Fills a page whose page_name is the last path segment of its template and whose only
     * property is page_attr1 with the text "1".
     */
    private void populateImoDressPage(Map<String, Object> map) {
        Stack<Object> stack = new Stack<Object>();
        stack.push(map);
        {
            Map<String, Object> page = (Map<String, Object>) stack.peek();
            Map<String, Object> component = new LinkedHashMap<String, Object>(2);
            stack.push(component);
            page.put("component", stack.peek());
            {
                Map<String, Object> node = (Map<String, Object>) stack.peek();
                node.put("name", "imo-dress");
                node.put("namespace", "com.nd.sdp.h5.online");
            }
        }
        stack.pop();
        {
            Map<String, Object> page = (Map<String, Object>) stack.peek();
            page.put("page_name", "page1");
            Map<String, Object> properties = new LinkedHashMap<String, Object>(1);
            stack.push(properties);
            page.put("properties", stack.peek());
            {
                ((Map<String, Object>) stack.peek()).put("page_attr1", "1");
            }
        }
        stack.pop();
        {
            Map<String, Object> page = (Map<String, Object>) stack.peek();
            page.put("template", "local://com.nd.sdp.h5.online.imo-dress/page1");
        }
    }

    /**
     * Fills the voting detail page. Its fragment separator is "#/", not the "#!/" used by the
     * h5-notice pages, and the key in createMap, page_name and template must all keep that exact
     * form.
     */
    private void populateVotingDetailPage(Map<String, Object> map) {
        Stack<Object> stack = new Stack<Object>();
        stack.push(map);
        {
            Map<String, Object> page = (Map<String, Object>) stack.peek();
            Map<String, Object> component = new LinkedHashMap<String, Object>(2);
            stack.push(component);
            page.put("component", stack.peek());
            {
                Map<String, Object> node = (Map<String, Object>) stack.peek();
                node.put("name", "voting");
                node.put("namespace", "com.nd.social");
            }
        }
        stack.pop();
        {
            Map<String, Object> page = (Map<String, Object>) stack.peek();
            page.put("page_name", "index.html#/votingDetail");
            // Capacity 2 for activityId and isDirect, both stored as empty strings.
            Map<String, Object> properties = new LinkedHashMap<String, Object>(2);
            stack.push(properties);
            page.put("properties", stack.peek());
            {
                Map<String, Object> node = (Map<String, Object>) stack.peek();
                node.put("activityId", "");
                node.put("isDirect", "");
            }
        }
        stack.pop();
        {
            Map<String, Object> page = (Map<String, Object>) stack.peek();
            page.put("template", "local://com.nd.social.voting/index.html#/votingDetail");
        }
    }

    /**
     * Fills the page stored under "tab": a four-entry tab list under items, followed by
     * page_display. Each tab map gets six keys, then an empty param map, and after the param map's
     * pop, a text label.
     */
    private void populateMainPage(Map<String, Object> map) {
        Stack<Object> stack = new Stack<Object>();
        stack.push(map);
        {
            Map<String, Object> page = (Map<String, Object>) stack.peek();
            Map<String, Object> component = new LinkedHashMap<String, Object>(2);
            stack.push(component);
            page.put("component", stack.peek());
            {
                Map<String, Object> node = (Map<String, Object>) stack.peek();
                node.put("name", "main_component");
                node.put("namespace", "com.nd.smartcan.appfactory");
            }
        }
        stack.pop();
        {
            Map<String, Object> page = (Map<String, Object>) stack.peek();
            page.put("page_name", "main");
            // Capacity 2: items is written inside the nested block, and page_display is written
            // after the list is popped.
            Map<String, Object> properties = new LinkedHashMap<String, Object>(2);
            stack.push(properties);
            page.put("properties", stack.peek());
            {
                Map<String, Object> node = (Map<String, Object>) stack.peek();
                // Capacity 4 matches the four tabs. Their order in the list (chat list, study,
                // square, me) is the order in which they are appended.
                ArrayList<Object> tabList = new ArrayList<Object>(4);
                stack.push(tabList);
                node.put("items", stack.peek());
                {
                    ArrayList<Object> tabs = (ArrayList<Object>) stack.peek();
                    {
                        // Capacity 7 covers _not_switch_tab, _stick, image, image_selected, page,
                        // param and text.
                        Map<String, Object> tab = new LinkedHashMap<String, Object>(7);
                        stack.push(tab);
                        tabs.add(stack.peek());
                        {
                            Map<String, Object> tabItem = (Map<String, Object>) stack.peek();
                            tabItem.put("_not_switch_tab", "");
                            tabItem.put("_stick", "false");
                            tabItem.put("image", "main_pageid_tab_4e64086f_6b0417f2_chat_list_image.png");
                            tabItem.put("image_selected", "main_pageid_tab_4e64086f_6b0417f2_chat_list_image_selected.png");
                            // This page reference is one of the keys in the root map; the page
                            // values of the other three tabs are not keys stored by createMap.
                            tabItem.put("page", "cmp://com.nd.social.im/chat_list");
                            // Capacity 0, and the empty block adds nothing, so each tab carries an
                            // empty param map.
                            Map<String, Object> param = new LinkedHashMap<String, Object>(0);
                            stack.push(param);
                            tabItem.put("param", stack.peek());
                            {
                            }
                        }
                        // Pops param so the tab map is on top again. text is then written into the
                        // tab, as its last key after param.
                        stack.pop();
                        {
                            ((Map<String, Object>) stack.peek()).put("text", "聊天");
                        }
                    }
                    // Pops the finished tab and leaves the tab list on top; the reassignment that
                    // follows peeks that same list.
                    stack.pop();
                    tabs = (ArrayList<Object>) stack.peek();
                    {
                        Map<String, Object> tab = new LinkedHashMap<String, Object>(7);
                        stack.push(tab);
                        tabs.add(stack.peek());
                        {
                            Map<String, Object> tabItem = (Map<String, Object>) stack.peek();
                            tabItem.put("_not_switch_tab", "");
                            tabItem.put("_stick", "false");
                            tabItem.put("image", "main_pageid_tab_4e64086f_5f6a755d_forcestudy_image.png");
                            tabItem.put("image_selected", "main_pageid_tab_4e64086f_5f6a755d_forcestudy_image_selected.png");
                            // The image names follow one pattern: a shared prefix, a per-tab token
                            // and the page name in lower case, with "_selected" added before the
                            // extension for the selected state.
                            tabItem.put("page", "cmp://com.nd.hy.elearning/forcestudy");
                            Map<String, Object> param = new LinkedHashMap<String, Object>(0);
                            stack.push(param);
                            tabItem.put("param", stack.peek());
                            {
                            }
                        }
                        stack.pop();
                        {
                            ((Map<String, Object>) stack.peek()).put("text", "学习");
                        }
                    }
                    stack.pop();
                    tabs = (ArrayList<Object>) stack.peek();
                    {
                        Map<String, Object> tab = new LinkedHashMap<String, Object>(7);
                        stack.push(tab);
                        tabs.add(stack.peek());
                        {
                            Map<String, Object> tabItem = (Map<String, Object>) stack.peek();
                            tabItem.put("_not_switch_tab", "");
                            tabItem.put("_stick", "false");
                            tabItem.put("image", "main_pageid_tab_4e64086f_cc0549ae_weibosquarelist_image.png");
                            tabItem.put("image_selected", "main_pageid_tab_4e64086f_cc0549ae_weibosquarelist_image_selected.png");
                            tabItem.put("page", "cmp://com.nd.social.weibo/weiboSquareList");
                            Map<String, Object> param = new LinkedHashMap<String, Object>(0);
                            stack.push(param);
                            tabItem.put("param", stack.peek());
                            {
                            }
                        }
                        stack.pop();
                        {
                            ((Map<String, Object>) stack.peek()).put("text", "广场");
                        }
                    }
                    stack.pop();
                    tabs = (ArrayList<Object>) stack.peek();
                    {
                        Map<String, Object> tab = new LinkedHashMap<String, Object>(7);
                        stack.push(tab);
                        tabs.add(stack.peek());
                        {
                            Map<String, Object> tabItem = (Map<String, Object>) stack.peek();
                            tabItem.put("_not_switch_tab", "");
                            tabItem.put("_stick", "false");
                            tabItem.put("image", "main_pageid_tab_4e64086f_d254a6be_me_image.png");
                            tabItem.put("image_selected", "main_pageid_tab_4e64086f_d254a6be_me_image_selected.png");
                            tabItem.put("page", "cmp://com.nd.pbl.pblcomponent/me");
                            Map<String, Object> param = new LinkedHashMap<String, Object>(0);
                            stack.push(param);
                            tabItem.put("param", stack.peek());
                            {
                            }
                        }
                        stack.pop();
                        {
                            ((Map<String, Object>) stack.peek()).put("text", "我");
                        }
                    }
                    stack.pop();
                }
            }
            // Pops the tab list so properties is on top; page_display is written next, after
            // items.
            stack.pop();
            {
                ((Map<String, Object>) stack.peek()).put("page_display", "默认页面");
            }
        }
        // Pops properties, leaving only the caller's page map on the stack.
        stack.pop();
        {
            Map<String, Object> page = (Map<String, Object>) stack.peek();
            // Equal to login_success_page in the login page; the pageid value "tab" is the key
            // under which createMap stores this page.
            page.put("template", "cmp://com.nd.smartcan.appfactory.main_component/main?pageid=tab");
        }
    }

}
