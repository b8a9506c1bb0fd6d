/*
 * Gathers server reasons, a capped list of local reasons and one trailing entry for newLocalString
 * into a single data list. getData rebuilds data from those sources; size and updateItem work on
 * whatever data last held, so call getData or setData before relying on positions.
 */
package com.nd.bookreview.bussiness.bean;

import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

public class RecommendReasons {
    private List<CheckAbleValue> serverReasons;
    private List<CheckAbleValue> localReason;
    private List<CheckAbleValue> data;
    private String newLocalString;
    private int localReasonLimit=20;
    public RecommendReasons(){
        serverReasons=new ArrayList<>();
        localReason=new ArrayList<>();
        data=new ArrayList<>();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
    public RecommendReasons(int localReasonLimit) {
        this();
        this.localReasonLimit=localReasonLimit;

    }
    public int getLocalReasonLimit(){
        return localReasonLimit;
    }

    public List<CheckAbleValue> getLocalReason() {
        return localReason;
    }

    public void setLocalReason(List<CheckAbleValue> localReason) {
        // Lists longer than the limit are stored as a subList view of their leading items, still
        // backed by the caller's list; null and shorter lists are stored as given.
        this.localReason = localReason != null && localReason.size() > localReasonLimit ? localReason.subList(0,localReasonLimit-1): localReason ;
    }

    public String getNewLocalString() {
        return newLocalString;
    }

    public void setNewLocalString(String newLocalString) {
        this.newLocalString = newLocalString;
    }

    public List<CheckAbleValue> getServerReasons() {
        return serverReasons;
    }

    public void setServerReasons(List<CheckAbleValue> serverReasons) {
        this.serverReasons = serverReasons;
    }

    /**
     * Null source lists become empty ones here, for later calls too. Entries are the same objects
     * as in the sources, so updateItem also changes them there. Example: 2 server and 3 local
     * reasons give 6 entries, the last an unchecked value holding newLocalString.
     */
    public List<CheckAbleValue> getData(){
        data=null;
        data=new ArrayList<>();
        if(serverReasons==null)serverReasons=new ArrayList<>();
        data.addAll(serverReasons);
        if(localReason==null)
            localReason=new ArrayList<>();
        data.addAll(localReason);
        data.add(new CheckAbleValue(newLocalString));
        return data;
    }
    /**
     * At the limit the oldest entry, index 0, is dropped first, so with a limit of 20 and 20
     * entries the list stays at 20.
     */
    public void addLocal(String local){
        if(localReason.size()==localReasonLimit)
            localReason.remove(0);
        localReason.add(new CheckAbleValue(local,true));
    getData();
    }

    public void setData(List<CheckAbleValue> data) {
        this.data = data;
    }

    public int size() {
        return data.size();
    }

    public boolean contains(CharSequence input) {
        return false;
    }

    /**
     * Throws IndexOutOfBoundsException when position lies outside the current data list.
     */
    public void updateItem(int position,boolean checked) {
        CheckAbleValue item = data.get(position);
        item.setChecked(checked);
        data.set(position,item);
    }
    }
