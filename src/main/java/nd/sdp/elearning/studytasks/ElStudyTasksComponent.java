package nd.sdp.elearning.studytasks;

import android.content.Context;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

import nd.sdp.elearning.studytasks.request.ElTaskComponentServiceManager;
import nd.sdp.elearning.studytasks.view.tasknew.ElTaskListActivity;

/**
 * The study tasks component: points the task service at the configured elemytask_host and opens
 * the task list (page "tasklist").
 */
public class ElStudyTasksComponent extends ComponentBase {

    private static final String PAGE_TASK_LIST = "tasklist";

    @Override
    public void afterInit() {
        IConfigBean config = AppFactory.instance().getConfigManager().getServiceBean(getId());
        ElTaskComponentServiceManager.setHost(config == null ? null : config.getProperty("elemytask_host", null));
    }

    @Override
    public PageWrapper getPage(Context context, PageUri page) {
        if (PAGE_TASK_LIST.equals(page.getPageName())) {
            return new PageWrapper(ElTaskListActivity.class.getName());
        }
        return null;
    }
}
