package com.cysarix.dianping.beans;

import java.io.Serializable;

/**
 * 用户信息
 */
public class MsUserInfo implements Serializable {
	private static final long serialVersionUID = 1L;
}
