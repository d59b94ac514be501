/*
 * Binds the views-report endpoint to BaseTask, passing the caller's loading callback up to the
 * superclass.
 */
package com.valrovel.cn.network.task;

import com.valrovel.baseutils.ApiUrls;
import com.welveria.network.callback.LoadingCallback;
import com.welveria.network.task.BaseTask;

public class ViewsReportTask extends BaseTask {

    public <EntityType> ViewsReportTask(LoadingCallback<EntityType> callback) {
        super(callback);
    }

    @Override
    public String getApi() {
        // The URL is looked up on each call rather than stored in a field.
        return ApiUrls.getViewsReportUrl();
    }


}
