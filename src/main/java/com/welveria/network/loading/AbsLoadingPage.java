package com.welveria.network.loading;

import android.view.View;

/**
 * The loading page a task drives (see {@link com.welveria.network.task.LoadTask#setLoadingPage}):
 * the name the app's pages extend for {@link BaseLoadingView}.
 */
public abstract class AbsLoadingPage extends BaseLoadingView {

    public AbsLoadingPage(View content) {
        super(content);
    }
}
