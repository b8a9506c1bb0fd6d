package nd.sdp.elearning.studytasks.utils;

/**
 * The tasks' toasts: the feedback part's main-thread toast.
 */
public class ToastUtil extends nd.sdp.elearning.feedback.util.ToastUtil {
}
