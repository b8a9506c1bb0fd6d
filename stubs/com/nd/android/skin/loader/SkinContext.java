package com.nd.android.skin.loader;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;

/**
 * Stand-in for the skin library's SkinContext, which is outside code: a context whose resources
 * come either from the app itself ("original") or from a loaded skin package.
 */
public class SkinContext extends ContextWrapper {

    private final Resources resources;
    private final String skinPackage;
    private Resources.Theme theme;

    /** A context showing the base context's own resources. */
    public SkinContext(Context base) {
        this(base, null, null);
    }

    /** A context showing the given skin package's resources. */
    public SkinContext(Context base, Resources skinResources, String skinPackage) {
        super(base);
        this.resources = skinResources;
        this.skinPackage = skinPackage;
    }

    /** True when the resources are the app's own, not a skin's. */
    public boolean isOriginal() {
        return resources == null;
    }

    /** Package name of the skin, or null for the app's own resources. */
    public String getSkinPackage() {
        return skinPackage;
    }

    @Override
    public Resources getResources() {
        return resources != null ? resources : super.getResources();
    }

    @Override
    public synchronized Resources.Theme getTheme() {
        if (resources == null) {
            return super.getTheme();
        }
        if (theme == null) {
            theme = resources.newTheme();
            theme.setTo(super.getTheme());
        }
        return theme;
    }

    /**
     * This context when the skin package defines a resource of that type and name, otherwise a
     * context with the app's own resources.
     */
    public SkinContext findRes(String type, String name) {
        if (resources != null && resources.getIdentifier(name, type, skinPackage) != 0) {
            return this;
        }
        return new SkinContext(getBaseContext());
    }

    /** The id that the resources shown here give the app's resource of that id: same type and name. */
    public int convertResourceId(int appResId) {
        if (resources == null) {
            return appResId;
        }
        Resources app = getBaseContext().getResources();
        int id = resources.getIdentifier(app.getResourceEntryName(appResId), app.getResourceTypeName(appResId), skinPackage);
        return id == 0 ? appResId : id;
    }
}
