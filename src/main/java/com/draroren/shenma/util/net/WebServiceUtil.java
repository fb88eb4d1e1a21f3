/*
 * Fetches JSON over HTTP GET through StaticHttpClient and passes the body to MyJsonParser. A null
 * body and I/O exceptions are logged and give a null result, as does any parser failure.
 */
package com.draroren.shenma.util.net;

import java.io.IOException;
import java.util.ArrayList;

import org.apache.http.client.ClientProtocolException;

public class WebServiceUtil {
	/**
	 * 返回推荐网址与其相关的信息
	 * @return 返回ArrayList<ImageAndUrl>类型
	 */
	public static ArrayList<ImageAndUrl> getRecommendUrl(){
		// Stays null unless both the fetch and the parse succeed, so null covers network, status
		// and parse failures alike.
		ArrayList<ImageAndUrl> result = null;
		
		try {
			String xwh301info = "http://www.qrservice.example/app/qrcode/json/hot.php";
			// Fixed endpoint for the hot list. The parse result comes from MyJsonParser.parseHot.
			String jsonArray = StaticHttpClient.doGet(xwh301info);
			
			if(jsonArray==null){
				System.out.println("server client status is not 200");
			}
			else{
				System.out.println(jsonArray);
				MyJsonParser mjp = new MyJsonParser();
			    result = mjp.parseHot(jsonArray);
			}		
		} catch (ClientProtocolException e) {
			System.out.println("ClientProtocolException");
			e.printStackTrace();
		} catch (IOException e) {
			System.out.println("IOException");
			e.printStackTrace();
		} 
		
		return result;
	}
	
	/**
	 * 返回与网址相关的信息
	 * @return 返回ArrayList<WebViewInfo>类型
	 */
	public static ArrayList<WebViewInfo> getWebViewInfo(String url){
		ArrayList<WebViewInfo> result = null;
		
		try {
			// The scanned URL is requested exactly as given. ResultHandler calls this only after
			// checking its prefix.
			String jsonArray = StaticHttpClient.doGet(url);

			if(jsonArray==null){
				System.out.println("server client status is not 200");
			}
			else{
				MyJsonParser mjp = new MyJsonParser();
			    result = mjp.parseWebView(jsonArray);
			}		
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} 
		
		return result;
	}
}
