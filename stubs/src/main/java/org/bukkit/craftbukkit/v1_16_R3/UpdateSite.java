// Stand-in of the update site (see README): an https URL ending in ?resource=ID answers the system
// property spigot.resource.ID; without it, and for any other https URL, it fails like a site that
// cannot be reached. There is no network here.
package org.bukkit.craftbukkit.v1_16_R3;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.net.UnknownHostException;
import java.nio.charset.StandardCharsets;
import java.security.cert.Certificate;

import javax.net.ssl.HttpsURLConnection;

final class UpdateSite extends URLStreamHandler {

	private static boolean installed;

	/** Once a JVM: the URL handler for https. */
	static synchronized void install() {
		if (!installed) {
			URL.setURLStreamHandlerFactory(protocol -> "https".equals(protocol) ? new UpdateSite() : null);
			installed = true;
		}
	}

	@Override
	protected URLConnection openConnection(URL url) {
		return new HttpsURLConnection(url) {
			@Override
			public InputStream getInputStream() throws IOException {
				String query = String.valueOf(url.getQuery());
				String version = query.startsWith("resource=") ? System.getProperty("spigot.resource." + query.substring(9)) : null;
				if (version == null) {
					throw new UnknownHostException(url.getHost());
				}
				return new ByteArrayInputStream(version.getBytes(StandardCharsets.UTF_8));
			}

			public String getCipherSuite() {
				return null;
			}

			public Certificate[] getLocalCertificates() {
				return null;
			}

			public Certificate[] getServerCertificates() {
				return null;
			}

			public void disconnect() {
			}

			public boolean usingProxy() {
				return false;
			}

			// Opens nothing, unlike a real HttpsURLConnection; getInputStream answers from a
			// system property alone.
			public void connect() {
			}
		};
	}
}
