package com.nd.ele.android.exp.data.model.period;

/**
 * One session (sitting) of a periodic exam: its time and the exam that it plays.
 */
public class PeriodicExamSession {

    /**
     * The id that the gateways' prepare requests take as the periodic exam session id.
     */
    private String id;
    private String startTime;
    private String endTime;
    private Exam exam;

    public String getId() {
        return id;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public Exam getExam() {
        return exam;
    }

    /** The exam that the session plays: its name, pass model (0 score, 1 accuracy, 2 right or wrong) and pass accuracy in percent. */
    public static class Exam {

        private String id;
        private String name;
        private int passModel;
        /**
         * A whole percent, e.g. 60 for 60%. It is meant for pass model 1.
         */
        private int passAccuracy;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public int getPassModel() {
            return passModel;
        }

        public int getPassAccuracy() {
            return passAccuracy;
        }
    }
}
