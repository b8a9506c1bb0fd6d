/*
 * Shows sign-up and sign-in details for one offline session and offers at most one action: scan to
 * sign in, view the enroll voucher, or an embedded enroll component. It reads the session, the
 * offline course and the course from the hosting activity's intent extras, fills in the name, time
 * range and location, and then picks the action from the session's flags and the course status.
 * The fragment registers with MethodBridge on first creation and unregisters in onDestroyView, so
 * the exported close method can only be reached while the view exists. Tapping the root view or
 * calling that method finishes the hosting activity.
 */
package com.nd.hy.android.lesson.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.hy.android.commons.bridge.MethodBridge;
import com.nd.hy.android.commons.bridge.ann.ExportMethod;
import com.nd.hy.android.commons.util.code.Base64Coder;
import com.nd.hy.android.lesson.core.utils.CmpLaunchUtil;
import com.nd.hy.android.lesson.core.utils.ComponentHelper;
import com.nd.hy.android.lesson.core.utils.CourseViewUtil;
import com.nd.hy.android.lesson.core.utils.ELessonGoPageUtil;
import com.nd.hy.android.lesson.core.utils.TimeUtils;
import com.nd.hy.android.lesson.core.views.base.BaseCourseFragment;
import com.nd.hy.android.lesson.data.model.CourseVo;
import com.nd.hy.android.lesson.data.model.OfflineCourseInfo;
import com.nd.hy.android.lesson.data.serializable.OfflineCourseScreenItem;
import com.nd.hy.android.lesson.utils.CourseLaunchUtil;

import java.net.URLEncoder;

/*
 * Description :报名/签到
 */
public class ScreeningsEnrollFragment extends BaseCourseFragment {
    private TextView                mTvName;
    private TextView                mTvLocation;
    private TextView                mTvTime;
    private TextView                mTvGoMap;
    private TextView                mTvVoucher;
    private TextView                mTvScan;
    private TextView                mTvHint;
    private FrameLayout             mTvEnroll;
    /**
     * Set only by initData from the intent extras. initView dereferences it, so the extras must
     * contain it.
     */
    private OfflineCourseScreenItem mOfflineCourseScreenItem;
    private OfflineCourseInfo       mOfflineCourseInfo;
    private CourseVo                courseInfo;

    @Override
    protected int getLayoutId() {
        return R.layout.e_lesson_dlg_screenings_enroll;
    }

    /**
     * The order matters: initView reads the fields that initData fills and the views that findView
     * looks up, and initListener needs the views to exist.
     */
    @Override
    protected void onFirstCreate(Bundle savedInstanceState) {
        MethodBridge.registerAnnotatedClass(this);
        initData();
        findView();
        initListener();
        initView();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        MethodBridge.unregisterAnnotatedClass(this);
    }

    /**
     * Lets other code close this page by name through MethodBridge while this instance is
     * registered.
     */
    @ExportMethod(name = "com.nd.hy.android.lesson.fragment.closeScreengsEnrollFragment")
    private void closeEnrollFragment() {
        finishActivity();
    }

    private void initData() {
        // Requires an attached activity whose intent carries extras. The three keys must match
        // what the launching code put in.
        Intent intent = getActivity().getIntent();
        Bundle bundle = intent.getExtras();
        mOfflineCourseScreenItem = (OfflineCourseScreenItem) bundle.get("offline_course_screen_item");
        mOfflineCourseInfo = (OfflineCourseInfo) bundle.get("offline_course_info");
        courseInfo = (CourseVo) bundle.get("course_info");
    }

    private void findView() {
        mTvName = (TextView) findViewCall(R.id.e_lesson_name);
        mTvLocation = (TextView) findViewCall(R.id.e_lesson_detail_location);
        mTvTime = (TextView) findViewCall(R.id.e_lesson_time);
        mTvGoMap = (TextView) findViewCall(R.id.e_lesson_tv_showmap);
        mTvEnroll = (FrameLayout) findViewCall(R.id.e_lesson_enroll_container);
        mTvVoucher = (TextView) findViewCall(R.id.e_lesson_voucher);
        mTvScan = (TextView) findViewCall(R.id.e_lesson_scanning);
        mTvHint = (TextView) findViewCall(R.id.tv_hint);
    }


    private void initListener() {
        // A tap anywhere on the root closes the page. Child views with their own click listeners
        // handle their taps instead.
        mRootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishActivity();
            }
        });

        mTvGoMap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goMap();
            }
        });

        mTvVoucher.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                voucher();
            }
        });

        mTvScan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scan();
            }
        });

    }

    private void initView() {

        String name = mOfflineCourseScreenItem.getName();
        String startTime = mOfflineCourseScreenItem.getStartTime();
        String endTime = mOfflineCourseScreenItem.getEndTime();
        // Both ends are passed through TimeUtils.getIsoChinaTime before they fill the two
        // placeholders of e_lesson_screenings_time.
        String startTimeStr = TimeUtils.getIsoChinaTime(startTime);
        String endTimeStr = TimeUtils.getIsoChinaTime(endTime);
        String location = mOfflineCourseScreenItem.getLocation();
        String detailLocation = mOfflineCourseScreenItem.getDetailLocation();

        //是否能有签到用户签到权限(app隐藏报名按钮，显示”扫一扫签到“按钮，无论是否报名)
        boolean canScanUserEnrollVoucher = mOfflineCourseScreenItem.getCanScanUserEnrollVoucher();

        //是否有场次用户
        boolean isRoomUser = mOfflineCourseScreenItem.getIsRoomUser();
        //是否有报名签到凭证
        boolean hasEnrollVoucher = mOfflineCourseScreenItem.getHasEnrollVoucher();
        CourseViewUtil.setEmptyTx(mTvName, name);
        mTvTime.setText(getString(R.string.e_lesson_screenings_time, startTimeStr, endTimeStr));

        // Null parts become "" so the combined location string does not contain the text "null".
        if (location == null) {
            location = "";
        }
        if (detailLocation == null) {
            detailLocation = "";
        }
        mTvLocation.setText(getActivity().getString(R.string.e_lesson_com_split_space, location, detailLocation));

        // All three action views start hidden, so only the branch below decides which one, if any,
        // appears.
        mTvEnroll.setVisibility(View.GONE);
        mTvScan.setVisibility(View.GONE);
        mTvVoucher.setVisibility(View.GONE);

        // Precedence: scan permission wins over everything. A session user sees the voucher only
        // if one exists. Anyone else may get the enroll button. Example: canScan false, isRoomUser
        // false, status 3, multiple choice false and isAnyRoomUser true leaves all three hidden.
        if (canScanUserEnrollVoucher) {
            mTvScan.setVisibility(View.VISIBLE);
        } else if (isRoomUser) {
            if (hasEnrollVoucher) {
                mTvVoucher.setVisibility(View.VISIBLE);
            }
        } else {
            // courseInfo must be present on this path; status code 12 suppresses enrolling.
            int statusCode = courseInfo.getStatusCode();
            if (statusCode != 12) {
                // When only one session may be chosen, the button is offered only if the user is
                // not yet a user of any session of this course.
                boolean allowRoomMultipleChoose = mOfflineCourseInfo.getAllowRoomMultipleChoose();
                if (allowRoomMultipleChoose) {
                    showEnrollBtn();
                } else {
                    boolean isAnyRoomUser = mOfflineCourseInfo.getIsAnyRoomUser();
                    if (!isAnyRoomUser) {
                        showEnrollBtn();
                    }
                }
            }
        }
    }

    /**
     * Embeds the enroll component for this session into e_lesson_enroll_container, using
     * hashCode() as this fragment's identifier for the launch. If no enroll component exists, only
     * the hint is shown instead.
     */
    private void showEnrollBtn() {
        if (ComponentHelper.isEnrollComponentExist()) {
            CmpLaunchUtil.triggerWholeEnroll(getActivity(), mOfflineCourseScreenItem.getId(), hashCode(), R
                    .id.e_lesson_enroll_container);
            mTvEnroll.setVisibility(View.VISIBLE);
            mTvHint.setVisibility(View.GONE);
        } else {
            mTvHint.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Does nothing when the gateway host is empty. Otherwise it builds host + "/h5/sign/map" with
     * lat, long, title and content query parameters. Example: host H, lat 30.5, long 120.1, name
     * "A B" and a null location give H/h5/sign/map?lat=30.5&long=120.1&title=A+B&content=.
     */
    private void goMap() {
        String host = CourseLaunchUtil.eAttendenceGatewayHost;
        if (!TextUtils.isEmpty(host)) {
            double lat = mOfflineCourseScreenItem.getLatitude();
            double longitude = mOfflineCourseScreenItem.getLongitude();
            String name = mOfflineCourseScreenItem.getName();
            String location = mOfflineCourseScreenItem.getLocation();
            if (name == null) {
                name = "";
            }
            if (location == null) {
                location = "";
            }
            StringBuilder builder = new StringBuilder(host);
            builder.append("/")
                    .append("h5/sign/map")
                    .append("?lat=").append(lat)
                    .append("&long=").append(longitude)
                    .append("&title=").append(URLEncoder.encode(name))
                    .append("&content=").append(URLEncoder.encode(location));
            String url = builder.toString();
            String webName = getString(R.string.e_lesson_map);
            // The whole map URL is Base64-encoded, so its own ? and & characters cannot split the
            // outer cmp query. The page name is added as it is.
            String uri = "cmp://com.nd.sdp.component.elearning-h5/commonweb?name=" + webName
                         + "&url=" + Base64Coder.encodeString(url);
            ELessonGoPageUtil.goPage(getActivity(), uri);
        }
    }

    /**
     * The scan uses the offline course id, while the voucher below uses the session id.
     */
    private void scan() {
        CmpLaunchUtil.scanningQr(getActivity(), mOfflineCourseInfo.getId());
    }

    private void voucher() {
        CmpLaunchUtil.viewVoucher(getActivity(), mOfflineCourseScreenItem.getId());
    }

    private void finishActivity() {
        getActivity().finish();
    }

}
