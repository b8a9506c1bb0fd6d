/*
 * Runs the reader's bottom bar: a seek bar whose maximum is the page count and whose progress is
 * the current page, plus a "page / total" label. Once a document opens and after each page change,
 * the bar is synced to the reader. When the user drags and releases, it asks the reader to jump
 * and rolls the bar back if the jump fails. Toolbar show and hide events show or hide the bar, and
 * each drag is wrapped in toolbar action start and end notifications sent through
 * NotificationService.
 */
package com.nd.sdp.ele.android.reader.plugins.bar;

import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.sdp.ele.android.reader.core.NotificationService;
import com.nd.sdp.ele.android.reader.core.listener.OnToolBarListener;
import com.nd.sdp.ele.android.reader.core.model.Document;
import com.nd.sdp.ele.android.reader.plugins.ReaderPlugin;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 底部栏的插件
 */
public class CtrlBarPlugin extends ReaderPlugin implements SeekBar.OnSeekBarChangeListener, OnToolBarListener {

    protected SeekBar mSeekBarReader;
    protected TextView mTvPageNumber;

    public CtrlBarPlugin(PluginContext context, PluginEntry entry) {
        super(context, entry);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onBindView(View view) {
        super.onBindView(view);

        mSeekBarReader = (SeekBar) findViewById(R.id.sb_document); // 阅读器
        mSeekBarReader.setOnSeekBarChangeListener(this);
        mTvPageNumber = (TextView) findViewById(R.id.tv_page_number); // 页码

        // 初始化阅读器
        mSeekBarReader.setMax(0);
        mSeekBarReader.setProgress(0);

    }

    @Override
    public void onAfterDocOpen(Document doc) {
        super.onAfterDocOpen(doc);
        // The document can open before the view is bound, so the bar and label are touched only
        // once bound.
        if (mSeekBarReader != null) {
            mSeekBarReader.setMax(getPageCount());
            mSeekBarReader.setProgress(getCurrentPageNumber());
            setPageNumber(getCurrentPageNumber());
        }
    }

    @Override
    public void onToolBarStateChanged(boolean show) {
        if (show) {
            show();
        } else {
            hide();
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Progress 0 is pushed up to 1, so page numbers stay 1-based. On a 10-page document,
        // dragging to the left edge shows "1 / 10".
        if (progress == 0) {
            seekBar.setProgress(1);
        } else {
            // Only programmatic changes update currentPage, so during a drag it still holds the
            // page recorded at touch start.
            if (!fromUser) {
                currentPage = progress;
            }
            // 设置页码
            setPageNumber(progress);
        }
    }

    /**
     * Page the bar returns to when a jump fails; set at touch start and on each programmatic
     * progress change.
     */
    protected int currentPage;

    @Override
    public void onToolBarActionStart() {

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Saved before the drag changes progress, so it can be restored if the jump is refused.
        currentPage = seekBar.getProgress();
        NotificationService.get(this.getAppId()).onToolBarActionStart();
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Releasing on the page already shown skips navigation, but the action end notice is still
        // sent.
        if (getCurrentPageNumber() != seekBar.getProgress()) {
            boolean flag = gotoPageNumber(seekBar.getProgress());
            if (!flag) {
                // A failed jump snaps the bar back, so it never shows a page the reader did not
                // reach.
                seekBar.setProgress(currentPage);
            }
        }
        NotificationService.get(this.getAppId()).onToolBarActionEnd();
    }

    @Override
    public void onAfterPageChanged(int pageNumber) {
        super.onAfterPageChanged(pageNumber);
        if (mSeekBarReader != null) {
            // This programmatic setProgress goes through onProgressChanged with fromUser false,
            // which updates currentPage and the label.
            mSeekBarReader.setProgress(pageNumber);
        }
    }

    @Override
    public void onToolBarActionEnd() {

    }

    /**
     * The total comes from the seek bar's max, which is 0 until a document has opened.
     */
    private void setPageNumber(int pageNumber) {
        mTvPageNumber.setText(String.valueOf(pageNumber) + " / " + mSeekBarReader.getMax());
    }


}
