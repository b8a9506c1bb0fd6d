/*
 * Lists sign points grouped by type, with a header row for each group followed by one info row per
 * point. setmDatas groups the input by type in a HashMap and flattens each group into a header
 * then its points. Each row carries its own view type, which getItemViewType reads back.
 * onCreateViewHolder inflates the matching holder and onBindViewHolder calls its bindData, so each
 * holder subclass decides how a row looks. Tapping an info row that has both a page address and a
 * name opens a QR page through the attendance gateway host.
 */
package com.nd.hy.android.lesson.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.hy.android.commons.util.code.Base64Coder;
import com.nd.hy.android.lesson.core.utils.CourseViewUtil;
import com.nd.hy.android.lesson.core.utils.ELessonGoPageUtil;
import com.nd.hy.android.lesson.core.utils.TimeUtils;
import com.nd.hy.android.lesson.data.SignPointViewTypeData;
import com.nd.hy.android.lesson.data.model.SignPointData;
import com.nd.hy.android.lesson.utils.CourseLaunchUtil;
import com.nd.sdp.imapp.fix.Hack;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ELessonSignAdapter extends RecyclerView.Adapter<ELessonSignAdapter.ViewHolder> {

    public static final int VIEWTYPE_TYPE = 1;
    public static final int VIEWTYPE_INFO = 2;

    /**
     * Flattened header and info rows. Null until setmDatas runs, and getItemCount reports 0 while
     * it is null.
     */
    private List<SignPointViewTypeData> signPointViewTypeDatas;
    private Context mContext;

    public ELessonSignAdapter(Context context) {
        this.mContext = context;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public int getItemViewType(int position) {
        return signPointViewTypeDatas.get(position).getViewType();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder holder = null;
        // Any view type other than the two constants inflates the empty layout with the base
        // holder, whose bindData does nothing.
        switch (viewType) {
            case VIEWTYPE_TYPE:
                View typeView = LayoutInflater.from(mContext).inflate(R.layout.ele_lesson_item_sign_type, parent, false);
                holder = new TypeViewHolder(typeView);
                break;
            case VIEWTYPE_INFO:
                View infoView = LayoutInflater.from(mContext).inflate(R.layout.ele_lesson_item_sign_info, parent, false);
                holder = new InfoViewHolder(infoView);
                break;
            default:
                View itemView = LayoutInflater.from(mContext).inflate(R.layout.ele_lesson_item_sign_empty, parent, false);
                holder = new ViewHolder(itemView);
                break;
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.bindData(signPointViewTypeDatas.get(position), position);
    }

    @Override
    public int getItemCount() {
        return signPointViewTypeDatas == null ? 0 : signPointViewTypeDatas.size();
    }


    /**
     * Rebuilds the flattened list from scratch on every call. No notify call is made here.
     */
    public void setmDatas(List<SignPointData> setData) {
        signPointViewTypeDatas = new ArrayList<>();

        // 将数据分为两种：签到、签退
        Map<Integer, List<SignPointData>> signPointMap = new HashMap<>();
        // Points of the same type stay in input order, and duplicates are kept.
        for (SignPointData signPointData : setData) {
            int type = signPointData.getType();
            if (signPointMap.containsKey(type)) {
                signPointMap.get(type).add(signPointData);
            } else  {
                List<SignPointData> signPointDatas = new ArrayList<>();
                signPointDatas.add(signPointData);
                signPointMap.put(type, signPointDatas);
            }
        }

        // Groups come out in HashMap iteration order, not input order. For example, input A(type
        // 3), B(type 1), C(type 3) forms {3:[A,C], 1:[B]}. Each group is emitted as a header
        // followed by its points, such as header 3, A, C, header 1, B, with the group order set by
        // the map.
        Iterator<Map.Entry<Integer, List<SignPointData>>> iterator = signPointMap.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<Integer, List<SignPointData>> entry = iterator.next();
            Integer key = entry.getKey();
            List<SignPointData> signPointDatas = entry.getValue();
            SignPointViewTypeData signPointViewTypeData = new SignPointViewTypeData();
            signPointViewTypeData.setViewType(VIEWTYPE_TYPE);
            signPointViewTypeData.setType(key);
            signPointViewTypeDatas.add(signPointViewTypeData);
            for (SignPointData signPointData : signPointDatas) {
                SignPointViewTypeData signPointViewTypeData1 = new SignPointViewTypeData();
                signPointViewTypeData1.setViewType(VIEWTYPE_INFO);
                signPointViewTypeData1.setSignPointData(signPointData);
                signPointViewTypeDatas.add(signPointViewTypeData1);
            }
        }
    }


    public class TypeViewHolder extends ViewHolder {
        private View mCutLine;
        private TextView mTvName;

        public TypeViewHolder(View itemView) {
            super(itemView);
            mCutLine = itemView.findViewById(R.id.e_lesson_cutline);
            mTvName = (TextView) itemView.findViewById(R.id.e_lesson_name);
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void bindData(SignPointViewTypeData signPointViewTypeData, int position) {
            // Only the row at position 0 hides the divider, so the first header has no line above
            // it.
            if (position == 0) {
                mCutLine.setVisibility(View.GONE);
            } else {
                mCutLine.setVisibility(View.VISIBLE);
            }
            String typeStr = "";
            int type = signPointViewTypeData.getType();
            // Type 1 maps to the sign-in label and type 3 to the sign-out label. Any other type
            // passes an empty string to setEmptyTx.
            switch (type) {
                case 1:
                    typeStr = mContext.getString(R.string.e_lesson_sign_in_point);
                    break;
                case 3:
                    typeStr = mContext.getString(R.string.e_lesson_sign_out_point);
                    break;
            }
            CourseViewUtil.setEmptyTx(mTvName, typeStr);
        }
    }

    public class InfoViewHolder extends ViewHolder {
        private TextView mTvName, mTvTime, mTvLocation;

        public InfoViewHolder(View itemView) {
            super(itemView);
            mTvName = (TextView) itemView.findViewById(R.id.e_lesson_name);
            mTvTime = (TextView) itemView.findViewById(R.id.e_lesson_time);
            mTvLocation =(TextView) itemView.findViewById(R.id.e_lesson_detail_location);
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void bindData(SignPointViewTypeData signPointViewTypeData, int position) {
            // When the row has no sign point, the views and the click listener keep whatever the
            // recycled row last showed.
            final SignPointData signPointData = signPointViewTypeData.getSignPointData();
            if (signPointData != null) {
                String name = signPointData.getName();
                String startTime = signPointData.getSignStartTime();
                String endTime = signPointData.getSignEndTime();
                String location = signPointData.getLocation();
                String detailLocation = signPointData.getDetailLocation();
                // Both times are converted by TimeUtils and then placed as the start and end
                // arguments of the time format string.
                String startTimeStr = TimeUtils.getIsoChinaTime(startTime);
                String endTimeStr = TimeUtils.getIsoChinaTime(endTime);
                CourseViewUtil.setEmptyTx(mTvName, name);
                mTvTime.setText(mContext.getString(R.string.e_lesson_screenings_time, startTimeStr, endTimeStr));
                // Nulls are replaced with empty strings so the formatted location never shows
                // "null".
                if (location == null) {
                    location = "";
                }
                if (detailLocation == null) {
                    detailLocation = "";
                }
                mTvLocation.setText(mContext.getString(R.string.e_lesson_com_split_space, location, detailLocation));

                // A new listener is set on each bind and replaces the old one. It captures this
                // row's sign point, and reads the address and name again at click time.
                itemView.setOnClickListener(new View.OnClickListener() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void onClick(View v) {
                        String h5Url = signPointData.getH5Url();
                        String name1 = signPointData.getName();
                        // The page opens only when both the address and the name are non-empty.
                        if (!TextUtils.isEmpty(h5Url) && !TextUtils.isEmpty(name1)) {
                            showQrCode(h5Url, name1);
                        }
                    }
                });
            }
        }

        /**
         * Builds host + "/h5/sign/qr?h5_url=…&title=…" with both values URL-encoded. For example,
         * h5Url "a b" and name "N" give "/h5/sign/qr?h5_url=a+b&title=N". The whole URL is then
         * Base64-encoded into the url parameter of the page route, while the name is appended
         * there unencoded. An empty gateway host does nothing.
         */
        private void showQrCode(String h5Url, String name) {
            String host = CourseLaunchUtil.eAttendenceGatewayHost;
            if (!TextUtils.isEmpty(host)) {
                StringBuilder stringBuilder = new StringBuilder(host);
                stringBuilder.append("/").append("h5/sign/qr");
                stringBuilder.append("?").append("h5_url=").append(URLEncoder.encode(h5Url));
                stringBuilder.append("&").append("title=").append(URLEncoder.encode(name));
                String url = stringBuilder.toString();
                ELessonGoPageUtil.goPage(mContext, "cmp://com.nd.sdp.component.elearning-h5/commonweb?name=" + name + "&url=" + Base64Coder.encodeString(url) + "&customtype=viewsave");
            }
        }
    }

    /**
     * Base holder used directly for empty rows, where bindData is a no-op. It is an inner class so
     * its subclasses can reach the adapter's mContext.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View itemView) {
            super(itemView);
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public void bindData(SignPointViewTypeData signPointViewTypeData, int position) {}
    }
}
