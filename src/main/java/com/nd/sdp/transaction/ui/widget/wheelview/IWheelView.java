/*
 * Contract for a wheel picker of items of type T: callers supply an adapter or item list, the row
 * count, looping and clickability, and can link another WheelView through join and joinDatas.
 */
package com.nd.sdp.transaction.ui.widget.wheelview;

import java.util.HashMap;
import java.util.List;

public interface IWheelView<T> {

    /**
     * 默认显示条目数
     */
    int WHEEL_SIZE = 3;

    /**
     * 默认不循环滚动
     */
    boolean LOOP = false;


    /**
     * 默认不可点击
     */
    boolean CLICKABLE = false;

    void setWheelClickable(boolean clickable);

    /**
     * 设置适配器
     * @param adapter
     */
    void setWheelAdapter(BaseWheelAdapter<T> adapter);

    void setWheelSize(int size);

    void setWheelData(List<T> items);

    void setLoop(boolean loop);

    void join(WheelView view);

    void joinDatas(HashMap<String, List<T>> datas);
}
