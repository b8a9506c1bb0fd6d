/*
 * Turns every failed Retrofit call into a BizException, so callers deal with one error type.
 * Network and conversion failures carry their kind and a localized tip string. Any other failure
 * carries the code and message read from the error body, or Retrofit's own message when no body
 * can be read. The constructor also installs an RxJava plugin error handler that logs errors, but
 * only when none is registered yet.
 */
package nd.sdp.elearning.studytasks.request.common;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.hy.android.commons.util.Ln;
import com.nd.smartcan.frame.util.AppContextUtils;

import nd.sdp.elearning.studytasks.request.exception.BizException;

import retrofit.ErrorHandler;
import retrofit.RetrofitError;

import rx.plugins.RxJavaErrorHandler;
import rx.plugins.RxJavaPlugins;

public class RetrofitErrorHandler implements ErrorHandler {



    public RetrofitErrorHandler() {
        // The plugin registry is shared by the whole process, so checking first means that
        // creating several handlers registers only one.
        if (RxJavaPlugins.getInstance().getErrorHandler() == null) {
            RxJavaPlugins.getInstance().registerErrorHandler(new RxJavaErrorHandler() {
                @Override
                public void handleError(Throwable e) {
                    Ln.e("ElStudyTasksHelper", e.toString());
                }
            });
        }
    }

    /**
     * 请求错误拦截器
     * <ul>
     * <li>解析各种网络异常，为返回调用处的异常类
     * </ul>
     */
    @Override
    public Throwable handleError(RetrofitError input) {
        Throwable out = null;
        ErrorEntry errorEntry = null;

        switch (input.getKind()) {
            case NETWORK:
                out = new BizException(RetrofitError.Kind.NETWORK,AppContextUtils.getContext().getString(R.string.el_task_net_error_tips));
                break;
            case CONVERSION:
                out = new BizException(RetrofitError.Kind.CONVERSION, AppContextUtils.getContext().getString(R.string.el_task_data_error_tips));
                break;
            default:
                // Other kinds, such as an HTTP error status, try to read the body as ErrorEntry. A
                // read failure is only printed and leaves errorEntry null, which selects the
                // fallback below.
                try {
                    errorEntry = (ErrorEntry) input.getBodyAs(ErrorEntry.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (errorEntry != null) {
                    out = new BizException(errorEntry.getCode(), errorEntry.getMessage());
                }else{
                    out = new BizException(input.getMessage());
                }
                break;
        }

        return out;
    }
}
