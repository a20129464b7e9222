/*
 * Holds one parsed server reply and has no setters, so only reflection fills it; an absent page
 * reads 0 and an absent limit reads null.
 */
package com.cysarix.dianping.util.json;

/**
 * 服务器返回的结果：数据、提示信息、页码和总数
 */
public class ResultObject<T> {
	private T data;
	private String errorMsg;
	private int page;
	private Integer limit;

	public T getData() {
		return data;
	}

	public String getErrorMsg() {
		return errorMsg;
	}

	public int getPage() {
		return page;
	}

	public Integer getLimit() {
		return limit;
	}
}
