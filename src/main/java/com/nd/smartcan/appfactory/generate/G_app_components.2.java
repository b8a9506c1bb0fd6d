package com.nd.smartcan.appfactory.generate;
import com.nd.smartcan.appfactory.businessInterface.IJsonListCreator;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Stack;

/**
 * Holds one builder per component. Each builder writes a fixed descriptor of maps, lists, strings
 * and longs into the map it is given. Nothing else is read, so a given method always writes the
 * same keys and values, whatever the root already held.
 */
public class G_app_components implements IJsonListCreator {

    /**
     * Writes the ele-subscription descriptor into the root: a "component" map with name and
     * namespace, one map per platform key, and a "type" list naming those same four platform keys.
     * Every key goes straight onto the root, not under "component", because each child is popped
     * before the next one is added. The root must be non-null and mutable. A null root is pushed
     * without complaint and then fails with a NullPointerException at the first put. Existing keys
     * of the same name are overwritten, so reusing one root for two components keeps only the
     * later values for shared keys such as "component" and "type".
     */
    private void addEleSubscriptionComponent(Map<String, Object> _sub__Root) {

        // The stack only tracks which container receives the next values. It is local, so each
        // call starts from just the root and shares nothing with other calls except that map.
        final Stack<Object> _sub_Stack = new Stack<Object>();
        // The root sits at the bottom of the stack and is never popped, so every peek after a pop
        // returns it.
        _sub_Stack.push(_sub__Root);
        Map<String, Object> _sub_Parent;

        //@data type:Map
        _sub_Parent = (Map<String, Object>) _sub_Stack.peek();
        // The parent has to be read before this push. Once the child is on top, peek returns the
        // child, and the put below would insert the map into itself.
        _sub_Stack.push(new LinkedHashMap<String, Object>(2));
        // The instance stored here is the one still on the stack, so the puts that follow through
        // peek fill the map already attached to the root. The 2 is only an initial capacity
        // matching the two entries added next; further keys would still fit.
        _sub_Parent.put("component", _sub_Stack.peek());

        //@data type:Object
        ((Map<String, Object>) _sub_Stack.peek()).put("name", "ele-subscription");
        ((Map<String, Object>) _sub_Stack.peek()).put("namespace", "com.nd.sdp.component");

        //@pop
        _sub_Stack.pop();
        //@data type:Map
        _sub_Parent = (Map<String, Object>) _sub_Stack.peek();
        // The pop just above returned the top to the root. That is why this parent is the root and
        // "native-android" sits beside "component" rather than inside it. Dropping any pop would
        // nest every later key one level deeper.
        _sub_Stack.push(new LinkedHashMap<String, Object>(1));
        _sub_Parent.put("native-android", _sub_Stack.peek());

        //@data type:Object
        ((Map<String, Object>) _sub_Stack.peek()).put("class", "com.nd.sdp.android.elesubscription.component.EleSubscriptionComponent");

        //@pop
        _sub_Stack.pop();
        //@data type:Map
        _sub_Parent = (Map<String, Object>) _sub_Stack.peek();
        _sub_Stack.push(new LinkedHashMap<String, Object>(1));
        _sub_Parent.put("native-ios", _sub_Stack.peek());

        //@data type:Object
        ((Map<String, Object>) _sub_Stack.peek()).put("class", "EleSubscriptionComponent");

        //@pop
        _sub_Stack.pop();
        //@data type:Map
        _sub_Parent = (Map<String, Object>) _sub_Stack.peek();
        // The react platform maps carry a build time and an npm entry instead of a class name.
        _sub_Stack.push(new LinkedHashMap<String, Object>(2));
        // build_time is written with an L suffix because it is beyond int range, and it is stored
        // boxed as a Long. The npm value is one string whose quotes are part of its content,
        // reading "@sdp.nd/el-subscription-rn":"0.0.36". It holds a quoted name and version pair
        // rather than a bare version.
        _sub_Parent.put("react-android", _sub_Stack.peek());

        //@data type:long
        ((Map<String, Object>) _sub_Stack.peek()).put("build_time", 1540542790935L);
        ((Map<String, Object>) _sub_Stack.peek()).put("npm", "\"@sdp.nd/el-subscription-rn\":\"0.0.36\"");

        //@pop
        _sub_Stack.pop();
        //@data type:Map
        _sub_Parent = (Map<String, Object>) _sub_Stack.peek();
        // Same shape as react-android. Both share the npm pair but have different build times, so
        // each platform keeps its own map.
        _sub_Stack.push(new LinkedHashMap<String, Object>(2));
        _sub_Parent.put("react-ios", _sub_Stack.peek());

        //@data type:long
        ((Map<String, Object>) _sub_Stack.peek()).put("build_time", 1541660043597L);
        ((Map<String, Object>) _sub_Stack.peek()).put("npm", "\"@sdp.nd/el-subscription-rn\":\"0.0.36\"");

        //@pop
        _sub_Stack.pop();
        //@data type:List
        _sub_Parent = (Map<String, Object>) _sub_Stack.peek();
        // Every string added to "type" names a key already put on the root above. Adding a
        // platform map without listing it here, or listing one without its map, leaves the two out
        // of step. The list keeps insertion order: react-android, react-ios, native-ios,
        // native-android.
        _sub_Stack.push(new ArrayList<Object>(4));
        // The adds below cast the top to ArrayList, so this container has to stay an ArrayList.
        // Any other List would make each cast throw a ClassCastException.
        _sub_Parent.put("type", _sub_Stack.peek());

        //@data type:Object
        ((ArrayList<Object>) _sub_Stack.peek()).add("react-android");
        ((ArrayList<Object>) _sub_Stack.peek()).add("react-ios");
        ((ArrayList<Object>) _sub_Stack.peek()).add("native-ios");
        ((ArrayList<Object>) _sub_Stack.peek()).add("native-android");

        //@pop
        _sub_Stack.pop();


        //@end data


        Map<String, Object> _sub_Result = (Map<String, Object>) _sub_Stack.peek();
    }


    /**
     * Weixinpay descriptor with the same layout, limited to native-android and native-ios; the
     * type list holds those two keys. The class strings are stored as given; nothing here checks
     * that they name existing classes.
     */
    private void addWeixinPayComponent(Map<String, Object> _sub__Root) {

        final Stack<Object> _sub_Stack = new Stack<Object>();
        _sub_Stack.push(_sub__Root);
        Map<String, Object> _sub_Parent;

        //@data type:Map
        _sub_Parent = (Map<String, Object>) _sub_Stack.peek();
        _sub_Stack.push(new LinkedHashMap<String, Object>(2));
        _sub_Parent.put("component", _sub_Stack.peek());

        //@data type:Object
        ((Map<String, Object>) _sub_Stack.peek()).put("name", "weixinpay");
        ((Map<String, Object>) _sub_Stack.peek()).put("namespace", "com.nd.pbl");

        //@pop
        _sub_Stack.pop();
        //@data type:Map
        _sub_Parent = (Map<String, Object>) _sub_Stack.peek();
        _sub_Stack.push(new LinkedHashMap<String, Object>(1));
        _sub_Parent.put("native-android", _sub_Stack.peek());

        //@data type:Object
        ((Map<String, Object>) _sub_Stack.peek()).put("class", "com.nd.sdp.android.ranking.RankingComponent");

        //@pop
        _sub_Stack.pop();
        //@data type:Map
        _sub_Parent = (Map<String, Object>) _sub_Stack.peek();
        _sub_Stack.push(new LinkedHashMap<String, Object>(1));
        _sub_Parent.put("native-ios", _sub_Stack.peek());

        //@data type:Object
        ((Map<String, Object>) _sub_Stack.peek()).put("class", "StartupComponent");

        //@pop
        _sub_Stack.pop();
        //@data type:List
        _sub_Parent = (Map<String, Object>) _sub_Stack.peek();
        _sub_Stack.push(new ArrayList<Object>(2));
        _sub_Parent.put("type", _sub_Stack.peek());

        //@data type:Object
        ((ArrayList<Object>) _sub_Stack.peek()).add("native-ios");
        ((ArrayList<Object>) _sub_Stack.peek()).add("native-android");

        //@pop
        _sub_Stack.pop();


        //@end data


        Map<String, Object> _sub_Result = (Map<String, Object>) _sub_Stack.peek();
    }


    /**
     * elearning-h5 descriptor: component, native-android, native-ios and a two-entry type list,
     * built in the same order as above.
     */
    private void addElearningH5Component(Map<String, Object> _sub__Root) {

        final Stack<Object> _sub_Stack = new Stack<Object>();
        _sub_Stack.push(_sub__Root);
        Map<String, Object> _sub_Parent;

        //@data type:Map
        _sub_Parent = (Map<String, Object>) _sub_Stack.peek();
        _sub_Stack.push(new LinkedHashMap<String, Object>(2));
        _sub_Parent.put("component", _sub_Stack.peek());

        //@data type:Object
        ((Map<String, Object>) _sub_Stack.peek()).put("name", "elearning-h5");
        ((Map<String, Object>) _sub_Stack.peek()).put("namespace", "com.nd.sdp.component");

        //@pop
        _sub_Stack.pop();
        //@data type:Map
        _sub_Parent = (Map<String, Object>) _sub_Stack.peek();
        _sub_Stack.push(new LinkedHashMap<String, Object>(1));
        _sub_Parent.put("native-android", _sub_Stack.peek());

        //@data type:Object
        ((Map<String, Object>) _sub_Stack.peek()).put("class", "com.nd.hy.android.elearning.h5container.H5ContainerComponent");

        //@pop
        _sub_Stack.pop();
        //@data type:Map
        _sub_Parent = (Map<String, Object>) _sub_Stack.peek();
        _sub_Stack.push(new LinkedHashMap<String, Object>(1));
        _sub_Parent.put("native-ios", _sub_Stack.peek());

        //@data type:Object
        ((Map<String, Object>) _sub_Stack.peek()).put("class", "ELearningH5Component");

        //@pop
        _sub_Stack.pop();
        //@data type:List
        _sub_Parent = (Map<String, Object>) _sub_Stack.peek();
        _sub_Stack.push(new ArrayList<Object>(2));
        _sub_Parent.put("type", _sub_Stack.peek());

        //@data type:Object
        ((ArrayList<Object>) _sub_Stack.peek()).add("native-ios");
        ((ArrayList<Object>) _sub_Stack.peek()).add("native-android");

        //@pop
        _sub_Stack.pop();


        //@end data


        Map<String, Object> _sub_Result = (Map<String, Object>) _sub_Stack.peek();
    }


    /**
     * Only a native-ios map is written, and the type list holds just "native-ios". The root gets
     * no native-android key, so it must not be assumed present on every descriptor.
     */
    private void addLocalDataManagementComponent(Map<String, Object> _sub__Root) {

        final Stack<Object> _sub_Stack = new Stack<Object>();
        _sub_Stack.push(_sub__Root);
        Map<String, Object> _sub_Parent;

        //@data type:Map
        _sub_Parent = (Map<String, Object>) _sub_Stack.peek();
        _sub_Stack.push(new LinkedHashMap<String, Object>(2));
        _sub_Parent.put("component", _sub_Stack.peek());

        //@data type:Object
        ((Map<String, Object>) _sub_Stack.peek()).put("name", "local-data-management");
        ((Map<String, Object>) _sub_Stack.peek()).put("namespace", "com.nd.sdp.component");

        //@pop
        _sub_Stack.pop();
        //@data type:Map
        _sub_Parent = (Map<String, Object>) _sub_Stack.peek();
        _sub_Stack.push(new LinkedHashMap<String, Object>(1));
        _sub_Parent.put("native-ios", _sub_Stack.peek());

        //@data type:Object
        ((Map<String, Object>) _sub_Stack.peek()).put("class", "Elearning_ELDMComponent");

        //@pop
        _sub_Stack.pop();
        //@data type:List
        _sub_Parent = (Map<String, Object>) _sub_Stack.peek();
        // Capacity 1 matches the single entry added below.
        _sub_Stack.push(new ArrayList<Object>(1));
        _sub_Parent.put("type", _sub_Stack.peek());

        //@data type:Object
        ((ArrayList<Object>) _sub_Stack.peek()).add("native-ios");

        //@pop
        _sub_Stack.pop();


        //@end data


        Map<String, Object> _sub_Result = (Map<String, Object>) _sub_Stack.peek();
    }


    /**
     * webwrapper descriptor. Same pop-after-each-child rule: every platform map lands on the root
     * beside "component".
     */
    private void addWebWrapperComponent(Map<String, Object> _sub__Root) {

        final Stack<Object> _sub_Stack = new Stack<Object>();
        _sub_Stack.push(_sub__Root);
        Map<String, Object> _sub_Parent;

        //@data type:Map
        _sub_Parent = (Map<String, Object>) _sub_Stack.peek();
        _sub_Stack.push(new LinkedHashMap<String, Object>(2));
        _sub_Parent.put("component", _sub_Stack.peek());

        //@data type:Object
        ((Map<String, Object>) _sub_Stack.peek()).put("name", "webwrapper");
        ((Map<String, Object>) _sub_Stack.peek()).put("namespace", "com.nd");

        //@pop
        _sub_Stack.pop();
        //@data type:Map
        _sub_Parent = (Map<String, Object>) _sub_Stack.peek();
        _sub_Stack.push(new LinkedHashMap<String, Object>(1));
        _sub_Parent.put("native-android", _sub_Stack.peek());

        //@data type:Object
        ((Map<String, Object>) _sub_Stack.peek()).put("class", "com.nd.sdp.android.social3.web.WebAppWrapperComponent");

        //@pop
        _sub_Stack.pop();
        //@data type:Map
        _sub_Parent = (Map<String, Object>) _sub_Stack.peek();
        _sub_Stack.push(new LinkedHashMap<String, Object>(1));
        _sub_Parent.put("native-ios", _sub_Stack.peek());

        //@data type:Object
        ((Map<String, Object>) _sub_Stack.peek()).put("class", "WAWComponent");

        //@pop
        _sub_Stack.pop();
        //@data type:List
        _sub_Parent = (Map<String, Object>) _sub_Stack.peek();
        _sub_Stack.push(new ArrayList<Object>(2));
        _sub_Parent.put("type", _sub_Stack.peek());

        //@data type:Object
        ((ArrayList<Object>) _sub_Stack.peek()).add("native-ios");
        ((ArrayList<Object>) _sub_Stack.peek()).add("native-android");

        //@pop
        _sub_Stack.pop();


        //@end data


        Map<String, Object> _sub_Result = (Map<String, Object>) _sub_Stack.peek();
    }


    /**
     * uc_component descriptor with native-android and native-ios maps, both listed in "type".
     */
    private void addUcComponent(Map<String, Object> _sub__Root) {

        final Stack<Object> _sub_Stack = new Stack<Object>();
        _sub_Stack.push(_sub__Root);
        Map<String, Object> _sub_Parent;

        //@data type:Map
        _sub_Parent = (Map<String, Object>) _sub_Stack.peek();
        _sub_Stack.push(new LinkedHashMap<String, Object>(2));
        _sub_Parent.put("component", _sub_Stack.peek());

        //@data type:Object
        ((Map<String, Object>) _sub_Stack.peek()).put("name", "uc_component");
        ((Map<String, Object>) _sub_Stack.peek()).put("namespace", "com.nd.sdp");

        //@pop
        _sub_Stack.pop();
        //@data type:Map
        _sub_Parent = (Map<String, Object>) _sub_Stack.peek();
        _sub_Stack.push(new LinkedHashMap<String, Object>(1));
        _sub_Parent.put("native-android", _sub_Stack.peek());

        //@data type:Object
        ((Map<String, Object>) _sub_Stack.peek()).put("class", "com.nd.sdp.uc.UcComponent");

        //@pop
        _sub_Stack.pop();
        //@data type:Map
        _sub_Parent = (Map<String, Object>) _sub_Stack.peek();
        _sub_Stack.push(new LinkedHashMap<String, Object>(1));
        _sub_Parent.put("native-ios", _sub_Stack.peek());

        //@data type:Object
        ((Map<String, Object>) _sub_Stack.peek()).put("class", "UCComponent");

        //@pop
        _sub_Stack.pop();
        //@data type:List
        _sub_Parent = (Map<String, Object>) _sub_Stack.peek();
        _sub_Stack.push(new ArrayList<Object>(2));
        _sub_Parent.put("type", _sub_Stack.peek());

        //@data type:Object
        ((ArrayList<Object>) _sub_Stack.peek()).add("native-ios");
        ((ArrayList<Object>) _sub_Stack.peek()).add("native-android");

        //@pop
        _sub_Stack.pop();


        //@end data


        Map<String, Object> _sub_Result = (Map<String, Object>) _sub_Stack.peek();
    }


    /**
     * model-resume-app has no native maps. It writes one local-h5 map with four entries and a type
     * list holding only "local-h5".
     */
    private void addModelResumeAppComponent(Map<String, Object> _sub__Root) {

        final Stack<Object> _sub_Stack = new Stack<Object>();
        _sub_Stack.push(_sub__Root);
        Map<String, Object> _sub_Parent;

        //@data type:Map
        _sub_Parent = (Map<String, Object>) _sub_Stack.peek();
        _sub_Stack.push(new LinkedHashMap<String, Object>(2));
        _sub_Parent.put("component", _sub_Stack.peek());

        //@data type:Object
        ((Map<String, Object>) _sub_Stack.peek()).put("name", "model-resume-app");
        ((Map<String, Object>) _sub_Stack.peek()).put("namespace", "com.nd.sdp.component");

        //@pop
        _sub_Stack.pop();
        //@data type:Map
        _sub_Parent = (Map<String, Object>) _sub_Stack.peek();
        // The host string's path repeats the namespace, the name, "local-h5" and the same number
        // as build_time below. Changing build_time or the component identity without updating host
        // leaves them disagreeing. The capacity 4 matches the four puts.
        _sub_Stack.push(new LinkedHashMap<String, Object>(4));
        _sub_Parent.put("local-h5", _sub_Stack.peek());

        //@data type:long
        ((Map<String, Object>) _sub_Stack.peek()).put("build_time", 1538298718026L);
        ((Map<String, Object>) _sub_Stack.peek()).put("host", "https://cs.example/v0.1/static/release_package_repository/ap1538287635133/android/product/com.nd.sdp.component/model-resume-app/local-h5/1538298718026/test");
        ((Map<String, Object>) _sub_Stack.peek()).put("npm", "\"@sdp.nd/model-resume-h5\":\"1.5.6\"");
        ((Map<String, Object>) _sub_Stack.peek()).put("version", "1.0.0");

        //@pop
        _sub_Stack.pop();
        //@data type:List
        _sub_Parent = (Map<String, Object>) _sub_Stack.peek();
        // The single entry matches the one platform map written above.
        _sub_Stack.push(new ArrayList<Object>(1));
        _sub_Parent.put("type", _sub_Stack.peek());

        //@data type:Object
        ((ArrayList<Object>) _sub_Stack.peek()).add("local-h5");

        //@pop
        _sub_Stack.pop();


        //@end data


        Map<String, Object> _sub_Result = (Map<String, Object>) _sub_Stack.peek();
    }


    /**
     * e101-collection descriptor: native-android and native-ios maps, both listed in the type
     * list.
     */
    private void addE101CollectionComponent(Map<String, Object> _sub__Root) {

        final Stack<Object> _sub_Stack = new Stack<Object>();
        _sub_Stack.push(_sub__Root);
        Map<String, Object> _sub_Parent;

        //@data type:Map
        _sub_Parent = (Map<String, Object>) _sub_Stack.peek();
        _sub_Stack.push(new LinkedHashMap<String, Object>(2));
        _sub_Parent.put("component", _sub_Stack.peek());

        //@data type:Object
        ((Map<String, Object>) _sub_Stack.peek()).put("name", "e101-collection");
        ((Map<String, Object>) _sub_Stack.peek()).put("namespace", "com.nd.sdp.component");

        //@pop
        _sub_Stack.pop();
        //@data type:Map
        _sub_Parent = (Map<String, Object>) _sub_Stack.peek();
        _sub_Stack.push(new LinkedHashMap<String, Object>(1));
        _sub_Parent.put("native-android", _sub_Stack.peek());

        //@data type:Object
        ((Map<String, Object>) _sub_Stack.peek()).put("class", "com.nd.ele.collection.EleCollectionComponent");

        //@pop
        _sub_Stack.pop();
        //@data type:Map
        _sub_Parent = (Map<String, Object>) _sub_Stack.peek();
        _sub_Stack.push(new LinkedHashMap<String, Object>(1));
        _sub_Parent.put("native-ios", _sub_Stack.peek());

        //@data type:Object
        ((Map<String, Object>) _sub_Stack.peek()).put("class", "elearn_collectionComponent");

        //@pop
        _sub_Stack.pop();
        //@data type:List
        _sub_Parent = (Map<String, Object>) _sub_Stack.peek();
        _sub_Stack.push(new ArrayList<Object>(2));
        _sub_Parent.put("type", _sub_Stack.peek());

        //@data type:Object
        ((ArrayList<Object>) _sub_Stack.peek()).add("native-ios");
        ((ArrayList<Object>) _sub_Stack.peek()).add("native-android");

        //@pop
        _sub_Stack.pop();


        //@end data


        Map<String, Object> _sub_Result = (Map<String, Object>) _sub_Stack.peek();
    }


    /**
     * collection descriptor under a namespace different from most of the others in this class;
     * name and namespace are stored exactly as written.
     */
    private void addCollectionComponent(Map<String, Object> _sub__Root) {

        final Stack<Object> _sub_Stack = new Stack<Object>();
        _sub_Stack.push(_sub__Root);
        Map<String, Object> _sub_Parent;

        //@data type:Map
        _sub_Parent = (Map<String, Object>) _sub_Stack.peek();
        _sub_Stack.push(new LinkedHashMap<String, Object>(2));
        _sub_Parent.put("component", _sub_Stack.peek());

        //@data type:Object
        ((Map<String, Object>) _sub_Stack.peek()).put("name", "collection");
        ((Map<String, Object>) _sub_Stack.peek()).put("namespace", "com.nd.social");

        //@pop
        _sub_Stack.pop();
        //@data type:Map
        _sub_Parent = (Map<String, Object>) _sub_Stack.peek();
        _sub_Stack.push(new LinkedHashMap<String, Object>(1));
        _sub_Parent.put("native-android", _sub_Stack.peek());

        //@data type:Object
        ((Map<String, Object>) _sub_Stack.peek()).put("class", "com.nd.module_collections.CollectionsComponent");

        //@pop
        _sub_Stack.pop();
        //@data type:Map
        _sub_Parent = (Map<String, Object>) _sub_Stack.peek();
        _sub_Stack.push(new LinkedHashMap<String, Object>(1));
        _sub_Parent.put("native-ios", _sub_Stack.peek());

        //@data type:Object
        ((Map<String, Object>) _sub_Stack.peek()).put("class", "CollectionComponent");

        //@pop
        _sub_Stack.pop();
        //@data type:List
        _sub_Parent = (Map<String, Object>) _sub_Stack.peek();
        _sub_Stack.push(new ArrayList<Object>(2));
        _sub_Parent.put("type", _sub_Stack.peek());

        //@data type:Object
        ((ArrayList<Object>) _sub_Stack.peek()).add("native-ios");
        ((ArrayList<Object>) _sub_Stack.peek()).add("native-android");

        //@pop
        _sub_Stack.pop();


        //@end data


        Map<String, Object> _sub_Result = (Map<String, Object>) _sub_Stack.peek();
    }


    /**
     * match descriptor: native-android and native-ios maps plus a two-entry type list.
     */
    private void addMatchComponent(Map<String, Object> _sub__Root) {

        final Stack<Object> _sub_Stack = new Stack<Object>();
        _sub_Stack.push(_sub__Root);
        Map<String, Object> _sub_Parent;

        //@data type:Map
        _sub_Parent = (Map<String, Object>) _sub_Stack.peek();
        _sub_Stack.push(new LinkedHashMap<String, Object>(2));
        _sub_Parent.put("component", _sub_Stack.peek());

        //@data type:Object
        ((Map<String, Object>) _sub_Stack.peek()).put("name", "match");
        ((Map<String, Object>) _sub_Stack.peek()).put("namespace", "com.nd.sdp.component");

        //@pop
        _sub_Stack.pop();
        //@data type:Map
        _sub_Parent = (Map<String, Object>) _sub_Stack.peek();
        _sub_Stack.push(new LinkedHashMap<String, Object>(1));
        _sub_Parent.put("native-android", _sub_Stack.peek());

        //@data type:Object
        ((Map<String, Object>) _sub_Stack.peek()).put("class", "com.nd.sdp.component.match.MatchComponent");

        //@pop
        _sub_Stack.pop();
        //@data type:Map
        _sub_Parent = (Map<String, Object>) _sub_Stack.peek();
        _sub_Stack.push(new LinkedHashMap<String, Object>(1));
        _sub_Parent.put("native-ios", _sub_Stack.peek());

        //@data type:Object
        ((Map<String, Object>) _sub_Stack.peek()).put("class", "MatchComponent");

        //@pop
        _sub_Stack.pop();
        //@data type:List
        _sub_Parent = (Map<String, Object>) _sub_Stack.peek();
        _sub_Stack.push(new ArrayList<Object>(2));
        _sub_Parent.put("type", _sub_Stack.peek());

        //@data type:Object
        ((ArrayList<Object>) _sub_Stack.peek()).add("native-ios");
        ((ArrayList<Object>) _sub_Stack.peek()).add("native-android");

        //@pop
        _sub_Stack.pop();


        //@end data


        Map<String, Object> _sub_Result = (Map<String, Object>) _sub_Stack.peek();
    }


    /**
     * ele-note descriptor, same layout and order as the other two-platform builders.
     */
    private void addEleNoteComponent(Map<String, Object> _sub__Root) {

        final Stack<Object> _sub_Stack = new Stack<Object>();
        _sub_Stack.push(_sub__Root);
        Map<String, Object> _sub_Parent;

        //@data type:Map
        _sub_Parent = (Map<String, Object>) _sub_Stack.peek();
        _sub_Stack.push(new LinkedHashMap<String, Object>(2));
        _sub_Parent.put("component", _sub_Stack.peek());

        //@data type:Object
        ((Map<String, Object>) _sub_Stack.peek()).put("name", "ele-note");
        ((Map<String, Object>) _sub_Stack.peek()).put("namespace", "com.nd.sdp.component");

        //@pop
        _sub_Stack.pop();
        //@data type:Map
        _sub_Parent = (Map<String, Object>) _sub_Stack.peek();
        _sub_Stack.push(new LinkedHashMap<String, Object>(1));
        _sub_Parent.put("native-android", _sub_Stack.peek());

        //@data type:Object
        ((Map<String, Object>) _sub_Stack.peek()).put("class", "com.nd.ele.android.note.NoteComponent");

        //@pop
        _sub_Stack.pop();
        //@data type:Map
        _sub_Parent = (Map<String, Object>) _sub_Stack.peek();
        _sub_Stack.push(new LinkedHashMap<String, Object>(1));
        _sub_Parent.put("native-ios", _sub_Stack.peek());

        //@data type:Object
        ((Map<String, Object>) _sub_Stack.peek()).put("class", "ENTNoteComponent");

        //@pop
        _sub_Stack.pop();
        //@data type:List
        _sub_Parent = (Map<String, Object>) _sub_Stack.peek();
        _sub_Stack.push(new ArrayList<Object>(2));
        _sub_Parent.put("type", _sub_Stack.peek());

        //@data type:Object
        ((ArrayList<Object>) _sub_Stack.peek()).add("native-ios");
        ((ArrayList<Object>) _sub_Stack.peek()).add("native-android");

        //@pop
        _sub_Stack.pop();


        //@end data


        Map<String, Object> _sub_Result = (Map<String, Object>) _sub_Stack.peek();
    }


    /**
     * Descriptor named ele-compulsory-learning-business. The native-android class string has no
     * package prefix of the form used by the other builders; it is stored unchanged.
     */
    private void addEleCompulsoryLearningComponent(Map<String, Object> _sub__Root) {

        final Stack<Object> _sub_Stack = new Stack<Object>();
        _sub_Stack.push(_sub__Root);
        Map<String, Object> _sub_Parent;

        //@data type:Map
        _sub_Parent = (Map<String, Object>) _sub_Stack.peek();
        _sub_Stack.push(new LinkedHashMap<String, Object>(2));
        _sub_Parent.put("component", _sub_Stack.peek());

        //@data type:Object
        ((Map<String, Object>) _sub_Stack.peek()).put("name", "ele-compulsory-learning-business");
        ((Map<String, Object>) _sub_Stack.peek()).put("namespace", "com.nd.sdp.component");

        //@pop
        _sub_Stack.pop();
        //@data type:Map
        _sub_Parent = (Map<String, Object>) _sub_Stack.peek();
        _sub_Stack.push(new LinkedHashMap<String, Object>(1));
        _sub_Parent.put("native-android", _sub_Stack.peek());

        //@data type:Object
        ((Map<String, Object>) _sub_Stack.peek()).put("class", "nd.sdp.elearning.studytasks.ElStudyTasksComponent");

        //@pop
        _sub_Stack.pop();
        //@data type:Map
        _sub_Parent = (Map<String, Object>) _sub_Stack.peek();
        _sub_Stack.push(new LinkedHashMap<String, Object>(1));
        _sub_Parent.put("native-ios", _sub_Stack.peek());

        //@data type:Object
        ((Map<String, Object>) _sub_Stack.peek()).put("class", "ElearningMyTask_Componment");

        //@pop
        _sub_Stack.pop();
        //@data type:List
        _sub_Parent = (Map<String, Object>) _sub_Stack.peek();
        _sub_Stack.push(new ArrayList<Object>(2));
        _sub_Parent.put("type", _sub_Stack.peek());

        //@data type:Object
        ((ArrayList<Object>) _sub_Stack.peek()).add("native-ios");
        ((ArrayList<Object>) _sub_Stack.peek()).add("native-android");

        //@pop
        _sub_Stack.pop();


        //@end data


        Map<String, Object> _sub_Result = (Map<String, Object>) _sub_Stack.peek();
    }


    /**
     * orgserveradapter descriptor. Only a native-android map is written, but the type list holds
     * "library" and "native-android". "library" has no matching key on the root, so a type entry
     * does not always correspond to a map.
     */
    private void addOrgServerAdapterComponent(Map<String, Object> _sub__Root) {

        final Stack<Object> _sub_Stack = new Stack<Object>();
        _sub_Stack.push(_sub__Root);
        Map<String, Object> _sub_Parent;

        //@data type:Map
        _sub_Parent = (Map<String, Object>) _sub_Stack.peek();
        _sub_Stack.push(new LinkedHashMap<String, Object>(2));
        _sub_Parent.put("component", _sub_Stack.peek());

        //@data type:Object
        ((Map<String, Object>) _sub_Stack.peek()).put("name", "orgserveradapter");
        ((Map<String, Object>) _sub_Stack.peek()).put("namespace", "com.nd.sdp.android.org.server.adapter");

        //@pop
        _sub_Stack.pop();
        //@data type:Map
        _sub_Parent = (Map<String, Object>) _sub_Stack.peek();
        _sub_Stack.push(new LinkedHashMap<String, Object>(1));
        _sub_Parent.put("native-android", _sub_Stack.peek());

        //@data type:Object
        ((Map<String, Object>) _sub_Stack.peek()).put("class", "com.nd.sdp.cq.commonres.UserAdapterComponent");

        //@pop
        _sub_Stack.pop();
        //@data type:List
        _sub_Parent = (Map<String, Object>) _sub_Stack.peek();
        // Capacity 2 matches the two strings added below, one of which has no platform map.
        _sub_Stack.push(new ArrayList<Object>(2));
        _sub_Parent.put("type", _sub_Stack.peek());

        //@data type:Object
        ((ArrayList<Object>) _sub_Stack.peek()).add("library");
        ((ArrayList<Object>) _sub_Stack.peek()).add("native-android");

        //@pop
        _sub_Stack.pop();


        //@end data


        Map<String, Object> _sub_Result = (Map<String, Object>) _sub_Stack.peek();
    }


    /**
     * alarm-app descriptor: native-android and native-ios maps, both listed in "type".
     */
    private void addAlarmAppComponent(Map<String, Object> _sub__Root) {

        final Stack<Object> _sub_Stack = new Stack<Object>();
        _sub_Stack.push(_sub__Root);
        Map<String, Object> _sub_Parent;

        //@data type:Map
        _sub_Parent = (Map<String, Object>) _sub_Stack.peek();
        _sub_Stack.push(new LinkedHashMap<String, Object>(2));
        _sub_Parent.put("component", _sub_Stack.peek());

        //@data type:Object
        ((Map<String, Object>) _sub_Stack.peek()).put("name", "alarm-app");
        ((Map<String, Object>) _sub_Stack.peek()).put("namespace", "com.nd.biz");

        //@pop
        _sub_Stack.pop();
        //@data type:Map
        _sub_Parent = (Map<String, Object>) _sub_Stack.peek();
        _sub_Stack.push(new LinkedHashMap<String, Object>(1));
        _sub_Parent.put("native-android", _sub_Stack.peek());

        //@data type:Object
        ((Map<String, Object>) _sub_Stack.peek()).put("class", "com.nd.sdp.android.alarmclock.component.appfactory.AlarmClockComponent");

        //@pop
        _sub_Stack.pop();
        //@data type:Map
        _sub_Parent = (Map<String, Object>) _sub_Stack.peek();
        _sub_Stack.push(new LinkedHashMap<String, Object>(1));
        _sub_Parent.put("native-ios", _sub_Stack.peek());

        //@data type:Object
        ((Map<String, Object>) _sub_Stack.peek()).put("class", "AlarmClockComponent");

        //@pop
        _sub_Stack.pop();
        //@data type:List
        _sub_Parent = (Map<String, Object>) _sub_Stack.peek();
        _sub_Stack.push(new ArrayList<Object>(2));
        _sub_Parent.put("type", _sub_Stack.peek());

        //@data type:Object
        ((ArrayList<Object>) _sub_Stack.peek()).add("native-ios");
        ((ArrayList<Object>) _sub_Stack.peek()).add("native-android");

        //@pop
        _sub_Stack.pop();


        //@end data


        Map<String, Object> _sub_Result = (Map<String, Object>) _sub_Stack.peek();
    }


    /**
     * elearning-businesscourse descriptor, same two-platform layout.
     */
    private void addElearningBusinessCourseComponent(Map<String, Object> _sub__Root) {

        final Stack<Object> _sub_Stack = new Stack<Object>();
        _sub_Stack.push(_sub__Root);
        Map<String, Object> _sub_Parent;

        //@data type:Map
        _sub_Parent = (Map<String, Object>) _sub_Stack.peek();
        _sub_Stack.push(new LinkedHashMap<String, Object>(2));
        _sub_Parent.put("component", _sub_Stack.peek());

        //@data type:Object
        ((Map<String, Object>) _sub_Stack.peek()).put("name", "elearning-businesscourse");
        ((Map<String, Object>) _sub_Stack.peek()).put("namespace", "com.nd.sdp.component");

        //@pop
        _sub_Stack.pop();
        //@data type:Map
        _sub_Parent = (Map<String, Object>) _sub_Stack.peek();
        _sub_Stack.push(new LinkedHashMap<String, Object>(1));
        _sub_Parent.put("native-android", _sub_Stack.peek());

        //@data type:Object
        ((Map<String, Object>) _sub_Stack.peek()).put("class", "com.nd.hy.android.lesson.ELessonComponent");

        //@pop
        _sub_Stack.pop();
        //@data type:Map
        _sub_Parent = (Map<String, Object>) _sub_Stack.peek();
        _sub_Stack.push(new LinkedHashMap<String, Object>(1));
        _sub_Parent.put("native-ios", _sub_Stack.peek());

        //@data type:Object
        ((Map<String, Object>) _sub_Stack.peek()).put("class", "ELearningNewCourseComponent");

        //@pop
        _sub_Stack.pop();
        //@data type:List
        _sub_Parent = (Map<String, Object>) _sub_Stack.peek();
        _sub_Stack.push(new ArrayList<Object>(2));
        _sub_Parent.put("type", _sub_Stack.peek());

        //@data type:Object
        ((ArrayList<Object>) _sub_Stack.peek()).add("native-ios");
        ((ArrayList<Object>) _sub_Stack.peek()).add("native-android");

        //@pop
        _sub_Stack.pop();


        //@end data


        Map<String, Object> _sub_Result = (Map<String, Object>) _sub_Stack.peek();
    }


    /**
     * Only "component" and a type list holding "library" are written, with no platform maps, so
     * the root gains just those two keys.
     */
    private void addMuiImageCropperComponent(Map<String, Object> _sub__Root) {

        final Stack<Object> _sub_Stack = new Stack<Object>();
        _sub_Stack.push(_sub__Root);
        Map<String, Object> _sub_Parent;

        //@data type:Map
        _sub_Parent = (Map<String, Object>) _sub_Stack.peek();
        _sub_Stack.push(new LinkedHashMap<String, Object>(2));
        _sub_Parent.put("component", _sub_Stack.peek());

        //@data type:Object
        ((Map<String, Object>) _sub_Stack.peek()).put("name", "mui-imagecropper");
        ((Map<String, Object>) _sub_Stack.peek()).put("namespace", "com.nd.social");

        //@pop
        _sub_Stack.pop();
        //@data type:List
        _sub_Parent = (Map<String, Object>) _sub_Stack.peek();
        // Capacity 1 matches the single "library" entry, which has no map of its own.
        _sub_Stack.push(new ArrayList<Object>(1));
        _sub_Parent.put("type", _sub_Stack.peek());

        //@data type:Object
        ((ArrayList<Object>) _sub_Stack.peek()).add("library");

        //@pop
        _sub_Stack.pop();


        //@end data


        Map<String, Object> _sub_Result = (Map<String, Object>) _sub_Stack.peek();
    }

}
