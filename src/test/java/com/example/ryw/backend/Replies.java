/*
 * Installs a one-shot route that puts the saved handler back before answering, so only the next
 * request to that path gets the empty OK reply.
 */
package com.example.ryw.backend;

/** Test helper: makes the backend replacement answer a path once with status OK and no content list. */
public class Replies {
	public static void okWithoutContentOnce(String path) {
		Backend.Api real = Backend.routes.get(path);
		Backend.route(path, r -> {
			Backend.route(path, real);
			return Backend.ok("", null);
		});
	}
}
