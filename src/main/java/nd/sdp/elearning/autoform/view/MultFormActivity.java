/*
 * Walks the user through a sequence of forms, one FormFragment at a time, inside the form
 * container. The static start overloads pack the form ids, titles, tips, data and button styles
 * into Intent extras, and dealIntentData reads them back as parallel lists indexed by form
 * position. Each successful submission calls updateDataId, which stores the returned data id and
 * either stacks the next form or finishes with result 1. Back presses pop one form at a time; from
 * the first form the activity finishes, with result 2 when a data id is held. fragmentList mirrors
 * the fragment back stack, and mCurrentFragment is its last element.
 */
package nd.sdp.elearning.autoform.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.inputmethod.InputMethodManager;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.common.leaf.core.base.BaseRxActivity;
import nd.sdp.elearning.autoform.service.FormService;
import nd.sdp.elearning.autoform.uitl.ToastUtil;
import nd.sdp.elearning.autoform.widget.form.FormField;

/**
 * 多表单填写页面，用户如果填写多个表单将用到本Activity
 */

public class MultFormActivity extends BaseRxActivity implements FormFragment.IFormCallBack {
    /**
     * These keys are shared by the list-based start and dealIntentData, so a key changed on one
     * side leaves the matching extra unread on the other.
     */
    private static final String KEY_FROM_ID = "KEY_FROM_ID";  //    表单id列表
    private static final String KEY_FROM_TITLE = "KEY_FROM_TITLE";   //  表单标题列表
    private static final String KEY_TIP = "KEY_TIP"; //   表单说明列表
    private static final String KEY_DATA = "KEY_DATA";   //    表单数据列表
    private static final String KEY_DATA_ID = "KEY_DATA_ID"; //       数据id
    private static final String KEY_BUTTON_STYLE = "KEY_BUTTON_STYLE"; //    按钮样式 1 超出底部固定 ，  0 跟随滑动
    private static final String BUTTON_SCORLL = "0";  //             按钮样式 跟随滑动
    private static final String BUTTON_FIX = "1";  //             按钮样式 固定
    /**
     * The lists are parallel: element i of each belongs to form i, and a null or shorter list
     * yields null for that form through getStringElement.
     */
    List<String> mFormIdList;//    表单id列表
    List<String> mFormTitleList; //    表单标题列表
    List<String> mFormTipList;//   表单说明列表
    List<String> mFormDataList;   //    表单数据列表
    List<String> mFormButtonStyleList;//按钮样式 例如["1","0"]
    /**
     * Starts as the id from the Intent and is replaced by every successful submission; each newly
     * shown form receives the current value.
     */
    String mDataId;//           数据id

    /**
     * Holds the fragments in the order showFormPage added them, so its size tracks the back stack
     * entry count and its last element is the form on screen.
     */
    List<FormFragment> fragmentList = new ArrayList<>();

    private BackHandledFragment mCurrentFragment;

    public MultFormActivity() {
        // Boolean.FALSE unboxes to false, so the print never runs and only the reference to Hack
        // remains.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 启动表单填写页面  可以填写多个表单
     *
     * @param context            上下文，为Activity时支持结果回传
     * @param formIdString       表单id列表，逗号分隔，例如 id1,id2,id3  逗号后无空格
     * @param dataId             数据id，由表单提交成功后获取到的id
     * @param formTitleString    表单标题列表，逗号分隔，例如 标题1,标题2,标题3  逗号后无空格
     * @param tipString          表单说明列表，逗号分隔，例如 小贴士1,小贴士2,小贴士3  逗号后无空格
     * @param dataString         表单数据
     * @param buttonStyleString  表单按钮样式，逗号分隔，例如 1,0,1  逗号后无空格
     * @param requestCode        请求码
     */
    public static void start(Context context, String formIdString, String dataId,
                             String formTitleString, String tipString, String dataString,
                             String buttonStyleString, int requestCode) {
        // With a null context nothing is started and no error is raised.
        if (context != null) {
            ArrayList<String> formArray = convertListFromString(formIdString);
            ArrayList<String> formTitleArray = convertListFromString(formTitleString);
            ArrayList<String> formTipArray = convertListFromString(tipString);
            ArrayList<String> buttonStyleArray = convertListFromString(buttonStyleString);
            // The data string is not split: "a,b" becomes the single element ["a,b"], so only the
            // first form receives data.
            ArrayList<String> dataArray = getList(dataString);
            start(context, formArray, dataId, formTitleArray, formTipArray, dataArray, buttonStyleArray, requestCode);
        }
    }

    /**
     * Returns null for null or empty input, otherwise the comma-split parts with no trimming:
     * "id1,id2" gives [id1, id2], while "id1, id2" keeps the leading space in " id2".
     */
    private static ArrayList<String> convertListFromString(String string) {

        ArrayList<String> list = null;
        if (!TextUtils.isEmpty(string)) {
            String[] array = string.split(",");
            // String.split drops trailing empty strings, so input such as "," yields a zero-length
            // array and the method returns null.
            if (array.length > 0) {
                List<String> res = new ArrayList<>();
                for (String tem : array) {
                    if (tem == null) {
                        tem = "";
                    }
                    res.add(tem);
                }
                list = (ArrayList<String>) res;
            }

        }
        return list;
    }

    private static ArrayList<String> getList(String string) {

        // An anonymous ArrayList subclass whose instance initializer adds the whole string as its
        // only element.
        return TextUtils.isEmpty(string) ? null : new ArrayList<String>() {{
            add(string);
        }};
    }

    /**
     * 使用列表参数启动表单填写页面
     */
    public static void start(Context context, ArrayList<String> formId,
                             String dataId,
                             ArrayList<String> formTitle, ArrayList<String> tip,
                             ArrayList<String> data, ArrayList<String> buttonStyle,
                             int requestCode) {
        // Null lists are stored as null extras and come back as null in dealIntentData.
        Intent intent = new Intent(context, MultFormActivity.class);
        intent.putStringArrayListExtra(KEY_FROM_ID, formId);
        intent.putExtra(KEY_DATA_ID, dataId);
        intent.putStringArrayListExtra(KEY_FROM_TITLE, formTitle);
        intent.putStringArrayListExtra(KEY_TIP, tip);
        intent.putStringArrayListExtra(KEY_DATA, data);
        intent.putStringArrayListExtra(KEY_BUTTON_STYLE, buttonStyle);
        // Callers started with an Activity receive result 1 when every form is submitted, and
        // result 2 when the user backs out while a data id is held.
        if (context instanceof Activity) {//传递的上下文是activity ，支持回传
            Activity activity = (Activity) context;
            activity.startActivityForResult(intent, requestCode);
        } else {//如果传递的不是activity 例如 application ，则不支持回传
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.autoform_activity_mul_form);
        dealIntentData();
        if (savedInstanceState != null) {
            // Restored fragments are already in the container; rebuild the list that mirrors them.
            List<?> restored = getSupportFragmentManager().getFragments();
            if (restored != null) {
                for (Object fragment : restored) {
                    if (fragment instanceof FormFragment) {
                        fragmentList.add((FormFragment) fragment);
                    }
                }
            }
        }
        if (fragmentList.isEmpty()) {
            // Starts at the first form; later forms are shown only after the previous one
            // reports success.
            showFormPage(0);
        } else {
            // Treats the last restored FormFragment as the visible one, matching the order in
            // which showFormPage appends.
            mCurrentFragment = fragmentList.get(fragmentList.size() - 1);
        }

    }

    /**
     * Does nothing when the id list is null or the index is out of range; with 3 form ids, index 3
     * is ignored.
     */
    private void showFormPage(int currentIndex) {
        Log.i("mulform", "currentIndex= " + currentIndex);

        if (mFormIdList != null) {
            if (currentIndex >= 0 && currentIndex < mFormIdList.size()) {
                // Every argument is taken from the same index, so form 1 gets the second id,
                // title, tip, data entry and button style, or null for any list that is too short.
                FormFragment formFragment = FormFragment.getInstance(currentIndex, getStringElement(mFormIdList, currentIndex), mDataId, getStringElement(mFormTitleList, currentIndex), getStringElement(mFormTipList, currentIndex), getStringElement(mFormDataList, currentIndex), getStringElement(mFormButtonStyleList, currentIndex));

                getSupportFragmentManager()
                        .beginTransaction()
                        .add(R.id.form_container, formFragment).addToBackStack(null)//必须要addToBackStack，否则在doBack中getSupportFragmentManager().getBackStackEntryCount() 会一直不变
                        .commitAllowingStateLoss();
                // The list and the current fragment are updated together so that doBack can remove
                // the same form that it pops.
                fragmentList.add(formFragment);
                mCurrentFragment = formFragment;
            }
        }
    }

    /**
     * When the id list is missing or empty, a toast is shown and finish is requested; onCreate
     * still continues, but showFormPage then adds nothing.
     */
    private void dealIntentData() {
        Intent intent = getIntent();
        if (intent == null) {
            exit();
        }
        mFormIdList = intent.getStringArrayListExtra(KEY_FROM_ID);
        mDataId = intent.getStringExtra(KEY_DATA_ID);
        mFormTitleList = intent.getStringArrayListExtra(KEY_FROM_TITLE);
        mFormTipList = intent.getStringArrayListExtra(KEY_TIP);
        mFormDataList = intent.getStringArrayListExtra(KEY_DATA);
        mFormButtonStyleList = intent.getStringArrayListExtra(KEY_BUTTON_STYLE);
        if (mFormIdList == null || mFormIdList.isEmpty()) {
            ToastUtil.showShort(R.string.autoform_invalid_form_id);
            exit();
        }
    }


    /**
     * 每个填写表单提交成功后都会回调一次本方法
     *
     * @param dataId       本条数据的 dataId  (表单数据id)
     * @param currentIndex 当前表单所在列表 mFormIdList  的索引位置
     */
    @Override
    public void updateDataId(String dataId, int currentIndex) {
        // Stored before the branch so that a later back press can still report the latest id with
        // result 2.
        mDataId = dataId;
        if (mFormIdList == null) {//没有表单列表，直接退出
            exit();
        } else if (currentIndex == mFormIdList.size() - 1) {//最后一个表单已提交
            Intent intent = new Intent();
            intent.putExtra("dataId", dataId);

            setResult(1, intent);//1表示所有表单提交完毕
            exit();
        } else {
            // The next form is added on top of the current one, so a back press returns to this
            // form rather than leaving.
            showFormPage(currentIndex + 1);//显示下一个表单
        }
    }

    /**
     * 从列表list里取值 ，如果不在范围内返回 null
     */
    private String getStringElement(List<String> list, int index) {
        // Returns null for a null list or an out-of-range index instead of throwing.
        return (list != null && index >= 0 && index < list.size()) ? list.get(index) : null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes results of activities launched by the focused form field to that field's view,
        // then clears the focus so the same field does not receive a later result too.
        final FormField focus = FormService.getFocusFormField();
        if (focus != null && focus.getView() != null) {
            focus.getView().onResult(requestCode, resultCode, data);
            FormService.clearFocusFormField();
        }

    }

    @Override
    public void onBackPressed() {
        if (mCurrentFragment != null) {
            // The fragment gets the first chance to handle back; true means it consumed the press.
            if (mCurrentFragment.onBackPressed()) {
                return;
            }
        }
        doBack();
    }

    public void doBack() {
        // With forms 0 and 1 shown the count is 2, so form 1 is popped and form 0 becomes current;
        // on form 0 alone the count is 1 and the activity exits.
        if (getSupportFragmentManager().getBackStackEntryCount() > 1) {//回退历史中有多于1个表单，回到上一个表单
            getSupportFragmentManager().popBackStackImmediate();
            // Removing the last entry keeps fragmentList in step with the back stack popped just
            // above.
            fragmentList.remove(fragmentList.size() - 1);
            mCurrentFragment = fragmentList.get(fragmentList.size() - 1);
        } else {
            // mDataId is non-empty when it came from the Intent or from any submission, and then
            // result 2 carries it back.
            if (!TextUtils.isEmpty(mDataId)) { //部分表单已经完成，返回id给上层
                Intent intent = new Intent();
                intent.putExtra("dataId", mDataId);
                setResult(2, intent);//2表示部分表单提交完毕
            }
            exit();
        }
    }


    /**
     * 退出的时候隐藏键盘
     */
    void exit() {
        // Hides the soft keyboard of the decor view's window before finishing.
        InputMethodManager manager = ((InputMethodManager) this.getSystemService(Activity.INPUT_METHOD_SERVICE));
        manager.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        finish();
    }
}
