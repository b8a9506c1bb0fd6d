/*
 * Shows the header row for a task group: it inflates a title line and a workload line, and
 * bindData fills both from a TaskTitle, colouring part of each text with a ForegroundColorSpan.
 * The constructors chain to the three-argument one, which inflates the layout once.
 */
package com.nd.sdp.transaction.ui.widget;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.transaction.sdk.bean.TaskFilter;
import com.nd.sdp.transaction.sdk.bean.TaskTitle;
import com.nd.sdp.transaction.ui.presenter.impl.MainFragmentPresenterImpl;
import com.nd.sdp.transaction.ui.widget.dialog.TaskFilterDialog;

public class DailyTakTitleView extends RelativeLayout implements View.OnClickListener, TaskFilterDialog.OnFilterItemClickListener
{
    private TextView mTitleTv;
    private TaskTitle mTitleBean;
    private TextView mWorkloadTv;
    private MainFragmentPresenterImpl mPresenter;

    public void setPresenter(MainFragmentPresenterImpl presenter) {
        mPresenter = presenter;
    }

    public DailyTakTitleView(Context context)
    {
        this(context, null);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public DailyTakTitleView(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public DailyTakTitleView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView()
    {
        View titleView = inflate(getContext(), R.layout.transaction_view_title_item, this);
        mTitleTv = (TextView) titleView.findViewById(R.id.tv_title);
        mWorkloadTv = (TextView) titleView.findViewById(R.id.tv_workload);
    }


    public void bindData(TaskTitle titleBean)
    {
        mTitleBean = titleBean;

        // A negative workload means there is no figure to show, so the line is removed from layout
        // with GONE; zero and above are displayed.
        if(mTitleBean.getWorkload() < 0)
        {
            mWorkloadTv.setVisibility(GONE);
        }
        else
        {
            mWorkloadTv.setVisibility(VISIBLE);
            String workloadStr =  String.valueOf(titleBean.getWorkload());

            String workloadAllStr = String.format(getContext().getString(R.string.transaction_workload_all), workloadStr);

            SpannableStringBuilder builder = new SpannableStringBuilder(workloadAllStr);
            ForegroundColorSpan blueSpan = new ForegroundColorSpan(getContext().getResources().getColor(R.color.transaction_color_38adff));
            // The span covers the last workloadStr.length() characters, so the format string must
            // end with the number; e.g. workload 12 gives "12", and only its two trailing
            // characters turn blue.
            builder.setSpan(blueSpan, builder.length()- workloadStr.length(), builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            mWorkloadTv.setText(builder);
        }

        String titleStr = getContext().getResources().getString(R.string.transaction_task_count, titleBean.getTitle(), titleBean.getCount());

        SpannableStringBuilder builder = new SpannableStringBuilder(titleStr);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(titleBean.getCountColor());
        // Colours the text between the first '(' and the first ')', excluding both, so the title
        // format must produce '(' before ')' around the count; e.g. "Today (5)" colours just "5".
        builder.setSpan(colorSpan, titleStr.indexOf("(")+1, titleStr.indexOf(")"), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        mTitleTv.setText(builder);
    }


    @Override
    public void onClick(View v)
    {
    }

    @Override
    public void onItemClick(TaskFilter taskFilterBean)
    {
    }
}
