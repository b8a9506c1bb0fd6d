/*
 * Holds string names for book review like, unlike and comment events, plus a small carrier for
 * event payloads. Each name is the package prefix joined to its own name, for example
 * com.nd.bookreview.constant.EVENT_THREAD_LIKED.
 */
package com.nd.bookreview.constant;

import com.nd.sdp.imapp.fix.Hack;

public class Events {

	private static final String PKG_NAME = "com.nd.bookreview.constant";
	/** 书评点赞事件  */
    public static final String EVENT_THREAD_LIKED = PKG_NAME + ".EVENT_THREAD_LIKED";
    public static final String EVENT_THREAD_COMMENTED = PKG_NAME + ".EVENT_THREAD_COMMENTED";
    public static final String EVENT_THREAD_UNLIKED = PKG_NAME + ".EVENT_THREAD_UNLIKED";

    public Events() {
    	if (Boolean.FALSE) {
    		System.out.println(Hack.class);
    	}
    }

    /**
     * Pairs a source string with typed data; both are set once in the constructor and only read
     * afterwards, as no setters exist.
     */
    public static class EventArgs<T> {
    	private String source;
    	private T data;
    	
    	public EventArgs(String source, T data) {
    		this.source = source;
    		this.data = data;
    		if (Boolean.FALSE) {
    			System.out.println(Hack.class);
    		}
    	}
    	
    	public String getSource() {
    		return this.source;
    	}
    	public T getData() {
    		return this.data;
    	}
    }
}
