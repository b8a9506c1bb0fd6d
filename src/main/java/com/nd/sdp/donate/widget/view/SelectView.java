/*
 * Row of up to four single-choice options. All four start invisible, and each setFirst to setFour
 * call reveals one option, sets its text and stores its data in the view tag. A click maps the
 * view id to index 0 to 3 and goes through setSelected, which clears the selected state of every
 * option, marks the chosen one and reports its view and tag to the listener. Calling setSelected
 * from code also fires the listener.
 */
package com.nd.sdp.donate.widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.sdp.imapp.fix.Hack;

public class SelectView extends LinearLayout implements View.OnClickListener {
    private TextView mBtnFirst;
    private TextView mBtnSecond;
    private TextView mBtnThird;
    private TextView mBtnFour;
    private ChangeListener mListener;

    public SelectView(Context context) {
        super(context);
        init(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public SelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.donate_select_view, this, true);
        mBtnFirst = (TextView) findViewById(R.id.btn_first);
        mBtnFirst.setOnClickListener(this);
        // INVISIBLE rather than GONE keeps the slot's space, so options left unset do not shift
        // the others.
        mBtnFirst.setVisibility(View.INVISIBLE);

        mBtnSecond = (TextView) findViewById(R.id.btn_second);
        mBtnSecond.setOnClickListener(this);
        mBtnSecond.setVisibility(View.INVISIBLE);

        mBtnThird = (TextView) findViewById(R.id.btn_third);
        mBtnThird.setOnClickListener(this);
        mBtnThird.setVisibility(View.INVISIBLE);

        mBtnFour = (TextView) findViewById(R.id.btn_four);
        mBtnFour.setOnClickListener(this);
        mBtnFour.setVisibility(View.INVISIBLE);
    }

    public void setFirst(String name, Object data) {
        mBtnFirst.setVisibility(View.VISIBLE);
        mBtnFirst.setText(name);
        // The tag is returned as data in onSelect; calling this again replaces both the text and
        // the data.
        mBtnFirst.setTag(data);
    }

    public void setSecond(String name, Object data) {
        mBtnSecond.setVisibility(View.VISIBLE);
        mBtnSecond.setText(name);
        mBtnSecond.setTag(data);
    }

    public void setThird(String name, Object data) {
        mBtnThird.setVisibility(View.VISIBLE);
        mBtnThird.setText(name);
        mBtnThird.setTag(data);
    }

    public void setFour(String name, Object data) {
        mBtnFour.setVisibility(View.VISIBLE);
        mBtnFour.setText(name);
        mBtnFour.setTag(data);
    }

    @Override
    public void onClick(View v) {
        // Only the four option ids are handled; a click from any other view does nothing.
        int id = v.getId();

        if (id == R.id.btn_first) {
            setSelected(0);
        } else if (id == R.id.btn_second) {
            setSelected(1);
        } else if (id == R.id.btn_third) {
            setSelected(2);
        } else if (id == R.id.btn_four) {
            setSelected(3);
        }
    }

    /**
     * Only clears the visual state; the listener is not told.
     */
    public void cancelSelected() {
        mBtnFirst.setSelected(false);
        mBtnSecond.setSelected(false);
        mBtnThird.setSelected(false);
        mBtnFour.setSelected(false);
    }

    /**
     * An index outside 0 to 3 clears every option and fires no callback, so setSelected(-1) acts
     * like cancelSelected. An option never set can still be chosen here, and its data is then
     * null.
     */
    public void setSelected(int iPosition) {
        cancelSelected();

        switch (iPosition) {
            case 0:
                mBtnFirst.setSelected(true);
                select(mBtnFirst, mBtnFirst.getTag());
                break;
            case 1:
                mBtnSecond.setSelected(true);
                select(mBtnSecond, mBtnSecond.getTag());
                break;
            case 2:
                mBtnThird.setSelected(true);
                select(mBtnThird, mBtnThird.getTag());
                break;
            case 3:
                mBtnFour.setSelected(true);
                select(mBtnFour, mBtnFour.getTag());
                break;
        }
    }

    private void select(View selectedView, Object data) {
        // Without a listener the selection still changes on screen, but nothing is notified.
        if (mListener != null) {
            mListener.onSelect(selectedView, data);
        }
    }

    public void setChangeListener(ChangeListener listener) {
        mListener = listener;
    }

    public interface ChangeListener {
        void onSelect(View selectedView, Object data);
    }
}
