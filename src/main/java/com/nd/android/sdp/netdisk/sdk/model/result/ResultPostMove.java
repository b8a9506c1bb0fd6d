/*
 * Jackson-bound response that carries the fail_ids array as a list of longs. Extra fields are
 * ignored, and the list is null when fail_ids is absent.
 */
package com.nd.android.sdp.netdisk.sdk.model.result;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.sdp.netdisk.sdk.model.file_type.NetDiskFileType;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ResultPostMove implements NetDiskFileType{
	@JsonProperty("fail_ids")
	private List<Long> fail_ids;

	public ResultPostMove() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public List<Long> getFail_ids() {
		return fail_ids;
	}

	public void setFail_ids(List<Long> fail_ids) {
		this.fail_ids = fail_ids;
	}
}
