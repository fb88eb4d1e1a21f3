/*
 * Read-only holder whose five fields use boxed numbers or strings, so a missing id or typeid stays
 * null rather than zero.
 */
package com.draroren.shenma.util.net;

// 单条信息（文章、视频、彩票），字段名即服务端json的键
public class WebViewInfo {
	private Integer id;
	private Integer typeid;
	private String pic;
	private String title;
	private String url;

	public Integer getId() {
		return id;
	}

	public Integer getTypeid() {
		return typeid;
	}

	public String getPic() {
		return pic;
	}

	public String getTitle() {
		return title;
	}

	public String getUrl() {
		return url;
	}
}
