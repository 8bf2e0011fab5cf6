/*
 * Stands in for the app's backend and its app-distribution service: notices, pages by alias, the
 * about-us posts, the banner, feedback, the version answer and the images under /public/image/.
 */
package com.example.ryw.backend;

import com.example.ryw.backend.Backend.Banner;
import com.example.ryw.backend.Backend.Fail;
import com.example.ryw.backend.Backend.Notice;
import com.example.ryw.backend.Backend.Post;
import com.example.ryw.backend.Backend.Req;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import static com.example.ryw.backend.Backend.*;

class NewsApi {

	static void init() {
		route("/news/websiteInfo", NewsApi::websiteInfo);
		route("/news/postMessage", NewsApi::postMessage);
		route("/news/aboutUs", NewsApi::aboutUs);
		route("/default/banner", NewsApi::banner);
		route("/leave-word/publish", NewsApi::publish);
		route("/version", r -> db.version);
	}

	/** All notices, newest first; flag=1: the latest; post.id: that one. */
	static Object websiteInfo(Req r) {
		List<Notice> rows = new ArrayList<>(db.notices);
		rows.sort(Comparator.comparing((Notice n) -> n.addTime).reversed());
		if (r.get("flag").equals("1") && !rows.isEmpty()) {
			return ok("", notice(rows.get(0)));
		}
		if (!r.get("post.id").isEmpty()) {
			for (Notice n : rows) {
				if (n.id == r.integer("post.id", -1)) {
					return ok("", notice(n));
				}
			}
			throw new Fail("公告不存在");
		}
		List<Object> list = new ArrayList<>();
		for (Notice n : rows) {
			list.add(notice(n));
		}
		return ok("", list);
	}

	static Object notice(Notice n) {
		return obj("id", n.id, "title", n.title, "content", n.content, "addTime", n.addTime);
	}

	/** The page of an alias: JSON for the app's calls, the HTML itself for a WebView's GET. */
	static Object postMessage(Req r) {
		String html = db.pages.get(r.get("alias"));
		if (r.isGet()) {
			return "<html><head><meta charset=\"utf-8\"></head><body>" + (html == null ? "<p>内容不存在</p>" : html)
					+ "</body></html>";
		}
		if (html == null) {
			throw new Fail("内容不存在");
		}
		return ok("", html);
	}

	static Object aboutUs(Req r) {
		List<Object> posts = new ArrayList<>();
		for (Post p : db.posts) {
			if (r.get("flag").isEmpty() || r.get("flag").equals(p.flag)) {
				posts.add(obj("id", p.id, "title", p.title, "siteLogo", p.siteLogo));
			}
		}
		return ok("", obj("posts", posts));
	}

	static Object banner(Req r) {
		r.session();
		List<Object> list = new ArrayList<>();
		for (Banner b : db.banners) {
			String host = "http://" + r.ex.getRequestHeaders().getFirst("Host");
			list.add(obj("siteLogo", b.siteLogo, "url", b.url.startsWith("/") ? host + b.url : b.url));
		}
		return ok("", list);
	}

	static Object publish(Req r) {
		if (r.get("l.content").isEmpty()) {
			throw new Fail("请填写内容");
		}
		db.words.add(new String[] {r.session == null ? null : String.valueOf(r.session.userId), r.get("l.content"), now()});
		return ok("留言成功", null);
	}

	/** An image file beside this class under image/; any other name is not found (404). */
	static Object image(Req r) throws IOException, NoSuchFieldException {
		String name = r.ex.getRequestURI().getPath().replaceFirst(".*/", "");
		try (InputStream is = Backend.class.getResourceAsStream("image/" + name)) {
			if (is == null) {
				throw new NoSuchFieldException(name);
			}
			return is.readAllBytes();
		}
	}
}
