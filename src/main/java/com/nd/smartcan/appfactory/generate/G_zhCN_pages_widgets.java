/*
 * Builds, on every call to createMap, a new tree of LinkedHashMap and ArrayList objects that
 * describes 21 page widgets, each stored under an identifier string in one root map. createMap
 * creates the root, puts one empty child map per identifier and passes that child to a private
 * build method that fills it in place. The build methods share no fields and read no input, so the
 * tree depends only on the literals written here. Each level is assembled on a local Stack: the
 * current container is on top, and a new child is pushed, attached to its parent, filled and
 * popped. Many widgets refer to others by repeating root keys as id= values inside URL strings, so
 * keys and URLs must change together.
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
 * createMap is the only method it overrides. The class declares no fields, so any instance gives
 * the same result, and separate calls return trees that share no objects, because every map and
 * list is allocated during the call.
 */
public class G_zhCN_pages_widgets implements IJsonMapCreator {
	/**
	 * Takes no arguments and sets no state, so instances can be created freely before createMap is
	 * called.
	 */
	public G_zhCN_pages_widgets() {
		// Boolean.FALSE unboxes to false, so the guarded print never executes; constructing the
		// object has no other visible effect.
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * Returns a root map with exactly 21 entries, one per widget identifier, and caches nothing,
	 * so each call rebuilds the whole tree and callers may mutate what they get. The keys are put
	 * in ascending string order, and LinkedHashMap iterates in insertion order, so iterating the
	 * result yields the keys sorted. Placing a new block anywhere but its sorted position changes
	 * that iteration order for every consumer of the map.
	 */
	@Override
	public Map<String, Object> createMap() {
		// In this method the stack never holds more than two maps: the root, plus the single
		// widget map being filled, because every block pops what it pushed before the next block
		// starts.
		final Stack<Object> _stack = new Stack<Object>();
		// 21 is the number of widget keys put below. HashMap rounds a capacity of 21 up to a
		// 32-bucket table, whose resize threshold at the default load factor 0.75 is 24, so all 21
		// puts fit without the table growing.
		final Map<String, Object> _root = new LinkedHashMap<String, Object>(21);
		// The root has to be on top before the first block runs, because every block finds its
		// parent with peek rather than through the _root variable.
		_stack.push(_root);
		{
			// Every block re-reads its parent from the top of the stack; here that is always the
			// root, since the block before it left the stack exactly as it found it.
			final Map<String, Object> _obj = (Map<String, Object>) _stack.peek();
			{
				// Capacity 2 counts the two keys buildFeedWidget adds, properties and widget_name.
				// It is only a sizing hint: a table of 2 buckets has threshold 1 at load factor
				// 0.75, so the map still grows once when its second key arrives.
				_stack.push(new LinkedHashMap<String, Object>(2));
				// The child is attached while still empty. The root keeps the reference, not a
				// snapshot, so everything the build method adds afterwards is visible through the
				// root without a second put.
				_obj.put("1332b4d1-20a7-4e97-bf73-6023dd18713a", _stack.peek());
				// The cast cannot fail, because the top of the stack is the LinkedHashMap pushed
				// two lines above.
				Map<String, Object> _widget_feed = (Map<String, Object>) _stack.peek();
				// Fills this entry with the feed widget, one of ten entries whose properties hold
				// nothing but the same local index.html address under _parent and _top.
				buildFeedWidget(_widget_feed);
				// Popping puts the root back on top; without it the next block would peek this
				// feed map and insert the next widget inside it instead of in the root.
				_stack.pop();
			}
		}
		{
			final Map<String, Object> _obj = (Map<String, Object>) _stack.peek();
			{
				// Capacity 3 is used for the eleven diary entries, which carry module_plugin
				// besides properties and widget_name; the ten local entries use 2.
				_stack.push(new LinkedHashMap<String, Object>(3));
				// This key is repeated as the id= value in the static_widget URLs and in the
				// _parent values of the other diary widgets, so renaming it here without editing
				// those strings breaks the links between them.
				_obj.put("2a256b90-d056-4384-a7bf-59540da39dae", _stack.peek());
				Map<String, Object> _widget_diary_widget = (Map<String, Object>) _stack.peek();
				// buildDiaryWidget writes the widget whose properties list the other diary widgets
				// by URL, each URL carrying the root key of the widget it names.
				buildDiaryWidget(_widget_diary_widget);
				_stack.pop();
			}
		}
		{
			final Map<String, Object> _obj = (Map<String, Object>) _stack.peek();
			{
				_stack.push(new LinkedHashMap<String, Object>(2));
				_obj.put("35fbe26a-ed59-408e-8268-305f139fc437", _stack.peek());
				Map<String, Object> _widget_activity_2 = (Map<String, Object>) _stack.peek();
				// Same two-key local shape as the feed entry; only widget_name activity-2 differs.
				buildActivity2Widget(_widget_activity_2);
				_stack.pop();
			}
		}
		{
			final Map<String, Object> _obj = (Map<String, Object>) _stack.peek();
			{
				_stack.push(new LinkedHashMap<String, Object>(2));
				_obj.put("3d0f2897-4afe-417a-8442-79387226074b", _stack.peek());
				Map<String, Object> _widget_honor_photo = (Map<String, Object>) _stack.peek();
				// Another two-key local widget; widget_name honor-photo is its only distinguishing
				// value.
				buildHonorPhotoWidget(_widget_honor_photo);
				_stack.pop();
			}
		}
		{
			final Map<String, Object> _obj = (Map<String, Object>) _stack.peek();
			{
				_stack.push(new LinkedHashMap<String, Object>(2));
				// First of three separator entries. All three get widget_name separator and are
				// told apart only by their root key and by the height string they carry.
				_obj.put("4a665edf-eba7-47ed-9b95-cf4692dc13c0", _stack.peek());
				Map<String, Object> _widget_separator = (Map<String, Object>) _stack.peek();
				buildSeparatorWidget(_widget_separator);
				_stack.pop();
			}
		}
		{
			final Map<String, Object> _obj = (Map<String, Object>) _stack.peek();
			{
				_stack.push(new LinkedHashMap<String, Object>(2));
				_obj.put("4ac943d6-a9d8-41b5-bb0b-58744c3ac5bc", _stack.peek());
				Map<String, Object> _widget_group_summary_2 = (Map<String, Object>) _stack.peek();
				// group-summary-2 entry, written with the same two address keys as the feed entry.
				buildGroupSummary2Widget(_widget_group_summary_2);
				_stack.pop();
			}
		}
		{
			final Map<String, Object> _obj = (Map<String, Object>) _stack.peek();
			{
				_stack.push(new LinkedHashMap<String, Object>(2));
				_obj.put("67a38eb1-826c-427a-914d-b0bcaaab217a", _stack.peek());
				Map<String, Object> _widget_separator_2 = (Map<String, Object>) _stack.peek();
				// Second separator, equal in content to the first, height 20 included. Because a
				// put with an existing key replaces its value, the distinct key is what keeps both
				// separators in the map.
				buildSeparatorWidget2(_widget_separator_2);
				_stack.pop();
			}
		}
		{
			final Map<String, Object> _obj = (Map<String, Object>) _stack.peek();
			{
				_stack.push(new LinkedHashMap<String, Object>(2));
				_obj.put("7e3ea995-ace3-4d75-b64f-9c3b1763dab4", _stack.peek());
				Map<String, Object> _widget_microblog_choice = (Map<String, Object>) _stack.peek();
				// microblog-choice entry, another local widget holding only the shared address
				// pair.
				buildMicroblogChoiceWidget(_widget_microblog_choice);
				_stack.pop();
			}
		}
		{
			final Map<String, Object> _obj = (Map<String, Object>) _stack.peek();
			{
				_stack.push(new LinkedHashMap<String, Object>(3));
				// Weather key; the weather property of the diary widget carries this same value as
				// its id= parameter.
				_obj.put("a07e303a-43a6-4745-a649-865c63f1c7b1", _stack.peek());
				Map<String, Object> _widget_diary_weather = (Map<String, Object>) _stack.peek();
				buildDiaryWeatherWidget(_widget_diary_weather);
				_stack.pop();
			}
		}
		{
			final Map<String, Object> _obj = (Map<String, Object>) _stack.peek();
			{
				_stack.push(new LinkedHashMap<String, Object>(3));
				// Bottom key; it matches the id= parameter of the bottom property written by
				// buildDiaryWidget.
				_obj.put("a23bf86f-4555-4183-b214-45fdc8bf5eb3", _stack.peek());
				Map<String, Object> _widget_diary_bottom = (Map<String, Object>) _stack.peek();
				buildDiaryBottomWidget(_widget_diary_bottom);
				_stack.pop();
			}
		}
		{
			final Map<String, Object> _obj = (Map<String, Object>) _stack.peek();
			{
				_stack.push(new LinkedHashMap<String, Object>(3));
				// Voice key, referenced by the voice property of the diary widget through its id=
				// parameter.
				_obj.put("a291a2cd-1c9f-40f5-bdf2-c01e94388019", _stack.peek());
				Map<String, Object> _widget_diary_voice = (Map<String, Object>) _stack.peek();
				buildDiaryVoiceWidget(_widget_diary_voice);
				_stack.pop();
			}
		}
		{
			final Map<String, Object> _obj = (Map<String, Object>) _stack.peek();
			{
				// Capacity 2 although carousel-2 has a ten-key properties map; the capacity counts
				// only the keys of this outer widget map, properties and widget_name.
				_stack.push(new LinkedHashMap<String, Object>(2));
				_obj.put("af42e16e-09e3-4662-9608-c40d7ffb5b22", _stack.peek());
				Map<String, Object> _widget_carousel_2 = (Map<String, Object>) _stack.peek();
				buildCarousel2Widget(_widget_carousel_2);
				_stack.pop();
			}
		}
		{
			final Map<String, Object> _obj = (Map<String, Object>) _stack.peek();
			{
				_stack.push(new LinkedHashMap<String, Object>(3));
				// Weibo key, the id= value inside the weibo property of the diary widget.
				_obj.put("b38076d6-9f72-4507-9c05-8406b5cfcecb", _stack.peek());
				Map<String, Object> _widget_diary_weibo = (Map<String, Object>) _stack.peek();
				buildDiaryWeiboWidget(_widget_diary_weibo);
				_stack.pop();
			}
		}
		{
			final Map<String, Object> _obj = (Map<String, Object>) _stack.peek();
			{
				_stack.push(new LinkedHashMap<String, Object>(3));
				// Key of the diary-word widget, named by the text property of the diary widget.
				_obj.put("ba0f230e-2956-443b-924a-69d428f8800e", _stack.peek());
				Map<String, Object> _widget_diary_word = (Map<String, Object>) _stack.peek();
				buildDiaryWordWidget(_widget_diary_word);
				_stack.pop();
			}
		}
		{
			final Map<String, Object> _obj = (Map<String, Object>) _stack.peek();
			{
				_stack.push(new LinkedHashMap<String, Object>(3));
				// Picture key, matching the id= parameter of the picture property of the diary
				// widget.
				_obj.put("d2a290df-691a-4c54-9298-7b96efc6fd41", _stack.peek());
				Map<String, Object> _widget_diary_picture = (Map<String, Object>) _stack.peek();
				buildDiaryPictureWidget(_widget_diary_picture);
				_stack.pop();
			}
		}
		{
			final Map<String, Object> _obj = (Map<String, Object>) _stack.peek();
			{
				_stack.push(new LinkedHashMap<String, Object>(3));
				// Key of the text-view widget. Its own static_widget URL repeats this value as
				// id=, whereas most diary children point at the diary widget's key instead.
				_obj.put("d930617e-e238-45e1-9ee3-bd936cd01e39", _stack.peek());
				Map<String, Object> _widget_diary_word_view = (Map<String, Object>) _stack.peek();
				buildDiaryWordViewWidget(_widget_diary_word_view);
				_stack.pop();
			}
		}
		{
			final Map<String, Object> _obj = (Map<String, Object>) _stack.peek();
			{
				_stack.push(new LinkedHashMap<String, Object>(3));
				// Calendar key, repeated in the calendar property of the diary widget.
				_obj.put("ec055992-30cc-4f4d-91c3-14dde645b826", _stack.peek());
				Map<String, Object> _widget_diary_calendar = (Map<String, Object>) _stack.peek();
				buildDiaryCalendarWidget(_widget_diary_calendar);
				_stack.pop();
			}
		}
		{
			final Map<String, Object> _obj = (Map<String, Object>) _stack.peek();
			{
				_stack.push(new LinkedHashMap<String, Object>(3));
				// Key of the text-edit widget; like the view widget it refers to itself in its
				// static_widget URL.
				_obj.put("f2ab0f5d-2b04-4fda-a861-e5365da7d795", _stack.peek());
				Map<String, Object> _widget_diary_word_edit = (Map<String, Object>) _stack.peek();
				buildDiaryWordEditWidget(_widget_diary_word_edit);
				_stack.pop();
			}
		}
		{
			final Map<String, Object> _obj = (Map<String, Object>) _stack.peek();
			{
				_stack.push(new LinkedHashMap<String, Object>(2));
				// Third separator entry; its height is 24 rather than the 20 used by the first
				// two.
				_obj.put("f2bb6120-1837-4d5a-b41c-4f5e4c32d018", _stack.peek());
				Map<String, Object> _widget_separator_3 = (Map<String, Object>) _stack.peek();
				buildSeparatorWidget3(_widget_separator_3);
				_stack.pop();
			}
		}
		{
			final Map<String, Object> _obj = (Map<String, Object>) _stack.peek();
			{
				_stack.push(new LinkedHashMap<String, Object>(3));
				// Share key, the id= value in the share property of the diary widget.
				_obj.put("f4f4e2ce-8cc8-4caa-88e9-2217a7fc83f1", _stack.peek());
				Map<String, Object> _widget_diary_share = (Map<String, Object>) _stack.peek();
				buildDiaryShareWidget(_widget_diary_share);
				_stack.pop();
			}
		}
		{
			final Map<String, Object> _obj = (Map<String, Object>) _stack.peek();
			{
				_stack.push(new LinkedHashMap<String, Object>(2));
				// notice-2 is the last key in sorted order, so it is put last and iterates last.
				_obj.put("fad59340-1397-4822-b3aa-556d1b02fa87", _stack.peek());
				Map<String, Object> _widget_notice_2 = (Map<String, Object>) _stack.peek();
				buildNotice2Widget(_widget_notice_2);
				_stack.pop();
			}
		}
		// Returns the root itself. At this point the stack holds only the root again, and the
		// stack is dropped when the method returns.
		return _root;
	}

	/**
	 * Fills the given map in place and returns nothing. The caller must pass the very map it
	 * already stored in the root, since the shared reference is the only way the result reaches
	 * the tree.
	 */
	private void buildFeedWidget(Map<String, Object> map) {
		// Every build method starts its own stack seeded with the target map, so nesting restarts
		// at depth one regardless of how createMap's stack looks.
		final Stack<Object> _stack = new Stack<Object>();
		_stack.push(map);
		{
			final Map<String, Object> _obj = (Map<String, Object>) _stack.peek();
			{
				_stack.push(new LinkedHashMap<String, Object>(2));
				// properties is attached before widget_name, so the map iterates properties first,
				// in keeping with the sorted key order used throughout the class.
				_obj.put("properties", _stack.peek());
				Map<String, Object> _properties_property = (Map<String, Object>) _stack.peek();
				_properties_property.put("_parent", "local://com.nd.apf.h5.widget/1499229730851/index.html");
				_properties_property.put("_top", "local://com.nd.apf.h5.widget/1499229730851/index.html");
				_stack.pop();
			}
			// widget_name feed is the last key added; the pop just above has already returned the
			// stack to the widget map itself.
			_obj.put("widget_name", "feed");
		}
	}

	private void buildDiaryWidget(Map<String, Object> map) {
		final Stack<Object> _stack = new Stack<Object>();
		_stack.push(map);
		{
			final Map<String, Object> _obj = (Map<String, Object>) _stack.peek();
			{
				_stack.push(new LinkedHashMap<String, Object>(2));
				// The two values combine into the namespace used below: com.nd.sdp.plugin, a dot
				// and motiondiaryplugin give com.nd.sdp.plugin.motiondiaryplugin, the exact
				// namespace string written into _module_properties.
				_obj.put("module_plugin", _stack.peek());
				Map<String, Object> _module_plugin_property = (Map<String, Object>) _stack.peek();
				_module_plugin_property.put("name", "motiondiaryplugin");
				_module_plugin_property.put("namespace", "com.nd.sdp.plugin");
				_stack.pop();
			}
			{
				// Capacity 16 equals the number of keys this properties map receives, counted from
				// _ds_param through widgets.
				_stack.push(new LinkedHashMap<String, Object>(16));
				_obj.put("properties", _stack.peek());
				Map<String, Object> _properties_property = (Map<String, Object>) _stack.peek();
				{
					// An empty map is stored rather than leaving the key out, so a reader finds
					// _ds_param present with no entries; nothing is put into the local that refers
					// to it.
					_stack.push(new LinkedHashMap<String, Object>(0));
					_properties_property.put("_ds_param", _stack.peek());
					Map<String, Object> __ds_param_property = (Map<String, Object>) _stack.peek();
					_stack.pop();
				}
				{
					// _module_properties carries its own seven-key group with its own datasource.
					// That datasource is a different map object from the top-level datasource
					// built further down, so editing one leaves the other unchanged.
					_stack.push(new LinkedHashMap<String, Object>(7));
					_properties_property.put("_module_properties", _stack.peek());
					Map<String, Object> __module_properties_property = (Map<String, Object>) _stack.peek();
					{
						_stack.push(new LinkedHashMap<String, Object>(13));
						__module_properties_property.put("datasource", _stack.peek());
						Map<String, Object> _datasource__property = (Map<String, Object>) _stack.peek();
						{
							// In this nested datasource _groovy holds describe, id ds_dynamic and
							// name ds_type; the top-level datasource of this widget uses id and
							// key diary_detail instead, and this is the only widget whose two
							// _groovy maps differ.
							_stack.push(new LinkedHashMap<String, Object>(3));
							_datasource__property.put("_groovy", _stack.peek());
							Map<String, Object> _groovy_property = (Map<String, Object>) _stack.peek();
							_groovy_property.put("describe", "动态数据源");
							_groovy_property.put("id", "ds_dynamic");
							_groovy_property.put("name", "ds_type");
							_stack.pop();
						}
						// Flag values such as _maf_no_authorization and languageSensitive are the
						// String true, not Boolean.TRUE, so code comparing them with a Boolean
						// will not see them as equal.
						_datasource__property.put("_maf_no_authorization", "true");
						{
							_stack.push(new LinkedHashMap<String, Object>(0));
							// alias is an empty map in this nested datasource, in contrast to the
							// fifteen-entry alias map in the top-level datasource of the same
							// widget.
							_datasource__property.put("alias", _stack.peek());
							Map<String, Object> _alias_property = (Map<String, Object>) _stack.peek();
							_stack.pop();
						}
						// The api template is stored verbatim. The {motiondiaryplugin.host},
						// ${start_date} and ${end_date} placeholders are not substituted anywhere
						// in this class, so whatever reads the map has to fill them in.
						_datasource__property.put("api", "{motiondiaryplugin.host}/v0.1/diaries?start_date=${start_date}&end_date=${end_date}");
						{
							_stack.push(new LinkedHashMap<String, Object>(3));
							// apiId names the same call as source: ns motiondiaryplugin, a dot and
							// name diary_list give motiondiaryplugin.diary_list, the exact source
							// string below. Editing one of them without the other leaves them out
							// of step.
							_datasource__property.put("apiId", _stack.peek());
							Map<String, Object> _apiId_property = (Map<String, Object>) _stack.peek();
							_apiId_property.put("languageSensitive", "true");
							_apiId_property.put("name", "diary_list");
							_apiId_property.put("ns", "motiondiaryplugin");
							_stack.pop();
						}
						// expire, lastPageCondition, pagesize and start_page are boxed Integers,
						// while languageSensitive and the separators' height are Strings, so
						// readers of this tree cannot assume one value type per setting.
						_datasource__property.put("expire", 86400);
						_datasource__property.put("languageSensitive", "true");
						_datasource__property.put("lastPageCondition", 1);
						_datasource__property.put("mode", "list");
						_datasource__property.put("pagesize", 20);
						_datasource__property.put("source", "motiondiaryplugin.diary_list");
						_datasource__property.put("start_page", 0);
						_datasource__property.put("type", "api");
						_stack.pop();
					}
					{
						_stack.push(new LinkedHashMap<String, Object>(2));
						__module_properties_property.put("datasource_interface", _stack.peek());
						Map<String, Object> _datasource_interface_property = (Map<String, Object>) _stack.peek();
						// datasource_interface holds an interface name and the version string
						// 0.0.9; every diary widget in this class writes the same pair.
						_datasource_interface_property.put("name", "@app.ds.sdp.nd/motiondiaryplugin");
						_datasource_interface_property.put("version", "0.0.9");
						_stack.pop();
					}
					{
						// js_plugins is an empty ArrayList; with capacity 0 it allocates no
						// backing storage until the first element is added.
						_stack.push(new ArrayList<Object>(0));
						__module_properties_property.put("js_plugins", _stack.peek());
						List<Object> _js_plugins_property = (List<Object>) _stack.peek();
						_stack.pop();
					}
					// m_page_display and name here describe the diary_detail page, the same page
					// segment that ends the _parent and _top addresses of this widget.
					__module_properties_property.put("m_page_display", "widget-list-日记详情-0");
					__module_properties_property.put("name", "diary_detail");
					__module_properties_property.put("namespace", "com.nd.sdp.plugin.motiondiaryplugin");
					__module_properties_property.put("static_widget", "react://com.nd.sdp.widget.motiondiarywidget/diary-widget?id=2a256b90-d056-4384-a7bf-59540da39dae&tag_name=tag_80cce7af-ff7a-4e0c-a192-fc59526ef535&is_widget=true");
					_stack.pop();
				}
				_properties_property.put("_parent", "react://com.nd.sdp.plugin.motiondiaryplugin/1504680715996/motiondiaryplugin-diary_detail");
				{
					_stack.push(new LinkedHashMap<String, Object>(0));
					// _route_param is another empty map, present so the key exists; each diary
					// widget writes one like it.
					_properties_property.put("_route_param", _stack.peek());
					Map<String, Object> __route_param_property = (Map<String, Object>) _stack.peek();
					_stack.pop();
				}
				_properties_property.put("_top", "react://com.nd.sdp.plugin.motiondiaryplugin/1504680715996/motiondiaryplugin-diary_detail");
				// Each of these URL properties names a widget filled elsewhere in createMap. For
				// example, the bottom URL carries id=a23bf86f-4555-4183-b214-45fdc8bf5eb3, the
				// root key under which buildDiaryBottomWidget fills the diary-bottom entry, and
				// its path segment diary-bottom equals that entry's widget_name.
				_properties_property.put("bottom", "react://com.nd.sdp.widget.motiondiarywidget/diary-bottom?id=a23bf86f-4555-4183-b214-45fdc8bf5eb3&tag_name=tag_80cce7af-ff7a-4e0c-a192-fc59526ef535&is_widget=true");
				_properties_property.put("calendar", "react://com.nd.sdp.widget.motiondiarywidget/diary-calendar?id=ec055992-30cc-4f4d-91c3-14dde645b826&tag_name=tag_80cce7af-ff7a-4e0c-a192-fc59526ef535&is_widget=true");
				{
					// The top-level datasource repeats the api, apiId and paging settings of the
					// nested one; the differences lie in _groovy and alias.
					_stack.push(new LinkedHashMap<String, Object>(13));
					_properties_property.put("datasource", _stack.peek());
					Map<String, Object> _datasource__property = (Map<String, Object>) _stack.peek();
					{
						_stack.push(new LinkedHashMap<String, Object>(3));
						_datasource__property.put("_groovy", _stack.peek());
						Map<String, Object> _groovy_property = (Map<String, Object>) _stack.peek();
						// This _groovy keeps both id and key set to diary_detail, with a describe
						// string different from the nested datasource's.
						_groovy_property.put("describe", "心情日记");
						_groovy_property.put("id", "diary_detail");
						_groovy_property.put("key", "diary_detail");
						_stack.pop();
					}
					_datasource__property.put("_maf_no_authorization", "true");
					{
						// Capacity 15 matches the fifteen alias entries. Each maps a field name to
						// the identical name, so applying the alias leaves every field as it is;
						// weather maps to weather, for example.
						_stack.push(new LinkedHashMap<String, Object>(15));
						_datasource__property.put("alias", _stack.peek());
						Map<String, Object> _alias_property = (Map<String, Object>) _stack.peek();
						_alias_property.put("create_time", "create_time");
						_alias_property.put("daily_events", "daily_events");
						_alias_property.put("date", "date");
						_alias_property.put("device", "device");
						_alias_property.put("id", "id");
						_alias_property.put("is_replenish", "is_replenish");
						_alias_property.put("location", "location");
						_alias_property.put("pictures", "pictures");
						_alias_property.put("status", "status");
						_alias_property.put("text", "text");
						_alias_property.put("update_time", "update_time");
						_alias_property.put("user_id", "user_id");
						_alias_property.put("voice", "voice");
						_alias_property.put("weather", "weather");
						_alias_property.put("weibo", "weibo");
						_stack.pop();
					}
					_datasource__property.put("api", "{motiondiaryplugin.host}/v0.1/diaries?start_date=${start_date}&end_date=${end_date}");
					{
						_stack.push(new LinkedHashMap<String, Object>(3));
						_datasource__property.put("apiId", _stack.peek());
						Map<String, Object> _apiId_property = (Map<String, Object>) _stack.peek();
						_apiId_property.put("languageSensitive", "true");
						_apiId_property.put("name", "diary_list");
						_apiId_property.put("ns", "motiondiaryplugin");
						_stack.pop();
					}
					_datasource__property.put("expire", 86400);
					_datasource__property.put("languageSensitive", "true");
					_datasource__property.put("lastPageCondition", 1);
					_datasource__property.put("mode", "list");
					_datasource__property.put("pagesize", 20);
					_datasource__property.put("source", "motiondiaryplugin.diary_list");
					_datasource__property.put("start_page", 0);
					_datasource__property.put("type", "api");
					_stack.pop();
				}
				// implement is the value that differs between diary widgets, for example
				// motiondiary.diarywidget here and motiondiary.diaryWeather in
				// buildDiaryWeatherWidget.
				_properties_property.put("implement", "motiondiary.diarywidget");
				_properties_property.put("picture", "react://com.nd.sdp.widget.motiondiarywidget/diary-picture?id=d2a290df-691a-4c54-9298-7b96efc6fd41&tag_name=tag_80cce7af-ff7a-4e0c-a192-fc59526ef535&is_widget=true");
				_properties_property.put("share", "react://com.nd.sdp.widget.motiondiarywidget/diary-share?id=f4f4e2ce-8cc8-4caa-88e9-2217a7fc83f1&tag_name=tag_80cce7af-ff7a-4e0c-a192-fc59526ef535&is_widget=true");
				_properties_property.put("text", "react://com.nd.sdp.widget.motiondiarywidget/diary-word?id=ba0f230e-2956-443b-924a-69d428f8800e&tag_name=tag_80cce7af-ff7a-4e0c-a192-fc59526ef535&is_widget=true");
				_properties_property.put("voice", "react://com.nd.sdp.widget.motiondiarywidget/diary-voice?id=a291a2cd-1c9f-40f5-bdf2-c01e94388019&tag_name=tag_80cce7af-ff7a-4e0c-a192-fc59526ef535&is_widget=true");
				_properties_property.put("weather", "react://com.nd.sdp.widget.motiondiarywidget/diary-weather?id=a07e303a-43a6-4745-a649-865c63f1c7b1&tag_name=tag_80cce7af-ff7a-4e0c-a192-fc59526ef535&is_widget=true");
				// Last of the eight URL properties; together they cover all seven diary children
				// plus diary-word, whose URL is stored under text rather than under a name
				// matching its widget_name.
				_properties_property.put("weibo", "react://com.nd.sdp.widget.motiondiarywidget/diary-weibo?id=b38076d6-9f72-4507-9c05-8406b5cfcecb&tag_name=tag_80cce7af-ff7a-4e0c-a192-fc59526ef535&is_widget=true");
				{
					// widgets is an empty list; the related widgets are reached through the URL
					// properties above, not through entries in this list.
					_stack.push(new ArrayList<Object>(0));
					_properties_property.put("widgets", _stack.peek());
					List<Object> _widgets_property = (List<Object>) _stack.peek();
					_stack.pop();
				}
				_stack.pop();
			}
			// widget_name diary-widget equals the path segment of the static_widget URL written
			// above.
			_obj.put("widget_name", "diary-widget");
		}
	}

	/**
	 * Same shape as buildFeedWidget: a two-key properties map holding the local address pair, then
	 * widget_name activity-2.
	 */
	private void buildActivity2Widget(Map<String, Object> map) {
		final Stack<Object> _stack = new Stack<Object>();
		_stack.push(map);
		{
			final Map<String, Object> _obj = (Map<String, Object>) _stack.peek();
			{
				_stack.push(new LinkedHashMap<String, Object>(2));
				_obj.put("properties", _stack.peek());
				Map<String, Object> _properties_property = (Map<String, Object>) _stack.peek();
				_properties_property.put("_parent", "local://com.nd.apf.h5.widget/1499229730851/index.html");
				_properties_property.put("_top", "local://com.nd.apf.h5.widget/1499229730851/index.html");
				_stack.pop();
			}
			// widget_name is the only value here that differs from the feed entry.
			_obj.put("widget_name", "activity-2");
		}
	}

	/**
	 * Another two-key local widget; only widget_name honor-photo sets its content apart from the
	 * feed and activity entries.
	 */
	private void buildHonorPhotoWidget(Map<String, Object> map) {
		final Stack<Object> _stack = new Stack<Object>();
		_stack.push(map);
		{
			final Map<String, Object> _obj = (Map<String, Object>) _stack.peek();
			{
				_stack.push(new LinkedHashMap<String, Object>(2));
				_obj.put("properties", _stack.peek());
				Map<String, Object> _properties_property = (Map<String, Object>) _stack.peek();
				_properties_property.put("_parent", "local://com.nd.apf.h5.widget/1499229730851/index.html");
				_properties_property.put("_top", "local://com.nd.apf.h5.widget/1499229730851/index.html");
				_stack.pop();
			}
			_obj.put("widget_name", "honor-photo");
		}
	}

	/**
	 * Adds a third property, height, to the shared local address pair, so the properties map is
	 * created with capacity 3 instead of 2.
	 */
	private void buildSeparatorWidget(Map<String, Object> map) {
		final Stack<Object> _stack = new Stack<Object>();
		_stack.push(map);
		{
			final Map<String, Object> _obj = (Map<String, Object>) _stack.peek();
			{
				_stack.push(new LinkedHashMap<String, Object>(3));
				_obj.put("properties", _stack.peek());
				Map<String, Object> _properties_property = (Map<String, Object>) _stack.peek();
				_properties_property.put("_parent", "local://com.nd.apf.h5.widget/1499229730851/index.html");
				_properties_property.put("_top", "local://com.nd.apf.h5.widget/1499229730851/index.html");
				// height is the String 20, not an Integer; buildSeparatorWidget3 writes 24 in the
				// same slot.
				_properties_property.put("height", "20");
				_stack.pop();
			}
			_obj.put("widget_name", "separator");
		}
	}

	/**
	 * group-summary-2 uses the two-key local shape, with nothing beyond the address pair in
	 * properties.
	 */
	private void buildGroupSummary2Widget(Map<String, Object> map) {
		final Stack<Object> _stack = new Stack<Object>();
		_stack.push(map);
		{
			final Map<String, Object> _obj = (Map<String, Object>) _stack.peek();
			{
				_stack.push(new LinkedHashMap<String, Object>(2));
				_obj.put("properties", _stack.peek());
				Map<String, Object> _properties_property = (Map<String, Object>) _stack.peek();
				_properties_property.put("_parent", "local://com.nd.apf.h5.widget/1499229730851/index.html");
				_properties_property.put("_top", "local://com.nd.apf.h5.widget/1499229730851/index.html");
				_stack.pop();
			}
			_obj.put("widget_name", "group-summary-2");
		}
	}

	/**
	 * Writes exactly what buildSeparatorWidget writes, height 20 included; the two resulting
	 * entries differ only by the root key they are stored under.
	 */
	private void buildSeparatorWidget2(Map<String, Object> map) {
		final Stack<Object> _stack = new Stack<Object>();
		_stack.push(map);
		{
			final Map<String, Object> _obj = (Map<String, Object>) _stack.peek();
			{
				_stack.push(new LinkedHashMap<String, Object>(3));
				_obj.put("properties", _stack.peek());
				Map<String, Object> _properties_property = (Map<String, Object>) _stack.peek();
				_properties_property.put("_parent", "local://com.nd.apf.h5.widget/1499229730851/index.html");
				_properties_property.put("_top", "local://com.nd.apf.h5.widget/1499229730851/index.html");
				// Same height string as the first separator, so the first two separators' content
				// is identical.
				_properties_property.put("height", "20");
				_stack.pop();
			}
			_obj.put("widget_name", "separator");
		}
	}

	/**
	 * microblog-choice is another local widget whose properties are just the shared address pair.
	 */
	private void buildMicroblogChoiceWidget(Map<String, Object> map) {
		final Stack<Object> _stack = new Stack<Object>();
		_stack.push(map);
		{
			final Map<String, Object> _obj = (Map<String, Object>) _stack.peek();
			{
				_stack.push(new LinkedHashMap<String, Object>(2));
				_obj.put("properties", _stack.peek());
				Map<String, Object> _properties_property = (Map<String, Object>) _stack.peek();
				_properties_property.put("_parent", "local://com.nd.apf.h5.widget/1499229730851/index.html");
				_properties_property.put("_top", "local://com.nd.apf.h5.widget/1499229730851/index.html");
				_stack.pop();
			}
			_obj.put("widget_name", "microblog-choice");
		}
	}

	/**
	 * First of seven diary children, weather, bottom, voice, weibo, picture, calendar and share,
	 * built with the same seven-key properties map. Each repeats the diary widget's
	 * _module_properties, sets _parent to that widget's static_widget URL and keeps the page
	 * address in _top. The children differ only in implement and widget_name.
	 */
	private void buildDiaryWeatherWidget(Map<String, Object> map) {
		final Stack<Object> _stack = new Stack<Object>();
		_stack.push(map);
		{
			final Map<String, Object> _obj = (Map<String, Object>) _stack.peek();
			{
				_stack.push(new LinkedHashMap<String, Object>(2));
				_obj.put("module_plugin", _stack.peek());
				Map<String, Object> _module_plugin_property = (Map<String, Object>) _stack.peek();
				_module_plugin_property.put("name", "motiondiaryplugin");
				_module_plugin_property.put("namespace", "com.nd.sdp.plugin");
				_stack.pop();
			}
			{
				// Capacity 7 counts _ds_param, _module_properties, _parent, _route_param, _top,
				// datasource and implement.
				_stack.push(new LinkedHashMap<String, Object>(7));
				_obj.put("properties", _stack.peek());
				Map<String, Object> _properties_property = (Map<String, Object>) _stack.peek();
				{
					_stack.push(new LinkedHashMap<String, Object>(0));
					_properties_property.put("_ds_param", _stack.peek());
					Map<String, Object> __ds_param_property = (Map<String, Object>) _stack.peek();
					_stack.pop();
				}
				{
					_stack.push(new LinkedHashMap<String, Object>(7));
					_properties_property.put("_module_properties", _stack.peek());
					Map<String, Object> __module_properties_property = (Map<String, Object>) _stack.peek();
					{
						_stack.push(new LinkedHashMap<String, Object>(13));
						__module_properties_property.put("datasource", _stack.peek());
						Map<String, Object> _datasource__property = (Map<String, Object>) _stack.peek();
						{
							_stack.push(new LinkedHashMap<String, Object>(3));
							_datasource__property.put("_groovy", _stack.peek());
							Map<String, Object> _groovy_property = (Map<String, Object>) _stack.peek();
							_groovy_property.put("describe", "动态数据源");
							_groovy_property.put("id", "ds_dynamic");
							_groovy_property.put("name", "ds_type");
							_stack.pop();
						}
						_datasource__property.put("_maf_no_authorization", "true");
						{
							_stack.push(new LinkedHashMap<String, Object>(0));
							_datasource__property.put("alias", _stack.peek());
							Map<String, Object> _alias_property = (Map<String, Object>) _stack.peek();
							_stack.pop();
						}
						_datasource__property.put("api", "{motiondiaryplugin.host}/v0.1/diaries?start_date=${start_date}&end_date=${end_date}");
						{
							_stack.push(new LinkedHashMap<String, Object>(3));
							_datasource__property.put("apiId", _stack.peek());
							Map<String, Object> _apiId_property = (Map<String, Object>) _stack.peek();
							_apiId_property.put("languageSensitive", "true");
							_apiId_property.put("name", "diary_list");
							_apiId_property.put("ns", "motiondiaryplugin");
							_stack.pop();
						}
						_datasource__property.put("expire", 86400);
						_datasource__property.put("languageSensitive", "true");
						_datasource__property.put("lastPageCondition", 1);
						_datasource__property.put("mode", "list");
						_datasource__property.put("pagesize", 20);
						_datasource__property.put("source", "motiondiaryplugin.diary_list");
						_datasource__property.put("start_page", 0);
						_datasource__property.put("type", "api");
						_stack.pop();
					}
					{
						_stack.push(new LinkedHashMap<String, Object>(2));
						__module_properties_property.put("datasource_interface", _stack.peek());
						Map<String, Object> _datasource_interface_property = (Map<String, Object>) _stack.peek();
						_datasource_interface_property.put("name", "@app.ds.sdp.nd/motiondiaryplugin");
						_datasource_interface_property.put("version", "0.0.9");
						_stack.pop();
					}
					{
						_stack.push(new ArrayList<Object>(0));
						__module_properties_property.put("js_plugins", _stack.peek());
						List<Object> _js_plugins_property = (List<Object>) _stack.peek();
						_stack.pop();
					}
					// _module_properties names diary_detail and the diary widget's static_widget,
					// not this widget's own key, so all seven children carry the diary widget's
					// page settings rather than their own.
					__module_properties_property.put("m_page_display", "widget-list-日记详情-0");
					__module_properties_property.put("name", "diary_detail");
					__module_properties_property.put("namespace", "com.nd.sdp.plugin.motiondiaryplugin");
					__module_properties_property.put("static_widget", "react://com.nd.sdp.widget.motiondiarywidget/diary-widget?id=2a256b90-d056-4384-a7bf-59540da39dae&tag_name=tag_80cce7af-ff7a-4e0c-a192-fc59526ef535&is_widget=true");
					_stack.pop();
				}
				// _parent is the diary widget's URL with id=2a256b90-d056-4384-a7bf-59540da39dae,
				// while _top keeps the page address that the diary widget itself uses for both
				// _parent and _top.
				_properties_property.put("_parent", "react://com.nd.sdp.widget.motiondiarywidget/diary-widget?id=2a256b90-d056-4384-a7bf-59540da39dae&tag_name=tag_80cce7af-ff7a-4e0c-a192-fc59526ef535&is_widget=true");
				{
					_stack.push(new LinkedHashMap<String, Object>(0));
					_properties_property.put("_route_param", _stack.peek());
					Map<String, Object> __route_param_property = (Map<String, Object>) _stack.peek();
					_stack.pop();
				}
				_properties_property.put("_top", "react://com.nd.sdp.plugin.motiondiaryplugin/1504680715996/motiondiaryplugin-diary_detail");
				{
					// The top-level datasource is a full thirteen-key map whose _groovy describes
					// ds_dynamic, and its alias map is empty, unlike the fifteen identity aliases
					// in the diary widget.
					_stack.push(new LinkedHashMap<String, Object>(13));
					_properties_property.put("datasource", _stack.peek());
					Map<String, Object> _datasource__property = (Map<String, Object>) _stack.peek();
					{
						_stack.push(new LinkedHashMap<String, Object>(3));
						_datasource__property.put("_groovy", _stack.peek());
						Map<String, Object> _groovy_property = (Map<String, Object>) _stack.peek();
						_groovy_property.put("describe", "动态数据源");
						_groovy_property.put("id", "ds_dynamic");
						_groovy_property.put("name", "ds_type");
						_stack.pop();
					}
					_datasource__property.put("_maf_no_authorization", "true");
					{
						_stack.push(new LinkedHashMap<String, Object>(0));
						_datasource__property.put("alias", _stack.peek());
						Map<String, Object> _alias_property = (Map<String, Object>) _stack.peek();
						_stack.pop();
					}
					_datasource__property.put("api", "{motiondiaryplugin.host}/v0.1/diaries?start_date=${start_date}&end_date=${end_date}");
					{
						_stack.push(new LinkedHashMap<String, Object>(3));
						_datasource__property.put("apiId", _stack.peek());
						Map<String, Object> _apiId_property = (Map<String, Object>) _stack.peek();
						_apiId_property.put("languageSensitive", "true");
						_apiId_property.put("name", "diary_list");
						_apiId_property.put("ns", "motiondiaryplugin");
						_stack.pop();
					}
					_datasource__property.put("expire", 86400);
					_datasource__property.put("languageSensitive", "true");
					_datasource__property.put("lastPageCondition", 1);
					_datasource__property.put("mode", "list");
					_datasource__property.put("pagesize", 20);
					_datasource__property.put("source", "motiondiaryplugin.diary_list");
					_datasource__property.put("start_page", 0);
					_datasource__property.put("type", "api");
					_stack.pop();
				}
				// implement motiondiary.diaryWeather sets this child apart from the others, whose
				// implement values use the same motiondiary. prefix with a different suffix.
				_properties_property.put("implement", "motiondiary.diaryWeather");
				_stack.pop();
			}
			// widget_name diary-weather matches the path segment of the weather URL written in
			// buildDiaryWidget.
			_obj.put("widget_name", "diary-weather");
		}
	}

	/**
	 * Identical to buildDiaryWeatherWidget apart from implement motiondiary.diaryBottom and
	 * widget_name diary-bottom. No child reuses another's maps, so a change to the shared
	 * datasource settings has to be repeated in each of these methods.
	 */
	private void buildDiaryBottomWidget(Map<String, Object> map) {
		final Stack<Object> _stack = new Stack<Object>();
		_stack.push(map);
		{
			final Map<String, Object> _obj = (Map<String, Object>) _stack.peek();
			{
				_stack.push(new LinkedHashMap<String, Object>(2));
				_obj.put("module_plugin", _stack.peek());
				Map<String, Object> _module_plugin_property = (Map<String, Object>) _stack.peek();
				_module_plugin_property.put("name", "motiondiaryplugin");
				_module_plugin_property.put("namespace", "com.nd.sdp.plugin");
				_stack.pop();
			}
			{
				_stack.push(new LinkedHashMap<String, Object>(7));
				_obj.put("properties", _stack.peek());
				Map<String, Object> _properties_property = (Map<String, Object>) _stack.peek();
				{
					_stack.push(new LinkedHashMap<String, Object>(0));
					_properties_property.put("_ds_param", _stack.peek());
					Map<String, Object> __ds_param_property = (Map<String, Object>) _stack.peek();
					_stack.pop();
				}
				{
					_stack.push(new LinkedHashMap<String, Object>(7));
					_properties_property.put("_module_properties", _stack.peek());
					Map<String, Object> __module_properties_property = (Map<String, Object>) _stack.peek();
					{
						_stack.push(new LinkedHashMap<String, Object>(13));
						__module_properties_property.put("datasource", _stack.peek());
						Map<String, Object> _datasource__property = (Map<String, Object>) _stack.peek();
						{
							_stack.push(new LinkedHashMap<String, Object>(3));
							_datasource__property.put("_groovy", _stack.peek());
							Map<String, Object> _groovy_property = (Map<String, Object>) _stack.peek();
							_groovy_property.put("describe", "动态数据源");
							_groovy_property.put("id", "ds_dynamic");
							_groovy_property.put("name", "ds_type");
							_stack.pop();
						}
						_datasource__property.put("_maf_no_authorization", "true");
						{
							_stack.push(new LinkedHashMap<String, Object>(0));
							_datasource__property.put("alias", _stack.peek());
							Map<String, Object> _alias_property = (Map<String, Object>) _stack.peek();
							_stack.pop();
						}
						_datasource__property.put("api", "{motiondiaryplugin.host}/v0.1/diaries?start_date=${start_date}&end_date=${end_date}");
						{
							_stack.push(new LinkedHashMap<String, Object>(3));
							_datasource__property.put("apiId", _stack.peek());
							Map<String, Object> _apiId_property = (Map<String, Object>) _stack.peek();
							_apiId_property.put("languageSensitive", "true");
							_apiId_property.put("name", "diary_list");
							_apiId_property.put("ns", "motiondiaryplugin");
							_stack.pop();
						}
						_datasource__property.put("expire", 86400);
						_datasource__property.put("languageSensitive", "true");
						_datasource__property.put("lastPageCondition", 1);
						_datasource__property.put("mode", "list");
						_datasource__property.put("pagesize", 20);
						_datasource__property.put("source", "motiondiaryplugin.diary_list");
						_datasource__property.put("start_page", 0);
						_datasource__property.put("type", "api");
						_stack.pop();
					}
					{
						_stack.push(new LinkedHashMap<String, Object>(2));
						__module_properties_property.put("datasource_interface", _stack.peek());
						Map<String, Object> _datasource_interface_property = (Map<String, Object>) _stack.peek();
						_datasource_interface_property.put("name", "@app.ds.sdp.nd/motiondiaryplugin");
						_datasource_interface_property.put("version", "0.0.9");
						_stack.pop();
					}
					{
						_stack.push(new ArrayList<Object>(0));
						__module_properties_property.put("js_plugins", _stack.peek());
						List<Object> _js_plugins_property = (List<Object>) _stack.peek();
						_stack.pop();
					}
					__module_properties_property.put("m_page_display", "widget-list-日记详情-0");
					__module_properties_property.put("name", "diary_detail");
					__module_properties_property.put("namespace", "com.nd.sdp.plugin.motiondiaryplugin");
					__module_properties_property.put("static_widget", "react://com.nd.sdp.widget.motiondiarywidget/diary-widget?id=2a256b90-d056-4384-a7bf-59540da39dae&tag_name=tag_80cce7af-ff7a-4e0c-a192-fc59526ef535&is_widget=true");
					_stack.pop();
				}
				// Points _parent at the diary widget's URL, as every child does; the id= value
				// there has to stay equal to the diary widget's root key.
				_properties_property.put("_parent", "react://com.nd.sdp.widget.motiondiarywidget/diary-widget?id=2a256b90-d056-4384-a7bf-59540da39dae&tag_name=tag_80cce7af-ff7a-4e0c-a192-fc59526ef535&is_widget=true");
				{
					_stack.push(new LinkedHashMap<String, Object>(0));
					_properties_property.put("_route_param", _stack.peek());
					Map<String, Object> __route_param_property = (Map<String, Object>) _stack.peek();
					_stack.pop();
				}
				_properties_property.put("_top", "react://com.nd.sdp.plugin.motiondiaryplugin/1504680715996/motiondiaryplugin-diary_detail");
				{
					_stack.push(new LinkedHashMap<String, Object>(13));
					_properties_property.put("datasource", _stack.peek());
					Map<String, Object> _datasource__property = (Map<String, Object>) _stack.peek();
					{
						_stack.push(new LinkedHashMap<String, Object>(3));
						_datasource__property.put("_groovy", _stack.peek());
						Map<String, Object> _groovy_property = (Map<String, Object>) _stack.peek();
						_groovy_property.put("describe", "动态数据源");
						_groovy_property.put("id", "ds_dynamic");
						_groovy_property.put("name", "ds_type");
						_stack.pop();
					}
					_datasource__property.put("_maf_no_authorization", "true");
					{
						_stack.push(new LinkedHashMap<String, Object>(0));
						_datasource__property.put("alias", _stack.peek());
						Map<String, Object> _alias_property = (Map<String, Object>) _stack.peek();
						_stack.pop();
					}
					_datasource__property.put("api", "{motiondiaryplugin.host}/v0.1/diaries?start_date=${start_date}&end_date=${end_date}");
					{
						_stack.push(new LinkedHashMap<String, Object>(3));
						_datasource__property.put("apiId", _stack.peek());
						Map<String, Object> _apiId_property = (Map<String, Object>) _stack.peek();
						_apiId_property.put("languageSensitive", "true");
						_apiId_property.put("name", "diary_list");
						_apiId_property.put("ns", "motiondiaryplugin");
						_stack.pop();
					}
					_datasource__property.put("expire", 86400);
					_datasource__property.put("languageSensitive", "true");
					_datasource__property.put("lastPageCondition", 1);
					_datasource__property.put("mode", "list");
					_datasource__property.put("pagesize", 20);
					_datasource__property.put("source", "motiondiaryplugin.diary_list");
					_datasource__property.put("start_page", 0);
					_datasource__property.put("type", "api");
					_stack.pop();
				}
				// implement motiondiary.diaryBottom, the only property value this method writes
				// differently from the weather child.
				_properties_property.put("implement", "motiondiary.diaryBottom");
				_stack.pop();
			}
			_obj.put("widget_name", "diary-bottom");
		}
	}

	/**
	 * Its key is the id= value of the voice URL in buildDiaryWidget. The body matches the other
	 * children, with implement motiondiary.diaryVoice and widget_name diary-voice.
	 */
	private void buildDiaryVoiceWidget(Map<String, Object> map) {
		final Stack<Object> _stack = new Stack<Object>();
		_stack.push(map);
		{
			final Map<String, Object> _obj = (Map<String, Object>) _stack.peek();
			{
				_stack.push(new LinkedHashMap<String, Object>(2));
				_obj.put("module_plugin", _stack.peek());
				Map<String, Object> _module_plugin_property = (Map<String, Object>) _stack.peek();
				_module_plugin_property.put("name", "motiondiaryplugin");
				_module_plugin_property.put("namespace", "com.nd.sdp.plugin");
				_stack.pop();
			}
			{
				_stack.push(new LinkedHashMap<String, Object>(7));
				_obj.put("properties", _stack.peek());
				Map<String, Object> _properties_property = (Map<String, Object>) _stack.peek();
				{
					_stack.push(new LinkedHashMap<String, Object>(0));
					_properties_property.put("_ds_param", _stack.peek());
					Map<String, Object> __ds_param_property = (Map<String, Object>) _stack.peek();
					_stack.pop();
				}
				{
					_stack.push(new LinkedHashMap<String, Object>(7));
					_properties_property.put("_module_properties", _stack.peek());
					Map<String, Object> __module_properties_property = (Map<String, Object>) _stack.peek();
					{
						_stack.push(new LinkedHashMap<String, Object>(13));
						__module_properties_property.put("datasource", _stack.peek());
						Map<String, Object> _datasource__property = (Map<String, Object>) _stack.peek();
						{
							_stack.push(new LinkedHashMap<String, Object>(3));
							_datasource__property.put("_groovy", _stack.peek());
							Map<String, Object> _groovy_property = (Map<String, Object>) _stack.peek();
							_groovy_property.put("describe", "动态数据源");
							_groovy_property.put("id", "ds_dynamic");
							_groovy_property.put("name", "ds_type");
							_stack.pop();
						}
						_datasource__property.put("_maf_no_authorization", "true");
						{
							_stack.push(new LinkedHashMap<String, Object>(0));
							_datasource__property.put("alias", _stack.peek());
							Map<String, Object> _alias_property = (Map<String, Object>) _stack.peek();
							_stack.pop();
						}
						_datasource__property.put("api", "{motiondiaryplugin.host}/v0.1/diaries?start_date=${start_date}&end_date=${end_date}");
						{
							_stack.push(new LinkedHashMap<String, Object>(3));
							_datasource__property.put("apiId", _stack.peek());
							Map<String, Object> _apiId_property = (Map<String, Object>) _stack.peek();
							_apiId_property.put("languageSensitive", "true");
							_apiId_property.put("name", "diary_list");
							_apiId_property.put("ns", "motiondiaryplugin");
							_stack.pop();
						}
						_datasource__property.put("expire", 86400);
						_datasource__property.put("languageSensitive", "true");
						_datasource__property.put("lastPageCondition", 1);
						_datasource__property.put("mode", "list");
						_datasource__property.put("pagesize", 20);
						_datasource__property.put("source", "motiondiaryplugin.diary_list");
						_datasource__property.put("start_page", 0);
						_datasource__property.put("type", "api");
						_stack.pop();
					}
					{
						_stack.push(new LinkedHashMap<String, Object>(2));
						__module_properties_property.put("datasource_interface", _stack.peek());
						Map<String, Object> _datasource_interface_property = (Map<String, Object>) _stack.peek();
						_datasource_interface_property.put("name", "@app.ds.sdp.nd/motiondiaryplugin");
						_datasource_interface_property.put("version", "0.0.9");
						_stack.pop();
					}
					{
						_stack.push(new ArrayList<Object>(0));
						__module_properties_property.put("js_plugins", _stack.peek());
						List<Object> _js_plugins_property = (List<Object>) _stack.peek();
						_stack.pop();
					}
					__module_properties_property.put("m_page_display", "widget-list-日记详情-0");
					__module_properties_property.put("name", "diary_detail");
					__module_properties_property.put("namespace", "com.nd.sdp.plugin.motiondiaryplugin");
					__module_properties_property.put("static_widget", "react://com.nd.sdp.widget.motiondiarywidget/diary-widget?id=2a256b90-d056-4384-a7bf-59540da39dae&tag_name=tag_80cce7af-ff7a-4e0c-a192-fc59526ef535&is_widget=true");
					_stack.pop();
				}
				_properties_property.put("_parent", "react://com.nd.sdp.widget.motiondiarywidget/diary-widget?id=2a256b90-d056-4384-a7bf-59540da39dae&tag_name=tag_80cce7af-ff7a-4e0c-a192-fc59526ef535&is_widget=true");
				{
					_stack.push(new LinkedHashMap<String, Object>(0));
					_properties_property.put("_route_param", _stack.peek());
					Map<String, Object> __route_param_property = (Map<String, Object>) _stack.peek();
					_stack.pop();
				}
				_properties_property.put("_top", "react://com.nd.sdp.plugin.motiondiaryplugin/1504680715996/motiondiaryplugin-diary_detail");
				{
					_stack.push(new LinkedHashMap<String, Object>(13));
					_properties_property.put("datasource", _stack.peek());
					Map<String, Object> _datasource__property = (Map<String, Object>) _stack.peek();
					{
						_stack.push(new LinkedHashMap<String, Object>(3));
						_datasource__property.put("_groovy", _stack.peek());
						Map<String, Object> _groovy_property = (Map<String, Object>) _stack.peek();
						_groovy_property.put("describe", "动态数据源");
						_groovy_property.put("id", "ds_dynamic");
						_groovy_property.put("name", "ds_type");
						_stack.pop();
					}
					_datasource__property.put("_maf_no_authorization", "true");
					{
						_stack.push(new LinkedHashMap<String, Object>(0));
						_datasource__property.put("alias", _stack.peek());
						Map<String, Object> _alias_property = (Map<String, Object>) _stack.peek();
						_stack.pop();
					}
					_datasource__property.put("api", "{motiondiaryplugin.host}/v0.1/diaries?start_date=${start_date}&end_date=${end_date}");
					{
						_stack.push(new LinkedHashMap<String, Object>(3));
						_datasource__property.put("apiId", _stack.peek());
						Map<String, Object> _apiId_property = (Map<String, Object>) _stack.peek();
						_apiId_property.put("languageSensitive", "true");
						_apiId_property.put("name", "diary_list");
						_apiId_property.put("ns", "motiondiaryplugin");
						_stack.pop();
					}
					_datasource__property.put("expire", 86400);
					_datasource__property.put("languageSensitive", "true");
					_datasource__property.put("lastPageCondition", 1);
					_datasource__property.put("mode", "list");
					_datasource__property.put("pagesize", 20);
					_datasource__property.put("source", "motiondiaryplugin.diary_list");
					_datasource__property.put("start_page", 0);
					_datasource__property.put("type", "api");
					_stack.pop();
				}
				// implement motiondiary.diaryVoice distinguishes this child; all other property
				// values equal those of the weather child.
				_properties_property.put("implement", "motiondiary.diaryVoice");
				_stack.pop();
			}
			_obj.put("widget_name", "diary-voice");
		}
	}

	/**
	 * A local widget like feed, plus eight isShow flags, giving a ten-key properties map and hence
	 * capacity 10.
	 */
	private void buildCarousel2Widget(Map<String, Object> map) {
		final Stack<Object> _stack = new Stack<Object>();
		_stack.push(map);
		{
			final Map<String, Object> _obj = (Map<String, Object>) _stack.peek();
			{
				_stack.push(new LinkedHashMap<String, Object>(10));
				_obj.put("properties", _stack.peek());
				Map<String, Object> _properties_property = (Map<String, Object>) _stack.peek();
				_properties_property.put("_parent", "local://com.nd.apf.h5.widget/1499229730851/index.html");
				_properties_property.put("_top", "local://com.nd.apf.h5.widget/1499229730851/index.html");
				// Every flag is the String true, and all eight are written, so none of the isShow
				// keys is absent from the map; they are added in alphabetical order, Active
				// through Weibo.
				_properties_property.put("isShowActive", "true");
				_properties_property.put("isShowAlbum", "true");
				_properties_property.put("isShowBbs", "true");
				_properties_property.put("isShowFiles", "true");
				_properties_property.put("isShowHonor", "true");
				_properties_property.put("isShowNotice", "true");
				_properties_property.put("isShowSetting", "true");
				_properties_property.put("isShowWeibo", "true");
				_stack.pop();
			}
			_obj.put("widget_name", "carousel-2");
		}
	}

	/**
	 * Weibo child: key matches the weibo URL's id= value, with implement motiondiary.diaryWeibo
	 * and widget_name diary-weibo.
	 */
	private void buildDiaryWeiboWidget(Map<String, Object> map) {
		final Stack<Object> _stack = new Stack<Object>();
		_stack.push(map);
		{
			final Map<String, Object> _obj = (Map<String, Object>) _stack.peek();
			{
				_stack.push(new LinkedHashMap<String, Object>(2));
				_obj.put("module_plugin", _stack.peek());
				Map<String, Object> _module_plugin_property = (Map<String, Object>) _stack.peek();
				_module_plugin_property.put("name", "motiondiaryplugin");
				_module_plugin_property.put("namespace", "com.nd.sdp.plugin");
				_stack.pop();
			}
			{
				_stack.push(new LinkedHashMap<String, Object>(7));
				_obj.put("properties", _stack.peek());
				Map<String, Object> _properties_property = (Map<String, Object>) _stack.peek();
				{
					_stack.push(new LinkedHashMap<String, Object>(0));
					_properties_property.put("_ds_param", _stack.peek());
					Map<String, Object> __ds_param_property = (Map<String, Object>) _stack.peek();
					_stack.pop();
				}
				{
					_stack.push(new LinkedHashMap<String, Object>(7));
					_properties_property.put("_module_properties", _stack.peek());
					Map<String, Object> __module_properties_property = (Map<String, Object>) _stack.peek();
					{
						_stack.push(new LinkedHashMap<String, Object>(13));
						__module_properties_property.put("datasource", _stack.peek());
						Map<String, Object> _datasource__property = (Map<String, Object>) _stack.peek();
						{
							_stack.push(new LinkedHashMap<String, Object>(3));
							_datasource__property.put("_groovy", _stack.peek());
							Map<String, Object> _groovy_property = (Map<String, Object>) _stack.peek();
							_groovy_property.put("describe", "动态数据源");
							_groovy_property.put("id", "ds_dynamic");
							_groovy_property.put("name", "ds_type");
							_stack.pop();
						}
						_datasource__property.put("_maf_no_authorization", "true");
						{
							_stack.push(new LinkedHashMap<String, Object>(0));
							_datasource__property.put("alias", _stack.peek());
							Map<String, Object> _alias_property = (Map<String, Object>) _stack.peek();
							_stack.pop();
						}
						_datasource__property.put("api", "{motiondiaryplugin.host}/v0.1/diaries?start_date=${start_date}&end_date=${end_date}");
						{
							_stack.push(new LinkedHashMap<String, Object>(3));
							_datasource__property.put("apiId", _stack.peek());
							Map<String, Object> _apiId_property = (Map<String, Object>) _stack.peek();
							_apiId_property.put("languageSensitive", "true");
							_apiId_property.put("name", "diary_list");
							_apiId_property.put("ns", "motiondiaryplugin");
							_stack.pop();
						}
						_datasource__property.put("expire", 86400);
						_datasource__property.put("languageSensitive", "true");
						_datasource__property.put("lastPageCondition", 1);
						_datasource__property.put("mode", "list");
						_datasource__property.put("pagesize", 20);
						_datasource__property.put("source", "motiondiaryplugin.diary_list");
						_datasource__property.put("start_page", 0);
						_datasource__property.put("type", "api");
						_stack.pop();
					}
					{
						_stack.push(new LinkedHashMap<String, Object>(2));
						__module_properties_property.put("datasource_interface", _stack.peek());
						Map<String, Object> _datasource_interface_property = (Map<String, Object>) _stack.peek();
						_datasource_interface_property.put("name", "@app.ds.sdp.nd/motiondiaryplugin");
						_datasource_interface_property.put("version", "0.0.9");
						_stack.pop();
					}
					{
						_stack.push(new ArrayList<Object>(0));
						__module_properties_property.put("js_plugins", _stack.peek());
						List<Object> _js_plugins_property = (List<Object>) _stack.peek();
						_stack.pop();
					}
					__module_properties_property.put("m_page_display", "widget-list-日记详情-0");
					__module_properties_property.put("name", "diary_detail");
					__module_properties_property.put("namespace", "com.nd.sdp.plugin.motiondiaryplugin");
					__module_properties_property.put("static_widget", "react://com.nd.sdp.widget.motiondiarywidget/diary-widget?id=2a256b90-d056-4384-a7bf-59540da39dae&tag_name=tag_80cce7af-ff7a-4e0c-a192-fc59526ef535&is_widget=true");
					_stack.pop();
				}
				_properties_property.put("_parent", "react://com.nd.sdp.widget.motiondiarywidget/diary-widget?id=2a256b90-d056-4384-a7bf-59540da39dae&tag_name=tag_80cce7af-ff7a-4e0c-a192-fc59526ef535&is_widget=true");
				{
					_stack.push(new LinkedHashMap<String, Object>(0));
					_properties_property.put("_route_param", _stack.peek());
					Map<String, Object> __route_param_property = (Map<String, Object>) _stack.peek();
					_stack.pop();
				}
				_properties_property.put("_top", "react://com.nd.sdp.plugin.motiondiaryplugin/1504680715996/motiondiaryplugin-diary_detail");
				{
					_stack.push(new LinkedHashMap<String, Object>(13));
					_properties_property.put("datasource", _stack.peek());
					Map<String, Object> _datasource__property = (Map<String, Object>) _stack.peek();
					{
						_stack.push(new LinkedHashMap<String, Object>(3));
						_datasource__property.put("_groovy", _stack.peek());
						Map<String, Object> _groovy_property = (Map<String, Object>) _stack.peek();
						_groovy_property.put("describe", "动态数据源");
						_groovy_property.put("id", "ds_dynamic");
						_groovy_property.put("name", "ds_type");
						_stack.pop();
					}
					_datasource__property.put("_maf_no_authorization", "true");
					{
						_stack.push(new LinkedHashMap<String, Object>(0));
						_datasource__property.put("alias", _stack.peek());
						Map<String, Object> _alias_property = (Map<String, Object>) _stack.peek();
						_stack.pop();
					}
					_datasource__property.put("api", "{motiondiaryplugin.host}/v0.1/diaries?start_date=${start_date}&end_date=${end_date}");
					{
						_stack.push(new LinkedHashMap<String, Object>(3));
						_datasource__property.put("apiId", _stack.peek());
						Map<String, Object> _apiId_property = (Map<String, Object>) _stack.peek();
						_apiId_property.put("languageSensitive", "true");
						_apiId_property.put("name", "diary_list");
						_apiId_property.put("ns", "motiondiaryplugin");
						_stack.pop();
					}
					_datasource__property.put("expire", 86400);
					_datasource__property.put("languageSensitive", "true");
					_datasource__property.put("lastPageCondition", 1);
					_datasource__property.put("mode", "list");
					_datasource__property.put("pagesize", 20);
					_datasource__property.put("source", "motiondiaryplugin.diary_list");
					_datasource__property.put("start_page", 0);
					_datasource__property.put("type", "api");
					_stack.pop();
				}
				// implement motiondiary.diaryWeibo is the child-specific value here.
				_properties_property.put("implement", "motiondiary.diaryWeibo");
				_stack.pop();
			}
			_obj.put("widget_name", "diary-weibo");
		}
	}

	/**
	 * A diary child like the weather widget plus two extra properties, edit and read, which bring
	 * its properties map to nine keys, so it is created with capacity 9.
	 */
	private void buildDiaryWordWidget(Map<String, Object> map) {
		final Stack<Object> _stack = new Stack<Object>();
		_stack.push(map);
		{
			final Map<String, Object> _obj = (Map<String, Object>) _stack.peek();
			{
				_stack.push(new LinkedHashMap<String, Object>(2));
				_obj.put("module_plugin", _stack.peek());
				Map<String, Object> _module_plugin_property = (Map<String, Object>) _stack.peek();
				_module_plugin_property.put("name", "motiondiaryplugin");
				_module_plugin_property.put("namespace", "com.nd.sdp.plugin");
				_stack.pop();
			}
			{
				// Capacity 9: the seven keys every child has plus edit and read.
				_stack.push(new LinkedHashMap<String, Object>(9));
				_obj.put("properties", _stack.peek());
				Map<String, Object> _properties_property = (Map<String, Object>) _stack.peek();
				{
					_stack.push(new LinkedHashMap<String, Object>(0));
					_properties_property.put("_ds_param", _stack.peek());
					Map<String, Object> __ds_param_property = (Map<String, Object>) _stack.peek();
					_stack.pop();
				}
				{
					_stack.push(new LinkedHashMap<String, Object>(7));
					_properties_property.put("_module_properties", _stack.peek());
					Map<String, Object> __module_properties_property = (Map<String, Object>) _stack.peek();
					{
						_stack.push(new LinkedHashMap<String, Object>(13));
						__module_properties_property.put("datasource", _stack.peek());
						Map<String, Object> _datasource__property = (Map<String, Object>) _stack.peek();
						{
							_stack.push(new LinkedHashMap<String, Object>(3));
							_datasource__property.put("_groovy", _stack.peek());
							Map<String, Object> _groovy_property = (Map<String, Object>) _stack.peek();
							_groovy_property.put("describe", "动态数据源");
							_groovy_property.put("id", "ds_dynamic");
							_groovy_property.put("name", "ds_type");
							_stack.pop();
						}
						_datasource__property.put("_maf_no_authorization", "true");
						{
							_stack.push(new LinkedHashMap<String, Object>(0));
							_datasource__property.put("alias", _stack.peek());
							Map<String, Object> _alias_property = (Map<String, Object>) _stack.peek();
							_stack.pop();
						}
						_datasource__property.put("api", "{motiondiaryplugin.host}/v0.1/diaries?start_date=${start_date}&end_date=${end_date}");
						{
							_stack.push(new LinkedHashMap<String, Object>(3));
							_datasource__property.put("apiId", _stack.peek());
							Map<String, Object> _apiId_property = (Map<String, Object>) _stack.peek();
							_apiId_property.put("languageSensitive", "true");
							_apiId_property.put("name", "diary_list");
							_apiId_property.put("ns", "motiondiaryplugin");
							_stack.pop();
						}
						_datasource__property.put("expire", 86400);
						_datasource__property.put("languageSensitive", "true");
						_datasource__property.put("lastPageCondition", 1);
						_datasource__property.put("mode", "list");
						_datasource__property.put("pagesize", 20);
						_datasource__property.put("source", "motiondiaryplugin.diary_list");
						_datasource__property.put("start_page", 0);
						_datasource__property.put("type", "api");
						_stack.pop();
					}
					{
						_stack.push(new LinkedHashMap<String, Object>(2));
						__module_properties_property.put("datasource_interface", _stack.peek());
						Map<String, Object> _datasource_interface_property = (Map<String, Object>) _stack.peek();
						_datasource_interface_property.put("name", "@app.ds.sdp.nd/motiondiaryplugin");
						_datasource_interface_property.put("version", "0.0.9");
						_stack.pop();
					}
					{
						_stack.push(new ArrayList<Object>(0));
						__module_properties_property.put("js_plugins", _stack.peek());
						List<Object> _js_plugins_property = (List<Object>) _stack.peek();
						_stack.pop();
					}
					__module_properties_property.put("m_page_display", "widget-list-日记详情-0");
					__module_properties_property.put("name", "diary_detail");
					__module_properties_property.put("namespace", "com.nd.sdp.plugin.motiondiaryplugin");
					__module_properties_property.put("static_widget", "react://com.nd.sdp.widget.motiondiarywidget/diary-widget?id=2a256b90-d056-4384-a7bf-59540da39dae&tag_name=tag_80cce7af-ff7a-4e0c-a192-fc59526ef535&is_widget=true");
					_stack.pop();
				}
				_properties_property.put("_parent", "react://com.nd.sdp.widget.motiondiarywidget/diary-widget?id=2a256b90-d056-4384-a7bf-59540da39dae&tag_name=tag_80cce7af-ff7a-4e0c-a192-fc59526ef535&is_widget=true");
				{
					_stack.push(new LinkedHashMap<String, Object>(0));
					_properties_property.put("_route_param", _stack.peek());
					Map<String, Object> __route_param_property = (Map<String, Object>) _stack.peek();
					_stack.pop();
				}
				_properties_property.put("_top", "react://com.nd.sdp.plugin.motiondiaryplugin/1504680715996/motiondiaryplugin-diary_detail");
				{
					_stack.push(new LinkedHashMap<String, Object>(13));
					_properties_property.put("datasource", _stack.peek());
					Map<String, Object> _datasource__property = (Map<String, Object>) _stack.peek();
					{
						_stack.push(new LinkedHashMap<String, Object>(3));
						_datasource__property.put("_groovy", _stack.peek());
						Map<String, Object> _groovy_property = (Map<String, Object>) _stack.peek();
						_groovy_property.put("describe", "动态数据源");
						_groovy_property.put("id", "ds_dynamic");
						_groovy_property.put("name", "ds_type");
						_stack.pop();
					}
					_datasource__property.put("_maf_no_authorization", "true");
					{
						_stack.push(new LinkedHashMap<String, Object>(0));
						_datasource__property.put("alias", _stack.peek());
						Map<String, Object> _alias_property = (Map<String, Object>) _stack.peek();
						_stack.pop();
					}
					_datasource__property.put("api", "{motiondiaryplugin.host}/v0.1/diaries?start_date=${start_date}&end_date=${end_date}");
					{
						_stack.push(new LinkedHashMap<String, Object>(3));
						_datasource__property.put("apiId", _stack.peek());
						Map<String, Object> _apiId_property = (Map<String, Object>) _stack.peek();
						_apiId_property.put("languageSensitive", "true");
						_apiId_property.put("name", "diary_list");
						_apiId_property.put("ns", "motiondiaryplugin");
						_stack.pop();
					}
					_datasource__property.put("expire", 86400);
					_datasource__property.put("languageSensitive", "true");
					_datasource__property.put("lastPageCondition", 1);
					_datasource__property.put("mode", "list");
					_datasource__property.put("pagesize", 20);
					_datasource__property.put("source", "motiondiaryplugin.diary_list");
					_datasource__property.put("start_page", 0);
					_datasource__property.put("type", "api");
					_stack.pop();
				}
				_properties_property.put("edit", "plugin://com.nd.sdp.plugin.motiondiaryplugin/diary_word_edit");
				// implement motiondiary.diaryWord sits between edit and read so the keys stay in
				// sorted insertion order.
				_properties_property.put("implement", "motiondiary.diaryWord");
				_properties_property.put("read", "plugin://com.nd.sdp.plugin.motiondiaryplugin/diary_word_view");
				_stack.pop();
			}
			// widget_name diary-word matches the path segment of the text URL in buildDiaryWidget,
			// even though the property holding that URL is named text.
			_obj.put("widget_name", "diary-word");
		}
	}

	/**
	 * Picture child, built like the weather widget with implement motiondiary.diaryPicture and
	 * widget_name diary-picture.
	 */
	private void buildDiaryPictureWidget(Map<String, Object> map) {
		final Stack<Object> _stack = new Stack<Object>();
		_stack.push(map);
		{
			final Map<String, Object> _obj = (Map<String, Object>) _stack.peek();
			{
				_stack.push(new LinkedHashMap<String, Object>(2));
				_obj.put("module_plugin", _stack.peek());
				Map<String, Object> _module_plugin_property = (Map<String, Object>) _stack.peek();
				_module_plugin_property.put("name", "motiondiaryplugin");
				_module_plugin_property.put("namespace", "com.nd.sdp.plugin");
				_stack.pop();
			}
			{
				_stack.push(new LinkedHashMap<String, Object>(7));
				_obj.put("properties", _stack.peek());
				Map<String, Object> _properties_property = (Map<String, Object>) _stack.peek();
				{
					_stack.push(new LinkedHashMap<String, Object>(0));
					_properties_property.put("_ds_param", _stack.peek());
					Map<String, Object> __ds_param_property = (Map<String, Object>) _stack.peek();
					_stack.pop();
				}
				{
					_stack.push(new LinkedHashMap<String, Object>(7));
					_properties_property.put("_module_properties", _stack.peek());
					Map<String, Object> __module_properties_property = (Map<String, Object>) _stack.peek();
					{
						_stack.push(new LinkedHashMap<String, Object>(13));
						__module_properties_property.put("datasource", _stack.peek());
						Map<String, Object> _datasource__property = (Map<String, Object>) _stack.peek();
						{
							_stack.push(new LinkedHashMap<String, Object>(3));
							_datasource__property.put("_groovy", _stack.peek());
							Map<String, Object> _groovy_property = (Map<String, Object>) _stack.peek();
							_groovy_property.put("describe", "动态数据源");
							_groovy_property.put("id", "ds_dynamic");
							_groovy_property.put("name", "ds_type");
							_stack.pop();
						}
						_datasource__property.put("_maf_no_authorization", "true");
						{
							_stack.push(new LinkedHashMap<String, Object>(0));
							_datasource__property.put("alias", _stack.peek());
							Map<String, Object> _alias_property = (Map<String, Object>) _stack.peek();
							_stack.pop();
						}
						_datasource__property.put("api", "{motiondiaryplugin.host}/v0.1/diaries?start_date=${start_date}&end_date=${end_date}");
						{
							_stack.push(new LinkedHashMap<String, Object>(3));
							_datasource__property.put("apiId", _stack.peek());
							Map<String, Object> _apiId_property = (Map<String, Object>) _stack.peek();
							_apiId_property.put("languageSensitive", "true");
							_apiId_property.put("name", "diary_list");
							_apiId_property.put("ns", "motiondiaryplugin");
							_stack.pop();
						}
						_datasource__property.put("expire", 86400);
						_datasource__property.put("languageSensitive", "true");
						_datasource__property.put("lastPageCondition", 1);
						_datasource__property.put("mode", "list");
						_datasource__property.put("pagesize", 20);
						_datasource__property.put("source", "motiondiaryplugin.diary_list");
						_datasource__property.put("start_page", 0);
						_datasource__property.put("type", "api");
						_stack.pop();
					}
					{
						_stack.push(new LinkedHashMap<String, Object>(2));
						__module_properties_property.put("datasource_interface", _stack.peek());
						Map<String, Object> _datasource_interface_property = (Map<String, Object>) _stack.peek();
						_datasource_interface_property.put("name", "@app.ds.sdp.nd/motiondiaryplugin");
						_datasource_interface_property.put("version", "0.0.9");
						_stack.pop();
					}
					{
						_stack.push(new ArrayList<Object>(0));
						__module_properties_property.put("js_plugins", _stack.peek());
						List<Object> _js_plugins_property = (List<Object>) _stack.peek();
						_stack.pop();
					}
					__module_properties_property.put("m_page_display", "widget-list-日记详情-0");
					__module_properties_property.put("name", "diary_detail");
					__module_properties_property.put("namespace", "com.nd.sdp.plugin.motiondiaryplugin");
					__module_properties_property.put("static_widget", "react://com.nd.sdp.widget.motiondiarywidget/diary-widget?id=2a256b90-d056-4384-a7bf-59540da39dae&tag_name=tag_80cce7af-ff7a-4e0c-a192-fc59526ef535&is_widget=true");
					_stack.pop();
				}
				_properties_property.put("_parent", "react://com.nd.sdp.widget.motiondiarywidget/diary-widget?id=2a256b90-d056-4384-a7bf-59540da39dae&tag_name=tag_80cce7af-ff7a-4e0c-a192-fc59526ef535&is_widget=true");
				{
					_stack.push(new LinkedHashMap<String, Object>(0));
					_properties_property.put("_route_param", _stack.peek());
					Map<String, Object> __route_param_property = (Map<String, Object>) _stack.peek();
					_stack.pop();
				}
				_properties_property.put("_top", "react://com.nd.sdp.plugin.motiondiaryplugin/1504680715996/motiondiaryplugin-diary_detail");
				{
					_stack.push(new LinkedHashMap<String, Object>(13));
					_properties_property.put("datasource", _stack.peek());
					Map<String, Object> _datasource__property = (Map<String, Object>) _stack.peek();
					{
						_stack.push(new LinkedHashMap<String, Object>(3));
						_datasource__property.put("_groovy", _stack.peek());
						Map<String, Object> _groovy_property = (Map<String, Object>) _stack.peek();
						_groovy_property.put("describe", "动态数据源");
						_groovy_property.put("id", "ds_dynamic");
						_groovy_property.put("name", "ds_type");
						_stack.pop();
					}
					_datasource__property.put("_maf_no_authorization", "true");
					{
						_stack.push(new LinkedHashMap<String, Object>(0));
						_datasource__property.put("alias", _stack.peek());
						Map<String, Object> _alias_property = (Map<String, Object>) _stack.peek();
						_stack.pop();
					}
					_datasource__property.put("api", "{motiondiaryplugin.host}/v0.1/diaries?start_date=${start_date}&end_date=${end_date}");
					{
						_stack.push(new LinkedHashMap<String, Object>(3));
						_datasource__property.put("apiId", _stack.peek());
						Map<String, Object> _apiId_property = (Map<String, Object>) _stack.peek();
						_apiId_property.put("languageSensitive", "true");
						_apiId_property.put("name", "diary_list");
						_apiId_property.put("ns", "motiondiaryplugin");
						_stack.pop();
					}
					_datasource__property.put("expire", 86400);
					_datasource__property.put("languageSensitive", "true");
					_datasource__property.put("lastPageCondition", 1);
					_datasource__property.put("mode", "list");
					_datasource__property.put("pagesize", 20);
					_datasource__property.put("source", "motiondiaryplugin.diary_list");
					_datasource__property.put("start_page", 0);
					_datasource__property.put("type", "api");
					_stack.pop();
				}
				// implement motiondiary.diaryPicture is the child-specific value here.
				_properties_property.put("implement", "motiondiary.diaryPicture");
				_stack.pop();
			}
			_obj.put("widget_name", "diary-picture");
		}
	}

	/**
	 * Differs from the seven children: both datasource maps hold only _groovy, _module_properties
	 * describes diary_word_view, and static_widget, _parent and _top point to its own key and page
	 * rather than to the diary widget.
	 */
	private void buildDiaryWordViewWidget(Map<String, Object> map) {
		final Stack<Object> _stack = new Stack<Object>();
		_stack.push(map);
		{
			final Map<String, Object> _obj = (Map<String, Object>) _stack.peek();
			{
				_stack.push(new LinkedHashMap<String, Object>(2));
				_obj.put("module_plugin", _stack.peek());
				Map<String, Object> _module_plugin_property = (Map<String, Object>) _stack.peek();
				_module_plugin_property.put("name", "motiondiaryplugin");
				_module_plugin_property.put("namespace", "com.nd.sdp.plugin");
				_stack.pop();
			}
			{
				_stack.push(new LinkedHashMap<String, Object>(7));
				_obj.put("properties", _stack.peek());
				Map<String, Object> _properties_property = (Map<String, Object>) _stack.peek();
				{
					_stack.push(new LinkedHashMap<String, Object>(0));
					_properties_property.put("_ds_param", _stack.peek());
					Map<String, Object> __ds_param_property = (Map<String, Object>) _stack.peek();
					_stack.pop();
				}
				{
					_stack.push(new LinkedHashMap<String, Object>(7));
					_properties_property.put("_module_properties", _stack.peek());
					Map<String, Object> __module_properties_property = (Map<String, Object>) _stack.peek();
					{
						// Capacity 1 because this datasource receives only the _groovy entry; no
						// api, alias, apiId or paging keys are written for the view widget.
						_stack.push(new LinkedHashMap<String, Object>(1));
						__module_properties_property.put("datasource", _stack.peek());
						Map<String, Object> _datasource__property = (Map<String, Object>) _stack.peek();
						{
							_stack.push(new LinkedHashMap<String, Object>(3));
							_datasource__property.put("_groovy", _stack.peek());
							Map<String, Object> _groovy_property = (Map<String, Object>) _stack.peek();
							_groovy_property.put("describe", "动态数据源");
							_groovy_property.put("id", "ds_dynamic");
							_groovy_property.put("name", "ds_type");
							_stack.pop();
						}
						_stack.pop();
					}
					{
						_stack.push(new LinkedHashMap<String, Object>(2));
						__module_properties_property.put("datasource_interface", _stack.peek());
						Map<String, Object> _datasource_interface_property = (Map<String, Object>) _stack.peek();
						_datasource_interface_property.put("name", "@app.ds.sdp.nd/motiondiaryplugin");
						_datasource_interface_property.put("version", "0.0.9");
						_stack.pop();
					}
					{
						_stack.push(new ArrayList<Object>(0));
						__module_properties_property.put("js_plugins", _stack.peek());
						List<Object> _js_plugins_property = (List<Object>) _stack.peek();
						_stack.pop();
					}
					// m_page_display and name diary_word_view match the last segment of the read
					// address written in buildDiaryWordWidget.
					__module_properties_property.put("m_page_display", "widget-list-心情日记-文字查看-0");
					__module_properties_property.put("name", "diary_word_view");
					__module_properties_property.put("namespace", "com.nd.sdp.plugin.motiondiaryplugin");
					// static_widget carries id=d930617e-e238-45e1-9ee3-bd936cd01e39, the root key
					// under which createMap stores this widget.
					__module_properties_property.put("static_widget", "react://com.nd.sdp.widget.motiondiarywidget/diary-word-view?id=d930617e-e238-45e1-9ee3-bd936cd01e39&tag_name=tag_80cce7af-ff7a-4e0c-a192-fc59526ef535&is_widget=true");
					_stack.pop();
				}
				// _parent and _top are the same page address, as in the diary widget, but this
				// page segment ends in diary_word_view.
				_properties_property.put("_parent", "react://com.nd.sdp.plugin.motiondiaryplugin/1504680693788/motiondiaryplugin-diary_word_view");
				{
					_stack.push(new LinkedHashMap<String, Object>(0));
					_properties_property.put("_route_param", _stack.peek());
					Map<String, Object> __route_param_property = (Map<String, Object>) _stack.peek();
					_stack.pop();
				}
				_properties_property.put("_top", "react://com.nd.sdp.plugin.motiondiaryplugin/1504680693788/motiondiaryplugin-diary_word_view");
				{
					// The top-level datasource is likewise a one-entry map holding only the
					// ds_dynamic _groovy description.
					_stack.push(new LinkedHashMap<String, Object>(1));
					_properties_property.put("datasource", _stack.peek());
					Map<String, Object> _datasource__property = (Map<String, Object>) _stack.peek();
					{
						_stack.push(new LinkedHashMap<String, Object>(3));
						_datasource__property.put("_groovy", _stack.peek());
						Map<String, Object> _groovy_property = (Map<String, Object>) _stack.peek();
						_groovy_property.put("describe", "动态数据源");
						_groovy_property.put("id", "ds_dynamic");
						_groovy_property.put("name", "ds_type");
						_stack.pop();
					}
					_stack.pop();
				}
				// implement motiondiary.diarywordview is all lower case after the prefix, like
				// motiondiary.diarywidget in the diary widget.
				_properties_property.put("implement", "motiondiary.diarywordview");
				_stack.pop();
			}
			_obj.put("widget_name", "diary-word-view");
		}
	}

	/**
	 * Calendar child, built like the weather widget with implement motiondiary.diaryCalendar and
	 * widget_name diary-calendar; its key is the id= value of the calendar URL.
	 */
	private void buildDiaryCalendarWidget(Map<String, Object> map) {
		final Stack<Object> _stack = new Stack<Object>();
		_stack.push(map);
		{
			final Map<String, Object> _obj = (Map<String, Object>) _stack.peek();
			{
				_stack.push(new LinkedHashMap<String, Object>(2));
				_obj.put("module_plugin", _stack.peek());
				Map<String, Object> _module_plugin_property = (Map<String, Object>) _stack.peek();
				_module_plugin_property.put("name", "motiondiaryplugin");
				_module_plugin_property.put("namespace", "com.nd.sdp.plugin");
				_stack.pop();
			}
			{
				_stack.push(new LinkedHashMap<String, Object>(7));
				_obj.put("properties", _stack.peek());
				Map<String, Object> _properties_property = (Map<String, Object>) _stack.peek();
				{
					_stack.push(new LinkedHashMap<String, Object>(0));
					_properties_property.put("_ds_param", _stack.peek());
					Map<String, Object> __ds_param_property = (Map<String, Object>) _stack.peek();
					_stack.pop();
				}
				{
					_stack.push(new LinkedHashMap<String, Object>(7));
					_properties_property.put("_module_properties", _stack.peek());
					Map<String, Object> __module_properties_property = (Map<String, Object>) _stack.peek();
					{
						_stack.push(new LinkedHashMap<String, Object>(13));
						__module_properties_property.put("datasource", _stack.peek());
						Map<String, Object> _datasource__property = (Map<String, Object>) _stack.peek();
						{
							_stack.push(new LinkedHashMap<String, Object>(3));
							_datasource__property.put("_groovy", _stack.peek());
							Map<String, Object> _groovy_property = (Map<String, Object>) _stack.peek();
							_groovy_property.put("describe", "动态数据源");
							_groovy_property.put("id", "ds_dynamic");
							_groovy_property.put("name", "ds_type");
							_stack.pop();
						}
						_datasource__property.put("_maf_no_authorization", "true");
						{
							_stack.push(new LinkedHashMap<String, Object>(0));
							_datasource__property.put("alias", _stack.peek());
							Map<String, Object> _alias_property = (Map<String, Object>) _stack.peek();
							_stack.pop();
						}
						_datasource__property.put("api", "{motiondiaryplugin.host}/v0.1/diaries?start_date=${start_date}&end_date=${end_date}");
						{
							_stack.push(new LinkedHashMap<String, Object>(3));
							_datasource__property.put("apiId", _stack.peek());
							Map<String, Object> _apiId_property = (Map<String, Object>) _stack.peek();
							_apiId_property.put("languageSensitive", "true");
							_apiId_property.put("name", "diary_list");
							_apiId_property.put("ns", "motiondiaryplugin");
							_stack.pop();
						}
						_datasource__property.put("expire", 86400);
						_datasource__property.put("languageSensitive", "true");
						_datasource__property.put("lastPageCondition", 1);
						_datasource__property.put("mode", "list");
						_datasource__property.put("pagesize", 20);
						_datasource__property.put("source", "motiondiaryplugin.diary_list");
						_datasource__property.put("start_page", 0);
						_datasource__property.put("type", "api");
						_stack.pop();
					}
					{
						_stack.push(new LinkedHashMap<String, Object>(2));
						__module_properties_property.put("datasource_interface", _stack.peek());
						Map<String, Object> _datasource_interface_property = (Map<String, Object>) _stack.peek();
						_datasource_interface_property.put("name", "@app.ds.sdp.nd/motiondiaryplugin");
						_datasource_interface_property.put("version", "0.0.9");
						_stack.pop();
					}
					{
						_stack.push(new ArrayList<Object>(0));
						__module_properties_property.put("js_plugins", _stack.peek());
						List<Object> _js_plugins_property = (List<Object>) _stack.peek();
						_stack.pop();
					}
					__module_properties_property.put("m_page_display", "widget-list-日记详情-0");
					__module_properties_property.put("name", "diary_detail");
					__module_properties_property.put("namespace", "com.nd.sdp.plugin.motiondiaryplugin");
					__module_properties_property.put("static_widget", "react://com.nd.sdp.widget.motiondiarywidget/diary-widget?id=2a256b90-d056-4384-a7bf-59540da39dae&tag_name=tag_80cce7af-ff7a-4e0c-a192-fc59526ef535&is_widget=true");
					_stack.pop();
				}
				_properties_property.put("_parent", "react://com.nd.sdp.widget.motiondiarywidget/diary-widget?id=2a256b90-d056-4384-a7bf-59540da39dae&tag_name=tag_80cce7af-ff7a-4e0c-a192-fc59526ef535&is_widget=true");
				{
					_stack.push(new LinkedHashMap<String, Object>(0));
					_properties_property.put("_route_param", _stack.peek());
					Map<String, Object> __route_param_property = (Map<String, Object>) _stack.peek();
					_stack.pop();
				}
				_properties_property.put("_top", "react://com.nd.sdp.plugin.motiondiaryplugin/1504680715996/motiondiaryplugin-diary_detail");
				{
					_stack.push(new LinkedHashMap<String, Object>(13));
					_properties_property.put("datasource", _stack.peek());
					Map<String, Object> _datasource__property = (Map<String, Object>) _stack.peek();
					{
						_stack.push(new LinkedHashMap<String, Object>(3));
						_datasource__property.put("_groovy", _stack.peek());
						Map<String, Object> _groovy_property = (Map<String, Object>) _stack.peek();
						_groovy_property.put("describe", "动态数据源");
						_groovy_property.put("id", "ds_dynamic");
						_groovy_property.put("name", "ds_type");
						_stack.pop();
					}
					_datasource__property.put("_maf_no_authorization", "true");
					{
						_stack.push(new LinkedHashMap<String, Object>(0));
						_datasource__property.put("alias", _stack.peek());
						Map<String, Object> _alias_property = (Map<String, Object>) _stack.peek();
						_stack.pop();
					}
					_datasource__property.put("api", "{motiondiaryplugin.host}/v0.1/diaries?start_date=${start_date}&end_date=${end_date}");
					{
						_stack.push(new LinkedHashMap<String, Object>(3));
						_datasource__property.put("apiId", _stack.peek());
						Map<String, Object> _apiId_property = (Map<String, Object>) _stack.peek();
						_apiId_property.put("languageSensitive", "true");
						_apiId_property.put("name", "diary_list");
						_apiId_property.put("ns", "motiondiaryplugin");
						_stack.pop();
					}
					_datasource__property.put("expire", 86400);
					_datasource__property.put("languageSensitive", "true");
					_datasource__property.put("lastPageCondition", 1);
					_datasource__property.put("mode", "list");
					_datasource__property.put("pagesize", 20);
					_datasource__property.put("source", "motiondiaryplugin.diary_list");
					_datasource__property.put("start_page", 0);
					_datasource__property.put("type", "api");
					_stack.pop();
				}
				// implement motiondiary.diaryCalendar is the child-specific value here.
				_properties_property.put("implement", "motiondiary.diaryCalendar");
				_stack.pop();
			}
			_obj.put("widget_name", "diary-calendar");
		}
	}

	/**
	 * Mirrors buildDiaryWordViewWidget for the edit page: the same one-entry datasources, with the
	 * page name, addresses and implement changed from the view form to the edit form.
	 */
	private void buildDiaryWordEditWidget(Map<String, Object> map) {
		final Stack<Object> _stack = new Stack<Object>();
		_stack.push(map);
		{
			final Map<String, Object> _obj = (Map<String, Object>) _stack.peek();
			{
				_stack.push(new LinkedHashMap<String, Object>(2));
				_obj.put("module_plugin", _stack.peek());
				Map<String, Object> _module_plugin_property = (Map<String, Object>) _stack.peek();
				_module_plugin_property.put("name", "motiondiaryplugin");
				_module_plugin_property.put("namespace", "com.nd.sdp.plugin");
				_stack.pop();
			}
			{
				_stack.push(new LinkedHashMap<String, Object>(7));
				_obj.put("properties", _stack.peek());
				Map<String, Object> _properties_property = (Map<String, Object>) _stack.peek();
				{
					_stack.push(new LinkedHashMap<String, Object>(0));
					_properties_property.put("_ds_param", _stack.peek());
					Map<String, Object> __ds_param_property = (Map<String, Object>) _stack.peek();
					_stack.pop();
				}
				{
					_stack.push(new LinkedHashMap<String, Object>(7));
					_properties_property.put("_module_properties", _stack.peek());
					Map<String, Object> __module_properties_property = (Map<String, Object>) _stack.peek();
					{
						// Capacity 1, as in the view widget, because only _groovy is put into this
						// datasource.
						_stack.push(new LinkedHashMap<String, Object>(1));
						__module_properties_property.put("datasource", _stack.peek());
						Map<String, Object> _datasource__property = (Map<String, Object>) _stack.peek();
						{
							_stack.push(new LinkedHashMap<String, Object>(3));
							_datasource__property.put("_groovy", _stack.peek());
							Map<String, Object> _groovy_property = (Map<String, Object>) _stack.peek();
							_groovy_property.put("describe", "动态数据源");
							_groovy_property.put("id", "ds_dynamic");
							_groovy_property.put("name", "ds_type");
							_stack.pop();
						}
						_stack.pop();
					}
					{
						_stack.push(new LinkedHashMap<String, Object>(2));
						__module_properties_property.put("datasource_interface", _stack.peek());
						Map<String, Object> _datasource_interface_property = (Map<String, Object>) _stack.peek();
						_datasource_interface_property.put("name", "@app.ds.sdp.nd/motiondiaryplugin");
						_datasource_interface_property.put("version", "0.0.9");
						_stack.pop();
					}
					{
						_stack.push(new ArrayList<Object>(0));
						__module_properties_property.put("js_plugins", _stack.peek());
						List<Object> _js_plugins_property = (List<Object>) _stack.peek();
						_stack.pop();
					}
					// m_page_display and name diary_word_edit match the last segment of the edit
					// address written in buildDiaryWordWidget.
					__module_properties_property.put("m_page_display", "widget-list-心情日记-文字编辑-0");
					__module_properties_property.put("name", "diary_word_edit");
					__module_properties_property.put("namespace", "com.nd.sdp.plugin.motiondiaryplugin");
					// id=f2ab0f5d-2b04-4fda-a861-e5365da7d795 equals this widget's own root key,
					// so static_widget refers back to this entry.
					__module_properties_property.put("static_widget", "react://com.nd.sdp.widget.motiondiarywidget/diary-word-edit?id=f2ab0f5d-2b04-4fda-a861-e5365da7d795&tag_name=tag_80cce7af-ff7a-4e0c-a192-fc59526ef535&is_widget=true");
					_stack.pop();
				}
				// _parent and _top hold the same page address, ending in diary_word_edit.
				_properties_property.put("_parent", "react://com.nd.sdp.plugin.motiondiaryplugin/1504680680241/motiondiaryplugin-diary_word_edit");
				{
					_stack.push(new LinkedHashMap<String, Object>(0));
					_properties_property.put("_route_param", _stack.peek());
					Map<String, Object> __route_param_property = (Map<String, Object>) _stack.peek();
					_stack.pop();
				}
				_properties_property.put("_top", "react://com.nd.sdp.plugin.motiondiaryplugin/1504680680241/motiondiaryplugin-diary_word_edit");
				{
					_stack.push(new LinkedHashMap<String, Object>(1));
					_properties_property.put("datasource", _stack.peek());
					Map<String, Object> _datasource__property = (Map<String, Object>) _stack.peek();
					{
						_stack.push(new LinkedHashMap<String, Object>(3));
						_datasource__property.put("_groovy", _stack.peek());
						Map<String, Object> _groovy_property = (Map<String, Object>) _stack.peek();
						_groovy_property.put("describe", "动态数据源");
						_groovy_property.put("id", "ds_dynamic");
						_groovy_property.put("name", "ds_type");
						_stack.pop();
					}
					_stack.pop();
				}
				// implement motiondiary.diarywordedit pairs with motiondiary.diarywordview in the
				// view widget.
				_properties_property.put("implement", "motiondiary.diarywordedit");
				_stack.pop();
			}
			_obj.put("widget_name", "diary-word-edit");
		}
	}

	/**
	 * Same as the other separators except height, which is the String 24 instead of 20.
	 */
	private void buildSeparatorWidget3(Map<String, Object> map) {
		final Stack<Object> _stack = new Stack<Object>();
		_stack.push(map);
		{
			final Map<String, Object> _obj = (Map<String, Object>) _stack.peek();
			{
				_stack.push(new LinkedHashMap<String, Object>(3));
				_obj.put("properties", _stack.peek());
				Map<String, Object> _properties_property = (Map<String, Object>) _stack.peek();
				_properties_property.put("_parent", "local://com.nd.apf.h5.widget/1499229730851/index.html");
				_properties_property.put("_top", "local://com.nd.apf.h5.widget/1499229730851/index.html");
				// The only separator with 24; the first two both carry 20.
				_properties_property.put("height", "24");
				_stack.pop();
			}
			_obj.put("widget_name", "separator");
		}
	}

	/**
	 * Share child, built like the weather widget with implement motiondiary.diaryShare and
	 * widget_name diary-share; its key is the id= value of the share URL.
	 */
	private void buildDiaryShareWidget(Map<String, Object> map) {
		final Stack<Object> _stack = new Stack<Object>();
		_stack.push(map);
		{
			final Map<String, Object> _obj = (Map<String, Object>) _stack.peek();
			{
				_stack.push(new LinkedHashMap<String, Object>(2));
				_obj.put("module_plugin", _stack.peek());
				Map<String, Object> _module_plugin_property = (Map<String, Object>) _stack.peek();
				_module_plugin_property.put("name", "motiondiaryplugin");
				_module_plugin_property.put("namespace", "com.nd.sdp.plugin");
				_stack.pop();
			}
			{
				_stack.push(new LinkedHashMap<String, Object>(7));
				_obj.put("properties", _stack.peek());
				Map<String, Object> _properties_property = (Map<String, Object>) _stack.peek();
				{
					_stack.push(new LinkedHashMap<String, Object>(0));
					_properties_property.put("_ds_param", _stack.peek());
					Map<String, Object> __ds_param_property = (Map<String, Object>) _stack.peek();
					_stack.pop();
				}
				{
					_stack.push(new LinkedHashMap<String, Object>(7));
					_properties_property.put("_module_properties", _stack.peek());
					Map<String, Object> __module_properties_property = (Map<String, Object>) _stack.peek();
					{
						_stack.push(new LinkedHashMap<String, Object>(13));
						__module_properties_property.put("datasource", _stack.peek());
						Map<String, Object> _datasource__property = (Map<String, Object>) _stack.peek();
						{
							_stack.push(new LinkedHashMap<String, Object>(3));
							_datasource__property.put("_groovy", _stack.peek());
							Map<String, Object> _groovy_property = (Map<String, Object>) _stack.peek();
							_groovy_property.put("describe", "动态数据源");
							_groovy_property.put("id", "ds_dynamic");
							_groovy_property.put("name", "ds_type");
							_stack.pop();
						}
						_datasource__property.put("_maf_no_authorization", "true");
						{
							_stack.push(new LinkedHashMap<String, Object>(0));
							_datasource__property.put("alias", _stack.peek());
							Map<String, Object> _alias_property = (Map<String, Object>) _stack.peek();
							_stack.pop();
						}
						_datasource__property.put("api", "{motiondiaryplugin.host}/v0.1/diaries?start_date=${start_date}&end_date=${end_date}");
						{
							_stack.push(new LinkedHashMap<String, Object>(3));
							_datasource__property.put("apiId", _stack.peek());
							Map<String, Object> _apiId_property = (Map<String, Object>) _stack.peek();
							_apiId_property.put("languageSensitive", "true");
							_apiId_property.put("name", "diary_list");
							_apiId_property.put("ns", "motiondiaryplugin");
							_stack.pop();
						}
						_datasource__property.put("expire", 86400);
						_datasource__property.put("languageSensitive", "true");
						_datasource__property.put("lastPageCondition", 1);
						_datasource__property.put("mode", "list");
						_datasource__property.put("pagesize", 20);
						_datasource__property.put("source", "motiondiaryplugin.diary_list");
						_datasource__property.put("start_page", 0);
						_datasource__property.put("type", "api");
						_stack.pop();
					}
					{
						_stack.push(new LinkedHashMap<String, Object>(2));
						__module_properties_property.put("datasource_interface", _stack.peek());
						Map<String, Object> _datasource_interface_property = (Map<String, Object>) _stack.peek();
						_datasource_interface_property.put("name", "@app.ds.sdp.nd/motiondiaryplugin");
						_datasource_interface_property.put("version", "0.0.9");
						_stack.pop();
					}
					{
						_stack.push(new ArrayList<Object>(0));
						__module_properties_property.put("js_plugins", _stack.peek());
						List<Object> _js_plugins_property = (List<Object>) _stack.peek();
						_stack.pop();
					}
					__module_properties_property.put("m_page_display", "widget-list-日记详情-0");
					__module_properties_property.put("name", "diary_detail");
					__module_properties_property.put("namespace", "com.nd.sdp.plugin.motiondiaryplugin");
					__module_properties_property.put("static_widget", "react://com.nd.sdp.widget.motiondiarywidget/diary-widget?id=2a256b90-d056-4384-a7bf-59540da39dae&tag_name=tag_80cce7af-ff7a-4e0c-a192-fc59526ef535&is_widget=true");
					_stack.pop();
				}
				_properties_property.put("_parent", "react://com.nd.sdp.widget.motiondiarywidget/diary-widget?id=2a256b90-d056-4384-a7bf-59540da39dae&tag_name=tag_80cce7af-ff7a-4e0c-a192-fc59526ef535&is_widget=true");
				{
					_stack.push(new LinkedHashMap<String, Object>(0));
					_properties_property.put("_route_param", _stack.peek());
					Map<String, Object> __route_param_property = (Map<String, Object>) _stack.peek();
					_stack.pop();
				}
				_properties_property.put("_top", "react://com.nd.sdp.plugin.motiondiaryplugin/1504680715996/motiondiaryplugin-diary_detail");
				{
					_stack.push(new LinkedHashMap<String, Object>(13));
					_properties_property.put("datasource", _stack.peek());
					Map<String, Object> _datasource__property = (Map<String, Object>) _stack.peek();
					{
						_stack.push(new LinkedHashMap<String, Object>(3));
						_datasource__property.put("_groovy", _stack.peek());
						Map<String, Object> _groovy_property = (Map<String, Object>) _stack.peek();
						_groovy_property.put("describe", "动态数据源");
						_groovy_property.put("id", "ds_dynamic");
						_groovy_property.put("name", "ds_type");
						_stack.pop();
					}
					_datasource__property.put("_maf_no_authorization", "true");
					{
						_stack.push(new LinkedHashMap<String, Object>(0));
						_datasource__property.put("alias", _stack.peek());
						Map<String, Object> _alias_property = (Map<String, Object>) _stack.peek();
						_stack.pop();
					}
					_datasource__property.put("api", "{motiondiaryplugin.host}/v0.1/diaries?start_date=${start_date}&end_date=${end_date}");
					{
						_stack.push(new LinkedHashMap<String, Object>(3));
						_datasource__property.put("apiId", _stack.peek());
						Map<String, Object> _apiId_property = (Map<String, Object>) _stack.peek();
						_apiId_property.put("languageSensitive", "true");
						_apiId_property.put("name", "diary_list");
						_apiId_property.put("ns", "motiondiaryplugin");
						_stack.pop();
					}
					_datasource__property.put("expire", 86400);
					_datasource__property.put("languageSensitive", "true");
					_datasource__property.put("lastPageCondition", 1);
					_datasource__property.put("mode", "list");
					_datasource__property.put("pagesize", 20);
					_datasource__property.put("source", "motiondiaryplugin.diary_list");
					_datasource__property.put("start_page", 0);
					_datasource__property.put("type", "api");
					_stack.pop();
				}
				// implement motiondiary.diaryShare is the child-specific value here.
				_properties_property.put("implement", "motiondiary.diaryShare");
				_stack.pop();
			}
			_obj.put("widget_name", "diary-share");
		}
	}

	/**
	 * Fills the last entry put into the root: a two-key local widget like feed, named notice-2.
	 */
	private void buildNotice2Widget(Map<String, Object> map) {
		final Stack<Object> _stack = new Stack<Object>();
		_stack.push(map);
		{
			final Map<String, Object> _obj = (Map<String, Object>) _stack.peek();
			{
				_stack.push(new LinkedHashMap<String, Object>(2));
				_obj.put("properties", _stack.peek());
				Map<String, Object> _properties_property = (Map<String, Object>) _stack.peek();
				_properties_property.put("_parent", "local://com.nd.apf.h5.widget/1499229730851/index.html");
				_properties_property.put("_top", "local://com.nd.apf.h5.widget/1499229730851/index.html");
				_stack.pop();
			}
			// widget_name notice-2 is the final key written anywhere in the tree, after which
			// createMap returns the root.
			_obj.put("widget_name", "notice-2");
		}
	}

}
