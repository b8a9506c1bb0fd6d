/*
 * A FrameLayout that inflates one text view and, once started, rewrites its text with the current
 * time every 100 ms on the main thread. start() queues the first redraw, and each redraw queues
 * the next until ten have run. A release is then queued, which drops every pending message. stop()
 * queues that release at once. The handler and the counter are shared by all of these calls.
 */
package com.nd.screen.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 屏幕是否会刷新功能悬浮框
 */
public class RedrawFloatWindow extends FrameLayout {

    //悬浮窗
    private Context mContext;
    private View floatView;

    private TextView tvContent;//内容

    //消息
    private static final int MESSAGE_REDRAW = 1;//绘制
    private static final int MESSAGE_RELEASE = 2;//释放
    //参数
    private static final int MAX_TIMES = 10;//最大刷新次数

    //变量
    private int times = 0;//绘制次数

    public RedrawFloatWindow(Context context){
        super(context);
        this.mContext = context;
        createView();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Each handled redraw drops the other queued redraws, so repeated calls still leave a single
     * chain.
     */
    public void start() {
        mHandler.sendEmptyMessage(MESSAGE_REDRAW);
    }

    /**
     * The counter is not reset here, so a later start() continues the count from where it stopped.
     */
    public void stop() {
        mHandler.sendEmptyMessage(MESSAGE_RELEASE);
    }

    private void release() {
        // A null token removes every pending redraw and release message on this handler.
        mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Bound to the main looper, so the text view is only touched on the UI thread whichever thread
     * calls start() or stop().
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MESSAGE_REDRAW:
                    this.removeMessages(MESSAGE_REDRAW);

                    times++;
                    // The counter goes 1 to 9 with a redraw queued each time; the tenth message
                    // makes it 10, queues the release and resets it to 0, giving ten updates over
                    // about one second.
                    if(times < MAX_TIMES){
                        this.sendEmptyMessageDelayed(MESSAGE_REDRAW, 100);
                    }else{
                        this.sendEmptyMessageDelayed(MESSAGE_RELEASE, 100);
                        times = 0;
                    }

                    //是否需要刷新
                    float alpha = (MAX_TIMES + times - 1) % MAX_TIMES == 0 ? 0 : 0f;
                    tvContent.setAlpha(alpha);

                    tvContent.setText(" " + System.currentTimeMillis());
                    break;
                case MESSAGE_RELEASE:
                    release();
                    break;
            }
        }
    };

    private void createView() {
        // Inflated with no parent and then added, so the text updates redraw this window.
        floatView = LayoutInflater.from(mContext).inflate(R.layout.floatwindow_redraw, null);
        addView(floatView);
        tvContent = (TextView) floatView.findViewById(R.id.tv_redraw_text);
    }

}
