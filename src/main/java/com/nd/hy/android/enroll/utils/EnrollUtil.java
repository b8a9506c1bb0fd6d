package com.nd.hy.android.enroll.utils;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Button;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.hy.android.enroll.model.EnrollEntranceInfo;

/**
 * The enrolment button as the entrance status sets it: its text (enrol or book, by the type), whether
 * it can be tapped, and the enrolment page it opens.
 */
public final class EnrollUtil {

    /** Entrance statuses of the server. */
    public static final int STATUS_NOT_STARTED = 0;
    public static final int STATUS_ENDED = 1;
    public static final int STATUS_CAN_ENROLL = 2;
    public static final int STATUS_FULL = 3;
    public static final int STATUS_AUDITING = 4;
    public static final int STATUS_ENROLLED = 5;
    public static final int STATUS_WAITING_PAY = 6;
    public static final int STATUS_REFUSED = 7;

    private EnrollUtil() {
    }

    public static void refreshBtn(final Fragment fragment, EnrollEntranceInfo info, final String unitId,
                                  final int type, Button button) {
        int status = info.getStatus();
        // Already enrolled: the enrolment page opens the form to view only.
        final boolean isJustShow = status == STATUS_ENROLLED;
        int text;
        // Only the not-started, ended and full statuses turn this false.
        boolean enabled = true;
        switch (status) {
            case STATUS_NOT_STARTED:
                text = R.string.e_enroll_btn_not_started;
                enabled = false;
                break;
            case STATUS_ENDED:
                text = R.string.e_enroll_btn_ended;
                enabled = false;
                break;
            case STATUS_FULL:
                text = R.string.e_enroll_btn_full;
                enabled = false;
                break;
            // Stays tappable, so the enrolment page still opens while the enrolment is under
            // review.
            case STATUS_AUDITING:
                text = R.string.e_enroll_btn_auditing;
                break;
            case STATUS_ENROLLED:
                text = type == EnrollLaunchUtil.TYPE_APPOINTMENT ? R.string.e_enroll_btn_booked : R.string.e_enroll_btn_enrolled;
                break;
            // Waiting for payment also opens the enrolment page, with isJustShow false.
            case STATUS_WAITING_PAY:
                text = R.string.e_enroll_btn_pay;
                break;
            case STATUS_REFUSED:
                text = type == EnrollLaunchUtil.TYPE_APPOINTMENT ? R.string.e_enroll_btn_book_again : R.string.e_enroll_btn_enroll_again;
                break;
            // STATUS_CAN_ENROLL and any unknown status land here and show enrol or book.
            default:
                text = type == EnrollLaunchUtil.TYPE_APPOINTMENT ? R.string.e_enroll_btn_book : R.string.e_enroll_btn_enroll;
                break;
        }
        button.setText(text);
        button.setEnabled(enabled);
        // A disabled button also loses its listener, so one set by an earlier refresh can no
        // longer fire.
        button.setOnClickListener(!enabled ? null : new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The fragment may be detached by the time of the tap; then nothing opens.
                if (fragment.getActivity() != null) {
                    EnrollLaunchUtil.startEnrollActivity(fragment.getActivity(), unitId, isJustShow, type);
                }
            }
        });
    }
}
