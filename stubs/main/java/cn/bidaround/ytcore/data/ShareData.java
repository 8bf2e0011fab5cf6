package cn.bidaround.ytcore.data;

/** Stand-in for the YouTui share SDK's share content (a share service): holds what is set. */
public class ShareData {
	private boolean appShare;
	private String description, title, text, publishTime, targetId, targetUrl, imagePath;

	public void setAppShare(boolean appShare) {
		this.appShare = appShare;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getTitle() {
		return title;
	}

	public void setText(String text) {
		this.text = text;
	}

	public String getText() {
		return text;
	}

	public void setPublishTime(String publishTime) {
		this.publishTime = publishTime;
	}

	public void setTargetId(String targetId) {
		this.targetId = targetId;
	}

	public void setTargetUrl(String targetUrl) {
		this.targetUrl = targetUrl;
	}

	public String getTargetUrl() {
		return targetUrl;
	}

	/** type 1: a net image URL (the only kind the app gives); kept as the image path. */
	public void setImage(int imageType, String image) {
		this.imagePath = image;
	}

	public String getImagePath() {
		return imagePath;
	}
}
