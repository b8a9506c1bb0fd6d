package nd.sdp.elearning.autoform.uitl;

/**
 * The form's toasts: the feedback part's main-thread toast.
 */
public class ToastUtil extends nd.sdp.elearning.feedback.util.ToastUtil {
}
