/*
 * Builds a lazy RxJava pipeline that finds benchmark records not yet uploaded, reads each record's
 * JSON file into a CollectLoadCostBean and sends one request per bean, emitting each response.
 * Nothing runs until subscription, and the lookup, file reads and database inserts happen on the
 * subscribing thread. Each bean's benchmark is written to the local database just before its
 * request is issued, and getBenchmark later skips file paths already stored there.
 */
package com.nd.sdp.loadercostmonitor.out;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.Log;

import com.mars.smartbaseutils.utils.FileUtil;
import com.mars.smartbaseutils.utils.JackJsonParser;
import com.nd.sdp.loadercostmonitor.database.AppDatabase;
import com.nd.sdp.loadercostmonitor.database.Benchmark;
import com.nd.sdp.loadercostmonitor.database.BenchmarkDao;
import com.nd.sdp.loadercostmonitor.in.BenchmarkManger;
import com.nd.sdp.loadercostmonitor.out.bean.CollectLoadCostBean;
import com.nd.sdp.loadercostmonitor.out.bean.source.SCollectLoadCostBean;
import com.nd.sdp.loadercostmonitor.out.dao.CollectLoadCostReq;
import com.nd.sdp.loadercostmonitor.out.dao.CollectLoadCostResp;
import com.nd.sdp.loadercostmonitor.out.dao.LoadCostDao;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;

public class CollectLoadCostPresenter {
    private String TAG = "CollectLoadCostPresenter";


    /**
     * Replaced on every getCollectLoadCostListObservable call, and the last flatMap reads this
     * field, so a presenter shared by overlapping calls sends through the DAO built from the most
     * recent context.
     */
    private LoadCostDao loadCostDao;

    private JackJsonParser jackJsonParse = new JackJsonParser();

    public Observable<CollectLoadCostResp> getCollectLoadCostListObservable(final Context context) {
        loadCostDao = new LoadCostDao(context);
        return Observable.create(new Observable.OnSubscribe<List<Benchmark>>() {
            @Override
            public void call(Subscriber<? super List<Benchmark>> subscriber) {
                // A null list becomes an error. An empty list is emitted normally and completes
                // without any request.
                List<Benchmark> list = getBenchmark(context);
                if (list != null) {
                    subscriber.onNext(list);
                    subscriber.onCompleted();
                } else {
                    subscriber.onError(new Exception("no data ..."));
                }
            }
        }).flatMap(new Func1<List<Benchmark>, Observable<List<CollectLoadCostBean>>>() {
            @Override
            public Observable<List<CollectLoadCostBean>> call(final List<Benchmark> benchmarks) {
                return Observable.create(new Observable.OnSubscribe<List<CollectLoadCostBean>>() {
                    @Override
                    public void call(Subscriber<? super List<CollectLoadCostBean>> subscriber) {
                        List<CollectLoadCostBean> loadCostBeans = new ArrayList<>();
                        // A record whose file cannot be read or parsed is logged and dropped, so
                        // the rest of the batch still goes out; because it is never recorded, it
                        // is picked up again on a later run.
                        for (Benchmark b : benchmarks) {
                            try {
                                Log.v(TAG, b.toString());
                                loadCostBeans.add(benchmarks2LoadCosts(b));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        subscriber.onNext(loadCostBeans);
                        subscriber.onCompleted();
                    }
                });
            }
        }).flatMapIterable(new Func1<List<CollectLoadCostBean>, Iterable<CollectLoadCostBean>>() {
            @Override
            public Iterable<CollectLoadCostBean> call(List<CollectLoadCostBean> benchmarks) {
                return benchmarks;
            }
        }).flatMap(new Func1<CollectLoadCostBean, Observable<CollectLoadCostResp>>() {
            @Override
            public Observable<CollectLoadCostResp> call(CollectLoadCostBean collectLoadCostBean) {
                CollectLoadCostReq req = new CollectLoadCostReq(context, collectLoadCostBean);
                // The record is stored before the request's outcome is known, so a failed request
                // is not picked up again for the same file path.
                recordBenchmark(context, collectLoadCostBean);
                return loadCostDao.getObservable(req);
            }
        });
    }

    /**
     * Returns the DAO's insertOrReplace result, or 0 for a null bean; the caller ignores it.
     */
    private long recordBenchmark(Context context, CollectLoadCostBean collectLoadCostBean) {
        if (null != collectLoadCostBean) {
            return AppDatabase.instance.getSession(context).getBenchmarkDao().insertOrReplace(collectLoadCostBean.getTargetBean());
        }
        return 0;
    }

    @Nullable
    private List<Benchmark> getBenchmark(Context context) {
        List<Benchmark> rb = new ArrayList<>();
        BenchmarkManger manger = new BenchmarkManger();
        List<Benchmark> benchmarks = manger.getBenchmarkList();
        // MD5 values of records already kept, used to drop duplicates. For example, with A and B
        // sharing one MD5, C having another, and none stored, A and C are kept and B is skipped. A
        // record skipped because its path is stored adds no MD5, so a later record with the same
        // MD5 and a new path can still be kept.
        ArrayList<String> md5 = new ArrayList<>();
        if (benchmarks == null) {
            return null;
        }
        for (Benchmark b : benchmarks) {
            if (md5.contains(b.getMd5())) {
                continue;
            }
            List<Benchmark> bb = AppDatabase.instance.getSession(context)
                    .getBenchmarkDao().queryBuilder().where(BenchmarkDao.Properties.FilePath.eq(b.getFilePath())).list();
            if (bb != null && bb.size() != 0) {
                continue;
            }
            rb.add(b);
            md5.add(b.getMd5());
        }
        return rb;
    }

    /**
     * Reads the file at the record's path as JSON and parses it into the source bean, which init
     * converts. The benchmark is attached so that recordBenchmark can store it later.
     */
    private CollectLoadCostBean benchmarks2LoadCosts(Benchmark benchmarks) throws IOException {
        String json = FileUtil.read2File(new File(benchmarks.getFilePath()));
        SCollectLoadCostBean sclcb = jackJsonParse.parseObject(json, SCollectLoadCostBean.class);
        CollectLoadCostBean data = new CollectLoadCostBean();
        data.init(sclcb);
        data.setTargetBean(benchmarks);
        return data;
    }
}
