/*
 * Stand-in SMS gateway for the backend: "texts" a code by printing it and keeping the last one
 * sent to each phone.
 */
package backend;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

class Sms {
	private static final Map<String, String> lastCodes = new HashMap<>();
	private static final SecureRandom random = new SecureRandom();

	static synchronized String send(String telephone) {
		String code = String.format("%04d", random.nextInt(10000));
		lastCodes.put(telephone, code);
		System.out.println("SMS to " + telephone + ": 您的验证码是 " + code);
		return code;
	}

	static synchronized String lastCode(String telephone) {
		return lastCodes.get(telephone);
	}
}
