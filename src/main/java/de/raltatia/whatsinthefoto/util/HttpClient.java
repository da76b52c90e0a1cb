/*
 * Blocking HTTP GET helpers over HttpURLConnection. The first request reads a whole response as
 * UTF-8 text, the second buffers the body in memory, and downloadTo streams the body into a file.
 * Each call opens its own connection and disconnects it in a finally block, so the calls share no
 * state. Because they block on the network, Android requires calling them off the main thread. The
 * byte and file variants need a positive Content-Length and report progress to a ProgressListener.
 * Only downloadTo lets that listener cancel, and it wraps failures in HttpClientException with a
 * flag for failed local writes.
 */
package de.raltatia.whatsinthefoto.util;

import android.support.annotation.Nullable;
import android.util.Log;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Locale;

public class HttpClient {

    private static final int BUFFER_SIZE = 1024;

    /**
     * An IOException wrapper whose flag tells a failed network read apart from a failed write to
     * the local file.
     */
    public static class HttpClientException extends IOException {

        private final boolean isRemoteException;

        public HttpClientException(Throwable throwable, boolean isRemoteException) {
            super(throwable);
            this.isRemoteException = isRemoteException;
        }

        public boolean isRemoteException() {
            return isRemoteException;
        }
    }

    /**
     * Returns the body as text. Any status other than 200 raises an IOException carrying the code,
     * for example "Unexpected response code 404."
     */
    public static String request(String url) throws IOException {
        StringBuilder sbHtml = new StringBuilder();
        HttpURLConnection conn = null;
        try {
            URL contentDownloadUrl = new URL(url);
            conn = (HttpURLConnection) contentDownloadUrl.openConnection();

            int responseCode = conn.getResponseCode();
            if (responseCode != HttpURLConnection.HTTP_OK)
                throw new IOException(String.format(Locale.US, "Unexpected response code %d.", responseCode));

            BufferedReader in = new BufferedReader(new InputStreamReader(conn.getInputStream(), "UTF-8"));
            char[] buffer = new char[BUFFER_SIZE];
            // Reads in 1024-char chunks until end of stream, appending only the chars actually
            // read.
            int red = in.read(buffer);
            while (red != -1) {
                sbHtml.append(buffer, 0, red);
                red = in.read(buffer);
            }
        } finally {
            if (conn != null)
                conn.disconnect();
        }
        return sbHtml.toString();
    }

    /**
     * Receives download progress. downloadTo treats a false return as a request to cancel, while
     * the in-memory request ignores the return value.
     */
    public interface ProgressListener {
        boolean onProgress(float progress, int contentLength);
    }

    /**
     * Returns the whole body as bytes, or null when the server sends no positive Content-Length;
     * an unknown length is reported as -1.
     */
    @Nullable
    public static byte[] request(String url, ProgressListener progressListener) throws IOException {
        HttpURLConnection conn = null;
        ByteArrayOutputStream sbHtml = null;
        try {
            URL contentDownloadUrl = new URL(url);
            conn = (HttpURLConnection) contentDownloadUrl.openConnection();

            int fileSize = conn.getContentLength();

            if (fileSize <= 0)
                return null;

            // The content length sizes the buffer up front.
            sbHtml = new ByteArrayOutputStream(fileSize);
            conn.connect();
            InputStream in = conn.getInputStream();
            byte[] buffer = new byte[BUFFER_SIZE];
            int count = in.read(buffer);
            int total = 0;
            while (count != -1) {
                sbHtml.write(buffer, 0, count);
                total += count;
                if (progressListener != null) {
                    // Progress here is a percentage: 512 of 2048 bytes gives 25.0.
                    progressListener.onProgress(total / (float) fileSize * 100.0f, fileSize);
                }
                count = in.read(buffer);
            }

            if (progressListener != null) {
                // A final 100 is reported once the stream ends, even if the byte count differs
                // from the header.
                progressListener.onProgress(100.0f, fileSize);
            }
        } finally {
            if (sbHtml != null) {
                sbHtml.close();
            }
            if (conn != null) {
                conn.disconnect();
            }

        }
        // Closing a ByteArrayOutputStream has no effect, so its bytes are still readable here.
        return sbHtml.toByteArray();
    }

    /** @return false if the listener cancelled the download or the size is unknown */
    public static boolean downloadTo(String url, String pathname, ProgressListener progressListener) throws HttpClientException {
        return downloadTo(url, new File(pathname), progressListener);
    }

    public static boolean downloadTo(String url, File file, ProgressListener progressListener) throws HttpClientException {
        HttpURLConnection conn = null;
        FileOutputStream sbHtml = null;
        // Starts true, so failures while connecting or reading are reported as remote.
        boolean isRemoteException = true;
        try {
            URL contentDownloadUrl = new URL(url);
            conn = (HttpURLConnection) contentDownloadUrl.openConnection();

            int fileSize = conn.getContentLength();

            // An unknown or empty length returns false before any file is created.
            if (fileSize <= 0)
                return false;

            conn.connect();
            InputStream in = conn.getInputStream();
            sbHtml = new FileOutputStream(file);
            byte[] buffer = new byte[BUFFER_SIZE];
            int count = in.read(buffer);
            int total = 0;
            while (count != -1) {
                // only a failing write to the local file counts as a non-remote error
                isRemoteException = false;
                sbHtml.write(buffer, 0, count);
                isRemoteException = true;

                total += count;

                if (progressListener != null) {
                    // Progress here is a fraction from 0 to 1, capped at 1 in case more bytes
                    // arrive than the header announced. For example, 1536 of 2048 bytes gives
                    // 0.75.
                    float progress = Math.min(total / (float) fileSize, 1f);
                    boolean cancel = !progressListener.onProgress(progress, fileSize);
                    if (cancel) {
                        // On cancel the finally block still closes the file and the connection;
                        // the bytes written so far stay in the file.
                        return false;
                    }
                }
                count = in.read(buffer);
            }

            if (progressListener != null) {
                progressListener.onProgress(1.0f, fileSize);
            }
            return true;
        } catch (IOException e) {
            // Every IOException, a malformed URL included, leaves as an HttpClientException
            // carrying the flag as it stood at the failure.
            throw new HttpClientException(e, isRemoteException);
        } finally {
            if (sbHtml != null) {
                try {
                    sbHtml.close();
                } catch (IOException e) {
                    // A failure while closing is only logged, so it never replaces the result or
                    // an exception already in flight.
                    Log.e("HttpClient", "downloadTo", e);
                }
            }
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
