/*
 * Checks how k reads reply buffers. The reply helper writes a short code and then a message. An OK
 * code is followed by a long and three strings, which must all be consumed and written back byte
 * for byte by b. Code 1005 must stop before the long. Code 1007 must still read one more string.
 */
package cn.jpush.proto.common.commands;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.nio.ByteBuffer;

import org.junit.Test;

import cn.jpush.proto.common.utils.a;

public class KTest {
	/**
	 * Writes the code as a short and hands the message to a.a. The 256-byte buffer is left
	 * unflipped so the caller can append more fields.
	 */
	private static ByteBuffer reply(int code, String message) {
		ByteBuffer buffer = ByteBuffer.allocate(256);
		buffer.putShort((short) code);
		a.a(buffer, message);
		return buffer;
	}

	@Test
	public void readsAnOkReplyAndWritesItBackInTheSameOrder() {
		ByteBuffer in = reply(0, "");
		in.putLong(42L);
		a.a(in, "uid");
		a.a(in, "pwd");
		a.a(in, "reg");
		in.flip();
		k reply = new k(new e(), in);
		assertEquals(42L, reply.a());
		assertEquals("uid", reply.g());
		assertEquals("pwd", reply.h());
		assertEquals("reg", reply.i());
		assertEquals(0, in.remaining());
		assertEquals("42uidpwdreg", reply.toString().substring(0, 11));

		reply.f = ByteBuffer.allocate(256);
		reply.b();
		reply.f.flip();
		// ByteBuffer.equals compares only the remaining bytes, so in is rewound to 0 with its
		// limit unchanged to match reply.f over the same span.
		in.rewind();
		assertEquals(in, reply.f);
	}

	@Test
	public void anErrorCodeIsLoggedAndNothingMoreIsRead() {
		ByteBuffer in = reply(1005, "refused");
		in.putLong(42L);
		in.flip();
		k reply = new k(new e(), in);
		assertEquals(1005, reply.g);
		assertEquals("refused", reply.h);
		assertEquals(0L, reply.a());
		assertNull(reply.g());
		// Eight remaining bytes are exactly the long written after the error message, so that long
		// must stay unread.
		assertEquals(8, in.remaining());
	}

	@Test
	public void aReply1007CarriesItsOwnString() {
		ByteBuffer in = reply(1007, "moved");
		a.a(in, "elsewhere");
		in.flip();
		k reply = new k(new e(), in);
		// For 1007 the extra string must land in field i, and the buffer must be fully consumed.
		assertEquals("elsewhere", reply.i);
		assertEquals(0, in.remaining());
	}
}
