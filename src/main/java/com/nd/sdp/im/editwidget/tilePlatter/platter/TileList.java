package com.nd.sdp.im.editwidget.tilePlatter.platter;

import com.nd.sdp.im.editwidget.tilePlatter.tile.IPlatterEventListener;
import com.nd.sdp.im.editwidget.tilePlatter.tile.impl.BaseTile;

import java.util.ArrayList;
import java.util.List;

/** The tiles of a platter plus the backup they are compared with (for added/removed). */
public class TileList {
    private final List<BaseTile> mTiles = new ArrayList<>();
    private final List<BaseTile> mBackup = new ArrayList<>();
    private boolean mEditable;
    private IPlatterEventListener mListener;

    public TileList(boolean editable) {
        mEditable = editable;
    }

    public void add(BaseTile tile) {
        // A null tile or a duplicate is ignored; a tile takes the list's editable state when it is
        // added.
        if (tile != null && !mTiles.contains(tile)) {
            tile.setEditable(mEditable);
            mTiles.add(tile);
            if (mListener != null) {
                mListener.onTileAdded(tile);
            }
        }
    }

    public void remove(BaseTile tile) {
        // The listener hears only about tiles that were present.
        if (mTiles.remove(tile) && mListener != null) {
            mListener.onTileRemoved(tile);
        }
    }

    public void clear() {
        // This loops over a copy because remove() changes mTiles; each removal notifies the
        // listener.
        for (BaseTile t : new ArrayList<>(mTiles)) {
            remove(t);
        }
    }

    public List<BaseTile> getTiles() {
        // This is the live list, not a copy; changing it directly skips the listener.
        return mTiles;
    }

    public List<BaseTile> getAdded() {
        List<BaseTile> list = new ArrayList<>(mTiles);
        // For example, backup [A, B] and tiles [B, C] give added [C] and deleted [A].
        list.removeAll(mBackup);
        return list;
    }

    public List<BaseTile> getDeleted() {
        List<BaseTile> list = new ArrayList<>(mBackup);
        list.removeAll(mTiles);
        return list;
    }

    public boolean isChanged() {
        return !getAdded().isEmpty() || !getDeleted().isEmpty();
    }

    public List<BaseTile> getExisted(Class tileClass) {
        List<BaseTile> list = new ArrayList<>();
        for (BaseTile t : mTiles) {
            // A null class matches nothing and gives an empty list.
            if (tileClass != null && tileClass.isInstance(t)) {
                list.add(t);
            }
        }
        return list;
    }

    public void backup() {
        mBackup.clear();
        // After this, getAdded() and getDeleted() are empty until the next add or remove.
        mBackup.addAll(mTiles);
    }

    public boolean isEditable() {
        return mEditable;
    }

    public void setEditable(boolean editable) {
        mEditable = editable;
        for (BaseTile t : mTiles) {
            t.setEditable(editable);
        }
    }

    public void setListener(IPlatterEventListener listener) {
        mListener = listener;
    }

    public void destroy() {
        for (BaseTile t : mTiles) {
            t.onDestory();
        }
    }
}
