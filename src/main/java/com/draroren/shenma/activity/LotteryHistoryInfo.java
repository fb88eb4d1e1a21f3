package com.draroren.shenma.activity;

/**
 * One stored lottery win; every field is kept as a string.
 */
public class LotteryHistoryInfo {
	
	public String address;//"地址",
	public String awardtime;//"领取时间",
	public String content;//"内容",
    public String convert;//"兑奖方式",
	public String dataid;//"记录ID",
    public String infoid;//"数据包ID",
	public String isaward;//"是否领取，0：没领取;1：领取",
	public String lotteryid;//"兑奖ID",
	public String title;//"标题",
	public String wintime;//"中奖日期"
	
}
