/*
 * View callbacks for display settings: success or error on the initial load, and the checked
 * setting or an error on refresh.
 */
package com.nd.sdp.relation.view.render;

import com.nd.sdp.relationsdk.bean.DisplaySetting;

public interface DisplayRenderView {
    void setError(Throwable e);

    void setSuccess(DisplaySetting setting);


    void refreshError(Throwable throwable);

    void refreshChecked(DisplaySetting setting);
}
