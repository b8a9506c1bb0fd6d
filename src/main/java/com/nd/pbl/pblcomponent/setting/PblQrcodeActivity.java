/*
 * Shows a user's avatar, nickname and QR code, and lets the viewer reset, save or forward that
 * code. Creation reads the target id from the uid extra, then loadData asks for the user's profile
 * and a dynamic QR image; both replies land in the views, and the image is kept in mQrBitmap,
 * which the menu's save and forward actions later read. QR images come from app events triggered
 * with a friend URL built from the user id, run through BaseCmd.doCommand with a shared loading
 * dialog shown until the reply. The reset button is shown only when the page is for the signed-in
 * user or for no valid id.
 */
package com.nd.pbl.pblcomponent.setting;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.FutureTarget;
import com.nd.app.factory.ap1538287635133.R;
import com.nd.pbl.pblcomponent.base.BaseActivity;
import com.nd.pbl.pblcomponent.base.BaseCmd;
import com.nd.pbl.pblcomponent.base.uc.UcCmd;
import com.nd.pbl.pblcomponent.base.uc.UcUserInfo;
import com.nd.pbl.pblcomponent.sdk.dao.base.URLParam;
import com.nd.pbl.pblcomponent.setting.widget.SelectDialog;
import com.nd.sdp.android.common.res.utils.CommonSkinUtils;
import com.nd.sdp.android.common.ui.avatar.loader.NDAvatarLoader;
import com.nd.sdp.star.starmodule.dao.StarCallBack;
import com.nd.sdp.star.starmodule.dao.StarRequest;
import com.nd.sdp.star.starmodule.util.ToastUtil;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.commons.util.language.JsonUtils;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.datatransfer.utils.FileUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutionException;

public class PblQrcodeActivity extends BaseActivity implements View.OnClickListener {

    /**
     * True when no valid uid was passed (id 0) or it matches the signed-in user; decides whether
     * the reset button is visible.
     */
    private boolean isCurrentUser;
    private ImageView image_view;
    private TextView nick_view;
    private ImageView qr_code_view;
    /**
     * Id whose profile and QR code are shown; stays 0 when the extra is missing or not all digits,
     * and is replaced by the profile's uid once that arrives.
     */
    public long userId;
    private Button mBtnQrCodeReset;
    private MaterialDialog mLoadingDialog;
    /**
     * Last QR image received from either the load or the reset event; the save and forward actions
     * use it, and it is null until one arrives.
     */
    private Bitmap mQrBitmap;
    private SelectDialog mMenuDialog;

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        loadData();
    }

    @Override
    protected void onBasicCreate(Bundle savedInstanceState) {
        setContentView(R.layout.starapp_life_setting_qr_code_activity);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // The uid extra may be of any type, so it is turned into a string and parsed only when
            // it is all digits: "123" gives 123, "u123" leaves userId at 0.
            if (extras.get("uid") != null) {
                String uid = String.valueOf(extras.get("uid"));
                if (uid.matches("\\d+")) {
                    userId = Long.parseLong(uid);
                }
            }
        }
        isCurrentUser = userId == 0 || userId == URLParam.getUserId();

        image_view = (ImageView) findView(R.id.image_view);
        nick_view = (TextView) findView(R.id.nick_view);
        qr_code_view = (ImageView) findView(R.id.qr_code_view);

        mBtnQrCodeReset = (Button) findView(R.id.btn_qr_code_reset);
        mBtnQrCodeReset.setOnClickListener(this);
        mBtnQrCodeReset.setVisibility(!isCurrentUser ? View.GONE : View.VISIBLE);

    }

    @Override
    public void loadData() {
        UcCmd.getUserById(this.<UcUserInfo>weakWrap(new StarCallBack<UcUserInfo>(){
            @Override
            public void onSuccess(UcUserInfo result) {
                if (result != null) {
                    setData(result);
                }
            }
        }),userId);
        // Runs alongside the profile request; when userId is still 0 this call does nothing, and
        // the QR code is requested later from setData with the profile's uid.
        setDmQrCode(userId);

    }

    private void setData(UcUserInfo user) {

        if (user.getNickName() != null) {
            nick_view.setText(user.getNickName());
        }
        // A profile without a positive uid falls back to the signed-in user's id for the avatar.
        long useridLong = user.getUid() > 0 ? user.getUid() : URLParam.getUserId();
        NDAvatarLoader.with(this)
                .uid(useridLong)
                .invalidateCache()
                .into(image_view);
        // A positive profile uid replaces userId and triggers the QR request again, so with an id
        // already known the code is requested twice: once from loadData and once here.
        if (user.getUid() > 0) {
            userId = user.getUid();
            setDmQrCode(user.getUid());
        }
    }

    private void setQrCode(long userId) {
        if (userId > 0) {
            MapScriptable data = new MapScriptable();
            data.put("content", "http://im.app.example/s/friend/" + userId);
            MapScriptable[] listenResults = AppFactory.instance().triggerEventSync(this, "qrcode_encode", data);
            if (listenResults != null && listenResults.length > 0) {
                for (MapScriptable map : listenResults) {
                    if (map != null && map.get("image") instanceof Bitmap) {
                        qr_code_view.setImageBitmap((Bitmap) map.get("image"));
                        mQrBitmap = (Bitmap) map.get("image");
                    }
                }
            }
        }

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Only the reset button is handled, and the reset itself runs only after the user
            // confirms in the dialog.
            case R.id.btn_qr_code_reset:
                MaterialDialog qrResetDialog = new MaterialDialog.Builder(this)
                        .title(R.string.starapp_life_setting_qr_code_title)
                        .content(R.string.starapp_life_qr_code_reset_dialog_content)
                        .positiveText(R.string.starapp_life_qr_code_reset_button2)
                        .negativeText(R.string.starapp_life_cancel)
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                resetDmQrCode();
                            }
                        }).build();
                qrResetDialog.show();
                break;
        }
    }

    private void setDmQrCode(final long userId) {
        // Ids of zero or below make no request and show no loading dialog.
        if (userId > 0) {
            getLoadingDialog().show();
            BaseCmd.doCommand(new StarRequest<MapScriptable[]>() {
                @Override
                public MapScriptable[] execute() throws Exception {


                    MapScriptable data = new MapScriptable();
                    data.put("url", "http://im.app.example/s/friend/" + userId);
                    // triggerEventSync returns the result maps of the event's listeners; each map
                    // carrying a Bitmap under "image" is a candidate QR image.
                    MapScriptable[] listenResults = AppFactory.instance().getIApfEvent().triggerEventSync(PblQrcodeActivity.this, "qrcode_dynamics_code", data);

                    return listenResults;
                }
            }, new StarCallBack<MapScriptable[]>() {
                @Override
                public void onSuccess(MapScriptable[] result) {


                    // The loop has no break, so when several listeners return an image the last
                    // one is shown and kept. The dialog is dismissed here whatever the result
                    // holds, including an empty one.
                    if (result != null && result.length > 0) {
                        for (MapScriptable map : result) {
                            if (map != null && map.get("image") instanceof Bitmap) {
                                qr_code_view.setImageBitmap((Bitmap) map.get("image"));
                                mQrBitmap = (Bitmap) map.get("image");
                            }
                        }
                    }
                    getLoadingDialog().dismiss();
                }
            });
        }
    }

    /**
     * Uses the field userId rather than a parameter, so the reset event gets the id currently
     * shown; the button is only visible on the signed-in user's page.
     */
    private void resetDmQrCode() {

        getLoadingDialog().show();
        BaseCmd.doCommand(new StarRequest<MapScriptable[]>() {
            @Override
            public MapScriptable[] execute() throws Exception {


                MapScriptable data = new MapScriptable();
                data.put("url", "http://im.app.example/s/friend/" + userId);
                MapScriptable[] listenResults = AppFactory.instance().getIApfEvent().triggerEventSync(PblQrcodeActivity.this, "qrcode_dynamics_reset", data);

                return listenResults;
            }
        }, new StarCallBack<MapScriptable[]>() {
            @Override
            public void onSuccess(MapScriptable[] result) {


                // The first map holding either an image or an error_message decides the outcome
                // and ends the loop; a null or empty result logs and shows the error toast, while
                // a non-empty result with neither key changes nothing and shows nothing.
                if (result != null && result.length > 0) {
                    for (MapScriptable map : result) {
                        if (map != null && map.get("image") instanceof Bitmap) {
                            qr_code_view.setImageBitmap((Bitmap) map.get("image"));
                            mQrBitmap = (Bitmap) map.get("image");
                            break;
                        } else if (map != null && map.containsKey("error_message")) {
                            Logger.w("qrcode_dynamics_reset", "error_message:" + map.get("error_message"));
                            ToastUtil.show(R.string.starapp_life_qr_code_reset__error_tip);
                            break;
                        }
                    }
                } else {
                    Logger.w("qrcode_dynamics_reset", "no result");
                    ToastUtil.show(R.string.starapp_life_qr_code_reset__error_tip);
                }
                // Reached on both the success and the error paths of onSuccess.
                getLoadingDialog().dismiss();
            }
        });

    }

    /**
     * Created once and reused, so the load and reset requests show and dismiss the same
     * indeterminate progress dialog.
     */
    private MaterialDialog getLoadingDialog() {
        if (mLoadingDialog == null) {
            mLoadingDialog = new MaterialDialog.Builder(this)
                    .content(R.string.starapp_life_qr_code_loading_dialog_in_progress)
                    .progress(true, 0)
                    .build();
        }
        return mLoadingDialog;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.starapp_life_personal_setting_photo_menu, menu);
        MenuItem menuItem = menu.findItem(R.id.more_action);
        menuItem.setIcon(CommonSkinUtils.getDrawable(this, R.drawable.general_top_icon_more));
        return true;
    }

    /**
     * Every menu item opens the same share dialog, and the event counts as handled.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        openMenuDialog();
        return true;
    }

    private void openMenuDialog() {
        // The dialog and its listeners are built on first use only; later taps show the same
        // instance.
        if (null == mMenuDialog) {
            mMenuDialog = new SelectDialog(this, R.style.starapp_life_dialog_style);
            mMenuDialog.setCanceledOnTouchOutside(true);
            mMenuDialog.setItemText(getString(R.string.starapp_life_qr_code_forward), getString(R.string.starapp_life_qr_code_download));
            mMenuDialog.setOnClickItemListener(new SelectDialog.OnClickItemListener() {
                @Override
                public void onClickItem(final int position, String text) {
                    // The tapped item is told apart by its text, matched against the same string
                    // resources passed to setItemText; mQrBitmap is read at tap time, so it is
                    // whichever QR image arrived last.
                    if (text.equals(getString(R.string.starapp_life_qr_code_forward))) {

                        forwardImage(mQrBitmap);

                    } else if (text.equals(getString(R.string.starapp_life_qr_code_download))) {
                        downloadImage(mQrBitmap);

                    }

                    mMenuDialog.dismiss();
                }
            });
            mMenuDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    String str = getResources().getString(R.string.starapp_life_accessibility_dialog_close);
                    // Announces the close through accessibility services so screen reader users
                    // learn the dialog went away.
                    getWindow().getDecorView().announceForAccessibility(str);
                }
            });
        }
        mMenuDialog.show();
    }

    /**
     * Builds a single-item message list for the forward event: content_type IMAGE and a content
     * map with the local image path, mime jpeg and a 200 by 200 size given as strings. If the JSON
     * conversion throws, the event is still triggered with a null message.
     */
    private void triggerforward(String filePath) {

        MapScriptable data = new MapScriptable();
        String messageJson = null;

        Map<String, Object> contentMap = new HashMap<String, Object>();
        contentMap.put("content_type", "IMAGE");
        Map<String, Object> contenMap = new HashMap<String, Object>();
        Map<String, Object> imageMap = new HashMap<String, Object>();
        imageMap.put("local_path", filePath);

        contenMap.put("image", imageMap);
        contenMap.put("mime", "jpeg");
        contenMap.put("width", "200");
        contenMap.put("height", "200");
        contentMap.put("content", contenMap);
        try {
            List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
            list.add(contentMap);
            messageJson = JsonUtils.list2jsonStr(list);
        } catch (IOException e) {
            e.printStackTrace();
        }
        data.put("message", messageJson);
        AppFactory.instance().getIApfEvent().triggerEvent(PblQrcodeActivity.this, "event_ims_message_forward", data);
    }

    /**
     * Saves the QR bitmap into the shared Pictures folder under a random name. The bitmap is
     * compressed to a JPEG at quality 100 in memory and handed to Glide as bytes with downloadOnly
     * so Glide writes a cached file, which is then copied out; future.get blocks until Glide
     * finishes.
     */
    private void downloadImage(final Bitmap bitmap) {

        BaseCmd.doCommand(new StarRequest<File>() {
            @Override
            public File execute() throws Exception {
                // No QR image yet means a null result, which the callback turns into the failure
                // toast.
                if (bitmap == null) {
                    return null;
                }
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                File curFile = null;
                try {
                    FutureTarget<File> future = Glide
                            .with(PblQrcodeActivity.this)
                            .load(baos.toByteArray())
                            .downloadOnly(200, 200);
                    File cacheFile = future.get();
                    File toFolder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);

                    // An existing path counts as usable only when it is a directory; otherwise
                    // mkdirs must create it, so a plain file with the folder's name gives false
                    // and aborts the save.
                    boolean successCreateDir = toFolder.exists() ? toFolder.isDirectory() : toFolder.mkdirs();

                    if (!successCreateDir) {
                        // The toast is posted through runOnUiThread because it is raised inside
                        // execute, not in the callback.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtil.show(R.string.starapp_life_setting_cannot_mkdirs);
                            }
                        });
                        return null;
                    }

                    // A random UUID name keeps each save from overwriting an earlier one.
                    curFile = new File(toFolder, UUID.randomUUID().toString() + ".jpg");
                    FileUtils.fileChannelCopy(cacheFile, curFile);

                } catch (InterruptedException e) {
                    e.printStackTrace();
                } catch (ExecutionException e) {
                    e.printStackTrace();
                }
                return curFile;

            }
        }, new StarCallBack<File>() {
            @Override
            public void onSuccess(File result) {
                if (result != null) {
                    notifyChange(result);
                } else {
                    ToastUtil.show(R.string.starapp_life_setting_photo_failed);
                }
            }
        });

    }


    /**
     * Prepares a file for forwarding the same way as downloadImage, but the copy is placed next to
     * Glide's cached file instead of in a public folder, so no storage directory has to be
     * created.
     */
    private void forwardImage(final Bitmap bitmap) {

        BaseCmd.doCommand(new StarRequest<File>() {
            @Override
            public File execute() throws Exception {
                if (bitmap == null) {
                    return null;
                }
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                File curFile = null;
                try {
                    FutureTarget<File> future = Glide
                            .with(PblQrcodeActivity.this)
                            .load(baos.toByteArray())
                            .downloadOnly(200, 200);
                    File cacheFile = future.get();
                    curFile = new File(cacheFile.getParentFile(), UUID.randomUUID().toString() + ".jpg");

                    FileUtils.fileChannelCopy(cacheFile, curFile);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                } catch (ExecutionException e) {
                    e.printStackTrace();
                }
                return curFile;

            }
        }, new StarCallBack<File>() {
            @Override
            public void onSuccess(File result) {
                // A null result, from a missing bitmap or a Glide failure, drops the forward with
                // no message to the user.
                if (result != null) {
                    triggerforward(result.getAbsolutePath());
                }
            }
        });
    }

    /**
     * Asks the media scanner to pick up the saved file: from KitKat on only that file is scanned,
     * while older versions get a broadcast for the whole external storage. The toast formats the
     * File into the success string, which shows its path.
     */
    private void notifyChange(File result) {
        // 通知系统刷新
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(result)));
        } else {
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.parse("file://" + Environment.getExternalStorageDirectory())));
        }

        String localPath = getResources().getString(R.string.starapp_life_setting_save_success, result);

        ToastUtil.show(localPath, ToastUtil.Layout.LONG);
    }
}
