/*
 * Performs one blocking GET per call with a fresh client, and shuts its connections down before
 * returning or throwing.
 */
package com.draroren.shenma.util.net;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public class StaticHttpClient {
	/**
	 * 以GET方式请求url
	 * @return 状态码为200时返回UTF-8文本，否则返回null
	 */
	public static String doGet(String url) throws ClientProtocolException, IOException {
		DefaultHttpClient client = new DefaultHttpClient();
		try {
			HttpResponse response = client.execute(new HttpGet(url));
			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				return EntityUtils.toString(response.getEntity(), "UTF-8");
			}
			return null;
		} finally {
			// Runs after the body has already been read into a string, so the returned text
			// survives the shutdown.
			client.getConnectionManager().shutdown();
		}
	}
}
