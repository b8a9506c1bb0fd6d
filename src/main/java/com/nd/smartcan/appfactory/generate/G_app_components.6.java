package com.nd.smartcan.appfactory.generate;
import com.nd.smartcan.appfactory.businessInterface.IJsonListCreator;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Stack;

/**
 * Builders that each fill a caller-supplied map with one component's description, as nested
 * LinkedHashMaps and ArrayLists. They all use the same push, fill, pop sequence on a local Stack,
 * so the brace nesting in the code mirrors the nesting of the output.
 */
public class G_app_components implements IJsonListCreator
{
      /**
       * Writes one component description into objMainPart: a "component" map with name and
       * namespace, one settings map per platform, and a "type" list naming those platforms. Keys
       * with the same names are overwritten. Keys this method does not write are left alone, so
       * reusing one map for two components mixes their entries.
       */
      private void buildDonateComponent(Map<String, Object> objMainPart)
       {
            // The stack is local and dropped on return. It only tracks which container the next
            // put or add goes into.
            Stack<Object> stack = new Stack<Object>();
            // objMainPart stays at the bottom of the stack for the whole method. Every push below
            // is matched by a pop before the next sibling key is added, so peek() is the parent
            // again at each put on objMainPart. A null objMainPart is accepted by push and only
            // fails with a NullPointerException at the first put.
            stack.push(objMainPart);
            {
                (( Map<String, Object>) stack.peek()).put("component", new LinkedHashMap<String, Object>(2));
                // The child map is read back from the parent rather than kept in a local. What
                // gets filled is whatever the parent returns for "component". LinkedHashMap and
                // HashMap return the instance just put, so the entries land inside the caller's
                // map.
                stack.push((( Map<String, Object>) stack.peek()).get("component"));
                {
                    {
                        // The capacity 2 given for "component" is not a limit. Its threshold is 1
                        // (2 × 0.75, truncated), so the second put resizes the table to 4, and
                        // further keys would simply grow it again.
                        String str = "donatecomponent";
                        (( Map<String, Object>) stack.peek()).put("name", str);
                        str = "com.nd.social";
                        (( Map<String, Object>) stack.peek()).put("namespace", str);
                    }
                }
                // This pop returns peek() to objMainPart. Without it, the next put would nest
                // "native-android" inside the "component" map. An extra pop would empty the stack,
                // and the following peek() would throw EmptyStackException.
                stack.pop();
                (( Map<String, Object>) stack.peek()).put("native-android", new LinkedHashMap<String, Object>(1));
                // LinkedHashMap iterates in insertion order, so objMainPart's keys come out as
                // component, native-android, native-ios, type. Moving one of these blocks changes
                // that order. The 1 given at creation is only a sizing hint: with the default 0.75
                // load factor its threshold is 0, so the first put already grows the table to 2.
                stack.push((( Map<String, Object>) stack.peek()).get("native-android"));
                {
                    {
                        String str = "com.nd.sdp.donate.DonateComponent";
                        (( Map<String, Object>) stack.peek()).put("class", str);
                    }
                }
                // Back to objMainPart before the iOS map is added. Each platform map is put on the
                // parent, never nested in another platform map.
                stack.pop();
                (( Map<String, Object>) stack.peek()).put("native-ios", new LinkedHashMap<String, Object>(1));
                stack.push((( Map<String, Object>) stack.peek()).get("native-ios"));
                {
                    {
                        String str = "DonateComponent";
                        (( Map<String, Object>) stack.peek()).put("class", str);
                    }
                }
                // Back to objMainPart so "type" is a sibling of the platform maps.
                stack.pop();
                (( Map<String, Object>) stack.peek()).put("type", new ArrayList<Object>(2));
                // Each entry here other than "library" names a sibling key written above. Adding
                // or removing a platform map means changing this list with it. The list keeps add
                // order, which is native-ios first even though the maps were put Android first.
                stack.push((( Map<String, Object>) stack.peek()).get("type"));
                {
                    {
                        // Each cast on peek() must match what was pushed. The top is now the
                        // ArrayList, and casting it to Map would throw ClassCastException.
                        String str = "native-ios";
                        (( ArrayList<Object>) stack.peek()).add(str);
                        str = "native-android";
                        (( ArrayList<Object>) stack.peek()).add(str);
                    }
                }
                // After this pop only objMainPart remains on the stack, which matches the single
                // push at the start.
                stack.pop();
            }
        }

        /**
         * Two-platform native builder with the same key order as the donate builder.
         */
        private void buildEmailPluginComponent(Map<String, Object> objMainPart)
       {
            Stack<Object> stack = new Stack<Object>();
            stack.push(objMainPart);
            {
                (( Map<String, Object>) stack.peek()).put("component", new LinkedHashMap<String, Object>(2));
                stack.push((( Map<String, Object>) stack.peek()).get("component"));
                {
                    {
                        String str = "im-emailplugin";
                        (( Map<String, Object>) stack.peek()).put("name", str);
                        str = "com.nd.sdp.component";
                        (( Map<String, Object>) stack.peek()).put("namespace", str);
                    }
                }
                stack.pop();
                (( Map<String, Object>) stack.peek()).put("native-android", new LinkedHashMap<String, Object>(1));
                stack.push((( Map<String, Object>) stack.peek()).get("native-android"));
                {
                    {
                        String str = "com.nd.android.im.im_email.component.EmailPluginComponent";
                        (( Map<String, Object>) stack.peek()).put("class", str);
                    }
                }
                stack.pop();
                (( Map<String, Object>) stack.peek()).put("native-ios", new LinkedHashMap<String, Object>(1));
                stack.push((( Map<String, Object>) stack.peek()).get("native-ios"));
                {
                    {
                        String str = "EmailInterflowComponent";
                        (( Map<String, Object>) stack.peek()).put("class", str);
                    }
                }
                stack.pop();
                (( Map<String, Object>) stack.peek()).put("type", new ArrayList<Object>(2));
                stack.push((( Map<String, Object>) stack.peek()).get("type"));
                {
                    {
                        String str = "native-ios";
                        (( ArrayList<Object>) stack.peek()).add(str);
                        str = "native-android";
                        (( ArrayList<Object>) stack.peek()).add(str);
                    }
                }
                stack.pop();
            }
        }

        /**
         * Two-platform native builder. The class values in the two platform maps are independent
         * strings.
         */
        private void buildVideoPlayerSdkComponent(Map<String, Object> objMainPart)
       {
            Stack<Object> stack = new Stack<Object>();
            stack.push(objMainPart);
            {
                (( Map<String, Object>) stack.peek()).put("component", new LinkedHashMap<String, Object>(2));
                stack.push((( Map<String, Object>) stack.peek()).get("component"));
                {
                    {
                        String str = "video-player-sdk";
                        (( Map<String, Object>) stack.peek()).put("name", str);
                        str = "com.nd.sdp.component";
                        (( Map<String, Object>) stack.peek()).put("namespace", str);
                    }
                }
                stack.pop();
                (( Map<String, Object>) stack.peek()).put("native-android", new LinkedHashMap<String, Object>(1));
                stack.push((( Map<String, Object>) stack.peek()).get("native-android"));
                {
                    {
                        String str = "com.nd.ele.android.exp.main.ExamPlayerComponent";
                        (( Map<String, Object>) stack.peek()).put("class", str);
                    }
                }
                stack.pop();
                (( Map<String, Object>) stack.peek()).put("native-ios", new LinkedHashMap<String, Object>(1));
                stack.push((( Map<String, Object>) stack.peek()).get("native-ios"));
                {
                    {
                        String str = "ELMediaSDKComponent";
                        (( Map<String, Object>) stack.peek()).put("class", str);
                    }
                }
                stack.pop();
                (( Map<String, Object>) stack.peek()).put("type", new ArrayList<Object>(2));
                stack.push((( Map<String, Object>) stack.peek()).get("type"));
                {
                    {
                        String str = "native-ios";
                        (( ArrayList<Object>) stack.peek()).add(str);
                        str = "native-android";
                        (( ArrayList<Object>) stack.peek()).add(str);
                    }
                }
                stack.pop();
            }
        }

        /**
         * Two-platform native builder. It overwrites any "component", platform or "type" entries
         * already in objMainPart.
         */
        private void buildStartupAlertComponent(Map<String, Object> objMainPart)
       {
            Stack<Object> stack = new Stack<Object>();
            stack.push(objMainPart);
            {
                (( Map<String, Object>) stack.peek()).put("component", new LinkedHashMap<String, Object>(2));
                stack.push((( Map<String, Object>) stack.peek()).get("component"));
                {
                    {
                        String str = "startup-alert-component";
                        (( Map<String, Object>) stack.peek()).put("name", str);
                        str = "com.nd.pbl";
                        (( Map<String, Object>) stack.peek()).put("namespace", str);
                    }
                }
                stack.pop();
                (( Map<String, Object>) stack.peek()).put("native-android", new LinkedHashMap<String, Object>(1));
                stack.push((( Map<String, Object>) stack.peek()).get("native-android"));
                {
                    {
                        String str = "com.nd.pbl.startup.base.StartupComponent";
                        (( Map<String, Object>) stack.peek()).put("class", str);
                    }
                }
                stack.pop();
                (( Map<String, Object>) stack.peek()).put("native-ios", new LinkedHashMap<String, Object>(1));
                stack.push((( Map<String, Object>) stack.peek()).get("native-ios"));
                {
                    {
                        String str = "StartupComponent";
                        (( Map<String, Object>) stack.peek()).put("class", str);
                    }
                }
                stack.pop();
                (( Map<String, Object>) stack.peek()).put("type", new ArrayList<Object>(2));
                stack.push((( Map<String, Object>) stack.peek()).get("type"));
                {
                    {
                        String str = "native-ios";
                        (( ArrayList<Object>) stack.peek()).add(str);
                        str = "native-android";
                        (( ArrayList<Object>) stack.peek()).add(str);
                    }
                }
                stack.pop();
            }
        }

        /**
         * Two-platform native builder. The type list again names iOS before Android.
         */
        private void buildElearningBarrierComponent(Map<String, Object> objMainPart)
       {
            Stack<Object> stack = new Stack<Object>();
            stack.push(objMainPart);
            {
                (( Map<String, Object>) stack.peek()).put("component", new LinkedHashMap<String, Object>(2));
                stack.push((( Map<String, Object>) stack.peek()).get("component"));
                {
                    {
                        String str = "elearning-barrier";
                        (( Map<String, Object>) stack.peek()).put("name", str);
                        str = "com.nd.sdp.component";
                        (( Map<String, Object>) stack.peek()).put("namespace", str);
                    }
                }
                stack.pop();
                (( Map<String, Object>) stack.peek()).put("native-android", new LinkedHashMap<String, Object>(1));
                stack.push((( Map<String, Object>) stack.peek()).get("native-android"));
                {
                    {
                        String str = "com.nd.ele.android.barrier.main.launch.EleBarrierComponent";
                        (( Map<String, Object>) stack.peek()).put("class", str);
                    }
                }
                stack.pop();
                (( Map<String, Object>) stack.peek()).put("native-ios", new LinkedHashMap<String, Object>(1));
                stack.push((( Map<String, Object>) stack.peek()).get("native-ios"));
                {
                    {
                        String str = "ELBR_Component";
                        (( Map<String, Object>) stack.peek()).put("class", str);
                    }
                }
                stack.pop();
                (( Map<String, Object>) stack.peek()).put("type", new ArrayList<Object>(2));
                stack.push((( Map<String, Object>) stack.peek()).get("type"));
                {
                    {
                        String str = "native-ios";
                        (( ArrayList<Object>) stack.peek()).add(str);
                        str = "native-android";
                        (( ArrayList<Object>) stack.peek()).add(str);
                    }
                }
                stack.pop();
            }
        }

        /**
         * Writes only "component" and an empty "type" list, with no platform settings maps.
         */
        private void buildE101PlayerComponent(Map<String, Object> objMainPart)
       {
            Stack<Object> stack = new Stack<Object>();
            stack.push(objMainPart);
            {
                (( Map<String, Object>) stack.peek()).put("component", new LinkedHashMap<String, Object>(2));
                stack.push((( Map<String, Object>) stack.peek()).get("component"));
                {
                    {
                        String str = "e101-player";
                        (( Map<String, Object>) stack.peek()).put("name", str);
                        str = "com.nd.sdp.component";
                        (( Map<String, Object>) stack.peek()).put("namespace", str);
                    }
                }
                stack.pop();
                (( Map<String, Object>) stack.peek()).put("type", new ArrayList<Object>(0));
                // type is present but empty. ArrayList(0) holds no elements, so a reader finds the
                // key with zero platforms rather than a missing key. No platform maps are written
                // for this component, which keeps the list and the sibling keys in step.
                stack.push((( Map<String, Object>) stack.peek()).get("type"));
                {
                    {
                    }
                }
                stack.pop();
            }
        }

        /**
         * Same shape as the e101-player builder: name and namespace plus an empty "type" list.
         */
        private void buildE101ExamComponent(Map<String, Object> objMainPart)
       {
            Stack<Object> stack = new Stack<Object>();
            stack.push(objMainPart);
            {
                (( Map<String, Object>) stack.peek()).put("component", new LinkedHashMap<String, Object>(2));
                stack.push((( Map<String, Object>) stack.peek()).get("component"));
                {
                    {
                        String str = "e101-exam";
                        (( Map<String, Object>) stack.peek()).put("name", str);
                        str = "com.nd.sdp.component";
                        (( Map<String, Object>) stack.peek()).put("namespace", str);
                    }
                }
                stack.pop();
                (( Map<String, Object>) stack.peek()).put("type", new ArrayList<Object>(0));
                stack.push((( Map<String, Object>) stack.peek()).get("type"));
                {
                    {
                    }
                }
                stack.pop();
            }
        }

        /**
         * Writes no platform map at all; the only type entry is "library".
         */
        private void buildMuiSegmentedViewControllerComponent(Map<String, Object> objMainPart)
       {
            Stack<Object> stack = new Stack<Object>();
            stack.push(objMainPart);
            {
                (( Map<String, Object>) stack.peek()).put("component", new LinkedHashMap<String, Object>(2));
                stack.push((( Map<String, Object>) stack.peek()).get("component"));
                {
                    {
                        String str = "mui-segmentedviewcontroller";
                        (( Map<String, Object>) stack.peek()).put("name", str);
                        str = "com.nd.social";
                        (( Map<String, Object>) stack.peek()).put("namespace", str);
                    }
                }
                stack.pop();
                (( Map<String, Object>) stack.peek()).put("type", new ArrayList<Object>(1));
                // "library" is the one type value that does not name a sibling settings map.
                stack.push((( Map<String, Object>) stack.peek()).get("type"));
                {
                    {
                        String str = "library";
                        (( ArrayList<Object>) stack.peek()).add(str);
                    }
                }
                stack.pop();
            }
        }

        /**
         * Writes react-android and react-ios maps, each with build_time and npm instead of a class
         * entry, and lists both in type.
         */
        private void buildEleRankComponent(Map<String, Object> objMainPart)
       {
            Stack<Object> stack = new Stack<Object>();
            stack.push(objMainPart);
            {
                (( Map<String, Object>) stack.peek()).put("component", new LinkedHashMap<String, Object>(2));
                stack.push((( Map<String, Object>) stack.peek()).get("component"));
                {
                    {
                        String str = "ele-rank";
                        (( Map<String, Object>) stack.peek()).put("name", str);
                        str = "com.nd.sdp.component";
                        (( Map<String, Object>) stack.peek()).put("namespace", str);
                    }
                }
                stack.pop();
                (( Map<String, Object>) stack.peek()).put("react-android", new LinkedHashMap<String, Object>(2));
                // This map's capacity of 2 matches its two puts, build_time and npm.
                stack.push((( Map<String, Object>) stack.peek()).get("react-android"));
                {
                    {
                        // The l suffix makes this a long literal. The value is above
                        // Integer.MAX_VALUE (2147483647), so without the suffix the line does not
                        // compile. It is stored boxed as a Long, so a reader must not cast
                        // build_time to Integer or String.
                        long lValue = 1540542790935l;
                        (( Map<String, Object>) stack.peek()).put("build_time", lValue);
                        // The npm value is a quoted name and version kept as one escaped string,
                        // not a nested map. The backslash-quotes are part of the stored text.
                        String str = "\"@sdp.nd/el-rank-rn\":\"0.2.10\"";
                        (( Map<String, Object>) stack.peek()).put("npm", str);
                    }
                }
                stack.pop();
                (( Map<String, Object>) stack.peek()).put("react-ios", new LinkedHashMap<String, Object>(2));
                stack.push((( Map<String, Object>) stack.peek()).get("react-ios"));
                {
                    {
                        // Same long rule as the react-android build_time. Each platform map
                        // carries its own value, and nothing here keeps the two equal.
                        long lValue = 1541660043597l;
                        (( Map<String, Object>) stack.peek()).put("build_time", lValue);
                        String str = "\"@sdp.nd/el-rank-rn\":\"0.2.10\"";
                        (( Map<String, Object>) stack.peek()).put("npm", str);
                    }
                }
                stack.pop();
                (( Map<String, Object>) stack.peek()).put("type", new ArrayList<Object>(2));
                stack.push((( Map<String, Object>) stack.peek()).get("type"));
                {
                    {
                        String str = "react-android";
                        (( ArrayList<Object>) stack.peek()).add(str);
                        str = "react-ios";
                        (( ArrayList<Object>) stack.peek()).add(str);
                    }
                }
                stack.pop();
            }
        }

        /**
         * Two-platform native builder. Name and namespace go into "component" before any platform
         * map is added.
         */
        private void buildImComponent(Map<String, Object> objMainPart)
       {
            Stack<Object> stack = new Stack<Object>();
            stack.push(objMainPart);
            {
                (( Map<String, Object>) stack.peek()).put("component", new LinkedHashMap<String, Object>(2));
                stack.push((( Map<String, Object>) stack.peek()).get("component"));
                {
                    {
                        String str = "im";
                        (( Map<String, Object>) stack.peek()).put("name", str);
                        str = "com.nd.social";
                        (( Map<String, Object>) stack.peek()).put("namespace", str);
                    }
                }
                stack.pop();
                (( Map<String, Object>) stack.peek()).put("native-android", new LinkedHashMap<String, Object>(1));
                stack.push((( Map<String, Object>) stack.peek()).get("native-android"));
                {
                    {
                        String str = "com.nd.module_im.appFactoryComponent.IMComponent";
                        (( Map<String, Object>) stack.peek()).put("class", str);
                    }
                }
                stack.pop();
                (( Map<String, Object>) stack.peek()).put("native-ios", new LinkedHashMap<String, Object>(1));
                stack.push((( Map<String, Object>) stack.peek()).get("native-ios"));
                {
                    {
                        String str = "IMSComponent";
                        (( Map<String, Object>) stack.peek()).put("class", str);
                    }
                }
                stack.pop();
                (( Map<String, Object>) stack.peek()).put("type", new ArrayList<Object>(2));
                stack.push((( Map<String, Object>) stack.peek()).get("type"));
                {
                    {
                        String str = "native-ios";
                        (( ArrayList<Object>) stack.peek()).add(str);
                        str = "native-android";
                        (( ArrayList<Object>) stack.peek()).add(str);
                    }
                }
                stack.pop();
            }
        }

        /**
         * Writes a single local-h5 settings map and a one-entry type list naming it.
         */
        private void buildMotionAppComponent(Map<String, Object> objMainPart)
       {
            Stack<Object> stack = new Stack<Object>();
            stack.push(objMainPart);
            {
                (( Map<String, Object>) stack.peek()).put("component", new LinkedHashMap<String, Object>(2));
                stack.push((( Map<String, Object>) stack.peek()).get("component"));
                {
                    {
                        String str = "motionapp";
                        (( Map<String, Object>) stack.peek()).put("name", str);
                        str = "com.nd.social";
                        (( Map<String, Object>) stack.peek()).put("namespace", str);
                    }
                }
                stack.pop();
                (( Map<String, Object>) stack.peek()).put("local-h5", new LinkedHashMap<String, Object>(4));
                // The local-h5 map gets four puts: build_time, host, npm and version. Capacity 4
                // gives a threshold of 3, so the fourth put resizes the table to 8.
                stack.push((( Map<String, Object>) stack.peek()).get("local-h5"));
                {
                    {
                        long lValue = 1539239943438l;
                        (( Map<String, Object>) stack.peek()).put("build_time", lValue);
                        String str = "https://cs.example/v0.1/static/release_package_repository/ap1538287635133/android/product/com.nd.social/motionapp/local-h5/1539239943438/test";
                        (( Map<String, Object>) stack.peek()).put("host", str);
                        str = "\"@sdp.nd/motion-h5\":\"1.46.11\"";
                        (( Map<String, Object>) stack.peek()).put("npm", str);
                        // version is its own string key. The code does not derive it from the npm
                        // text above, so changing one leaves the other as it is.
                        str = "1.46.10";
                        (( Map<String, Object>) stack.peek()).put("version", str);
                    }
                }
                stack.pop();
                (( Map<String, Object>) stack.peek()).put("type", new ArrayList<Object>(1));
                stack.push((( Map<String, Object>) stack.peek()).get("type"));
                {
                    {
                        String str = "local-h5";
                        (( ArrayList<Object>) stack.peek()).add(str);
                    }
                }
                stack.pop();
            }
        }

        /**
         * Lists "library" and "native-android" in type, and writes a settings map only for the
         * latter.
         */
        private void buildUiQrcodeComponent(Map<String, Object> objMainPart)
       {
            Stack<Object> stack = new Stack<Object>();
            stack.push(objMainPart);
            {
                (( Map<String, Object>) stack.peek()).put("component", new LinkedHashMap<String, Object>(2));
                stack.push((( Map<String, Object>) stack.peek()).get("component"));
                {
                    {
                        String str = "ui-qrcode";
                        (( Map<String, Object>) stack.peek()).put("name", str);
                        str = "com.nd.sdp.component";
                        (( Map<String, Object>) stack.peek()).put("namespace", str);
                    }
                }
                stack.pop();
                (( Map<String, Object>) stack.peek()).put("native-android", new LinkedHashMap<String, Object>(1));
                stack.push((( Map<String, Object>) stack.peek()).get("native-android"));
                {
                    {
                        String str = "";
                        (( Map<String, Object>) stack.peek()).put("class", str);
                    }
                }
                stack.pop();
                (( Map<String, Object>) stack.peek()).put("type", new ArrayList<Object>(2));
                // "library" sits beside "native-android" here. Only native-android has a settings
                // map above.
                stack.push((( Map<String, Object>) stack.peek()).get("type"));
                {
                    {
                        String str = "library";
                        (( ArrayList<Object>) stack.peek()).add(str);
                        str = "native-android";
                        (( ArrayList<Object>) stack.peek()).add(str);
                    }
                }
                stack.pop();
            }
        }

        /**
         * Writes Android and iOS settings maps and a three-entry type list that starts with
         * "library".
         */
        private void buildImagePickerComponent(Map<String, Object> objMainPart)
       {
            Stack<Object> stack = new Stack<Object>();
            stack.push(objMainPart);
            {
                (( Map<String, Object>) stack.peek()).put("component", new LinkedHashMap<String, Object>(2));
                stack.push((( Map<String, Object>) stack.peek()).get("component"));
                {
                    {
                        String str = "imagepicker";
                        (( Map<String, Object>) stack.peek()).put("name", str);
                        str = "com.nd.sdp.component";
                        (( Map<String, Object>) stack.peek()).put("namespace", str);
                    }
                }
                stack.pop();
                (( Map<String, Object>) stack.peek()).put("native-android", new LinkedHashMap<String, Object>(1));
                stack.push((( Map<String, Object>) stack.peek()).get("native-android"));
                {
                    {
                        String str = "";
                        (( Map<String, Object>) stack.peek()).put("class", str);
                    }
                }
                stack.pop();
                (( Map<String, Object>) stack.peek()).put("native-ios", new LinkedHashMap<String, Object>(1));
                stack.push((( Map<String, Object>) stack.peek()).get("native-ios"));
                {
                    {
                        String str = "MUIPhotoSelector";
                        (( Map<String, Object>) stack.peek()).put("class", str);
                    }
                }
                stack.pop();
                (( Map<String, Object>) stack.peek()).put("type", new ArrayList<Object>(3));
                // ArrayList(3) matches the three adds below, so the backing array does not grow.
                stack.push((( Map<String, Object>) stack.peek()).get("type"));
                {
                    {
                        String str = "library";
                        (( ArrayList<Object>) stack.peek()).add(str);
                        str = "native-ios";
                        (( ArrayList<Object>) stack.peek()).add(str);
                        str = "native-android";
                        (( ArrayList<Object>) stack.peek()).add(str);
                    }
                }
                stack.pop();
            }
        }

        /**
         * iOS only: one native-ios settings map and a one-entry type list.
         */
        private void buildNetworkMonitorServerComponent(Map<String, Object> objMainPart)
       {
            Stack<Object> stack = new Stack<Object>();
            stack.push(objMainPart);
            {
                (( Map<String, Object>) stack.peek()).put("component", new LinkedHashMap<String, Object>(2));
                stack.push((( Map<String, Object>) stack.peek()).get("component"));
                {
                    {
                        String str = "networkmonitorservercomponent";
                        (( Map<String, Object>) stack.peek()).put("name", str);
                        str = "com.nd.sdp.component";
                        (( Map<String, Object>) stack.peek()).put("namespace", str);
                    }
                }
                stack.pop();
                (( Map<String, Object>) stack.peek()).put("native-ios", new LinkedHashMap<String, Object>(1));
                // The only platform map here, matching the single "native-ios" entry in type.
                stack.push((( Map<String, Object>) stack.peek()).get("native-ios"));
                {
                    {
                        String str = "NetworkMonitorServiceComponent";
                        (( Map<String, Object>) stack.peek()).put("class", str);
                    }
                }
                stack.pop();
                (( Map<String, Object>) stack.peek()).put("type", new ArrayList<Object>(1));
                stack.push((( Map<String, Object>) stack.peek()).get("type"));
                {
                    {
                        String str = "native-ios";
                        (( ArrayList<Object>) stack.peek()).add(str);
                    }
                }
                stack.pop();
            }
        }

        /**
         * Writes Android and iOS class entries under "native-android" and "native-ios", and lists
         * both platforms in type.
         */
        private void buildContactExportComponent(Map<String, Object> objMainPart)
       {
            Stack<Object> stack = new Stack<Object>();
            stack.push(objMainPart);
            {
                (( Map<String, Object>) stack.peek()).put("component", new LinkedHashMap<String, Object>(2));
                stack.push((( Map<String, Object>) stack.peek()).get("component"));
                {
                    {
                        String str = "contact-export";
                        (( Map<String, Object>) stack.peek()).put("name", str);
                        str = "com.nd.sdp";
                        (( Map<String, Object>) stack.peek()).put("namespace", str);
                    }
                }
                stack.pop();
                (( Map<String, Object>) stack.peek()).put("native-android", new LinkedHashMap<String, Object>(1));
                stack.push((( Map<String, Object>) stack.peek()).get("native-android"));
                {
                    {
                        String str = "com.nd.sdp.android.abi.AbiManagementComponent";
                        (( Map<String, Object>) stack.peek()).put("class", str);
                    }
                }
                stack.pop();
                (( Map<String, Object>) stack.peek()).put("native-ios", new LinkedHashMap<String, Object>(1));
                stack.push((( Map<String, Object>) stack.peek()).get("native-ios"));
                {
                    {
                        String str = "ContactsExportComponent";
                        (( Map<String, Object>) stack.peek()).put("class", str);
                    }
                }
                stack.pop();
                (( Map<String, Object>) stack.peek()).put("type", new ArrayList<Object>(2));
                stack.push((( Map<String, Object>) stack.peek()).get("type"));
                {
                    {
                        String str = "native-ios";
                        (( ArrayList<Object>) stack.peek()).add(str);
                        str = "native-android";
                        (( ArrayList<Object>) stack.peek()).add(str);
                    }
                }
                stack.pop();
            }
        }

        /**
         * Same layout as the other two-platform native builders: one class entry per platform map,
         * iOS listed first in type.
         */
        private void buildVideoLiveComponent(Map<String, Object> objMainPart)
       {
            Stack<Object> stack = new Stack<Object>();
            stack.push(objMainPart);
            {
                (( Map<String, Object>) stack.peek()).put("component", new LinkedHashMap<String, Object>(2));
                stack.push((( Map<String, Object>) stack.peek()).get("component"));
                {
                    {
                        String str = "videolive";
                        (( Map<String, Object>) stack.peek()).put("name", str);
                        str = "com.nd.sdp.component";
                        (( Map<String, Object>) stack.peek()).put("namespace", str);
                    }
                }
                stack.pop();
                (( Map<String, Object>) stack.peek()).put("native-android", new LinkedHashMap<String, Object>(1));
                stack.push((( Map<String, Object>) stack.peek()).get("native-android"));
                {
                    {
                        String str = "com.nd.sdp.live.SmartLiveComponent";
                        (( Map<String, Object>) stack.peek()).put("class", str);
                    }
                }
                stack.pop();
                (( Map<String, Object>) stack.peek()).put("native-ios", new LinkedHashMap<String, Object>(1));
                stack.push((( Map<String, Object>) stack.peek()).get("native-ios"));
                {
                    {
                        String str = "VideoLiveComponent";
                        (( Map<String, Object>) stack.peek()).put("class", str);
                    }
                }
                stack.pop();
                (( Map<String, Object>) stack.peek()).put("type", new ArrayList<Object>(2));
                stack.push((( Map<String, Object>) stack.peek()).get("type"));
                {
                    {
                        String str = "native-ios";
                        (( ArrayList<Object>) stack.peek()).add(str);
                        str = "native-android";
                        (( ArrayList<Object>) stack.peek()).add(str);
                    }
                }
                stack.pop();
            }
        }

        /**
         * Two-platform native builder: "component", "native-android", "native-ios", then "type",
         * in that put order.
         */
        private void buildCloudAlbumComponent(Map<String, Object> objMainPart)
       {
            Stack<Object> stack = new Stack<Object>();
            stack.push(objMainPart);
            {
                (( Map<String, Object>) stack.peek()).put("component", new LinkedHashMap<String, Object>(2));
                stack.push((( Map<String, Object>) stack.peek()).get("component"));
                {
                    {
                        String str = "cloudalbum";
                        (( Map<String, Object>) stack.peek()).put("name", str);
                        str = "com.nd.social";
                        (( Map<String, Object>) stack.peek()).put("namespace", str);
                    }
                }
                stack.pop();
                (( Map<String, Object>) stack.peek()).put("native-android", new LinkedHashMap<String, Object>(1));
                stack.push((( Map<String, Object>) stack.peek()).get("native-android"));
                {
                    {
                        String str = "com.nd.module_cloudalbum.CloudalbumComponent";
                        (( Map<String, Object>) stack.peek()).put("class", str);
                    }
                }
                stack.pop();
                (( Map<String, Object>) stack.peek()).put("native-ios", new LinkedHashMap<String, Object>(1));
                stack.push((( Map<String, Object>) stack.peek()).get("native-ios"));
                {
                    {
                        String str = "CloudPhotoAlbumComponent";
                        (( Map<String, Object>) stack.peek()).put("class", str);
                    }
                }
                stack.pop();
                (( Map<String, Object>) stack.peek()).put("type", new ArrayList<Object>(2));
                stack.push((( Map<String, Object>) stack.peek()).get("type"));
                {
                    {
                        String str = "native-ios";
                        (( ArrayList<Object>) stack.peek()).add(str);
                        str = "native-android";
                        (( ArrayList<Object>) stack.peek()).add(str);
                    }
                }
                stack.pop();
            }
        }

        /**
         * Two-platform native builder. Each platform map holds exactly one "class" entry.
         */
        private void buildVoiceTransformComponent(Map<String, Object> objMainPart)
       {
            Stack<Object> stack = new Stack<Object>();
            stack.push(objMainPart);
            {
                (( Map<String, Object>) stack.peek()).put("component", new LinkedHashMap<String, Object>(2));
                stack.push((( Map<String, Object>) stack.peek()).get("component"));
                {
                    {
                        String str = "voicetransform";
                        (( Map<String, Object>) stack.peek()).put("name", str);
                        str = "com.nd.sdp.component";
                        (( Map<String, Object>) stack.peek()).put("namespace", str);
                    }
                }
                stack.pop();
                (( Map<String, Object>) stack.peek()).put("native-android", new LinkedHashMap<String, Object>(1));
                stack.push((( Map<String, Object>) stack.peek()).get("native-android"));
                {
                    {
                        String str = "com.nd.audio.transform.AudioTranComponent";
                        (( Map<String, Object>) stack.peek()).put("class", str);
                    }
                }
                stack.pop();
                (( Map<String, Object>) stack.peek()).put("native-ios", new LinkedHashMap<String, Object>(1));
                stack.push((( Map<String, Object>) stack.peek()).get("native-ios"));
                {
                    {
                        String str = "VoiceTransfromComponent";
                        (( Map<String, Object>) stack.peek()).put("class", str);
                    }
                }
                stack.pop();
                (( Map<String, Object>) stack.peek()).put("type", new ArrayList<Object>(2));
                stack.push((( Map<String, Object>) stack.peek()).get("type"));
                {
                    {
                        String str = "native-ios";
                        (( ArrayList<Object>) stack.peek()).add(str);
                        str = "native-android";
                        (( ArrayList<Object>) stack.peek()).add(str);
                    }
                }
                stack.pop();
            }
        }

	
}
