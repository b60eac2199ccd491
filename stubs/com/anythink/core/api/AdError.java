// Stand-in for AnyThink's ad error: a code and why.
package com.anythink.core.api;

public class AdError {
	final String code;
	final String desc;

	public AdError(String code, String desc) {
		this.code = code;
		this.desc = desc;
	}

	public String getCode() {
		return code;
	}

	public String getDesc() {
		return desc;
	}

	public String printStackTrace() {
		return "code[" + code + "] desc[" + desc + "]";
	}
}
