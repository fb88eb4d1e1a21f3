/*
 * Converts the server's JSON replies into lists of hot links, page info or lottery info with Gson.
 * Each method rejects replies that contain "iserror":"1". It then strips the {"array": wrapper and
 * its last character to leave a bare JSON array. The parsed items are copied into a new ArrayList.
 * Every failure path returns null instead of an empty list, so callers need only a null check.
 */
package com.draroren.shenma.util.net;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class MyJsonParser {
	/**
	 * 解析json字符串（热点）
	 * 
	 * @param strResult
	 *            ：需要解析的json字符串
	 * @return 返回ArrayList<ImageAndUrl> 存放解析json后的结果，如果解析出错或长度为0，返回null
	 * jsonstr format:
	 * {"array":[{"id":1,"pic":"http:\/\/localhost:8084\/app\/uploads\/i1.jpg","title":"1111111","url":"http:\/\/localhost:8084\/app"},
	 * 			 {"id":2,"pic":"http:\/\/localhost:8084\/app\/uploads\/i2.jpg","title":"111111112","url":"http:\/\/localhost:8084\/app"},
	 * 			 {"id":3,"pic":"http:\/\/localhost:8084\/app\/uploads\/i3.jpg","title":"111111113","url":"http:\/\/localhost:8084\/app"}]}
	 */
	public ArrayList<ImageAndUrl> parseHot(String strResult) {
		// 没有返回数据
		if (strResult.contains("\"iserror\":\"1\"")) {
			// Error replies are caught by a literal substring test, so the spacing must match
			// exactly. "iserror": "1" with a space would slip past.
			return null;
		} 
		// 返回数据
		else {
			Log.i("MyJsonParser", strResult);
			// Created before parsing but returned only when at least one item was parsed.
			// Otherwise null is returned, never this empty list.
			ArrayList<ImageAndUrl> res = new ArrayList<ImageAndUrl>();
			// Gson 定义一个List类型的type
			Type listType = new TypeToken<List<ImageAndUrl>>() {}.getType();
			Gson gson = new Gson();
			
			// 将string转成json字符串
			String tempResult = strResult.replace("{\"array\":", "");
			// Given {"array":[{"id":1}]}, the remainder here is [{"id":1}]}, and the next line
			// drops the final "}" to leave [{"id":1}].
			if (!tempResult.equals("null") && !tempResult.isEmpty()) {
				// This assumes the closing brace is the reply's very last character. Trailing
				// whitespace or a newline would remove that character instead, and Gson would then
				// be given text ending in "}".
				String finalResult = tempResult.substring(0, tempResult.length() - 1);
				try {
					// Gson
				List<ImageAndUrl> ImgAndUrl = gson.fromJson(finalResult, listType);
				// For {"array":null}, the trimmed text is "null" and Gson returns null. The size
				// call then throws, and the catch below turns that into null.
				if (ImgAndUrl.size() > 0) {
					for (int i = 0; i < ImgAndUrl.size(); i++) {
						ImageAndUrl hotItem = ImgAndUrl.get(i);
						res.add(hotItem);
					}
					return res;
				} else {
					return null;
				}
				} catch (Exception e) {
					// Malformed JSON, a null list and any other runtime failure all end here as
					// null.
					return null;
				}
				
			} else {
				return null;
			}
		}
	}
	
	/**
	 * 解析json字符串
	 * @param strResult ：需要解析的json字符串
	 * @return 返回ArrayList<WebViewInfo> 存放解析json后的结果，如果解析出错或长度为0，返回null
	 */
	public ArrayList<WebViewInfo> parseWebView(String strResult) {
		// Same steps as parseHot, but into a LinkedList of WebViewInfo. ResultHandler relies on
		// the non-empty-or-null result to index element 0 safely.
		if (strResult.contains("\"iserror\":\"1\"")) {
			return null;
		} else {
			ArrayList<WebViewInfo> res=new ArrayList<WebViewInfo>();
			Type listType = new TypeToken<LinkedList<WebViewInfo>>(){}.getType();
			Gson gson=new Gson();
			String tempResult=strResult.replace("{\"array\":","");
			if(!tempResult.equals("null")&&!tempResult.isEmpty()){
				String finalResult=tempResult.substring(0,tempResult.length()-1);
				try {
					LinkedList<WebViewInfo> webinfo=gson.fromJson(finalResult, listType);
					if(webinfo.size()>0){
						Iterator<WebViewInfo> iterator=webinfo.iterator();
						while(iterator.hasNext()){
							WebViewInfo webViewInfo=iterator.next();
							res.add(webViewInfo);
						}
						return res;				
					}else{
						return null;
					}
				} catch (Exception e) {
					return null;
				}
			}else{
				return null;
			}			
		}

	}
	
	
	//解析彩票
	public ArrayList<LotteryInfo> parseLottery(String strResult) {
		// Same wrapper stripping and null rules, producing LotteryInfo items.
		if (strResult.contains("\"iserror\":\"1\"")) {
			return null;
		} else {
			ArrayList<LotteryInfo> res=new ArrayList<LotteryInfo>();
			Type listType = new TypeToken<LinkedList<LotteryInfo>>(){}.getType();
			Gson gson=new Gson();
			String tempResult=strResult.replace("{\"array\":","");
			if(!tempResult.equals("null")&&!tempResult.isEmpty()){
				String finalResult=tempResult.substring(0,tempResult.length()-1);
				try {
					LinkedList<LotteryInfo> lotinfo=gson.fromJson(finalResult, listType);
					if(lotinfo.size()>0){
						Iterator<LotteryInfo> iterator=lotinfo.iterator();
						while(iterator.hasNext()){
							LotteryInfo lotteryInfo=iterator.next();
							res.add(lotteryInfo);
						}
						return res;				
					}else{
						return null;
					}
				} catch (Exception e) {
					return null;
				}
			}else{
				return null;
			}			
		}

	}

}
