/*
 * Shows a label with an indicator image and, when tapped, opens a popup list of strings below
 * itself. Picking an entry copies it into the label, closes the popup and notifies the listener.
 * init reads the styled attributes once: some go straight to the label, and the rest are kept in
 * fields for the popup. show builds the ListView and PopupWindow only when none exists and items
 * are set, measures the list to size the window, and reuses that window on later opens. Each
 * setter that changes the items or the popup styling drops the cached popup, so the next show
 * builds a new one.
 */
package com.nd.cloud.base.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.cloud.base.util.BaseUtil;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 单击的时候有一个下拉列表选择的view
 */
public class DropDownView extends FrameLayout implements AdapterView.OnItemClickListener, View.OnClickListener {
  private TextView mTvText;
  private ImageView mIvIndicator;
  private PopupWindow mPopupWindow;
  /**
   * Entries shown in the popup. While this is null, a click does nothing and show builds no popup.
   */
  private List<String> mDropDownItems;

  private ListView mListView;
  private OnItemSelectListener mOnItemSelectListener;

  /**
   * Text size in pixels. It is read once in init and applied both to the label and to every popup
   * row.
   */
  private int mTextSize;

  /**
   * Popup styling taken from attributes in init. These fields are used only when show builds the
   * popup.
   */
  private Drawable mDropDownBgDrawable;
  private Drawable mDropDownDividerDrawable;
  /**
   * A resource id of 0 means rows get no background selector.
   */
  private int mDropDownItemSelectorResId;
  private ColorStateList mDropDownTextColor;

  public DropDownView(Context ctx) {
    this(ctx, null);
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  public DropDownView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public DropDownView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init(context, attrs, defStyleAttr);
  }

  void init(Context context, AttributeSet attrs, int defStyleAttr) {
    LayoutInflater.from(context).inflate(R.layout.co_base_view_drop_down, this);
    mTvText = (TextView) findViewById(R.id.tv_text);
    mIvIndicator = (ImageView) findViewById(R.id.iv_indicator);

    // Attributes not set in the layout fall back to defStyleAttr and then to the
    // R.style.DropDownView default style.
    TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.DropDownView, defStyleAttr,
        R.style.DropDownView);

    // Attributes are read by index into R.styleable.DropDownView, so each index here must match
    // the declared attribute order.
    Drawable indicator = typedArray.getDrawable(3);
    mIvIndicator.setImageDrawable(indicator);

    mTvText.setText(typedArray.getString(2));
    ColorStateList textColor = typedArray.getColorStateList(1);
    if (textColor != null) {
      mTvText.setTextColor(textColor);
    }
    // Without the attribute, 20dp converted to pixels is used. The size is applied with
    // COMPLEX_UNIT_PX so it is not scaled a second time.
    mTextSize = typedArray.getDimensionPixelSize(0, (int) BaseUtil.dp2px(context, 20));
    mTvText.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize);

    mDropDownBgDrawable = typedArray.getDrawable(5);
    mDropDownDividerDrawable = typedArray.getDrawable(6);
    mDropDownItemSelectorResId = typedArray.getResourceId(4, 0);
    mDropDownTextColor = typedArray.getColorStateList(7);

    // Every value has already been copied out, so the array can be returned for reuse.
    typedArray.recycle();

    // The whole view is the click target, and onClick opens the popup.
    setOnClickListener(this);
  }

  public void setOnItemClickListener(OnItemSelectListener l) {
    mOnItemSelectListener = l;
  }

  public void setDropDownBackgroundDrawable(Drawable bg) {
    mDropDownBgDrawable = bg;
    // Clearing the popup forces show() to rebuild it with the new setting on the next open. The
    // same applies to the other setters that clear it.
    clearPopup();
  }

  /**
   * A popup that is open is dismissed before the reference is dropped, so calling a setter while
   * the list is visible closes it.
   */
  private void clearPopup() {
    if (mPopupWindow != null) {
      mPopupWindow.dismiss();
    }
    mPopupWindow = null;
  }

  public void setDropDownDividerDrawable(Drawable divider) {
    mDropDownDividerDrawable = divider;
    clearPopup();
  }

  /**
   * This resource id becomes each row's background in show. A value of 0 leaves rows without one.
   */
  public void setDropDownItemBackgroundSelector(int dividerResId) {
    mDropDownItemSelectorResId = dividerResId;
    clearPopup();
  }

  /**
   * Changes only the label. Popup rows keep the color read from the attributes.
   */
  public void setTextColor(ColorStateList color) {
    mTvText.setTextColor(color);
  }

  public void setTextColor(int color) {
    mTvText.setTextColor(color);
  }

  public void setIndicator(Drawable d) {
    mIvIndicator.setImageDrawable(d);
  }

  /**
   * Passing null disables the popup. Any new list makes the next show build a fresh popup.
   */
  public void setDropDownItems(List<String> items) {
    mDropDownItems = items;
    clearPopup();
  }

  public void show() {
    if (mPopupWindow == null && mDropDownItems != null) {
      Context ctx = getContext();
      // Starts from the screen size, then narrows to the measured content below.
      int width = getContext().getResources().getDisplayMetrics().widthPixels;
      int height = getContext().getResources().getDisplayMetrics().heightPixels;
      mListView = new ListView(ctx);
      mListView.setOnItemClickListener(this);
      mListView.setBackground(mDropDownBgDrawable);
      mListView.setDividerHeight(1);
      if (mDropDownDividerDrawable != null) {
        mListView.setDivider(mDropDownDividerDrawable);
      }

      // Acts as a mutable holder that the anonymous adapter can write to. It keeps the height of
      // the first row measured, and 0 means no row has been measured yet.
      final AtomicInteger itemHeight = new AtomicInteger();
      mListView.setAdapter(new ArrayAdapter<String>(ctx, R.layout.co_base_item_drop_down, mDropDownItems) {
        {
          if (Boolean.FALSE) {
            System.out.println(Hack.class);
          }
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
          TextView text = (TextView) super.getView(position, convertView, parent);
          if (mDropDownItemSelectorResId != 0) {
            text.setBackground(getResources().getDrawable(mDropDownItemSelectorResId));
          }
          // Rows are at least 36dp tall.
          text.setMinimumHeight((int) BaseUtil.dp2px(getContext(), 36));
          text.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize);
          if (mDropDownTextColor != null) {
            text.setTextColor(mDropDownTextColor);
          }
          if (itemHeight.get() == 0) {
            // 只在第一次时测量并记录item的高度
            text.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
            itemHeight.set(text.getMeasuredHeight());
          }
          return text;
        }
      });

      // This measure pass calls getView, which fills itemHeight. With an unspecified height, a
      // ListView reports about one row's height, which is what the check below detects.
      mListView.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
      // The width is capped at the screen width but never falls below this view's width. For
      // example, screen 1080, list 400 and view 600 gives min 400, then max 600.
      width = Math.min(width, mListView.getMeasuredWidth());
      width = Math.max(width, getWidth());

      if (itemHeight.get() == mListView.getMeasuredHeight() && mDropDownItems.size() > 1) {
        // 列表只测量出一个item的高度时，按item数量和分割线计算总高度
        height = Math.min(height * 3 / 4, itemHeight.get() * mDropDownItems.size()
            + (mDropDownItems.size() - 1) * 1);
      } else {
        // For example, with 5 rows of 108px the branch above gives 5*108+4 = 544. Either way the
        // height is capped at three quarters of the screen, e.g. 1440 on a 1920px screen.
        height = Math.min(height * 3 / 4, mListView.getMeasuredHeight());
      }

      mPopupWindow = new PopupWindow(ctx);
      // A transparent window background lets the list's own background show through.
      mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
      mPopupWindow.setFocusable(true);
      mPopupWindow.setContentView(mListView);
      mPopupWindow.setWidth(width);
      mPopupWindow.setHeight(height);
    }

    if (mPopupWindow != null) {
      // Centers the popup under this view. A popup of 800 under a view of 600 gives an offset of
      // -100.
      int offsetX = (getWidth() - mPopupWindow.getWidth()) / 2;
      mPopupWindow.showAsDropDown(this, offsetX, 0);
    }
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    // The adapter returns the same string found at this position in mDropDownItems.
    String result = (String) parent.getItemAtPosition(position);
    mTvText.setText(result);
    mPopupWindow.dismiss();
    if (mOnItemSelectListener != null) {
      mOnItemSelectListener.onItemSelect(position, result);
    }
  }

  @Override
  public void onClick(View v) {
    if (mDropDownItems != null) {
      show();
    }
  }

  /**
   * position is the index into the list given to setDropDownItems.
   */
  public interface OnItemSelectListener {
    void onItemSelect(int position, String item);
  }
}
