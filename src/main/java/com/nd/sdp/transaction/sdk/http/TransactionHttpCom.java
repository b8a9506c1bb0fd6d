/*
 * Static REST client for a task, transaction and workflow service. Almost every method builds a
 * path relative to the base URL in TransationConfig, fills {placeholder} segments with regex
 * replacement, and sends the request through a ClientResource from build. JSON bodies are written
 * and responses read with one shared Gson instance, which getGson creates the first time it is
 * needed. There are three calling styles. Synchronous methods throw ResourceException.
 * Observable.create methods run the request on a new thread and deliver results on the Android
 * main thread. RxUtil.toObservable wrappers log any ResourceException and hand back null instead
 * of an error.
 */
package com.nd.sdp.transaction.sdk.http;

import android.net.Uri;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.google.gson.reflect.TypeToken;
import com.nd.sdp.transaction.sdk.TransationConfig;
import com.nd.sdp.transaction.sdk.bean.AbnormalFeedbackInfo;
import com.nd.sdp.transaction.sdk.bean.AcceptanceFeedbackInfo;
import com.nd.sdp.transaction.sdk.bean.AudioInfo;
import com.nd.sdp.transaction.sdk.bean.AuditModel;
import com.nd.sdp.transaction.sdk.bean.CountListModel;
import com.nd.sdp.transaction.sdk.bean.DailyTask;
import com.nd.sdp.transaction.sdk.bean.DailyTaskResponse;
import com.nd.sdp.transaction.sdk.bean.ExceptionModel;
import com.nd.sdp.transaction.sdk.bean.FeedbackListModel;
import com.nd.sdp.transaction.sdk.bean.Group;
import com.nd.sdp.transaction.sdk.bean.GroupIds;
import com.nd.sdp.transaction.sdk.bean.ImageInfo;
import com.nd.sdp.transaction.sdk.bean.MessageModel;
import com.nd.sdp.transaction.sdk.bean.Position;
import com.nd.sdp.transaction.sdk.bean.PriorityLevel;
import com.nd.sdp.transaction.sdk.bean.ResultGetVipUser;
import com.nd.sdp.transaction.sdk.bean.ServerListModel;
import com.nd.sdp.transaction.sdk.bean.Session;
import com.nd.sdp.transaction.sdk.bean.SpotCheckInfo;
import com.nd.sdp.transaction.sdk.bean.SpotRule;
import com.nd.sdp.transaction.sdk.bean.StatisticsTaskResponse;
import com.nd.sdp.transaction.sdk.bean.SyncPutResultObj;
import com.nd.sdp.transaction.sdk.bean.TaskAddress;
import com.nd.sdp.transaction.sdk.bean.TaskExceptionFeedback;
import com.nd.sdp.transaction.sdk.bean.TaskLocation;
import com.nd.sdp.transaction.sdk.bean.TaskLog;
import com.nd.sdp.transaction.sdk.bean.TaskRemind;
import com.nd.sdp.transaction.sdk.bean.TaskTemplate;
import com.nd.sdp.transaction.sdk.bean.TaskTemplateV1;
import com.nd.sdp.transaction.sdk.bean.TraceStatistic;
import com.nd.sdp.transaction.sdk.bean.TransactionV1;
import com.nd.sdp.transaction.sdk.bean.UncalimedTaskResponse;
import com.nd.sdp.transaction.sdk.bean.Unclaimed;
import com.nd.sdp.transaction.sdk.bean.User;
import com.nd.sdp.transaction.sdk.bean.VideoInfo;
import com.nd.sdp.transaction.sdk.bean.WorkloadAuditRequest;
import com.nd.sdp.transaction.sdk.enumConst.ApproveState;
import com.nd.sdp.transaction.utils.CommonUtil;
import com.nd.sdp.transaction.utils.RxUtil;
import com.nd.sdp.transaction.utils.TimeUtil;
import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.core.restful.Status;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.util.Date;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func0;
import rx.schedulers.Schedulers;

/**
 * Static-only utility: the private constructor prevents instances, and the only mutable state is
 * the lazily built Gson shared by every request.
 */
public final class TransactionHttpCom {

    private static final String TAG = "TransactionHttpCom";
    /**
     * 正则表达式，用来匹配路径中的 {xxx} 占位符
     */
    private static final String regular = "\\{[^}]*\\}";
    /**
     * 服务端成功返回码
     */
    public static final String SERVER_OK_CODE = "OK";

    /**
     * Cached Gson shared by every method here. Use it only through getGson, which creates it on
     * first access.
     */
    private static Gson mGson;

    public static Gson getGson() {
        if (mGson == null) {
            // Writing a Date goes through the serializer registered below, so this pattern can
            // only matter when dates are parsed.
            mGson = new GsonBuilder()
                    .setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ")
                    .registerTypeAdapter(Date.class, new JsonSerializer<Date>() {
                        @Override
                        public JsonElement serialize(Date src, Type typeOfSrc, JsonSerializationContext context) {
                            // A Date is sent as epoch milliseconds, not as a formatted string.
                            return new JsonPrimitive(src.getTime());
                        }
                    })
                    .excludeFieldsWithoutExposeAnnotation()
                    .registerTypeAdapter(Double.class, new JsonSerializer<Double>() {
                        @Override
                        public JsonElement serialize(Double src, Type typeOfSrc, JsonSerializationContext context) {
                            // Whole-valued doubles are written as integers, so 3.0 becomes 3 while
                            // 2.5 stays 2.5. The double is compared with its own long truncation
                            // to decide which form to use.
                            return src == src.longValue()
                                    ? new JsonPrimitive(src.longValue())
                                    : new JsonPrimitive(src);
                        }
                    })
                    .create();
        }
        return mGson;
    }
    private TransactionHttpCom() {
    }

    /**
     * Unlike the other calls, this one uses a fixed absolute host rather than TransationConfig's
     * base URL. The response is converted directly by ClientResource.get(Class) instead of
     * parseObj.
     */
    public static ResultGetVipUser getIsVipUser() throws ResourceException {
        StringBuffer stringBuffer = new StringBuffer("http://api.example/v0.1");
        stringBuffer.append("/api/vip_users");
        ClientResource cr = ClientResourceFactory.build(stringBuffer.toString());

        return cr.get(ResultGetVipUser.class);
    }
    /**
     * 异常上报
     *
     * @param id 任务ID
     * @param type 异常类型，TYPE_OVERDUE/TYPE_ABNORMAL
     * @param content 异常描述
     * @param images 图片url列表
     * @param video 视频
     * @return DailyTask
     * @throws ResourceException
     */
    public static DailyTask putAbnormalFeedback(String id, int type, String content, List<ImageInfo> images, VideoInfo video, AudioInfo audio) throws ResourceException {
        // The regex matches each {…} segment, and replaceAll puts the id into every one of them.
        // The id is used as a regex replacement string, so a '$' or '\' inside it is read as a
        // group reference or an escape rather than as a literal character.
        String uri = "/task_instances/{id}/abnormal_feedback".replaceAll(regular, id);
        AbnormalFeedbackInfo info = new AbnormalFeedbackInfo(type, content, images, video, audio);
        // The body is the AbnormalFeedbackInfo serialized with the shared Gson, so only its
        // @Expose fields are sent.
        ClientResource cr = build(uri).addField(getGson().toJson(info));
        String json = cr.put();
        // 手动解析返回的 code、message 和 item
        Gson gson = getGson();
        // The reply is parsed by hand as a JsonObject instead of through parseObj, so the
        // envelope's code and message fields can be checked before the item is converted.
        JsonObject jsonRoot = gson.fromJson(json, JsonObject.class);
        String code = jsonRoot.get("code").getAsString();
        // Any code other than "OK" becomes an unchecked RuntimeException carrying the server's
        // message, not a ResourceException. Callers that catch only ResourceException will not
        // intercept it.
        if (!SERVER_OK_CODE.equals(code)) {
            String message = jsonRoot.get("message").getAsString();
            throw new RuntimeException(message);
        }
        JsonElement item = jsonRoot.get("item");
        DailyTask task = gson.fromJson(item, DailyTask.class);
        // A missing or null "item" gives a null task. That case is reported as an
        // unprocessable-entity ResourceException, so a successful return is never null.
        if (task == null) {
            throw new ResourceException(Status.CLIENT_ERROR_UNPROCESSABLE_ENTITY);
        }
        return task;
    }

    /**
     * 任务验收
     *
     * @param id 标示
     * @return DailyTaskResponse
     * @throws ResourceException
     */
    public static DailyTaskResponse putTaskAcceptance(String id, int star, boolean isQualified, Long finishTime, String acceptanceInfo, List<ImageInfo> images, List<VideoInfo> videos, AudioInfo audio) throws ResourceException {
        // Sends the executor's check result as a PUT to the check endpoint. The reply is parsed
        // into a DailyTaskResponse envelope without checking its code here, so callers must
        // inspect getCode themselves.
        String uri = "/task_instances/{id}/check".replaceAll(regular, id);
        AcceptanceFeedbackInfo info = new AcceptanceFeedbackInfo(star, isQualified, finishTime, acceptanceInfo, images, videos, audio);
        ClientResource cr = build(uri).addField(getGson().toJson(info));
        return parseObj(cr.put(), DailyTaskResponse.class);
    }

    /**
     * 任务验收
     *
     * @param id 标示
     * @param json 验收参数
     * @return DailyTaskResponse
     * @throws ResourceException
     */
    public static DailyTaskResponse putTaskAcceptance(String id, JsonObject json) throws ResourceException {
        // Same endpoint as the typed overload, but the caller supplies the whole JSON body. The
        // Expose filter does not apply to it.
        String uri = "/task_instances/{id}/check".replaceAll(regular, id);
        ClientResource cr = build(uri).addField(getGson().toJson(json));
        return parseObj(cr.put(), DailyTaskResponse.class);
    }

    /**
     * 转化未认领任务到别人
     *
     * @param taskInstanceId 标示
     * @param gosTo 执行人ID
     * @return UncalimedTaskResponse
     * @throws ResourceException
     */
    public static UncalimedTaskResponse putTransformUnclaimedTask(String taskInstanceId, String gosTo) throws ResourceException {
        // replaceFirst is applied in sequence: the first call fills {taskInstanceId} and the
        // second fills {executorId}. Swapping the arguments would swap the path segments.
        String uri = "/task_instances/transform/{taskInstanceId}/{executorId}"
                .replaceFirst(regular, taskInstanceId)
                .replaceFirst(regular, gosTo);
        ClientResource cr = build(uri);
        return parseObj(cr.put(), UncalimedTaskResponse.class);
    }

    /**
     * 认领任务
     *
     * @param id 标示
     * @return UncalimedTaskResponse
     * @throws ResourceException
     */
    public static UncalimedTaskResponse putTakeUnclaimedTask(String id) throws ResourceException {
        // A PUT with no body; the task id in the path is the whole request.
        String uri = "/task_instances/{id}/take".replaceAll(regular, id);
        ClientResource cr = build(uri);
        return parseObj(cr.put(), UncalimedTaskResponse.class);
    }

    /**
     * 管理员验收
     *
     * @param id 标示符
     * @param star 星级
     * @param isQualified 是否合格
     * @param finishTime 完成时间
     * @param acceptanceInfo 验收描述
     * @param images 图片列表
     * @param videos 视频列表
     * @param audio 音频文件
     * @return DailyTaskResponse
     * @throws ResourceException
     */
    public static DailyTaskResponse putTaskAcceptanceAdmin(String id, int star, boolean isQualified, Long finishTime, String acceptanceInfo, List<ImageInfo> images, List<VideoInfo> videos, AudioInfo audio) throws ResourceException {
        // Same body and parsing as putTaskAcceptance, sent to the /check/admin path.
        String uri = "/task_instances/{id}/check/admin".replaceAll(regular, id);
        AcceptanceFeedbackInfo info = new AcceptanceFeedbackInfo(star, isQualified, finishTime, acceptanceInfo, images, videos, audio);
        ClientResource cr = build(uri).addField(getGson().toJson(info));
        return parseObj(cr.put(), DailyTaskResponse.class);
    }


    /**
     * 获取常用任務列表
     *
     * @return CountListModel<TaskTemplateV1>
     * @throws ResourceException
     */
    public static CountListModel<TaskTemplateV1> getCommonTask() throws ResourceException {
        // A TypeToken subclass keeps the generic element type, so parseObj can build
        // CountListModel<TaskTemplateV1> rather than a raw model.
        return parseObj(build("/tasks/common_use").get(), new TypeToken<CountListModel<TaskTemplateV1>>() {
        }.getType());
    }

    /**
     * 获取默认数据 30 条
     */
    public static final int PAGE_SIZE = 30;

    /**
     * 获取任務列表
     *
     * @param key 关键字
     * @param offset 开始偏移量
     * @return CountListModel<TaskTemplateV1>
     * @throws UnsupportedEncodingException
     * @throws ResourceException
     */
    public static CountListModel<TaskTemplateV1> searchTask(String key, int offset) throws UnsupportedEncodingException, ResourceException {
        // offset is a page index, not a row count. For example, page 2 gives $offset=60 with
        // $limit=30.
        int off = offset * PAGE_SIZE;
        String urlStr = "/tasks?$count=true&in_my_group=true&$limit=" + PAGE_SIZE + "&$offset=" + off;
        // The filter asks for names containing key and task_type 0. It is encoded with Uri.encode
        // before being appended as the $filter query value.
        String filterEnStr = Uri.encode("task_name like %" + key + "%" + " and task_type eq 0", "UTF-8");
        return parseObj(build(urlStr + "&$filter=" + filterEnStr).get(), new TypeToken<CountListModel<TaskTemplateV1>>() {
        }.getType());
    }

    /**
     * 获取一个transaction
     *
     * @param id 标示
     * @return JsonObject
     * @throws ResourceException
     */
    public static JsonObject getTransaction(String id) throws ResourceException {
        // Returns the raw JsonObject without mapping it to a bean. An empty response body yields
        // null.
        String uri = "/transactions/{id}".replaceAll(regular, id);
        return parseObj(build(uri).get(), JsonObject.class);
    }

    /**
     * Values for the type argument of putAbnormalFeedback, passed unchanged into
     * AbnormalFeedbackInfo.
     */
    public static final int TYPE_OVERDUE = 0;
    public static final int TYPE_ABNORMAL = 1;

    /**
     * 获取反馈历史
     *
     * @return FeedbackListModel
     */
    public static Observable<FeedbackListModel> getTransactionFeedbackHistory(final String id, String type) {
        // The request runs inside the Func0 given to RxUtil.toObservable. A ResourceException is
        // logged and null is returned from call, so it never reaches the subscriber as an error.
        return RxUtil.toObservable(new Func0<FeedbackListModel>() {
            @Override
            public FeedbackListModel call() {
                String uri = "/task_instances/{id}/feedback_history/".replaceAll(regular, id);
                // The path template ends with a slash and no placeholder, so type is simply
                // appended as the last path segment.
                uri += type;
                FeedbackListModel feedbackHistory = null;
                try {
                    feedbackHistory = parseObj(build(uri).get(), FeedbackListModel.class);
                } catch (ResourceException e) {
                    Log.e(TAG, "getTransactionFeedbackHistory: ", e);
                }
                return feedbackHistory;
            }
        });
    }

    /**
     * 获取常用流程
     *
     * @return CountListModel<TransactionV1>
     * @throws ResourceException
     */
    public static CountListModel<TransactionV1> getCommonTransaction() throws ResourceException {
        return parseObj(build("/transactions/common_use").get(), new TypeToken<CountListModel<TransactionV1>>() {
        }.getType());
    }

    /**
     * 获取流程列表
     *
     * @param name 名称
     * @param skip 跳过
     * @return CountListModel<TransactionV1> 流程列表
     * @throws ResourceException
     */
    public static CountListModel<TransactionV1> searchTransaction(String name, int skip) throws ResourceException {
        // Search criteria travel in a POST body rather than the query string. state is fixed to 0,
        // and offset is skip pages of PAGE_SIZE, so skip 1 gives offset 30.
        JsonObject obj = new JsonObject();
        obj.addProperty("state", 0);
        obj.addProperty("transaction_name", name);
        obj.addProperty("limit", PAGE_SIZE);
        obj.addProperty("offset", skip * PAGE_SIZE);
        return parseObj(build("/transactions/list/base").addField(getGson().toJson(obj)).post(), new TypeToken<CountListModel<TransactionV1>>() {
        }.getType());
    }

    /**
     * 地址搜索
     *
     * @throws ResourceException
     */
    public static CountListModel<TaskAddress> searchAddress(String key, int skip) throws ResourceException {
        // The keyword is percent-encoded before use. skip is a page index multiplied by PAGE_SIZE,
        // as in searchTask.
        String keyword = Uri.encode(key);
        String urlStr = "/addresses?keyword=" + keyword + "&limit=" + PAGE_SIZE + "&offset=" + skip * PAGE_SIZE;
        return parseObj(build(urlStr).get(), new TypeToken<CountListModel<TaskAddress>>() {
        }.getType());
    }

    /**
     * 创建任务
     *
     * @param obj json
     * @return DailyTask
     * @throws ResourceException
     */
    public static DailyTask createTask(JsonObject obj) throws ResourceException {
        // Posts the caller's JsonObject as is and maps the reply straight to DailyTask, not to a
        // response envelope.
        return parseObj(build("/task_instances").addField(getGson().toJson(obj)).post(), DailyTask.class);
    }

    /**
     * 提交任务反馈
     *
     * @param task 任务对象
     * @return DailyTaskResponse
     * @throws ResourceException
     */
    public static DailyTaskResponse putTaskFeedback(DailyTask task) throws ResourceException {
        // The id comes from the task, and the whole task is serialized as the body, limited to
        // @Expose fields.
        String uri = "/task_instances/{id}/feedback/simple".replaceAll(regular, task.getId());
        return parseObj(build(uri).addField(getGson().toJson(task)).put(), DailyTaskResponse.class);
    }

    /**
     * 置顶 Task
     *
     * @param task task
     * @return Observable<DailyTaskResponse>
     */
    public static Observable<DailyTaskResponse> postTaskTop(final DailyTask task) {
        return RxUtil.toObservable(new Func0<DailyTaskResponse>() {
            @Override
            public DailyTaskResponse call() {
                // POST sets the pin and deleteTaskTop sends DELETE to the same path. Both send the
                // task as the body, and a failure leaves the emitted value null.
                String uri = "/task_instances/{id}/top".replaceAll(regular, task.getId());
                DailyTaskResponse dailyTaskResponse = null;
                try {
                    dailyTaskResponse = parseObj(build(uri).addField(getGson().toJson(task)).post(), DailyTaskResponse.class);
                } catch (ResourceException e) {
                    Log.e(TAG, "postTaskTop: " + e);
                }
                return dailyTaskResponse;
            }
        });
    }

    /**
     * 取消置顶 Task
     *
     * @param dailyTask task
     * @return Observable<DailyTaskResponse>
     */
    public static Observable<DailyTaskResponse> deleteTaskTop(final DailyTask dailyTask) {
        return RxUtil.toObservable(new Func0<DailyTaskResponse>() {
            @Override
            public DailyTaskResponse call() {
                String uri = "/task_instances/{id}/top".replaceAll(regular, dailyTask.getId());
                DailyTaskResponse dailyTaskResponse = null;
                try {
                    // A DELETE that still carries the serialized task as its body, mirroring
                    // postTaskTop.
                    dailyTaskResponse = parseObj(build(uri).addField(getGson().toJson(dailyTask)).delete(), DailyTaskResponse.class);
                } catch (ResourceException e) {
                    Log.e(TAG, "deleteTaskTop: ", e);
                }
                return dailyTaskResponse;
            }
        });
    }

    /**
     * 获取组信息
     *
     * @return Observable<Group>
     */
    public static Observable<Group> getGroups(final String id) {
        return RxUtil.toObservable(new Func0<Group>() {
            @Override
            public Group call() {
                // Loads one group by id. A request failure is logged and produces null instead of
                // an error.
                String uri = "/groups/{id}".replaceAll(regular, id);
                Group group = null;
                try {
                    group = parseObj(build(uri).get(), Group.class);
                } catch (ResourceException e) {
                    Log.e(TAG, "getGroups: ", e);
                }
                return group;
            }
        });
    }

    /**
     * 获取岗位信息
     *
     * @return Observable<List<Position>>
     */
    public static Observable<List<Position>> getPositionList(final String parentId) {
        return RxUtil.toObservable(new Func0<List<Position>>() {
            @Override
            public List<Position> call() {
                String uri;
                // An empty parentId requests the unfiltered list; any other value is sent as the
                // parent_id query parameter.
                if (parentId.equals("")) {
                    uri = "/positions";
                } else {
                    uri = "/positions?parent_id=" + parentId;
                }
                List<Position> positionList = null;
                try {
                    // The reply is a bare JSON array, so a List TypeToken is used instead of a
                    // count or list envelope.
                    positionList = parseObj(build(uri).get(), new TypeToken<List<Position>>() {
                    }.getType());
                } catch (ResourceException e) {
                    Log.e(TAG, "getPositionList: ", e);
                }
                return positionList;
            }
        });
    }

    /***
     * 获取用户权限列表
     *
     * @return Observable<List<String>>
     */
    public static Observable<List<String>> getPermissionList(final String uid) {
        return RxUtil.toObservable(new Func0<List<String>>() {
            @Override
            public List<String> call() {
                // The reply is parsed as a plain array of permission strings.
                String uri = "/users/{uid}/permissions".replaceAll(regular, uid);
                List<String> permissionList = null;
                try {
                    permissionList = parseObj(build(uri).get(), new TypeToken<List<String>>() {
                    }.getType());
                } catch (ResourceException e) {
                    Log.e(TAG, "getPermissionList: ", e);
                }
                return permissionList;
            }
        });
    }

    /**
     * 巡检/抽检 规则
     */
    public static Observable<CountListModel<SpotRule>> getCheckRules() {
        // Unlike the RxUtil wrappers, failures reach the subscriber through onError. The request
        // runs on a new thread and results are observed on the main thread.
        return Observable.create(new Observable.OnSubscribe<CountListModel<SpotRule>>() {
            @Override
            public void call(Subscriber<? super CountListModel<SpotRule>> subscriber) {
                try {
                    CountListModel<SpotRule> result = parseObj(build("/selective_check/rules").get(), new TypeToken<CountListModel<SpotRule>>() {
                    }.getType());
                    // If the subscriber has unsubscribed while the request was running, the result
                    // is dropped and nothing more is signalled.
                    if (RxUtil.isUnSubscribed(subscriber)) {
                        return;
                    }
                    subscriber.onNext(result);
                } catch (ResourceException e) {
                    subscriber.onError(e);
                }
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 获取Global任务提醒
     *
     * @return Observable<TaskRemind>
     */
    public static Observable<TaskRemind> getGlobalRemindFeedback() {
        return RxUtil.toObservable(new Func0<TaskRemind>() {
            @Override
            public TaskRemind call() {
                // Fixed path with no parameters; a failure yields null.
                String uri = "/task_instances/global/warn";
                TaskRemind remind = null;
                try {
                    remind = parseObj(build(uri).get(), TaskRemind.class);
                } catch (ResourceException e) {
                    Log.e(TAG, "getGlobalRemindFeedback: ", e);
                }
                return remind;
            }
        });
    }

    /**
     * 创建Global任务提醒
     *
     * @return TaskRemind
     * @throws ResourceException
     */
    public static TaskRemind postRemindFeedback(TaskRemind taskRemind) throws ResourceException {
        // build(uri, object) serializes taskRemind as the body, with the same Expose rules as
        // every other body.
        return parseObj(build("/task_instances/warn", taskRemind).post(), new TypeToken<TaskRemind>() {
        }.getType());
    }

    /**
     * 发起催办
     */
    public static Observable<DailyTask> postReminder(final DailyTask dailyTask) {
        return Observable.create(new Observable.OnSubscribe<DailyTask>() {
            @Override
            public void call(Subscriber<? super DailyTask> subscriber) {
                // The task id fills the path and the whole task is sent as the body of the POST.
                String uri = "/task_instances/{id}/reminder".replaceAll(regular, dailyTask.getId());
                try {
                    DailyTaskResponse response = parseObj(build(uri).addField(getGson().toJson(dailyTask)).post(), DailyTaskResponse.class);
                    // Emission and completion are left to parseDailyTaskResponse. The early return
                    // skips nothing else, because no further statement follows the try block.
                    parseDailyTaskResponse(subscriber, response);
                    return;
                } catch (ResourceException e) {
                    subscriber.onError(e);
                }
            }
        }).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 解析任务实例返回数据
     * 优化反馈信息
     */
    private static void parseDailyTaskResponse(Subscriber<? super DailyTask> subscriber, DailyTaskResponse response) {
        // Turns a DailyTaskResponse envelope into Rx signals. Nothing is sent once the subscriber
        // has unsubscribed.
        if (RxUtil.isUnSubscribed(subscriber)) {
            return;
        }
        // Only an envelope whose code is "OK" emits its item.
        if (response != null && SERVER_OK_CODE.equals(response.getCode())) {
            subscriber.onNext(response.getItem());
        } else {
            // A failure is reported as an error only when the server gave a non-empty message. A
            // null response or a non-OK reply without a message leads straight to completion with
            // no value.
            if (response != null && !TextUtils.isEmpty(response.getMessage())) {
                subscriber.onError(new Exception(response.getMessage()));
            }
        }
        subscriber.onCompleted();
    }

    /**
     * PUTs the serialized task to the redistribution path and uses parseDailyTaskResponse to emit
     * the item or an error.
     */
    public static Observable<DailyTask> redistribution(final DailyTask dailyTask) {
        return Observable.create(new Observable.OnSubscribe<DailyTask>() {
            @Override
            public void call(Subscriber<? super DailyTask> subscriber) {
                String uri = "/task_instances/{task_instance_id}/redistribution".replaceAll(regular, dailyTask.getId());
                try {
                    DailyTaskResponse response = parseObj(build(uri).addField(getGson().toJson(dailyTask)).put(), DailyTaskResponse.class);
                    parseDailyTaskResponse(subscriber, response);
                } catch (ResourceException e) {
                    subscriber.onError(e);
                }
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 终止全部 Task
     */
    public static Observable<Integer> terminationAll(final List<String> groups, final long executorId, final String completeInfo) {
        // Issues one DELETE over a set of groups and emits how many returned items have code "OK".
        return Observable.create(new Observable.OnSubscribe<Integer>() {
            @Override
            public void call(Subscriber<? super Integer> subscriber) {
                StringBuilder stringBuffer = new StringBuilder();
                int size = groups.size();
                // An empty group list is rejected before any request is made.
                if (size == 0) {
                    subscriber.onError(new Exception("group ids is empty"));
                } else {
                    // Exactly one group id is sent as it is; two or more are replaced by the
                    // literal "all". For example, ["g1"] gives group_id=g1 and ["g1","g2"] gives
                    // group_id=all.
                    if (size == 1) {
                        stringBuffer.append(groups.get(0));
                    } else {
                        stringBuffer.append("all");
                    }
                    String uri = "/task_instances?group_id={group_id}".replaceAll(regular, stringBuffer.toString());
                    // The builder is cleared and reused to hold the full path, and the optional
                    // query parameters are then appended to it.
                    stringBuffer.delete(0, stringBuffer.length());
                    stringBuffer.append(uri);
                    // The executor filter is added only for positive ids; completeInfo is encoded
                    // because it is free text.
                    if (executorId > 0) {
                        stringBuffer.append("&executor_id=");
                        stringBuffer.append(executorId);
                    }
                    if (!TextUtils.isEmpty(completeInfo)) {
                        stringBuffer.append("&reason=");
                        stringBuffer.append(Uri.encode(completeInfo));
                    }
                    // The current date is formatted as yyyy-MM-dd through TimeUtil and sent
                    // together with recur=true.
                    stringBuffer.append("&date=");
                    stringBuffer.append(TimeUtil.formatDate(System.currentTimeMillis(), "yyyy-MM-dd"));
                    stringBuffer.append("&recur=");
                    stringBuffer.append(true);
                    try {
                        // The reply is a list of per-task envelopes. A null model or a null item
                        // list counts as zero.
                        ServerListModel<DailyTaskResponse> listModel = parseObj(build(stringBuffer.toString()).delete(), new TypeToken<ServerListModel<DailyTaskResponse>>() {
                        }.getType());
                        int count = 0;
                        if (listModel != null && listModel.getItems() != null) {
                            for (DailyTaskResponse response : listModel.getItems()) {
                                if (SERVER_OK_CODE.equals(response.getCode())) {
                                    ++count;
                                }
                            }
                        }
                        subscriber.onNext(count);
                    } catch (ResourceException e) {
                        subscriber.onError(e);
                    }
                    subscriber.onCompleted();
                }
            }
        }).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 删除终止的Task
     */
    public static Observable<String> deleteTermination(final DailyTask dailyTask, final String mode, final String reason) {
        return Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                // The task id fills the single placeholder before the mode and reason query is
                // appended.
                String uri = "/task_instances/{task_instance_id}".replaceAll(regular, dailyTask.getId());
                // mode is appended as given; the reason is percent-encoded because it is free text.
                uri += "?mode=" + mode + "&reason=" + Uri.encode(reason);
                try {
                    DailyTaskResponse response = parseObj(build(uri).addField(getGson().toJson(dailyTask)).delete(), DailyTaskResponse.class);
                    // Only the envelope's code string is emitted, and the item is discarded.
                    subscriber.onNext(response.getCode());
                } catch (ResourceException e) {
                    subscriber.onError(e);
                }
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 获取权限Session
     */
    public static Observable<Session> getSession() {
        // No scheduler is applied, so the request runs on whichever thread subscribes. Completion
        // is signalled only after a successful emission.
        return Observable.create(new Observable.OnSubscribe<Session>() {
            @Override
            public void call(Subscriber<? super Session> subscriber) {
                String uri = "/session";
                try {
                    Session session = parseObj(build(uri).get(), Session.class);
                    subscriber.onNext(session);
                    subscriber.onCompleted();
                } catch (ResourceException e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    /**
     * Blocking variant of getSession: the stack trace of a failure is printed and null is
     * returned.
     */
    public static Session getSessionBySync() {
        Session session = null;
        try {
            session = parseObj(build("/session").get(), Session.class);
        } catch (ResourceException e) {
            e.printStackTrace();
        }
        return session;
    }

    /**
     * 获取单个 DailyTask
     *
     * @return Observable<DailyTask>
     */
    public static Observable<DailyTask> getDailyTask(final String id) {
        // Fetches one task instance by id; failures are logged and give null.
        return RxUtil.toObservable(new Func0<DailyTask>() {
            @Override
            public DailyTask call() {
                String uri = "/task_instances/{id}".replaceAll(regular, id);
                DailyTask dailyTask = null;
                try {
                    dailyTask = parseObj(build(uri).get(), DailyTask.class);
                } catch (ResourceException e) {
                    Log.e(TAG, "getDailyTask: ", e);
                }
                return dailyTask;
            }
        });
    }

    /**
     * 批量查询通知消息列表
     *
     * @return Observable<ServerListModel<MessageModel>>
     */
    public static Observable<ServerListModel<MessageModel>> getAllMessages(final long version) {
        return RxUtil.toObservableNoSchedulers(new Func0<ServerListModel<MessageModel>>() {
            @Override
            public ServerListModel<MessageModel> call() {
                // The path is keyed by the current user id from CommonUtil, and version is
                // appended after the trailing slash to ask for messages newer than it.
                String messages = "/messages/{user_id}/warn_instances/create_time_after/".replaceAll(regular, String.valueOf(CommonUtil.getCurrentUserId()));
                messages += String.valueOf(version);
                ServerListModel<MessageModel> listModel = null;
                try {
                    listModel = parseObj(build(messages).get(), new TypeToken<ServerListModel<MessageModel>>() {
                    }.getType());
                } catch (ResourceException e) {
                    Log.e(TAG, "getAllMessages: ", e);
                }
                return listModel;
            }
        });
    }

    /**
     * 设置单条消息为已读
     *
     * @return Observable<Integer>
     */
    public static Observable<Integer> putMessageRead(final String id) {
        return Observable.create(new Observable.OnSubscribe<Integer>() {
            @Override
            public void call(Subscriber<? super Integer> subscriber) {
                String messageRead = "/messages/{user_id}/warn_instances/{id}/read";
                // The user id must fill the first placeholder and the message id the second.
                // replaceFirst relies on that order.
                messageRead = messageRead.replaceFirst(regular, String.valueOf(CommonUtil.getCurrentUserId()));
                messageRead = messageRead.replaceFirst(regular, id);
                try {
                    Integer result = parseObj(build(messageRead).put(), Integer.class);
                    if (RxUtil.isUnSubscribed(subscriber)) {
                        return;
                    }
                    subscriber.onNext(result);
                } catch (ResourceException e) {
                    subscriber.onError(e);
                }
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 设置taskId关联的所有消息为已读
     *
     * @return Observable<Integer>
     */
    public static Observable<Integer> putMessageReadByTaskId(final String taskId) {
        return Observable.create(new Observable.OnSubscribe<Integer>() {
            @Override
            public void call(Subscriber<? super Integer> subscriber) {
                // Same two-step filling as putMessageRead, with the task instance id in the second
                // slot so that all messages for that task are marked read.
                String messageRead = "/messages/{user_id}/task_instances/{task_instance_id}/read";
                messageRead = messageRead.replaceFirst(regular, String.valueOf(CommonUtil.getCurrentUserId()));
                messageRead = messageRead.replaceFirst(regular, taskId);
                try {
                    Integer result = parseObj(build(messageRead).put(), Integer.class);
                    if (RxUtil.isUnSubscribed(subscriber)) {
                        return;
                    }
                    subscriber.onNext(result);
                } catch (ResourceException e) {
                    subscriber.onError(e);
                }
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 全部消息设置为已读
     *
     * @return Observable<Integer>
     */
    public static Observable<Integer> putReadAllMsg() {
        return Observable.create(new Observable.OnSubscribe<Integer>() {
            @Override
            public void call(Subscriber<? super Integer> subscriber) {
                // No user id or message id is placed in the path. The PUT marks every warning
                // message read and emits the integer the server returns.
                String uri = "/messages/warn_instances/read";
                try {
                    Integer result = parseObj(build(uri).put(), Integer.class);
                    if (RxUtil.isUnSubscribed(subscriber)) {
                        return;
                    }
                    subscriber.onNext(result);
                } catch (ResourceException e) {
                    subscriber.onError(e);
                }
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 获取用户所属的组
     *
     * @return Observable<ServerListModel<Group>>
     */
    public static Observable<ServerListModel<Group>> getGroupsBelong() {
        return Observable.create(new Observable.OnSubscribe<ServerListModel<Group>>() {
            @Override
            public void call(Subscriber<? super ServerListModel<Group>> subscriber) {
                try {
                    // Loads the groups the current user belongs to, with errors sent to onError.
                    ServerListModel<Group> result = parseObj(build("/groups/belong").get(), new TypeToken<ServerListModel<Group>>() {
                    }.getType());
                    if (RxUtil.isUnSubscribed(subscriber)) {
                        return;
                    }
                    subscriber.onNext(result);
                } catch (ResourceException e) {
                    subscriber.onError(e);
                }
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 获取用户有管理权的组
     *
     * @return Observable<ServerListModel<Group>>
     */
    public static Observable<ServerListModel<Group>> getGroupsManagement() {
        return Observable.create(new Observable.OnSubscribe<ServerListModel<Group>>() {
            @Override
            public void call(Subscriber<? super ServerListModel<Group>> subscriber) {
                try {
                    // Loads the groups the current user may manage, with errors sent to onError.
                    ServerListModel<Group> result = parseObj(build("/groups/management").get(), new TypeToken<ServerListModel<Group>>() {
                    }.getType());
                    if (RxUtil.isUnSubscribed(subscriber)) {
                        return;
                    }
                    subscriber.onNext(result);
                } catch (ResourceException e) {
                    subscriber.onError(e);
                }
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 获取一些组可做的执行人
     *
     * @return Observable<ServerListModel<User>>
     */
    public static Observable<ServerListModel<User>> getGroupsUsers(final GroupIds ids) {
        return Observable.create(new Observable.OnSubscribe<ServerListModel<User>>() {
            @Override
            public void call(Subscriber<? super ServerListModel<User>> subscriber) {
                try {
                    // The group ids are sent as a POST body through build(uri, object), not in the
                    // query string.
                    ServerListModel<User> result = parseObj(build("/groups/users", ids).post(), new TypeToken<ServerListModel<User>>() {
                    }.getType());
                    if (RxUtil.isUnSubscribed(subscriber)) {
                        return;
                    }
                    subscriber.onNext(result);
                } catch (ResourceException e) {
                    subscriber.onError(e);
                }
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 获取组可做执行人
     *
     * @return Observable<ServerListModel<User>>
     */
    public static Observable<ServerListModel<User>> getGroupsPerformers(final String id) {
        return Observable.create(new Observable.OnSubscribe<ServerListModel<User>>() {
            @Override
            public void call(Subscriber<? super ServerListModel<User>> subscriber) {
                try {
                    // The group id fills the single placeholder. A failure reaches the subscriber
                    // as an error.
                    String performers = "/groups/{id}/performers".replaceAll(regular, id);
                    ServerListModel<User> result = parseObj(build(performers).get(), new TypeToken<ServerListModel<User>>() {
                    }.getType());
                    if (RxUtil.isUnSubscribed(subscriber)) {
                        return;
                    }
                    subscriber.onNext(result);
                } catch (ResourceException e) {
                    subscriber.onError(e);
                }
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 获取对于一些组的所有任务
     *
     * @return Observable<ServerListModel<DailyTask>>
     */
    public static Observable<ServerListModel<DailyTask>> getGroupTask(@NonNull
                                                                      final List<String> groupIds, final long executorId, final long from, final long to, final boolean customized, final ApproveState state, final String priority, final int status, final int page, final String siteBy, final String asc) {
        // Builds a filtered task query. Optional filters are left out when they carry their
        // "unset" value: empty strings, a null ApproveState, zero times, a non-positive executor
        // id or a negative status.
        return Observable.create(new Observable.OnSubscribe<ServerListModel<DailyTask>>() {
            @Override
            public void call(Subscriber<? super ServerListModel<DailyTask>> subscriber) {
                try {
                    StringBuilder stringBuffer = new StringBuilder();
                    stringBuffer.append("/task_instances?recur=true");
                    int size = groupIds.size();
                    // An empty list is an error. With two or more ids no group_id parameter is
                    // added at all.
                    if (size == 0) {
                        subscriber.onError(new Exception("group ids is empty"));
                        return;
                    }
                    if (size == 1) {
                        stringBuffer.append("&group_id=");
                        stringBuffer.append(groupIds.get(0));
                    }
                    if (executorId > 0) {
                        stringBuffer.append("&executor_id=");
                        stringBuffer.append(executorId);
                    }
                    if (status >= 0) {
                        stringBuffer.append("&state=");
                        stringBuffer.append(status);
                    }
                    // customized is always sent, as true or false, unlike the optional filters
                    // around it.
                    stringBuffer.append("&customized=");
                    stringBuffer.append(customized);
                    if (state != null) {
                        stringBuffer.append("&approve_state=");
                        stringBuffer.append(state.getValue());
                    }
                    if (!TextUtils.isEmpty(priority)) {
                        stringBuffer.append("&priority_level=");
                        stringBuffer.append(priority);
                    }
                    stringBuffer.append("&recur=");
                    stringBuffer.append(true);
                    if (!TextUtils.isEmpty(siteBy)) {
                        stringBuffer.append("&order_by=");
                        stringBuffer.append(siteBy);
                    }
                    if (!TextUtils.isEmpty(asc)) {
                        stringBuffer.append("&sort=");
                        stringBuffer.append(asc);
                    }
                    // A time of 0 means no bound, so from and to are sent only when non-zero.
                    if (from != 0) {
                        stringBuffer.append("&from=");
                        stringBuffer.append(from);
                    }
                    if (to != 0) {
                        stringBuffer.append("&to=");
                        stringBuffer.append(to);
                    }
                    // Page size is fixed at 10, so page is a page index with 10 rows per page.
                    stringBuffer.append("&page=");
                    stringBuffer.append(page);
                    stringBuffer.append("&size=");
                    stringBuffer.append(10);
                    ServerListModel<DailyTask> result = parseObj(build(stringBuffer.toString()).get(), new TypeToken<ServerListModel<DailyTask>>() {
                    }.getType());
                    if (RxUtil.isUnSubscribed(subscriber)) {
                        return;
                    }
                    subscriber.onNext(result);
                } catch (ResourceException e) {
                    subscriber.onError(e);
                }
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread());
    }


    /**
     * 获取我过往的异常
     *
     * @param state 状态列表
     * @param page 页数
     * @return Observable<ServerListModel<ExceptionModel>>
     */
    public static Observable<ServerListModel<ExceptionModel>> getMyException(final List<String> state, final int page) {
        return Observable.create(new Observable.OnSubscribe<ServerListModel<ExceptionModel>>() {
            @Override
            public void call(Subscriber<? super ServerListModel<ExceptionModel>> subscriber) {
                try {
                    StringBuilder stringBuffer2 = new StringBuilder();
                    // The states are joined with commas, without a trailing separator. For
                    // example, ["1","3"] gives state=1,3, and an empty list gives an empty state
                    // value.
                    for (int i = 0; i < state.size(); i++) {
                        stringBuffer2.append(state.get(i));
                        if (i != state.size() - 1) {
                            stringBuffer2.append(",");
                        }
                    }
                    StringBuilder stringBuffer = new StringBuilder();
                    stringBuffer.append("/task_exception/feedback/list");
                    stringBuffer.append("?state=");
                    stringBuffer.append(stringBuffer2);
                    stringBuffer.append("&page=");
                    stringBuffer.append(page);
                    stringBuffer.append("&size=");
                    stringBuffer.append(10);
                    ServerListModel<ExceptionModel> result = parseObj(build(stringBuffer.toString()).get(), new TypeToken<ServerListModel<ExceptionModel>>() {
                    }.getType());
                    if (RxUtil.isUnSubscribed(subscriber)) {
                        return;
                    }
                    subscriber.onNext(result);
                } catch (ResourceException e) {
                    subscriber.onError(e);
                }
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 获取对异常处理的详情
     *
     * @return Observable<ExceptionModel>
     */
    public static Observable<ExceptionModel> getExceptionDetail(final String exceptionId) {
        return Observable.create(new Observable.OnSubscribe<ExceptionModel>() {
            @Override
            public void call(Subscriber<? super ExceptionModel> subscriber) {
                try {
                    // The exception id is concatenated into the query without encoding, and
                    // is_admin is always false.
                    String performers = "/task_exception/detail?exception_id=" + exceptionId + "&is_admin=false";
                    ExceptionModel result = parseObj(build(performers).get(), new TypeToken<ExceptionModel>() {
                    }.getType());
                    if (RxUtil.isUnSubscribed(subscriber)) {
                        return;
                    }
                    subscriber.onNext(result);
                } catch (ResourceException e) {
                    subscriber.onError(e);
                }
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 异常处理反馈
     *
     * @return Observable<ExceptionModel>
     */
    public static Observable<ExceptionModel> putTaskExceptionFeedback(final TaskExceptionFeedback taskExceptionFeedback, final String exceptionId) {
        return RxUtil.toObservable(new Func0<ExceptionModel>() {
            @Override
            public ExceptionModel call() {
                // The exception id fills the path and the feedback object is the PUT body. A
                // failure is logged and gives null.
                String uri = "/task_exception/{exception_id}/feedback".replaceAll(regular, exceptionId);
                ExceptionModel exceptionModel = null;
                try {
                    exceptionModel = parseObj(build(uri).addField(getGson().toJson(taskExceptionFeedback)).put(), ExceptionModel.class);
                } catch (ResourceException e) {
                    Log.e(TAG, "postTaskTop: " + e);
                }
                return exceptionModel;
            }
        });
    }

    /***
     * 获取未认领任务
     *
     * @return Observable<Unclaimed>
     * @throws ResourceException
     */
    public static Observable<Unclaimed> getTaskUnClaimed() throws ResourceException {
        // The request runs immediately on the calling thread when this method is invoked, not at
        // subscription, and a failure is thrown here. The returned Observable only replays the
        // already fetched value.
        String uri = "/task_instances/unclaimed";
        return Observable.just(parseObj(build(uri).get(), Unclaimed.class));
    }

    /**
     * 获取未认领任务
     *
     * @return Observable<Unclaimed>
     */
    public static Observable<Unclaimed> getTaskUnClaimedByCall() {
        // Deferred version of getTaskUnClaimed: the request runs only when subscribed, on a new
        // thread, and failures reach onError.
        return Observable.create(new Observable.OnSubscribe<Unclaimed>() {
            @Override
            public void call(Subscriber<? super Unclaimed> subscriber) {
                String uri = "/task_instances/unclaimed";
                try {
                    Unclaimed result = parseObj(build(uri).get(), Unclaimed.class);
                    if (RxUtil.isUnSubscribed(subscriber)) {
                        return;
                    }
                    subscriber.onNext(result);
                } catch (ResourceException e) {
                    subscriber.onError(e);
                }
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 获取统计任务
     *
     * @param groupIds
     * @param stateDate
     * @param type
     * @param userId
     * @return StatisticsTaskResponse
     */
    public static StatisticsTaskResponse getStatisticsTaskDetail(String groupIds, String stateDate, String type, String userId) throws ResourceException {
        // Four placeholders are filled in order: group, date, type, user. The values go into the
        // query string without encoding.
        String uri = "/groups/{groupId}/tasks/detail?stat_date={dateStr}&type={type}&user_id={userId}"
                .replaceFirst(regular, groupIds)
                .replaceFirst(regular, stateDate)
                .replaceFirst(regular, type)
                .replaceFirst(regular, userId);
        return parseObj(build(uri).get(), StatisticsTaskResponse.class);
    }

    /**
     * 跟踪统计
     */
    public static Observable<TraceStatistic> getTraceStatistics(@NonNull final List<String> groupIds, final long executorId) {
        // Same group rules as getGroupTask: an empty list is an error, and only a single id adds a
        // group_id filter.
        return Observable.create(new Observable.OnSubscribe<TraceStatistic>() {
            @Override
            public void call(Subscriber<? super TraceStatistic> subscriber) {
                try {
                    StringBuilder stringBuffer = new StringBuilder();
                    stringBuffer.append("/task_instances/statistics?recur=true");
                    int size = groupIds.size();
                    if (size == 0) {
                        subscriber.onError(new Exception("group ids is empty"));
                        return;
                    }
                    if (size == 1) {
                        stringBuffer.append("&group_id=");
                        stringBuffer.append(groupIds.get(0));
                    }
                    if (executorId > 0) {
                        stringBuffer.append("&executor_id=");
                        stringBuffer.append(executorId);
                    }
                    long setTime = System.currentTimeMillis();
                    // The time window is not a parameter. Both bounds are derived by TimeUtil from
                    // the current time at the moment of subscription.
                    long from = TimeUtil.getFirstMilliSecendOfDay(setTime);
                    long to = TimeUtil.getDayMaxMillis(setTime);
                    stringBuffer.append("&from=");
                    stringBuffer.append(from);
                    stringBuffer.append("&to=");
                    stringBuffer.append(to);
                    TraceStatistic result = parseObj(build(stringBuffer.toString()).get(), TraceStatistic.class);
                    if (RxUtil.isUnSubscribed(subscriber)) {
                        return;
                    }
                    subscriber.onNext(result);
                } catch (ResourceException e) {
                    subscriber.onError(e);
                }
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 获取审核任务
     *
     * @param groupIds
     * @param executorId
     * @param from
     * @param to
     * @param approveState
     * @param priority
     * @param page
     * @param siteBy
     * @param asc
     * @return Observable<ServerListModel<DailyTask>>
     */
    public static Observable<ServerListModel<DailyTask>> getAuditTasks(@NonNull final List<String> groupIds, final long executorId,
                                                                       final long from, final long to, final ApproveState approveState, final String priority, final int page, final String siteBy, final String asc) {
        return Observable.create(new Observable.OnSubscribe<ServerListModel<DailyTask>>() {
            @Override
            public void call(Subscriber<? super ServerListModel<DailyTask>> subscriber) {
                try {
                    StringBuilder stringBuffer = new StringBuilder();
                    // Uses the customized-task path with the same optional filters as
                    // getGroupTask, except for state and customized.
                    String api = "/task_instances/customized?recur=true";
                    stringBuffer.append(api);

                    // There is no empty-list check here. Zero ids, like two or more, simply leave
                    // out the group_id filter.
                    if (groupIds.size() == 1) {
                        stringBuffer.append("&group_id=");
                        stringBuffer.append(groupIds.get(0));
                    }

                    if (executorId > 0) {
                        stringBuffer.append("&executor_id=");
                        stringBuffer.append(executorId);
                    }

                    if (approveState != null) {
                        stringBuffer.append("&approve_state=");
                        stringBuffer.append(approveState.getValue());
                    }

                    if (!TextUtils.isEmpty(priority)) {
                        stringBuffer.append("&priority_level=");
                        stringBuffer.append(priority);
                    }

                    if (!TextUtils.isEmpty(siteBy)) {
                        stringBuffer.append("&order_by=");
                        stringBuffer.append(siteBy);
                    }

                    if (!TextUtils.isEmpty(asc)) {
                        stringBuffer.append("&sort=");
                        stringBuffer.append(asc);
                    }

                    if (from != 0) {
                        stringBuffer.append("&from=");
                        stringBuffer.append(from);
                    }

                    if (to != 0) {
                        stringBuffer.append("&to=");
                        stringBuffer.append(to);
                    }

                    // A page of -1 leaves out the page parameter; the size is still fixed at 10.
                    if (page != -1) {
                        stringBuffer.append("&page=");
                        stringBuffer.append(page);
                    }

                    stringBuffer.append("&size=");
                    stringBuffer.append(10);
                    ServerListModel<DailyTask> result = parseObj(build(stringBuffer.toString()).get(), new TypeToken<ServerListModel<DailyTask>>() {
                    }.getType());
                    if (RxUtil.isUnSubscribed(subscriber)) {
                        return;
                    }
                    subscriber.onNext(result);
                } catch (ResourceException e) {
                    subscriber.onError(e);
                }
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 同步模板
     */
    public static Observable<ServerListModel<TaskTemplate>> getSyncTemplates(final long timeStemp) {
        return RxUtil.toObservableNoSchedulers(new Func0<ServerListModel<TaskTemplate>>() {
            @Override
            public ServerListModel<TaskTemplate> call() {
                ServerListModel<TaskTemplate> callback = null;
                // The timestamp fills the version placeholder, and each request asks for at most
                // 200 items. Failures are logged and give null.
                String uri = "/template/sync/{version}?size=200".replaceAll("\\{[^}]*\\}", String.valueOf(timeStemp));
                try {
                    callback = parseObj(build(uri).get(), new TypeToken<ServerListModel<TaskTemplate>>() {
                    }.getType());
                } catch (ResourceException e) {
                    Log.e(TAG, "getSyncTemplates: " + e);
                }
                return callback;
            }
        });
    }

    /**
     * 提交同步模板
     */
    public static Observable<ServerListModel<SyncPutResultObj<TaskTemplate>>> putSyncTemplates(final ServerListModel<TaskTemplate> item) {
        return RxUtil.toObservableNoSchedulers(new Func0<ServerListModel<SyncPutResultObj<TaskTemplate>>>() {
            @Override
            public ServerListModel<SyncPutResultObj<TaskTemplate>> call() {
                ServerListModel<SyncPutResultObj<TaskTemplate>> callback = null;
                try {
                    // Uploads the local template list as the PUT body and parses per-item
                    // SyncPutResultObj results.
                    callback = parseObj(build("/template/sync", item).put(), new TypeToken<ServerListModel<SyncPutResultObj<TaskTemplate>>>() {
                    }.getType());
                } catch (ResourceException e) {
                    Log.e(TAG, "putSyncTemplates: ", e);
                }
                return callback;
            }
        });
    }

    /**
     * 同步任务实例
     *
     * @param timeStemp 时间戳
     * @return Observable<ServerListModel<DailyTask>>
     */
    public static Observable<ServerListModel<DailyTask>> getSyncDailyTask(final long timeStemp) {
        return RxUtil.toObservableNoSchedulers(new Func0<ServerListModel<DailyTask>>() {
            @Override
            public ServerListModel<DailyTask> call() {
                ServerListModel<DailyTask> callback = null;
                // Same version-and-size pattern as template sync, for task instances.
                String uri = "/task_instances/sync/{version}?size=200".replaceAll("\\{[^}]*\\}", String.valueOf(timeStemp));
                try {
                    callback = parseObj(build(uri).get(), new TypeToken<ServerListModel<DailyTask>>() {
                    }.getType());
                } catch (ResourceException e) {
                    Log.e(TAG, "getSyncDailyTask: ", e);
                }
                return callback;
            }
        });
    }

    /**
     * 同步组
     *
     * @param timeStemp 时间戳
     */
    public static Observable<ServerListModel<Group>> getSyncGroup(final long timeStemp) {
        return RxUtil.toObservableNoSchedulers(new Func0<ServerListModel<Group>>() {
            @Override
            public ServerListModel<Group> call() {
                ServerListModel<Group> callback = null;
                String uri = "/groups/sync/{version}?size=200".replaceAll("\\{[^}]*\\}", String.valueOf(timeStemp));
                try {
                    callback = parseObj(build(uri).get(), new TypeToken<ServerListModel<Group>>() {
                    }.getType());
                    // The items are passed back through setItems before the model is returned.
                    callback.setItems(callback.getItems());//入库前处理一次数据
                } catch (ResourceException e) {
                    Log.e(TAG, "getSyncGroup: ", e);
                }
                return callback;
            }
        });
    }

    /**
     * 同步提交任务列表
     */
    public static Observable<ServerListModel<SyncPutResultObj<DailyTask>>> putSyncTasks(final ServerListModel<DailyTask> item) {
        return RxUtil.toObservableNoSchedulers(new Func0<ServerListModel<SyncPutResultObj<DailyTask>>>() {
            @Override
            public ServerListModel<SyncPutResultObj<DailyTask>> call() {
                ServerListModel<SyncPutResultObj<DailyTask>> callback = null;
                try {
                    // Uploads local tasks; the reply wraps each task in a SyncPutResultObj.
                    callback = parseObj(build("/task/sync", item).put(), new TypeToken<ServerListModel<SyncPutResultObj<DailyTask>>>() {
                    }.getType());
                } catch (ResourceException e) {
                    Log.e(TAG, "putSyncTasks: ", e);
                }
                return callback;
            }
        });
    }

    /**
     * 同步任务提醒
     */
    public static Observable<ServerListModel<TaskRemind>> getSyncRemind(final long timeStemp) {
        return RxUtil.toObservableNoSchedulers(new Func0<ServerListModel<TaskRemind>>() {
            @Override
            public ServerListModel<TaskRemind> call() {
                ServerListModel<TaskRemind> callback = null;
                // Pulls task reminders changed after the given version, 200 at a time.
                String uri = "/task_instances/warn/sync/{version}?size=200".replaceAll("\\{[^}]*\\}", String.valueOf(timeStemp));
                try {
                    callback = parseObj(build(uri).get(), new TypeToken<ServerListModel<TaskRemind>>() {
                    }.getType());
                } catch (ResourceException e) {
                    Log.e(TAG, "getSyncRemind: ", e);
                }
                return callback;
            }
        });
    }

    /**
     * 同步TaskRemind上传
     *
     * @return Observable<ServerListModel<SyncPutResultObj<TaskRemind>>>
     */
    public static Observable<ServerListModel<SyncPutResultObj<TaskRemind>>> putSyncReminds(final ServerListModel<TaskRemind> remindModels) {
        return RxUtil.toObservableNoSchedulers(new Func0<ServerListModel<SyncPutResultObj<TaskRemind>>>() {
            @Override
            public ServerListModel<SyncPutResultObj<TaskRemind>> call() {
                ServerListModel<SyncPutResultObj<TaskRemind>> callback = null;
                try {
                    // Uploads local reminders as the PUT body; a failure is logged and gives null.
                    callback = parseObj(build("/remind/sync", remindModels).put(), new TypeToken<ServerListModel<SyncPutResultObj<TaskRemind>>>() {
                    }.getType());
                } catch (ResourceException e) {
                    Log.e(TAG, "putSyncReminds: ", e);
                }
                return callback;
            }
        });
    }

    /**
     * 同步 Task Log
     *
     * @param timeStemp 同步的时间戳
     */
    public static Observable<ServerListModel<TaskLog>> getSyncTaskLog(final long timeStemp) {
        return RxUtil.toObservableNoSchedulers(new Func0<ServerListModel<TaskLog>>() {
            @Override
            public ServerListModel<TaskLog> call() {
                ServerListModel<TaskLog> callback = null;
                // Pulls task logs after the given version, 200 per request.
                String uri = "/task_log/sync/{version}?size=200".replaceAll("\\{[^}]*\\}", String.valueOf(timeStemp));
                try {
                    callback = parseObj(build(uri).get(), new TypeToken<ServerListModel<TaskLog>>() {
                    }.getType());
                } catch (ResourceException e) {
                    Log.e(TAG, "getSyncTaskLog: ", e);
                }
                return callback;
            }
        });
    }

    /**
     * 同步提交任务日志列表
     */
    public static Observable<ServerListModel<SyncPutResultObj<TaskLog>>> putSyncTaskLogs(final ServerListModel<TaskLog> item) {
        return RxUtil.toObservableNoSchedulers(new Func0<ServerListModel<SyncPutResultObj<TaskLog>>>() {
            @Override
            public ServerListModel<SyncPutResultObj<TaskLog>> call() {
                ServerListModel<SyncPutResultObj<TaskLog>> callback = null;
                try {
                    // Uploads local task logs and parses per-item results.
                    callback = parseObj(build("/task_log/sync", item).put(), new TypeToken<ServerListModel<SyncPutResultObj<TaskLog>>>() {
                    }.getType());
                } catch (ResourceException e) {
                    Log.e(TAG, "putSyncTaskLogs: ", e);
                }
                return callback;
            }
        });
    }

    /**
     * 同步优先级别
     *
     * @param timeStemp 时间戳
     */
    public static Observable<ServerListModel<PriorityLevel>> getSyncPriorityLevels(final long timeStemp) {
        return RxUtil.toObservableNoSchedulers(new Func0<ServerListModel<PriorityLevel>>() {
            @Override
            public ServerListModel<PriorityLevel> call() {
                ServerListModel<PriorityLevel> callback = null;
                String uri = "/priority_levels/sync/{version}?size=200".replaceAll("\\{[^}]*\\}", String.valueOf(timeStemp));
                try {
                    callback = parseObj(build(uri).get(), new TypeToken<ServerListModel<PriorityLevel>>() {
                    }.getType());
                    // As with getSyncGroup, the items are passed back through setItems before
                    // returning.
                    callback.setItems(callback.getItems());//入库前处理一次数据
                } catch (ResourceException e) {
                    Log.e(TAG, "getSyncPriorityLevels: ", e);
                }
                return callback;
            }
        });
    }

    /**
     * 提交优先级别
     */
    public static Observable<ServerListModel<SyncPutResultObj<PriorityLevel>>> putSyncPriorityLevels(final ServerListModel<PriorityLevel> item) {
        return RxUtil.toObservableNoSchedulers(new Func0<ServerListModel<SyncPutResultObj<PriorityLevel>>>() {
            @Override
            public ServerListModel<SyncPutResultObj<PriorityLevel>> call() {
                ServerListModel<SyncPutResultObj<PriorityLevel>> callback = null;
                try {
                    // Uploads priority levels and parses per-item SyncPutResultObj results.
                    callback = parseObj(build("/priority_level/sync", item).put(), new TypeToken<ServerListModel<SyncPutResultObj<PriorityLevel>>>() {
                    }.getType());
                } catch (ResourceException e) {
                    Log.e(TAG, "putSyncPriorityLevels: ", e);
                }
                return callback;
            }
        });
    }


    /**
     * 获得任务地址详情
     *
     * @param addressId 地址id
     * @return TaskLocation 地址实体
     * @throws ResourceException
     */
    public static TaskLocation getAddressDetail(String addressId) throws ResourceException {
        // Spaces are stripped from the id and only the literal {id} is replaced. The reply is
        // converted by ClientResource.get(Class) instead of parseObj.
        String uri = "/addresses/{id}".replaceAll("\\{id\\}", addressId.replaceAll(" ", ""));
        ClientResource cr = build(uri);
        return cr.get(TaskLocation.class);
    }

    /**
     * 获取优先级类型
     *
     * @return ServerListModel<PriorityLevel>
     * @throws ResourceException
     */
    public static ServerListModel<PriorityLevel> getPriorityLevel() throws ResourceException {
        int version = android.R.attr.version;
        // Same sync path and 200-item size as getSyncPriorityLevels, but run synchronously, with
        // failures thrown to the caller.
        String uri = "/priority_levels/sync/{version}?size=200".replaceAll("\\{[^}]*\\}", String.valueOf(version));
        return parseObj(build(uri).get(), new TypeToken<ServerListModel<PriorityLevel>>() {
        }.getType());
    }

    /**
     * 删除自定义 Task
     */
    public static void deleteCustomTask(String taskinstanceId) throws ResourceException {
        // replaceAll binds to the path literal before it is concatenated, so the base URL itself
        // is never scanned for {id}.
        String uri = TransationConfig.INSTANCE.getBaseUrl() + "/task_instances/{id}/customized".replaceAll("\\{id\\}", taskinstanceId);
        ClientResource cr = ClientResourceFactory.build(uri);
        cr.delete();
    }

    /**
     * 申请工作量
     *
     * @param taskinstanceId
     * @throws ResourceException
     */
    public static void postWorkloadApply(String taskinstanceId) throws ResourceException {
        // POST with no body; the task id in the path identifies the application.
        String uri = TransationConfig.INSTANCE.getBaseUrl() + "/task_instances/{id}/applications".replaceAll("\\{id\\}", taskinstanceId);
        ClientResource cr = ClientResourceFactory.build(uri);
        cr.post();
    }

    /**
     * 删除申请工作量
     *
     * @param taskinstanceId
     * @throws ResourceException
     */
    public static void deleteWorkloadApply(String taskinstanceId) throws ResourceException {
        // DELETE on the same applications path that postWorkloadApply posts to.
        String uri = TransationConfig.INSTANCE.getBaseUrl() + "/task_instances/{id}/applications".replaceAll("\\{id\\}", taskinstanceId);
        ClientResource cr = ClientResourceFactory.build(uri);
        cr.delete();
    }

    /**
     * 提交工作量审批
     *
     * @param id 任务ID
     * @param workloadAuditRequest
     */
    public static Observable<DailyTaskResponse> postWorkloadAudit(final String id, final WorkloadAuditRequest workloadAuditRequest) {
        return RxUtil.toObservable(new Func0<DailyTaskResponse>() {
            @Override
            public DailyTaskResponse call() {
                // Only the literal {id} is replaced. A failure is logged and null is emitted.
                String uri = "/task_instances/{id}/approvals".replaceAll("\\{id\\}", id);
                DailyTaskResponse dailyTaskResponse = null;
                try {
                    dailyTaskResponse = parseObj(build(uri).addField(getGson().toJson(workloadAuditRequest)).post(), DailyTaskResponse.class);
                } catch (ResourceException e) {
                    Log.e(TAG, "postWorkloadAudit: ", e);
                }
                return dailyTaskResponse;
            }
        });
    }


    /***
     * 获取智能/普通 抽检任务
     * @param isRandomType 抽检类型
     * @param size 每页数据大小
     * @param page 页数
     * @param time 获取距离当前时间的时间戳
     * @return SpotCheckInfo
     */
    public static Observable<CountListModel<SpotCheckInfo>> getSpotCheckTask(final boolean isRandomType, final int size,
                                                                             final int page, final long time) {
        return Observable.create(new Observable.OnSubscribe<CountListModel<SpotCheckInfo>>() {
            @Override
            public void call(Subscriber<? super CountListModel<SpotCheckInfo>> subscriber) {
                try {
                    StringBuilder sb = new StringBuilder();
                    // The flag chooses between the random and the intelligent selection path. Both
                    // paths take the same query parameters.
                    if (isRandomType) {
                        sb.append("/task_instances/random_selective?recur=true");
                    } else {
                        sb.append("/task_instances/intelligent_selective?recur=true");
                    }
                    // A negative size leaves the size parameter out and a non-positive time leaves
                    // time out. page is always sent.
                    if (size >= 0) {
                        sb.append("&size=").append(size);
                    }
                    if (time > 0) {
                        sb.append("&time=").append(time);
                    }
                    sb.append("&page=").append(page);
                    CountListModel<SpotCheckInfo> result = parseObj(build(sb.toString()).get(),
                            new TypeToken<CountListModel<SpotCheckInfo>>() {
                            }.getType());
                    if (RxUtil.isUnSubscribed(subscriber)) {
                        return;
                    }
                    subscriber.onNext(result);
                } catch (ResourceException e) {
                    subscriber.onError(e);
                }
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread());

    }

    /**
     * 巡检/抽检反馈任务
     *
     * @param taskId 任务ID
     * @param checkParam 反馈请求参数
     * @return DailyTaskResponse
     */
    public static DailyTaskResponse putSelectiveCheck(String taskId, JsonObject checkParam) throws ResourceException {
        // The caller's JsonObject is sent as the PUT body as it is, and the reply is an unchecked
        // envelope.
        String uri = "/task_instances/{id}/selective_check".replaceAll("\\{id\\}", taskId);
        return parseObj(build(uri).addField(getGson().toJson(checkParam)).put(), DailyTaskResponse.class);
    }

    /**
     * 审核任务
     */
    public static Observable<DailyTaskResponse> putTaskAudit(final AuditModel auditModel) {
        return Observable.create(new Observable.OnSubscribe<DailyTaskResponse>() {
            @Override
            public void call(Subscriber<? super DailyTaskResponse> subscriber) {
                // The task id for the path is read from the AuditModel, which is also serialized
                // as the body.
                String uri = "/task_instances/{task_instance_id}/audit".replaceAll(regular, auditModel.getTaskId());
                try {
                    DailyTaskResponse dailyTaskResponse = parseObj(build(uri).addField(getGson().toJson(auditModel)).put(),
                            DailyTaskResponse.class);
                    subscriber.onNext(dailyTaskResponse);
                } catch (ResourceException e) {
                    Log.e(TAG, "postWorkloadAudit: ", e);
                    subscriber.onError(e);
                }
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 撤回 Task
     */
    public static Observable<DailyTaskResponse> putRevokeTask(final String taskId) {
        return Observable.create(new Observable.OnSubscribe<DailyTaskResponse>() {
            @Override
            public void call(Subscriber<? super DailyTaskResponse> subscriber) {
                // A PUT with no body. The envelope is emitted whatever its code, so subscribers
                // must check it.
                String uri = "/task_instances/{task_instance_id}/revoke".replaceAll(regular, taskId);
                try {
                    DailyTaskResponse dailyTaskResponse = parseObj(build(uri).put(), DailyTaskResponse.class);
                    subscriber.onNext(dailyTaskResponse);
                } catch (ResourceException e) {
                    Log.e(TAG, "postWorkloadAudit: ", e);
                    subscriber.onError(e);
                }
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 获取时间区间里的任务实例
     *
     * @param version 版本号
     * @param begin 开始时间
     * @param end 结束时间
     * @return List<DailyTask>
     */
    public static Observable<List<DailyTask>> getTaskSyncBetween(final long version, final long begin, final long end) {
        return Observable.create(new Observable.OnSubscribe<List<DailyTask>>() {
            @Override
            public void call(Subscriber<? super List<DailyTask>> subscriber) {
                String uri = "/task_instances/sync_between?version={version}".replaceAll("\\{[^}]*\\}", String.valueOf(version));
                // The time range is added only when both ends are non-zero. For example, version
                // 5, begin 100 and end 200 give ?version=5&start_time=100&end_time=200.
                if (begin != 0 && end != 0) {
                    StringBuilder stringBuilder = new StringBuilder(uri);
                    stringBuilder.append("&");
                    stringBuilder.append("start_time=");
                    stringBuilder.append(begin);
                    stringBuilder.append("&");
                    stringBuilder.append("end_time=");
                    stringBuilder.append(end);
                    uri = stringBuilder.toString();
                }
                try {
                    ServerListModel<DailyTask> listModel = parseObj(build(uri).get(), new TypeToken<ServerListModel<DailyTask>>() {
                    }.getType());
                    // Only a non-null item list is emitted. Otherwise the subscriber just sees
                    // completion, with no value.
                    if (listModel != null && listModel.getItems() != null) {
                        subscriber.onNext(listModel.getItems());
                    }
                } catch (ResourceException e) {
                    Log.e(TAG, "getTaskSyncBetween: ", e);
                    subscriber.onError(e);
                }
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 获取builder后的ClientResource
     *
     * @param uri 网络路径
     * @return ClientResource
     */
    private static ClientResource build(String uri) {
        // Every relative path used above is prefixed with TransationConfig's base URL here, so
        // paths must begin with '/'.
        return ClientResourceFactory.build(TransationConfig.INSTANCE.getBaseUrl() + uri);
    }

    /**
     * builder 请求
     *
     * @param uri 网络路径
     * @param object 请求对象
     * @return ClientResource
     */
    private static ClientResource build(String uri, Object object) {
        // Adds the Gson JSON of object as the request body, using the same Expose filtering as all
        // other bodies.
        return build(uri).addField(getGson().toJson(object));
    }

    /**
     * A null or empty response body gives null instead of a parse attempt. Use this overload for
     * non-generic target classes.
     */
    private static <T> T parseObj(String json, Class<T> clazz) {
        return TextUtils.isEmpty(json) ? null : getGson().fromJson(json, clazz);
    }

    /**
     * Type-based overload for generic targets such as ServerListModel<T>, usually built from a
     * TypeToken. An empty body also gives null here.
     */
    private static <T> T parseObj(String json, Type type) {
        return TextUtils.isEmpty(json) ? null : getGson().fromJson(json, type);
    }
}
