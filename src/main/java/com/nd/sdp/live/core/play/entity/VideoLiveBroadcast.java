/*
 * Holds one live broadcast as Jackson reads it from server JSON, and lets Android components pass
 * it along as a Parcelable. Server codes stay as raw ints, and small predicates read them:
 * broadcast_status gives the lifecycle state and if_video gives the video flags. begin_time and
 * duration (in minutes) feed the methods that build finish and range text and decide expiry.
 * PlayParams and the subscribe flag hold the client's play state and travel in the parcel next to
 * the server fields. The Parcel constructor and writeToParcel must handle fields in the same
 * order.
 */
package com.nd.sdp.live.core.play.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Keep;
import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.mars.smartbaseutils.utils.TimeUtils;
import com.nd.sdp.live.core.base.utils.AppDebugUtils;
import com.nd.sdp.live.core.mmyzone.dao.req.EditBroadcastInfoReq;
import com.nd.smartcan.commons.util.language.StringUtils;
import com.nd.smartcan.content.CsManager;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
@Keep
public class VideoLiveBroadcast implements Parcelable {

    @JsonProperty("bid")
    private int bid;

    @JsonProperty("object_id")
    private String object_id;

    @JsonProperty("owner_id")
    private String owner_id;

    @JsonProperty("name")
    private String name;

    @JsonProperty("begin_time")
    private String begin_time;

    @JsonProperty("banner_id")
    private String banner_id;

    @JsonProperty("banner_url")
    private String banner_url;

    @JsonProperty("num")
    private int num;

    @JsonProperty("peak")
    private int peak;

    /**
     * Stored in minutes: getFinishTime and getDurationString multiply it by 60,000 to get
     * milliseconds, and getDuration multiplies it by 60 to get seconds.
     */
    @JsonProperty("duration")
    private int duration;

    @JsonProperty("preview")
    private String preview;

    @JsonProperty("summary")
    private String summary;

    @JsonProperty("gid")
    private int gid;

    @JsonProperty("create_time")
    private String create_time;

    @JsonProperty("level")
    private int level;

    @JsonProperty("official")
    private String official;

    @JsonProperty("official_url")
    private String official_url;

    /**
     * Codes read by the predicates below: 1 is living, 6 is debugging, 0 and 2 are unshown, 3 is
     * paused, 4 is finished and 5 is activated. isInfoEditable allows edits for every code except
     * 1.
     */
    @JsonProperty("broadcast_status")
    private int broadcast_status;

    /**
     * isVideoOpen accepts 1 or 3, isVideoCanModify accepts 0 or 1, and setUsIfVideo refuses to
     * store 3 or 4.
     */
    @JsonProperty("if_video")
    private int if_video;

    @JsonProperty("catalog_id")
    private int catalog_id;

    @JsonProperty("if_guest")
    private int if_guest;

    @JsonProperty("if_watermark")
    private int if_watermark;

    @JsonProperty("sponsor")
    private List<SponsorBean> sponsor;

    @JsonProperty("star")
    private int star;

    @JsonProperty("conv_id")
    private String conv_id;

    @JsonProperty("vorg_id")
    private String vorg_id;

    @JsonProperty("anchor_type")
    private int anchor_type;

    /**
     * getDefaultWatchType uses the first element when the list is non-empty, ahead of anchor_type.
     */
    @JsonProperty("watch_type")
    private List<Integer> watch_type;

    @JsonProperty("presenter")
    private String presenter;

    @JsonProperty("watch_limit")
    private int watch_limit;

    @JsonProperty("slot_time")
    private int slot_time;

    @JsonIgnoreProperties
    private String seat_hid;

    private boolean isSubscribe = false;

    /**
     * Stays null until setPlayParams is called. getHid, getPlayPath, getCurrentWatchType and
     * isEqualPlayParamsUrl all treat null as having no play information.
     */
    private PlayParams playParams = null;

    public boolean isSubscribe() {
        return isSubscribe;
    }

    public void setSubscribe(boolean subscribe) {
        isSubscribe = subscribe;
    }

    public static final Creator<VideoLiveBroadcast> CREATOR = new Creator<VideoLiveBroadcast>() {
        @Override
        public VideoLiveBroadcast createFromParcel(Parcel source) {
            return new VideoLiveBroadcast(source);
        }

        @Override
        public VideoLiveBroadcast[] newArray(int size) {
            return new VideoLiveBroadcast[size];
        }
    };

    /**
     * Reads fields in exactly the order writeToParcel writes them. Adding or moving a field on one
     * side only shifts every later read, and those fields then get wrong values. Both lists start
     * as fresh ArrayLists that readList fills, so a list written as null comes back empty rather
     * than null.
     */
    protected VideoLiveBroadcast(Parcel in) {
        bid = in.readInt();
        object_id = in.readString();
        owner_id = in.readString();
        name = in.readString();
        begin_time = in.readString();
        banner_id = in.readString();
        banner_url = in.readString();
        num = in.readInt();
        peak = in.readInt();
        duration = in.readInt();
        preview = in.readString();
        summary = in.readString();
        gid = in.readInt();
        create_time = in.readString();
        level = in.readInt();
        official = in.readString();
        official_url = in.readString();
        broadcast_status = in.readInt();
        if_video = in.readInt();
        catalog_id = in.readInt();
        if_guest = in.readInt();
        if_watermark = in.readInt();
        sponsor = new ArrayList<SponsorBean>();
        in.readList(sponsor,SponsorBean.class.getClassLoader());
        star = in.readInt();
        conv_id = in.readString();
        vorg_id = in.readString();
        anchor_type = in.readInt();
        watch_type = new ArrayList<Integer>();
        in.readList(watch_type,Integer.class.getClassLoader());
        presenter = in.readString();
        watch_limit = in.readInt();
        slot_time = in.readInt();
        seat_hid = in.readString();
        // The boolean travels as a byte: writeToParcel writes 1 or 0, and any non-zero byte reads
        // back as true.
        isSubscribe = in.readByte()!=0;
        playParams = in.readParcelable(PlayParams.class.getClassLoader());
    }

    public int getBid() {
        return bid;
    }

    public void setBid(int bid) {
        this.bid = bid;
    }

    public String getObject_id() {
        return object_id;
    }

    public String getOwner_id() {
        return owner_id;
    }

    public String getName() {
        return name == null ? "" : name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFinishTime() throws ParseException {

        // The cast makes the multiplication run in long arithmetic. For example, duration 90 adds
        // 90 × 1000 × 60 = 5,400,000 ms to the parsed begin time. A begin_time that does not match
        // the pattern throws ParseException to the caller.
        long finishTime = TimeUtils.getMillis(begin_time, "yyyy-MM-dd'T'HH:mm:ss.SSSz") + (long) duration *1000*60;
        return  TimeUtils.getFriendlyDate(finishTime);
    }

    /**
     * Builds "begin ~ finish" text, where the begin part is always the friendly date. When begin
     * and finish fall in the same month, including the same day, the finish part is HH:mm;
     * otherwise it is M-d HH:mm, and the year check gives that same format either way. For
     * example, a 90-minute broadcast that starts at 23:00 within one month ends with "~ 00:30".
     */
    public String getDurationString() throws ParseException {

        long finishMillis =  TimeUtils.getMillis(begin_time, "yyyy-MM-dd'T'HH:mm:ss.SSSz") + (long) duration *1000*60;
        long beginMillis = TimeUtils.getMillis(begin_time, "yyyy-MM-dd'T'HH:mm:ss.SSSz");
        String bDataString = TimeUtils.millasToDate(beginMillis,"yyyy-MM-dd");
        String fDataString = TimeUtils.millasToDate(finishMillis,"yyyy-MM-dd");
        String durationString = "";
        if(bDataString.equals(fDataString)){
            durationString = TimeUtils.getFriendlyDate(beginMillis) + " ~ " + TimeUtils.millasToDate(finishMillis,"HH:mm");

        }else {
            bDataString = TimeUtils.millasToDate(beginMillis,"yyyy-MM");
            fDataString = TimeUtils.millasToDate(finishMillis,"yyyy-MM");
            if(bDataString.equals(fDataString)){
                durationString = TimeUtils.getFriendlyDate(beginMillis) + " ~ " + TimeUtils.millasToDate(finishMillis,"HH:mm");
            }else {
                bDataString = TimeUtils.millasToDate(beginMillis,"yyyy");
                fDataString = TimeUtils.millasToDate(finishMillis,"yyyy");
                if(bDataString.equals(fDataString)){
                    durationString = TimeUtils.getFriendlyDate(beginMillis) + " ~ " + TimeUtils.millasToDate(finishMillis,"M-d HH:mm");
                }else {
                    durationString = TimeUtils.getFriendlyDate(beginMillis) + " ~ " + TimeUtils.millasToDate(finishMillis,"M-d HH:mm");
                }
            }
        }

        return durationString;
    }

    /**
     * Formats the raw begin_time with getAppFriendlyDate, the same as getFriendlyBeginTime, and
     * passes on any ParseException.
     */
    public String getBeginTime() throws ParseException {
        return TimeUtils.getAppFriendlyDate(begin_time);
    }

    public boolean isLiving(){
        return this.broadcast_status == 1;
    }

    public boolean isDebuging(){
        return this.broadcast_status == 6;
    }


    /**
     * Builds the download URL from banner_id through CsManager, logs it, then builds it again for
     * the return value.
     */
    public String getBannerPath(){
        AppDebugUtils.logd(getClass().getSimpleName(), CsManager.getDownCsUrlByRangeDen(getBanner_id()));
        return CsManager.getDownCsUrlByRangeDen(getBanner_id());
    }

    public PlayParams getPlayMsg() {
        return playParams;
    }

    /**
     * Returns seat_hid only while play params are set and seat_hid is non-empty. Otherwise the
     * result is null, never an empty string.
     */
    public String getHid(){

        if (getPlayMsg() != null && !StringUtils.isEmpty(seat_hid)){
            return seat_hid;
        }
        return null;
    }

    /**
     * A non-negative watch type in playParams wins. A negative one, or missing playParams, falls
     * back to getDefaultWatchType. For example, with playParams null and watch_type [3], the
     * result is 3.
     */
    public int getCurrentWatchType(){
        if (playParams != null){
            if (playParams.getCurrentWatchType() >= 0) {
                return playParams.getCurrentWatchType();
            }else {
                int watch_type = -1;
                watch_type = getDefaultWatchType();
                return watch_type;
            }

        }else {
            int watch_type = -1;
            watch_type =getDefaultWatchType();
            return watch_type;
        }

    }

    public void setPlayParams(PlayParams playMsg) {
        this.playParams = playMsg;
    }

    public boolean isVideoOpen(){
        return this.if_video  == 1 || this.if_video == 3;
    }

    public boolean isVideoCanModify(){
        return this.if_video  == 0 ||this.if_video == 1;
    }

    public boolean isEqualPlayParamsUrl(String playUrl){
        // False when there are no play params or their URL is null. A null playUrl therefore never
        // matches.
        return playParams == null ? false : playParams.getPlayurl() != null && playParams.getPlayurl().equals(playUrl);
    }

    /**
     * Returns an empty string, not null, unless play params exist and pass their own isVaild
     * check.
     */
    public String getPlayPath(){
        String path = "";
        if (getPlayMsg() != null && getPlayMsg().isVaild()) {
            path = getPlayMsg().getPlayurl();
        }
        return path;
    }

    public String getBanner_id() {
        return banner_id;
    }

    /**
     * A null request counts as equal. getBanner_id and getPresenter return the raw fields, so
     * they are compared null-safely. getName and getSummary map null to "", so they never throw.
     */
    public boolean isEqual(EditBroadcastInfoReq req){

        if (req == null){
            return true;
        }
        // Only summary, banner id, name, presenter, catalog, guest flag and video flag decide the
        // result, so changes to begin time, status or other fields still count as equal. A null
        // summary or name in the request makes the result false, because this side's values are
        // never null.
        return getSummary().equals(req.getSummary()) &&
                TextUtils.equals(getBanner_id(), req.getBanner_id()) &&
                getName().equals(req.getName()) &&
                TextUtils.equals(getPresenter(), req.getPresenter()) &&
                req.getCatalog_id() == getCatalog_id() &&
                req.getIf_guest() == getIf_guest() &&
                req.getIf_video() == getIf_video();

    }

    /**
     * Derived from banner_id through CsManager, like getBannerPath. The stored banner_url field is
     * never read here; only its setter and the parcel touch it.
     */
    public String getBanner_url() {
        return CsManager.getDownCsUrlByRangeDen(getBanner_id());
    }

    public int getNum() {
        return num;
    }

    public String getPreview() {
        return preview;
    }

    public void setPreview(String preview) {
        this.preview = preview;
    }

    public String getSummary() {
        return summary == null ? "" : summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }


    public int getGid() {
        return gid;
    }

    public String getPresenter() {
        return presenter;
    }

    public String getCreate_time() {
        return create_time;
    }

    public int getLevel() {
        return level;
    }

    public String getOfficial() {
        return official;
    }

    public String getOfficial_url() {
        return official_url;
    }

    public int getBroadcast_status() {
        return broadcast_status;
    }

    public boolean isUnShow() {
        return this.broadcast_status == 0 || this.broadcast_status == 2;
    }

    public boolean isPause() {
        return this.broadcast_status == 3;
    }

    // Finished when the status says so, or one day after the begin time.
    public boolean isFinish(long serverTime){
        // A broadcast with status 4 is finished whatever its begin time.
        if (this.broadcast_status == 4){
            return true;
        }else {
            try {
                long beginMillis = TimeUtils.getMillis(begin_time, "yyyy-MM-dd'T'HH:mm:ss.SSSz");
                long currentMillis = serverTime;
                // 86,400,000 ms is 24 hours. The comparison uses <=, so a server time exactly one
                // day after the begin time already counts as finished.
                long outDataMills = beginMillis + 86400000L;
                return outDataMills <= currentMillis;
            }catch (ParseException e){
                // An unparseable begin_time counts as not finished, so only status 4 can mark such
                // a broadcast finished.
                return false;
            }
        }
    }

    public int getIf_video() {
        return if_video;
    }

    public int getIf_watermark() {
        return if_watermark;
    }

    public List<SponsorBean> getSponsor() {
        return sponsor;
    }

    public int getStar() {
        return star;
    }

    public String getVorgID(){

        return vorg_id;
    }

    public List<Integer> getWatch_type() {
        return watch_type;
    }

    /**
     * Falls back in order: the first watch_type entry, then a positive anchor_type, then 2. For
     * example, an empty or null list with anchor_type 0 gives 2.
     */
    public int getDefaultWatchType(){
        if (watch_type != null && watch_type.size() > 0){

            return watch_type.get(0);

        }else if (anchor_type > 0){
            return anchor_type;
        }else {
            return 2;
        }
    }

    public int getDuration() {
        // Turns stored minutes into seconds, for example 90 into 5400. setDuration takes minutes,
        // so passing this result back to it would multiply by 60 a second time.
        return duration * 60;
    }

    public int getPeak() {
        return peak;
    }


    public String getFriendlyBeginTime() throws ParseException {
        return TimeUtils.getAppFriendlyDate(begin_time);
    }

    public String getBegin_time() {
        return begin_time;
    }

    public boolean isActivate(){
        return broadcast_status == 5;
    }

    public int getCatalog_id() {
        return catalog_id;
    }

    public int getIf_guest() {
        return if_guest;
    }

    @JsonIgnore
    public boolean isGuestCanWatch(){
        return if_guest == 1;
    }

    public boolean isInfoEditable(){
        return this.broadcast_status != 1;
    }


    public void setCatalog_id(int catalog_id) {
        this.catalog_id = catalog_id;
    }

    public void setIf_guest(int if_guest) {
        this.if_guest = if_guest;
    }

    /**
     * Values 3 and 4 are dropped silently and leave the current if_video unchanged. Any other
     * value is stored through setIf_video.
     */
    public void setUsIfVideo(int if_video) {
        if(if_video != 3 && if_video != 4){
            setIf_video(if_video);
        }
    }

    public void setIf_video(int if_video) {
        this.if_video = if_video;
    }

    public void setPresenter(String presenter) {
        this.presenter = presenter;
    }

    public void setBanner_id(String banner_id) {
        this.banner_id = banner_id;
    }

    /**
     * Any gid of zero or below, including the default 0 of an unfilled object, counts as invalid.
     */
    public boolean isValid(){
        return  this.gid > 0;
    }

    public String getConv_id() {
        return conv_id;
    }

    public int getSlot_time() {
        return slot_time;
    }

    public void setSlot_time(int slot_time) {
        this.slot_time = slot_time;
    }

    public int getWatch_limit() {
        return watch_limit;
    }

    public void setWatch_limit(int watch_limit) {
        this.watch_limit = watch_limit;
    }

    public String getSeat_hid() {
        return seat_hid;
    }

    public void setSeat_hid(String seat_hid) {
        this.seat_hid = seat_hid;
    }

    public void setObject_id(String object_id) {
        this.object_id = object_id;
    }

    public void setOwner_id(String owner_id) {
        this.owner_id = owner_id;
    }

    public void setBegin_time(String begin_time) {
        this.begin_time = begin_time;
    }

    public void setBanner_url(String banner_url) {
        this.banner_url = banner_url;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public void setPeak(int peak) {
        this.peak = peak;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setGid(int gid) {
        this.gid = gid;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setOfficial(String official) {
        this.official = official;
    }

    public void setOfficial_url(String official_url) {
        this.official_url = official_url;
    }

    public void setBroadcast_status(int broadcast_status) {
        this.broadcast_status = broadcast_status;
    }

    public void setIf_watermark(int if_watermark) {
        this.if_watermark = if_watermark;
    }

    public void setSponsor(List<SponsorBean> sponsor) {
        this.sponsor = sponsor;
    }

    public void setStar(int star) {
        this.star = star;
    }

    public void setConv_id(String conv_id) {
        this.conv_id = conv_id;
    }

    public void setVorg_id(String vorg_id) {
        this.vorg_id = vorg_id;
    }

    public void setAnchor_type(int anchor_type) {
        this.anchor_type = anchor_type;
    }

    public void setWatch_type(List<Integer> watch_type) {
        this.watch_type = watch_type;
    }

    /**
     * No-argument constructor that Jackson can use to create the object before filling its
     * annotated fields.
     */
    public VideoLiveBroadcast() {
        super();
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must mirror the Parcel constructor field for field, so a change here
        // needs the same change there.
        dest.writeInt(bid);
        dest.writeString(object_id);
        dest.writeString(owner_id);
        dest.writeString(name);
        dest.writeString(begin_time);
        dest.writeString(banner_id);
        dest.writeString(banner_url);
        dest.writeInt(num);
        dest.writeInt(peak);
        dest.writeInt(duration);
        dest.writeString(preview);
        dest.writeString(summary);
        dest.writeInt(gid);
        dest.writeString(create_time);
        dest.writeInt(level);
        dest.writeString(official);
        dest.writeString(official_url);
        dest.writeInt(broadcast_status);
        dest.writeInt(if_video);
        dest.writeInt(catalog_id);
        dest.writeInt(if_guest);
        dest.writeInt(if_watermark);
        dest.writeList(sponsor);
        dest.writeInt(star);
        dest.writeString(conv_id);
        dest.writeString(vorg_id);
        dest.writeInt(anchor_type);
        dest.writeList(watch_type);
        dest.writeString(presenter);
        dest.writeInt(watch_limit);
        dest.writeInt(slot_time);
        dest.writeString(seat_hid);
        dest.writeByte(isSubscribe ? (byte) 1 :0);
        // Passes the flags through to PlayParams. A null playParams is written as null, and
        // readParcelable restores it as null.
        dest.writeParcelable(playParams, flags);
    }
}
