/*
 * Stand-in for ShareSDK's OnekeyShare, which no registry serves: show() hands the title, text,
 * link and site it was given to Android's own share chooser (ACTION_SEND).
 */
package cn.sharesdk.onekeyshare;

import android.content.Context;
import android.content.Intent;

public class OnekeyShare {
	private String title = "", titleUrl = "", text = "", imagePath, site = "";

	/**
	 * Empty; OnekeyShare disables single sign-on here.
	 */
	public void disableSSOWhenAuthorize() {
	}

	public void setNotification(int icon, String title) {
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setTitleUrl(String titleUrl) {
		this.titleUrl = titleUrl;
	}

	public void setText(String text) {
		this.text = text;
	}

	public void setImagePath(String imagePath) {
		this.imagePath = imagePath;
	}

	public void setSite(String site) {
		this.site = site;
	}

	public void show(Context context) {
		Intent send = new Intent(Intent.ACTION_SEND);
		send.setType("text/plain");
		send.putExtra(Intent.EXTRA_SUBJECT, title);
		// The image path is appended as text, not attached.
		send.putExtra(Intent.EXTRA_TEXT, text + " " + titleUrl + " " + site
				+ (imagePath == null ? "" : " " + imagePath));
		Intent chooser = Intent.createChooser(send, title);
		chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(chooser);
	}
}
