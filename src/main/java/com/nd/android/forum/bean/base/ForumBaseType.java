/*
 * Base bean for forum types. Jackson skips unknown JSON properties, and an extra object can be
 * carried in memory; because that object is transient, Java serialization drops it.
 */
package com.nd.android.forum.bean.base;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

/**
 * 论坛类型基类
 *
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ForumBaseType implements Serializable	{

    private static final long serialVersionUID = 5607117804420986093L;
    
    /**
	  * 扩展对象
	  */
	private transient Object mExtObject;

	public ForumBaseType() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public Object getExtObject() {
		return mExtObject;
	}

	public void setExtObject(Object extObject) {
		this.mExtObject = extObject;
	}
	
}
