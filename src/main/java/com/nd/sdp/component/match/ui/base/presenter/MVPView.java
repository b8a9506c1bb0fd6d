package com.nd.sdp.component.match.ui.base.presenter;

/**
 * 表示该类是MVP模式中的V 角色
 */
public interface MVPView {
}
