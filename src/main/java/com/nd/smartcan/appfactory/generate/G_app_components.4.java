package com.nd.smartcan.appfactory.generate;
import com.nd.smartcan.appfactory.businessInterface.IJsonListCreator;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Stack;

// Private helpers that each fill in the configuration map for one component,
// using a stack to track nested maps.
public class G_app_components implements IJsonListCreator {

    /**
     * Writes the mypagesdk description into the given map under the keys component, native-android
     * and type. The map is changed in place and nothing is returned. A null map is pushed without
     * complaint but throws NullPointerException at the first put.
     */
    private void addMypagesdkComponent(Map<String, Object> map) {
        // The caller's map sits at the bottom of this stack. Each block below peeks it as the
        // parent, pushes one child, fills the child and pops it again, so the next block sees the
        // caller's map on top. Dropping one of those pops would make the next block nest its entry
        // inside the previous child instead of beside it.
        Stack<Object> stack = new Stack<Object>();

        // Start to push objects
        stack.push(map);
        {
            // Starting a NamedObject Map
            Map<String, Object> parent = (Map<String, Object>) stack.peek();
            // The push has to come before the put on the next line so that peek returns the new
            // child, not the parent. The capacity of 2 is a sizing hint, not a limit: with the
            // default load factor of 0.75 the threshold is 1.5, so the second entry already
            // triggers a rehash.
            stack.push(new LinkedHashMap<String, Object>(2));
            // Put replaces whatever the caller's map already holds under this key. Calling two of
            // these methods on one map therefore leaves only the second component's entries, so
            // each component needs a map of its own.
            parent.put("component", stack.peek());
            {
                // This unchecked cast holds only because the object pushed just above is a
                // LinkedHashMap. Pushing a list between the two lines would throw
                // ClassCastException here.
                Map<String, Object> m = (Map<String, Object>) stack.peek();
                // LinkedHashMap keeps insertion order, so name is iterated and serialized before
                // namespace.
                m.put("name", "mypagesdk");
                m.put("namespace", "com.nd.social");
            }

            // Stopping a NamedObject Map
            stack.pop();
        }
        {
            // Starting a NamedObject Map
            Map<String, Object> parent = (Map<String, Object>) stack.peek();
            stack.push(new LinkedHashMap<String, Object>(1));
            parent.put("native-android", stack.peek());
            {
                Map<String, Object> m = (Map<String, Object>) stack.peek();
                m.put("class", "com.nd.android.pagesdk.MypageSdkComponent");
            }

            // Stopping a NamedObject Map
            stack.pop();
        }
        {
            // Starting a NamedObject List
            Map<String, Object> parent = (Map<String, Object>) stack.peek();
            // Each entry other than library names a sibling key written in this method, here
            // native-android. Keep the list and those keys paired when a platform is added or
            // removed.
            stack.push(new ArrayList<String>(2));
            parent.put("type", stack.peek());
            {
                // This cast to ArrayList relies on the push three lines up. Reordering the blocks
                // so that a map is on top would throw ClassCastException at this point.
                ArrayList<String> l = (ArrayList<String>) stack.peek();
                // ArrayList keeps the order of the adds, so library stays first in the written
                // list.
                l.add("library");
                l.add("native-android");
            }

            // Stopping a NamedObject List
            stack.pop();
        }

        // Stopping a NamedObject Map
        stack.pop();
    }

    /**
     * Writes the model-app description under the keys component, local-h5 and type. No native
     * class is given, and the only type entry is local-h5, which matches the sibling map.
     */
    private void addModelAppComponent(Map<String, Object> map) {
        Stack<Object> stack = new Stack<Object>();

        // Start to push objects
        stack.push(map);
        {
            // Starting a NamedObject Map
            Map<String, Object> parent = (Map<String, Object>) stack.peek();
            stack.push(new LinkedHashMap<String, Object>(2));
            parent.put("component", stack.peek());
            {
                Map<String, Object> m = (Map<String, Object>) stack.peek();
                m.put("name", "model-app");
                m.put("namespace", "com.nd.sdp.component");
            }

            // Stopping a NamedObject Map
            stack.pop();
        }
        {
            // Starting a NamedObject Map
            Map<String, Object> parent = (Map<String, Object>) stack.peek();
            // Capacity 4 is only an initial size. With the default load factor of 0.75 the
            // threshold is 3, so the fourth entry below causes one rehash to a larger table.
            // Adding more keys is allowed.
            stack.push(new LinkedHashMap<String, Object>(4));
            // In an insertion-ordered caller map this key follows component and comes before type,
            // because the blocks run top to bottom.
            parent.put("local-h5", stack.peek());
            {
                Map<String, Object> m = (Map<String, Object>) stack.peek();
                // The L suffix is required because 1538298718026 is above the int maximum of
                // 2147483647, so without it the literal does not compile. The value goes into the
                // map boxed as a Long, not an Integer.
                m.put("build_time", 1538298718026L);
                // The last path segment of this host repeats the build_time value written just
                // above. Changing one without the other leaves the two entries disagreeing.
                m.put("host", "https://cs.content.example/v0.1/static/release_package_repository/ap1538287635133/android/product/com.nd.sdp.component/model-app/local-h5/1538298718026/test");
                // The escaped quotes are part of the stored text, so a JSON writer emits this as
                // one string with escaped quotes, not as a nested object. The version inside it
                // matches the "version" entry on the next line, and the two need to change
                // together.
                m.put("npm", "\"@sdp.nd/model-h5\":\"1.55.11\"");
                m.put("version", "1.55.11");
            }

            // Stopping a NamedObject Map
            stack.pop();
        }
        {
            // Starting a NamedObject List
            Map<String, Object> parent = (Map<String, Object>) stack.peek();
            // The single type entry, local-h5, names the sibling map written above.
            stack.push(new ArrayList<String>(1));
            parent.put("type", stack.peek());
            {
                ArrayList<String> l = (ArrayList<String>) stack.peek();
                l.add("local-h5");
            }

            // Stopping a NamedObject List
            stack.pop();
        }

        // Stopping a NamedObject Map
        stack.pop();

    }

    /**
     * Writes lottery with both a native-android and a native-ios class, and a type list naming
     * both platforms.
     */
    private void addLotteryComponent(Map<String, Object> map) {
        Stack<Object> stack = new Stack<Object>();

        // Start to push objects
        stack.push(map);
        {
            // Starting a NamedObject Map
            Map<String, Object> parent = (Map<String, Object>) stack.peek();
            stack.push(new LinkedHashMap<String, Object>(2));
            parent.put("component", stack.peek());
            {
                Map<String, Object> m = (Map<String, Object>) stack.peek();
                m.put("name", "lottery");
                m.put("namespace", "com.nd.social");
            }

            // Stopping a NamedObject Map
            stack.pop();
        }
        {
            // Starting a NamedObject Map
            Map<String, Object> parent = (Map<String, Object>) stack.peek();
            stack.push(new LinkedHashMap<String, Object>(1));
            parent.put("native-android", stack.peek());
            {
                Map<String, Object> m = (Map<String, Object>) stack.peek();
                // The Android class is a fully qualified name, while the iOS entry in the next
                // block is a bare class name. Each string is stored exactly as written.
                m.put("class", "com.nd.android.u.tast.lottery.activity.LotteryComponent");
            }

            // Stopping a NamedObject Map
            stack.pop();
        }
        {
            // Starting a NamedObject Map
            Map<String, Object> parent = (Map<String, Object>) stack.peek();
            stack.push(new LinkedHashMap<String, Object>(1));
            parent.put("native-ios", stack.peek());
            {
                Map<String, Object> m = (Map<String, Object>) stack.peek();
                m.put("class", "LotteryComponent");
            }

            // Stopping a NamedObject Map
            stack.pop();
        }
        {
            // Starting a NamedObject List
            Map<String, Object> parent = (Map<String, Object>) stack.peek();
            // The list holds native-ios before native-android, the reverse of the order in which
            // the two maps were added above.
            stack.push(new ArrayList<String>(2));
            parent.put("type", stack.peek());
            {
                ArrayList<String> l = (ArrayList<String>) stack.peek();
                l.add("native-ios");
                l.add("native-android");
            }

            // Stopping a NamedObject List
            stack.pop();
        }

        // Stopping a NamedObject Map
        stack.pop();

    }

    /**
     * Writes im-h5 under the keys component, type and widget. Unlike the other methods, type is
     * written before its sibling map here, so an insertion-ordered caller map lists type ahead of
     * widget.
     */
    private void addImH5Component(Map<String, Object> map) {
        Stack<Object> stack = new Stack<Object>();

        // Start to push objects
        stack.push(map);
        {
            // Starting a NamedObject Map
            Map<String, Object> parent = (Map<String, Object>) stack.peek();
            stack.push(new LinkedHashMap<String, Object>(2));
            parent.put("component", stack.peek());
            {
                Map<String, Object> m = (Map<String, Object>) stack.peek();
                m.put("name", "im-h5");
                m.put("namespace", "com.nd.social");
            }

            // Stopping a NamedObject Map
            stack.pop();
        }
        {
            // Starting a NamedObject List
            Map<String, Object> parent = (Map<String, Object>) stack.peek();
            // The only type entry is widget, which names the map added in the next block.
            stack.push(new ArrayList<String>(1));
            parent.put("type", stack.peek());
            {
                ArrayList<String> l = (ArrayList<String>) stack.peek();
                l.add("widget");
            }

            // Stopping a NamedObject List
            stack.pop();
        }
        {
            // Starting a NamedObject Map
            Map<String, Object> parent = (Map<String, Object>) stack.peek();
            stack.push(new LinkedHashMap<String, Object>(1));
            // The widget map carries only build_time, with no class entry.
            parent.put("widget", stack.peek());
            {
                Map<String, Object> m = (Map<String, Object>) stack.peek();
                // The L suffix is required here too, because 1541660043597 exceeds the int range.
                // The entry is stored as a Long.
                m.put("build_time", 1541660043597L);
            }

            // Stopping a NamedObject Map
            stack.pop();
        }

        // Stopping a NamedObject Map
        stack.pop();

    }

    /**
     * Writes exam-center with Android and iOS class names under native-android and native-ios,
     * plus a type list naming both platforms.
     */
    private void addExamCenterComponent(Map<String, Object> map) {
        Stack<Object> stack = new Stack<Object>();

        // Start to push objects
        stack.push(map);
        {
            // Starting a NamedObject Map
            Map<String, Object> parent = (Map<String, Object>) stack.peek();
            stack.push(new LinkedHashMap<String, Object>(2));
            parent.put("component", stack.peek());
            {
                Map<String, Object> m = (Map<String, Object>) stack.peek();
                m.put("name", "exam-center");
                m.put("namespace", "com.nd.elearning");
            }

            // Stopping a NamedObject Map
            stack.pop();
        }
        {
            // Starting a NamedObject Map
            Map<String, Object> parent = (Map<String, Object>) stack.peek();
            stack.push(new LinkedHashMap<String, Object>(1));
            parent.put("native-android", stack.peek());
            {
                Map<String, Object> m = (Map<String, Object>) stack.peek();
                m.put("class", "com.nd.hy.android.e.exam.center.main.ExamCenterComponent");
            }

            // Stopping a NamedObject Map
            stack.pop();
        }
        {
            // Starting a NamedObject Map
            Map<String, Object> parent = (Map<String, Object>) stack.peek();
            stack.push(new LinkedHashMap<String, Object>(1));
            parent.put("native-ios", stack.peek());
            {
                Map<String, Object> m = (Map<String, Object>) stack.peek();
                m.put("class", "elearn_assessmentComponent");
            }

            // Stopping a NamedObject Map
            stack.pop();
        }
        {
            // Starting a NamedObject List
            Map<String, Object> parent = (Map<String, Object>) stack.peek();
            // Both entries match the platform keys written above. The capacity of 2 fits them
            // exactly, and a further add would grow the list.
            stack.push(new ArrayList<String>(2));
            parent.put("type", stack.peek());
            {
                ArrayList<String> l = (ArrayList<String>) stack.peek();
                l.add("native-ios");
                l.add("native-android");
            }

            // Stopping a NamedObject List
            stack.pop();
        }

        // Stopping a NamedObject Map
        stack.pop();

    }

    /**
     * Writes main_component, whose namespace is the package of this class, with classes for both
     * platforms and a two-entry type list.
     */
    private void addMainComponent(Map<String, Object> map) {
        Stack<Object> stack = new Stack<Object>();

        // Start to push objects
        stack.push(map);
        {
            // Starting a NamedObject Map
            Map<String, Object> parent = (Map<String, Object>) stack.peek();
            stack.push(new LinkedHashMap<String, Object>(2));
            parent.put("component", stack.peek());
            {
                Map<String, Object> m = (Map<String, Object>) stack.peek();
                m.put("name", "main_component");
                m.put("namespace", "com.nd.smartcan.appfactory");
            }

            // Stopping a NamedObject Map
            stack.pop();
        }
        {
            // Starting a NamedObject Map
            Map<String, Object> parent = (Map<String, Object>) stack.peek();
            stack.push(new LinkedHashMap<String, Object>(1));
            parent.put("native-android", stack.peek());
            {
                Map<String, Object> m = (Map<String, Object>) stack.peek();
                m.put("class", "com.nd.component.MainComponent");
            }

            // Stopping a NamedObject Map
            stack.pop();
        }
        {
            // Starting a NamedObject Map
            Map<String, Object> parent = (Map<String, Object>) stack.peek();
            stack.push(new LinkedHashMap<String, Object>(1));
            parent.put("native-ios", stack.peek());
            {
                Map<String, Object> m = (Map<String, Object>) stack.peek();
                m.put("class", "APFMainComponent");
            }

            // Stopping a NamedObject Map
            stack.pop();
        }
        {
            // Starting a NamedObject List
            Map<String, Object> parent = (Map<String, Object>) stack.peek();
            stack.push(new ArrayList<String>(2));
            parent.put("type", stack.peek());
            {
                ArrayList<String> l = (ArrayList<String>) stack.peek();
                l.add("native-ios");
                l.add("native-android");
            }

            // Stopping a NamedObject List
            stack.pop();
        }

        // Stopping a NamedObject Map
        stack.pop();
    }

    /**
     * Writes el-load-lib under component, native-android and type. The type list pairs library
     * with native-android.
     */
    private void addElLoadLibComponent(Map<String, Object> map) {
        Stack<Object> stack = new Stack<Object>();

        // Start to push objects
        stack.push(map);
        {
            // Starting a NamedObject Map
            Map<String, Object> parent = (Map<String, Object>) stack.peek();
            stack.push(new LinkedHashMap<String, Object>(2));
            parent.put("component", stack.peek());
            {
                Map<String, Object> m = (Map<String, Object>) stack.peek();
                m.put("name", "el-load-lib");
                m.put("namespace", "com.nd.sdp.component");
            }

            // Stopping a NamedObject Map
            stack.pop();
        }
        {
            // Starting a NamedObject Map
            Map<String, Object> parent = (Map<String, Object>) stack.peek();
            stack.push(new LinkedHashMap<String, Object>(1));
            parent.put("native-android", stack.peek());
            {
                Map<String, Object> m = (Map<String, Object>) stack.peek();
                m.put("class", "");
            }

            // Stopping a NamedObject Map
            stack.pop();
        }
        {
            // Starting a NamedObject List
            Map<String, Object> parent = (Map<String, Object>) stack.peek();
            stack.push(new ArrayList<String>(2));
            parent.put("type", stack.peek());
            {
                ArrayList<String> l = (ArrayList<String>) stack.peek();
                l.add("library");
                l.add("native-android");
            }

            // Stopping a NamedObject List
            stack.pop();
        }

        // Stopping a NamedObject Map
        stack.pop();
    }

    /**
     * Writes the component named courseware-exercise-master. The stored name is the string given
     * here, not the method name.
     */
    private void addCoursewareExerciseComponent(Map<String, Object> map) {
        Stack<Object> stack = new Stack<Object>();

        // Start to push objects
        stack.push(map);
        {
            // Starting a NamedObject Map
            Map<String, Object> parent = (Map<String, Object>) stack.peek();
            stack.push(new LinkedHashMap<String, Object>(2));
            parent.put("component", stack.peek());
            {
                Map<String, Object> m = (Map<String, Object>) stack.peek();
                m.put("name", "courseware-exercise-master");
                m.put("namespace", "com.nd.sdp.courseware");
            }

            // Stopping a NamedObject Map
            stack.pop();
        }
        {
            // Starting a NamedObject Map
            Map<String, Object> parent = (Map<String, Object>) stack.peek();
            stack.push(new LinkedHashMap<String, Object>(1));
            parent.put("native-android", stack.peek());
            {
                Map<String, Object> m = (Map<String, Object>) stack.peek();
                m.put("class", "com.nd.sdp.courseware.exercisemaster.ExerciseMasterComponent");
            }

            // Stopping a NamedObject Map
            stack.pop();
        }
        {
            // Starting a NamedObject Map
            Map<String, Object> parent = (Map<String, Object>) stack.peek();
            stack.push(new LinkedHashMap<String, Object>(1));
            parent.put("native-ios", stack.peek());
            {
                Map<String, Object> m = (Map<String, Object>) stack.peek();
                m.put("class", "CoursewareExerciseMasterComponent");
            }

            // Stopping a NamedObject Map
            stack.pop();
        }
        {
            // Starting a NamedObject List
            Map<String, Object> parent = (Map<String, Object>) stack.peek();
            // Three entries, library, native-ios and native-android, fill the initial capacity of
            // 3 exactly. Each platform entry matches a map written above.
            stack.push(new ArrayList<String>(3));
            parent.put("type", stack.peek());
            {
                ArrayList<String> l = (ArrayList<String>) stack.peek();
                l.add("library");
                l.add("native-ios");
                l.add("native-android");
            }

            // Stopping a NamedObject List
            stack.pop();
        }

        // Stopping a NamedObject Map
        stack.pop();

    }


    /**
     * Writes ele-my-study with an Android class and an iOS class, and a type list naming both
     * platforms.
     */
    private void addEleMyStudyComponent(Map<String, Object> map) {
        Stack<Object> stack = new Stack<Object>();

        // Start to push objects
        stack.push(map);
        {
            // Starting a NamedObject Map
            Map<String, Object> parent = (Map<String, Object>) stack.peek();
            stack.push(new LinkedHashMap<String, Object>(2));
            parent.put("component", stack.peek());
            {
                Map<String, Object> m = (Map<String, Object>) stack.peek();
                m.put("name", "ele-my-study");
                m.put("namespace", "com.nd.sdp.component");
            }

            // Stopping a NamedObject Map
            stack.pop();
        }
        {
            // Starting a NamedObject Map
            Map<String, Object> parent = (Map<String, Object>) stack.peek();
            stack.push(new LinkedHashMap<String, Object>(1));
            parent.put("native-android", stack.peek());
            {
                Map<String, Object> m = (Map<String, Object>) stack.peek();
                m.put("class", "com.nd.hy.android.elearning.mystudy.EleMyStudyComponent");
            }

            // Stopping a NamedObject Map
            stack.pop();
        }
        {
            // Starting a NamedObject Map
            Map<String, Object> parent = (Map<String, Object>) stack.peek();
            stack.push(new LinkedHashMap<String, Object>(1));
            parent.put("native-ios", stack.peek());
            {
                Map<String, Object> m = (Map<String, Object>) stack.peek();
                m.put("class", "Elearn_my_studyComponent");
            }

            // Stopping a NamedObject Map
            stack.pop();
        }
        {
            // Starting a NamedObject List
            Map<String, Object> parent = (Map<String, Object>) stack.peek();
            stack.push(new ArrayList<String>(2));
            parent.put("type", stack.peek());
            {
                ArrayList<String> l = (ArrayList<String>) stack.peek();
                l.add("native-ios");
                l.add("native-android");
            }

            // Stopping a NamedObject List
            stack.pop();
        }

        // Stopping a NamedObject Map
        stack.pop();

    }

    /**
     * Writes group-advertise. The iOS class name here differs from the Android simple class name,
     * and each is stored as given.
     */
    private void addGroupAdvertiseComponent(Map<String, Object> map) {
        Stack<Object> stack = new Stack<Object>();

        // Start to push objects
        stack.push(map);
        {
            // Starting a NamedObject Map
            Map<String, Object> parent = (Map<String, Object>) stack.peek();
            stack.push(new LinkedHashMap<String, Object>(2));
            parent.put("component", stack.peek());
            {
                Map<String, Object> m = (Map<String, Object>) stack.peek();
                m.put("name", "group-advertise");
                m.put("namespace", "com.nd.social");
            }

            // Stopping a NamedObject Map
            stack.pop();
        }
        {
            // Starting a NamedObject Map
            Map<String, Object> parent = (Map<String, Object>) stack.peek();
            stack.push(new LinkedHashMap<String, Object>(1));
            parent.put("native-android", stack.peek());
            {
                Map<String, Object> m = (Map<String, Object>) stack.peek();
                m.put("class", "com.nd.module_groupad.GroupAdComponent");
            }

            // Stopping a NamedObject Map
            stack.pop();
        }
        {
            // Starting a NamedObject Map
            Map<String, Object> parent = (Map<String, Object>) stack.peek();
            stack.push(new LinkedHashMap<String, Object>(1));
            parent.put("native-ios", stack.peek());
            {
                Map<String, Object> m = (Map<String, Object>) stack.peek();
                m.put("class", "GroupAdvertiseComponent");
            }

            // Stopping a NamedObject Map
            stack.pop();
        }
        {
            // Starting a NamedObject List
            Map<String, Object> parent = (Map<String, Object>) stack.peek();
            stack.push(new ArrayList<String>(2));
            parent.put("type", stack.peek());
            {
                ArrayList<String> l = (ArrayList<String>) stack.peek();
                l.add("native-ios");
                l.add("native-android");
            }

            // Stopping a NamedObject List
            stack.pop();
        }

        // Stopping a NamedObject Map
        stack.pop();

    }

    /**
     * Writes flower with classes for both platforms. The iOS class name does not match the Android
     * one, so the two must be set independently.
     */
    private void addFlowerComponent(Map<String, Object> map) {
        Stack<Object> stack = new Stack<Object>();

        // Start to push objects
        stack.push(map);
        {
            // Starting a NamedObject Map
            Map<String, Object> parent = (Map<String, Object>) stack.peek();
            stack.push(new LinkedHashMap<String, Object>(2));
            parent.put("component", stack.peek());
            {
                Map<String, Object> m = (Map<String, Object>) stack.peek();
                m.put("name", "flower");
                m.put("namespace", "com.nd.social");
            }

            // Stopping a NamedObject Map
            stack.pop();
        }
        {
            // Starting a NamedObject Map
            Map<String, Object> parent = (Map<String, Object>) stack.peek();
            stack.push(new LinkedHashMap<String, Object>(1));
            parent.put("native-android", stack.peek());
            {
                Map<String, Object> m = (Map<String, Object>) stack.peek();
                m.put("class", "com.nd.android.flower.FlowerComponent");
            }

            // Stopping a NamedObject Map
            stack.pop();
        }
        {
            // Starting a NamedObject Map
            Map<String, Object> parent = (Map<String, Object>) stack.peek();
            stack.push(new LinkedHashMap<String, Object>(1));
            parent.put("native-ios", stack.peek());
            {
                Map<String, Object> m = (Map<String, Object>) stack.peek();
                m.put("class", "SendFlowerComponent");
            }

            // Stopping a NamedObject Map
            stack.pop();
        }
        {
            // Starting a NamedObject List
            Map<String, Object> parent = (Map<String, Object>) stack.peek();
            stack.push(new ArrayList<String>(2));
            parent.put("type", stack.peek());
            {
                ArrayList<String> l = (ArrayList<String>) stack.peek();
                l.add("native-ios");
                l.add("native-android");
            }

            // Stopping a NamedObject List
            stack.pop();
        }

        // Stopping a NamedObject Map
        stack.pop();

    }

    /**
     * Writes thirdloginwechat with an Android and an iOS class. The type list names both
     * platforms.
     */
    private void addThirdLoginWechatComponent(Map<String, Object> map) {
        Stack<Object> stack = new Stack<Object>();

        // Start to push objects
        stack.push(map);
        {
            // Starting a NamedObject Map
            Map<String, Object> parent = (Map<String, Object>) stack.peek();
            stack.push(new LinkedHashMap<String, Object>(2));
            parent.put("component", stack.peek());
            {
                Map<String, Object> m = (Map<String, Object>) stack.peek();
                m.put("name", "thirdloginwechat");
                m.put("namespace", "com.nd.sdp.component");
            }

            // Stopping a NamedObject Map
            stack.pop();
        }
        {
            // Starting a NamedObject Map
            Map<String, Object> parent = (Map<String, Object>) stack.peek();
            stack.push(new LinkedHashMap<String, Object>(1));
            parent.put("native-android", stack.peek());
            {
                Map<String, Object> m = (Map<String, Object>) stack.peek();
                m.put("class", "com.nd.sdp.thirdlogin.ThirdLoginComponentWeixin");
            }

            // Stopping a NamedObject Map
            stack.pop();
        }
        {
            // Starting a NamedObject Map
            Map<String, Object> parent = (Map<String, Object>) stack.peek();
            stack.push(new LinkedHashMap<String, Object>(1));
            parent.put("native-ios", stack.peek());
            {
                Map<String, Object> m = (Map<String, Object>) stack.peek();
                m.put("class", "UCWechatComponent");
            }

            // Stopping a NamedObject Map
            stack.pop();
        }
        {
            // Starting a NamedObject List
            Map<String, Object> parent = (Map<String, Object>) stack.peek();
            stack.push(new ArrayList<String>(2));
            parent.put("type", stack.peek());
            {
                ArrayList<String> l = (ArrayList<String>) stack.peek();
                l.add("native-ios");
                l.add("native-android");
            }

            // Stopping a NamedObject List
            stack.pop();
        }

        // Stopping a NamedObject Map
        stack.pop();

    }

    /**
     * Writes ui-calendar for iOS only. There is no native-android key, and the type list pairs
     * library with native-ios to match.
     */
    private void addUiCalendarComponent(Map<String, Object> map) {
        Stack<Object> stack = new Stack<Object>();

        // Start to push objects
        stack.push(map);
        {
            // Starting a NamedObject Map
            Map<String, Object> parent = (Map<String, Object>) stack.peek();
            stack.push(new LinkedHashMap<String, Object>(2));
            parent.put("component", stack.peek());
            {
                Map<String, Object> m = (Map<String, Object>) stack.peek();
                m.put("name", "ui-calendar");
                m.put("namespace", "com.nd.sdp.component");
            }

            // Stopping a NamedObject Map
            stack.pop();
        }
        {
            // Starting a NamedObject Map
            Map<String, Object> parent = (Map<String, Object>) stack.peek();
            // This is the only platform map written for this component, so native-ios is the
            // single platform entry in type below.
            stack.push(new LinkedHashMap<String, Object>(1));
            parent.put("native-ios", stack.peek());
            {
                Map<String, Object> m = (Map<String, Object>) stack.peek();
                m.put("class", "MUICalendarDemo");
            }

            // Stopping a NamedObject Map
            stack.pop();
        }
        {
            // Starting a NamedObject List
            Map<String, Object> parent = (Map<String, Object>) stack.peek();
            stack.push(new ArrayList<String>(2));
            parent.put("type", stack.peek());
            {
                ArrayList<String> l = (ArrayList<String>) stack.peek();
                l.add("library");
                l.add("native-ios");
            }

            // Stopping a NamedObject List
            stack.pop();
        }

        // Stopping a NamedObject Map
        stack.pop();

    }

    /**
     * Writes cmtirt-sdk for Android only, under component, native-android and a type list of
     * library and native-android.
     */
    private void addCmtirtSdkComponent(Map<String, Object> map) {
        Stack<Object> stack = new Stack<Object>();

        // Start to push objects
        stack.push(map);
        {
            // Starting a NamedObject Map
            Map<String, Object> parent = (Map<String, Object>) stack.peek();
            stack.push(new LinkedHashMap<String, Object>(2));
            parent.put("component", stack.peek());
            {
                Map<String, Object> m = (Map<String, Object>) stack.peek();
                m.put("name", "cmtirt-sdk");
                m.put("namespace", "com.nd.social");
            }

            // Stopping a NamedObject Map
            stack.pop();
        }
        {
            // Starting a NamedObject Map
            Map<String, Object> parent = (Map<String, Object>) stack.peek();
            stack.push(new LinkedHashMap<String, Object>(1));
            parent.put("native-android", stack.peek());
            {
                Map<String, Object> m = (Map<String, Object>) stack.peek();
                m.put("class", "com.nd.android.cmtirt.CmtirtSdkComponent");
            }

            // Stopping a NamedObject Map
            stack.pop();
        }
        {
            // Starting a NamedObject List
            Map<String, Object> parent = (Map<String, Object>) stack.peek();
            stack.push(new ArrayList<String>(2));
            parent.put("type", stack.peek());
            {
                ArrayList<String> l = (ArrayList<String>) stack.peek();
                l.add("library");
                l.add("native-android");
            }

            // Stopping a NamedObject List
            stack.pop();
        }

        // Stopping a NamedObject Map
        stack.pop();

    }

    /**
     * Writes ele-search. Its namespace has one more segment than the others, and the string is
     * stored exactly as given.
     */
    private void addEleSearchComponent(Map<String, Object> map) {
        Stack<Object> stack = new Stack<Object>();

        // Start to push objects
        stack.push(map);
        {
            // Starting a NamedObject Map
            Map<String, Object> parent = (Map<String, Object>) stack.peek();
            stack.push(new LinkedHashMap<String, Object>(2));
            parent.put("component", stack.peek());
            {
                Map<String, Object> m = (Map<String, Object>) stack.peek();
                m.put("name", "ele-search");
                m.put("namespace", "com.nd.sdp.component.elsearch");
            }

            // Stopping a NamedObject Map
            stack.pop();
        }
        {
            // Starting a NamedObject Map
            Map<String, Object> parent = (Map<String, Object>) stack.peek();
            stack.push(new LinkedHashMap<String, Object>(1));
            parent.put("native-android", stack.peek());
            {
                Map<String, Object> m = (Map<String, Object>) stack.peek();
                m.put("class", "com.nd.hy.ele.android.search.EleSearchComponent");
            }

            // Stopping a NamedObject Map
            stack.pop();
        }
        {
            // Starting a NamedObject Map
            Map<String, Object> parent = (Map<String, Object>) stack.peek();
            stack.push(new LinkedHashMap<String, Object>(1));
            parent.put("native-ios", stack.peek());
            {
                Map<String, Object> m = (Map<String, Object>) stack.peek();
                m.put("class", "ElearningSearchComponent");
            }

            // Stopping a NamedObject Map
            stack.pop();
        }
        {
            // Starting a NamedObject List
            Map<String, Object> parent = (Map<String, Object>) stack.peek();
            stack.push(new ArrayList<String>(2));
            parent.put("type", stack.peek());
            {
                ArrayList<String> l = (ArrayList<String>) stack.peek();
                l.add("native-ios");
                l.add("native-android");
            }

            // Stopping a NamedObject List
            stack.pop();
        }

        // Stopping a NamedObject Map
        stack.pop();

    }

    /**
     * Writes flashchat under component, native-android and a type list of library and
     * native-android.
     */
    private void addFlashchatComponent(Map<String, Object> map) {
        Stack<Object> stack = new Stack<Object>();

        // Start to push objects
        stack.push(map);
        {
            // Starting a NamedObject Map
            Map<String, Object> parent = (Map<String, Object>) stack.peek();
            stack.push(new LinkedHashMap<String, Object>(2));
            parent.put("component", stack.peek());
            {
                Map<String, Object> m = (Map<String, Object>) stack.peek();
                m.put("name", "flashchat");
                m.put("namespace", "com.nd.social");
            }

            // Stopping a NamedObject Map
            stack.pop();
        }
        {
            // Starting a NamedObject Map
            Map<String, Object> parent = (Map<String, Object>) stack.peek();
            stack.push(new LinkedHashMap<String, Object>(1));
            parent.put("native-android", stack.peek());
            {
                Map<String, Object> m = (Map<String, Object>) stack.peek();
                m.put("class", "");
            }

            // Stopping a NamedObject Map
            stack.pop();
        }
        {
            // Starting a NamedObject List
            Map<String, Object> parent = (Map<String, Object>) stack.peek();
            stack.push(new ArrayList<String>(2));
            parent.put("type", stack.peek());
            {
                ArrayList<String> l = (ArrayList<String>) stack.peek();
                l.add("library");
                l.add("native-android");
            }

            // Stopping a NamedObject List
            stack.pop();
        }

        // Stopping a NamedObject Map
        stack.pop();

    }

    /**
     * Writes transaction-flow. The Android class name and the iOS class name differ, and each is
     * stored as written.
     */
    private void addTransactionFlowComponent(Map<String, Object> map) {
        Stack<Object> stack = new Stack<Object>();

        // Start to push objects
        stack.push(map);
        {
            // Starting a NamedObject Map
            Map<String, Object> parent = (Map<String, Object>) stack.peek();
            stack.push(new LinkedHashMap<String, Object>(2));
            parent.put("component", stack.peek());
            {
                Map<String, Object> m = (Map<String, Object>) stack.peek();
                m.put("name", "transaction-flow");
                m.put("namespace", "com.nd.sdp.component");
            }

            // Stopping a NamedObject Map
            stack.pop();
        }
        {
            // Starting a NamedObject Map
            Map<String, Object> parent = (Map<String, Object>) stack.peek();
            stack.push(new LinkedHashMap<String, Object>(1));
            parent.put("native-android", stack.peek());
            {
                Map<String, Object> m = (Map<String, Object>) stack.peek();
                m.put("class", "com.nd.sdp.transaction.TransactionToolComponent");
            }

            // Stopping a NamedObject Map
            stack.pop();
        }
        {
            // Starting a NamedObject Map
            Map<String, Object> parent = (Map<String, Object>) stack.peek();
            stack.push(new LinkedHashMap<String, Object>(1));
            parent.put("native-ios", stack.peek());
            {
                Map<String, Object> m = (Map<String, Object>) stack.peek();
                m.put("class", "TransactionFlowComponent");
            }

            // Stopping a NamedObject Map
            stack.pop();
        }
        {
            // Starting a NamedObject List
            Map<String, Object> parent = (Map<String, Object>) stack.peek();
            // Both entries match the native-ios and native-android maps written above, listed iOS
            // first.
            stack.push(new ArrayList<String>(2));
            parent.put("type", stack.peek());
            {
                ArrayList<String> l = (ArrayList<String>) stack.peek();
                l.add("native-ios");
                l.add("native-android");
            }

            // Stopping a NamedObject List
            stack.pop();
        }

        // Stopping a NamedObject Map
        stack.pop();

    }

}
