/*
 * One history entry; typeid decides how HistoryActivity opens url.
 */
package com.draroren.shenma.activity;

public class HistoryInfo {
	
	  public String pic;
	  public String id;
	  public String title;
	  public String addtime;
	  public String url;
	  public String typeid;
}
