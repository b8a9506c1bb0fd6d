package nd.sdp.elearning.studytasks.view.tasknew;

/**
 * The tabs of the task list.
 */
public enum ETaskType {
    UNDERWAY,
    COMPLETED
}
