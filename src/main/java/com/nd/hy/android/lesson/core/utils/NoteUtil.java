/*
 * Supports notes in a course module in four ways. It builds note target ids of the form "type:id"
 * and a course context id. It renders a small note summary, a location line plus a chapter path,
 * into a host ViewGroup passed inside a MapScriptable. It also checks whether the note module is
 * enabled for a course. The add, my-note and all-note handlers follow the same sequence: clear the
 * group, parse "biz_data" as BizData, fall back to BizParam plus an optional "other_data"
 * NoteOtherData, inflate a layout, and fill it through setLocationView and setChapterNameView. The
 * biz URL lives in one static field that only setBizUrlHost writes.
 */
package com.nd.hy.android.lesson.core.utils;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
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
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.hy.android.lesson.core.model.ExtendData;
import com.nd.hy.android.lesson.core.model.OpenResourceInfo;
import com.nd.hy.android.lesson.core.model.PlatformCourseInfo;
import com.nd.hy.android.lesson.data.model.BizData;
import com.nd.hy.android.lesson.data.model.BizParam;
import com.nd.hy.android.lesson.data.model.NoteOtherData;
import com.nd.hy.android.lesson.data.model.ResourceType;
import com.nd.hy.android.lesson.data.serializable.ModulSettingVo;
import com.nd.sdp.android.uc.client.util.UCManagerUtil;
import com.nd.sdp.ele.android.video.engine.tools.TimeUtils;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;

import java.util.List;

public class NoteUtil {
    public static final String COURSE_BIZ_VIEW = "course2_biz_view";
    /**
     * Query parameter names that openResource reads from a note's cmp page link to find the
     * course, the resource and the saved position.
     */
    public static final String PAGE_PARAM_LESSON_ID = "course_id";
    public static final String PAGE_PARAM_RESOURCE_ID = "resource_id";
    public static final String PAGE_PARAM_POS = "pos";

    /**
     * Shared by every caller through getBizUrl. It stays "" until setBizUrlHost runs, so a caller
     * that reads it earlier gets an empty string.
     */
    private static String sBizUrl = "";

    private static final String TAG = NoteUtil.class.getName();
    /**
     * Joins a type prefix and an id with a colon. For example, prefix "course" with id "123" gives
     * "course:123". Both formatTagetId and getContextId build their ids with this pattern.
     */
    private static final String FORMAT = "%1$s:%2$s";
    private static final String TARGET_TYPE_ALL = "businesscourse_2";
    private static final String TARGET_TYPE_COURSE = "course";
    private static final String TARGET_TYPE_CHAPTER = "chapter";
    private static final String TARGET_TYPE_KNOWLEDGE = "knowledge";
    private static final String TARGET_TYPE_VIDEO = "video";
    private static final String TARGET_TYPE_DOCUMENT = "document";
    private static final String TARGET_TYPE_URL = "url";
    private static final String TARGET_TYPE_VR = "vr";
    private static final String TARGET_TYPE_QUESTION = "question";
    private static final String TARGET_TYPE_PANORAMA = "panorama";
    private static final String TARGET_TYPE_LIVE = "live";

    private static final String CUSTOM_TYPE_OPEN_COURSE = "open-course";
    private static final String CUSTOM_TYPE_TRAIN = "auxo_train";
    private static final String CUSTOM_TYPE_SPECIALTY = "auxo_specialty";
    private static final String CUSTOM_TYPE_AUXO_OPEN_COURSE = "auxo_open_course";
    private static final String CUSTOM_TYPE_BUSINESS_COURSE = "businesscourse_2";

    /**
     * Selects the id prefix in formatTagetId. Only RESOURCE also looks at the ResourceType stored
     * in the Target.
     */
    public enum TargetType {
        COURSE, CHAPTER, KNOWLEDGE, RESOURCE, ALL
    }

    /**
     * Mutable pair that formatTagetId reads. The resource type matters only when the target type
     * is RESOURCE, and it may be null for the other target types.
     */
    public static class Target {
        private TargetType targetType;
        private ResourceType resourceType;

        public Target(TargetType targetType, ResourceType resourceType) {
            this.targetType = targetType;
            this.resourceType = resourceType;
        }

        public TargetType getTargetType() {
            return targetType;
        }

        public void setTargetType(TargetType targetType) {
            this.targetType = targetType;
        }

        public ResourceType getResourceType() {
            return resourceType;
        }

        public void setResourceType(ResourceType resourceType) {
            this.resourceType = resourceType;
        }
    }

    /**
     * Appends the fixed biz_data path to whatever host string it is given, with no checks. For
     * host H the stored URL becomes H/v1/business_courses/biz_data. A later call overwrites the
     * earlier value.
     */
    public static void setBizUrlHost(String host) {
        sBizUrl = host + "/v1/business_courses/biz_data";
    }

    public static String getBizUrl() {
        return sBizUrl;
    }

    /**
     * Always starts from "businesscourse_2:<courseId>" and prefixes it with "<context>." when the
     * ex data carries a non-empty "courseInfo_context_id". For course 42 with context "ctx" the
     * result is "ctx.businesscourse_2:42", and with no context it is "businesscourse_2:42". The
     * method dereferences courseInfo and its ex data directly and casts the stored value to
     * String.
     */
    public static String getContextId(PlatformCourseInfo courseInfo) {
        String contextId = (String) courseInfo.getExData().get("courseInfo_context_id");
        String courseId = String.format(FORMAT, TARGET_TYPE_ALL, courseInfo.getCourseId());

        if (!TextUtils.isEmpty(contextId)) {
            StringBuilder builder = new StringBuilder(contextId);
            builder.append(".");
            builder.append(courseId);
            courseId = builder.toString();
        }

        return courseId;
    }

    /**
     * Returns null when the target is null, the id is empty, or the target type is null. It also
     * returns null for RESOURCE when the resource type is null or is not one of the listed cases.
     * Otherwise it prefixes the id by kind. For example, RESOURCE with LESSON_QUIZ and id "7"
     * gives "question:7".
     */
    public static String formatTagetId(Target target, String targetId) {
        String id = null;
        if (target == null || TextUtils.isEmpty(targetId)) {
            return id;
        }
        TargetType targetType = target.getTargetType();
        if (targetType != null) {
            switch (targetType) {
                case ALL:
                    id = String.format(FORMAT, TARGET_TYPE_ALL, targetId);
                    break;
                case COURSE:
                    id = String.format(FORMAT, TARGET_TYPE_COURSE, targetId);
                    break;
                case CHAPTER:
                    id = String.format(FORMAT, TARGET_TYPE_CHAPTER, targetId);
                    break;
                case KNOWLEDGE:
                    id = String.format(FORMAT, TARGET_TYPE_KNOWLEDGE, targetId);
                    break;
                case RESOURCE:
                    // Several ResourceType values share one prefix. The plain and NDR variants map
                    // together, quiz and exercise both become "question", and all five live states
                    // become "live".
                    ResourceType resourceType = target.getResourceType();
                    if (resourceType != null) {
                        switch (resourceType) {
                            case LESSON_VIDEO:
                            case LESSON_NDR_VIDEO:
                                id = String.format(FORMAT, TARGET_TYPE_VIDEO, targetId);
                                break;
                            case LESSON_DOCUMENT:
                            case LESSON_NDR_DOCUMENT:
                                id = String.format(FORMAT, TARGET_TYPE_DOCUMENT, targetId);
                                break;
                            case LESSON_EXERCISE:
                            case LESSON_QUIZ:
                            case LESSON_NDR_EXERCISE:
                                id = String.format(FORMAT, TARGET_TYPE_QUESTION, targetId);
                                break;
                            case LESSON_URL:
                            case LESSON_NDR_URL:
                                id = String.format(FORMAT, TARGET_TYPE_URL, targetId);
                                break;
                            case LESSON_VR:
                            case LESSON_NDR_VR:
                                id = String.format(FORMAT, TARGET_TYPE_VR, targetId);
                                break;
                            case LESSON_PANORAMA:
                                id = String.format(FORMAT, TARGET_TYPE_PANORAMA, targetId);
                                break;
                            case LESSON_LIVE:
                            case LESSON_LIVE_NO_RECORD:
                            case LESSON_LIVE_NOT_STARTED:
                            case LESSON_LIVE_IN_PREPARATION:
                            case LESSON_LIVE_RECORD_READY:
                                id = String.format(FORMAT, TARGET_TYPE_LIVE, targetId);
                                break;
                        }
                    }
                    break;
            }
        }

        return id;
    }

    /**
     * Renders the single-line layout for adding a note and attaches no click handler. The edit
     * handler reuses this method unchanged.
     */
    public static void handleAddNoteTopBizViewEvent(Context context, MapScriptable mapScriptable) {
        ViewGroup viewGroup = (ViewGroup) mapScriptable.get("view_group");
        if (viewGroup == null) {
            Log.e(TAG, "view_group is null");
            return;
        }
        //增加一条笔记要保证视野只有一个bizview显示，所以这里需要删除所有的childView
        viewGroup.removeAllViews();
        String strBizData = (String) mapScriptable.get("biz_data");
        String other_data = (String) mapScriptable.get("other_data");
        BizData biz = null;
        BizParam bizPram = null;
        NoteOtherData noteOth = null;
        // A missing "biz_data" leaves both parsed models null, so the check below returns without
        // inflating anything.
        if (strBizData != null) {
            Gson gson = new Gson();
            try {
                // BizData is tried first. Only a JsonSyntaxException switches to the BizParam
                // shape, so JSON that parses as BizData with absent fields stays on the BizData
                // path.
                biz = gson.fromJson(strBizData, BizData.class);
            } catch (JsonSyntaxException e) {
                try {
                    bizPram = gson.fromJson(strBizData, BizParam.class);
                    if (!TextUtils.isEmpty(other_data)) {
                        // "other_data" is read only on the BizParam path. If it is malformed, its
                        // exception lands in the same catch, and the whole view is abandoned even
                        // though BizParam itself parsed.
                        noteOth = gson.fromJson(other_data, NoteOtherData.class);
                    }
                } catch (JsonSyntaxException e1) {
                    Log.e(TAG, e1.toString());
                    return;
                }
            }
        }

        if (biz == null && bizPram == null) {
            return;
        }

        //加载布局
        LayoutInflater inflater = LayoutInflater.from(context);
        // Passing true for attachToRoot makes inflate return viewGroup itself. The lookups below
        // therefore search the host group, which after the clear holds only this layout.
        View root = inflater.inflate(R.layout.e_lesson_biz_view_note_single, viewGroup, true);
        TextView tvLocation = (TextView) root.findViewById(R.id.tv_location);
        TextView tvChapterName = (TextView) root.findViewById(R.id.tv_chapter_name);

        if (biz != null) {
            setLocationView(tvLocation, biz);
            BizData.ChapterName chapterName = biz.getChapterName();
            setChapterNameView(tvChapterName, chapterName, biz.getResourceName(), biz.getCourseName());
        } else if (bizPram != null) {
            if (noteOth != null) {
                // The note total is passed as text so a document location can show "page/total".
                setLocationView(tvLocation, bizPram, String.valueOf(noteOth.getTotal()));
                setChapterNameView(tvChapterName, null, noteOth.getResourceName(), "");
            } else {
                // With no other data, a null chapter and two empty names make setChapterNameView
                // hide the chapter line. The document location also shows without a total.
                setChapterNameView(tvChapterName, null, "", "");
                setLocationView(tvLocation, bizPram, "");
            }
        }
    }

    /**
     * Same parsing as the add handler, but it uses the multi layout with a one-line chapter name.
     * In the BizData case, a tap either raises in-course open events (openResource true) or
     * navigates to the note's cmp link.
     */
    public static void handleMyNoteBizViewEvent(final Context context, MapScriptable mapScriptable, final boolean openResource) {
        ViewGroup viewGroup = (ViewGroup) mapScriptable.get("view_group");
        if (viewGroup == null) {
            Log.e(TAG, "view_group is null");
            return;
        }
        //我的笔记要保证视野只有一个bizview显示，所以这里需要删除所有的childView
        viewGroup.removeAllViews();
        String strBizData = (String) mapScriptable.get("biz_data");
        String other_data = (String) mapScriptable.get("other_data");
        BizData biz = null;
        BizParam bizPram = null;
        NoteOtherData noteOth = null;
        if (strBizData != null) {
            Gson gson = new Gson();
            try {
                biz = gson.fromJson(strBizData, BizData.class);
            } catch (JsonSyntaxException e) {
                try {
                    bizPram = gson.fromJson(strBizData, BizParam.class);
                    if (!TextUtils.isEmpty(other_data)) {
                        noteOth = gson.fromJson(other_data, NoteOtherData.class);
                    }
                } catch (JsonSyntaxException e1) {
                    Log.e(TAG, e1.toString());
                    return;
                }
            }
        }

        if (biz == null && bizPram == null) {
            return;
        }

        //加载布局
        LayoutInflater inflater = LayoutInflater.from(context);
        // As in the add handler, root is the host group, so the click listener set below is
        // attached to that group.
        View root = inflater.inflate(R.layout.e_lesson_biz_view_note_multi, viewGroup, true);
        TextView tvLocation = (TextView) root.findViewById(R.id.tv_location);
        TextView tvChapterName = (TextView) root.findViewById(R.id.tv_chapter_name);
        //章节名只显示一行，超出部分末尾显示省略号
        tvChapterName.setMaxLines(1);
        tvChapterName.setEllipsize(TextUtils.TruncateAt.END);

        if (biz != null) {
            setLocationView(tvLocation, biz);
            // Copied into a final local so the anonymous listener can capture it.
            final BizData finalBiz = biz;
            root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    BizData.Location location = finalBiz.getLocation();
                    if (location != null) {
                        final String cmp = location.getCmpLink();
                        // In-course mode calls openResource even when the link is empty.
                        // Navigation mode skips an empty link and does nothing.
                        if (openResource) {
                            openResource(cmp, finalBiz.getResourceType());
                        } else if (!TextUtils.isEmpty(cmp)) {
                            ELessonGoPageUtil.goPage(context, cmp);
                        }
                    }
                }
            });
            BizData.ChapterName chapterName = biz.getChapterName();
            setChapterNameView(tvChapterName, chapterName, biz.getResourceName(), biz.getCourseName());
        } else if (bizPram != null) {
            if (noteOth != null) {
                setLocationView(tvLocation, bizPram, String.valueOf(noteOth.getTotal()));
                setChapterNameView(tvChapterName, null, noteOth.getResourceName(), "");
            } else {
                setChapterNameView(tvChapterName, null, "", "");
                setLocationView(tvLocation, bizPram, "");
            }

        }
    }

    /**
     * Reads course_id, resource_id and pos from the cmp link. With no resource id it posts a
     * tab-switch event titled with the course-introduction string. Otherwise it posts an
     * OpenResourceInfo, but only if resourceType parses as an int, maps to a known ResourceType,
     * and pos parses as a long. A missing or non-numeric pos makes Long.valueOf throw
     * NumberFormatException, so nothing is posted.
     */
    private static void openResource(String cmp, String resourceType) {
        PageUri pageUri = new PageUri(cmp);
        String courseid = pageUri.getParamHaveURLDecoder(PAGE_PARAM_LESSON_ID);
        String resourceId = pageUri.getParamHaveURLDecoder(PAGE_PARAM_RESOURCE_ID);
        String posStr = pageUri.getParamHaveURLDecoder(PAGE_PARAM_POS);
        if (TextUtils.isEmpty(resourceId)) {
            MapScriptable<Object, Object> map = new MapScriptable<>();
            map.put("tabTitle", AppContextUtil.getString(R.string.e_lesson_core_str_course_introduce));
            EventBus.postEvent("EVENT_LESSON_SWITCH_TAB", map);
        } else {
            int type = 0;
            long pos = 0;
            try {
                type = Integer.valueOf(resourceType);
                ResourceType resType = ConvertPlatformUtil.convertType(type);
                pos = Long.valueOf(posStr);
                // Checked after pos is parsed, so a bad pos and an unknown type both end here
                // silently with no event.
                if (resType == null) {
                    return;
                }
            } catch (NumberFormatException e) {
                return;
            }
            OpenResourceInfo info = new OpenResourceInfo(courseid, resourceId, pos);
            EventBus.postEventSticky("com.nd.hy.android.platform.course.FindAndOpenResourceWithId", info);
        }
    }

    /**
     * Editing shows exactly what adding shows, including the single layout and no click handling.
     */
    public static void handleEditNoteBizViewEvent(Context context, MapScriptable mapScriptable) {
        handleAddNoteTopBizViewEvent(context, mapScriptable);
    }

    /**
     * Uses the single layout but limits the chapter line to one line like the my-note view. A tap
     * navigates to the note's cmp link only for a logged-in user.
     */
    public static void handleAllNoteBizViewEvent(final Context context, MapScriptable mapScriptable) {
        ViewGroup viewGroup = (ViewGroup) mapScriptable.get("view_group");
        if (viewGroup == null) {
            Log.e(TAG, "view_group is null");
            return;
        }
        //全部笔记要保证视野只有一个bizview显示，所以这里需要删除所有的childView
        viewGroup.removeAllViews();
        String strBizData = (String) mapScriptable.get("biz_data");
        String other_data = (String) mapScriptable.get("other_data");
        BizData biz = null;
        BizParam bizPram = null;
        NoteOtherData noteOth = null;
        if (strBizData != null) {
            Gson gson = new Gson();
            try {
                biz = gson.fromJson(strBizData, BizData.class);
            } catch (JsonSyntaxException e) {
                try {
                    bizPram = gson.fromJson(strBizData, BizParam.class);
                    if (!TextUtils.isEmpty(other_data)) {
                        noteOth = gson.fromJson(other_data, NoteOtherData.class);
                    }
                } catch (JsonSyntaxException e1) {
                    Log.e(TAG, e1.toString());
                    return;
                }
            }
        }

        if (biz == null && bizPram == null) {
            return;
        }

        //加载布局
        LayoutInflater inflater = LayoutInflater.from(context);
        View root = inflater.inflate(R.layout.e_lesson_biz_view_note_single, viewGroup, true);
        TextView tvLocation = (TextView) root.findViewById(R.id.tv_location);
        TextView tvChapterName = (TextView) root.findViewById(R.id.tv_chapter_name);
        //章节名只显示一行，超出部分末尾显示省略号
        tvChapterName.setMaxLines(1);
        tvChapterName.setEllipsize(TextUtils.TruncateAt.END);

        if (biz != null) {
            setLocationView(tvLocation, biz);
            final BizData finalBiz = biz;
            root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Login state is read at tap time, not when the view is built, so logging in
                    // after rendering takes effect without rebuilding the view.
                    boolean isLogin = UCManagerUtil.isUserLogin();
                    if (isLogin) {
                        BizData.Location location = finalBiz.getLocation();
                        if (location != null) {
                            final String cmp = location.getCmpLink();
                            if (!TextUtils.isEmpty(cmp)) {
                                ELessonGoPageUtil.goPage(context, cmp);
                            }
                        }
                    } else {
                        // The login dialog needs a support fragment manager. With any other kind
                        // of context, a logged-out tap does nothing.
                        if (context instanceof FragmentActivity) {
                            FragmentActivity fragmentActivity = (FragmentActivity) context;
                            CourseLoginValidateUtil.showLoginDialog(fragmentActivity.getSupportFragmentManager());
                        }
                    }
                }
            });
            BizData.ChapterName chapterName = biz.getChapterName();
            setChapterNameView(tvChapterName, chapterName, biz.getResourceName(), biz.getCourseName());
        } else if (bizPram != null) {
            if (noteOth != null) {
                setLocationView(tvLocation, bizPram, String.valueOf(noteOth.getTotal()));
                setChapterNameView(tvChapterName, null, noteOth.getResourceName(), "");
            } else {
                setChapterNameView(tvChapterName, null, "", "");
                setLocationView(tvLocation, bizPram, "");
            }

        }
    }

    /**
     * With a location object present, the line becomes visible and shows its text, and the icon is
     * chosen from the numeric resource type string. If that string does not parse, or maps to
     * null, the text stays and no icon is set here. A mapped type outside the listed cases clears
     * the text and shows the course icon. With no location object the line is hidden.
     */
    private static void setLocationView(TextView tvLocation, BizData biz) {
        Context context = tvLocation.getContext();
        BizData.Location location = biz.getLocation();
        if (location != null) {
            tvLocation.setVisibility(View.VISIBLE);
            String locationStr = location.getLocation();
            if (TextUtils.isEmpty(locationStr)) {
                locationStr = "";
            }
            tvLocation.setText(locationStr);
            ResourceType resourceType = null;
            try {
                int type = Integer.valueOf(biz.getResourceType());
                resourceType = ConvertPlatformUtil.convertType(type);
            } catch (NumberFormatException e) {
                Log.e(TAG, e.toString());
            }
            if (resourceType != null) {
                switch (resourceType) {
                    case LESSON_VIDEO:
                    case LESSON_NDR_VIDEO:
                        tvLocation.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.ele_lesson_ic_res_type_video), null, null, null);
                        break;
                    case LESSON_DOCUMENT:
                    case LESSON_NDR_DOCUMENT:
                        tvLocation.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.ele_lesson_ic_res_type_doc), null, null, null);
                        break;
                    case LESSON_EXERCISE:
                    case LESSON_QUIZ:
                    case LESSON_NDR_EXERCISE:
                        tvLocation.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.ele_lesson_ic_res_type_exercise), null, null, null);
                        break;
                    case LESSON_LIVE:
                    case LESSON_LIVE_NOT_STARTED:
                        tvLocation.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.ele_lesson_ic_res_live), null, null, null);
                        break;
                    case LESSON_LIVE_NO_RECORD:
                        tvLocation.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.ele_lesson_ic_res_not_provide), null, null, null);
                        break;
                    case LESSON_LIVE_IN_PREPARATION:
                    case LESSON_LIVE_RECORD_READY:
                        tvLocation.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.ele_lesson_ic_res_record), null, null, null);
                        break;
                    // Mapped types with no specific icon lose their location text here, so only
                    // the course icon remains.
                    default:
                        tvLocation.setText("");
                        tvLocation.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.ele_lesson_ic_res_course), null, null, null);
                        break;
                }
            }
        } else {
            tvLocation.setVisibility(View.GONE);
        }

    }

    /**
     * Formats a numeric location by resource type. Video locations are seconds, so 90 becomes
     * 90000 ms before formatting. Live locations are passed to the formatter as milliseconds
     * unchanged. Document pages show "3/12" with total "12", or "3" when the total is empty.
     * Exercises go through a string resource. Unlike the BizData overload, this one never changes
     * the line's visibility.
     */
    private static void setLocationView(TextView tvLocation, BizParam biz, String total) {
        Context context = tvLocation.getContext();
        ResourceType originalType = ConvertPlatformUtil.convertType(biz.getResourceType());
        long location = biz.getLocation();
        switch (originalType) {
            case LESSON_VIDEO:
            case LESSON_NDR_VIDEO:
                tvLocation.setText(TimeUtils.millisToString(location * 1000, false));
                tvLocation.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.ele_lesson_ic_res_type_video), null, null, null);
                break;
            case LESSON_DOCUMENT:
            case LESSON_NDR_DOCUMENT:
                StringBuffer buffer = new StringBuffer();
                buffer.append(location);
                if (!TextUtils.isEmpty(total)) {
                    buffer.append("/");
                    buffer.append(total);
                }

                tvLocation.setText(buffer.toString());
                tvLocation.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.ele_lesson_ic_res_type_doc), null, null, null);
                break;
            case LESSON_EXERCISE:
            case LESSON_QUIZ:
            case LESSON_NDR_EXERCISE:
                // The location long is substituted into the exercise-location format string taken
                // from resources.
                tvLocation.setText(String.format(context.getString(R.string.e_lesson_core_exercises_note_location), location));
                tvLocation.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.ele_lesson_ic_res_type_exercise), null, null, null);
                break;
            case LESSON_LIVE:
            case LESSON_LIVE_NOT_STARTED:
                tvLocation.setText(TimeUtils.millisToString(location, false));
                tvLocation.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.ele_lesson_ic_res_live), null, null, null);
                break;
            case LESSON_LIVE_NO_RECORD:
                tvLocation.setText(TimeUtils.millisToString(location, false));
                tvLocation.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.ele_lesson_ic_res_not_provide), null, null, null);
                break;
            case LESSON_LIVE_IN_PREPARATION:
            case LESSON_LIVE_RECORD_READY:
                tvLocation.setText(TimeUtils.millisToString(location, false));
                tvLocation.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.ele_lesson_ic_res_record), null, null, null);
                break;
            default:
                tvLocation.setText("");
                tvLocation.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.ele_lesson_ic_res_course), null, null, null);
                break;
        }
    }

    /**
     * Builds a space-separated path from the root chapter name, each nested child name in order,
     * and the resource name. The root is dropped when it is null or equals the course name.
     * Without a chapter tree it shows the resource name, else the course name, else it hides the
     * line. That else branch never sets the line back to visible.
     */
    private static void setChapterNameView(TextView tvChapterName, BizData.ChapterName chapterName, String resourceName, String courseName) {
        if (chapterName != null) {
            String rootName = chapterName.getName();
            tvChapterName.setVisibility(View.VISIBLE);
            StringBuffer buffer = new StringBuffer();

            // Skipping a root that repeats the course name avoids showing the course twice. In
            // that case the buffer begins with a space.
            if (rootName != null && !rootName.equals(courseName)) {
                buffer.append(rootName);
            }
            BizData.ChapterName child = chapterName.getChild();
            while (child != null) {
                buffer.append(' ');
                buffer.append(child.getName());
                child = child.getChild();
            }
            if (!TextUtils.isEmpty(resourceName)) {
                buffer.append(' ');
                buffer.append(resourceName);
            }
            // Trim removes the leading space left when the root was skipped. For example, root
            // "Course A" equal to the course name, with child "Ch1", grandchild "Sec2" and
            // resource "Video", gives "Ch1 Sec2 Video".
            tvChapterName.setText(buffer.toString().trim());
        } else {
            if (!TextUtils.isEmpty(resourceName)) {
                tvChapterName.setText(resourceName);
            } else if (!TextUtils.isEmpty(courseName)) {
                tvChapterName.setText(courseName);
            } else {
                tvChapterName.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Returns true only when the note component is installed and the course's module settings
     * enable "note". A null info, null ex data or absent settings list yields false. The settings
     * list is taken from ex data with an unchecked cast.
     */
    public static boolean isNoteEnabled(PlatformCourseInfo info) {
        boolean result = AppFactory.instance().getIApfComponent().componentExist("com.nd.sdp.component.ele-note");
        if (result) {
            result = false;
            if (info != null) {
                ExtendData exData = info.getExData();
                if (exData != null) {
                    List<ModulSettingVo> modulSettings = (List<ModulSettingVo>) exData.get("courseinfo_module_settings");
                    if (modulSettings != null) {
                        result = isEnabled(modulSettings, "note");
                    }
                }
            }
        }
        return result;
    }

    /**
     * Stops at the first setting whose type matches and returns true only if that entry's status
     * is 1. Later entries of the same type are ignored, so [note:0, note:1] gives false. A null
     * list, or no matching type, gives false.
     */
    public static boolean isEnabled(List<ModulSettingVo> modulSettings, String type) {
        boolean result = false;
        if (modulSettings != null) {
            for (ModulSettingVo modulSettingVo : modulSettings) {
                if (modulSettingVo.getType().equals(type)) {
                    if (modulSettingVo.getStatus() == 1) {
                        result = true;
                        break;
                    }
                    break;
                }
            }
        }
        return result;
    }
}
