package com.nd.ele.android.exp.main;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Bundle;

import com.nd.ele.android.exp.ability.vp.history.AbilityHistoryListActivity;
import com.nd.ele.android.exp.ability.vp.prepare.AbilityPrepareActivity;
import com.nd.ele.android.exp.ability.vp.prepare.AbilityPrepareConfig;
import com.nd.ele.android.exp.container.vp.exercise.breakpoint.BreakPointExerciseContainerActivity;
import com.nd.ele.android.exp.container.vp.exercise.breakpoint.BreakPointExerciseContainerConfig;
import com.nd.ele.android.exp.core.common.event.ExpSdpEvents;
import com.nd.ele.android.exp.core.container.analyse.StandardAnalyseContainerActivity;
import com.nd.ele.android.exp.core.container.analyse.StandardAnalyseContainerConfig;
import com.nd.ele.android.exp.core.container.response.StandardResponseContainerActivity;
import com.nd.ele.android.exp.core.container.response.StandardResponseContainerConfig;
import com.nd.ele.android.exp.main.common.constants.CmpConstants.PageName;
import com.nd.ele.android.exp.main.common.constants.CmpConstants.Param;
import com.nd.ele.android.exp.main.sample.MainSampleListContainerActivity;
import com.nd.ele.android.exp.main.sample.MainSampleTestActivity;
import com.nd.ele.android.exp.period.vp.director.PeriodDramaAnalyseDirector;
import com.nd.ele.android.exp.period.vp.online.prepare.OnlinePrepareActivity;
import com.nd.ele.android.exp.period.vp.online.prepare.OnlinePrepareConfig;
import com.nd.ele.android.exp.period.vp.online.result.OnlineResultActivity;
import com.nd.ele.android.exp.period.vp.online.result.OnlineResultConfig;
import com.nd.ele.android.exp.period.vp.period.prepare.PeriodPrepareActivity;
import com.nd.ele.android.exp.period.vp.period.prepare.PeriodPrepareConfig;
import com.nd.ele.android.exp.period.vp.period.result.PeriodResultActivity;
import com.nd.ele.android.exp.period.vp.period.result.PeriodResultConfig;
import com.nd.ele.android.exp.period.vp.sample.PeriodSampleTestActivity;
import com.nd.ele.android.exp.questionnaire.vp.prepare.QuestionnairePrepareActivity;
import com.nd.ele.android.exp.wq.wrongset.WqSetActivity;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

import java.util.Map;

/**
 * The exam player (com.nd.sdp.component.elearning-exam-player). Its pages (CmpConstants.PageName)
 * open the exam, ability and questionnaire prepare pages, the exam results, the answer, analysis
 * and breakpoint exercise containers and the test pages; the PK, wrong question list and
 * ability/questionnaire result pages have no page here and open nothing. Its events hand the
 * enroll, certificate and course exercise news on to the open pages.
 */
public class ExamPlayerComponent extends ComponentBase {

    /**
     * Also posted on the EventBus under this same name, so subscribers must match these exact
     * strings.
     */
    static final String BREAKPOINT_EXERCISE_RESULT = "businesscourse_breakpoint_exercise_result";
    static final String BREAKPOINT_EXERCISE_SESSION_RESULT = "businesscourse_breakpoint_exercise_session_result";

    /**
     * onInit registers only these names. An event handled in receiveEvent but missing here never
     * arrives.
     */
    private static final String[] EVENTS = {
            ExpSdpEvents.ReceiverEventName.ELENROLL_STATE_CHANGE,
            ExpSdpEvents.ReceiverEventName.EVENT_EXAM_CTF_APPLICABLE,
            ExpSdpEvents.ReceiverEventName.EVENT_EXAM_SCROLL_TO_TOP,
            BREAKPOINT_EXERCISE_RESULT,
            BREAKPOINT_EXERCISE_SESSION_RESULT};

    @Override
    public void onInit() {
        super.onInit();
        for (String event : EVENTS) {
            // The event name is also the receive name, so receiveEvent switches on these same
            // strings.
            AppFactory.instance().registerEvent(getContext(), event, getId(), event, true);
        }
    }

    /** The page as the intent that its launch method starts. */
    @Override
    public PageWrapper getPage(Context context, PageUri pageUri) {
        // A missing context, URI or page name gives no page.
        if (context == null || pageUri == null || pageUri.getPageName() == null) {
            return null;
        }
        // launch runs against the catcher, so a page's intent is kept instead of started.
        IntentCatcher catcher = new IntentCatcher(context);
        // Unknown names return false. A known name whose launch starts nothing leaves no intent
        // and also gives no page.
        if (!launch(catcher, pageUri.getPageName(), pageUri.getParamHaveURLDecoder()) || catcher.mIntent == null) {
            return null;
        }
        // Needs an explicit intent. With no component set, getComponent() is null and this line
        // throws.
        PageWrapper page = new PageWrapper(catcher.mIntent.getComponent().getClassName());
        page.setIntent(catcher.mIntent);
        return page;
    }

    /**
     * Returns true for every known name whether or not an intent was started. getPage checks the
     * intent separately.
     */
    private static boolean launch(Context context, String pageName, Map<String, String> param) {
        // Read once for every page. It is null when absent and passed on as it is.
        String sessionId = param.get(Param.SESSION_ID);
        switch (pageName) {
            case PageName.ONLINE_EXAM:
            case PageName.OFFLINE_EXAM:
                // Both names share one prepare page. The name picks both the id parameter and the
                // online flag.
                boolean online = PageName.ONLINE_EXAM.equals(pageName);
                OnlinePrepareActivity.launch(context, new OnlinePrepareConfig.Builder()
                        .setOnlineExamId(param.get(online ? Param.ONLINE_EXAM_ID : Param.OFFLINE_EXAM_ID))
                        .setOnline(online).build());
                return true;
            case PageName.EXAM_PREPARE:
                PeriodPrepareActivity.launch(context, new PeriodPrepareConfig.Builder()
                        .setPeriodExamId(param.get(Param.PERIODIC_EXAM_ID)).build());
                return true;
            case PageName.ONLINE_EXAM_SCORE_RESULT:
                // parseBoolean gives true only for "true" in any case. A missing or other value
                // hides the restart button.
                OnlineResultActivity.launch(context, new OnlineResultConfig(sessionId, param.get(Param.NAME),
                        Boolean.parseBoolean(param.get(Param.SHOW_RESTART_BUTTON))));
                return true;
            case PageName.EXAM_SCORE_RESULT:
                PeriodResultActivity.launch(context, new PeriodResultConfig(sessionId, param.get(Param.NAME),
                        Boolean.parseBoolean(param.get(Param.SHOW_RESTART_BUTTON))));
                return true;
            case PageName.EXAM_RESULT:
                // The same analysis container as the other analysis pages, but with the periodic
                // exam director.
                StandardAnalyseContainerActivity.launch(context, new StandardAnalyseContainerConfig.Builder()
                        .setSessionId(sessionId).setDramaDirectorClass(PeriodDramaAnalyseDirector.class).build());
                return true;
            case PageName.ABILITY_PREPARE:
                AbilityPrepareActivity.launch(context, new AbilityPrepareConfig.Builder()
                        .setAbilityExamId(param.get(Param.ABILITY_EXAM_ID)).build());
                return true;
            case PageName.ABILITY_RECORD:
                // The EXAM_ID parameter goes into the list's online exam id.
                AbilityHistoryListActivity.launch(context, new AbilityHistoryListActivity.Config.Builder()
                        .setOnlineExamId(param.get(Param.EXAM_ID)).build());
                return true;
            case PageName.QUESTIIONNAIRE:
                QuestionnairePrepareActivity.launch(context, param.get(Param.QUESTIONNAIRE_ID));
                return true;
            case PageName.COMPLIANCE_QUICK_EXAM_ANSWER:
            case PageName.COMPLIANCE_SEQUENCE_EXERCISE_ANSWER:
            case PageName.EVALUATION:
            case PageName.EXERCISE_COURSE_RESPONSE:
            case PageName.EXERCISE_COURSE_BRUSH:
            case PageName.BARRIER_ANSWER:
            case PageName.QUESTIONNAIRE_TEST:
                // All these answer pages share one container. The result component comes from
                // RESULT_CMP, and the answer dispatcher is always on.
                StandardResponseContainerActivity.launch(context, new StandardResponseContainerConfig.Builder()
                        .setSessionId(sessionId).setResultCmp(param.get(Param.RESULT_CMP))
                        .setOpenAnswerDispatcher(true).build());
                return true;
            case PageName.EVALUATION_ANALYSE:
            case PageName.EXERCISE_COURSE_ANALYSE:
            case PageName.EXERCISE_COURSE_REFER:
            case PageName.BARRIER_ANALYSE:
                // Unlike EXAM_RESULT, no director class is set here.
                StandardAnalyseContainerActivity.launch(context, new StandardAnalyseContainerConfig.Builder()
                        .setSessionId(sessionId).build());
                return true;
            case PageName.EXERCISE_PLAY:
            case PageName.BUSINESSCOURSE_BREAKPOINT_ANSWER:
                // PASSED parses like the restart flag: only "true", in any case, counts as passed.
                BreakPointExerciseContainerActivity.launch(context, new BreakPointExerciseContainerConfig.Builder()
                        .setSessionId(sessionId).setLastTimePassed(Boolean.parseBoolean(param.get(Param.PASSED))).build());
                return true;
            case PageName.WQ_SET:
                // Pages without a config class get every parameter copied as a string extra.
                start(context, WqSetActivity.class, param);
                return true;
            case PageName.SAMPLE_MAIN_TEST:
                start(context, MainSampleTestActivity.class, param);
                return true;
            case PageName.SAMPLE_PERIOD_TEST:
                // Takes no parameters, so none are passed.
                PeriodSampleTestActivity.launch(context);
                return true;
            case PageName.SAMPLE_PERIODIC_EXAM_LIST:
            case PageName.SAMPLE_PK_LIST:
                // Both names open the same container with the same extras. The page name itself is
                // not passed.
                start(context, MainSampleListContainerActivity.class, param);
                return true;
            default:
                // Names with no page here, such as the PK and result pages, give false, so getPage
                // returns null.
                return false;
        }
    }

    private static void start(Context context, Class<?> page, Map<String, String> param) {
        // An explicit intent, which getPage needs for the wrapper's class name.
        Intent intent = new Intent(context, page);
        for (Map.Entry<String, String> entry : param.entrySet()) {
            // Values stay strings. A page expecting another type has to parse them itself.
            intent.putExtra(entry.getKey(), entry.getValue());
        }
        // Reached through getPage, this goes to the catcher and starts nothing.
        context.startActivity(intent);
    }

    @Override
    protected MapScriptable receiveEvent(Context context, String eventName, MapScriptable param) {
        switch (eventName) {
            case ExpSdpEvents.ReceiverEventName.ELENROLL_STATE_CHANGE:
                // the prepare pages reload on their next resume
                EventBus.postEventSticky("ele.exp.ped.refresh_prepare_fragment");
                return null;
            case ExpSdpEvents.ReceiverEventName.EVENT_EXAM_CTF_APPLICABLE:
                EventBus.postEvent("ele.exp.ped.ON_EXAM_CTF_APPLICABLE");
                return null;
            case ExpSdpEvents.ReceiverEventName.EVENT_EXAM_SCROLL_TO_TOP:
                EventBus.postEvent("ele.exp.ped.ON_EXAM_SCROLL_TO_TOP");
                return null;
            case BREAKPOINT_EXERCISE_RESULT:
            case BREAKPOINT_EXERCISE_SESSION_RESULT:
                // The event's param is passed on whole, under the same name.
                EventBus.postEvent(eventName, param);
                return null;
            default:
                // Any other event goes to the base component.
                return super.receiveEvent(context, eventName, param);
        }
    }

    /** Keeps the intent that a page's launch method starts, instead of starting it. */
    private static final class IntentCatcher extends ContextWrapper {

        /**
         * Only the last intent is kept, so a launch that starts two pages keeps the second.
         */
        private Intent mIntent;

        IntentCatcher(Context base) {
            super(base);
        }

        @Override
        public void startActivity(Intent intent) {
            // Only recorded. The intent never reaches the base context.
            mIntent = intent;
        }

        @Override
        public void startActivity(Intent intent, Bundle options) {
            // The options bundle is dropped, and only the intent is kept.
            mIntent = intent;
        }
    }
}
