/*
 * Network helpers: a connectivity check, a blocking JSON POST over HttpURLConnection with fixed
 * timeouts, and a mapping from common socket exceptions to a localized title and message for a
 * handler. postWithObjByJson does its network I/O on the calling thread, so it must not run on the
 * main thread.
 */
package net.fentalio.framework.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.UnknownHostException;
import java.nio.charset.StandardCharsets;

import net.fentalio.framework.R;

public class NetUtils {
    /**
     * Connect time-out of 10 s and read time-out of 30 s, in milliseconds. ServerConfig's probe
     * and the image download use the same values.
     */
    public static final int CONNECT_TIMEOUT_MS = 10000;
    public static final int READ_TIMEOUT_MS = 30000;

    public interface OnHandledKnownNetworkExceptionHanlder {
        void onHandledKnownNetworkException(Exception ex, CharSequence title, CharSequence msg);
    }

    public static boolean checkNetworkIsAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo gives null when no network is active, and that reads as
        // unavailable.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * POSTs body as JSON and reads the JSON answer into responseClass. No caller here passes true
     * for the last flag, and it changes nothing.
     */
    public static <T> T postWithObjByJson(String url, Object body, Class<T> responseClass, boolean flag) throws IOException {
        Gson gson = new Gson();
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            conn.setConnectTimeout(CONNECT_TIMEOUT_MS);
            conn.setReadTimeout(READ_TIMEOUT_MS);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            try (OutputStream out = conn.getOutputStream()) {
                out.write(gson.toJson(body).getBytes(StandardCharsets.UTF_8));
            }
            // For a status of 400 or above, getInputStream throws IOException, so an error body is
            // never parsed.
            String answer = new String(StreamUtils.readAllBytes(conn.getInputStream()), StandardCharsets.UTF_8);
            // An empty answer makes Gson return null.
            return gson.fromJson(answer, responseClass);
        } finally {
            // Runs on every path, so the connection is released even after a failure.
            conn.disconnect();
        }
    }

    /**
     * For an unknown host, a time-out or a connection that failed, hands the handler a title and a
     * message and returns true; for any other exception returns false.
     */
    public static boolean handleAllKnownException(OnHandledKnownNetworkExceptionHanlder handler, Exception ex) {
        int msgId;
        if (ex instanceof UnknownHostException) {
            msgId = R.string.info_NetUnknownHost;
        } else if (ex instanceof SocketTimeoutException) {
            msgId = R.string.info_NetTimeout;
        } else if (ex instanceof SocketException) {
            // ConnectException and the other SocketException subclasses end up here.
            msgId = R.string.info_NetConnectFailed;
        } else {
            return false;
        }
        // The title and message are read from string resources through the application context.
        handler.onHandledKnownNetworkException(ex, TextUtils.getString(R.string.title_NetError), TextUtils.getString(msgId));
        return true;
    }
}
