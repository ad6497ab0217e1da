/*
 * Reads and writes server settings in VSfaConfig's preferences; a missing key falls back to the
 * DebugInfo value. It builds login and test URLs from parts the user typed, and probes a host to
 * tell whether it answers TLS. The setters use apply, which writes to disk in the background,
 * while later reads in the same process see the new value at once.
 */
package net.fentalio.vsfa.v001v.common;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.MalformedURLException;
import java.net.Socket;
import java.net.URI;
import java.net.URL;

import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

import net.fentalio.framework.utils.NetUtils;
import net.fentalio.framework.utils.Utils;
import net.fentalio.vsfa.DebugInfo;

/**
 * The server the app talks to: the saved values, else the selected DebugInfo preset.
 */
public class ServerConfig {
    private static final String LOGIN_PATH = "/api/login";
    private static final String TEST_CONNECT_PATH = "/api/domain/check";

    public String getServerHostIP() {
        return VSfaConfig.getPreferences().getString("ServerHostIP", getDefaultServerHostIP());
    }

    public int getServerHostPort() {
        return VSfaConfig.getPreferences().getInt("ServerHostPort", getDefaultServerHostPort());
    }

    public String getCompanyCode() {
        return VSfaConfig.getPreferences().getString("CompanyCode", DebugInfo.getCompanyCode());
    }

    public String getDefaultServerHostIP() {
        return DebugInfo.getServerIp();
    }

    public int getDefaultServerHostPort() {
        return DebugInfo.getServerPort();
    }

    public void setScheme(String scheme) {
        VSfaConfig.getPreferences().edit().putString("Scheme", scheme).apply();
    }

    public void setCompanyCode(String companyCode) {
        VSfaConfig.getPreferences().edit().putString("CompanyCode", companyCode).apply();
    }

    public void setServerHostIP(String hostIP) {
        VSfaConfig.getPreferences().edit().putString("ServerHostIP", hostIP).apply();
    }

    public void setServerHostPort(int port) {
        VSfaConfig.getPreferences().edit().putInt("ServerHostPort", port).apply();
    }

    public void setCompanyLogoPath(String path) {
        VSfaConfig.getPreferences().edit().putString("CompanyLogoPath", path).apply();
    }

    public URL getLoginConnectURL(String scheme, String hostIP, String hostPort) throws MalformedURLException {
        return new URL(scheme, hostIP, Utils.obj2int(hostPort, -1), LOGIN_PATH);
    }

    public URL getTestConnectURL(String scheme, String hostIP, String hostPort) throws MalformedURLException {
        return new URL(scheme, hostIP, Utils.obj2int(hostPort, -1), TEST_CONNECT_PATH);
    }

    /**
     * True when the url's host and port answer a TLS handshake, false when they are reached but
     * don't complete one, null when they can't be reached.
     */
    public static Boolean isHTTPS(String url) {
        URI uri = URI.create(url);
        int port = uri.getPort() == -1 ? 443 : uri.getPort();
        Socket socket = new Socket();
        try {
            // A plain TCP connect comes first, to separate unreachable (null) from reachable; the
            // connect time-out bounds the wait.
            socket.connect(new InetSocketAddress(uri.getHost(), port), NetUtils.CONNECT_TIMEOUT_MS);
        } catch (IOException e) {
            // The socket is closed here because the TLS wrapper, which would otherwise close it,
            // is never made.
            closeQuietly(socket);
            return null;
        }
        try (SSLSocket ssl = (SSLSocket) ((SSLSocketFactory) SSLSocketFactory.getDefault())
                .createSocket(socket, uri.getHost(), port, true)) {
            // The read time-out stops a server that never answers the handshake from blocking for
            // ever; it throws instead, and the result is false.
            ssl.setSoTimeout(NetUtils.CONNECT_TIMEOUT_MS);
            ssl.startHandshake();
            return true;
        } catch (IOException e) {
            // Any failure in the handshake, including a certificate that the default trust store
            // rejects, counts as not HTTPS.
            return false;
        }
    }

    private static void closeQuietly(Socket socket) {
        try {
            socket.close();
        } catch (IOException ignored) {
        }
    }
}
