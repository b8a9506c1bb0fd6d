/*
 * Stand-in for the remind SDK (outside code): a remind business that needs the receiver's consent.
 */
package com.nd.android.im.remind.sdk.domainModel;

import com.nd.android.im.remind.sdk.basicService.dao.http.AlarmHttpDao;
import com.nd.android.im.remind.sdk.basicService.data.content.BaseAlarmContent;
import com.nd.android.im.remind.sdk.domainModel.alarm.impl.BaseAlarm;
import com.nd.android.im.remind.sdk.domainModel.remindRequest.IRemindRequest;
import com.nd.android.im.remind.sdk.domainModel.remindRequest.IRemindRequestList;
import com.nd.android.im.remind.sdk.domainModel.user.IUserList;
import com.nd.android.im.remind.sdk.enumConst.RemindAuthStatus;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import rx.Observable;

/**
 * A business whose reminds need the receiver's consent: remind requests plus the receiver's
 * white list (always accepted senders) and black list (always refused senders). Kept in memory.
 */
public abstract class AuthenticAlarmBusiness extends AlarmBusiness {
    private final Map<String, Request> mRequests = new ConcurrentHashMap<>();
    private final MemoryUserList mWhite = new MemoryUserList("white");
    private final MemoryUserList mBlack = new MemoryUserList("black");

    public AuthenticAlarmBusiness(String bizCode, String bizName, int iconRes) {
        super(bizCode, bizName, iconRes);
        mWhite.mOther = mBlack;
        mBlack.mOther = mWhite;
    }

    /** Adds a pending request from sender, with a text content. */
    public IRemindRequest putRequest(String requestID, long sender, long remindTime, List<BaseAlarmContent> contents) {
        Request r = new Request(requestID, getBizCode());
        r.setSender(sender);
        r.setRemindTime(remindTime);
        r.setContents(contents);
        mRequests.put(requestID, r);
        return r;
    }

    public IRemindRequestList getRemindRequestList() {
        return new IRemindRequestList() {
            @Override
            public Observable<IRemindRequest> getRequestByID(final String requestID) {
                return Observable.fromCallable(new Callable<IRemindRequest>() {
                    @Override
                    public IRemindRequest call() {
                        Request r = requestID == null ? null : mRequests.get(requestID);
                        if (r == null && requestID != null && AlarmHttpDao.getBaseUrl() != null) {
                            try {
                                org.json.JSONObject json = AlarmHttpDao.getRemindRequest(requestID);
                                r = new Request(requestID, getBizCode());
                                AlarmHttpDao.fill(r, json);
                                r.setAlarmID(requestID);
                                r.mAuthStatus = json.optString("auth_status", RemindAuthStatus.UnAuthorize.getValue());
                                mRequests.put(requestID, r);
                            } catch (java.io.IOException e) {
                                android.util.Log.w("AuthenticAlarmBusiness", "request from server failed: " + e.getMessage());
                            }
                        }
                        if (r == null) {
                            throw new NoSuchElementException("no request " + requestID);
                        }
                        return r;
                    }
                });
            }

            @Override
            public Observable<List<IRemindRequest>> getUnProcessed() {
                return Observable.fromCallable(new Callable<List<IRemindRequest>>() {
                    @Override
                    public List<IRemindRequest> call() {
                        List<IRemindRequest> list = new ArrayList<>();
                        for (Request r : mRequests.values()) {
                            if (RemindAuthStatus.UnAuthorize.getValue().equals(r.getAuthStatus())) {
                                list.add(r);
                            }
                        }
                        return list;
                    }
                });
            }
        };
    }

    public IUserList getWhiteUserList() {
        return mWhite;
    }

    public IUserList getBlackUserList() {
        return mBlack;
    }

    private static class Request extends BaseAlarm implements IRemindRequest {
        private volatile String mAuthStatus = RemindAuthStatus.UnAuthorize.getValue();

        Request(String id, String bizCode) {
            super(id, bizCode);
        }

        @Override
        public String getAuthStatus() {
            return mAuthStatus;
        }

        private Observable<Boolean> set(final RemindAuthStatus status) {
            return Observable.fromCallable(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    AlarmHttpDao.postAction("/remind_requests/" + getAlarmID() + "/actions/"
                            + (status == RemindAuthStatus.Accept ? "accept" : "refuse"));
                    mAuthStatus = status.getValue();
                    return true;
                }
            });
        }

        @Override
        public Observable<Boolean> accept() {
            return set(RemindAuthStatus.Accept);
        }

        @Override
        public Observable<Boolean> refuse() {
            return set(RemindAuthStatus.Refuse);
        }
    }

    private static class MemoryUserList implements IUserList {
        private final List<String> mUids = new CopyOnWriteArrayList<>();
        private final String mName;
        MemoryUserList mOther;

        MemoryUserList(String name) {
            mName = name;
        }

        @Override
        public Observable<List<String>> getUserIDs() {
            return Observable.fromCallable(new Callable<List<String>>() {
                @Override
                public List<String> call() {
                    return new ArrayList<>(mUids);
                }
            });
        }

        @Override
        public Observable<Boolean> addUsers(final List<String> uids) {
            return Observable.fromCallable(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    if (uids != null) {
                        AlarmHttpDao.postUsers(mName, uids);
                        for (String uid : uids) {
                            if (!mUids.contains(uid)) {
                                mUids.add(uid);
                            }
                            mOther.mUids.remove(uid);
                        }
                    }
                    return true;
                }
            });
        }

        @Override
        public Observable<Boolean> deleteUser(final String uid) {
            return Observable.fromCallable(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    AlarmHttpDao.deleteUser(mName, uid);
                    return mUids.remove(uid);
                }
            });
        }

        @Override
        public Observable<Boolean> isNeedAsk(final long uid) {
            return Observable.fromCallable(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    String s = String.valueOf(uid);
                    return !mUids.contains(s) && !mOther.mUids.contains(s);
                }
            });
        }
    }
}
