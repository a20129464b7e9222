/*
 * Reads a multipart/form-data body for the backend: text fields into the form, file fields
 * into the form as their bytes (ISO-8859-1, one char a byte) under their field name.
 */
package backend;

import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

class Multipart {
	static void read(byte[] body, String contentType, Map<String, String> form) {
		String boundary = "--" + contentType.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1");
		String text = new String(body, StandardCharsets.ISO_8859_1);
		for (String part : text.split(Pattern.quote(boundary))) {
			int head = part.indexOf("\r\n\r\n");
			if (head < 0) {
				continue;
			}
			Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(part.substring(0, head));
			if (!name.find()) {
				continue;
			}
			String value = part.substring(head + 4, part.endsWith("\r\n") ? part.length() - 2 : part.length());
			if (!part.substring(0, head).contains("filename=")) {
				value = new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
			}
			form.put(name.group(1), value);
		}
	}
}
