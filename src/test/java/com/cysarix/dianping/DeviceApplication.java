/*
 * Installs a SecurityManager once the app starts. It permits everything except socket connects
 * from the main thread, which throw NetworkOnMainThreadException, and any connect while offline is
 * set, which fails with ConnectException.
 */
package com.cysarix.dianping;

import android.os.Looper;
import android.os.NetworkOnMainThreadException;

import com.cysarix.dianping.main.UserApplication;

import java.net.ConnectException;
import java.security.Permission;

import org.robolectric.RuntimeEnvironment;

/** The app's own Application, run under the rule a device keeps and the host JVM lacks: no network on the main thread. */
public class DeviceApplication extends UserApplication {
	/** Set by a test to take the device off the network: every connection then fails as it would. */
	public volatile boolean offline;

	public static void setOffline(boolean offline) {
		((DeviceApplication) RuntimeEnvironment.getApplication()).offline = offline;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission perm) {
			}

			@Override
			public void checkConnect(String host, int port) {
				if (Looper.getMainLooper().isCurrentThread()) {
					throw new NetworkOnMainThreadException();
				}
				if (offline) {
					DeviceApplication.<RuntimeException> fail(new ConnectException("Network is unreachable"));
				}
			}
		});
	}

	@SuppressWarnings("unchecked")
	private static <E extends Throwable> void fail(Throwable e) throws E {
		throw (E) e;
	}
}
