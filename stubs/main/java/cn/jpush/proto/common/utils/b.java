package cn.jpush.proto.common.utils;

import java.util.logging.Logger;

/** Stand-in for the JPush SDK's logger: writes a warning. */
public class b {
	public static void b(String message) {
		Logger.getLogger("JPush").warning(message);
	}
}
