/*
 * Drives the bottom input bar of the email compose screen: a text field, a send/more button pair,
 * and a menu area that takes the soft keyboard's place. The menu holds a function pager of camera
 * and photo actions. Typing toggles which button shows, and send passes the trimmed text to the
 * recipient presenter. The more button swaps between keyboard and menu, briefly switching the
 * window to pan mode so the layout doesn't resize mid-swap. The menu height follows the last
 * keyboard height saved under "keyboard_height", never below minHeight. Camera and preview results
 * return through onActivityResult, which uses the URI the camera menu callback stored.
 */
package com.nd.android.im.im_email.ui.content.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.facebook.rebound.SimpleSpringListener;
import com.facebook.rebound.Spring;
import com.facebook.rebound.SpringConfig;
import com.facebook.rebound.SpringSystem;
import com.nd.android.im.im_email.contact.model.EmailContact;
import com.nd.android.im.im_email.ui.content.menu.BottomMenuBuilder2;
import com.nd.android.im.im_email.ui.content.menu.BottomMenuFunction;
import com.nd.android.im.im_email.ui.content.presenter.RecipientView;
import com.nd.android.im.im_email.ui.content.presenter.redirect.RecipientPresenterImpl;
import com.nd.android.im.im_email.ui.content.timedisplay.InputStyler;
import com.nd.android.im.im_email.ui.content.widget.bottom.EmailBottomViewPager;
import com.nd.android.im.im_email.ui.util.KeyboardUtils;
import com.nd.android.sdp.common.photopicker.PreviewActivity;
import com.nd.android.sdp.common.photopicker.entity.PhotoPickerResult;
import com.nd.android.skin.util.ReflectionUtils;
import com.nd.app.factory.ap1538287635133.R;
import com.nd.sdp.android.common.res.utils.CommonSkinUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.tumblr.remember.Remember;

import java.io.File;
import java.lang.reflect.Field;
import java.util.List;

import rx.functions.Action1;

/**
 * 输入窗口的长度和键盘是一个联动的关系
 */
public class EmailBottomFragment extends BottomFragmentBase {
    private ViewGroup menuLayout;
    private View sendButton;
    private View moreButton;
    private EmailBottomViewPager functionPager;
    private EditText inputEdit;
    /**
     * Created once in initPresenter from the compose data's email; it receives typed addresses and
     * picked photo paths.
     */
    private RecipientView presenter;
    /**
     * Set by the camera menu callback when a capture starts, and read back when the camera result
     * arrives.
     */
    private Uri cameraUri;

    /**
     * 系统键盘和函数区域的切换. 在用户编辑状态下进行切换函数的显隐
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void onClick(View v) {

            int id = v.getId();
            // The send button is visible only while the field has text; see textWatcher.
            if (id == R.id.btn_send) {
                Editable text = inputEdit.getText();
                sendMessage(text);
            } else if (id == R.id.btn_more) {
                // Resets button visibility from the current text before deciding which way to
                // switch.
                updateInputState();
                //切换按钮点击事件
                if (!isFunctionPagerVisible()) {
                    //若键盘显示的, 切换到功能按钮
                    hideKeyboard();
                    if (menuLayout.getVisibility() == View.GONE) {
                        //如果菜单不是显示状态, 则先显示菜单
                        showMenu();
                    }
                    // The first call inflates the pager from its ViewStub; later calls only show
                    // it again.
                    toggleFunctionPager();
                } else {
                    //若是功能区显示的, 则切换到键盘
                    hideFunctionPager();
                    // Order matters: hide the pager, then collapse the menu after its delay, then
                    // raise the keyboard.
                    hideMenuDelayed();
                    showKeyboard();
                }
            }
        }
    };

    private TextWatcher textWatcher = new TextWatcher() {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // 当有输入的时候，将 btn 切换到发送
            if (!TextUtils.isEmpty(s)) {
                // Buttons swap only on an empty/non-empty transition, so the fade runs once per
                // switch and not on every keystroke. For example, typing "a" fades in send, typing
                // "b" does nothing, and deleting back to empty fades in more.
                if (sendButton.getVisibility() == View.GONE) {
                    moreButton.setVisibility(View.GONE);
                    sendButton.setVisibility(View.VISIBLE);

                    animateAlpha(sendButton);
                }
            } else {
                if (moreButton.getVisibility() == View.GONE) {
                    moreButton.setVisibility(View.VISIBLE);
                    sendButton.setVisibility(View.GONE);
                    animateAlpha(moreButton);
                }
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };
    /**
     * Floor for the menu area's height, in pixels, read from a dimension resource in initViews.
     */
    private int minHeight;

    public EmailBottomFragment() {
        // 永不执行, 仅保留对 Hack 类的引用
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static EmailBottomFragment newInstance() {
        EmailBottomFragment fragment = new EmailBottomFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.email_content_bottom_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Views, then presenter, then listeners: bindListeners relies on the fields that initViews
        // fills.
        super.onViewCreated(view, savedInstanceState);
        initViews();
        initPresenter();
        bindListeners();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Collapses the menu and pager whenever the fragment pauses.
        hideMenu();
    }

    private void initViews() {
        sendButton = findView(R.id.btn_send);
        // Starts hidden, so the more button shows until something is typed.
        sendButton.setVisibility(View.GONE);
        moreButton = findView(R.id.btn_more);
        menuLayout = (ViewGroup) findView(R.id.ll_menu);
        inputEdit = (EditText) findView(R.id.et_sendmessage);
        inputEdit.post(new Runnable() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void run() {
                // Posted to the view's queue, so the three-line limit applies after the current
                // pass instead of right away.
                inputEdit.setMaxLines(3);
            }
        });

        initBackground();
        adjustDividerHeight();

        minHeight = getResources().getDimensionPixelSize(R.dimen.email_bottom_min_height);
        // Resize is the default mode; pan is used only during the 200 ms menu transitions.
        setSoftInputMode2(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        int keyboardHeight = Remember.getInt("keyboard_height", 0);
        if (keyboardHeight > 0) {
            // A saved height below the floor is raised to minHeight. For example, saved 150 with a
            // minHeight of 200 gives a 200 px menu; a saved 0 (the default) leaves the layout
            // height alone.
            keyboardHeight = keyboardHeight < minHeight ? minHeight : keyboardHeight;
            menuLayout.getLayoutParams().height = keyboardHeight;
            menuLayout.requestLayout();
        }
    }

    private void initPresenter() {
        EmailContact data = getComposeData();

        //校验
        if (data == null || TextUtils.isEmpty(data.getEmail())) {
            getActivity().finish();
            return;
        }

        if (presenter == null) {
            presenter = new RecipientPresenterImpl(data.getEmail());
        }
    }

    private void bindListeners() {
        //点击输入框工具条消失
        inputEdit.setOnTouchListener(new View.OnTouchListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only the press starts the switch: the menu collapses after its delay, the pager
                // hides and the field takes focus.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    hideMenuDelayed();
                    hideFunctionPager();
                    inputEdit.requestFocus();
                }
                // Returning false lets the EditText still handle the touch itself, such as placing
                // the cursor.
                return false;
            }
        });

        inputEdit.addTextChangedListener(textWatcher);
        sendButton.setOnClickListener(clickListener);
        moreButton.setOnClickListener(clickListener);
    }

    /**
     * 初始化背景色
     */
    private void initBackground() {
        InputStyler inputStyler = new InputStyler();
        // The tinted background comes from InputStyler for this field in the host's theme.
        inputEdit.setBackgroundDrawable(inputStyler.tintInputBackground(getActivity(), inputEdit));
        applyCursorDrawable(inputStyler.getCursorDrawable(getActivity()));
    }

    /**
     * 设置Cursor色值
     * 需要动用到反射
     */
    private void applyCursorDrawable(Drawable drawable) {
        // A null drawable keeps the platform's default cursor.
        if (drawable == null) {
            return;
        }
        try {
            // The cursor drawables live on TextView's internal editor object, which is not public,
            // so reflection is the only way to reach them.
            Field editor = ReflectionUtils.getDeclaredField(inputEdit, "mEditor");
            if (editor == null) {
                return;
            }
            editor.setAccessible(true);
            Object editorObj = editor.get(inputEdit);
            // Both cursor slots get the same drawable.
            ReflectionUtils.setFieldValue(editorObj, "mCursorDrawable", new Drawable[]{drawable, drawable});
        } catch (IllegalAccessException | RuntimeException e) {
            // On any reflection failure the error is logged and the default cursor stays.
            Log.e("HYK", "refreshCursorDrawable: " + e);
        }
    }

    private void adjustDividerHeight() {
        final View dividerView = findView(R.id.bottom_line);

        ViewGroup.LayoutParams layoutParams = dividerView.getLayoutParams();
        // The divider thickness comes from the skin-aware dimension lookup, so it can differ per
        // theme.
        int px = CommonSkinUtils.getDimensionPixelSize(this.getContext(), R.dimen.email_bottom_view_divider);
        if (layoutParams == null) {
            layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, px);
            dividerView.setLayoutParams(layoutParams);
        } else {
            layoutParams.height = px;
        }
        dividerView.setLayoutParams(layoutParams);
    }

    /**
     * 初始化拓展功能Viewpager
     */
    private EmailBottomViewPager initFunctionPager() {
        // Menu order in the pager is camera, then photo.
        BottomMenuBuilder2 builder = new BottomMenuBuilder2()
                .addCameraMenu(createPhotoCallback())
                .addPhotoMenu();

        List<BottomMenuFunction> items = builder.getItems();

        ViewStub stub = (ViewStub) findView(R.id.stub_function_view);
        // A ViewStub can be inflated only once, because it is replaced by its layout; that is why
        // toggleFunctionPager keeps the result in functionPager.
        EmailBottomViewPager v = (EmailBottomViewPager) stub.inflate();
        v.setBottomMenuData(items);
        return v;
    }

    /**
     * The returned callback only saves the capture URI into cameraUri; onActivityResult reads it
     * later through getCameraFile.
     */
    public Action1<Uri> createPhotoCallback() {
        return new Action1<Uri>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void call(Uri uri) {
                setCameraUri(uri);
            }

            public void setCameraUri(Uri uri) {
                cameraUri = uri;
            }
        };
    }

    /**
     * Returns null if no capture has started. Otherwise it asks the media scanner to index the
     * path before returning the file.
     */
    private File getCameraFile() {
        if (cameraUri != null) {
            String path = cameraUri.getPath();
            scanMediaFile(path);
            return new File(path);
        } else {
            return null;
        }
    }

    /**
     * 设置键盘高度, 菜单区域随之调整
     */
    public void setKeyboardHeight(int keyboardHeight) {
        // The incoming value is compared unclamped, so an unchanged height returns before anything
        // is saved or laid out again.
        ViewGroup.LayoutParams params = menuLayout.getLayoutParams();
        if (params.height == keyboardHeight) {
            return;
        }

        // The raw height is saved before clamping, and initViews clamps it again on the next
        // start.
        Remember.putInt("keyboard_height", keyboardHeight);
        // A height at or above minHeight counts as a real keyboard, so the menu is hidden. For
        // example, with minHeight 200, an input of 600 sets the menu to 600 and hides it. An input
        // of 100 sets the menu to 200 and leaves it visible.
        boolean needHide = keyboardHeight >= minHeight;
        keyboardHeight = keyboardHeight < minHeight ? minHeight : keyboardHeight;
        params.height = keyboardHeight;
        menuLayout.requestLayout();

        if (needHide) {
            hideMenuDelayed();
        }

        View rootView = getView();
        if (rootView != null) {
            rootView.requestLayout();
        }
    }

    /**
     * Hides the menu when a press lands outside this fragment's visible area. It always returns
     * false, so the caller keeps dispatching the event; runtime errors are swallowed.
     */
    public boolean handleTouchOutside(MotionEvent ev) {
        try {
            int xAxis = (int) ev.getRawX();
            int yAxis = (int) ev.getRawY();
            Rect frame = new Rect();
            if (ev.getAction() == MotionEvent.ACTION_DOWN && isMenuShown()) {
                View rootView = getView();
                if (rootView != null) {
                    // The event's raw coordinates are tested against the root view's global
                    // visible rectangle.
                    rootView.getGlobalVisibleRect(frame);
                    if (!frame.contains(xAxis, yAxis)) {
                        hideMenu();
                    }
                }
            }
        } catch (RuntimeException e) {
            //do nothing
        }
        return false;
    }

    /**
     * @return 返回菜单是否显示状态
     */
    public boolean isMenuShown() {
        return menuLayout.getVisibility() == View.VISIBLE;
    }

    /**
     * 如果菜单是显示状态，即收起菜单，并返回true；否则不处理，返回false
     */
    public boolean hideMenu() {
        if (menuLayout.getVisibility() == View.VISIBLE) {
            //需要完全隐藏Menu
            hideFunctionPager();
            menuLayout.setVisibility(View.GONE);
            return true;
        } else {
            return false;
        }
    }

    private void showFunctionPager() {
        if (isActivityValid()) {
            // The host's start() is called each time the pager is shown, before it becomes
            // visible.
            getHostActivity().start();
        }
        if (!isFunctionPagerVisible()) {
            functionPager.setVisibility(View.VISIBLE);
        }
    }

    private void hideFunctionPager() {
        if (isFunctionPagerVisible()) {
            functionPager.setVisibility(View.GONE);
        }
    }

    /**
     * 扫描媒体文档
     */
    private void scanMediaFile(String filePath) {
        Intent intentBc = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri uri = Uri.fromFile(new File(filePath));
        intentBc.setData(uri);
        // Broadcasts a media-scan request for the file so the system media store indexes the new
        // photo.
        getContext().sendBroadcast(intentBc);
    }

    private void toggleFunctionPager() {
        if (functionPager != null) {
            //显示功能区
            showFunctionPager();
        } else {
            functionPager = initFunctionPager();
            showFunctionPager();
        }
    }

    private void hideMenuDelayed() {
        if (menuLayout.getVisibility() == View.VISIBLE) {
            // The window pans instead of resizing while the menu stays up for 200 ms. After that
            // the menu is removed and resize mode comes back, so keyboard and menu can swap
            // without the layout jumping.
            setSoftInputMode2(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
            menuLayout.setVisibility(View.VISIBLE);
            menuLayout.postDelayed(new Runnable() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void run() {
                    menuLayout.setVisibility(View.GONE);
                    setSoftInputMode2(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                }
            }, 200);
        }
    }

    private void setSoftInputMode2(int windowInputMode) {
        Activity activity = getActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // For an activity hosted inside a parent activity, the mode is set on the parent's window.
        Activity p = activity.getParent() != null ? activity.getParent() : activity;
        Window window = p.getWindow();
        window.setSoftInputMode(windowInputMode);
    }

    private void showMenu() {
        //这里仅仅显示功能区域, 但是不显示功能拓展区域
        setSoftInputMode2(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        menuLayout.setVisibility(View.VISIBLE);
        menuLayout.postDelayed(new Runnable() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void run() {
                setSoftInputMode2(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            }
        }, 200);
    }

    /**
     * 引用{@link com.facebook.rebound.SimpleSpringListener#onSpringUpdate(Spring)} 更新Alpha
     */
    private void animateAlpha(final View... v) {
        // Each call builds a new spring system, so fades never share state. The spring runs from
        // its start value toward 1, setting every passed view's alpha on each update.
        SpringSystem springSystem = SpringSystem.create();
        Spring spring = springSystem.createSpring();
        SpringConfig springConfig = SpringConfig.fromOrigamiTensionAndFriction(10, 5);
        spring.setSpringConfig(springConfig);
        spring.addListener(new SimpleSpringListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onSpringUpdate(Spring spring) {
                float value = (float) spring.getCurrentValue();
                for (View view : v) {
                    view.setAlpha(value);
                }
            }
        });
        spring.setEndValue(1f);
    }

    private void hideKeyboard() {
        KeyboardUtils.hideSoftInput(getContext());
    }

    public void showKeyboard() {
        // The menu is removed at once here, not after a delay, and the pager is hidden too.
        menuLayout.setVisibility(View.GONE);
        hideFunctionPager();
        inputEdit.requestFocus();
        // The soft keyboard is requested 100 ms after focus, using flags 0.
        inputEdit.postDelayed(new Runnable() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void run() {
                InputMethodManager keyboard = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                keyboard.showSoftInput(inputEdit, 0);
            }
        }, 100);
    }

    /**
     * 更新输入状态
     */
    private void updateInputState() {
        inputEdit.setVisibility(View.VISIBLE);
        if (TextUtils.isEmpty(inputEdit.getText())) {
            moreButton.setVisibility(View.VISIBLE);
            sendButton.setVisibility(View.GONE);
        } else {
            moreButton.setVisibility(View.GONE);
            sendButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 判断拓展区域是否已经显示
     */
    private boolean isFunctionPagerVisible() {
        return functionPager != null && functionPager.getVisibility() == View.VISIBLE;
    }

    /**
     * 发送消息
     */
    private void sendMessage(Editable editable) {
        if (TextUtils.isEmpty(editable)) {
            return;
        }

        String destString = editable.toString().trim();
        if (TextUtils.isEmpty(destString)) {
            return;
        }

        presenter.onEmailSelected(destString);
        inputEdit.setText("");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results other than RESULT_OK are ignored. Otherwise the menu is collapsed first.
        if (resultCode == Activity.RESULT_OK) {
            hideMenu();
            switch (requestCode) {
                // 拍照返回
                case 4097:
                    File file = getCameraFile();
                    if (file != null && file.exists()) {
                        // A successful capture opens the preview with request code 4098, which is
                        // handled by the next case.
                        PreviewActivity.start(this, file.getAbsolutePath(), 4098);
                    }
                    break;
                // 预览返回
                case 4098:
                    if (data != null) {
                        // The preview returns its selection under "SELECTED_PHOTOS_V2"; the paths
                        // and the original-size flag go to the presenter.
                        PhotoPickerResult results = data.getParcelableExtra("SELECTED_PHOTOS_V2");
                        if (results != null && presenter != null) {
                            presenter.onEmailsSelected(results.getPathList(), results.isOriginal());
                        }
                    }
                    break;
            }
        }
    }
}
