/*
 * Turns a raw ZXing decode into a ParsedResult through ResultParser and wraps it with the calling
 * activity in a new ResultHandler.
 */
package com.draroren.shenma.func;

import android.app.Activity;

import com.google.zxing.Result;
import com.google.zxing.client.result.ParsedResult;
import com.google.zxing.client.result.ResultParser;

public final class ResultHandlerFactory {
	
	public static ResultHandler makeResultHandler(Activity activity, Result rawResult) {
		ParsedResult result = parseResult(rawResult);
		
		return new ResultHandler(activity, result);
	}
	
	private static ParsedResult parseResult(Result rawResult) {
		return ResultParser.parseResult(rawResult);
	}
}
