/*
 * Holds one hot item; only picture, link and type id have getters, while id and title have none.
 */
package com.draroren.shenma.util.net;

// 首页热点信息，字段名即服务端json的键
public class ImageAndUrl {
	private int id;
	private String pic;
	private String title;
	private String url;
	private int typeid;

	public String getPic() {
		return pic;
	}

	public String getUrl() {
		return url;
	}

	public int getTypeid() {
		return typeid;
	}
}
