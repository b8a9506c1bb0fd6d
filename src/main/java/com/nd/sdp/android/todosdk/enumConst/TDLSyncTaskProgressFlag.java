/*
 * Maps sync progress stages to integer codes and back.
 */
package com.nd.sdp.android.todosdk.enumConst;

import com.nd.sdp.imapp.fix.Hack;

public enum TDLSyncTaskProgressFlag {
    Start(0),
    NoData(1),
    HasData(2),
    SynData(3),
    SynConfig(4),
    SynClient(5),
    SynAgent(6),
    /**
     * Finished skips 7, so no constant holds 7, and its ordinal (7) differs from its code (8).
     */
    Finished(8);
    private int mValue;

    TDLSyncTaskProgressFlag(int value){
        mValue = value;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public  int getValue(){
        return mValue;
    }

    /**
     * An unmatched code, including 7, falls back to Start.
     */
    public static TDLSyncTaskProgressFlag getType(int value){

        for(TDLSyncTaskProgressFlag type:TDLSyncTaskProgressFlag.values()){
            if(type.mValue == value){
                return type;
            }
        }

        return TDLSyncTaskProgressFlag.Start;
    }

}
