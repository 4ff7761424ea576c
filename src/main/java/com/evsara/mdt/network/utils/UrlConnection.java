/*
 * Carries out HTTP transfers over HttpURLConnection and brackets each one with the statistics
 * calls inherited from NetworkStats: start before the request, then complete with a byte count on
 * success or end with error. download, downloadToFile, upload and uploadFile take a connection the
 * caller has set up, while the methods taking a string URL open their own. A non-2xx status is
 * read from the error stream, still returned, and recorded as an error. A thrown failure closes
 * whatever streams were opened, disconnects and rethrows.
 */
package com.evsara.mdt.network.utils;

import com.evsara.mdt.filesystem.FileMgr;
import com.evsara.mdt.filesystem.OutOfDiskSpaceException;
import com.evsara.mdt.logger.Logger;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class UrlConnection extends NetworkStats
{
    /**
     * Chunk size of 32768 bytes for streaming files to disk or to the connection.
     */
    private final int DEFAULT_BUFFER_SIZE = 1024 * 32;

    /**
     * Reads the whole body into memory and wraps it with its length; an error status returns its
     * error-stream body rather than throwing.
     */
    public UrlResponse download(HttpURLConnection conn) throws IOException
    {
        int downloadedBytes = 0;
        startRecordingRequestStats();

        InputStream inStream = null;
        Boolean isErrorResponse = false;
        UrlResponse response;

        try
        {
            conn.connect();

            if(ErrorHttpError.isResponseOK(conn.getResponseCode()))
                inStream = new BufferedInputStream(conn.getInputStream());
            else
            {
                inStream = new BufferedInputStream(conn.getErrorStream());
                isErrorResponse = true;
            }

            byte[] buf = FileMgr.readAllBytesFromStream(inStream);
            downloadedBytes = buf.length;
            Logger.log(Logger.debug, "content of {} url in {} bytes", conn.getURL(), buf.length);
            response = new UrlResponse(conn, buf, downloadedBytes);
        }
        catch (Throwable ex)
        {
            // The stats record is closed first so that its start is not left unpaired. Java's
            // precise rethrow lets the caught Throwable leave under the IOException clause.
            endRecordingRequestStatsWithError();

            if(inStream != null)
                inStream.close();
            conn.disconnect();
            throw ex;
        }

        // The stats outcome follows the status class, not whether bytes arrived: a 404 with a body
        // still counts as an error.
        if(! isErrorResponse)
            completeRecordingRequestStats(downloadedBytes);
        else
            endRecordingRequestStatsWithError();

        inStream.close();
        conn.disconnect();
        return response;
    }

    /**
     * Same flow as download, but it opens a default GET connection from the string and returns
     * only the body bytes, with no status or headers.
     */
    public byte[] download2ByteArray(String url) throws IOException
    {
        int downloadedBytes = 0;
        startRecordingRequestStats();

        URL from = new URL(url);
        HttpURLConnection conn = (HttpURLConnection) from.openConnection();

        InputStream inStream = null;
        Boolean isErrorResponse = false;
        byte[] buf;

        try
        {
            conn.connect();

            if(ErrorHttpError.isResponseOK(conn.getResponseCode()))
                inStream = new BufferedInputStream(conn.getInputStream());
            else
            {
                inStream = new BufferedInputStream(conn.getErrorStream());
                isErrorResponse = true;
            }

            buf = FileMgr.readAllBytesFromStream(inStream);            
            downloadedBytes = buf.length;
            Logger.log(Logger.debug, "downloaded {} bytes as content of {} url", buf.length, url);
        }
        catch (Throwable ex)
        {
            endRecordingRequestStatsWithError();

            if(inStream != null)
                inStream.close();

            conn.disconnect();
            throw ex;
        }

        if(! isErrorResponse)
            completeRecordingRequestStats(downloadedBytes);
        else
            endRecordingRequestStatsWithError();

        inStream.close();

        conn.disconnect();
        return buf;
    }

    public String download2String(String url) throws IOException
    {
        // Decodes with the platform default charset.
        return new String(download2ByteArray(url));
    }

    /**
     * Streams a successful body straight into pathToFile, creating or truncating it, so a large
     * file is not held whole in memory. An error status writes nothing to disk and returns the
     * error body in memory instead.
     */
    public UrlResponse downloadToFile(HttpURLConnection conn, String pathToFile) throws IOException
    {
        int downloadedBytes = 0;
        startRecordingRequestStats();
        Boolean isErrorResponse = false;

        Logger.log(Logger.debug, "content of {} downloading to file in {} ", conn.getURL(), pathToFile);

        BufferedInputStream inStream = null;
        FileOutputStream outFromStream = null;
        UrlResponse response;

        try
        {
            conn.connect();

            if(ErrorHttpError.isResponseOK(conn.getResponseCode()))
            {
                inStream = new BufferedInputStream(conn.getInputStream());
                outFromStream = new FileOutputStream(pathToFile);

                byte data[] = new byte[DEFAULT_BUFFER_SIZE];
                int count;
                   
                while ((count = inStream.read(data)) != -1)
                {
                    // Any write failure is rethrown as OutOfDiskSpaceException, while read
                    // failures from the network stay plain IOExceptions.
                    try
                    {
                        outFromStream.write(data, 0, count);
                        // Counts only the bytes actually written; for example, a 70000-byte body
                        // arrives as reads of at most 32768 bytes and sums to 70000.
                        downloadedBytes += count;
                    }
                    catch (IOException ex)
                    {
                        throw new OutOfDiskSpaceException(ex.getMessage(), ex);
                    }
                }

                Logger.log(Logger.debug, "content of {} downloaded to  to file in {} ", conn.getURL(), pathToFile);
                response = new UrlResponse(conn, data, downloadedBytes);
            }
            else
            {
                inStream = new BufferedInputStream(conn.getErrorStream());
                byte[] buf = FileMgr.readAllBytesFromStream(inStream);
                Logger.log(Logger.warn, "error response from {} url in {} bytes", conn.getURL(), buf.length);
                response = new UrlResponse(conn, buf, buf.length);
                isErrorResponse = true;
            }
        }
        catch (Throwable ex)
        {
            // Also closes the output file, leaving any bytes already written in place.
            endRecordingRequestStatsWithError();

            if (inStream != null)
                inStream.close();

            if(outFromStream != null)
                outFromStream.close();

            conn.disconnect();
            throw ex;
        }

        if(! isErrorResponse)
            completeRecordingRequestStats(downloadedBytes);
        else
            endRecordingRequestStatsWithError();

        inStream.close();

        // Null on the error path, where no file was opened.
        if(outFromStream != null)
            outFromStream.close();

        conn.disconnect();
        return response;
    }

    /**
     * Checks reachability with the given method and 3-second connect and read timeouts, and
     * returns a UrlResponse with no body. The finally block ends the stats record and disconnects
     * on both the success and the failure path.
     */
    public UrlResponse ping(String url,String method) throws IOException
    {
        URL myUrl = new URL(url);
        HttpURLConnection conn = (HttpURLConnection) myUrl.openConnection();

        startRecordingRequestStats();
        UrlResponse response = null;
        
        try
        {
            conn.setRequestMethod(method);
            conn.setConnectTimeout(3000);
            conn.setReadTimeout(3000);
            conn.connect();
            Logger.log(Logger.debug, "ping {} executed",conn.getURL() );
            response = new UrlResponse(conn, null, 0);
            ErrorHttpError.isResponseOK(conn.getResponseCode());
        }
        catch (IOException ex)
        {
            Logger.log(Logger.error, "io exception:{}",ex);
            throw ex;
        }
        catch (Exception ex)
        {
            Logger.log(Logger.error, "exception:{}",ex);
            throw ex;
        }
        finally
        {
            endRecordingRequestStatsWithError();
            conn.disconnect();
        }
        return response;
    }

    /**
     * Same as ping, but the method is fixed to HEAD and UrlResponse receives an extra argument of
     * 400.
     */
    public UrlResponse pingProxy(String url) throws IOException
    {
        URL myUrl = new URL(url);
        HttpURLConnection conn = (HttpURLConnection) myUrl.openConnection();

        startRecordingRequestStats();
        UrlResponse response = null;

        try
        {
            conn.setRequestMethod("HEAD");
            conn.setConnectTimeout(3000);
            conn.setReadTimeout(3000);
            conn.connect();
            Logger.log(Logger.debug, "ping {} executed",conn.getURL() );
            response = new UrlResponse(conn, null, 0,400);
            ErrorHttpError.isResponseOK(conn.getResponseCode());
        }
        catch (IOException ex)
        {
            Logger.log(Logger.error, "io exception:{}",ex);
            throw ex;
        }
        catch (Exception ex)
        {
            Logger.log(Logger.error, "exception:{}",ex);
            throw ex;
        }
        finally
        {
            endRecordingRequestStatsWithError();
            conn.disconnect();
        }
        return response;
    }

    /**
     * POSTs the byte array with an explicit Content-Length and returns the server's reply body.
     * The byte count recorded and passed on is the upload size, not the reply size.
     */
    public UrlResponse upload(HttpURLConnection conn, byte[] data) throws IOException
    {
        startRecordingRequestStats();

        Boolean isErrorResponse = false;

        OutputStream dataOutStream = null;
        InputStream inStream = null;
        UrlResponse retResponse;

        try
        {
            // The method and headers must be set before connect, since HttpURLConnection rejects
            // request changes once it is connected.
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Length",  "" + data.length);

            // Don't use a cached copy.
            conn.setUseCaches(false);

            conn.setDoInput(true);
            conn.setDoOutput(true);
            conn.connect();

            // The body must be fully written before getResponseCode, because reading the status
            // ends the request.
            dataOutStream = conn.getOutputStream();
            dataOutStream.write(data);
            dataOutStream.flush();

            if (ErrorHttpError.isResponseOK(conn.getResponseCode()))
            {
                inStream = new BufferedInputStream(conn.getInputStream());
            }
            else
            {
                inStream = new BufferedInputStream(conn.getErrorStream());
                isErrorResponse = true;
            }

            byte[] response = FileMgr.readAllBytesFromStream(inStream);

            Logger.log(Logger.debug, "response from:{} :{}", conn.getURL(), new String(response));

            retResponse = new UrlResponse(conn, response, data.length);
        }
        catch (Throwable ex)
        {
            endRecordingRequestStatsWithError();

            if (dataOutStream != null)
                dataOutStream.close();

            if(inStream != null)
                inStream.close();

            conn.disconnect();
            throw ex;
        }

        if (! isErrorResponse)
            completeRecordingRequestStats(data.length);
        else
            endRecordingRequestStatsWithError();

        dataOutStream.close();

        inStream.close();

        conn.disconnect();
        return retResponse;
    }

    /**
     * File variant of upload. Content-Length comes from the file size taken before connecting, the
     * file is then copied in 32768-byte chunks, and uploadedBytes counts what was actually sent.
     */
    public UrlResponse uploadFile(HttpURLConnection conn, String pathToFile) throws IOException
    {
        startRecordingRequestStats();

        Boolean isErrorResponse = false;
        int uploadedBytes = 0;

        OutputStream dataOutStream = null;
        InputStream inStream = null;
        InputStream inFileStream = null;
        UrlResponse retResponse;

        try
        {
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Length",  "" + FileMgr.getFileSize(pathToFile));

            // Don't use a cached copy.
            conn.setUseCaches(false);

            conn.setDoInput(true);
            conn.setDoOutput(true);
            conn.connect();

            dataOutStream = conn.getOutputStream();

            inFileStream = new FileInputStream(pathToFile);

            byte data[] = new byte[DEFAULT_BUFFER_SIZE];
            int count;
            while ((count = inFileStream.read(data)) != -1)
            {
                dataOutStream.write(data, 0, count);
                uploadedBytes += count;
            }

            // Read only after the whole file is written; for example, a 100000-byte file goes out
            // as reads of at most 32768 bytes totalling 100000.
            if (ErrorHttpError.isResponseOK(conn.getResponseCode()))
            {
                inStream = new BufferedInputStream(conn.getInputStream());
            }
            else
            {
                inStream = new BufferedInputStream(conn.getErrorStream());
                isErrorResponse = true;
            }

            byte[] response = FileMgr.readAllBytesFromStream(inStream);

            Logger.log(Logger.debug, "response from:{} :{}", conn.getURL(), new String(response));

            retResponse = new UrlResponse(conn, response, uploadedBytes);
        }
        catch (Throwable ex)
        {
            endRecordingRequestStatsWithError();

            if (inFileStream != null)
                inFileStream.close();

            if (dataOutStream != null)
                dataOutStream.close();

            if(inStream != null)
                inStream.close();

            conn.disconnect();
            throw ex;
        }

        if (! isErrorResponse)
            completeRecordingRequestStats(uploadedBytes);
        else
            endRecordingRequestStatsWithError();

        inFileStream.close();

        if (dataOutStream != null)
            dataOutStream.close();

        inStream.close();

        conn.disconnect();
        return retResponse;
    }
}
