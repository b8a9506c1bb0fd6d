/*
 * Debug screen that builds a vertical column of buttons in code, each running one feature test:
 * opening the encode/decode screen, scanning, creating and resetting dynamic codes through
 * synchronous events on background threads, loading a dynamic code URL, opening the app settings
 * page and logging the app id. Create and reset results are delivered on the main thread. There
 * the returned image is shown below the buttons, and the returned code is stored in a shared field
 * that the reset button reads.
 */
package com.nd.qrcode.debug;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nd.qrcode.data.ServerConfig;
import com.nd.qrcode.loader.impl.DynamicCodeLoader;
import com.nd.qrcode.loader.CodeLoadCallback;
import com.nd.qrcode.util.AppContextHelper;
import com.nd.sdp.android.common.res.CommonBaseCompatActivity;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 功能测试
 *
 */

public class TestMainActivity extends CommonBaseCompatActivity {
    /**
     * Vertical root view; createButton appends each button to it, and showBitmap appends or reuses
     * an image view at its end.
     */
    private LinearLayout container;

    public TestMainActivity() {
        // 热修复插桩代码，永不执行
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Adds the button to the end of the container before returning it, so buttons appear top to
     * bottom in the order setupButtons creates them; the container must already exist.
     */
    private Button createButton(Context context, String text) {
        Button button = new Button(context);
        ViewGroup.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        container.addView(button, params);
        button.setText(text);
        return button;
    }

    private void setupButtons() {
        final Activity activity = this;
        Button encodeDecodeButton = createButton(this, "编码解码测试");
        encodeDecodeButton.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                // Uses the captured activity because this, inside the listener, refers to the
                // anonymous class.
                startActivity(new Intent(activity, EncodeDecodeTestActivity.class));
            }
        });

        Button scanButton = createButton(this, "扫描");
        scanButton.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                // Fires the scan event with no parameters and reads no result.
                AppFactory.instance().triggerEvent(activity, "qrcode_scan", null);
            }
        });

        Button dynamicCodeButton = createButton(this, "新增动态二维码");
        dynamicCodeButton.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                // Holds the create event's inputs; the map is passed unchanged into the background
                // step.
                final MapScriptable jsInParams = new MapScriptable();
                jsInParams.put("url", "https://github.com/");
                jsInParams.put("expire_time", "2018-10-25T11:19:00+0800");
                jsInParams.put("size", 600);
                // subscribeOn starts the chain on a new thread, and observeOn moves the map step
                // to another new thread, so the blocking event call stays off the UI thread; the
                // later observeOn hands the result to the main thread, where views may be touched.
                Observable.just(jsInParams).subscribeOn(Schedulers.newThread())
                        .observeOn(Schedulers.newThread())
                        .map(new Func1<MapScriptable, MapScriptable[]>() {
                            {
                                if (Boolean.FALSE) {
                                    System.out.println(Hack.class);
                                }
                            }

                            //调用插件生成动态二维码
                            @Override
                            public MapScriptable[] call(MapScriptable jsParamsIn) {
                                // Overrides the base address in the shared ServerConfig before the
                                // event, so every later getBaseUrl call in this process returns
                                // this literal address instead of the configured one.
                                ServerConfig.getInstance().setBaseUrl("http://api.test.example/v1.0");
                                // Blocks the worker thread until the handlers return, then passes
                                // the array, which may be null, on to the subscriber.
                                MapScriptable[] jsResult = AppFactory.instance().triggerEventSync(activity, "qrcode_dynamics_code", jsParamsIn);
                                return jsResult;
                            }
                        }).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<MapScriptable[]>() {
                            {
                                if (Boolean.FALSE) {
                                    System.out.println(Hack.class);
                                }
                            }

                            @Override
                            public void call(MapScriptable[] jsResult) {
                                // An empty or null array means no handler answered; it is ignored.
                                if (jsResult == null || jsResult.length == 0 || jsResult[0] == null) {
                                    return;
                                }
                                // The image is cast to Bitmap, and showBitmap ignores a null
                                // image; the code is stored for a later reset.
                                showBitmap((Bitmap) jsResult[0].get("image"));
                                code = (String) jsResult[0].get("code");
                                Log.i("TestMainActivity", "新增二维码: code==" + code);
                            }
                        }, new Action1<Throwable>() {
                            {
                                if (Boolean.FALSE) {
                                    System.out.println(Hack.class);
                                }
                            }

                            @Override
                            public void call(Throwable throwable) {
                                // Errors thrown in the map step, such as a failing event handler,
                                // arrive here on the main thread and are only logged.
                                Log.e("TestMainActivity", "新增二维码失败", throwable);
                            }
                        });
            }
        });

        Button resetDynamicCodeButton = createButton(this, "重置动态二维码");
        resetDynamicCodeButton.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                final MapScriptable jsInParams = new MapScriptable();
                // When no create has stored a code yet, the field is given a fixed literal
                // instead.
                if (TextUtils.isEmpty(code)) {
                    code = "5b9f979524e688885e1b4b4e";
                }
                jsInParams.put("size", 600);
                jsInParams.put("url", "https://www.baidu.com");
                // observeOn comes before subscribeOn here, but the map step still runs on the new
                // thread chosen by observeOn, and results again come back on the main thread.
                Observable.just(jsInParams).observeOn(Schedulers.newThread())
                        .subscribeOn(Schedulers.newThread())
                        .map(new Func1<MapScriptable, MapScriptable[]>() {
                            {
                                if (Boolean.FALSE) {
                                    System.out.println(Hack.class);
                                }
                            }

                            //调用插件重置动态二维码
                            @Override
                            public MapScriptable[] call(MapScriptable jsParamsIn) {
                                // The same global base-address override as the create path,
                                // applied before the reset event.
                                ServerConfig.getInstance().setBaseUrl("http://api.test.example/v1.0");
                                MapScriptable[] jsResult = AppFactory.instance().triggerEventSync(activity, "qrcode_dynamics_reset", jsParamsIn);
                                return jsResult;
                            }
                        }).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<MapScriptable[]>() {
                            {
                                if (Boolean.FALSE) {
                                    System.out.println(Hack.class);
                                }
                            }

                            @Override
                            public void call(MapScriptable[] jsResult) {
                                if (jsResult == null || jsResult.length == 0 || jsResult[0] == null) {
                                    return;
                                }
                                showBitmap((Bitmap) jsResult[0].get("image"));
                                // Replaces the stored code with the one the reset handlers
                                // returned; if this stores null, the next reset click falls back
                                // to the fixed literal.
                                code = (String) jsResult[0].get("code");
                                Log.i("TestMainActivity", "重置二维码: code==" + code);
                            }
                        }, new Action1<Throwable>() {
                            {
                                if (Boolean.FALSE) {
                                    System.out.println(Hack.class);
                                }
                            }

                            @Override
                            public void call(Throwable throwable) {
                                Log.e("TestMainActivity", "重置二维码失败", throwable);
                            }
                        });
            }
        });

        Button getDynamicUrlByCode = createButton(this, "获取二维码");
        getDynamicUrlByCode.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                // Emits one fixed URL string, which the subscriber hands to a new loader on a
                // background thread.
                Observable.just("http://api.test.example/v1.0/api/dynamics/5b9f979524e688885e1b4b4e ")
                        .subscribeOn(Schedulers.newThread())
                        .observeOn(Schedulers.newThread()).
                        subscribe(new Action1<String>() {
                            {
                                if (Boolean.FALSE) {
                                    System.out.println(Hack.class);
                                }
                            }

                            @Override
                            public void call(String s) {
                                // A new loader is built on each click; its listener logs the
                                // resolved URL on success and prints the stack trace on error.
                                final DynamicCodeLoader loader = new DynamicCodeLoader(new CodeLoadCallback.Listener() {
                                    {
                                        if (Boolean.FALSE) {
                                            System.out.println(Hack.class);
                                        }
                                    }

                                    @Override
                                    public void onSuccess(Context context, String url) {
                                        Log.i("TestMainActivity", "onNext: url=" + url);
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        e.printStackTrace();
                                    }
                                });
                                // Called on the new thread chosen by observeOn, with the activity
                                // as context.
                                loader.load(TestMainActivity.this, s);
                            }
                        });
            }
        });

        Button appSetting = createButton(this, "AppSetting");
        appSetting.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                // Opens the settings page by its component address through AppFactory.
                AppFactory.instance().goPage(activity, " cmp://com.nd.social.appsetting/appsetting");
            }
        });

        Button getAppId = createButton(this, "Appid");
        getAppId.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                // Only logs the id reported by AppContextHelper; nothing is shown on screen.
                Log.i("Robin", "appid-->" + AppContextHelper.getAppId());
            }
        });
    }

    /**
     * The last dynamic code returned by a create or reset; it is written and read only on the main
     * thread, in the result subscribers and the reset click.
     */
    String code;

    private void showBitmap(Bitmap bitmap) {
        // A null bitmap leaves the screen unchanged.
        if (bitmap != null) {
            // The last child is an image view only after an earlier bitmap has been shown, because
            // setupButtons adds all the buttons first; the first result therefore appends one view
            // below the buttons, and later results reuse it.
            final View view = container.getChildAt(container.getChildCount() - 1);
            if (view instanceof ImageView) {
                ImageView imageView = (ImageView) view;
                imageView.setImageBitmap(bitmap);
            } else {
                ImageView imageView = new ImageView(this);
                imageView.setImageBitmap(bitmap);
                ViewGroup.LayoutParams params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

                container.addView(imageView, params);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        container = new LinearLayout(this);
        container.setOrientation(LinearLayout.VERTICAL);
        // The container is created and set as content before setupButtons runs, since createButton
        // adds every button to it.
        setContentView(container);
        setupButtons();
    }
}
