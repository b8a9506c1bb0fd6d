/*
 * Hosts an exercise player in a web container added to a caller-supplied ViewGroup. Construction
 * first settles the environment, then creates the web container, an ExerciseMasterPresenter
 * pointed at a URL chosen from that environment, and a ModuleWebBridger that links the presenter's
 * bridge to the page. Later calls such as loadQuestion, getQuestion and getCurrentAnswerData are
 * delegated to the presenter. destroy shuts down the presenter before the web view.
 */
package com.nd.sdp.courseware.exercisemaster;

import android.app.Activity;
import android.graphics.RectF;
import android.util.Log;
import android.view.ViewGroup;

import com.nd.pad.module.presenter.PresenterManager;
import com.nd.sdp.courseware.exercisemaster.inf.IExerciseMasterContainer;
import com.nd.sdp.courseware.exercisemaster.inf.IExerciseMasterListener;
import com.nd.sdp.courseware.exercisemaster.inf.IExerciseMasterPresenter;
import com.nd.sdp.courseware.exercisemaster.model.Config;
import com.nd.sdp.courseware.exercisemaster.model.ExerciseMasterEnvironment;
import com.nd.sdp.courseware.exercisemaster.model.Question;
import com.nd.sdp.courseware.exercisemaster.presenter.ExerciseMasterPresenter;
import com.nd.sdp.courseware.exercisemaster.utils.EnvironmentUtils;
import com.nd.sdp.courseware.exercisemaster.utils.LogUtils;
import com.nd.sdp.module.bridge.ModuleWebBridger;
import com.nd.sdp.module.bridge.model.JsScreenShotInfo;
import com.nd.sdp.module.bridge.module.imp.IcrNativeBusinessHelper;
import com.nd.sdp.module.bridge.player.IPlayerListener;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.frame.js.INativeContext;
import com.nd.smartcan.webview.WebContainerDelegate;
import com.nd.smartcan.webview.outerInterface.IWebView;

import org.json.JSONObject;

public class ExerciseMasterContainer implements IExerciseMasterContainer {
    private static final String TAG = "ExerciseMasterCmp";


    private WebContainerDelegate mWebContainerDelegate;
    private ExerciseMasterEnvironment mEnvironment;
    private IExerciseMasterPresenter mPresenter;
    private IExerciseMasterListener mListener;

    private Activity activity;


    public ExerciseMasterContainer(Activity activity, ViewGroup container) {
        // Passing no environment makes initEnv take it from EnvironmentUtils.
        this(activity, container, null);
    }

    public ExerciseMasterContainer(Activity activity, ViewGroup container, ExerciseMasterEnvironment exerciseMasterEnvironment) {
        // initEnv must run first because initContainer reads mEnvironment to choose the page URL.
        initEnv(exerciseMasterEnvironment);
        initContainer(activity, container);
    }


    /**
     * 初始化练习播放器的运行环境
     */
    private void initEnv(ExerciseMasterEnvironment playerEnv) {

        if (null != playerEnv) {
            mEnvironment = playerEnv;
        } else {
            try {
                // 检查当前应用是否引用了正确的课程组件
                AppFactory.instance().getComponent("com.nd.sdp.courseware.courseware-exercise-master");
            } catch (Exception e) {
                e.printStackTrace();
                Log.e(TAG, "无法取到作答业务组件或非应用工厂接入方式！");
            }
            mEnvironment = EnvironmentUtils.getExerciseMasterEnvironment();
        }
    }

    /**
     * 初始化练习播放器的容器
     */
    private void initContainer(Activity activity, ViewGroup container) {
        // Stored before createBridger runs, which hands it to the IcrNativeBusinessHelper.
        this.activity = activity;

        PresenterManager.setScanAssetsOnly(true);

        mWebContainerDelegate = new WebContainerDelegate(activity, true);
        container.addView(mWebContainerDelegate.getWebContainer().getView(),
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        IWebView webView = mWebContainerDelegate.getWebContainer().getWebView();

        // An env of -1 loads the environment's own host with its params appended as a query, so
        // host "H" and params "a=1" give "H?a=1". Any other value loads the page bundled in the
        // app assets.
        if (-1 == mEnvironment.getEnv()) {
            mPresenter = new ExerciseMasterPresenter(activity, webView, mEnvironment.getHost() + "?" + mEnvironment.getParams());
        } else {
            Log.d(TAG, "在线模式");
            mPresenter = new ExerciseMasterPresenter(activity, webView,
                    "file:///android_asset/com.nd.sdp.courseware.exercise/master/mobile-play-access.html");
        }
        // Runs last because it needs both the web container and the presenter's bridge.
        createBridger();
    }

    /**
     * 初始化监听
     */
    @Override
    public void setExerciseMasterListener(IExerciseMasterListener listener) {
        this.mListener = listener;
        mPresenter.setExerciseMasterListener(listener);
    }

    @Override
    public void loadQuestion(Question question, Config config) {
        Log.d(TAG, "加载题目资源");
        mPresenter.loadQuestion(question,config);
    }



    private void createBridger() {
        // The native helper's callbacks do nothing and screenShot returns null, so page events,
        // screenshots and input-area changes get no native handling here.
        ModuleWebBridger.Builder builder = new ModuleWebBridger.Builder(new IcrNativeBusinessHelper(activity) {
            @Override
            public void onEvent(String eventName, String eventData) {
            }

            @Override
            public String screenShot(JsScreenShotInfo jsScreenShotInfo, int outputWidth, int outputHeight,
                    int pageWidth, int pageHeight) {
                return null;
            }

            @Override
            public void notifyCurrentInputArea(RectF rect, int pageHeight) {
            }
        }, mWebContainerDelegate.getWebContainer());
        builder.setModuleBridge(mPresenter.getExerciseMasterBridge());
        ModuleWebBridger bridger = builder.build();
        // The player listener only logs page and main load, and the bridger itself is not kept in
        // a field.
        bridger.setPlayerListener(new IPlayerListener() {
            @Override
            public void onPageLoaded(INativeContext context, JSONObject string) {
                LogUtils.d("onPageLoaded");
            }

            @Override
            public void onMainLoaded(INativeContext context, JSONObject string) {
                LogUtils.d("onMainLoaded");
            }
        });
    }

    @Override
    public Question getQuestion() {
        return mPresenter.getQuestion();
    }

    @Override
    public void getCurrentAnswerData() {
        // The answer is not returned here; this call only asks the presenter to fetch it.
        mPresenter.getAnswer();
    }

    @Override
    public IWebView getWebView() {
        return mWebContainerDelegate.getWebView();
    }


    @Override
    public void destroy() {
        mPresenter.playerDestroy();
        // After the presenter has been shut down, the page is replaced with a blank one and
        // loading is stopped before destroy is called on the web view.
        mWebContainerDelegate.getWebContainer().getWebView().loadUrl("about:blank");
        mWebContainerDelegate.getWebView().stopLoading();
        mWebContainerDelegate.getWebView().destroy();
    }

}
