/*
 * Builds an insertion-ordered tree of maps, lists, strings and integers describing twenty-one
 * widget entries, each stored in the root under its own identifier key. createMap creates the root
 * and then handles each key in turn: it makes an empty child map, stores it under the key, and
 * passes it to one private builder that fills it. Builders never see the root or one another's
 * maps. Every method keeps its own local java.util.Stack of containers, and the current container
 * is always the stack top. Several entries repeat another entry's top-level key inside URL
 * strings, so those keys and URLs must change together. The class has no fields, so each createMap
 * call returns a new, independent tree.
 */
package com.nd.smartcan.appfactory.generate;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.businessInterface.IJsonMapCreator;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * The public surface is the constructor and createMap. Every builder is private and is reached
 * only through createMap, which calls each of them once per call, in the order of the root's keys.
 */
public class G_en_pages_widgets implements IJsonMapCreator{

 /**
  * No state is set up, so one instance can serve any number of createMap calls, and each call
  * allocates all of its maps and lists afresh.
  */
 public G_en_pages_widgets() {
      if (Boolean.FALSE) {
          System.out.println(Hack.class);
      }
  }

  /**
   * Returns the root holding 21 entries. Each entry takes five steps: peek the root, push a new
   * LinkedHashMap sized for the builder's top-level keys, store it under the key, let the builder
   * fill it, then pop. The child is stored in the root before the builder runs, so the builder's
   * puts show up through the root without any return value. If a builder throws, the exception
   * leaves createMap and no partly built root is returned.
   */
  @Override
  public java.util.Map<String,Object> createMap(){
    // The stack only ever holds the root plus at most one child. After each pop it is back to just
    // the root, so every re-peek of _map2 yields the same root object.
    java.util.Stack<Object> _stack = new java.util.Stack<Object>();
    // Capacity 21 equals the number of keys put below. It is only a sizing hint. A HashMap-backed
    // map rounds it up to a table of 32 with a resize threshold of 24 under the default load
    // factor 0.75, so all 21 entries fit without rehashing, and further keys simply grow the
    // table.
    java.util.Map<String,Object> _map1 = new LinkedHashMap<>(21);
    _stack.push(_map1);
    java.util.Map<String,Object> _map2 = (java.util.Map<String,Object>)_stack.peek();
    _stack.push(new LinkedHashMap<String, Object>(2));
    // Top-level keys are inserted in ascending string order, and LinkedHashMap iterates in
    // insertion order, so any walk over the result sees them sorted. A new entry placed at its
    // sorted position keeps that property. The maps inside follow the same rule: their keys are
    // put in character-code order, with underscore-prefixed keys before lowercase ones.
    _map2.put("1332b4d1-20a7-4e97-bf73-6023dd18713a", _stack.peek());
    this.buildFeedWidget((java.util.Map<String,Object>)_stack.peek());
    _stack.pop();
    _map2 = (java.util.Map<String,Object>)_stack.peek();
    // Capacity 3 marks the eleven diary-plugin builders, which put module_plugin, properties and
    // widget_name. Every other builder gets capacity 2, because it puts only properties and
    // widget_name.
    _stack.push(new LinkedHashMap<String, Object>(3));
    // This key's exact text reappears as the id parameter of the diary-widget URL. That URL is
    // written into static_widget by the diary builders and into _parent by the diary sub-widgets,
    // so renaming this key means editing all of those strings.
    _map2.put("2a256b90-d056-4384-a7bf-59540da39dae", _stack.peek());
    this.buildDiaryWidget((java.util.Map<String,Object>)_stack.peek());
    _stack.pop();
    _map2 = (java.util.Map<String,Object>)_stack.peek();
    // Capacity 2 because this builder, like the other plain widgets, writes only properties and
    // widget_name at the top level.
    _stack.push(new LinkedHashMap<String, Object>(2));
    _map2.put("35fbe26a-ed59-408e-8268-305f139fc437", _stack.peek());
    this.buildActivityWidget((java.util.Map<String,Object>)_stack.peek());
    _stack.pop();
    _map2 = (java.util.Map<String,Object>)_stack.peek();
    _stack.push(new LinkedHashMap<String, Object>(2));
    _map2.put("3d0f2897-4afe-417a-8442-79387226074b", _stack.peek());
    this.buildHonorPhotoWidget((java.util.Map<String,Object>)_stack.peek());
    _stack.pop();
    _map2 = (java.util.Map<String,Object>)_stack.peek();
    _stack.push(new LinkedHashMap<String, Object>(2));
    _map2.put("4a665edf-eba7-47ed-9b95-cf4692dc13c0", _stack.peek());
    // This is the first of three entries whose widget_name is separator. Their distinct keys are
    // the only thing that keeps them apart in the root, since widget_name is not used as a key.
    this.buildSeparatorWidget((java.util.Map<String,Object>)_stack.peek());
    _stack.pop();
    _map2 = (java.util.Map<String,Object>)_stack.peek();
    _stack.push(new LinkedHashMap<String, Object>(2));
    _map2.put("4ac943d6-a9d8-41b5-bb0b-58744c3ac5bc", _stack.peek());
    this.buildGroupSummaryWidget((java.util.Map<String,Object>)_stack.peek());
    _stack.pop();
    _map2 = (java.util.Map<String,Object>)_stack.peek();
    _stack.push(new LinkedHashMap<String, Object>(2));
    _map2.put("67a38eb1-826c-427a-914d-b0bcaaab217a", _stack.peek());
    // The second separator builds a tree equal in content to the first, so only this key tells
    // them apart.
    this.buildSeparatorWidget2((java.util.Map<String,Object>)_stack.peek());
    _stack.pop();
    _map2 = (java.util.Map<String,Object>)_stack.peek();
    _stack.push(new LinkedHashMap<String, Object>(2));
    _map2.put("7e3ea995-ace3-4d75-b64f-9c3b1763dab4", _stack.peek());
    this.buildMicroblogChoiceWidget((java.util.Map<String,Object>)_stack.peek());
    _stack.pop();
    _map2 = (java.util.Map<String,Object>)_stack.peek();
    _stack.push(new LinkedHashMap<String, Object>(3));
    _map2.put("a07e303a-43a6-4745-a649-865c63f1c7b1", _stack.peek());
    // From here on, most entries are diary sub-widgets. Each key in this group, except the
    // word-view and word-edit ones, matches the id parameter of one area URL in the diary widget's
    // properties. That area URL's path segment also equals the entry's widget_name.
    this.buildDiaryWeatherWidget((java.util.Map<String,Object>)_stack.peek());
    _stack.pop();
    _map2 = (java.util.Map<String,Object>)_stack.peek();
    _stack.push(new LinkedHashMap<String, Object>(3));
    _map2.put("a23bf86f-4555-4183-b214-45fdc8bf5eb3", _stack.peek());
    this.buildDiaryBottomWidget((java.util.Map<String,Object>)_stack.peek());
    _stack.pop();
    _map2 = (java.util.Map<String,Object>)_stack.peek();
    _stack.push(new LinkedHashMap<String, Object>(3));
    _map2.put("a291a2cd-1c9f-40f5-bdf2-c01e94388019", _stack.peek());
    this.buildDiaryVoiceWidget((java.util.Map<String,Object>)_stack.peek());
    _stack.pop();
    _map2 = (java.util.Map<String,Object>)_stack.peek();
    _stack.push(new LinkedHashMap<String, Object>(2));
    _map2.put("af42e16e-09e3-4662-9608-c40d7ffb5b22", _stack.peek());
    // The carousel's extra flags live inside its properties map, so its top-level node still needs
    // only 2 keys.
    this.buildCarouselWidget((java.util.Map<String,Object>)_stack.peek());
    _stack.pop();
    _map2 = (java.util.Map<String,Object>)_stack.peek();
    _stack.push(new LinkedHashMap<String, Object>(3));
    _map2.put("b38076d6-9f72-4507-9c05-8406b5cfcecb", _stack.peek());
    this.buildDiaryWeiboWidget((java.util.Map<String,Object>)_stack.peek());
    _stack.pop();
    _map2 = (java.util.Map<String,Object>)_stack.peek();
    _stack.push(new LinkedHashMap<String, Object>(3));
    _map2.put("ba0f230e-2956-443b-924a-69d428f8800e", _stack.peek());
    this.buildDiaryWordWidget((java.util.Map<String,Object>)_stack.peek());
    _stack.pop();
    _map2 = (java.util.Map<String,Object>)_stack.peek();
    _stack.push(new LinkedHashMap<String, Object>(3));
    _map2.put("d2a290df-691a-4c54-9298-7b96efc6fd41", _stack.peek());
    this.buildDiaryPictureWidget((java.util.Map<String,Object>)_stack.peek());
    _stack.pop();
    _map2 = (java.util.Map<String,Object>)_stack.peek();
    _stack.push(new LinkedHashMap<String, Object>(3));
    _map2.put("d930617e-e238-45e1-9ee3-bd936cd01e39", _stack.peek());
    // Unlike the other diary sub-widgets, the word-view and word-edit keys do not appear in the
    // diary widget's properties. Each appears only in the static_widget URL written by its own
    // builder.
    this.buildDiaryWordViewWidget((java.util.Map<String,Object>)_stack.peek());
    _stack.pop();
    _map2 = (java.util.Map<String,Object>)_stack.peek();
    _stack.push(new LinkedHashMap<String, Object>(3));
    _map2.put("ec055992-30cc-4f4d-91c3-14dde645b826", _stack.peek());
    this.buildDiaryCalendarWidget((java.util.Map<String,Object>)_stack.peek());
    _stack.pop();
    _map2 = (java.util.Map<String,Object>)_stack.peek();
    _stack.push(new LinkedHashMap<String, Object>(3));
    _map2.put("f2ab0f5d-2b04-4fda-a861-e5365da7d795", _stack.peek());
    this.buildDiaryWordEditWidget((java.util.Map<String,Object>)_stack.peek());
    _stack.pop();
    _map2 = (java.util.Map<String,Object>)_stack.peek();
    _stack.push(new LinkedHashMap<String, Object>(2));
    _map2.put("f2bb6120-1837-4d5a-b41c-4f5e4c32d018", _stack.peek());
    // The third separator differs from the other two only in the height value its builder writes.
    this.buildSeparatorWidget3((java.util.Map<String,Object>)_stack.peek());
    _stack.pop();
    _map2 = (java.util.Map<String,Object>)_stack.peek();
    _stack.push(new LinkedHashMap<String, Object>(3));
    _map2.put("f4f4e2ce-8cc8-4caa-88e9-2217a7fc83f1", _stack.peek());
    this.buildDiaryShareWidget((java.util.Map<String,Object>)_stack.peek());
    _stack.pop();
    _map2 = (java.util.Map<String,Object>)_stack.peek();
    _stack.push(new LinkedHashMap<String, Object>(2));
    _map2.put("fad59340-1397-4822-b3aa-556d1b02fa87", _stack.peek());
    this.buildNoticeWidget((java.util.Map<String,Object>)_stack.peek());
    _stack.pop();
    // After the last pop only the root remains, so this peek returns the map created at the start.
    // The local stack is then dropped, and the caller owns the only reference to the tree.
    _map2 = (java.util.Map<String,Object>)_stack.peek();
    return _map2;
  }

  private void buildFeedWidget(java.util.Map<String,Object> keyNode){
    java.util.Stack<Object> _stack = new java.util.Stack<Object>();
    _stack.push(keyNode);
    java.util.Map<String,Object>  _map1 = (java.util.Map<String,Object>)_stack.peek();
    // The new properties map is pushed and stored in keyNode before it is filled. Map.put stores
    // the reference, so puts made after this line still land inside keyNode.
    _stack.push(new LinkedHashMap<String, Object>(2));
    _map1.put("properties", _stack.peek());
    _map1 = (java.util.Map<String,Object>)_stack.peek();
    _map1.put("_parent", "local://com.nd.apf.h5.widget/1499229730851/index.html");
    _map1.put("_top", "local://com.nd.apf.h5.widget/1499229730851/index.html");
    // Popping returns the stack to keyNode. _map1 must be re-read on the next line; otherwise
    // widget_name would be written into properties instead of keyNode.
    _stack.pop();
    _map1 = (java.util.Map<String,Object>)_stack.peek();
    _map1.put("widget_name", "feed");
  }

  private void buildDiaryWidget(java.util.Map<String,Object> keyNode){
    java.util.Stack<Object> _stack = new java.util.Stack<Object>();
    _stack.push(keyNode);
    java.util.Map<String,Object>  _map1 = (java.util.Map<String,Object>)_stack.peek();
    // module_plugin is put first, so it is the first key iterated in keyNode. Its name and
    // namespace pair is identical in all eleven diary-plugin builders.
    _stack.push(new LinkedHashMap<String, Object>(2));
    _map1.put("module_plugin", _stack.peek());
    _map1 = (java.util.Map<String,Object>)_stack.peek();
    _map1.put("name", "motiondiaryplugin");
    _map1.put("namespace", "com.nd.sdp.plugin");
    _stack.pop();
    _map1 = (java.util.Map<String,Object>)_stack.peek();
    // Capacity 16 equals the keys put into properties below: _ds_param, _module_properties,
    // _parent, _route_param, _top, bottom, calendar, datasource, implement, the six URLs from
    // picture to weibo, and widgets.
    _stack.push(new LinkedHashMap<String, Object>(16));
    _map1.put("properties", _stack.peek());
    _map1 = (java.util.Map<String,Object>)_stack.peek();
    // _ds_param is an empty map, pushed and popped at once so that it still occupies its key.
    // Capacity 0 is legal, and the map would grow on its first put.
    _stack.push(new LinkedHashMap<String, Object>(0));
    _map1.put("_ds_param", _stack.peek());
    _map1 = (java.util.Map<String,Object>)_stack.peek();
    _stack.pop();
    _map1 = (java.util.Map<String,Object>)_stack.peek();
    // _module_properties holds a nested description with seven keys, matching the capacity:
    // datasource, datasource_interface, js_plugins, m_page_display, name, namespace and
    // static_widget.
    _stack.push(new LinkedHashMap<String, Object>(7));
    _map1.put("_module_properties", _stack.peek());
    _map1 = (java.util.Map<String,Object>)_stack.peek();
    _stack.push(new LinkedHashMap<String, Object>(13));
    _map1.put("datasource", _stack.peek());
    _map1 = (java.util.Map<String,Object>)_stack.peek();
    // This _groovy carries describe, id and name. The second datasource further down replaces name
    // with key, so the two _groovy maps are not interchangeable.
    _stack.push(new LinkedHashMap<String, Object>(3));
    _map1.put("_groovy", _stack.peek());
    _map1 = (java.util.Map<String,Object>)_stack.peek();
    _map1.put("describe", "动态数据源");
    _map1.put("id", "ds_dynamic");
    _map1.put("name", "ds_type");
    _stack.pop();
    _map1 = (java.util.Map<String,Object>)_stack.peek();
    // Flags such as _maf_no_authorization and languageSensitive are stored as the String "true",
    // not Boolean.TRUE. A reader that casts these values to Boolean gets ClassCastException.
    _map1.put("_maf_no_authorization", "true");
    _stack.push(new LinkedHashMap<String, Object>(0));
    _map1.put("alias", _stack.peek());
    _map1 = (java.util.Map<String,Object>)_stack.peek();
    _stack.pop();
    _map1 = (java.util.Map<String,Object>)_stack.peek();
    // The api template is stored verbatim. The {motiondiaryplugin.host}, ${start_date} and
    // ${end_date} placeholders are left for whatever reads the map; nothing in this class
    // substitutes them.
    _map1.put("api", "{motiondiaryplugin.host}/v0.1/diaries?start_date=${start_date}&end_date=${end_date}");
    // apiId names the endpoint by ns and name. The source value set further down joins them as ns
    // + "." + name, giving motiondiaryplugin.diary_list, so a change to either part must be
    // mirrored in source.
    _stack.push(new LinkedHashMap<String, Object>(3));
    _map1.put("apiId", _stack.peek());
    _map1 = (java.util.Map<String,Object>)_stack.peek();
    _map1.put("languageSensitive", "true");
    _map1.put("name", "diary_list");
    _map1.put("ns", "motiondiaryplugin");
    _stack.pop();
    _map1 = (java.util.Map<String,Object>)_stack.peek();
    // expire, lastPageCondition, pagesize and start_page are autoboxed to Integer, while mode,
    // source and type stay Strings. One map therefore holds mixed value types: pagesize reads back
    // as Integer 20, not "20".
    _map1.put("expire", 86400);
    _map1.put("languageSensitive", "true");
    _map1.put("lastPageCondition", 1);
    _map1.put("mode", "list");
    _map1.put("pagesize", 20);
    _map1.put("source", "motiondiaryplugin.diary_list");
    _map1.put("start_page", 0);
    _map1.put("type", "api");
    // This pop closes datasource. The re-peek below must return _module_properties so that
    // datasource_interface becomes a sibling of datasource rather than a child of it.
    _stack.pop();
    _map1 = (java.util.Map<String,Object>)_stack.peek();
    _stack.push(new LinkedHashMap<String, Object>(2));
    _map1.put("datasource_interface", _stack.peek());
    _map1 = (java.util.Map<String,Object>)_stack.peek();
    // The same name and version string is written by all eleven diary-plugin builders, so changing
    // the version means editing each of them.
    _map1.put("name", "@app.ds.sdp.nd/motiondiaryplugin");
    _map1.put("version", "0.0.9");
    _stack.pop();
    _map1 = (java.util.Map<String,Object>)_stack.peek();
    // js_plugins is an empty ArrayList that is popped at once. The cast back to Map on the
    // following peek works only because the list is no longer on top; moving that pop would make
    // the cast throw ClassCastException.
    _stack.push(new ArrayList<Object>(0));
    _map1.put("js_plugins", _stack.peek());
    java.util.ArrayList<Object> _list1 = (java.util.ArrayList<Object>)_stack.peek();
    _stack.pop();
    _map1 = (java.util.Map<String,Object>)_stack.peek();
    // These literals contain non-ASCII characters. The compiler must read the source in the
    // encoding it was saved in, or the stored text will differ.
    _map1.put("m_page_display", "widget-list-日记详情-0");
    _map1.put("name", "diary_detail");
    _map1.put("namespace", "com.nd.sdp.plugin.motiondiaryplugin");
    // static_widget points back at this entry itself. Its id parameter equals the key createMap
    // stores this map under, and its path segment diary-widget equals the widget_name set at the
    // end.
    _map1.put("static_widget", "react://com.nd.sdp.widget.motiondiarywidget/diary-widget?id=2a256b90-d056-4384-a7bf-59540da39dae&tag_name=tag_80cce7af-ff7a-4e0c-a192-fc59526ef535&is_widget=true");
    _stack.pop();
    _map1 = (java.util.Map<String,Object>)_stack.peek();
    // Here _parent and _top hold the same plugin page URL. In the diary sub-widgets, _parent
    // becomes this entry's static_widget URL while _top stays on this page URL.
    _map1.put("_parent", "react://com.nd.sdp.plugin.motiondiaryplugin/1504680715996/motiondiaryplugin-diary_detail");
    _stack.push(new LinkedHashMap<String, Object>(0));
    _map1.put("_route_param", _stack.peek());
    _map1 = (java.util.Map<String,Object>)_stack.peek();
    _stack.pop();
    _map1 = (java.util.Map<String,Object>)_stack.peek();
    _map1.put("_top", "react://com.nd.sdp.plugin.motiondiaryplugin/1504680715996/motiondiaryplugin-diary_detail");
    // Each area URL carries the top-level key of its own entry as id. For example, bottom points
    // at the entry filled by buildDiaryBottomWidget, whose widget_name diary-bottom matches the
    // path segment. All eight area URLs share the same tag_name and is_widget=true.
    _map1.put("bottom", "react://com.nd.sdp.widget.motiondiarywidget/diary-bottom?id=a23bf86f-4555-4183-b214-45fdc8bf5eb3&tag_name=tag_80cce7af-ff7a-4e0c-a192-fc59526ef535&is_widget=true");
    _map1.put("calendar", "react://com.nd.sdp.widget.motiondiarywidget/diary-calendar?id=ec055992-30cc-4f4d-91c3-14dde645b826&tag_name=tag_80cce7af-ff7a-4e0c-a192-fc59526ef535&is_widget=true");
    // This second datasource sits directly under properties, not under _module_properties. It
    // matches the inner one except in two places: _groovy carries key instead of name, and alias
    // maps 15 field names instead of being empty.
    _stack.push(new LinkedHashMap<String, Object>(13));
    _map1.put("datasource", _stack.peek());
    _map1 = (java.util.Map<String,Object>)_stack.peek();
    _stack.push(new LinkedHashMap<String, Object>(3));
    _map1.put("_groovy", _stack.peek());
    _map1 = (java.util.Map<String,Object>)_stack.peek();
    _map1.put("describe", "心情日记");
    _map1.put("id", "diary_detail");
    _map1.put("key", "diary_detail");
    _stack.pop();
    _map1 = (java.util.Map<String,Object>)_stack.peek();
    _map1.put("_maf_no_authorization", "true");
    // alias maps each field name to the identical string, so alias.get("weather") returns
    // "weather". Capacity 15 equals the number of keys put.
    _stack.push(new LinkedHashMap<String, Object>(15));
    _map1.put("alias", _stack.peek());
    _map1 = (java.util.Map<String,Object>)_stack.peek();
    _map1.put("create_time", "create_time");
    _map1.put("daily_events", "daily_events");
    _map1.put("date", "date");
    _map1.put("device", "device");
    _map1.put("id", "id");
    _map1.put("is_replenish", "is_replenish");
    _map1.put("location", "location");
    _map1.put("pictures", "pictures");
    _map1.put("status", "status");
    _map1.put("text", "text");
    _map1.put("update_time", "update_time");
    _map1.put("user_id", "user_id");
    _map1.put("voice", "voice");
    _map1.put("weather", "weather");
    _map1.put("weibo", "weibo");
    _stack.pop();
    _map1 = (java.util.Map<String,Object>)_stack.peek();
    _map1.put("api", "{motiondiaryplugin.host}/v0.1/diaries?start_date=${start_date}&end_date=${end_date}");
    _stack.push(new LinkedHashMap<String, Object>(3));
    _map1.put("apiId", _stack.peek());
    _map1 = (java.util.Map<String,Object>)_stack.peek();
    _map1.put("languageSensitive", "true");
    _map1.put("name", "diary_list");
    _map1.put("ns", "motiondiaryplugin");
    _stack.pop();
    _map1 = (java.util.Map<String,Object>)_stack.peek();
    _map1.put("expire", 86400);
    _map1.put("languageSensitive", "true");
    _map1.put("lastPageCondition", 1);
    _map1.put("mode", "list");
    _map1.put("pagesize", 20);
    _map1.put("source", "motiondiaryplugin.diary_list");
    _map1.put("start_page", 0);
    _map1.put("type", "api");
    _stack.pop();
    _map1 = (java.util.Map<String,Object>)_stack.peek();
    // implement differs in every diary builder. With widget_name, it is the value that varies
    // among the sub-widgets that share one layout.
    _map1.put("implement", "motiondiary.diarywidget");
    _map1.put("picture", "react://com.nd.sdp.widget.motiondiarywidget/diary-picture?id=d2a290df-691a-4c54-9298-7b96efc6fd41&tag_name=tag_80cce7af-ff7a-4e0c-a192-fc59526ef535&is_widget=true");
    _map1.put("share", "react://com.nd.sdp.widget.motiondiarywidget/diary-share?id=f4f4e2ce-8cc8-4caa-88e9-2217a7fc83f1&tag_name=tag_80cce7af-ff7a-4e0c-a192-fc59526ef535&is_widget=true");
    _map1.put("text", "react://com.nd.sdp.widget.motiondiarywidget/diary-word?id=ba0f230e-2956-443b-924a-69d428f8800e&tag_name=tag_80cce7af-ff7a-4e0c-a192-fc59526ef535&is_widget=true");
    _map1.put("voice", "react://com.nd.sdp.widget.motiondiarywidget/diary-voice?id=a291a2cd-1c9f-40f5-bdf2-c01e94388019&tag_name=tag_80cce7af-ff7a-4e0c-a192-fc59526ef535&is_widget=true");
    _map1.put("weather", "react://com.nd.sdp.widget.motiondiarywidget/diary-weather?id=a07e303a-43a6-4745-a649-865c63f1c7b1&tag_name=tag_80cce7af-ff7a-4e0c-a192-fc59526ef535&is_widget=true");
    _map1.put("weibo", "react://com.nd.sdp.widget.motiondiarywidget/diary-weibo?id=b38076d6-9f72-4507-9c05-8406b5cfcecb&tag_name=tag_80cce7af-ff7a-4e0c-a192-fc59526ef535&is_widget=true");
    // widgets is another empty ArrayList. The two pops after it close properties and return to
    // keyNode, so the widget_name put lands at the top level.
    _stack.push(new ArrayList<Object>(0));
    _map1.put("widgets", _stack.peek());
    _list1 = (java.util.ArrayList<Object>)_stack.peek();
    _stack.pop();
    _map1 = (java.util.Map<String,Object>)_stack.peek();
    _stack.pop();
    _map1 = (java.util.Map<String,Object>)_stack.peek();
    _map1.put("widget_name", "diary-widget");
  }

  /**
   * Builds the same two-level shape as buildFeedWidget, with widget_name activity-2. keyNode ends
   * with exactly two keys, properties then widget_name, which matches the capacity 2 chosen in
   * createMap.
   */
  private void buildActivityWidget(java.util.Map<String,Object> keyNode){
    java.util.Stack<Object> _stack = new java.util.Stack<Object>();
    _stack.push(keyNode);
    java.util.Map<String,Object>  _map1 = (java.util.Map<String,Object>)_stack.peek();
    _stack.push(new LinkedHashMap<String, Object>(2));
    _map1.put("properties", _stack.peek());
    _map1 = (java.util.Map<String,Object>)_stack.peek();
    _map1.put("_parent", "local://com.nd.apf.h5.widget/1499229730851/index.html");
    _map1.put("_top", "local://com.nd.apf.h5.widget/1499229730851/index.html");
    _stack.pop();
    _map1 = (java.util.Map<String,Object>)_stack.peek();
    _map1.put("widget_name", "activity-2");
  }

  private void buildHonorPhotoWidget(java.util.Map<String,Object> keyNode){
    java.util.Stack<Object> _stack = new java.util.Stack<Object>();
    _stack.push(keyNode);
    java.util.Map<String,Object>  _map1 = (java.util.Map<String,Object>)_stack.peek();
    _stack.push(new LinkedHashMap<String, Object>(2));
    _map1.put("properties", _stack.peek());
    _map1 = (java.util.Map<String,Object>)_stack.peek();
    _map1.put("_parent", "local://com.nd.apf.h5.widget/1499229730851/index.html");
    _map1.put("_top", "local://com.nd.apf.h5.widget/1499229730851/index.html");
    _stack.pop();
    _map1 = (java.util.Map<String,Object>)_stack.peek();
    _map1.put("widget_name", "honor-photo");
  }

  /**
   * Adds a third properties key, height. It is stored as the String "20", not an Integer, so
   * numeric readers must parse it. properties is sized 3 to match.
   */
  private void buildSeparatorWidget(java.util.Map<String,Object> keyNode){
    java.util.Stack<Object> _stack = new java.util.Stack<Object>();
    _stack.push(keyNode);
    java.util.Map<String,Object>  _map1 = (java.util.Map<String,Object>)_stack.peek();
    _stack.push(new LinkedHashMap<String, Object>(3));
    _map1.put("properties", _stack.peek());
    _map1 = (java.util.Map<String,Object>)_stack.peek();
    _map1.put("_parent", "local://com.nd.apf.h5.widget/1499229730851/index.html");
    _map1.put("_top", "local://com.nd.apf.h5.widget/1499229730851/index.html");
    _map1.put("height", "20");
    _stack.pop();
    _map1 = (java.util.Map<String,Object>)_stack.peek();
    _map1.put("widget_name", "separator");
  }

  /**
   * Produces properties with _parent and _top, then widget_name group-summary-2. Every builder
   * puts properties before widget_name, so the iteration order of keyNode is the same across
   * entries.
   */
  private void buildGroupSummaryWidget(java.util.Map<String,Object> keyNode){
    java.util.Stack<Object> _stack = new java.util.Stack<Object>();
    _stack.push(keyNode);
    java.util.Map<String,Object>  _map1 = (java.util.Map<String,Object>)_stack.peek();
    _stack.push(new LinkedHashMap<String, Object>(2));
    _map1.put("properties", _stack.peek());
    _map1 = (java.util.Map<String,Object>)_stack.peek();
    _map1.put("_parent", "local://com.nd.apf.h5.widget/1499229730851/index.html");
    _map1.put("_top", "local://com.nd.apf.h5.widget/1499229730851/index.html");
    _stack.pop();
    _map1 = (java.util.Map<String,Object>)_stack.peek();
    _map1.put("widget_name", "group-summary-2");
  }

  /**
   * Builds a tree equal in content to buildSeparatorWidget's, height "20" included. equals() on
   * the two entries' maps returns true, because AbstractMap compares contents; only their separate
   * top-level keys tell them apart.
   */
  private void buildSeparatorWidget2(java.util.Map<String,Object> keyNode){
    java.util.Stack<Object> _stack = new java.util.Stack<Object>();
    _stack.push(keyNode);
    java.util.Map<String,Object>  _map1 = (java.util.Map<String,Object>)_stack.peek();
    _stack.push(new LinkedHashMap<String, Object>(3));
    _map1.put("properties", _stack.peek());
    _map1 = (java.util.Map<String,Object>)_stack.peek();
    _map1.put("_parent", "local://com.nd.apf.h5.widget/1499229730851/index.html");
    _map1.put("_top", "local://com.nd.apf.h5.widget/1499229730851/index.html");
    _map1.put("height", "20");
    _stack.pop();
    _map1 = (java.util.Map<String,Object>)_stack.peek();
    _map1.put("widget_name", "separator");
  }

  /**
   * Writes the standard two-key properties map with widget_name microblog-choice. Nothing in
   * properties differs from the feed entry.
   */
  private void buildMicroblogChoiceWidget(java.util.Map<String,Object> keyNode){
    java.util.Stack<Object> _stack = new java.util.Stack<Object>();
    _stack.push(keyNode);
    java.util.Map<String,Object>  _map1 = (java.util.Map<String,Object>)_stack.peek();
    _stack.push(new LinkedHashMap<String, Object>(2));
    _map1.put("properties", _stack.peek());
    _map1 = (java.util.Map<String,Object>)_stack.peek();
    _map1.put("_parent", "local://com.nd.apf.h5.widget/1499229730851/index.html");
    _map1.put("_top", "local://com.nd.apf.h5.widget/1499229730851/index.html");
    _stack.pop();
    _map1 = (java.util.Map<String,Object>)_stack.peek();
    _map1.put("widget_name", "microblog-choice");
  }

  /**
   * Writes the diary sub-widget layout: module_plugin, a seven-key properties map, and widget_name
   * diary-weather. properties has no area URLs or widgets list, _parent is the diary widget's
   * static_widget URL, and the outer datasource keeps an empty alias and a _groovy with name. Only
   * implement and widget_name differ from the bottom, voice, weibo, picture, calendar and share
   * builders.
   */
  private void buildDiaryWeatherWidget(java.util.Map<String,Object> keyNode){
    java.util.Stack<Object> _stack = new java.util.Stack<Object>();
    _stack.push(keyNode);
    java.util.Map<String,Object>  _map1 = (java.util.Map<String,Object>)_stack.peek();
    _stack.push(new LinkedHashMap<String, Object>(2));
    _map1.put("module_plugin", _stack.peek());
    _map1 = (java.util.Map<String,Object>)_stack.peek();
    _map1.put("name", "motiondiaryplugin");
    _map1.put("namespace", "com.nd.sdp.plugin");
    _stack.pop();
    _map1 = (java.util.Map<String,Object>)_stack.peek();
    // Capacity 7 equals the keys put into properties: _ds_param, _module_properties, _parent,
    // _route_param, _top, datasource and implement.
    _stack.push(new LinkedHashMap<String, Object>(7));
    _map1.put("properties", _stack.peek());
    _map1 = (java.util.Map<String,Object>)_stack.peek();
    _stack.push(new LinkedHashMap<String, Object>(0));
    _map1.put("_ds_param", _stack.peek());
    _map1 = (java.util.Map<String,Object>)_stack.peek();
    _stack.pop();
    _map1 = (java.util.Map<String,Object>)_stack.peek();
    _stack.push(new LinkedHashMap<String, Object>(7));
    _map1.put("_module_properties", _stack.peek());
    _map1 = (java.util.Map<String,Object>)_stack.peek();
    _stack.push(new LinkedHashMap<String, Object>(13));
    _map1.put("datasource", _stack.peek());
    _map1 = (java.util.Map<String,Object>)_stack.peek();
    _stack.push(new LinkedHashMap<String, Object>(3));
    _map1.put("_groovy", _stack.peek());
    _map1 = (java.util.Map<String,Object>)_stack.peek();
    _map1.put("describe", "动态数据源");
    _map1.put("id", "ds_dynamic");
    _map1.put("name", "ds_type");
    _stack.pop();
    _map1 = (java.util.Map<String,Object>)_stack.peek();
    _map1.put("_maf_no_authorization", "true");
    _stack.push(new LinkedHashMap<String, Object>(0));
    _map1.put("alias", _stack.peek());
    _map1 = (java.util.Map<String,Object>)_stack.peek();
    _stack.pop();
    _map1 = (java.util.Map<String,Object>)_stack.peek();
    _map1.put("api", "{motiondiaryplugin.host}/v0.1/diaries?start_date=${start_date}&end_date=${end_date}");
    _stack.push(new LinkedHashMap<String, Object>(3));
    _map1.put("apiId", _stack.peek());
    _map1 = (java.util.Map<String,Object>)_stack.peek();
    _map1.put("languageSensitive", "true");
    _map1.put("name", "diary_list");
    _map1.put("ns", "motiondiaryplugin");
    _stack.pop();
    _map1 = (java.util.Map<String,Object>)_stack.peek();
    _map1.put("expire", 86400);
    _map1.put("languageSensitive", "true");
    _map1.put("lastPageCondition", 1);
    _map1.put("mode", "list");
    _map1.put("pagesize", 20);
    _map1.put("source", "motiondiaryplugin.diary_list");
    _map1.put("start_page", 0);
    _map1.put("type", "api");
    _stack.pop();
    _map1 = (java.util.Map<String,Object>)_stack.peek();
    _stack.push(new LinkedHashMap<String, Object>(2));
    _map1.put("datasource_interface", _stack.peek());
    _map1 = (java.util.Map<String,Object>)_stack.peek();
    _map1.put("name", "@app.ds.sdp.nd/motiondiaryplugin");
    _map1.put("version", "0.0.9");
    _stack.pop();
    _map1 = (java.util.Map<String,Object>)_stack.peek();
    _stack.push(new ArrayList<Object>(0));
    _map1.put("js_plugins", _stack.peek());
    java.util.ArrayList<Object> _list1 = (java.util.ArrayList<Object>)_stack.peek();
    _stack.pop();
    _map1 = (java.util.Map<String,Object>)_stack.peek();
    _map1.put("m_page_display", "widget-list-日记详情-0");
    // The name, namespace, m_page_display and static_widget values inside _module_properties are
    // the diary widget's, not this sub-widget's. name is diary_detail, and static_widget carries
    // the diary widget's key.
    _map1.put("name", "diary_detail");
    _map1.put("namespace", "com.nd.sdp.plugin.motiondiaryplugin");
    _map1.put("static_widget", "react://com.nd.sdp.widget.motiondiarywidget/diary-widget?id=2a256b90-d056-4384-a7bf-59540da39dae&tag_name=tag_80cce7af-ff7a-4e0c-a192-fc59526ef535&is_widget=true");
    _stack.pop();
    _map1 = (java.util.Map<String,Object>)_stack.peek();
    // _parent equals the diary widget's static_widget URL, so this entry names the diary widget as
    // its parent while _top stays on the diary page URL.
    _map1.put("_parent", "react://com.nd.sdp.widget.motiondiarywidget/diary-widget?id=2a256b90-d056-4384-a7bf-59540da39dae&tag_name=tag_80cce7af-ff7a-4e0c-a192-fc59526ef535&is_widget=true");
    _stack.push(new LinkedHashMap<String, Object>(0));
    _map1.put("_route_param", _stack.peek());
    _map1 = (java.util.Map<String,Object>)_stack.peek();
    _stack.pop();
    _map1 = (java.util.Map<String,Object>)_stack.peek();
    _map1.put("_top", "react://com.nd.sdp.plugin.motiondiaryplugin/1504680715996/motiondiaryplugin-diary_detail");
    _stack.push(new LinkedHashMap<String, Object>(13));
    _map1.put("datasource", _stack.peek());
    _map1 = (java.util.Map<String,Object>)_stack.peek();
    _stack.push(new LinkedHashMap<String, Object>(3));
    _map1.put("_groovy", _stack.peek());
    _map1 = (java.util.Map<String,Object>)_stack.peek();
    _map1.put("describe", "动态数据源");
    _map1.put("id", "ds_dynamic");
    _map1.put("name", "ds_type");
    _stack.pop();
    _map1 = (java.util.Map<String,Object>)_stack.peek();
    _map1.put("_maf_no_authorization", "true");
    _stack.push(new LinkedHashMap<String, Object>(0));
    _map1.put("alias", _stack.peek());
    _map1 = (java.util.Map<String,Object>)_stack.peek();
    _stack.pop();
    _map1 = (java.util.Map<String,Object>)_stack.peek();
    _map1.put("api", "{motiondiaryplugin.host}/v0.1/diaries?start_date=${start_date}&end_date=${end_date}");
    _stack.push(new LinkedHashMap<String, Object>(3));
    _map1.put("apiId", _stack.peek());
    _map1 = (java.util.Map<String,Object>)_stack.peek();
    _map1.put("languageSensitive", "true");
    _map1.put("name", "diary_list");
    _map1.put("ns", "motiondiaryplugin");
    _stack.pop();
    _map1 = (java.util.Map<String,Object>)_stack.peek();
    _map1.put("expire", 86400);
    _map1.put("languageSensitive", "true");
    _map1.put("lastPageCondition", 1);
    _map1.put("mode", "list");
    _map1.put("pagesize", 20);
    _map1.put("source", "motiondiaryplugin.diary_list");
    _map1.put("start_page", 0);
    _map1.put("type", "api");
    _stack.pop();
    _map1 = (java.util.Map<String,Object>)_stack.peek();
    // motiondiary.diaryWeather is one of the per-builder values. The rest of properties is equal
    // in content to the other six sub-widgets that share this layout.
    _map1.put("implement", "motiondiary.diaryWeather");
    _stack.pop();
    _map1 = (java.util.Map<String,Object>)_stack.peek();
    _map1.put("widget_name", "diary-weather");
  }

  /**
   * Builds the same layout as buildDiaryWeatherWidget, with implement motiondiary.diaryBottom and
   * widget_name diary-bottom. Its top-level key is the id in the diary widget's bottom URL.
   */
  private void buildDiaryBottomWidget(java.util.Map<String,Object> keyNode){
    java.util.Stack<Object> _stack = new java.util.Stack<Object>();
    _stack.push(keyNode);
    java.util.Map<String,Object>  _map1 = (java.util.Map<String,Object>)_stack.peek();
    _stack.push(new LinkedHashMap<String, Object>(2));
    _map1.put("module_plugin", _stack.peek());
    _map1 = (java.util.Map<String,Object>)_stack.peek();
    _map1.put("name", "motiondiaryplugin");
    _map1.put("namespace", "com.nd.sdp.plugin");
    _stack.pop();
    _map1 = (java.util.Map<String,Object>)_stack.peek();
    _stack.push(new LinkedHashMap<String, Object>(7));
    _map1.put("properties", _stack.peek());
    _map1 = (java.util.Map<String,Object>)_stack.peek();
    _stack.push(new LinkedHashMap<String, Object>(0));
    _map1.put("_ds_param", _stack.peek());
    _map1 = (java.util.Map<String,Object>)_stack.peek();
    _stack.pop();
    _map1 = (java.util.Map<String,Object>)_stack.peek();
    // datasource here nests 13 keys inside _module_properties. While _groovy is filled, the stack
    // holds keyNode, properties, _module_properties, datasource and _groovy. Each pop must be
    // followed by a fresh peek to move up one level.
    _stack.push(new LinkedHashMap<String, Object>(7));
    _map1.put("_module_properties", _stack.peek());
    _map1 = (java.util.Map<String,Object>)_stack.peek();
    _stack.push(new LinkedHashMap<String, Object>(13));
    _map1.put("datasource", _stack.peek());
    _map1 = (java.util.Map<String,Object>)_stack.peek();
    _stack.push(new LinkedHashMap<String, Object>(3));
    _map1.put("_groovy", _stack.peek());
    _map1 = (java.util.Map<String,Object>)_stack.peek();
    _map1.put("describe", "动态数据源");
    _map1.put("id", "ds_dynamic");
    _map1.put("name", "ds_type");
    _stack.pop();
    _map1 = (java.util.Map<String,Object>)_stack.peek();
    _map1.put("_maf_no_authorization", "true");
    _stack.push(new LinkedHashMap<String, Object>(0));
    _map1.put("alias", _stack.peek());
    _map1 = (java.util.Map<String,Object>)_stack.peek();
    _stack.pop();
    _map1 = (java.util.Map<String,Object>)_stack.peek();
    _map1.put("api", "{motiondiaryplugin.host}/v0.1/diaries?start_date=${start_date}&end_date=${end_date}");
    _stack.push(new LinkedHashMap<String, Object>(3));
    _map1.put("apiId", _stack.peek());
    _map1 = (java.util.Map<String,Object>)_stack.peek();
    _map1.put("languageSensitive", "true");
    _map1.put("name", "diary_list");
    _map1.put("ns", "motiondiaryplugin");
    _stack.pop();
    _map1 = (java.util.Map<String,Object>)_stack.peek();
    _map1.put("expire", 86400);
    _map1.put("languageSensitive", "true");
    _map1.put("lastPageCondition", 1);
    _map1.put("mode", "list");
    _map1.put("pagesize", 20);
    _map1.put("source", "motiondiaryplugin.diary_list");
    _map1.put("start_page", 0);
    _map1.put("type", "api");
    // Closing datasource returns to _module_properties. Without the re-peek that follows,
    // datasource_interface would be written inside datasource.
    _stack.pop();
    _map1 = (java.util.Map<String,Object>)_stack.peek();
    _stack.push(new LinkedHashMap<String, Object>(2));
    _map1.put("datasource_interface", _stack.peek());
    _map1 = (java.util.Map<String,Object>)_stack.peek();
    _map1.put("name", "@app.ds.sdp.nd/motiondiaryplugin");
    _map1.put("version", "0.0.9");
    _stack.pop();
    _map1 = (java.util.Map<String,Object>)_stack.peek();
    _stack.push(new ArrayList<Object>(0));
    _map1.put("js_plugins", _stack.peek());
    java.util.ArrayList<Object> _list1 = (java.util.ArrayList<Object>)_stack.peek();
    _stack.pop();
    _map1 = (java.util.Map<String,Object>)_stack.peek();
    _map1.put("m_page_display", "widget-list-日记详情-0");
    _map1.put("name", "diary_detail");
    _map1.put("namespace", "com.nd.sdp.plugin.motiondiaryplugin");
    _map1.put("static_widget", "react://com.nd.sdp.widget.motiondiarywidget/diary-widget?id=2a256b90-d056-4384-a7bf-59540da39dae&tag_name=tag_80cce7af-ff7a-4e0c-a192-fc59526ef535&is_widget=true");
    _stack.pop();
    _map1 = (java.util.Map<String,Object>)_stack.peek();
    _map1.put("_parent", "react://com.nd.sdp.widget.motiondiarywidget/diary-widget?id=2a256b90-d056-4384-a7bf-59540da39dae&tag_name=tag_80cce7af-ff7a-4e0c-a192-fc59526ef535&is_widget=true");
    _stack.push(new LinkedHashMap<String, Object>(0));
    _map1.put("_route_param", _stack.peek());
    _map1 = (java.util.Map<String,Object>)_stack.peek();
    _stack.pop();
    _map1 = (java.util.Map<String,Object>)_stack.peek();
    _map1.put("_top", "react://com.nd.sdp.plugin.motiondiaryplugin/1504680715996/motiondiaryplugin-diary_detail");
    _stack.push(new LinkedHashMap<String, Object>(13));
    _map1.put("datasource", _stack.peek());
    _map1 = (java.util.Map<String,Object>)_stack.peek();
    _stack.push(new LinkedHashMap<String, Object>(3));
    _map1.put("_groovy", _stack.peek());
    _map1 = (java.util.Map<String,Object>)_stack.peek();
    _map1.put("describe", "动态数据源");
    _map1.put("id", "ds_dynamic");
    _map1.put("name", "ds_type");
    _stack.pop();
    _map1 = (java.util.Map<String,Object>)_stack.peek();
    _map1.put("_maf_no_authorization", "true");
    _stack.push(new LinkedHashMap<String, Object>(0));
    _map1.put("alias", _stack.peek());
    _map1 = (java.util.Map<String,Object>)_stack.peek();
    _stack.pop();
    _map1 = (java.util.Map<String,Object>)_stack.peek();
    _map1.put("api", "{motiondiaryplugin.host}/v0.1/diaries?start_date=${start_date}&end_date=${end_date}");
    _stack.push(new LinkedHashMap<String, Object>(3));
    _map1.put("apiId", _stack.peek());
    _map1 = (java.util.Map<String,Object>)_stack.peek();
    _map1.put("languageSensitive", "true");
    _map1.put("name", "diary_list");
    _map1.put("ns", "motiondiaryplugin");
    _stack.pop();
    _map1 = (java.util.Map<String,Object>)_stack.peek();
    _map1.put("expire", 86400);
    _map1.put("languageSensitive", "true");
    _map1.put("lastPageCondition", 1);
    _map1.put("mode", "list");
    _map1.put("pagesize", 20);
    _map1.put("source", "motiondiaryplugin.diary_list");
    _map1.put("start_page", 0);
    _map1.put("type", "api");
    _stack.pop();
    _map1 = (java.util.Map<String,Object>)_stack.peek();
    _map1.put("implement", "motiondiary.diaryBottom");
    // This pop leaves only keyNode on the stack, which then receives widget_name as its last key.
    _stack.pop();
    _map1 = (java.util.Map<String,Object>)_stack.peek();
    _map1.put("widget_name", "diary-bottom");
  }

  /**
   * Builds the voice sub-widget, with implement motiondiary.diaryVoice, referenced from the diary
   * widget's voice URL by its key. Its properties hold two datasource maps with equal content, one
   * under _module_properties and one directly. Each is a separate object, so editing one leaves
   * the other unchanged.
   */
  private void buildDiaryVoiceWidget(java.util.Map<String,Object> keyNode){
    java.util.Stack<Object> _stack = new java.util.Stack<Object>();
    _stack.push(keyNode);
    java.util.Map<String,Object>  _map1 = (java.util.Map<String,Object>)_stack.peek();
    _stack.push(new LinkedHashMap<String, Object>(2));
    _map1.put("module_plugin", _stack.peek());
    _map1 = (java.util.Map<String,Object>)_stack.peek();
    _map1.put("name", "motiondiaryplugin");
    _map1.put("namespace", "com.nd.sdp.plugin");
    _stack.pop();
    _map1 = (java.util.Map<String,Object>)_stack.peek();
    _stack.push(new LinkedHashMap<String, Object>(7));
    _map1.put("properties", _stack.peek());
    _map1 = (java.util.Map<String,Object>)_stack.peek();
    _stack.push(new LinkedHashMap<String, Object>(0));
    _map1.put("_ds_param", _stack.peek());
    _map1 = (java.util.Map<String,Object>)_stack.peek();
    _stack.pop();
    _map1 = (java.util.Map<String,Object>)_stack.peek();
    _stack.push(new LinkedHashMap<String, Object>(7));
    _map1.put("_module_properties", _stack.peek());
    _map1 = (java.util.Map<String,Object>)_stack.peek();
    _stack.push(new LinkedHashMap<String, Object>(13));
    _map1.put("datasource", _stack.peek());
    _map1 = (java.util.Map<String,Object>)_stack.peek();
    _stack.push(new LinkedHashMap<String, Object>(3));
    _map1.put("_groovy", _stack.peek());
    _map1 = (java.util.Map<String,Object>)_stack.peek();
    _map1.put("describe", "动态数据源");
    _map1.put("id", "ds_dynamic");
    _map1.put("name", "ds_type");
    _stack.pop();
    _map1 = (java.util.Map<String,Object>)_stack.peek();
    // The "true" text value is repeated in both 13-key datasource maps of every diary builder. The
    // word-view and word-edit builders have one-key datasource maps and do not write it.
    _map1.put("_maf_no_authorization", "true");
    _stack.push(new LinkedHashMap<String, Object>(0));
    _map1.put("alias", _stack.peek());
    _map1 = (java.util.Map<String,Object>)_stack.peek();
    _stack.pop();
    _map1 = (java.util.Map<String,Object>)_stack.peek();
    _map1.put("api", "{motiondiaryplugin.host}/v0.1/diaries?start_date=${start_date}&end_date=${end_date}");
    _stack.push(new LinkedHashMap<String, Object>(3));
    _map1.put("apiId", _stack.peek());
    _map1 = (java.util.Map<String,Object>)_stack.peek();
    _map1.put("languageSensitive", "true");
    _map1.put("name", "diary_list");
    _map1.put("ns", "motiondiaryplugin");
    _stack.pop();
    _map1 = (java.util.Map<String,Object>)_stack.peek();
    _map1.put("expire", 86400);
    _map1.put("languageSensitive", "true");
    _map1.put("lastPageCondition", 1);
    _map1.put("mode", "list");
    _map1.put("pagesize", 20);
    _map1.put("source", "motiondiaryplugin.diary_list");
    _map1.put("start_page", 0);
    _map1.put("type", "api");
    _stack.pop();
    _map1 = (java.util.Map<String,Object>)_stack.peek();
    _stack.push(new LinkedHashMap<String, Object>(2));
    _map1.put("datasource_interface", _stack.peek());
    _map1 = (java.util.Map<String,Object>)_stack.peek();
    _map1.put("name", "@app.ds.sdp.nd/motiondiaryplugin");
    _map1.put("version", "0.0.9");
    _stack.pop();
    _map1 = (java.util.Map<String,Object>)_stack.peek();
    _stack.push(new ArrayList<Object>(0));
    _map1.put("js_plugins", _stack.peek());
    java.util.ArrayList<Object> _list1 = (java.util.ArrayList<Object>)_stack.peek();
    _stack.pop();
    _map1 = (java.util.Map<String,Object>)_stack.peek();
    _map1.put("m_page_display", "widget-list-日记详情-0");
    _map1.put("name", "diary_detail");
    _map1.put("namespace", "com.nd.sdp.plugin.motiondiaryplugin");
    _map1.put("static_widget", "react://com.nd.sdp.widget.motiondiarywidget/diary-widget?id=2a256b90-d056-4384-a7bf-59540da39dae&tag_name=tag_80cce7af-ff7a-4e0c-a192-fc59526ef535&is_widget=true");
    _stack.pop();
    _map1 = (java.util.Map<String,Object>)_stack.peek();
    _map1.put("_parent", "react://com.nd.sdp.widget.motiondiarywidget/diary-widget?id=2a256b90-d056-4384-a7bf-59540da39dae&tag_name=tag_80cce7af-ff7a-4e0c-a192-fc59526ef535&is_widget=true");
    _stack.push(new LinkedHashMap<String, Object>(0));
    _map1.put("_route_param", _stack.peek());
    _map1 = (java.util.Map<String,Object>)_stack.peek();
    _stack.pop();
    _map1 = (java.util.Map<String,Object>)_stack.peek();
    _map1.put("_top", "react://com.nd.sdp.plugin.motiondiaryplugin/1504680715996/motiondiaryplugin-diary_detail");
    _stack.push(new LinkedHashMap<String, Object>(13));
    _map1.put("datasource", _stack.peek());
    _map1 = (java.util.Map<String,Object>)_stack.peek();
    _stack.push(new LinkedHashMap<String, Object>(3));
    _map1.put("_groovy", _stack.peek());
    _map1 = (java.util.Map<String,Object>)_stack.peek();
    _map1.put("describe", "动态数据源");
    _map1.put("id", "ds_dynamic");
    _map1.put("name", "ds_type");
    _stack.pop();
    _map1 = (java.util.Map<String,Object>)_stack.peek();
    _map1.put("_maf_no_authorization", "true");
    _stack.push(new LinkedHashMap<String, Object>(0));
    _map1.put("alias", _stack.peek());
    _map1 = (java.util.Map<String,Object>)_stack.peek();
    _stack.pop();
    _map1 = (java.util.Map<String,Object>)_stack.peek();
    _map1.put("api", "{motiondiaryplugin.host}/v0.1/diaries?start_date=${start_date}&end_date=${end_date}");
    _stack.push(new LinkedHashMap<String, Object>(3));
    _map1.put("apiId", _stack.peek());
    _map1 = (java.util.Map<String,Object>)_stack.peek();
    _map1.put("languageSensitive", "true");
    _map1.put("name", "diary_list");
    _map1.put("ns", "motiondiaryplugin");
    _stack.pop();
    _map1 = (java.util.Map<String,Object>)_stack.peek();
    _map1.put("expire", 86400);
    _map1.put("languageSensitive", "true");
    _map1.put("lastPageCondition", 1);
    _map1.put("mode", "list");
    _map1.put("pagesize", 20);
    _map1.put("source", "motiondiaryplugin.diary_list");
    _map1.put("start_page", 0);
    _map1.put("type", "api");
    _stack.pop();
    _map1 = (java.util.Map<String,Object>)_stack.peek();
    _map1.put("implement", "motiondiary.diaryVoice");
    _stack.pop();
    _map1 = (java.util.Map<String,Object>)_stack.peek();
    _map1.put("widget_name", "diary-voice");
  }

  /**
   * Builds the carousel entry. properties gets the _parent and _top pair plus eight isShow flags,
   * all the String "true", for 10 keys matching the capacity. The flags are put in alphabetical
   * order after the underscore keys, following the sorted-key rule used across the tree.
   */
  private void buildCarouselWidget(java.util.Map<String,Object> keyNode){
    java.util.Stack<Object> _stack = new java.util.Stack<Object>();
    _stack.push(keyNode);
    java.util.Map<String,Object>  _map1 = (java.util.Map<String,Object>)_stack.peek();
    _stack.push(new LinkedHashMap<String, Object>(10));
    _map1.put("properties", _stack.peek());
    _map1 = (java.util.Map<String,Object>)_stack.peek();
    _map1.put("_parent", "local://com.nd.apf.h5.widget/1499229730851/index.html");
    _map1.put("_top", "local://com.nd.apf.h5.widget/1499229730851/index.html");
    _map1.put("isShowActive", "true");
    _map1.put("isShowAlbum", "true");
    _map1.put("isShowBbs", "true");
    _map1.put("isShowFiles", "true");
    _map1.put("isShowHonor", "true");
    _map1.put("isShowNotice", "true");
    _map1.put("isShowSetting", "true");
    _map1.put("isShowWeibo", "true");
    _stack.pop();
    _map1 = (java.util.Map<String,Object>)_stack.peek();
    _map1.put("widget_name", "carousel-2");
  }

  /**
   * Builds the weibo sub-widget, whose key is carried by the diary widget's weibo URL. Its fields
   * match the weather builder except for implement motiondiary.diaryWeibo and widget_name
   * diary-weibo.
   */
  private void buildDiaryWeiboWidget(java.util.Map<String,Object> keyNode){
    java.util.Stack<Object> _stack = new java.util.Stack<Object>();
    _stack.push(keyNode);
    java.util.Map<String,Object>  _map1 = (java.util.Map<String,Object>)_stack.peek();
    _stack.push(new LinkedHashMap<String, Object>(2));
    _map1.put("module_plugin", _stack.peek());
    _map1 = (java.util.Map<String,Object>)_stack.peek();
    _map1.put("name", "motiondiaryplugin");
    _map1.put("namespace", "com.nd.sdp.plugin");
    _stack.pop();
    _map1 = (java.util.Map<String,Object>)_stack.peek();
    _stack.push(new LinkedHashMap<String, Object>(7));
    _map1.put("properties", _stack.peek());
    _map1 = (java.util.Map<String,Object>)_stack.peek();
    _stack.push(new LinkedHashMap<String, Object>(0));
    _map1.put("_ds_param", _stack.peek());
    _map1 = (java.util.Map<String,Object>)_stack.peek();
    _stack.pop();
    _map1 = (java.util.Map<String,Object>)_stack.peek();
    _stack.push(new LinkedHashMap<String, Object>(7));
    _map1.put("_module_properties", _stack.peek());
    _map1 = (java.util.Map<String,Object>)_stack.peek();
    _stack.push(new LinkedHashMap<String, Object>(13));
    _map1.put("datasource", _stack.peek());
    _map1 = (java.util.Map<String,Object>)_stack.peek();
    _stack.push(new LinkedHashMap<String, Object>(3));
    _map1.put("_groovy", _stack.peek());
    _map1 = (java.util.Map<String,Object>)_stack.peek();
    _map1.put("describe", "动态数据源");
    _map1.put("id", "ds_dynamic");
    _map1.put("name", "ds_type");
    _stack.pop();
    _map1 = (java.util.Map<String,Object>)_stack.peek();
    _map1.put("_maf_no_authorization", "true");
    _stack.push(new LinkedHashMap<String, Object>(0));
    _map1.put("alias", _stack.peek());
    _map1 = (java.util.Map<String,Object>)_stack.peek();
    _stack.pop();
    _map1 = (java.util.Map<String,Object>)_stack.peek();
    _map1.put("api", "{motiondiaryplugin.host}/v0.1/diaries?start_date=${start_date}&end_date=${end_date}");
    _stack.push(new LinkedHashMap<String, Object>(3));
    _map1.put("apiId", _stack.peek());
    _map1 = (java.util.Map<String,Object>)_stack.peek();
    _map1.put("languageSensitive", "true");
    _map1.put("name", "diary_list");
    _map1.put("ns", "motiondiaryplugin");
    _stack.pop();
    _map1 = (java.util.Map<String,Object>)_stack.peek();
    _map1.put("expire", 86400);
    _map1.put("languageSensitive", "true");
    _map1.put("lastPageCondition", 1);
    _map1.put("mode", "list");
    _map1.put("pagesize", 20);
    _map1.put("source", "motiondiaryplugin.diary_list");
    _map1.put("start_page", 0);
    _map1.put("type", "api");
    _stack.pop();
    _map1 = (java.util.Map<String,Object>)_stack.peek();
    _stack.push(new LinkedHashMap<String, Object>(2));
    _map1.put("datasource_interface", _stack.peek());
    _map1 = (java.util.Map<String,Object>)_stack.peek();
    _map1.put("name", "@app.ds.sdp.nd/motiondiaryplugin");
    _map1.put("version", "0.0.9");
    _stack.pop();
    _map1 = (java.util.Map<String,Object>)_stack.peek();
    _stack.push(new ArrayList<Object>(0));
    _map1.put("js_plugins", _stack.peek());
    java.util.ArrayList<Object> _list1 = (java.util.ArrayList<Object>)_stack.peek();
    _stack.pop();
    _map1 = (java.util.Map<String,Object>)_stack.peek();
    _map1.put("m_page_display", "widget-list-日记详情-0");
    _map1.put("name", "diary_detail");
    _map1.put("namespace", "com.nd.sdp.plugin.motiondiaryplugin");
    _map1.put("static_widget", "react://com.nd.sdp.widget.motiondiarywidget/diary-widget?id=2a256b90-d056-4384-a7bf-59540da39dae&tag_name=tag_80cce7af-ff7a-4e0c-a192-fc59526ef535&is_widget=true");
    _stack.pop();
    _map1 = (java.util.Map<String,Object>)_stack.peek();
    _map1.put("_parent", "react://com.nd.sdp.widget.motiondiarywidget/diary-widget?id=2a256b90-d056-4384-a7bf-59540da39dae&tag_name=tag_80cce7af-ff7a-4e0c-a192-fc59526ef535&is_widget=true");
    _stack.push(new LinkedHashMap<String, Object>(0));
    _map1.put("_route_param", _stack.peek());
    _map1 = (java.util.Map<String,Object>)_stack.peek();
    _stack.pop();
    _map1 = (java.util.Map<String,Object>)_stack.peek();
    _map1.put("_top", "react://com.nd.sdp.plugin.motiondiaryplugin/1504680715996/motiondiaryplugin-diary_detail");
    _stack.push(new LinkedHashMap<String, Object>(13));
    _map1.put("datasource", _stack.peek());
    _map1 = (java.util.Map<String,Object>)_stack.peek();
    _stack.push(new LinkedHashMap<String, Object>(3));
    _map1.put("_groovy", _stack.peek());
    _map1 = (java.util.Map<String,Object>)_stack.peek();
    _map1.put("describe", "动态数据源");
    _map1.put("id", "ds_dynamic");
    _map1.put("name", "ds_type");
    _stack.pop();
    _map1 = (java.util.Map<String,Object>)_stack.peek();
    _map1.put("_maf_no_authorization", "true");
    _stack.push(new LinkedHashMap<String, Object>(0));
    _map1.put("alias", _stack.peek());
    _map1 = (java.util.Map<String,Object>)_stack.peek();
    _stack.pop();
    _map1 = (java.util.Map<String,Object>)_stack.peek();
    _map1.put("api", "{motiondiaryplugin.host}/v0.1/diaries?start_date=${start_date}&end_date=${end_date}");
    _stack.push(new LinkedHashMap<String, Object>(3));
    _map1.put("apiId", _stack.peek());
    _map1 = (java.util.Map<String,Object>)_stack.peek();
    _map1.put("languageSensitive", "true");
    _map1.put("name", "diary_list");
    _map1.put("ns", "motiondiaryplugin");
    _stack.pop();
    _map1 = (java.util.Map<String,Object>)_stack.peek();
    _map1.put("expire", 86400);
    _map1.put("languageSensitive", "true");
    _map1.put("lastPageCondition", 1);
    _map1.put("mode", "list");
    _map1.put("pagesize", 20);
    _map1.put("source", "motiondiaryplugin.diary_list");
    _map1.put("start_page", 0);
    _map1.put("type", "api");
    _stack.pop();
    _map1 = (java.util.Map<String,Object>)_stack.peek();
    _map1.put("implement", "motiondiary.diaryWeibo");
    _stack.pop();
    _map1 = (java.util.Map<String,Object>)_stack.peek();
    _map1.put("widget_name", "diary-weibo");
  }

  private void buildDiaryWordWidget(java.util.Map<String,Object> keyNode){
    java.util.Stack<Object> _stack = new java.util.Stack<Object>();
    _stack.push(keyNode);
    java.util.Map<String,Object>  _map1 = (java.util.Map<String,Object>)_stack.peek();
    _stack.push(new LinkedHashMap<String, Object>(2));
    _map1.put("module_plugin", _stack.peek());
    _map1 = (java.util.Map<String,Object>)_stack.peek();
    _map1.put("name", "motiondiaryplugin");
    _map1.put("namespace", "com.nd.sdp.plugin");
    _stack.pop();
    _map1 = (java.util.Map<String,Object>)_stack.peek();
    // Capacity 9 rather than 7 makes room for edit and read.
    _stack.push(new LinkedHashMap<String, Object>(9));
    _map1.put("properties", _stack.peek());
    _map1 = (java.util.Map<String,Object>)_stack.peek();
    _stack.push(new LinkedHashMap<String, Object>(0));
    _map1.put("_ds_param", _stack.peek());
    _map1 = (java.util.Map<String,Object>)_stack.peek();
    _stack.pop();
    _map1 = (java.util.Map<String,Object>)_stack.peek();
    _stack.push(new LinkedHashMap<String, Object>(7));
    _map1.put("_module_properties", _stack.peek());
    _map1 = (java.util.Map<String,Object>)_stack.peek();
    _stack.push(new LinkedHashMap<String, Object>(13));
    _map1.put("datasource", _stack.peek());
    _map1 = (java.util.Map<String,Object>)_stack.peek();
    _stack.push(new LinkedHashMap<String, Object>(3));
    _map1.put("_groovy", _stack.peek());
    _map1 = (java.util.Map<String,Object>)_stack.peek();
    _map1.put("describe", "动态数据源");
    _map1.put("id", "ds_dynamic");
    _map1.put("name", "ds_type");
    _stack.pop();
    _map1 = (java.util.Map<String,Object>)_stack.peek();
    _map1.put("_maf_no_authorization", "true");
    _stack.push(new LinkedHashMap<String, Object>(0));
    _map1.put("alias", _stack.peek());
    _map1 = (java.util.Map<String,Object>)_stack.peek();
    _stack.pop();
    _map1 = (java.util.Map<String,Object>)_stack.peek();
    _map1.put("api", "{motiondiaryplugin.host}/v0.1/diaries?start_date=${start_date}&end_date=${end_date}");
    _stack.push(new LinkedHashMap<String, Object>(3));
    _map1.put("apiId", _stack.peek());
    _map1 = (java.util.Map<String,Object>)_stack.peek();
    _map1.put("languageSensitive", "true");
    _map1.put("name", "diary_list");
    _map1.put("ns", "motiondiaryplugin");
    _stack.pop();
    _map1 = (java.util.Map<String,Object>)_stack.peek();
    _map1.put("expire", 86400);
    _map1.put("languageSensitive", "true");
    _map1.put("lastPageCondition", 1);
    _map1.put("mode", "list");
    _map1.put("pagesize", 20);
    _map1.put("source", "motiondiaryplugin.diary_list");
    _map1.put("start_page", 0);
    _map1.put("type", "api");
    _stack.pop();
    _map1 = (java.util.Map<String,Object>)_stack.peek();
    _stack.push(new LinkedHashMap<String, Object>(2));
    _map1.put("datasource_interface", _stack.peek());
    _map1 = (java.util.Map<String,Object>)_stack.peek();
    _map1.put("name", "@app.ds.sdp.nd/motiondiaryplugin");
    _map1.put("version", "0.0.9");
    _stack.pop();
    _map1 = (java.util.Map<String,Object>)_stack.peek();
    _stack.push(new ArrayList<Object>(0));
    _map1.put("js_plugins", _stack.peek());
    java.util.ArrayList<Object> _list1 = (java.util.ArrayList<Object>)_stack.peek();
    _stack.pop();
    _map1 = (java.util.Map<String,Object>)_stack.peek();
    _map1.put("m_page_display", "widget-list-日记详情-0");
    _map1.put("name", "diary_detail");
    _map1.put("namespace", "com.nd.sdp.plugin.motiondiaryplugin");
    _map1.put("static_widget", "react://com.nd.sdp.widget.motiondiarywidget/diary-widget?id=2a256b90-d056-4384-a7bf-59540da39dae&tag_name=tag_80cce7af-ff7a-4e0c-a192-fc59526ef535&is_widget=true");
    _stack.pop();
    _map1 = (java.util.Map<String,Object>)_stack.peek();
    _map1.put("_parent", "react://com.nd.sdp.widget.motiondiarywidget/diary-widget?id=2a256b90-d056-4384-a7bf-59540da39dae&tag_name=tag_80cce7af-ff7a-4e0c-a192-fc59526ef535&is_widget=true");
    _stack.push(new LinkedHashMap<String, Object>(0));
    _map1.put("_route_param", _stack.peek());
    _map1 = (java.util.Map<String,Object>)_stack.peek();
    _stack.pop();
    _map1 = (java.util.Map<String,Object>)_stack.peek();
    _map1.put("_top", "react://com.nd.sdp.plugin.motiondiaryplugin/1504680715996/motiondiaryplugin-diary_detail");
    _stack.push(new LinkedHashMap<String, Object>(13));
    _map1.put("datasource", _stack.peek());
    _map1 = (java.util.Map<String,Object>)_stack.peek();
    _stack.push(new LinkedHashMap<String, Object>(3));
    _map1.put("_groovy", _stack.peek());
    _map1 = (java.util.Map<String,Object>)_stack.peek();
    _map1.put("describe", "动态数据源");
    _map1.put("id", "ds_dynamic");
    _map1.put("name", "ds_type");
    _stack.pop();
    _map1 = (java.util.Map<String,Object>)_stack.peek();
    _map1.put("_maf_no_authorization", "true");
    _stack.push(new LinkedHashMap<String, Object>(0));
    _map1.put("alias", _stack.peek());
    _map1 = (java.util.Map<String,Object>)_stack.peek();
    _stack.pop();
    _map1 = (java.util.Map<String,Object>)_stack.peek();
    _map1.put("api", "{motiondiaryplugin.host}/v0.1/diaries?start_date=${start_date}&end_date=${end_date}");
    _stack.push(new LinkedHashMap<String, Object>(3));
    _map1.put("apiId", _stack.peek());
    _map1 = (java.util.Map<String,Object>)_stack.peek();
    _map1.put("languageSensitive", "true");
    _map1.put("name", "diary_list");
    _map1.put("ns", "motiondiaryplugin");
    _stack.pop();
    _map1 = (java.util.Map<String,Object>)_stack.peek();
    _map1.put("expire", 86400);
    _map1.put("languageSensitive", "true");
    _map1.put("lastPageCondition", 1);
    _map1.put("mode", "list");
    _map1.put("pagesize", 20);
    _map1.put("source", "motiondiaryplugin.diary_list");
    _map1.put("start_page", 0);
    _map1.put("type", "api");
    _stack.pop();
    _map1 = (java.util.Map<String,Object>)_stack.peek();
    // edit and read sit on either side of implement in alphabetical order, which keeps properties
    // sorted.
    _map1.put("edit", "plugin://com.nd.sdp.plugin.motiondiaryplugin/diary_word_edit");
    _map1.put("implement", "motiondiary.diaryWord");
    _map1.put("read", "plugin://com.nd.sdp.plugin.motiondiaryplugin/diary_word_view");
    _stack.pop();
    _map1 = (java.util.Map<String,Object>)_stack.peek();
    _map1.put("widget_name", "diary-word");
  }

  /**
   * Builds the picture sub-widget, identical to the weather builder apart from implement
   * motiondiary.diaryPicture and widget_name diary-picture. It is reached from the diary widget's
   * picture URL.
   */
  private void buildDiaryPictureWidget(java.util.Map<String,Object> keyNode){
    java.util.Stack<Object> _stack = new java.util.Stack<Object>();
    _stack.push(keyNode);
    java.util.Map<String,Object>  _map1 = (java.util.Map<String,Object>)_stack.peek();
    _stack.push(new LinkedHashMap<String, Object>(2));
    _map1.put("module_plugin", _stack.peek());
    _map1 = (java.util.Map<String,Object>)_stack.peek();
    _map1.put("name", "motiondiaryplugin");
    _map1.put("namespace", "com.nd.sdp.plugin");
    _stack.pop();
    _map1 = (java.util.Map<String,Object>)_stack.peek();
    _stack.push(new LinkedHashMap<String, Object>(7));
    _map1.put("properties", _stack.peek());
    _map1 = (java.util.Map<String,Object>)_stack.peek();
    _stack.push(new LinkedHashMap<String, Object>(0));
    _map1.put("_ds_param", _stack.peek());
    _map1 = (java.util.Map<String,Object>)_stack.peek();
    _stack.pop();
    _map1 = (java.util.Map<String,Object>)_stack.peek();
    _stack.push(new LinkedHashMap<String, Object>(7));
    _map1.put("_module_properties", _stack.peek());
    _map1 = (java.util.Map<String,Object>)_stack.peek();
    _stack.push(new LinkedHashMap<String, Object>(13));
    _map1.put("datasource", _stack.peek());
    _map1 = (java.util.Map<String,Object>)_stack.peek();
    _stack.push(new LinkedHashMap<String, Object>(3));
    _map1.put("_groovy", _stack.peek());
    _map1 = (java.util.Map<String,Object>)_stack.peek();
    _map1.put("describe", "动态数据源");
    _map1.put("id", "ds_dynamic");
    _map1.put("name", "ds_type");
    _stack.pop();
    _map1 = (java.util.Map<String,Object>)_stack.peek();
    _map1.put("_maf_no_authorization", "true");
    _stack.push(new LinkedHashMap<String, Object>(0));
    _map1.put("alias", _stack.peek());
    _map1 = (java.util.Map<String,Object>)_stack.peek();
    _stack.pop();
    _map1 = (java.util.Map<String,Object>)_stack.peek();
    _map1.put("api", "{motiondiaryplugin.host}/v0.1/diaries?start_date=${start_date}&end_date=${end_date}");
    _stack.push(new LinkedHashMap<String, Object>(3));
    _map1.put("apiId", _stack.peek());
    _map1 = (java.util.Map<String,Object>)_stack.peek();
    _map1.put("languageSensitive", "true");
    _map1.put("name", "diary_list");
    _map1.put("ns", "motiondiaryplugin");
    _stack.pop();
    _map1 = (java.util.Map<String,Object>)_stack.peek();
    _map1.put("expire", 86400);
    _map1.put("languageSensitive", "true");
    _map1.put("lastPageCondition", 1);
    _map1.put("mode", "list");
    _map1.put("pagesize", 20);
    _map1.put("source", "motiondiaryplugin.diary_list");
    _map1.put("start_page", 0);
    _map1.put("type", "api");
    _stack.pop();
    _map1 = (java.util.Map<String,Object>)_stack.peek();
    _stack.push(new LinkedHashMap<String, Object>(2));
    _map1.put("datasource_interface", _stack.peek());
    _map1 = (java.util.Map<String,Object>)_stack.peek();
    _map1.put("name", "@app.ds.sdp.nd/motiondiaryplugin");
    _map1.put("version", "0.0.9");
    _stack.pop();
    _map1 = (java.util.Map<String,Object>)_stack.peek();
    _stack.push(new ArrayList<Object>(0));
    _map1.put("js_plugins", _stack.peek());
    java.util.ArrayList<Object> _list1 = (java.util.ArrayList<Object>)_stack.peek();
    _stack.pop();
    _map1 = (java.util.Map<String,Object>)_stack.peek();
    _map1.put("m_page_display", "widget-list-日记详情-0");
    _map1.put("name", "diary_detail");
    _map1.put("namespace", "com.nd.sdp.plugin.motiondiaryplugin");
    _map1.put("static_widget", "react://com.nd.sdp.widget.motiondiarywidget/diary-widget?id=2a256b90-d056-4384-a7bf-59540da39dae&tag_name=tag_80cce7af-ff7a-4e0c-a192-fc59526ef535&is_widget=true");
    _stack.pop();
    _map1 = (java.util.Map<String,Object>)_stack.peek();
    _map1.put("_parent", "react://com.nd.sdp.widget.motiondiarywidget/diary-widget?id=2a256b90-d056-4384-a7bf-59540da39dae&tag_name=tag_80cce7af-ff7a-4e0c-a192-fc59526ef535&is_widget=true");
    _stack.push(new LinkedHashMap<String, Object>(0));
    _map1.put("_route_param", _stack.peek());
    _map1 = (java.util.Map<String,Object>)_stack.peek();
    _stack.pop();
    _map1 = (java.util.Map<String,Object>)_stack.peek();
    _map1.put("_top", "react://com.nd.sdp.plugin.motiondiaryplugin/1504680715996/motiondiaryplugin-diary_detail");
    _stack.push(new LinkedHashMap<String, Object>(13));
    _map1.put("datasource", _stack.peek());
    _map1 = (java.util.Map<String,Object>)_stack.peek();
    _stack.push(new LinkedHashMap<String, Object>(3));
    _map1.put("_groovy", _stack.peek());
    _map1 = (java.util.Map<String,Object>)_stack.peek();
    _map1.put("describe", "动态数据源");
    _map1.put("id", "ds_dynamic");
    _map1.put("name", "ds_type");
    _stack.pop();
    _map1 = (java.util.Map<String,Object>)_stack.peek();
    _map1.put("_maf_no_authorization", "true");
    _stack.push(new LinkedHashMap<String, Object>(0));
    _map1.put("alias", _stack.peek());
    _map1 = (java.util.Map<String,Object>)_stack.peek();
    _stack.pop();
    _map1 = (java.util.Map<String,Object>)_stack.peek();
    _map1.put("api", "{motiondiaryplugin.host}/v0.1/diaries?start_date=${start_date}&end_date=${end_date}");
    _stack.push(new LinkedHashMap<String, Object>(3));
    _map1.put("apiId", _stack.peek());
    _map1 = (java.util.Map<String,Object>)_stack.peek();
    _map1.put("languageSensitive", "true");
    _map1.put("name", "diary_list");
    _map1.put("ns", "motiondiaryplugin");
    _stack.pop();
    _map1 = (java.util.Map<String,Object>)_stack.peek();
    _map1.put("expire", 86400);
    _map1.put("languageSensitive", "true");
    _map1.put("lastPageCondition", 1);
    _map1.put("mode", "list");
    _map1.put("pagesize", 20);
    _map1.put("source", "motiondiaryplugin.diary_list");
    _map1.put("start_page", 0);
    _map1.put("type", "api");
    _stack.pop();
    _map1 = (java.util.Map<String,Object>)_stack.peek();
    _map1.put("implement", "motiondiary.diaryPicture");
    _stack.pop();
    _map1 = (java.util.Map<String,Object>)_stack.peek();
    _map1.put("widget_name", "diary-picture");
  }

  /**
   * Describes its own module rather than the diary one. _module_properties carries name
   * diary_word_view, its own page display text, and a static_widget whose id is this entry's key.
   * _parent and _top both hold this module's page URL. Both datasource maps are reduced to a
   * single _groovy key, with no api, apiId or paging values.
   */
  private void buildDiaryWordViewWidget(java.util.Map<String,Object> keyNode){
    java.util.Stack<Object> _stack = new java.util.Stack<Object>();
    _stack.push(keyNode);
    java.util.Map<String,Object>  _map1 = (java.util.Map<String,Object>)_stack.peek();
    _stack.push(new LinkedHashMap<String, Object>(2));
    _map1.put("module_plugin", _stack.peek());
    _map1 = (java.util.Map<String,Object>)_stack.peek();
    _map1.put("name", "motiondiaryplugin");
    _map1.put("namespace", "com.nd.sdp.plugin");
    _stack.pop();
    _map1 = (java.util.Map<String,Object>)_stack.peek();
    _stack.push(new LinkedHashMap<String, Object>(7));
    _map1.put("properties", _stack.peek());
    _map1 = (java.util.Map<String,Object>)_stack.peek();
    _stack.push(new LinkedHashMap<String, Object>(0));
    _map1.put("_ds_param", _stack.peek());
    _map1 = (java.util.Map<String,Object>)_stack.peek();
    _stack.pop();
    _map1 = (java.util.Map<String,Object>)_stack.peek();
    _stack.push(new LinkedHashMap<String, Object>(7));
    _map1.put("_module_properties", _stack.peek());
    _map1 = (java.util.Map<String,Object>)_stack.peek();
    // Capacity 1: this datasource holds only _groovy. The pop right after _groovy's pop closes it,
    // so datasource_interface is put into _module_properties.
    _stack.push(new LinkedHashMap<String, Object>(1));
    _map1.put("datasource", _stack.peek());
    _map1 = (java.util.Map<String,Object>)_stack.peek();
    _stack.push(new LinkedHashMap<String, Object>(3));
    _map1.put("_groovy", _stack.peek());
    _map1 = (java.util.Map<String,Object>)_stack.peek();
    _map1.put("describe", "动态数据源");
    _map1.put("id", "ds_dynamic");
    _map1.put("name", "ds_type");
    _stack.pop();
    _map1 = (java.util.Map<String,Object>)_stack.peek();
    _stack.pop();
    _map1 = (java.util.Map<String,Object>)_stack.peek();
    _stack.push(new LinkedHashMap<String, Object>(2));
    _map1.put("datasource_interface", _stack.peek());
    _map1 = (java.util.Map<String,Object>)_stack.peek();
    _map1.put("name", "@app.ds.sdp.nd/motiondiaryplugin");
    _map1.put("version", "0.0.9");
    _stack.pop();
    _map1 = (java.util.Map<String,Object>)_stack.peek();
    _stack.push(new ArrayList<Object>(0));
    _map1.put("js_plugins", _stack.peek());
    java.util.ArrayList<Object> _list1 = (java.util.ArrayList<Object>)_stack.peek();
    _stack.pop();
    _map1 = (java.util.Map<String,Object>)_stack.peek();
    _map1.put("m_page_display", "widget-list-心情日记-文字查看-0");
    // This name is the module that the read URL in buildDiaryWordWidget targets.
    _map1.put("name", "diary_word_view");
    _map1.put("namespace", "com.nd.sdp.plugin.motiondiaryplugin");
    _map1.put("static_widget", "react://com.nd.sdp.widget.motiondiarywidget/diary-word-view?id=d930617e-e238-45e1-9ee3-bd936cd01e39&tag_name=tag_80cce7af-ff7a-4e0c-a192-fc59526ef535&is_widget=true");
    _stack.pop();
    _map1 = (java.util.Map<String,Object>)_stack.peek();
    // _parent and _top are the same page URL here. The diary sub-widgets differ: their _parent is
    // the diary widget's URL.
    _map1.put("_parent", "react://com.nd.sdp.plugin.motiondiaryplugin/1504680693788/motiondiaryplugin-diary_word_view");
    _stack.push(new LinkedHashMap<String, Object>(0));
    _map1.put("_route_param", _stack.peek());
    _map1 = (java.util.Map<String,Object>)_stack.peek();
    _stack.pop();
    _map1 = (java.util.Map<String,Object>)_stack.peek();
    _map1.put("_top", "react://com.nd.sdp.plugin.motiondiaryplugin/1504680693788/motiondiaryplugin-diary_word_view");
    _stack.push(new LinkedHashMap<String, Object>(1));
    _map1.put("datasource", _stack.peek());
    _map1 = (java.util.Map<String,Object>)_stack.peek();
    _stack.push(new LinkedHashMap<String, Object>(3));
    _map1.put("_groovy", _stack.peek());
    _map1 = (java.util.Map<String,Object>)_stack.peek();
    _map1.put("describe", "动态数据源");
    _map1.put("id", "ds_dynamic");
    _map1.put("name", "ds_type");
    _stack.pop();
    _map1 = (java.util.Map<String,Object>)_stack.peek();
    _stack.pop();
    _map1 = (java.util.Map<String,Object>)_stack.peek();
    _map1.put("implement", "motiondiary.diarywordview");
    _stack.pop();
    _map1 = (java.util.Map<String,Object>)_stack.peek();
    _map1.put("widget_name", "diary-word-view");
  }

  /**
   * Builds the calendar sub-widget on the weather builder's layout, with implement
   * motiondiary.diaryCalendar and widget_name diary-calendar. It is reached from the diary
   * widget's calendar URL by its key.
   */
  private void buildDiaryCalendarWidget(java.util.Map<String,Object> keyNode){
    java.util.Stack<Object> _stack = new java.util.Stack<Object>();
    _stack.push(keyNode);
    java.util.Map<String,Object>  _map1 = (java.util.Map<String,Object>)_stack.peek();
    _stack.push(new LinkedHashMap<String, Object>(2));
    _map1.put("module_plugin", _stack.peek());
    _map1 = (java.util.Map<String,Object>)_stack.peek();
    _map1.put("name", "motiondiaryplugin");
    _map1.put("namespace", "com.nd.sdp.plugin");
    _stack.pop();
    _map1 = (java.util.Map<String,Object>)_stack.peek();
    _stack.push(new LinkedHashMap<String, Object>(7));
    _map1.put("properties", _stack.peek());
    _map1 = (java.util.Map<String,Object>)_stack.peek();
    _stack.push(new LinkedHashMap<String, Object>(0));
    _map1.put("_ds_param", _stack.peek());
    _map1 = (java.util.Map<String,Object>)_stack.peek();
    _stack.pop();
    _map1 = (java.util.Map<String,Object>)_stack.peek();
    _stack.push(new LinkedHashMap<String, Object>(7));
    _map1.put("_module_properties", _stack.peek());
    _map1 = (java.util.Map<String,Object>)_stack.peek();
    _stack.push(new LinkedHashMap<String, Object>(13));
    _map1.put("datasource", _stack.peek());
    _map1 = (java.util.Map<String,Object>)_stack.peek();
    _stack.push(new LinkedHashMap<String, Object>(3));
    _map1.put("_groovy", _stack.peek());
    _map1 = (java.util.Map<String,Object>)_stack.peek();
    _map1.put("describe", "动态数据源");
    _map1.put("id", "ds_dynamic");
    _map1.put("name", "ds_type");
    _stack.pop();
    _map1 = (java.util.Map<String,Object>)_stack.peek();
    _map1.put("_maf_no_authorization", "true");
    _stack.push(new LinkedHashMap<String, Object>(0));
    _map1.put("alias", _stack.peek());
    _map1 = (java.util.Map<String,Object>)_stack.peek();
    _stack.pop();
    _map1 = (java.util.Map<String,Object>)_stack.peek();
    _map1.put("api", "{motiondiaryplugin.host}/v0.1/diaries?start_date=${start_date}&end_date=${end_date}");
    _stack.push(new LinkedHashMap<String, Object>(3));
    _map1.put("apiId", _stack.peek());
    _map1 = (java.util.Map<String,Object>)_stack.peek();
    _map1.put("languageSensitive", "true");
    _map1.put("name", "diary_list");
    _map1.put("ns", "motiondiaryplugin");
    _stack.pop();
    _map1 = (java.util.Map<String,Object>)_stack.peek();
    _map1.put("expire", 86400);
    _map1.put("languageSensitive", "true");
    _map1.put("lastPageCondition", 1);
    _map1.put("mode", "list");
    _map1.put("pagesize", 20);
    _map1.put("source", "motiondiaryplugin.diary_list");
    _map1.put("start_page", 0);
    _map1.put("type", "api");
    _stack.pop();
    _map1 = (java.util.Map<String,Object>)_stack.peek();
    _stack.push(new LinkedHashMap<String, Object>(2));
    _map1.put("datasource_interface", _stack.peek());
    _map1 = (java.util.Map<String,Object>)_stack.peek();
    _map1.put("name", "@app.ds.sdp.nd/motiondiaryplugin");
    _map1.put("version", "0.0.9");
    _stack.pop();
    _map1 = (java.util.Map<String,Object>)_stack.peek();
    _stack.push(new ArrayList<Object>(0));
    _map1.put("js_plugins", _stack.peek());
    java.util.ArrayList<Object> _list1 = (java.util.ArrayList<Object>)_stack.peek();
    _stack.pop();
    _map1 = (java.util.Map<String,Object>)_stack.peek();
    _map1.put("m_page_display", "widget-list-日记详情-0");
    _map1.put("name", "diary_detail");
    _map1.put("namespace", "com.nd.sdp.plugin.motiondiaryplugin");
    _map1.put("static_widget", "react://com.nd.sdp.widget.motiondiarywidget/diary-widget?id=2a256b90-d056-4384-a7bf-59540da39dae&tag_name=tag_80cce7af-ff7a-4e0c-a192-fc59526ef535&is_widget=true");
    _stack.pop();
    _map1 = (java.util.Map<String,Object>)_stack.peek();
    _map1.put("_parent", "react://com.nd.sdp.widget.motiondiarywidget/diary-widget?id=2a256b90-d056-4384-a7bf-59540da39dae&tag_name=tag_80cce7af-ff7a-4e0c-a192-fc59526ef535&is_widget=true");
    _stack.push(new LinkedHashMap<String, Object>(0));
    _map1.put("_route_param", _stack.peek());
    _map1 = (java.util.Map<String,Object>)_stack.peek();
    _stack.pop();
    _map1 = (java.util.Map<String,Object>)_stack.peek();
    _map1.put("_top", "react://com.nd.sdp.plugin.motiondiaryplugin/1504680715996/motiondiaryplugin-diary_detail");
    _stack.push(new LinkedHashMap<String, Object>(13));
    _map1.put("datasource", _stack.peek());
    _map1 = (java.util.Map<String,Object>)_stack.peek();
    _stack.push(new LinkedHashMap<String, Object>(3));
    _map1.put("_groovy", _stack.peek());
    _map1 = (java.util.Map<String,Object>)_stack.peek();
    _map1.put("describe", "动态数据源");
    _map1.put("id", "ds_dynamic");
    _map1.put("name", "ds_type");
    _stack.pop();
    _map1 = (java.util.Map<String,Object>)_stack.peek();
    _map1.put("_maf_no_authorization", "true");
    _stack.push(new LinkedHashMap<String, Object>(0));
    _map1.put("alias", _stack.peek());
    _map1 = (java.util.Map<String,Object>)_stack.peek();
    _stack.pop();
    _map1 = (java.util.Map<String,Object>)_stack.peek();
    _map1.put("api", "{motiondiaryplugin.host}/v0.1/diaries?start_date=${start_date}&end_date=${end_date}");
    _stack.push(new LinkedHashMap<String, Object>(3));
    _map1.put("apiId", _stack.peek());
    _map1 = (java.util.Map<String,Object>)_stack.peek();
    _map1.put("languageSensitive", "true");
    _map1.put("name", "diary_list");
    _map1.put("ns", "motiondiaryplugin");
    _stack.pop();
    _map1 = (java.util.Map<String,Object>)_stack.peek();
    _map1.put("expire", 86400);
    _map1.put("languageSensitive", "true");
    _map1.put("lastPageCondition", 1);
    _map1.put("mode", "list");
    _map1.put("pagesize", 20);
    _map1.put("source", "motiondiaryplugin.diary_list");
    _map1.put("start_page", 0);
    _map1.put("type", "api");
    _stack.pop();
    _map1 = (java.util.Map<String,Object>)_stack.peek();
    _map1.put("implement", "motiondiary.diaryCalendar");
    _stack.pop();
    _map1 = (java.util.Map<String,Object>)_stack.peek();
    _map1.put("widget_name", "diary-calendar");
  }

  /**
   * Follows buildDiaryWordViewWidget's pattern for the edit module: name diary_word_edit, its own
   * page display text, a static_widget carrying this entry's key, matching _parent and _top, and
   * one-key datasource maps. Its name is the module that the edit URL in buildDiaryWordWidget
   * targets.
   */
  private void buildDiaryWordEditWidget(java.util.Map<String,Object> keyNode){
    java.util.Stack<Object> _stack = new java.util.Stack<Object>();
    _stack.push(keyNode);
    java.util.Map<String,Object>  _map1 = (java.util.Map<String,Object>)_stack.peek();
    _stack.push(new LinkedHashMap<String, Object>(2));
    _map1.put("module_plugin", _stack.peek());
    _map1 = (java.util.Map<String,Object>)_stack.peek();
    _map1.put("name", "motiondiaryplugin");
    _map1.put("namespace", "com.nd.sdp.plugin");
    _stack.pop();
    _map1 = (java.util.Map<String,Object>)_stack.peek();
    _stack.push(new LinkedHashMap<String, Object>(7));
    _map1.put("properties", _stack.peek());
    _map1 = (java.util.Map<String,Object>)_stack.peek();
    _stack.push(new LinkedHashMap<String, Object>(0));
    _map1.put("_ds_param", _stack.peek());
    _map1 = (java.util.Map<String,Object>)_stack.peek();
    _stack.pop();
    _map1 = (java.util.Map<String,Object>)_stack.peek();
    _stack.push(new LinkedHashMap<String, Object>(7));
    _map1.put("_module_properties", _stack.peek());
    _map1 = (java.util.Map<String,Object>)_stack.peek();
    _stack.push(new LinkedHashMap<String, Object>(1));
    _map1.put("datasource", _stack.peek());
    _map1 = (java.util.Map<String,Object>)_stack.peek();
    _stack.push(new LinkedHashMap<String, Object>(3));
    _map1.put("_groovy", _stack.peek());
    _map1 = (java.util.Map<String,Object>)_stack.peek();
    _map1.put("describe", "动态数据源");
    _map1.put("id", "ds_dynamic");
    _map1.put("name", "ds_type");
    _stack.pop();
    _map1 = (java.util.Map<String,Object>)_stack.peek();
    _stack.pop();
    _map1 = (java.util.Map<String,Object>)_stack.peek();
    _stack.push(new LinkedHashMap<String, Object>(2));
    _map1.put("datasource_interface", _stack.peek());
    _map1 = (java.util.Map<String,Object>)_stack.peek();
    _map1.put("name", "@app.ds.sdp.nd/motiondiaryplugin");
    _map1.put("version", "0.0.9");
    _stack.pop();
    _map1 = (java.util.Map<String,Object>)_stack.peek();
    _stack.push(new ArrayList<Object>(0));
    _map1.put("js_plugins", _stack.peek());
    java.util.ArrayList<Object> _list1 = (java.util.ArrayList<Object>)_stack.peek();
    _stack.pop();
    _map1 = (java.util.Map<String,Object>)_stack.peek();
    // The two word modules each use their own m_page_display text. Every other diary builder
    // repeats the diary widget's text.
    _map1.put("m_page_display", "widget-list-心情日记-文字编辑-0");
    _map1.put("name", "diary_word_edit");
    _map1.put("namespace", "com.nd.sdp.plugin.motiondiaryplugin");
    _map1.put("static_widget", "react://com.nd.sdp.widget.motiondiarywidget/diary-word-edit?id=f2ab0f5d-2b04-4fda-a861-e5365da7d795&tag_name=tag_80cce7af-ff7a-4e0c-a192-fc59526ef535&is_widget=true");
    _stack.pop();
    _map1 = (java.util.Map<String,Object>)_stack.peek();
    _map1.put("_parent", "react://com.nd.sdp.plugin.motiondiaryplugin/1504680680241/motiondiaryplugin-diary_word_edit");
    _stack.push(new LinkedHashMap<String, Object>(0));
    _map1.put("_route_param", _stack.peek());
    _map1 = (java.util.Map<String,Object>)_stack.peek();
    _stack.pop();
    _map1 = (java.util.Map<String,Object>)_stack.peek();
    _map1.put("_top", "react://com.nd.sdp.plugin.motiondiaryplugin/1504680680241/motiondiaryplugin-diary_word_edit");
    _stack.push(new LinkedHashMap<String, Object>(1));
    _map1.put("datasource", _stack.peek());
    _map1 = (java.util.Map<String,Object>)_stack.peek();
    _stack.push(new LinkedHashMap<String, Object>(3));
    _map1.put("_groovy", _stack.peek());
    _map1 = (java.util.Map<String,Object>)_stack.peek();
    _map1.put("describe", "动态数据源");
    _map1.put("id", "ds_dynamic");
    _map1.put("name", "ds_type");
    _stack.pop();
    _map1 = (java.util.Map<String,Object>)_stack.peek();
    _stack.pop();
    _map1 = (java.util.Map<String,Object>)_stack.peek();
    _map1.put("implement", "motiondiary.diarywordedit");
    _stack.pop();
    _map1 = (java.util.Map<String,Object>)_stack.peek();
    _map1.put("widget_name", "diary-word-edit");
  }

  /**
   * Builds the third separator, which matches the other two except for height "24". The value is
   * still a String, so compare it as text or parse it before doing arithmetic.
   */
  private void buildSeparatorWidget3(java.util.Map<String,Object> keyNode){
    java.util.Stack<Object> _stack = new java.util.Stack<Object>();
    _stack.push(keyNode);
    java.util.Map<String,Object>  _map1 = (java.util.Map<String,Object>)_stack.peek();
    _stack.push(new LinkedHashMap<String, Object>(3));
    _map1.put("properties", _stack.peek());
    _map1 = (java.util.Map<String,Object>)_stack.peek();
    _map1.put("_parent", "local://com.nd.apf.h5.widget/1499229730851/index.html");
    _map1.put("_top", "local://com.nd.apf.h5.widget/1499229730851/index.html");
    _map1.put("height", "24");
    _stack.pop();
    _map1 = (java.util.Map<String,Object>)_stack.peek();
    _map1.put("widget_name", "separator");
  }

  /**
   * Builds the share sub-widget on the weather builder's layout, with implement
   * motiondiary.diaryShare and widget_name diary-share. The diary widget's share URL points to it
   * by key.
   */
  private void buildDiaryShareWidget(java.util.Map<String,Object> keyNode){
    java.util.Stack<Object> _stack = new java.util.Stack<Object>();
    _stack.push(keyNode);
    java.util.Map<String,Object>  _map1 = (java.util.Map<String,Object>)_stack.peek();
    _stack.push(new LinkedHashMap<String, Object>(2));
    _map1.put("module_plugin", _stack.peek());
    _map1 = (java.util.Map<String,Object>)_stack.peek();
    _map1.put("name", "motiondiaryplugin");
    _map1.put("namespace", "com.nd.sdp.plugin");
    _stack.pop();
    _map1 = (java.util.Map<String,Object>)_stack.peek();
    _stack.push(new LinkedHashMap<String, Object>(7));
    _map1.put("properties", _stack.peek());
    _map1 = (java.util.Map<String,Object>)_stack.peek();
    _stack.push(new LinkedHashMap<String, Object>(0));
    _map1.put("_ds_param", _stack.peek());
    _map1 = (java.util.Map<String,Object>)_stack.peek();
    _stack.pop();
    _map1 = (java.util.Map<String,Object>)_stack.peek();
    _stack.push(new LinkedHashMap<String, Object>(7));
    _map1.put("_module_properties", _stack.peek());
    _map1 = (java.util.Map<String,Object>)_stack.peek();
    _stack.push(new LinkedHashMap<String, Object>(13));
    _map1.put("datasource", _stack.peek());
    _map1 = (java.util.Map<String,Object>)_stack.peek();
    _stack.push(new LinkedHashMap<String, Object>(3));
    _map1.put("_groovy", _stack.peek());
    _map1 = (java.util.Map<String,Object>)_stack.peek();
    _map1.put("describe", "动态数据源");
    _map1.put("id", "ds_dynamic");
    _map1.put("name", "ds_type");
    _stack.pop();
    _map1 = (java.util.Map<String,Object>)_stack.peek();
    _map1.put("_maf_no_authorization", "true");
    _stack.push(new LinkedHashMap<String, Object>(0));
    _map1.put("alias", _stack.peek());
    _map1 = (java.util.Map<String,Object>)_stack.peek();
    _stack.pop();
    _map1 = (java.util.Map<String,Object>)_stack.peek();
    _map1.put("api", "{motiondiaryplugin.host}/v0.1/diaries?start_date=${start_date}&end_date=${end_date}");
    _stack.push(new LinkedHashMap<String, Object>(3));
    _map1.put("apiId", _stack.peek());
    _map1 = (java.util.Map<String,Object>)_stack.peek();
    _map1.put("languageSensitive", "true");
    _map1.put("name", "diary_list");
    _map1.put("ns", "motiondiaryplugin");
    _stack.pop();
    _map1 = (java.util.Map<String,Object>)_stack.peek();
    _map1.put("expire", 86400);
    _map1.put("languageSensitive", "true");
    _map1.put("lastPageCondition", 1);
    _map1.put("mode", "list");
    _map1.put("pagesize", 20);
    _map1.put("source", "motiondiaryplugin.diary_list");
    _map1.put("start_page", 0);
    _map1.put("type", "api");
    _stack.pop();
    _map1 = (java.util.Map<String,Object>)_stack.peek();
    _stack.push(new LinkedHashMap<String, Object>(2));
    _map1.put("datasource_interface", _stack.peek());
    _map1 = (java.util.Map<String,Object>)_stack.peek();
    _map1.put("name", "@app.ds.sdp.nd/motiondiaryplugin");
    _map1.put("version", "0.0.9");
    _stack.pop();
    _map1 = (java.util.Map<String,Object>)_stack.peek();
    _stack.push(new ArrayList<Object>(0));
    _map1.put("js_plugins", _stack.peek());
    java.util.ArrayList<Object> _list1 = (java.util.ArrayList<Object>)_stack.peek();
    _stack.pop();
    _map1 = (java.util.Map<String,Object>)_stack.peek();
    _map1.put("m_page_display", "widget-list-日记详情-0");
    _map1.put("name", "diary_detail");
    _map1.put("namespace", "com.nd.sdp.plugin.motiondiaryplugin");
    _map1.put("static_widget", "react://com.nd.sdp.widget.motiondiarywidget/diary-widget?id=2a256b90-d056-4384-a7bf-59540da39dae&tag_name=tag_80cce7af-ff7a-4e0c-a192-fc59526ef535&is_widget=true");
    _stack.pop();
    _map1 = (java.util.Map<String,Object>)_stack.peek();
    _map1.put("_parent", "react://com.nd.sdp.widget.motiondiarywidget/diary-widget?id=2a256b90-d056-4384-a7bf-59540da39dae&tag_name=tag_80cce7af-ff7a-4e0c-a192-fc59526ef535&is_widget=true");
    _stack.push(new LinkedHashMap<String, Object>(0));
    _map1.put("_route_param", _stack.peek());
    _map1 = (java.util.Map<String,Object>)_stack.peek();
    _stack.pop();
    _map1 = (java.util.Map<String,Object>)_stack.peek();
    _map1.put("_top", "react://com.nd.sdp.plugin.motiondiaryplugin/1504680715996/motiondiaryplugin-diary_detail");
    _stack.push(new LinkedHashMap<String, Object>(13));
    _map1.put("datasource", _stack.peek());
    _map1 = (java.util.Map<String,Object>)_stack.peek();
    _stack.push(new LinkedHashMap<String, Object>(3));
    _map1.put("_groovy", _stack.peek());
    _map1 = (java.util.Map<String,Object>)_stack.peek();
    _map1.put("describe", "动态数据源");
    _map1.put("id", "ds_dynamic");
    _map1.put("name", "ds_type");
    _stack.pop();
    _map1 = (java.util.Map<String,Object>)_stack.peek();
    _map1.put("_maf_no_authorization", "true");
    _stack.push(new LinkedHashMap<String, Object>(0));
    _map1.put("alias", _stack.peek());
    _map1 = (java.util.Map<String,Object>)_stack.peek();
    _stack.pop();
    _map1 = (java.util.Map<String,Object>)_stack.peek();
    _map1.put("api", "{motiondiaryplugin.host}/v0.1/diaries?start_date=${start_date}&end_date=${end_date}");
    _stack.push(new LinkedHashMap<String, Object>(3));
    _map1.put("apiId", _stack.peek());
    _map1 = (java.util.Map<String,Object>)_stack.peek();
    _map1.put("languageSensitive", "true");
    _map1.put("name", "diary_list");
    _map1.put("ns", "motiondiaryplugin");
    _stack.pop();
    _map1 = (java.util.Map<String,Object>)_stack.peek();
    _map1.put("expire", 86400);
    _map1.put("languageSensitive", "true");
    _map1.put("lastPageCondition", 1);
    _map1.put("mode", "list");
    _map1.put("pagesize", 20);
    _map1.put("source", "motiondiaryplugin.diary_list");
    _map1.put("start_page", 0);
    _map1.put("type", "api");
    _stack.pop();
    _map1 = (java.util.Map<String,Object>)_stack.peek();
    _map1.put("implement", "motiondiary.diaryShare");
    _stack.pop();
    _map1 = (java.util.Map<String,Object>)_stack.peek();
    _map1.put("widget_name", "diary-share");
  }

  /**
   * Fills the last entry in createMap's order, which is also last in sorted key order: the
   * standard properties pair with widget_name notice-2.
   */
  private void buildNoticeWidget(java.util.Map<String,Object> keyNode){
    java.util.Stack<Object> _stack = new java.util.Stack<Object>();
    _stack.push(keyNode);
    java.util.Map<String,Object>  _map1 = (java.util.Map<String,Object>)_stack.peek();
    _stack.push(new LinkedHashMap<String, Object>(2));
    _map1.put("properties", _stack.peek());
    _map1 = (java.util.Map<String,Object>)_stack.peek();
    _map1.put("_parent", "local://com.nd.apf.h5.widget/1499229730851/index.html");
    _map1.put("_top", "local://com.nd.apf.h5.widget/1499229730851/index.html");
    _stack.pop();
    _map1 = (java.util.Map<String,Object>)_stack.peek();
    _map1.put("widget_name", "notice-2");
  }

}
