/*
 * Stand-in for the IM SDK's DataBusiness, which is outside code: the message-store query service,
 * obtained with _IMManager.instance.getBusiness(DataBusiness.class). Its query method takes the
 * IM common library's select builder (ISelectBuilder), which has no stand-in, so it has no
 * members here.
 */
package nd.sdp.android.im.core.search;

public class DataBusiness {
}
