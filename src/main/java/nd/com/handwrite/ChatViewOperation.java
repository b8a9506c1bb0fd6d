package nd.com.handwrite;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

/**
 * What the writing screen does with its drawing area, whichever kind (scrawl or hand writing) shows.
 */
public interface ChatViewOperation {

    /** True when something is drawn that sending would send and leaving would lose. */
    boolean hasSketch();

    /** The picture to send, or null when there is nothing to draw it on. */
    Bitmap getBitmapOnSend();

    /** Drops what is drawn and the background picture. */
    void clear();

    /** The brush size for the strokes drawn from now on. */
    void setSize(int size);

    /** Shows the area and lets it take strokes, or hides it. */
    void setActive(boolean active);

    /** Drops what is drawn and frees the pictures held. */
    void release();

    /** Names the shown kind in the toolbar and the other kind on the switch item (null before the menu is made). */
    void bindToolbar(Toolbar toolbar, MenuItem switchItem);

    /** Draws the picture at the path behind the strokes; sizeHint is the smallest side it is loaded at. */
    void setBackgroundImage(String path, int sizeHint);

    /**
     * Stores what is drawn, so restoreState can bring it back when the screen is made again.
     */
    void saveState(Bundle outState);

    /**
     * Replaces what is drawn with what saveState stored in the bundle.
     */
    void restoreState(Bundle savedInstanceState);
}
