/*
 * Models the logged-in user and wraps its remote agent, client and config operations as RxJava
 * Observables that do nothing until subscribed. On each subscription, an operation checks network
 * availability, calls the HTTP operator from TDLDaoFactory, and mirrors the result into this
 * object's agent, client or config fields. It then persists the user with saveUser(toBaseUser())
 * and emits this same instance. getCurrentClient decides which client agent and config edits apply
 * to, from the current client uid and the list that getMyClientsObservable fills. A client uid set
 * before that list is loaded makes getCurrentClient return null.
 */
package com.nd.sdp.android.todosdk.role;

import com.nd.sdp.android.todosdk.dao.TDLDaoFactory;
import com.nd.sdp.android.todosdk.dao.db.bean.BaseUser;
import com.nd.sdp.android.todosdk.dao.http.bean.ConfigInfo;
import com.nd.sdp.android.todosdk.dao.http.bean.ContactInfo;
import com.nd.sdp.android.todosdk.dao.utils.NetWorkUtils;
import com.nd.sdp.android.todosdk.enumConst.TDLExceptionCode;
import com.nd.sdp.android.todosdk.exception.TodoException;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;

/**
 *
 * User对象，包含登录用户基础信息，以及操作用户的方法的功能实现
 */
public class TDLUser extends TDLBaseUser {

    public TDLUser(long uid) {
        super(Long.valueOf(uid));
    }

    public TDLUser(BaseUser baseUser) {
        super(baseUser);
    }

    /**
     * 功能：修改我的代理人
     * 方法说明：根据传入的参数修改代理人，并返回更新后的用户对象
     *
     * @param add    添加的代理人
     * @param remove 移除的代理人
     * @return 用户对象
     */
    public Observable<TDLUser> getUpdateMyAgentsObservable(final List<Long> add, final List<Long> remove) {

        // The work runs on the subscribing thread each time someone subscribes, so every
        // subscription repeats the server call and the local edits.
        return Observable.create(new Observable.OnSubscribe<TDLUser>() {
            @Override
            public void call(Subscriber<? super TDLUser> subscriber) {

                try {
                    // Fails fast with NetworkUnavailable before any server or local change, so
                    // nothing is modified while offline.
                    if (NetWorkUtils.isNetworkAvaiable(TDLDaoFactory.INSTANCE.getContext()) == false) {
                        subscriber.onError(
                                new TodoException(TDLExceptionCode.NetworkUnavailable, ""));
                        return;
                    }

                    //更新后台数据库
                    TDLDaoFactory.INSTANCE.getHttpOperator().modifyMyAgent(add, remove);

                    //更新本地数据库中的信息
                    //如果没有currentClient，做用户操作。（没有切换到client）
                    if (getCurrentClient() == null) {
                        // Runs only after modifyMyAgent returned without throwing, so a server
                        // failure leaves local lists untouched. Since getCurrentClient returns
                        // this user when no client is selected, this branch is reached only when a
                        // selected client uid is missing from myClients, and it then edits the
                        // user's own list.
                        List<TDLBaseAgent> agents = getMyAgents();
                        if (add != null && add.size() > 0) {
                            for (Long uid : add) {
                                // Only uids are known here, so new agents get an empty name until
                                // getMyAgentsObservable reloads them from the server. A uid
                                // already present is added again, not merged.
                                agents.add(new TDLBaseAgent(uid,""));
                            }
                        }
                        if (remove != null && remove.size() > 0) {
                            // Iterates a copy because removing from the list being iterated would
                            // throw ConcurrentModificationException.
                            List<TDLBaseAgent> currentAgents = new ArrayList<TDLBaseAgent>();
                            currentAgents.addAll(getMyAgents());
                            for (TDLBaseAgent c : currentAgents) {
                                for (Long uid : remove) {
                                    if (c.getUid() == uid) {
                                        getMyAgents().remove(c);
                                    }
                                }
                            }
                        }
                    } else {//有currentclient,做client操作
                        // Covers both the user's own agents (getCurrentClient returned this) and a
                        // selected client's agents.
                        List<TDLBaseAgent> agents = getCurrentClient().getMyAgents();
                        if (add != null && add.size() > 0) {
                            for (Long uid : add) {
                                agents.add(new TDLBaseAgent(uid,""));
                            }
                        }
                        if (remove != null && remove.size() > 0) {
                            List<TDLBaseAgent> currentAgents = new ArrayList<TDLBaseAgent>();
                            currentAgents.addAll(getCurrentClient().getMyAgents());
                            for (TDLBaseAgent c : currentAgents) {
                                for (Long uid : remove) {
                                    if (c.getUid() == uid) {
                                        getCurrentClient().getMyAgents().remove(c);
                                    }
                                }
                            }
                        }
                    }

                    //更新本地数据库
                    TDLDaoFactory.INSTANCE.getDbOperator().saveUser(toBaseUser());

                    // Emits the same mutable instance, not a copy, after it has been saved, so
                    // subscribers see the updated lists.
                    subscriber.onNext(TDLUser.this);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    // Any exception from the HTTP call, list edits or DB save goes to onError, and
                    // onCompleted is then not called.
                    subscriber.onError(e);
                }
            }
        });
    }

    /**
     * 功能：获取我的代理人
     * 方法说明：从服务器获取代理人，并返回更新后的用户对象
     *
     * @return 用户对象
     */
    public Observable<TDLUser> getMyAgentsObservable() {
        // Replaces the whole agent list with the server's, so agents added only locally are
        // dropped.
        return Observable.create(new Observable.OnSubscribe<TDLUser>() {
            @Override
            public void call(Subscriber<? super TDLUser> subscriber) {

                try {
                    if (NetWorkUtils.isNetworkAvaiable(TDLDaoFactory.INSTANCE.getContext()) == false) {
                        subscriber.onError(
                                new TodoException(TDLExceptionCode.NetworkUnavailable, ""));
                        return;
                    }

                    List<ContactInfo> list = TDLDaoFactory.INSTANCE.getHttpOperator().getMyAgent();
                    // A null or empty response clears the list instead of keeping the previous
                    // agents.
                    if (list == null || list.isEmpty()) {
                        setMyAgents(new ArrayList<TDLBaseAgent>());
                    } else {
                        List<TDLBaseAgent> listAgent = new ArrayList<TDLBaseAgent>();
                        for (ContactInfo userBriefInfo : list) {
                            TDLBaseAgent agent =
                                    new TDLBaseAgent(userBriefInfo.getAgent_uid(),userBriefInfo.getAgent_name());
                            listAgent.add(agent);
                        }
                        setMyAgents(listAgent);
                    }

                    //更新本地数据库
                    TDLDaoFactory.INSTANCE.getDbOperator().saveUser(toBaseUser());

                    subscriber.onNext(TDLUser.this);
                    subscriber.onCompleted();
                } catch (DaoException e) {
                    // Only DaoException is routed to onError here.
                    subscriber.onError(e);
                }
            }
        });
    }

    /**
     * 功能：获取我的委托人
     * 方法说明：从服务器获取委托人，并返回更新后的用户对象
     *
     * @return 用户对象
     */
    public Observable<TDLUser> getMyClientsObservable() {
        return Observable.create(new Observable.OnSubscribe<TDLUser>() {
            @Override
            public void call(Subscriber<? super TDLUser> subscriber) {

                try {
                    if (NetWorkUtils.isNetworkAvaiable(TDLDaoFactory.INSTANCE.getContext()) == false) {
                        subscriber.onError(
                                new TodoException(TDLExceptionCode.NetworkUnavailable, ""));
                        return;
                    }

                    //从服务器获取委托人
                    List<ContactInfo> list = TDLDaoFactory.INSTANCE.getHttpOperator().getMyClient();
                    // A null or empty response clears myClients, which makes getCurrentClient
                    // return null for any selected client uid.
                    if (list == null || list.size() <= 0) {
                        setMyClients(new ArrayList<TDLBaseClient>());
                    } else {
                        //更新本地数据库中的信息
                        List<TDLBaseClient> listClient = new ArrayList<TDLBaseClient>();
                        for (ContactInfo userBriefInfo : list) {
                            TDLBaseClient client = new TDLBaseClient();
                            // Clients are read from the same agent_uid and agent_name fields of
                            // ContactInfo that agents use.
                            client.setUid(userBriefInfo.getAgent_uid());
                            client.setUserName(userBriefInfo.getAgent_name());
                            listClient.add(client);
                        }
                        setMyClients(listClient);
                    }

                    //更新本地数据库
                    TDLDaoFactory.INSTANCE.getDbOperator().saveUser(toBaseUser());

                    subscriber.onNext(TDLUser.this);
                } catch (DaoException e) {
                    subscriber.onError(e);
                } finally {
                    // onCompleted sits in finally, so it also runs after the offline return and
                    // after the DaoException path, following onError.
                    subscriber.onCompleted();
                }
            }
        });
    }

    /**
     * 功能：获取用户自身及其委托人的Id列表
     *
     * @return Id列表
     */
    public List<Long> getClientList() {
        // Example: uid 7 with clients 3 and 5 yields [7, 3, 5]. With no clients it yields [7]. The
        // user's own uid is always first.
        List<Long> clients = new ArrayList<Long>();
        clients.add(getUid());
        if (getMyClients() != null && getMyClients().size() > 0) {
            for (TDLBaseClient tdlClient : getMyClients()) {
                clients.add(tdlClient.getUid());
            }
        }
        return clients;
    }

    /**
     * 功能：获取当前委托人对象，未切换委托人时返回用户自身，找不到时返回null
     */
    public TDLBaseClient getCurrentClient() {
        TDLBaseClient client = this;
        // A current client uid of 0 or less means no client is selected, and the user itself is
        // returned.
        if (getCurrentClientUid() > 0) {
            if (getMyClients() != null && getMyClients().size() > 0) {
                for (TDLBaseClient c : getMyClients()) {
                    // Example: with clients 3 and 5, a current uid of 5 returns client 5, and a
                    // current uid of 9 falls through to null.
                    if (c.getUid() == getCurrentClientUid()) {
                        client = c;
                        return client;
                    }
                }
            }
            // Reached when a client is selected but not found, including when myClients is null or
            // empty because it has not been loaded yet.
            return null;
        }
        return client;
    }

    /**
     * 功能：修改用户配置
     *
     * @return 用户对象
     */
    public Observable<TDLUser> getUpdateUserConfigObservable(final Map<String, Object> configInfo) {

        return Observable.create(new Observable.OnSubscribe<TDLUser>() {
            @Override
            public void call(Subscriber<? super TDLUser> subscriber) {
                try {
                    if (NetWorkUtils.isNetworkAvaiable(TDLDaoFactory.INSTANCE.getContext()) == false) {
                        subscriber.onError(
                                new TodoException(TDLExceptionCode.NetworkUnavailable, ""));
                        return;
                    }

                    // The server receives the whole map. Locally, only the three known keys are
                    // mirrored, and any other keys are sent but not stored.
                    TDLDaoFactory.INSTANCE.getHttpOperator().modifyMyConfig(configInfo);
                    //更新本地数据库中的信息
                    if (configInfo.containsKey("default_isstar")) {
                        // The edits land on getCurrentClient(), which is this user when no client
                        // is selected. The values must be Integers to pass the casts.
                        getCurrentClient().setIsStar((Integer) configInfo.get("default_isstar"));
                    }
                    if (configInfo.containsKey("default_priority")) {
                        getCurrentClient().setPriority((Integer) configInfo.get("default_priority"));
                    }
                    if (configInfo.containsKey("default_deadtime")) {
                        // The default_deadtime key is stored through setEndTime.
                        getCurrentClient().setEndTime((Integer) configInfo.get("default_deadtime"));
                    }
                    TDLDaoFactory.INSTANCE.getDbOperator().saveUser(toBaseUser());

                    subscriber.onNext(TDLUser.this);
                    subscriber.onCompleted();
                } catch (DaoException e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    /**
     * 功能：获取用户配置信息
     *
     * @return 用户对象
     */
    public Observable<TDLUser> getConfigObservable() {
        Observable.OnSubscribe<TDLUser> operation = new Observable.OnSubscribe<TDLUser>() {
            @Override
            public void call(Subscriber<? super TDLUser> subscriber) {
                try {
                    if (NetWorkUtils.isNetworkAvaiable(TDLDaoFactory.INSTANCE.getContext()) == false) {
                        subscriber.onError(
                                new TodoException(TDLExceptionCode.NetworkUnavailable, ""));
                        return;
                    }

                    // Unlike the update path, fetched defaults are set on this user itself, not on
                    // the current client.
                    ConfigInfo httpConfig = TDLDaoFactory.INSTANCE.getHttpOperator().getMyConfig();
                    //更新本地数据库中的信息
                    setIsStar(httpConfig.getDefault_isstar());
                    setPriority(httpConfig.getDefault_priority());
                    setEndTime(httpConfig.getDefault_deadtime());
                    //更新本地数据库
                    TDLDaoFactory.INSTANCE.getDbOperator().saveUser(toBaseUser());

                    subscriber.onNext(TDLUser.this);
                } catch (DaoException e) {
                    subscriber.onError(e);
                } finally {
                    // As in getMyClientsObservable, onCompleted runs in finally, including after
                    // onError.
                    subscriber.onCompleted();
                }
            }
        };
        return Observable.create(operation);
    }
}
