/*
 * Downloads a URL to a local file with blocking I/O and returns an integer status. downloadFile
 * deletes any old file and opens an uncached connection that asks for an uncompressed body. It
 * then copies the body in 1 KB chunks and adds each chunk to downloadedBytes. cancel sets a flag
 * that the copy loop checks after each chunk, so a cancelled download leaves a partial file on
 * disk.
 */
package cn.galvinix.cl.app.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

import cn.galvinix.cl.app.api.ApiModule;

public class FileDownloader {

    private boolean cancelled = false;
    private int connectTimeout = 0;
    /**
     * Both counters are package-visible, so callers can read progress as downloadedBytes over
     * contentLength; 512 of 2048 is 25%.
     */
    int contentLength = 0;
    int downloadedBytes = 0;
    /**
     * Base URL for uploaded files, built from ApiModule.baseUrl when the class loads.
     */
    public static String uploadUrlBase = ApiModule.baseUrl + "/Application/uploads/";

    public void cancel() {
        cancelled = true;
    }

    // returns 2 if file has been downloaded;
    // returns 3 if an error occurred;
    // returns 4 if download cancelled by user;
    public int downloadFile(String url, String destinationPath) {
        // Reset here so that a cancel left over from an earlier download does not abort this one.
        cancelled = false;
        // Starts as the error code, so an early return or any caught exception reports 3.
        int result = 3;

        try {
            File f = new File(destinationPath);
            if (f.exists()) {
                f.delete();
            }

            URL downloadUrl = new URL(url);
            URLConnection connection = downloadUrl.openConnection();

            // identity asks the server not to compress the body, so the header length matches the
            // bytes actually read.
            connection.setRequestProperty("Accept-Encoding", "identity");

            connection.setUseCaches(false);
            connection.setDefaultUseCaches(false);

            if (connectTimeout != 0) {
                connection.setConnectTimeout(connectTimeout);
            }

            connection.connect();

            InputStream is = connection.getInputStream();
            contentLength = connection.getContentLength();


            // A missing length (-1) or a zero length counts as an error. A body sent without
            // Content-Length therefore returns 3 before any file is created.
            if (contentLength < 1 || null == is) {
                return result;
            }

            FileOutputStream os = new FileOutputStream(destinationPath);

            byte[] buffer = new byte[1024];
            int read;

            while ((read = is.read(buffer)) != -1) {
                os.write(buffer, 0, read);

                downloadedBytes += read;

                if (cancelled) {
                    break;
                }

            }

            is.close();
            os.close();

            // the loop only stops before the end of the stream when cancelled
            if (read != -1) {
                result = 4;
            } else {
                result = 2;
            }

        } catch (Exception e1) {

            e1.printStackTrace();
        }

        return result;
    }


}
