package cn.jpush.proto.common.commands;

import java.nio.ByteBuffer;

/**
 * Stand-in for the JPush SDK's base of a reply command: built from a header and the body buffer,
 * it reads the common part (a short code, 0 = OK, then a message) and writes it back in b().
 */
public class h {
	protected ByteBuffer f;
	protected int g;
	protected String h;

	h(e header, ByteBuffer buffer) {
		this.f = buffer;
		c();
	}

	protected void b() {
		f.putShort((short) g);
		a(h);
	}

	protected void c() {
		g = f.getShort();
		h = cn.jpush.proto.common.utils.a.b(f);
	}

	protected final void a(long value) {
		f.putLong(value);
	}

	protected final void a(String value) {
		cn.jpush.proto.common.utils.a.a(f, value);
	}
}
