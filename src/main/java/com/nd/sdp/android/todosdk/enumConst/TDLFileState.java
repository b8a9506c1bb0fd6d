/*
 * Maps file download states to integer codes and back.
 */
package com.nd.sdp.android.todosdk.enumConst;

import com.nd.sdp.imapp.fix.Hack;

/**
 * File downloading state
 */
public enum TDLFileState {
    UnKnown(-1),// unknown
    DOWNLOADING(0), // downloading
    FINISHED(1);// finished

    private int mValue;

    TDLFileState(int value){
        mValue = value;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public int getValue(){
        return mValue;
    }

    /**
     * Unknown codes fall back to UnKnown, which itself holds -1, so getType(-1) and getType(7)
     * both return UnKnown.
     */
    public static TDLFileState getType(int value){

        for(TDLFileState type:TDLFileState.values()){
            if(type.mValue == value){
                return type;
            }
        }

        return TDLFileState.UnKnown;
    }

}
