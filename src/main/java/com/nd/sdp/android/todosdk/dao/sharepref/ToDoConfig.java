/*
 * Keeps, per user, a list of deletion records (owner ID, update time, sequence ID) in a private
 * SharedPreferences file. The list is stored as one string under a single key and re-parsed on
 * every read. Saving reads the whole list, drops any record for the same owner, appends the new
 * one and writes the whole string back, so reads and writes always go through getList and
 * genStoreContent. Instances come from getInstance, which keeps one shared instance per current
 * uid.
 */
package com.nd.sdp.android.todosdk.dao.sharepref;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ToDoConfig {
    static final String SP_TODO = "TODO_CONFIG_";
    static final String KEY_LAST_DELETED_LIST = "KEY_LAST_DELETED_LIST";
    /**
     * The one shared instance; it is replaced whenever getInstance is called with a different uid.
     */
    private static ToDoConfig mConfig = null;
    private Context mContext = null;
    private long mUid = 0l;
    private SharedPreferences mSF;

    public ToDoConfig(Context pContext,long pUid) {
        this.mContext = pContext;
        this.mUid = pUid;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * The first call fixes the context and uid; a later call with a different uid replaces the
     * instance with one for that uid. There is no synchronization.
     */
    public static ToDoConfig getInstance(Context pContext,long pUid) {
        if(null == mConfig || mConfig.mUid != pUid) {
            mConfig = new ToDoConfig(pContext,pUid);
        }
        return mConfig;
    }

    private SharedPreferences getSp() {
        // Opened lazily on first use and cached; the file name is fixed by mUid at that point.
        if (mSF == null) {
            mSF = mContext.getSharedPreferences(SP_TODO+mUid, Context.MODE_PRIVATE);
        }
        return mSF;
    }

    private void save(String key, long rev) {
        SharedPreferences.Editor editor = getSp().edit();
        editor.putLong(key, rev);
        // apply() writes to memory at once and to disk in the background, so a following getList
        // in this process already sees the new value.
        editor.apply();
    }

    private void save(String pkey,String pValue) {
        Log.e("todo","save delete:"+pValue);
        SharedPreferences.Editor editor = getSp().edit();
        editor.putString(pkey,pValue);
        editor.apply();
    }

    private String get(String pKey,String pDefault) {
        String value = getSp().getString(pKey, pDefault);
        return value;
    }

    private long get(String key) {
        // Returns -1 when the key is absent, so -1 stands for "nothing saved".
        return getSp().getLong(key, -1);
    }

    /**
     * Parses the full stored list and returns the first record whose owner ID matches, or null
     * when nothing is stored or no record matches.
     */
    public LastDeleteInfo getLastDeleteInfo(long pOwerID) {
        List<LastDeleteInfo> list = getList();
        if(null != list && list.size()>0) {
            LastDeleteInfo info;
            Iterator<LastDeleteInfo> iterator = list.iterator();
            while(iterator.hasNext()) {
                info = iterator.next();
                if(pOwerID==info.getOwerID()) {
                    return info;
                }
            }
            return null;
        } else {
            return null;
        }
    }

    public void saveLastDeleteInfo(long pLastUpdateTime,long pSeqID,long pOwerID) {
        List<LastDeleteInfo> list = getList();
        // A null list means nothing parseable was stored (empty string or no pieces after
        // splitting); an empty but non-null list goes to the existing-list path.
        if(list == null) {
            saveInfoToEmptyList(pLastUpdateTime,pSeqID,pOwerID);
        } else {
            saveInfoToExistList(list,pLastUpdateTime,pSeqID,pOwerID);
        }
    }

    private void saveInfoToEmptyList(long pLastUpdateTime,long pSeqID,long pOwerID) {
        List<LastDeleteInfo> list = new ArrayList<>();
        LastDeleteInfo deleteInfo = new LastDeleteInfo();
        deleteInfo.setOwerID(pOwerID);
        deleteInfo.setLastUpdateTime(pLastUpdateTime);
        deleteInfo.setLastSeqID(pSeqID);
        list.add(deleteInfo);
        save(KEY_LAST_DELETED_LIST,genStoreContent(list));
    }

    /**
     * Every record with the same owner ID is removed before the new one is appended, so after this
     * save that owner appears once, at the end of the list.
     */
    private void saveInfoToExistList(List<LastDeleteInfo> pList,long pLastUpdateTime,long pSeqID,long pOwerID) {
        LastDeleteInfo value;
        Iterator<LastDeleteInfo> it = pList.iterator();
        while(it.hasNext()){
            value = it.next();
            if(value.getOwerID() == pOwerID) { //如果本地已经有该uid的记录，先把原记录删除
                it.remove();
            }
        }

        LastDeleteInfo deleteInfo = new LastDeleteInfo();
        deleteInfo.setOwerID(pOwerID);
        deleteInfo.setLastUpdateTime(pLastUpdateTime);
        deleteInfo.setLastSeqID(pSeqID);
        pList.add(deleteInfo);
        save(KEY_LAST_DELETED_LIST,genStoreContent(pList));
    }

    /**
     * Format is records joined by "a" and fields joined by "b" in the order owner, update time,
     * sequence ID; e.g. "7b100b3a9b200b5" yields owners 7 and 9. Pieces without exactly three
     * fields are skipped, while a three-field piece that is not a valid long makes Long.parseLong
     * throw NumberFormatException.
     */
    private List<LastDeleteInfo> getList() {
        List<LastDeleteInfo> list = null;
        String lastDeletedInfos = get(KEY_LAST_DELETED_LIST,"");
        Log.e("todo","get:"+lastDeletedInfos);
        if(!TextUtils.isEmpty(lastDeletedInfos)) {
            // String.split drops trailing empty pieces, so a value of just "a" gives a zero-length
            // array and the method returns null.
            String[] infos = lastDeletedInfos.split("a");
            if(infos.length>0) {
                list = new ArrayList<>();
                for(String info:infos) {
                    String[] node = info.split("b");
                    if(node.length == 3) {
                        LastDeleteInfo deleteInfo = new LastDeleteInfo();
                        deleteInfo.setOwerID(Long.parseLong(node[0]));
                        deleteInfo.setLastUpdateTime(Long.parseLong(node[1]));
                        deleteInfo.setLastSeqID(Long.parseLong(node[2]));
                        list.add(deleteInfo);
                    }
                }
            }
        }

        return list;
    }

    /**
     * Inverse of getList: owner 7, time 100, seq 3 and owner 9, time 200, seq 5 give
     * "7b100b3a9b200b5", with no separator after the last record; an empty or null list gives "".
     */
    private String genStoreContent(List<LastDeleteInfo> pList) {
        String content = "";
        if(pList!=null && pList.size()>0) {
            LastDeleteInfo deleteInfo;
            for(int i=0;i<pList.size();i++) {
                deleteInfo = pList.get(i);
                content+=deleteInfo.getOwerID();
                content+="b";
                content+=deleteInfo.getLastUpdateTime();
                content+="b";
                content+=deleteInfo.getLastSeqID();
                if(i<pList.size()-1) {
                    content+="a";
                }
            }
        }
        return content;
    }
}
