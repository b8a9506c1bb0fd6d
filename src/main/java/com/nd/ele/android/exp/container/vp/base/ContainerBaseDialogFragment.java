package com.nd.ele.android.exp.container.vp.base;

import com.nd.ele.android.exp.core.base.BaseCoreDialogFragment;

/**
 * Base of the container pages' dialogs.
 */
public abstract class ContainerBaseDialogFragment extends BaseCoreDialogFragment {
}
