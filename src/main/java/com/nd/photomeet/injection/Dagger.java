/*
 * Holds one PhotoMeetCmp for the whole process inside a single-constant enum. It builds the
 * component on first request and lets a caller replace it.
 */
package com.nd.photomeet.injection;

import com.nd.photomeet.injection.component.DaggerPhotoMeetCmp;
import com.nd.photomeet.injection.component.PhotoMeetCmp;
import com.nd.sdp.imapp.fix.Hack;

public enum Dagger {

    instance;

    private PhotoMeetCmp mPhotoMeetCmp;

    Dagger() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Synchronized, so threads calling for the first time at once still build only one component.
     * Later calls return the cached one.
     */
    public synchronized PhotoMeetCmp photoMeetCmp() {
        if (mPhotoMeetCmp == null) {
            mPhotoMeetCmp = DaggerPhotoMeetCmp.create();
        }
        return mPhotoMeetCmp;
    }

    /**
     * Not synchronized. The new value is returned by later photoMeetCmp calls, and passing null
     * makes the next call build a fresh default component.
     */
    public void setPhotoMeetCmp(PhotoMeetCmp pPhotoMeetCmp) {
        mPhotoMeetCmp = pPhotoMeetCmp;
    }
}
