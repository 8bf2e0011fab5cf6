/*
 * Plain mutable pair for one carousel slide: the image url and a content string; the whole object
 * is handed to the carousel's click listener.
 */
package com.example.ryw.myview;

/**
 * 轮播图的数据：图片地址和点击后打开的链接
 */
public class ADInfo {

	private String url;
	private String content;

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
