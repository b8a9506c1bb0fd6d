package nd.com.handwrite;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.nd.app.factory.ap1538287635133.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The scrawl area: strokes drawn with the finger in the colour picked on its colour panel, over
 * an optional background picture. What is sent is the area as drawn, on white.
 */
public class ChatViewScrawlContainer extends FrameLayout implements ChatViewOperation {

    /**
     * Changing these keys makes restoreState miss state that was saved under the old ones.
     */
    private static final String KEY_STROKES = "hand_write_strokes";
    private static final String KEY_COLOR = "hand_write_color";

    protected final List<Stroke> mStrokes = new ArrayList<>();
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final ChatViewColorPanel mColorPanel;
    private int mColor;
    private int mSize = 1;
    private Bitmap mBackground;
    private String mBackgroundPath;

    public ChatViewScrawlContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A FrameLayout skips onDraw by default; without this, neither strokes nor background
        // would show.
        setWillNotDraw(false);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStrokeJoin(Paint.Join.ROUND);
        mColorPanel = new ChatViewColorPanel(context);
        mColor = mColorPanel.getColor();
        mColorPanel.setOnColorSwitchListener(new ColorSwitchListener() {
            @Override
            public void onColorSwitch(int color) {
                mColor = color;
            }
        });
        addView(mColorPanel, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        // Each down starts a new stroke. Other events with no stroke to add to are refused, so the
        // rest of that gesture goes elsewhere.
        if (action == MotionEvent.ACTION_DOWN) {
            onStrokeStart();
            mStrokes.add(new Stroke(mColor, mSize));
        } else if (mStrokes.isEmpty()) {
            return false;
        }
        Stroke stroke = mStrokes.get(mStrokes.size() - 1);
        // A move event batches the points since the last one; without them, fast strokes would
        // turn angular.
        for (int i = 0; i < event.getHistorySize(); i++) {
            stroke.add(event.getHistoricalX(i), event.getHistoricalY(i));
        }
        stroke.add(event.getX(), event.getY());
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            onStrokeEnd();
        }
        invalidate();
        return true;
    }

    /** A stroke begins. */
    protected void onStrokeStart() {
    }

    /** The finger left the area. */
    protected void onStrokeEnd() {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawBackground(canvas, getWidth(), getHeight());
        drawStrokes(canvas, mStrokes, 1, 0, 0);
    }

    /** The background picture, whole and centred in a w by h area. */
    protected void drawBackground(Canvas canvas, int w, int h) {
        if (mBackground != null) {
            // The picture fits whole inside the area. A 1000 by 500 picture in 400 by 400 gets
            // scale 0.4 and is drawn 400 by 200, at y 100 to 300.
            float scale = Math.min((float) w / mBackground.getWidth(), (float) h / mBackground.getHeight());
            float bw = mBackground.getWidth() * scale;
            float bh = mBackground.getHeight() * scale;
            canvas.drawBitmap(mBackground, null, new RectF((w - bw) / 2, (h - bh) / 2, (w + bw) / 2, (h + bh) / 2), null);
        }
    }

    /** Draws the strokes scaled by scale and then moved by dx, dy. */
    protected void drawStrokes(Canvas canvas, List<Stroke> strokes, float scale, float dx, float dy) {
        for (Stroke stroke : strokes) {
            mPaint.setColor(stroke.color);
            // At least 1 px after scaling, so strokes shrunk into small lines still show.
            mPaint.setStrokeWidth(Math.max(1f, stroke.width * scale));
            canvas.drawPath(stroke.path(scale, dx, dy), mPaint);
        }
    }

    /** A blank picture of w by h with the background on it. */
    protected Bitmap blankPicture(int w, int h) {
        // ARGB_8888 takes 4 bytes a pixel; a 1080 by 1920 picture takes about 8 MB.
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // White goes first, so the sent picture has no transparent parts.
        canvas.drawColor(Color.WHITE);
        drawBackground(canvas, w, h);
        return bitmap;
    }

    @Override
    public boolean hasSketch() {
        // A background picture alone counts as something to send.
        return !mStrokes.isEmpty() || mBackground != null;
    }

    @Override
    public Bitmap getBitmapOnSend() {
        // Before layout the size is zero, and createBitmap does not accept a zero side.
        if (getWidth() == 0 || getHeight() == 0) {
            return null;
        }
        Bitmap bitmap = blankPicture(getWidth(), getHeight());
        drawStrokes(new Canvas(bitmap), mStrokes, 1, 0, 0);
        return bitmap;
    }

    @Override
    public void clear() {
        mStrokes.clear();
        clearBackground();
        invalidate();
    }

    @Override
    public void setSize(int size) {
        // Sizes below 1 become 1; only strokes begun after this call use the new size.
        mSize = Math.max(1, size);
    }

    @Override
    public void setActive(boolean active) {
        setVisibility(active ? VISIBLE : GONE);
    }

    @Override
    public void release() {
        clear();
    }

    @Override
    public void bindToolbar(Toolbar toolbar, MenuItem switchItem) {
        toolbar.setTitle(R.string.im_chat_scrawl);
        if (switchItem != null) {
            switchItem.setTitle(R.string.im_chat_writing);
        }
    }

    @Override
    public void setBackgroundImage(String path, int sizeHint) {
        // path must not be null. The same path already loaded is kept as is.
        if (path.equals(mBackgroundPath) && mBackground != null) {
            return;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // This pass reads only the picture's size and loads no pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        // Before layout, with no hint, side is 0 and the picture loads at full size.
        int side = Math.max(sizeHint, Math.max(getWidth(), getHeight()));
        options.inSampleSize = 1;
        // Halve again while the longer side stays at least side. For a 4000 px picture and side
        // 1000, the sample goes 2, then 4, and stops at 8 (500 < 1000), so the picture loads 1000
        // px long.
        while (side > 0 && Math.max(options.outWidth, options.outHeight) / (options.inSampleSize * 2) >= side) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        // On failure the old background stays and the user sees a toast.
        if (bitmap == null) {
            HandWriteUtils.showToast(getContext(), R.string.im_chat_hand_write_get_pic_fail);
            return;
        }
        // The old picture is freed only once the new one has loaded.
        clearBackground();
        mBackground = bitmap;
        mBackgroundPath = path;
        invalidate();
    }

    private void clearBackground() {
        if (mBackground != null) {
            // recycle frees the pixels at once; the field is nulled so the freed picture is never
            // drawn.
            mBackground.recycle();
            mBackground = null;
        }
        // The path is dropped too, so the same path loads again after a clear.
        mBackgroundPath = null;
    }

    @Override
    public void saveState(Bundle outState) {
        // Only the strokes and the colour are saved; a background must be set again after restore.
        outState.putBundle(KEY_STROKES, Stroke.save(mStrokes));
        outState.putInt(KEY_COLOR, mColor);
    }

    @Override
    public void restoreState(Bundle savedInstanceState) {
        // A missing strokes bundle leaves no strokes.
        mStrokes.clear();
        mStrokes.addAll(Stroke.read(savedInstanceState.getBundle(KEY_STROKES)));
        // A missing colour keeps the current one.
        mColor = savedInstanceState.getInt(KEY_COLOR, mColor);
        mColorPanel.setColor(mColor);
        invalidate();
    }

    /** Told when another colour is picked on the colour panel. */
    public interface ColorSwitchListener {
        void onColorSwitch(int color);
    }

    /** One stroke: its colour, its width and the points that the finger went through. */
    static class Stroke {
        final int color;
        final float width;
        /**
         * Room for 16 points before the first growth; each growth doubles it.
         */
        private float[] points = new float[32];
        private int count;

        Stroke(int color, float width) {
            this.color = color;
            this.width = width;
        }

        void add(float x, float y) {
            // Each point takes two slots, x then y.
            if (count + 2 > points.length) {
                points = Arrays.copyOf(points, points.length * 2);
            }
            points[count++] = x;
            points[count++] = y;
        }

        /** The least and greatest x that the stroke reaches. */
        float[] spanX() {
            // A stroke with no points gives the span max, -max, which leaves a merge with other
            // spans unchanged.
            float[] span = {Float.MAX_VALUE, -Float.MAX_VALUE};
            for (int i = 0; i < count; i += 2) {
                span[0] = Math.min(span[0], points[i]);
                span[1] = Math.max(span[1], points[i]);
            }
            return span;
        }

        Path path(float scale, float dx, float dy) {
            Path path = new Path();
            // This needs at least one point; every stroke made by touch gets one from its down
            // event.
            path.moveTo(points[0] * scale + dx, points[1] * scale + dy);
            for (int i = 2; i < count; i += 2) {
                path.lineTo(points[i] * scale + dx, points[i + 1] * scale + dy);
            }
            // A lone moveTo draws nothing, so a half-pixel line with round caps stands in as the
            // dot.
            if (count == 2) {
                // A tap leaves a dot.
                path.lineTo(points[0] * scale + dx + 0.5f, points[1] * scale + dy);
            }
            return path;
        }

        static Bundle save(List<Stroke> strokes) {
            Bundle bundle = new Bundle();
            bundle.putInt("count", strokes.size());
            for (int i = 0; i < strokes.size(); i++) {
                Stroke stroke = strokes.get(i);
                bundle.putInt("color" + i, stroke.color);
                bundle.putFloat("width" + i, stroke.width);
                // Trimmed to count, so read can take the array length as the count.
                bundle.putFloatArray("points" + i, Arrays.copyOf(stroke.points, stroke.count));
            }
            return bundle;
        }

        static List<Stroke> read(Bundle bundle) {
            List<Stroke> strokes = new ArrayList<>();
            // A null bundle gives an empty list.
            int size = bundle == null ? 0 : bundle.getInt("count");
            for (int i = 0; i < size; i++) {
                Stroke stroke = new Stroke(bundle.getInt("color" + i), bundle.getFloat("width" + i));
                // The array is used full, so the next add grows it.
                stroke.points = bundle.getFloatArray("points" + i);
                stroke.count = stroke.points.length;
                strokes.add(stroke);
            }
            return strokes;
        }
    }
}
