/*
 * Tests MyJsonParser's three parsers. Each must give null for an error flag, an empty, null or
 * broken array, and otherwise read items by the exact keys of the answers.
 */
package com.draroren.shenma.util.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.draroren.shenma.HostSetup;

import org.junit.Test;

public class MyJsonParserTest extends HostSetup {

	private final MyJsonParser parser = new MyJsonParser();

	@Test
	public void errorEmptyOrMalformedAnswersGiveNull() {
		// Error flag, empty array, null array and truncated JSON; each message names the failing
		// answer.
		for (String answer : new String[] {"{\"iserror\":\"1\"}", "{\"array\":[]}", "{\"array\":null}", "{\"array\":[{\"id\":}"}) {
			assertNull(answer, parser.parseHot(answer));
			assertNull(answer, parser.parseWebView(answer));
			assertNull(answer, parser.parseLottery(answer));
		}
	}

	@Test
	public void itemsAreReadByTheServicesKeys() {
		ImageAndUrl hot = parser.parseHot("{\"array\":[{\"id\":1,\"pic\":\"p.png\",\"title\":\"t\",\"url\":\"u\",\"typeid\":2}]}").get(0);
		assertEquals(2, hot.getTypeid());
		assertEquals("p.png", hot.getPic());
		WebViewInfo info = parser.parseWebView("{\"array\":[{\"id\":4,\"typeid\":3,\"title\":\"t\",\"pic\":\"p\",\"url\":\"u\"}]}").get(0);
		// getId is not a String, so it is compared through toString.
		assertEquals("4", info.getId().toString());
		// The key is spelled "letteryid" as the answer sends it. Infoid sent as the number 3 comes
		// back as the String "3".
		LotteryInfo lottery = parser.parseLottery("{\"array\":[{\"iswinned\":\"1\",\"letteryid\":9,\"infoid\":3,\"wintime\":\"2026-12-01\"}]}").get(0);
		assertEquals("1", lottery.getIswinned());
		assertEquals("9", lottery.getLetteryid().toString());
		assertEquals("3", lottery.getInfoid());
	}
}
