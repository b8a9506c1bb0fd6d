/*
 * Maps a sync result flag to integer codes and back.
 */
package com.nd.sdp.android.todosdk.enumConst;

import com.nd.sdp.imapp.fix.Hack;

public enum  TDLSyncResultFlag {
    hasRemain(0),
    Finished(1);
    private int mValue;

    TDLSyncResultFlag(int value){
        mValue = value;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public int getValue(){
        return mValue;
    }

    /**
     * An unrecognised code reads as Finished rather than hasRemain, so getType(2) gives Finished.
     */
    public static TDLSyncResultFlag getType(int value){

        for(TDLSyncResultFlag type:TDLSyncResultFlag.values()){
            if(type.mValue == value){
                return type;
            }
        }

        return TDLSyncResultFlag.Finished;
    }

}
