package nd.com.handwrite;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;
import android.view.MenuItem;

import com.nd.app.factory.ap1538287635133.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The hand writing area: each character is written large on the whole area; a moment after the
 * finger leaves, it shrinks into the written lines at the top, which are what is sent.
 */
public class ChatViewWriteContainer extends ChatViewScrawlContainer {

    /** How long after the last stroke the character counts as written. */
    private static final long CHARACTER_DELAY = 800;
    private static final String KEY_CHARACTERS = "hand_write_characters";

    private final List<WrittenCharacter> mCharacters = new ArrayList<>();
    private final int mLineHeight;
    private final Runnable mEndCharacter = new Runnable() {
        @Override
        public void run() {
            endCharacter();
        }
    };

    public ChatViewWriteContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        mLineHeight = Math.round(48 * getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onStrokeStart() {
        // A stroke begun within the delay joins the same character.
        removeCallbacks(mEndCharacter);
    }

    @Override
    protected void onStrokeEnd() {
        // Also runs on cancel, so an interrupted stroke ends the character too.
        postDelayed(mEndCharacter, CHARACTER_DELAY);
    }

    /** The strokes on the area become the next written character. */
    private void endCharacter() {
        // endCharacter is also called directly from getBitmapOnSend, so any pending run is
        // dropped.
        removeCallbacks(mEndCharacter);
        // A zero height would make the character's scale infinite in drawCharacters. The strokes
        // are copied because mStrokes is cleared next.
        if (!mStrokes.isEmpty() && getHeight() > 0) {
            mCharacters.add(new WrittenCharacter(new ArrayList<>(mStrokes), getHeight()));
            mStrokes.clear();
            invalidate();
        }
    }

    /**
     * Lays the characters out in lines mLineHeight high, wrapping at width, and draws them when
     * canvas isn't null; returns the height the lines take.
     */
    private int drawCharacters(Canvas canvas, int width) {
        // The gap on each side is an eighth of a line; at density 2, lines are 96 px and the gap
        // is 12 px.
        float gap = mLineHeight / 8f;
        float x = 0;
        float y = 0;
        for (WrittenCharacter character : mCharacters) {
            // A character written on a 960 px high area, in 96 px lines, gets scale 0.1.
            float scale = mLineHeight / character.areaHeight;
            // A character spanning x 100 to 500 takes 400 * 0.1 + 24 = 64 px.
            float w = (character.right - character.left) * scale + gap * 2;
            // The line wraps only when it already holds something, so a character wider than width
            // sits alone on its line.
            if (x > 0 && x + w > width) {
                x = 0;
                y += mLineHeight;
            }
            if (canvas != null) {
                // The character's left edge goes to x + gap. Its whole area height shrinks into
                // one line, so it stays within the line.
                drawStrokes(canvas, character.strokes, scale, x + gap - character.left * scale, y);
            }
            x += w;
        }
        // This is the bottom of the last line; with no characters it is still one line high.
        return Math.round(y) + mLineHeight;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The written lines are drawn over the background and the strokes still on the area.
        drawCharacters(canvas, getWidth());
    }

    @Override
    public boolean hasSketch() {
        return super.hasSketch() || !mCharacters.isEmpty();
    }

    @Override
    public Bitmap getBitmapOnSend() {
        // Strokes still on the area become a character first, so a send right after writing
        // includes them.
        endCharacter();
        if (getWidth() == 0) {
            return null;
        }
        // A pass with no canvas measures the height; the background is fitted to this height, not
        // to the view's.
        Bitmap bitmap = blankPicture(getWidth(), drawCharacters(null, getWidth()));
        drawCharacters(new Canvas(bitmap), getWidth());
        return bitmap;
    }

    @Override
    public void clear() {
        // The pending run is dropped first, so it cannot add a character after the clear.
        removeCallbacks(mEndCharacter);
        mCharacters.clear();
        super.clear();
    }

    @Override
    public void bindToolbar(Toolbar toolbar, MenuItem switchItem) {
        toolbar.setTitle(R.string.im_chat_writing);
        if (switchItem != null) {
            switchItem.setTitle(R.string.im_chat_scrawl);
        }
    }

    @Override
    public void saveState(Bundle outState) {
        super.saveState(outState);
        Bundle characters = new Bundle();
        for (int i = 0; i < mCharacters.size(); i++) {
            Bundle character = Stroke.save(mCharacters.get(i).strokes);
            character.putFloat("area_height", mCharacters.get(i).areaHeight);
            // Keys run "0", "1", and so on with no gaps; restoreState stops at the first missing
            // one.
            characters.putBundle(String.valueOf(i), character);
        }
        outState.putBundle(KEY_CHARACTERS, characters);
    }

    @Override
    public void restoreState(Bundle savedInstanceState) {
        super.restoreState(savedInstanceState);
        mCharacters.clear();
        Bundle characters = savedInstanceState.getBundle(KEY_CHARACTERS);
        for (int i = 0; characters != null && characters.containsKey(String.valueOf(i)); i++) {
            Bundle character = characters.getBundle(String.valueOf(i));
            mCharacters.add(new WrittenCharacter(Stroke.read(character), character.getFloat("area_height")));
        }
        invalidate();
    }

    /** A written character: its strokes as drawn on an area of areaHeight, and the x span they take. */
    private static class WrittenCharacter {
        final List<Stroke> strokes;
        final float areaHeight;
        /**
         * These stay at max and -max for a character with no strokes.
         */
        float left = Float.MAX_VALUE;
        float right = -Float.MAX_VALUE;

        WrittenCharacter(List<Stroke> strokes, float areaHeight) {
            this.strokes = strokes;
            this.areaHeight = areaHeight;
            for (Stroke stroke : strokes) {
                float[] span = stroke.spanX();
                left = Math.min(left, span[0]);
                right = Math.max(right, span[1]);
            }
        }
    }
}
