package com.nd.sdp.entiprise.activity.sdk.search.model;

import com.nd.sdf.activityui.search.*;
import com.nd.sdf.activityui.activity.ActDetailActivity;
import com.nd.sdf.activityui.utils.ActImageLoaderUtils;
import com.nd.sdp.entiprise.activity.sdk.search.ActSearchDao;
import com.nd.sdp.entiprise.activity.sdk.search.model.ActSearchResult;
import com.nd.sdp.entiprise.activity.sdk.search.model.ActSearchResultList;
import android.content.Context;
import com.nd.smartcan.frame.exception.DaoException;
import java.util.Date;
import com.nd.sdp.android.common.search_widget.provider.ISearchCondition;
import com.nd.sdp.android.common.search_widget.provider.ISearchProvider;
import android.widget.ImageView;
import android.content.Intent;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import android.support.annotation.Keep;
import android.view.LayoutInflater;
import java.util.List;
import android.util.Log;
import rx.Observable;
import com.nd.app.factory.ap1538287635133.R;
import android.support.v7.widget.RecyclerView;
import com.nd.sdp.android.common.search_widget.SearchMode;
import rx.Subscriber;
import android.widget.TextView;
import com.nd.sdf.activityui.utils.UiUtil;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

// Written for the activity UI part: the project's own class, reduced to what its callers use.

@JsonIgnoreProperties(ignoreUnknown = true)
public class ActSearchParams {
    public String keyWord;
    public int limit;
    public int offset;
    public String scope_id;
    public String scope_type;
    public void setKeyWord(String v) { this.keyWord = v; }
    public void setLimit(int v) { this.limit = v; }
    public void setOffset(int v) { this.offset = v; }
    public void setScope_id(String v) { this.scope_id = v; }
    public void setScope_type(String v) { this.scope_type = v; }
}
