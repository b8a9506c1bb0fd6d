package com.nd.module_emotionmall.provider;

import com.nd.smartcan.appfactory.dataProvider.KvDataProviderBase;

/**
 * A key-value data provider of the emotion mall component. refresh() recomputes its values and
 * tells the observers, e.g. when the component is re-initialised or destroyed.
 */
public abstract class EmotionKvProvider extends KvDataProviderBase {

    public abstract void refresh();
}
