package nd.sdp.elearning.studytasks.module;

/**
 * How many tasks one status (0 underway, 1 completed) holds.
 */
public class TaskStatusCount {

    private int status;
    private int count;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
