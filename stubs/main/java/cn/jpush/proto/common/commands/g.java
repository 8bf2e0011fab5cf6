package cn.jpush.proto.common.commands;

import java.nio.ByteBuffer;

/**
 * Stand-in for the JPush SDK's base of a request command: built from its version, command number
 * and id, it gives the subclass a body buffer to write in b() and read in c().
 */
public abstract class g {
	protected ByteBuffer f = ByteBuffer.allocate(8192);

	g(int version, int command, long id) {
	}

	protected abstract void b();

	protected abstract void c();

	protected final void a(String value) {
		cn.jpush.proto.common.utils.a.a(f, value);
	}
}
