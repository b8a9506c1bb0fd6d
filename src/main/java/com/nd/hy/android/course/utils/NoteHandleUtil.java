/*
 * Renders the note location and chapter line into a host-supplied view group, reading
 * "view_group", "biz_data" and "other_data" from a script map. Each public handler clears the
 * group, parses biz_data first as BizData and, only if that JSON does not fit, as BizParam plus
 * optional NoteOtherData. It then inflates a note layout and passes the parsed model to the two
 * setLocationView overloads and setChapterNameView. The my-note and all-note variants also make
 * the whole view clickable, either navigating to the note's cmp link or posting a sticky event
 * that opens the resource. isNoteEnabled separately reads the course's module settings to decide
 * whether notes are on.
 */
package com.nd.hy.android.course.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.nd.app.factory.ap1538287635133.R;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.course.model.BizData;
import com.nd.hy.android.course.model.BizParam;
import com.nd.hy.android.course.model.NoteOtherData;
import com.nd.hy.android.elearning.course.data.model.CourseInfo;
import com.nd.hy.android.platform.course.core.model.ExtendData;
import com.nd.hy.android.platform.course.core.model.OpenResourceInfo;
import com.nd.hy.android.platform.course.core.model.PlatformCourseInfo;
import com.nd.hy.android.platform.course.core.model.ResourceType;
import com.nd.sdp.ele.android.video.engine.tools.TimeUtils;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;

import java.util.List;

/**
 * 笔记处理类
 */
public class NoteHandleUtil {

    private static final String TAG = NoteHandleUtil.class.getName();

    public NoteHandleUtil() {
    }

    /**
     * 处理编辑笔记biz_view
     */
    public static void handleEditNoteTopBizViewEvent(final Context context, final MapScriptable map) {
        // Without a container there is nothing to draw into, so the call only logs and returns.
        ViewGroup viewGroup = (ViewGroup) map.get("view_group");
        if (viewGroup == null) {
            Log.e(TAG, "view_group is null");
            return;
        }
        // Clearing happens before any parsing, so if biz_data is absent or unparsable the
        // container is left empty rather than showing a previous note.
        viewGroup.removeAllViews();
        final String bizData = (String) map.get("biz_data");
        String otherData = (String) map.get("other_data");
        BizData data = null;
        BizParam param = null;
        NoteOtherData noteOtherData = null;
        Gson gson = new Gson();
        if (bizData != null) {
            // BizData is tried first; BizParam is used only when Gson throws on the BizData shape,
            // and other_data is read only on that fallback path.
            try {
                data = gson.fromJson(bizData, BizData.class);
            } catch (JsonSyntaxException e) {
                try {
                    param = gson.fromJson(bizData, BizParam.class);
                    if (!TextUtils.isEmpty(otherData)) {
                        noteOtherData = gson.fromJson(otherData, NoteOtherData.class);
                    }
                } catch (JsonSyntaxException e1) {
                    Log.e(TAG, e1.toString());
                }
            }
        }
        // Reached when biz_data is null or both parses failed; nothing is inflated.
        if (data == null && param == null) {
            return;
        }
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        // Inflating with attachToRoot true returns the container itself, so the following
        // findViewById calls search the freshly added layout.
        View startupView = layoutInflater.inflate(R.layout.course_biz_view_note_single, viewGroup, true);
        TextView tv_location = (TextView) startupView.findViewById(R.id.tv_location);
        TextView tv_chapter_name = (TextView) startupView.findViewById(R.id.tv_chapter_name);
        // BizData carries its own location text and chapter tree. BizParam carries only a raw
        // position, so resource name, course name and total come from NoteOtherData when present.
        if (data != null) {
            setLocationView(tv_location, data);
            setChapterNameView(tv_chapter_name, data.getChapterName(), data.getResourceName(), data.getCourseName());
        } else if (param != null) {
            if (noteOtherData != null) {
                setLocationView(tv_location, param, String.valueOf(noteOtherData.getTotal()));
                setChapterNameView(tv_chapter_name, null, noteOtherData.getResourceName(), noteOtherData.getCourseName());
            } else {
                // With no other data both names are empty, so setChapterNameView hides the chapter
                // line, and the empty total drops the "/total" suffix for documents.
                setChapterNameView(tv_chapter_name, null, "", "");
                setLocationView(tv_location, param, "");
            }
        }
    }

    /**
     * 我的笔记做的2个事情 1. 展示笔记章节信息 2. 点击打开笔记 处理sdk提供的数据和需要展示的信息
     */
    public static void handleMyNoteBizViewEvent(final Context context, final MapScriptable map, final boolean isOpenResource) {
        ViewGroup viewGroup = (ViewGroup) map.get("view_group");
        if (viewGroup == null) {
            Log.e(TAG, "view_group is null");
            return;
        }
        viewGroup.removeAllViews();

        String bizData = (String) map.get("biz_data");
        String otherData = (String) map.get("other_data");
        BizData data = null;
        BizParam param = null;
        NoteOtherData noteOtherData = null;
        if (bizData != null) {
            Gson gson = new Gson();
            try {
                data = gson.fromJson(bizData, BizData.class);
            } catch (JsonSyntaxException e) {
                try {
                    param = gson.fromJson(bizData, BizParam.class);
                    if (!TextUtils.isEmpty(otherData)) {
                        noteOtherData = gson.fromJson(otherData, NoteOtherData.class);
                    }
                } catch (JsonSyntaxException e1) {
                    Log.e(TAG, e1.toString());
                }
            }
        }
        if (data == null && param == null) {
            return;
        }

        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View startupView = layoutInflater.inflate(R.layout.course_biz_view_note_multi, viewGroup, true);

        TextView tv_location = (TextView) startupView.findViewById(R.id.tv_location);
        TextView tv_chapter_name = (TextView) startupView.findViewById(R.id.tv_chapter_name);
        tv_chapter_name.setMaxLines(1);
        tv_chapter_name.setEllipsize(TextUtils.TruncateAt.END);
        if (data != null) {
            setLocationView(tv_location, data);
            final BizData finalData = data;
            // Only the BizData path gets a click listener; BizParam notes have no link to follow.
            startupView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BizData.Location location = finalData.getLocation();
                    if (location != null) {
                        String cmp = location.getCmpLink();
                        // In open-resource mode the link is handed to openResource even when
                        // empty; otherwise an empty link makes the tap do nothing.
                        if (isOpenResource) {
                            openResource(cmp, finalData.getResourceType());
                        } else if (!TextUtils.isEmpty(cmp)) {
                            CourseGoPageUtil.goPage(context, cmp);
                        }
                    }
                }
            });
            BizData.ChapterName chapterName = data.getChapterName();
            setChapterNameView(tv_chapter_name, chapterName, data.getResourceName(), data.getCourseName());
        } else if (param != null) {
            if (noteOtherData != null) {
                setLocationView(tv_location, param, String.valueOf(noteOtherData.getTotal()));
                setChapterNameView(tv_chapter_name, null, noteOtherData.getResourceName(), noteOtherData.getCourseName());
            } else {
                setChapterNameView(tv_chapter_name, null, "", "");
                setLocationView(tv_location, param, "");
            }

        }

    }

    /**
     * Pulls courseId, resource_id and location from the cmp link's query parameters and, if the
     * resource id is present, posts a sticky EventBus event carrying an OpenResourceInfo. The
     * resource type is parsed only to check it maps to a known ResourceType and is not part of the
     * posted info.
     */
    private static void openResource(final String cmp, final String resourcetype) {
        PageUri pageUri = new PageUri(cmp);
        String courseid = pageUri.getParamHaveURLDecoder("courseId");
        String resourceid = pageUri.getParamHaveURLDecoder("resource_id");
        String location = pageUri.getParamHaveURLDecoder("location");
        if (!TextUtils.isEmpty(resourceid)) {
            long locationL;
            try {
                // A missing or non-numeric resource type or location makes Integer.valueOf or
                // Long.valueOf throw NumberFormatException, which silently abandons the open.
                ResourceType type = ConvertPlatformUtil.convertType(Integer.valueOf(resourcetype));
                locationL = Long.valueOf(location);
                if (type == null) {
                    return;
                }
            } catch (NumberFormatException e) {
                return;
            }
            OpenResourceInfo resourceInfo = new OpenResourceInfo(courseid, resourceid, locationL);
            // Sticky posting keeps the event so that a subscriber registering after this call
            // still receives it.
            EventBus.postEventSticky("com.nd.hy.android.platform.course.FindAndOpenResourceWithId", resourceInfo);
        }
    }

    /**
     * 编辑笔记入口
     */
    public static void handleEditNoteBizViewEvent(final Context context, final MapScriptable map) {
        // 编辑笔记的顶部展示面板
        handleEditNoteTopBizViewEvent(context, map);
    }

    /**
     * 笔记列表曝光
     */
    public static void handleAllNoteBizViewEvent(final Context context, final MapScriptable map) {
        ViewGroup viewGroup = (ViewGroup) map.get("view_group");
        if (viewGroup == null) {
            Log.e(TAG, "view_group is null");
            return;
        }
        viewGroup.removeAllViews();

        String bizData = (String) map.get("biz_data");
        String otherData = (String) map.get("other_data");

        BizData data = null;
        BizParam param = null;
        NoteOtherData noteOtherData = null;
        if (bizData != null) {
            Gson gson = new Gson();
            try {
                data = gson.fromJson(bizData, BizData.class);
            } catch (JsonSyntaxException e) {
                try {
                    param = gson.fromJson(bizData, BizParam.class);
                    if (!TextUtils.isEmpty(otherData)) {
                        noteOtherData = gson.fromJson(otherData, NoteOtherData.class);
                    }
                } catch (JsonSyntaxException e1) {
                    Log.e(TAG, e1.toString());
                }
            }
        }
        if (data == null && param == null) {
            return;
        }

        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View startupView = layoutInflater.inflate(R.layout.course_biz_view_note_single, viewGroup, true);
        TextView tv_location = (TextView) startupView.findViewById(R.id.tv_location);
        TextView tv_chapter_name = (TextView) startupView.findViewById(R.id.tv_chapter_name);
        tv_chapter_name.setMaxLines(1);
        tv_chapter_name.setEllipsize(TextUtils.TruncateAt.END);

        if (data != null) {
            setLocationView(tv_location, data);
            final BizData finalData = data;
            startupView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BizData.Location location = finalData.getLocation();
                    if (location != null) {
                        String cmp = location.getCmpLink();
                        if (!TextUtils.isEmpty(cmp)) {
                            CourseGoPageUtil.goPage(context, cmp);
                        }
                    }
                }
            });
            BizData.ChapterName chapterName = data.getChapterName();
            setChapterNameView(tv_chapter_name, chapterName, data.getResourceName(), data.getCourseName());
        } else if (param != null) {
            if (noteOtherData != null) {
                setLocationView(tv_location, param, String.valueOf(noteOtherData.getTotal()));
                setChapterNameView(tv_chapter_name, null, noteOtherData.getResourceName(), noteOtherData.getCourseName());
            } else {
                setChapterNameView(tv_chapter_name, null, "", "");
                setLocationView(tv_location, param, "");
            }

        }
    }

    /**
     * Shows BizData's ready-made location text and picks a leading icon from its string resource
     * type; a null location hides the view entirely.
     */
    private static void setLocationView(TextView tv_location, BizData data) {
        Context context = tv_location.getContext();
        BizData.Location location = data.getLocation();
        if (location != null) {
            tv_location.setVisibility(View.VISIBLE);
            tv_location.setText(location.getLocation());
            // UNKNOWN is the fallback when the type string is not numeric, which leads to the
            // default branch that clears the text and shows the course icon.
            ResourceType resourceType = ResourceType.UNKNOWN;
            try {
                int originalType = Integer.valueOf(data.getResourceType());
                resourceType = ConvertPlatformUtil.convertType(originalType);
            } catch (NumberFormatException e) {
                Log.e(TAG, e.toString());
            }
            // If convertType returns null for a numeric type, the location text stays and no icon
            // is set.
            if (resourceType != null) {
                switch (resourceType) {
                    case VOD:
                    case LIVE:
                        tv_location.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.ele_cs_ic_res_type_video), null, null, null);
                        break;
                    case TEXT:
                    case ATTACHMENT:
                        tv_location.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.ele_cs_ic_res_type_doc), null, null, null);
                        break;
                    case EXERCISE:
                    case EXAMINATION:
                        tv_location.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.ele_cs_ic_res_type_exercise), null, null, null);
                        break;
                    default:
                        tv_location.setText("");
                        tv_location.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.ele_cs_ic_res_type_course), null, null, null);
                }
            }
        } else {
            tv_location.setVisibility(View.GONE);
        }
    }

    /**
     * Builds the location text from BizParam's numeric position according to the resource type.
     * total is appended only for text and attachment types and only when non-empty.
     */
    private static void setLocationView(TextView tv_location, final BizParam bizParam, String total) {
        Context context = tv_location.getContext();
        ResourceType resourceType = ConvertPlatformUtil.convertType(bizParam.getResourceType());
        if (resourceType == null) {
            resourceType = ResourceType.UNKNOWN;
        }
        long location = bizParam.getLocation();
        // A type that convertType does not map is treated as UNKNOWN and falls to the default
        // branch.
        switch (resourceType) {
            case VOD:
            case LIVE: {
                // The position is treated as seconds and scaled to milliseconds for TimeUtils, so
                // a location of 125 becomes 125000 ms.
                tv_location.setText(TimeUtils.millisToString(location * 1000L, false));
                tv_location.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.ele_cs_ic_res_type_video), null, null, null);
            }
            break;
            case TEXT:
            case ATTACHMENT: {
                // Text and attachment positions are shown as a page count, e.g. location 3 with
                // total "10" gives "3/10", and with an empty total just "3".
                StringBuffer stringBuffer = new StringBuffer();
                stringBuffer.append(location);
                if (!TextUtils.isEmpty(total)) {
                    stringBuffer.append("/");
                    stringBuffer.append(total);
                }
                tv_location.setText(stringBuffer.toString());
                tv_location.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.ele_cs_ic_res_type_doc), null, null, null);
            }
            break;
            case EXERCISE:
            case EXAMINATION: {
                // The exercise string resource is a format pattern that receives the raw position
                // as its argument.
                tv_location.setText(String.format(context.getString(R.string.ele_cs_exercises_note_location), location));
                tv_location.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.ele_cs_ic_res_type_exercise), null, null, null);
            }
            break;
            default:
                tv_location.setText("");
                tv_location.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.ele_cs_ic_res_type_course), null, null, null);
        }
    }

    /**
     * 设置biz_view 展示的章节信息<br>
     * 获取的章节名优先级有高到低：1. 服务端返回的章节名 --> 2. 资源名称 --> 3. 课程名称<br>
     * 如果这三个获取不到则不展示<br>
     */
    private static void setChapterNameView(TextView tv_chapter_name, BizData.ChapterName chapterName, String resourceName, String courseName) {
        if (chapterName != null) {// 优先显示这个
            tv_chapter_name.setVisibility(View.VISIBLE);
            // 拼接上二级章节
            StringBuffer stringBuffer = new StringBuffer(chapterName.getName());
            BizData.ChapterName child = chapterName.getChild();
            while (child != null) {
                stringBuffer.append(" ");
                stringBuffer.append(child.getName());
                child = child.getChild();
            }
            if (!TextUtils.isEmpty(resourceName)) {
                stringBuffer.append(" ");
                stringBuffer.append(resourceName);
            }
            tv_chapter_name.setText(stringBuffer.toString());
        } else if (!TextUtils.isEmpty(resourceName)) {
            tv_chapter_name.setText(resourceName);
        } else if (!TextUtils.isEmpty(courseName)) {
            tv_chapter_name.setText(courseName);
        } else {
            tv_chapter_name.setVisibility(View.GONE);
        }
    }

    /**
     * 笔记是否开启
     */
    public static boolean isNoteEnabled(PlatformCourseInfo platformCourseInfo) {
        if (platformCourseInfo != null) {
            ExtendData extendData = platformCourseInfo.getExData();
            if (extendData != null) {
                @SuppressWarnings("unchecked")
                List<CourseInfo.ModulSetting> modulSettings = (List<CourseInfo.ModulSetting>) extendData.get("courseinfo_module_settings");
                if (modulSettings != null) {
                    return MapPlatformUtil.isModulSettingEnabled(modulSettings, "note");
                }

            }
        }
        return false;
    }
}
