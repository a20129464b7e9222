/*
 * Posts one file as a multipart body with a single binary part named "file" and returns the reply
 * body decoded with ConstantValue.UTF_8. Each call builds its own client and shuts it down in
 * finally.
 */
package com.cysarix.dianping.service;

import com.cysarix.dianping.util.ConstantValue;

import java.io.File;
import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

/**
 * 以multipart/form-data方式上传图片
 */
public class UploadService {

	/**
	 * @return 服务器的应答
	 */
	public static String uploadImage(File file, String url) throws IOException {
		HttpClient client = new DefaultHttpClient();
		try {
			HttpPost post = new HttpPost(url);
			post.setEntity(MultipartEntityBuilder.create()
					.addBinaryBody("file", file).build());
			// Blocks until the server answers, and I/O errors propagate as IOException. Callers
			// must run this off the main thread.
			HttpResponse response = client.execute(post);
			return EntityUtils.toString(response.getEntity(), ConstantValue.UTF_8);
		} finally {
			client.getConnectionManager().shutdown();
		}
	}
}
