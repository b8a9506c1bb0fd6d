/*
 * Shows a three-wheel year, month and day picker in an AlertDialog and reports the chosen wheel
 * indices through an IDatePickerCallback. The year array and starting indices travel in the
 * fragment arguments; onCreateDialog reads them and fills the wheels through showSpecificDay. The
 * string arrays come from DisplayCalendar, which is given the years, the selected year and month
 * indices, and the "any" label. Each wheel change updates the tracked index and rebuilds all three
 * adapters, so the month and day lists follow the current year and month. OK reports the indices,
 * while Cancel, back or an outside touch calls cancelSelect.
 */
package com.nd.ent.datepicker;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.ent.datepicker.jzxiang.wheel.OnWheelChangedListener;
import com.nd.ent.datepicker.jzxiang.wheel.WheelView;
import com.nd.sdp.imapp.fix.Hack;

public class DatePickerFragment extends DialogFragment implements OnWheelChangedListener {
    private View mRoot;

    private WheelView mWvYear;
    private WheelView mWvMonth;
    private WheelView mWvDay;

    public static final String KEY_YEARS = "key_years";
    public static final String KEY_SELECTED_YEAR_INDEX = "key_selected_year_index";
    public static final String KEY_SELECTED_MONTH_INDEX = "key_selected_month_index";
    public static final String KEY_SELECTED_DAY_INDEX = "key_selected_day_index";

    private int[] mYears;

    /**
     * Indices into the wheel lists, not calendar values; they start from the arguments and then
     * follow each wheel change.
     */
    private int mSelectYearIndex, mSelectMonthIndex, mSelectDayIndex;
    private IDatePickerCallback mCallback;
    /**
     * Label passed to DisplayCalendar; it is loaded in onCreate, which runs before onCreateDialog
     * builds the lists.
     */
    private String mUnlimited;

    /**
     * The indices are stored unchecked; showSpecificDay later maps out-of-range values to 0 on the
     * wheels.
     */
    public static DatePickerFragment newInstance(int[] pYears, int pSelectedYearIndex, int pSelectedMonthIndex, int pSelectedDayIndex) {
        Bundle args = new Bundle();
        args.putIntArray(KEY_YEARS, pYears);
        args.putInt(KEY_SELECTED_YEAR_INDEX, pSelectedYearIndex);
        args.putInt(KEY_SELECTED_MONTH_INDEX, pSelectedMonthIndex);
        args.putInt(KEY_SELECTED_DAY_INDEX, pSelectedDayIndex);
        DatePickerFragment fragment = new DatePickerFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mUnlimited = getString(R.string.nd_time_picker_any);
    }

    public DatePickerFragment() {
        if(Boolean.FALSE){System.out.println(Hack.class);}
    }

    public void setDatePickerSelectCallback(IDatePickerCallback callback) {
        mCallback = callback;
    }

    @SuppressLint({"PrivateResource", "InflateParams"})
    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        mRoot = LayoutInflater.from(getContext()).inflate(R.layout.nd_time_picker_fragment, null);
        mWvYear = (WheelView) mRoot.findViewById(R.id.wvYear);
        mWvMonth = (WheelView) mRoot.findViewById(R.id.wvMonth);
        mWvDay = (WheelView) mRoot.findViewById(R.id.wvDay);

        // Listeners are attached before the adapters are set, so later changes reach onChanged.
        mWvYear.addChangingListener(this);
        mWvMonth.addChangingListener(this);
        mWvDay.addChangingListener(this);


        mYears = getArguments().getIntArray(KEY_YEARS);
        mSelectYearIndex = getArguments().getInt(KEY_SELECTED_YEAR_INDEX);
        mSelectMonthIndex = getArguments().getInt(KEY_SELECTED_MONTH_INDEX);
        mSelectDayIndex = getArguments().getInt(KEY_SELECTED_DAY_INDEX);

        showSpecificDay(mYears, mSelectYearIndex, mSelectMonthIndex, mSelectDayIndex);

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setView(mRoot)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    { if(Boolean.FALSE){System.out.println(Hack.class);} }
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Only reports the indices; AlertDialog buttons close the dialog after
                        // their click handler returns.
                        getSelectDate();
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    { if(Boolean.FALSE){System.out.println(Hack.class);} }
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (mCallback != null) {
                            mCallback.cancelSelect();
                        }
                        dismiss();
                    }
                })
                .setCancelable(true);
        return builder.create();
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        if (mCallback != null) {
            mCallback.cancelSelect();
        }
        super.onCancel(dialog);
    }

    private void getSelectDate() {
        if (mCallback != null) {
            mCallback.getSelectIndex(mSelectYearIndex, mSelectMonthIndex, mSelectDayIndex);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the view references makes a later onChanged take the dismiss path in
        // viewInValid.
        mRoot = null;
        mWvYear = null;
        mWvMonth = null;
        mWvDay = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        // Only the wheel that fired updates its index; the other two keep their last values.
        if (wheel == mWvYear) {
            mSelectYearIndex = wheel.getCurrentItem();
        } else if (wheel == mWvMonth) {
            mSelectMonthIndex = wheel.getCurrentItem();
        } else if (wheel == mWvDay) {
            mSelectDayIndex = wheel.getCurrentItem();
        }

        if (viewInValid()) {
            // Rebuilds from the wheels' current items rather than the stored fields, so the day
            // list is recomputed for the newly chosen year and month.
            showSpecificDay(mYears, mWvYear.getCurrentItem(), mWvMonth.getCurrentItem(), mWvDay.getCurrentItem());
        }

    }

    /**
     * Returns true when all three wheels exist; otherwise it calls cancelSelect, dismisses the
     * dialog and returns false.
     */
    private boolean viewInValid() {
        if (mWvYear == null || mWvMonth == null || mWvDay == null) {
            if (mCallback != null) {
                mCallback.cancelSelect();
            }
            dismiss();
            return false;
        } else {
            return true;
        }
    }

    private void showSpecificDay(int[] pYears, int pSelectYearIndex, int pSelectMonthIndex, int pSelectDayIndex) {
        DisplayCalendar dc = new DisplayCalendar(pYears, pSelectYearIndex, pSelectMonthIndex, mUnlimited);
        String[] years = dc.getYears();
        String[] months = dc.getMonths();
        String[] days = dc.getDays();

        mWvYear.setViewAdapter(new SimpleWheelTextAdapter(getContext(), years));
        mWvMonth.setViewAdapter(new SimpleWheelTextAdapter(getContext(), months));
        mWvDay.setViewAdapter(new SimpleWheelTextAdapter(getContext(), days));

        // An index of 0 or less, or one past the list end, falls back to 0; with 12 month strings,
        // an index of 12 or -1 both select item 0.
        int refinedSelectedYearIndex = (pSelectYearIndex <= 0 || pSelectYearIndex >= years.length) ? 0 :pSelectYearIndex;
        int refinedSelectedMonthIndex = (pSelectMonthIndex <= 0 || pSelectMonthIndex >= months.length) ? 0 :pSelectMonthIndex;
        int refinedSelectedDayIndex = (pSelectDayIndex <= 0 || pSelectDayIndex >= days.length) ? 0 :pSelectDayIndex;

        mWvYear.setCurrentItem(refinedSelectedYearIndex);
        mWvMonth.setCurrentItem(refinedSelectedMonthIndex);
        mWvDay.setCurrentItem(refinedSelectedDayIndex);
    }

    /**
     * Until a wheel moves, these return the argument values, even when the wheel shows item 0
     * after range checking.
     */
    public int getSelectYearIndex() {
        return mSelectYearIndex;
    }

    public int getSelectMonthIndex() {
        return mSelectMonthIndex;
    }

    public int getSelectDayIndex() {
        return mSelectDayIndex;
    }



}
