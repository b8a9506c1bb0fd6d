/*
 * Runs the player's top-right menu and chapter buttons, plus the note and question actions they
 * lead to. onAppStart reads the course and resource from the player's argument bundle. The menu
 * popup and the chapter popup are built lazily from them on the first tap and then reused. Note
 * and question requests arrive either as EventBus events, received only between onLoad and
 * onUnLoad, or from menu items. For a user who is not logged in, each request pauses the video and
 * shows a login dialog. Otherwise it passes the current playback second to the note or question
 * screen.
 */
package com.nd.hy.android.lesson.plugins.video;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.nd.app.factory.ap1538287635133.R;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.lesson.adapter.ELessonMenuAdapter;
import com.nd.hy.android.lesson.core.model.PlatformCourseInfo;
import com.nd.hy.android.lesson.core.model.PlatformResource;
import com.nd.hy.android.lesson.core.utils.BizViewUtil;
import com.nd.hy.android.lesson.core.utils.CmpLaunchUtil;
import com.nd.hy.android.lesson.core.utils.ComponentHelper;
import com.nd.hy.android.lesson.core.utils.CourseAnalyticsUtil;
import com.nd.hy.android.lesson.core.utils.CourseLoginValidateUtil;
import com.nd.hy.android.lesson.core.utils.CourseViewUtil;
import com.nd.hy.android.lesson.core.utils.NoteUtil;
import com.nd.hy.android.lesson.core.utils.ResTransformUtil;
import com.nd.hy.android.lesson.core.views.widget.CommonConfirmDlg;
import com.nd.hy.android.lesson.data.ELessonMenuItem;
import com.nd.hy.android.lesson.data.model.BizParam;
import com.nd.hy.android.lesson.data.model.NoteOtherData;
import com.nd.hy.android.lesson.popupwindow.ELessonChapterMenu;
import com.nd.hy.android.lesson.popupwindow.ELessonReadMenuPW;
import com.nd.hy.android.lesson.utils.ActivityLaunchUtil;
import com.nd.hy.android.lesson.utils.ShareUtils;
import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.sdp.android.uc.client.util.UCManagerUtil;
import com.nd.sdp.ele.android.video.VideoPlayer;
import com.nd.sdp.ele.android.video.VideoPlugin;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 播放器右上角的menu
 */
public class VideoMenuTopPlugin extends VideoPlugin {

    private ImageView mIvMenu;
    private ImageView mIvChapter;

    /**
     * Null until onAppStart finds it in the player's arguments. Until then, most actions return
     * early and the popups are not built.
     */
    private PlatformCourseInfo mCourseInfo;

    private PlatformResource mResource;

    private ELessonReadMenuPW mELessonReadMenuPW;
    private ELessonChapterMenu mChapterMenu;

    public VideoMenuTopPlugin(PluginContext context, PluginEntry entry) {
        super(context, entry);
    }

    @Override
    public void onCreated() {
        super.onCreated();
        initView();
        initListener();
    }

    @Override
    public void onAppStart() {
        super.onAppStart();
        VideoPlayer vp = getVideoPlayer();
        if (vp != null) {
            Bundle bundle = vp.getArguments();
            if (bundle != null) {
                // The bundle keys are the simple class names, so whoever fills the player's
                // arguments must use the same keys.
                mCourseInfo = (PlatformCourseInfo) bundle.getSerializable(PlatformCourseInfo.class.getSimpleName());
                mResource = (PlatformResource) bundle.getSerializable(PlatformResource.class.getSimpleName());
            }
        }
    }

    /**
     * Returns the map stored under "courseinfo_biz_view" in the course's extra data, or null
     * before course info is loaded. BizViewUtil uses it to decide whether the Q&A and note menu
     * entries appear.
     */
    private Map<String, Map> getBizViewConfig() {
        if (mCourseInfo != null) {
            Map<String, Object> exData = mCourseInfo.getExData();
            return (Map<String, Map>) exData.get("courseinfo_biz_view");
        }

        return null;
    }

    @Override
    public void onLoad() {
        super.onLoad();
        EventBus.registerAnnotatedReceiver(this);
    }

    @Override
    public void onUnLoad() {
        super.onUnLoad();
        EventBus.unregisterAnnotatedReceiver(this);
    }

    /**
     * Runs both for the event and for the note menu item. It is a no-op when notes are disabled
     * for this course.
     */
    @ReceiveEvents(name = "com.nd.sdp.android.e-course.AddVideoNote")
    private void addVideoNote() {
        //方法不带参数 否则必须调用此句
        EventBus.clearStickyEvents("com.nd.sdp.android.e-course.AddVideoNote");

        if (!NoteUtil.isNoteEnabled(mCourseInfo)) {
            return;
        }

        if (!UCManagerUtil.isUserLogin()) {
            final Context context = getContext();
            // A support FragmentManager is needed to show the login dialog, so with any other kind
            // of context nothing happens, not even the pause.
            if (context instanceof FragmentActivity) {
                final VideoPlayer videoPlayer = getVideoPlayer();
                if (videoPlayer != null) {
                    // Playback is paused while the dialog is up. Only the left button resumes it;
                    // the other buttons leave the video paused.
                    videoPlayer.pause();
                }

                CourseLoginValidateUtil.showLoginDialog(
                        ((FragmentActivity) context).getSupportFragmentManager(),
                        new CommonConfirmDlg.OnBtnClickListener() {
                            @Override
                            public void OnLeftClickListener() {
                                videoPlayer.play();
                            }
                            @Override
                            public void OnSingleClickListener() {
                            }
                            @Override
                            public void OnRightClickListener() {

                            }
                        });
            }
        } else {
            if (mCourseInfo == null || mResource == null) {
                return;
            }

            VideoPlayer videoPlayer = getVideoPlayer();
            if (videoPlayer != null) {
                videoPlayer.pause();
            }

            // The note target combines the resource type with the resource id, and the resource
            // title serves as its display name.
            NoteUtil.Target target = new NoteUtil.Target(NoteUtil.TargetType.RESOURCE,
                    mResource.getType());
            String targetId = NoteUtil.formatTagetId(target, mResource.getResourceId());
            String targetName = mResource.getTitle();

            String itemId = mCourseInfo.getCourseId();
            String subItemId = mResource.getResourceId();
            int subItemType = mResource.getOriginalType();

            long duration = videoPlayer.getActiveVideo().getLastPosition();

            // The position is divided by 1000, which truncates to whole seconds: for example,
            // 83500 becomes 83.
            long seconds = duration / 1000;

            // Course id, resource id, original resource type and the second are serialized to
            // JSON. The note component receives them together with the biz view name and URL so it
            // can link back to this point in the video.
            BizParam bizParam = new BizParam(itemId, subItemId, subItemType, seconds);

            NoteOtherData otherData = new NoteOtherData();
            otherData.setTotal(0);
            otherData.setResourceName(mResource.getTitle());

            Gson gson = new Gson();

            String contextId = NoteUtil.getContextId(mCourseInfo);

            //调笔记组件
            CmpLaunchUtil.cmpLaunchAddNote(getContext(), targetId, targetName,
                    "course2_biz_view", gson.toJson(bizParam), NoteUtil.getBizUrl(),
                    contextId, otherData);

        }
    }

    /**
     * Same login handling as addVideoNote. A logged-in user goes to the question screen at the
     * current second.
     */
    @ReceiveEvents(name = "event_create_video_question")
    private void creatVideoQuestion() {
        //方法不带参数 否则必须调用此句
        EventBus.clearStickyEvents("event_create_video_question");

        if (!UCManagerUtil.isUserLogin()) {
            final Context context = getContext();
            if (context instanceof FragmentActivity) {
                final VideoPlayer videoPlayer = getVideoPlayer();
                if (videoPlayer != null) {
                    videoPlayer.pause();
                }

                CourseLoginValidateUtil.showLoginDialog(
                        ((FragmentActivity) context).getSupportFragmentManager(),
                        new CommonConfirmDlg.OnBtnClickListener() {
                            @Override
                            public void OnLeftClickListener() {
                                videoPlayer.play();
                            }
                            @Override
                            public void OnSingleClickListener() {

                            }
                            @Override
                            public void OnRightClickListener() {

                            }
                        });
            }
        } else {
            if (mCourseInfo == null || mResource == null) {
                return;
            }

            VideoPlayer videoPlayer = getVideoPlayer();
            if (videoPlayer != null) {
                videoPlayer.pause();
            } else {
                // Unlike the note path, this one stops when there is no player, before the
                // position is read.
                return;
            }

            long duration = videoPlayer.getActiveVideo().getLastPosition();
            long seconds = duration / 1000;

            ActivityLaunchUtil.launchQaActivity(getContext(), mCourseInfo, mResource, seconds);
        }
    }

    /**
     * 初始化视图
     */
    private void initView() {
        mIvMenu = (ImageView) findViewById(R.id.e_lesson_plug_menu);
        mIvChapter = (ImageView) findViewById(R.id.e_lesson_plug_chapter);
    }

    /**
     * 初始化监听
     */
    private void initListener() {
        // Clicks only open popups; all the data checks happen inside showMenu and showChapter.
        mIvMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMenu();
            }
        });

        mIvChapter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showChapter();
            }
        });
    }


    private void showMenu() {
        final Context context = getContext();

        if (context != null) {
            // The popup and its item list are built once, on the first tap that has course info.
            // Later changes to the config or to component availability do not rebuild it.
            if (mELessonReadMenuPW == null) {
                if (mCourseInfo != null) {
                    List<ELessonMenuItem> menuItems = new ArrayList<>();
                    // Each item appears only when both the course's biz view config enables it and
                    // the matching component is installed. Share and feedback each use a single
                    // check.
                    if (BizViewUtil.faqEnabled(getBizViewConfig()) && ComponentHelper.isQaComponentExist()) {
                        menuItems.add(new ELessonMenuItem(R.drawable.e_lesson_plug_menu_qa, R.string.e_lesson_questions_answers));
                    }

                    if (BizViewUtil.noteEnabled(getBizViewConfig()) && ComponentHelper.isNoteComponentExist()) {
                        menuItems.add(new ELessonMenuItem(R.drawable.e_lesson_plug_menu_note, R.string.e_lesson_notes));
                    }

                    if (ShareUtils.isShowShare(mCourseInfo)) {
                        menuItems.add(new ELessonMenuItem(R.drawable.e_lesson_plug_menu_share, R.string.e_lesson_share));
                    }

                    if (ComponentHelper.isFeedbackComponentExist()) {
                        menuItems.add(new ELessonMenuItem(R.drawable.e_lesson_plug_menu_feedback, R.string.e_lesson_feedback));
                    }

                    mELessonReadMenuPW = new ELessonReadMenuPW(context, menuItems);
                    mELessonReadMenuPW.setOnMenuItemClick(new ELessonMenuAdapter.OnMenuItemClick() {
                        @Override
                        public void OnMenuItemClick(ELessonMenuItem eLessonMenuItem) {
                            clickMenuItem(eLessonMenuItem);
                        }
                    });
                }
            }

            float offsetXDp = context.getResources().getDimension(R.dimen.e_lesson_plug_title_bar_offx);
            float offsetYDp = context.getResources().getDimension(R.dimen.e_lesson_plug_title_bar_offy);

            // Both dimension values go through dpToPx. The x offset is negated when shown, so the
            // popup shifts left relative to the menu icon.
            int offx = CourseViewUtil.dpToPx(context, offsetXDp);
            int offy = CourseViewUtil.dpToPx(context, offsetYDp);

            // While course info is still null the popup is not built, and the tap shows nothing.
            if (mELessonReadMenuPW != null) {
                mELessonReadMenuPW.showAsDropDown(mIvMenu, -offx, offy);
            }
        }
    }

    private void clickMenuItem(ELessonMenuItem eLessonMenuItem) {
        mELessonReadMenuPW.dismiss();

        // Items carry only an icon and a title, so the action is chosen by icon resource id. A new
        // item therefore needs a distinct icon and a branch here.
        int id = eLessonMenuItem.getIconResId();
        if (id == R.drawable.e_lesson_plug_menu_qa) {
            qa();
        } else if (id == R.drawable.e_lesson_plug_menu_note) {
            // Reuses the event handler, so menu and event take the same login and note checks.
            addVideoNote();
        } else if (id == R.drawable.e_lesson_plug_menu_feedback) {
            feedback();
        } else if (id == R.drawable.e_lesson_plug_menu_share) {
            share();
        }
    }

    private void feedback() {
        CourseAnalyticsUtil.ele2CourseFeedback();
        // Feedback is reported to analytics first, then the feedback component opens for this
        // resource, typed as a course video.
        CmpLaunchUtil.toFeedback(getContext(), "business_course_resource", "video",
                mResource.getResourceId(), mResource.getTitle());
    }

    private void qa() {
        VideoPlayer videoPlayer = getVideoPlayer();
        if (mCourseInfo == null || mResource == null || videoPlayer == null) {
            return;
        }

        // The video is paused before the question screen opens, and its current position,
        // truncated to seconds, is passed along.
        videoPlayer.pause();

        long duration = videoPlayer.getActiveVideo().getLastPosition();

        long seconds = duration / 1000;

        ActivityLaunchUtil.launchQaActivity(getContext(), mCourseInfo, mResource, seconds);
    }

    private void share() {

        // Sharing proceeds only when ShareUtils' login check passes.
        if (ShareUtils.loginValidate(getContext())) {
            ShareUtils.doShare(getContext(), mCourseInfo, mResource);
        }
    }

    private void showChapter() {
        if (getContext() == null) {
            return;
        }

        if (mChapterMenu == null) {
            // Without course info no chapter popup is built, and the tap does nothing.
            if (mCourseInfo == null) {
                return;
            }
            // The chapter popup keeps the course id and the resource converted by ResTransformUtil
            // at creation time. Later taps reuse it unchanged.
            mChapterMenu = new ELessonChapterMenu(getContext(),
                    mCourseInfo.getCourseId(), ResTransformUtil.mapToResourceVo(mResource));
        }

        // It is shown at the top-right of the window that holds the menu icon, with no offset.
        mChapterMenu.showAtLocation(mIvMenu, Gravity.TOP | Gravity.RIGHT, 0, 0);
    }
}
