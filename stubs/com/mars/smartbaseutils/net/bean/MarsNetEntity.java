// Stand-in for the smartbaseutils library's MarsNetEntity (outside code): the common base of the
// JSON request/response beans sent and read by MarsBaseDao.
package com.mars.smartbaseutils.net.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class MarsNetEntity implements Serializable {
}
