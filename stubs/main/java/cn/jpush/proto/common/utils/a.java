package cn.jpush.proto.common.utils;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

/** Stand-in for the JPush SDK's buffer strings: a short byte length, then the UTF-8 bytes. */
public class a {
	public static void a(ByteBuffer buffer, String value) {
		byte[] bytes = (value == null ? "" : value).getBytes(StandardCharsets.UTF_8);
		buffer.putShort((short) bytes.length);
		buffer.put(bytes);
	}

	public static String b(ByteBuffer buffer) {
		byte[] bytes = new byte[buffer.getShort() & 0xFFFF];
		buffer.get(bytes);
		return new String(bytes, StandardCharsets.UTF_8);
	}
}
