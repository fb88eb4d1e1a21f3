/*
 * Wraps a stream so that skip keeps asking until n bytes are gone or the end is reached.
 */
package com.draroren.shenma.util.net;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

// 网络流的skip()可能少跳字节，BitmapFactory解码时需要跳满n个字节
public class PatchInputStream extends FilterInputStream {

	public PatchInputStream(InputStream in) {
		super(in);
	}

	@Override
	public long skip(long n) throws IOException {
		long m = 0L;
		while (m < n) {
			long skipped = in.skip(n - m);
			// If the inner skip returns 0, one byte is read and counted; a read of -1 stops the
			// loop and the shorter count is returned.
			if (skipped == 0L) {
				// skip()没有跳过字节时读一个字节，以区分流是否已结束
				if (in.read() < 0) {
					break;
				}
				skipped = 1L;
			}
			m += skipped;
		}
		return m;
	}
}
