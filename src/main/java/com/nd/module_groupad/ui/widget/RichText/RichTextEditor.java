/*
 * Implements a scrolling rich-text editor as a vertical stack of EditText paragraphs and
 * DataImageView images inside one LinearLayout, with mLastFocusEdit marking where the next image
 * is inserted. Inserting an image splits the focused paragraph at the cursor. Removing one, by its
 * close button or by backspace at the start of the paragraph below it, runs a layout transition,
 * and when the disappearing animation ends mergeEditText joins the two paragraphs that became
 * neighbours. getEditData serialises the stack to a div-based HTML string and setEditData rebuilds
 * the stack from that same layout through Jsoup, so the two formats must stay in step.
 */
package com.nd.module_groupad.ui.widget.RichText;

import android.animation.LayoutTransition;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.sdp.imapp.fix.Hack;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

/**
 * Rich EditText Module
 */
@SuppressLint({ "NewApi", "InflateParams" })
public class RichTextEditor extends ScrollView {
 
    private static final String TAG = RichTextEditor.class.getSimpleName();
    private LinearLayout allLayout;
    private LayoutInflater inflater;
    private LayoutTransition mTransitioner;// 只在图片View添加或remove时，触发transition动画
    private int viewTagIndex = 1; // 新生成的EditText都会打一个tag，对每个EditText来说，这个tag是唯一的。
    // Child index that the last removed image occupied; mergeEditText reads it after the
    // disappearing animation to find the paragraph above (index - 1) and the one that moved up
    // into the slot (index).
    private int disappearingImageIndex = 0;

    private EditText mLastFocusEdit;// 最后聚焦的edittext
    // Kept by hand: each insertImage overload adds one, and onImageCloseClick subtracts one only
    // when it really removes a view; it is never recomputed from the children.
    private int mImageCount=0;


    public RichTextEditor(Context context) {
        this(context, null);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public RichTextEditor(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RichTextEditor(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        inflater = LayoutInflater.from(context);

        // 1. 初始化allLayout
        allLayout = new LinearLayout(context);
        allLayout.setOrientation(LinearLayout.VERTICAL);
        allLayout.setBackgroundColor(Color.WHITE);
        // The transition is attached before any child is added; the text-only adds and removals
        // below detach it for a moment, so only image views animate.
        setupLayoutTransitions();
        // Width matches the scroll view and height wraps the content, so the stack can grow taller
        // than the screen and scroll.
        addView(allLayout, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT));

        // 3. 初始化键盘退格监听
        // 主要用来处理点击回删按钮时，view的一些列合并操作
        keyListener = new OnKeyListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Reacts only to the key-down of DEL, and returns false so the EditText still
                // handles the key itself.
                if (event.getAction() == KeyEvent.ACTION_DOWN
                        && event.getKeyCode() == KeyEvent.KEYCODE_DEL) {
                    if (v instanceof EditText) {
                        EditText edit = (EditText) v;
                        onBackspacePress(edit);
                    }
                }
                return false;
            }
        };

        // 4. 图片删除的点击事件
    	btnListener = new DataImageView.OnCloseItemListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public boolean OnItemClick(final DataImageView sender) {
                onImageCloseClick(sender);
                // Returning true reports the close click as handled.
                return true;
            }
        };

        // 5. 焦点改变的listener
        // 当某个EditText获取焦点时，记录为最后聚焦的EditText
        focusListener = new OnFocusChangeListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    if (v instanceof EditText) {
                        mLastFocusEdit = (EditText) v;
                    }
                }
            }
        };

        // The first paragraph fills the parent and carries the hint; the backspace and merge paths
        // only remove a later child, never this one.
        LinearLayout.LayoutParams firstEditParam = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        EditText firstEdit = createEditText();
        firstEdit.setHint(R.string.groupad_input_advert_body);
        allLayout.addView(firstEdit, firstEditParam);
        mLastFocusEdit = firstEdit;
    }
    
    /**
     * 处理软键盘backSpace回退事件
     * 
     * @param editTxt 光标所在的文本输入框
     */
    private void onBackspacePress(EditText editTxt) {
       
        // Acts only with the cursor at the very start; for the top child getChildAt(startPos - 1)
        // gets index -1 and returns null, so nothing more happens.
        if(editTxt.getSelectionStart() == 0){
            int startPos=allLayout.indexOfChild(editTxt);
            // 如果editTxt之前是图片，则将该图片删除；如果是文字，则将该文字段落与之前的文字合并
            View preView = allLayout.getChildAt(startPos - 1);
            if (preView != null) {
                if (preView instanceof RelativeLayout) {
                    // An image above is removed through the same path as its close button, so the
                    // counter and the later paragraph merge follow as usual.
                    onImageCloseClick(preView);
                } else if (preView instanceof EditText) {
                    String text = editTxt.getText().toString();
                    EditText preEdit = (EditText) preView;
                    String preText = preEdit.getText().toString();

                    // The paragraph is removed with the transition detached, so no disappearing
                    // animation runs and mergeEditText is not triggered for a text removal.
                    allLayout.setLayoutTransition(null);
                    allLayout.removeView(editTxt);
                    allLayout.setLayoutTransition(mTransitioner); 

                    // 文字合并
                    preEdit.setText(preText + text);
                    preEdit.requestFocus();
                    // E.g. preText "ab" and text "cd" give "abcd" with the cursor at 2, exactly at
                    // the join.
                    preEdit.setSelection(preText.length(), preText.length());
                    mLastFocusEdit = preEdit;
                }
            }
        }
       
    }

    private OnKeyListener keyListener;


    /**
     * 处理图片叉掉的点击事件
     * 
     * @param view 需要删除的 {@link RelativeLayout}
     */
    private void onImageCloseClick(View view) {

        // Removal is ignored while any transition is still running, so disappearingImageIndex
        // cannot be overwritten before mergeEditText reads it; the counter is then left unchanged
        // too.
        if (!mTransitioner.isRunning()) {
            disappearingImageIndex = allLayout.indexOfChild(view);
            allLayout.removeView(view);

            mImageCount--;

        }
    }
    
    private DataImageView.OnCloseItemListener btnListener;
    private OnFocusChangeListener focusListener;
    
    
    /**
     * 图片移出后，隐藏区块合并动画消失后，下方EditText内容合并处理
     */
    private void mergeEditText() {
        // E.g. with [edit0, image, edit2], removing the image at index 1 gives preView = edit0 at
        // 0 and nextView = edit2, now moved up to index 1.
        View preView = allLayout.getChildAt(disappearingImageIndex - 1);
        View nextView = allLayout.getChildAt(disappearingImageIndex);

        if (preView != null && preView instanceof EditText && nextView != null && nextView instanceof EditText) {
            EditText preEdit = (EditText) preView; 
            EditText nextEdit = (EditText)nextView;

            String preText = preEdit.getText().toString(); 
            String nextText = nextEdit.getText().toString(); //不要加trim
            String strFinal = "";
            // A newline separates the parts only when the lower paragraph has text: "ab" + "cd"
            // becomes "ab\ncd", while "ab" + "" stays "ab"; either way the cursor goes to 2, the
            // end of the upper part.
            if (nextText.length() > 0) {
                strFinal = preText + "\n" + nextText; //不要加trim
            } else {
                strFinal = preText;
            }
           
            // Detached for the removal so this merge does not itself start a new disappearing
            // transition.
            allLayout.setLayoutTransition(null);
            allLayout.removeView(nextEdit);
            
            preEdit.setText(strFinal);
            preEdit.requestFocus();
            preEdit.setSelection(preText.length(), preText.length());
            allLayout.setLayoutTransition(mTransitioner); 
        }
    }

    /**
     * 隐藏软键盘
     */
    public void hideKeyBoard(){
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses the window token of the last focused paragraph, which is set from the constructor
        // on, so it is never null here.
        imm.hideSoftInputFromWindow(mLastFocusEdit.getWindowToken(), 0);
    }

    /**
     * 生成图片View
     */
    private DataImageView createImageLayout() {
        DataImageView itemView = new DataImageView(getContext());
        itemView.setOnCloseItemListener(btnListener);
        return itemView;
    }

    /** 根据view的宽度，动态缩放bitmap尺寸
     * @param targetWidth view的宽度
     */
    private Bitmap getScaledBitmap(String filePath, int targetWidth) {
        // Two decoding passes: the first reads only the bounds to learn the width, the second
        // decodes with a sample size. E.g. width 1000 and targetWidth 300 give 1000 / 300 + 1 = 4.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        int width = options.outWidth;

        int sampleSize = 1; 
        if (width > targetWidth) {
            sampleSize = (width / targetWidth) + 1;
        } 

        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        return BitmapFactory.decodeFile(filePath, options);
    }

    /** 向EditText指定位置插入一张图片
     * 
     * @param imagePath 图片的路径
     */
    public void insertImage(String imagePath){
        // Splits the focused paragraph at the cursor. E.g. "hello world" with the cursor at 6
        // gives editStr1 "hello" and editStr2 "world"; the focused edit keeps "hello", a new edit
        // with "world" is added at index + 1, and the image added at index + 1 pushes it down,
        // giving [hello, image, world].
        String lastEditStr = mLastFocusEdit.getText().toString();
        int cursorIndex = mLastFocusEdit.getSelectionStart();  
        String editStr1 = lastEditStr.substring(0, cursorIndex).trim();
        int lastEditIndex = allLayout.indexOfChild(mLastFocusEdit); 
        // If the paragraph is empty or only whitespace is before the cursor, the image goes at the
        // paragraph's own index and the whole paragraph, text unchanged, moves below it.
        if (lastEditStr.length() == 0 || editStr1.length() == 0) {
            // 如果EditText为空，或者光标已经顶在了editText的最前面，则直接插入图片，并且EditText下移即可
            addImageViewAtIndex(lastEditIndex, imagePath);
        } else {
            // 如果EditText非空且光标不在最顶端，则需要添加新的imageView和EditText
            mLastFocusEdit.setText(editStr1);
            String editStr2 = lastEditStr.substring(cursorIndex).trim(); 
            // A lower paragraph is created when the focused edit was the last child, so a
            // paragraph follows an image placed at the end, or when non-blank text follows the
            // cursor.
            if (allLayout.getChildCount() - 1 == lastEditIndex
                    || editStr2.length() > 0) {
                addEditTextAtIndex(lastEditIndex + 1, editStr2); 
            }

            addImageViewAtIndex(lastEditIndex + 1, imagePath);
            // addEditTextAtIndex has already moved mLastFocusEdit to the new lower paragraph when
            // one was created, so focus and the cursor go to the end of the text below the image.
            mLastFocusEdit.requestFocus();
            if(!TextUtils.isEmpty(mLastFocusEdit.getText().toString())){
                String str = mLastFocusEdit.getText().toString();
                mLastFocusEdit.setSelection(str.length(), str.length());
            }
        }   
        
        mImageCount++;
        hideKeyBoard();
    }
    
    /**
     * 插入一张图片
     * Html调用
     * 
     * @param url 服务器端地址
     * @param mime 服务器端类型
     * @param height 高度
     * @param width 宽度
     * @param size 大小
     */
    private void insertImage(String url, String mime, int height, int width, long size) {
		// Mirrors the path-based insertImage but builds a remote image with a known size and type;
		// setEditData uses it.
		String lastEditStr = mLastFocusEdit.getText().toString();
		int cursorIndex = mLastFocusEdit.getSelectionStart();
		String editStr1 = lastEditStr.substring(0, cursorIndex).trim();
		int lastEditIndex = allLayout.indexOfChild(mLastFocusEdit);
		
		if (lastEditStr.length() == 0 || editStr1.length() == 0) {
			addImageViewAtIndex(lastEditIndex, url, mime, height, width, size);
		} else {
			mLastFocusEdit.setText(editStr1);
			String editStr2 = lastEditStr.substring(cursorIndex).trim();
			if (allLayout.getChildCount() - 1 == lastEditIndex
					|| editStr2.length() > 0) {
				addEditTextAtIndex(lastEditIndex + 1, editStr2);
			}
			
			addImageViewAtIndex(lastEditIndex + 1, url, mime, height, width, size);
			mLastFocusEdit.requestFocus();
            if(!TextUtils.isEmpty(mLastFocusEdit.getText().toString())){
                String str = mLastFocusEdit.getText().toString();
                mLastFocusEdit.setSelection(str.length(), str.length());
            }
		}
		
		mImageCount++;
		
		hideKeyBoard();
	}

    public int getImageViewCount() {
        // Returns the hand-kept counter, not a count of image children.
        return mImageCount;
    }
    
    
    /**
     * 在特定位置插入EditText
     * 
     * @param index 位置
     * @param editStr EditText显示的文字
     */
    private void addEditTextAtIndex(final int index, String editStr) {
        EditText editText2 = createEditText(); 
        editText2.setText(editStr);

        // Added with the transition detached, so text inserts do not animate; this sets
        // mLastFocusEdit without requesting focus.
        allLayout.setLayoutTransition(null);
        allLayout.addView(editText2, index); 
        allLayout.setLayoutTransition(mTransitioner); 
        mLastFocusEdit = editText2;
    }
    
    /**
     * 在Html解析时插入EditText
     * 
     * @param editStr EditText显示的文字
     */
    private void addEditTextAtLast(String editStr) {
        EditText editText2 = createEditText();
        editText2.setText(editStr);

        allLayout.setLayoutTransition(null);
        allLayout.addView(editText2); 
        allLayout.setLayoutTransition(mTransitioner); 
        // Unlike addEditTextAtIndex this also focuses the new paragraph and moves its cursor to
        // the end, so an image parsed next by setEditData lands after this text.
        setLastFocusEdit(editText2);
    }

    /**
     * 在特定位置添加ImageView
     */
    private void addImageViewAtIndex(final int index, String imagePath){    	
        DataImageView itemView = createImageLayout();
        itemView.setImageView(imagePath);
        // Added with the transition attached, so the image appears with an animation.
        allLayout.addView(itemView, index);  
    }
    
    /**
     * 在特定位置添加ImageView
     */
    private void addImageViewAtIndex(final int index, String url, String mime, int height, int width, long size) {
		DataImageView itemView = createImageLayout();	
		itemView.setImageViewLp(height, width);
		itemView.setUrlImageView(url, mime);
		itemView.setImageSize(size);
		allLayout.addView(itemView, index);
	}

    /**
     * 生成文本输入框
     */
    private EditText createEditText(){
        // Inflated with no parent, so the addView calls decide its layout params; each edit gets
        // the next tag number and the shared key and focus listeners.
        EditText editText = (EditText) inflater.inflate(R.layout.groupad_rich_text_edit_textview, null);
        editText.setOnKeyListener(keyListener); 
        editText.setTag(viewTagIndex++);
        editText.setOnFocusChangeListener(focusListener);
        return editText;
    }

    /**
     * 动画layout增加动画，针对删除图片
     */
    private void setupLayoutTransitions() {
        mTransitioner = new LayoutTransition();
        allLayout.setLayoutTransition(mTransitioner); 
        mTransitioner.addTransitionListener(new LayoutTransition.TransitionListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void startTransition(LayoutTransition transition, ViewGroup container, View view, int transitionType) {
            }

            @Override
            public void endTransition(LayoutTransition transition, ViewGroup container, View view, int transitionType) {
                // Merges only when a CHANGE_DISAPPEARING animation ends and no other animation of
                // the transition is still running, i.e. after the views have closed the gap left
                // by a removed image.
                if (!transition.isRunning() && transitionType == LayoutTransition.CHANGE_DISAPPEARING) {
                    mergeEditText();
                }
            }
        });
        // 200 ms for every animation type of this transition.
        mTransitioner.setDuration(200);
    }

    /**
     * 对外提供的接口, 生成编辑数据上传
     */
    public SpannableStringBuilder getEditData() {
        // Returns null only when the single child is an empty paragraph, and an empty builder when
        // there are no children. Empty paragraphs are skipped; for text "a<b\nc" htmlEncode gives
        // "a&lt;b\nc" and the newline becomes "<br>".
        SpannableStringBuilder sb = new SpannableStringBuilder();

        int childCount = allLayout.getChildCount();
        if(childCount > 0){
            sb.append("<div>");
            for (int i = 0; i < childCount; i++) {
                View itemView = allLayout.getChildAt(i);
                if (itemView instanceof EditText) {
                    EditText item = (EditText) itemView;
                    if (childCount == 1 && TextUtils.isEmpty(item.getText().toString())) {
                        return null;
                    }
                    if(!TextUtils.isEmpty(item.getText().toString())){
                        sb.append("<div class=\"content-text\"><span>" + TextUtils.htmlEncode(item.getText().toString()).replace("\n", "<br>") + "</span></div>"); 
                    }
                } else if (itemView instanceof DataImageView) {
                	String fileName = null;
                	DataImageView image = (DataImageView) itemView;
                	int width, height;
                    if (image != null && image.getUrl() != null) {
                        fileName = image.getUrl();
                    } else {
                        fileName = "";
                    }
                    
                    // A width or height of -1 means the size is unknown, so the drawable's
                    // intrinsic size is used; Math.max clamps its -1 for "no intrinsic size" to 0.
                    if(image.getImageWidth() == -1 || image.getImageHeight() == -1){
                    	if(image.getImageView() != null && image.getImageView().getDrawable() != null){
                    		Drawable drawable = image.getImageView().getDrawable();
                            width = Math.max(drawable.getIntrinsicWidth(), 0);
                            height = Math.max(drawable.getIntrinsicHeight(), 0);
                    	}else{
                    		width = 0;
                            height = 0;
                    	}
                    } else{
                    	width = image.getImageWidth();
                        height = image.getImageHeight();
                    }
                    
                    // Fills the template by replacing each placeholder token in turn; src and mime
                    // are HTML-encoded and the numbers are written as decimal text.
                    sb.append(("<div class=\"content-img\">"
                            + "<img src=\"" + "_src_" + "\" mime=\"" + "_mime_"
                            + "\" width=\"" + "_width_" + "\" height=\"" + "_height_"
                            + "\" size=\"" + "_size_"
                            + "\" style=\"max-width:100%;height:auto;\"/>"
                            +"</div>")
                            .replace("_src_", TextUtils.htmlEncode(fileName)).replace("_mime_", TextUtils.htmlEncode(image.getMime()))
                            .replace("_width_", String.valueOf(width)).replace("_height_", String.valueOf(height))
                            .replace("_size_", String.valueOf(image.getImageSize())));
                }
            }
            sb.append("</div>");
        } 
        return sb;
    }

    /**
     * 停止所有图片的上传
     */
    public void close() {
        // Asks every image child to stop its upload; paragraphs are skipped.
        int childCount = allLayout.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View itemView = allLayout.getChildAt(i);
            if (itemView instanceof DataImageView) {
            	((DataImageView)itemView).stopUpload();
            }
        }
    }

    /**
     * 判断是否所有图片都已有远程地址
     */
    public boolean isAllHttpImages() {
        // True when there are no images at all; false as soon as one image has a null or empty
        // URL.
        int childCount = allLayout.getChildCount();

        for (int i = 0; i < childCount; i++) {
            View itemView = allLayout.getChildAt(i);
            if (itemView instanceof DataImageView){
                DataImageView image = (DataImageView) itemView;
                if(TextUtils.isEmpty(image.getUrl())){
                    return false;
                }
            }
        }
        return true;
    }
    
    /**
     * 根据Html数据填充内容信息
     * 
     * @param html Html数据
     */
    public void setEditData(String html) {
        // Expects the getEditData layout: the body's first child is the outer div, each of its
        // children is a wrapper whose first child is an img or a span, and child(0) needs these to
        // exist. Content is added to what is already shown; nothing is cleared first.
        Document document = Jsoup.parse(html);
        Element e = document.body().child(0);
        Elements elements = e.children();

        for (int i = 0, count = elements.size(); i < count; i++) {
            Element element = elements.get(i);
            Element first = element.child(0);
            String tagName = first.tagName();
            if ("img".equals(tagName)) {       // 图片
            	String url = first.attr("src");
            	double height, width;
                long size = 0;
                // These defaults stay when an attribute fails to parse; height, width and size are
                // parsed in that order, so a bad width keeps an already parsed height. E.g. height
                // "120.7" gives 120.
                int heightInt = 1;
                int widthInt = 1;
                String mime;
                if (url.startsWith("http://") || url.startsWith("https://")) {
                    // 远程图片
                	mime = first.attr("mime");
                	try {
                        height = Double.parseDouble(first.attr("height"));
                        heightInt = (int) height;

                        width = Double.parseDouble(first.attr("width"));
                        widthInt = (int) width;

                        size = Long.parseLong(first.attr("size"));
                    } catch (NumberFormatException exception) {
                        Log.e(TAG, "setEditData: ", exception);
                    }
                	insertImage(url, mime, heightInt, widthInt, size);
                } else if(url.startsWith("file://")){
                    // 本地文件
                	String fileName = url.replace("file://", "");
                    insertImage(fileName);
                }
            } else if ("span".equals(tagName)) {      // 文字段落块
                // Html.fromHtml turns the span's inner HTML back into plain text, so "<br>"
                // becomes a newline and entities are decoded, undoing getEditData's encoding.
                String content = first.html();
                // The trailing paragraph is reused when it is empty, such as the initial hinted
                // one or the one insertImage leaves after an image at the end.
                View view = allLayout.getChildAt(allLayout.getChildCount() - 1);
                if (view instanceof EditText && TextUtils.isEmpty(((EditText) view).getText().toString())) {
                    ((EditText) view).setText(Html.fromHtml(content).toString());
                    setLastFocusEdit((EditText) view);
                } else {
                    addEditTextAtLast(Html.fromHtml(content).toString());
                }
            }
        }
    }
    
    /**
     * 调用此方法记录刚赋值的EditText
     * 
     * @param mLastFocusEdit EditText
     */
    private void setLastFocusEdit(EditText mLastFocusEdit){
    	// Besides storing the paragraph, this focuses it and places the cursor at the end of any
    	// text.
    	this.mLastFocusEdit = mLastFocusEdit;
    	this.mLastFocusEdit.requestFocus();
		//将光标移动到文字最后
		String str = this.mLastFocusEdit.getText().toString();
		if(!TextUtils.isEmpty(str)){
			this.mLastFocusEdit.setSelection(str.length(), str.length());
		}
    }
}
