/*
 * Checks whether a newer release of the plugin exists by querying a version service. The
 * constructor validates the identifier (3–30 letters) and a three-part version, throwing a
 * RuntimeException otherwise. connect fetches the service's answer and stores it only if it looks
 * like a version. checkForNew compares it with the local version and sets the text returned by
 * getVersionInfo, which is null until checkForNew runs.
 */
package de.melvitro.bukkit.version;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Scanner;
import java.util.logging.Logger;

public class VersionControl {
	
	private String pluginIdent;
	private String pluginVersion;
	private String serverVersion;
	private String versionRegex = "[0-9]{1,2}.[0-9]{1,2}.[0-9]{1,2}";
	private String identRegex = "[a-zA-Z]{3,30}";
	private String versionInfo;
	
	public VersionControl(String ident, String version) {
		
		if(ident.matches(identRegex)) {
			pluginIdent = ident;
		}
		else {
			throw new RuntimeException("No valid identifier!");
		}
		
		if(version.matches(versionRegex)) {
			pluginVersion = version;
		}
		else {
			throw new RuntimeException("No valid version!");
		}
	}
	
	public void connect(Logger logger) {
		try {
			URL url = new URL("http://plugins.example/version/current.php?p=" + pluginIdent + "&v=" + pluginVersion);
			InputStream in = url.openStream();
			// The "\\A" delimiter makes the Scanner return the whole response body as one token.
			Scanner s = new Scanner(in).useDelimiter("\\A");
			String cache = s.hasNext() ? s.next() : "";
			if(cache.matches(versionRegex)) {
				serverVersion = cache;
			}
		} catch (MalformedURLException e) {
			logger.warning("error while connect: invalid URL");
		} catch (IOException e) {
			logger.warning("error while connect: can't reach file");
		}
	}
	
	public boolean checkForNew() {
		if(serverVersion != null && !serverVersion.isEmpty()) {
			if(this.check() == 1) {
				versionInfo = new StringBuilder()
						.append("A newer Version of this plugin is available: v").append(this.serverVersion)
						.append(" - Please go to dev.bukkit.org for more details!").toString();
				return true;
			}
			else {
				versionInfo = "There is no update available.";
				return false;
			}
		}
		else {
			versionInfo = "Unable to check version.";
			// Returns true both when an update exists and when the check was impossible, so the
			// caller shows the info text in either case.
			return true;
		}
	}
	
	/**
	 * Returns 1 if the server version is newer, 0 if equal and -1 if older. Parts are compared
	 * from major to minor; for example, server 1.10.0 against plugin 1.9.5 has equal major parts,
	 * then 10 > 9, so the result is 1.
	 */
	private int check() {
		
		//get version numbers
		int svTop = Integer.valueOf(serverVersion.substring(0, serverVersion.indexOf(".")));
		int svMid = Integer.valueOf(serverVersion.substring(serverVersion.indexOf(".") + 1, serverVersion.lastIndexOf(".")));
		int svMin = Integer.valueOf(serverVersion.substring(serverVersion.lastIndexOf(".") + 1));
		
		int pvTop = Integer.valueOf(pluginVersion.substring(0, pluginVersion.indexOf(".")));
		int pvMid = Integer.valueOf(pluginVersion.substring(pluginVersion.indexOf(".") + 1, pluginVersion.lastIndexOf(".")));
		int pvMin = Integer.valueOf(pluginVersion.substring(pluginVersion.lastIndexOf(".") + 1));
		
		//check version numbers
		int out = 0;
		if(svTop > pvTop) {
			out = 1;
		}
		else if(svTop == pvTop) {
			if(svMid > pvMid) {
				out = 1;
			}
			else if(svMid == pvMid) {
				if(svMin > pvMin) {
					out = 1;
				}
				else if(svMin == pvMin) {
					out = 0;
				}
				else {
					out = -1;
				}
			}
			else {
				out = -1;
			}
		}
		else {
			out = -1;
		}
		return out;
	}
	
	public String getVersionInfo() {
		return this.versionInfo;
	}
}
