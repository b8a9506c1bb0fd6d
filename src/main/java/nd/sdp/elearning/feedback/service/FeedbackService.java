package nd.sdp.elearning.feedback.service;

import nd.sdp.elearning.feedback.base.BizClient;
import nd.sdp.elearning.feedback.model.FeedbackTemplate;

import rx.Observable;

/**
 * 业务服务
 */
public class FeedbackService {
    /**
     * 获取反馈模板
     *
     * @param id str type template id
     * @return observable feedback
     */
    public static Observable<FeedbackTemplate> getTemplate(final String id) {
        // Each call goes through the shared cached client, so it uses the host and headers from
        // the last rebuild.
        return BizClient.getApi().getFeedBack(id);
    }

    /**
     * 获取反馈模板
     *
     * @param code str type template code
     * @return observable feedback
     */
    public static Observable<FeedbackTemplate> getTemplateByCode(final String code) {
        // Same endpoint family as getTemplate, but looked up by code instead of by id.
        return BizClient.getApi().getFeedBackByCode(code);
    }
}
