/*
 * Reads a whole stream line by line into one string and closes the stream afterward.
 */
package com.evsara.versant.util;

import com.evsara.mdt.logger.Logger;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class IOUtils {

    public static String convertStreamToString(InputStream is) {
        // Decodes with the platform default charset.
        BufferedReader reader = new BufferedReader(new InputStreamReader(is));
        StringBuilder sb = new StringBuilder();
        String line;
        try {
            while ((line = reader.readLine()) != null) {
                // Each line gets '\n': "a\r\nb" becomes "a\nb\n", with a trailing newline even if
                // the input had none.
                sb.append(line).append('\n');
            }
        } catch (IOException e) {
            // On a read error, the text read so far is still returned.
            Logger.log(Logger.debug,"Error while reading stream to string!");
        } finally {
            try {
                // The caller's stream is closed here in every case.
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return sb.toString();
    }
}
