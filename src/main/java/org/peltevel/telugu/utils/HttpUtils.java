/*
 * Offers a static connectivity check and an instance method that fetches a URL with GET and
 * returns the body as text. makeServiceCall opens the connection and wraps its input stream. It
 * then hands that stream to convertStreamToString, which reads it line by line and closes it
 * before the connection is disconnected. Failures while building the URL, connecting or opening
 * the stream are logged under TAG and give null, while a read error partway through keeps the text
 * read so far.
 */
package org.peltevel.telugu.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;

public class HttpUtils {

    private static final String TAG = "HomeActivity";

    /**
     * A network that is still connecting counts as available, and null active network info means
     * none.
     */
    public static boolean isInternetAvailable(Context con) {
        ConnectivityManager managerCon = (ConnectivityManager) con.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = managerCon.getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.isConnectedOrConnecting()) {
            return true;
        } else {
            return false;
        }
    }

    public String makeServiceCall(String reqUrl) {
        // Stays null unless the body is read, which is the caller's only sign of failure.
        String response = null;
        try {
            URL url = new URL(reqUrl);
            // openConnection does not connect yet; the request is sent when getInputStream runs
            // below.
            HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
            urlConnection.setRequestMethod("GET");
            try {
                // read the response
                InputStream in = new BufferedInputStream(urlConnection.getInputStream());
                response = this.convertStreamToString(in);
            } catch (Exception e) {
                // Errors from getInputStream, such as the IOException raised for an HTTP error
                // status, land here and leave response null.
                Log.d(TAG, "HttpUtils.makeServiceCall > BufferedInputStream Exception: " + e.getMessage());
            } finally {
                // disconnect runs whether or not the read succeeded.
                urlConnection.disconnect();
            }
        } catch (MalformedURLException e) {
            Log.d(TAG, "HttpUtils.makeServiceCall > MalformedURLException: " + e.getMessage());
        } catch (ProtocolException e) {
            Log.d(TAG, "HttpUtils.makeServiceCall > ProtocolException: " + e.getMessage());
        } catch (IOException e) {
            Log.d(TAG, "HttpUtils.makeServiceCall > IOException: " + e.getMessage());
        } catch (Exception e) {
            Log.d(TAG, "HttpUtils.makeServiceCall > Exception: " + e.getMessage());
        }
        return response;
    }

    private String convertStreamToString(InputStream is) {
        // InputStreamReader without a charset decodes with the platform default.
        BufferedReader reader = new BufferedReader(new InputStreamReader(is));
        StringBuilder sb = new StringBuilder();

        String line = null;
        try {
            while ((line = reader.readLine()) != null) {
                // readLine drops line endings, so each line gets a single newline, and a non-empty
                // result always ends with one.
                sb.append(line).append('\n');
            }
        } catch (IOException e) {
            // A read error keeps what was gathered so far, so a partial body can be returned.
            e.printStackTrace();
        } finally {
            try {
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return sb.toString();
    }
}
