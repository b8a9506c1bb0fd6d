/*
 * Keeps one shared CS session per process and refreshes it when it is missing or expired.
 * getSession and refreshSession coordinate through two ReentrantLocks. The get lock keeps readers
 * from taking a session while a refresh is running. The refresh lock lets one thread fetch while
 * others wait and then reuse its result. The fetch goes through TransactionHttpCom, whose
 * subscriber stores the result in the shared field.
 */
package com.nd.sdp.transaction.sdk.cs;

import android.util.Log;

import com.nd.sdp.transaction.sdk.bean.Session;
import com.nd.sdp.transaction.sdk.cs.util.DebugLog;
import com.nd.sdp.transaction.sdk.http.TransactionHttpCom;
import com.nd.sdp.transaction.sdk.sync.HttpSubscriber;

import java.security.SecureRandom;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Session 提供者, 负责获取和刷新session
 */
public class SessionProvider {
    private static final String TAG = "SessionProvider";

    private static SessionProvider instance;
    /**
     * Written by the HTTP subscriber in innerGetSession and read by getSession and refreshSession;
     * null means no session has been fetched yet or it was cleared.
     */
    private Session mSession;
    private ReentrantLock mGetSessionLock = new ReentrantLock();
    private ReentrantLock mRefreshSessionLock = new ReentrantLock();

    public static SessionProvider getInstance() {
        if (instance == null) {
            synchronized (SessionProvider.class) {
                if (instance == null) {
                    instance = new SessionProvider();
                }
            }
        }
        return instance;
    }

    private SessionProvider() {
    }

    public Session getSession() {
        Log.d(TAG, Thread.currentThread().getName() + " wanna getSession");
        mGetSessionLock.lock();
        // expire_at is compared with System.currentTimeMillis, so it is read as epoch
        // milliseconds, and a session whose expiry equals the current time already counts as
        // expired. Because this thread holds the get lock here, refreshSession does not take that
        // lock again and leaves unlocking it to this method.
        if (mSession == null || System.currentTimeMillis() >= mSession.getExpire_at()) {
            refreshSession();
        }
        mGetSessionLock.unlock();
        Log.d(TAG, Thread.currentThread().getName() + " get getSession:" + mSession);

        // The field is read after the lock is released, so callers get null if no fetch has set a
        // session.
        return mSession;
    }

    /**
     * Forces the next getSession call to fetch, because a null session always triggers
     * refreshSession.
     */
    public void clearSession() {
        mSession = null;
    }

    private boolean sessionCompare(Session session1, Session session2) {
        // Compares references, not contents, so any new Session object set by another thread
        // counts as a change even if it holds the same values.
        if (session1 == session2) {
            return true;
        }
        return false;
    }

    public void refreshSession() {
        Log.d(TAG, Thread.currentThread().getName() + " wanna refreshSession session=" + mSession);
        //        防止getSession获取已经过期的session
        boolean lock = false;
        // The getSession lock is always taken before the refresh lock, unless this thread already
        // holds it when called from getSession, so both locks are taken in the same order.
        if (!mGetSessionLock.isHeldByCurrentThread()) {
            mGetSessionLock.lock();
            lock = true;
            Log.d(TAG, Thread.currentThread().getName() + " lock in refreshSession()");
        }
        //        尝试获取更新session
        if (!mRefreshSessionLock.tryLock()) {
            // Snapshot taken before waiting. Once the current refresher releases the lock, a
            // different reference means it already stored a new session, and this thread returns
            // without fetching.
            Session tempSession = mSession;
            //            没有获取成功,等待别人获取,并且比较当前的session和tempSession是否相同
            Log.d(TAG, Thread.currentThread().getName() + " wait for refreshSession current session=" + tempSession);
            mRefreshSessionLock.lock();
            if (!sessionCompare(mSession, tempSession)) {
                Log.d(TAG, Thread.currentThread().getName() + " wait for refreshSession success current session=" + mSession);
                mRefreshSessionLock.unlock();
                if (lock) {
                    mGetSessionLock.unlock();
                }
                return;
            }
            //            等待后session仍未变化,自行获取session
            Log.d(TAG, Thread.currentThread().getName() + " wait for refreshSession fail,try our self current session=" + mSession);
        }

        Log.d(TAG, Thread.currentThread().getName() + " refreshSession");
        // Reached either when tryLock succeeded or when the wait ended with the same session
        // reference. In both cases this thread holds the refresh lock until the end of the method.
        innerGetSession();
        Log.d(TAG, Thread.currentThread().getName() + " refreshSession ok session=" + mSession);

        if (lock) {
            mGetSessionLock.unlock();
            Log.d(TAG, Thread.currentThread().getName() + " unlock in refreshSession()");
        }
        mRefreshSessionLock.unlock();
    }

    private Session innerGetSession() {
        TransactionHttpCom.getSession().subscribe(new HttpSubscriber<Session>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                Log.e("Kai","SessionProvider onError ",e);
            }

            @Override
            public void onNext(Session session) {
                Log.e("Kai","SessionProvider call session" + session);
                mSession = session;
            }
        });
        // The result reaches callers only through mSession, which onNext sets; the return value is
        // always null.
        return null;
    }

    private Session dumpGetSession() {
        try {
            Thread.sleep(1000);
        } catch (InterruptedException e) {
            DebugLog.e(e);
        }
        Session session = new Session();
        session.setSession(String.valueOf(System.currentTimeMillis()));
        return session;
    }

    public static void main(String[] args) {
        startAgetsessionThread();
        startAgetsessionThread();
        startAgetsessionThread();
        startAgetsessionThread();
    }

    private static void startAgetsessionThread() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                while (true) {
                    // nextInt(1000) below 900 picks refreshSession about 900 times in 1000 and
                    // getSession otherwise. The thread then sleeps 0 to 999 ms.
                    if (new SecureRandom().nextInt(1000) < 900) {
                        SessionProvider.getInstance().refreshSession();
                    } else {
                        SessionProvider.getInstance().getSession();
                    }

                    try {
                        Thread.sleep(new SecureRandom().nextInt(1000));
                    } catch (InterruptedException e) {
                        DebugLog.e(e);
                    }

                }
            }
        }).start();
    }
}
