/*
 * Carries one lottery result read-only: all eight fields have getters but no setters or
 * constructor, so they are filled from outside, and the boxed letteryid may be null.
 */
package com.draroren.shenma.util.net;

// 抽奖结果，字段名即服务端json的键
public class LotteryInfo {
	private String iswinned;
	private Integer letteryid;
	private String title;
	private String content;
	private String time;
	private String address;
	private String wintime;
	private String infoid;

	public String getIswinned() {
		return iswinned;
	}

	public Integer getLetteryid() {
		return letteryid;
	}

	public String getTitle() {
		return title;
	}

	public String getContent() {
		return content;
	}

	public String getTime() {
		return time;
	}

	public String getAddress() {
		return address;
	}

	public String getWintime() {
		return wintime;
	}

	public String getInfoid() {
		return infoid;
	}
}
