/*
 * Drives the client side of VRM frame upload. It builds one Retrofit client for VRMAPI with basic
 * auth and standard headers, and it names stored frame files so that their metadata can be read
 * back from the name. storeMediaFrame writes frames to disk, encrypted when the frame says so.
 * listVRMFrameFiles and parseFrameFilename read them back, and isUploadVRMFramesAndFinalizeSession
 * sends them in sequence order, counting progress in the TestDescriptor and deleting each frame
 * file once it is done with it. The session is finalized only when the frames folder holds no
 * frames and the stored state is COMPLETED or ABORTED; finalizing then records FINALIZED.
 */
package com.evsara.mdt.vrm.session;

import android.os.Build;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.evsara.mdt.config.NetworkConfig;
import com.evsara.mdt.cryptor.Cryptor;
import com.evsara.mdt.filesystem.FileMgr;
import com.evsara.mdt.logger.Logger;
import com.evsara.mdt.network.operations.NetworkOperation;
import com.evsara.mdt.network.reachability.Reachability;
import com.evsara.mdt.system.Session;
import com.evsara.mdt.test.TestDescriptor;
import com.evsara.mdt.test.TestMgr;
import com.evsara.mdt.vrm.dto.Enums;
import com.evsara.mdt.vrm.dto.MediaFrame;
import com.evsara.mdt.vrm.dto.SendMediaFrameResponse;
import com.evsara.mdt.vrm.dto.SendSessionMediaFrameRequest;
import com.evsara.mdt.vrm.dto.SessionFinalizeRequest;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Type;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Credentials;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.cryptonode.jncryptor.CryptorException;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class VRMSessionManager {

    /**
     * Name of the subfolder, under a test's session folder, that holds frames waiting for upload.
     */
    private static final String FRAME_STORE_DIR = "vrm";
    /**
     * Number of attempts per frame in the upload loop: each HTTP error or IOException uses one,
     * and a success ends the loop at once.
     */
    private static final int FRAME_UPLOAD_REPEAT_COUNT = 10;

    /**
     * The groups are: 1 sequence number, 2 reference flag 0 or 1, 3 size, 4 creation time in epoch
     * millis, 5 test item with dashes for dots, 6 extension, and 7 the optional encrypted suffix.
     * The pattern must stay in step with the format in createFrameFilename.
     */
    private static final Pattern VRM_FILENAME_PATTERN = Pattern.compile("(\\d+)_([01])_(\\d+)_(\\d+)_([0-9-]+).(\\w+)(\\.enc)?");
    /**
     * Names whose extension, as FileMgr reports it, is not in this list are never parsed by
     * listVRMFrameFiles.
     */
    private static final List<String> ALLOWED_FRAME_FILE_EXTENSIONS = Arrays.asList("jpg", "jpeg", "png", "enc");

    /**
     * Created lazily by getInstance while holding the class lock.
     */
    private static VRMSessionManager sInstance;
    private final VRMAPI vrmAPI;
    /**
     * Set by createVRMAPI; vrmAPI sends all its calls through this client.
     */
    private OkHttpClient okHttpClient;

    /**
     * Returns false both when the listing is null (folder gone) and when it is empty; the upload
     * loop then returns false at once.
     */
    private boolean canProceedWithFramesUpload(String sessionFolderPath) {
        // Uploading goes on while the session folder still holds something, i.e. was not removed.
        String[] content = FileMgr.getDirContent(sessionFolderPath);
        return content != null && content.length != 0;
    }

    /**
     * Builds the HTTP client and the Retrofit proxy, and also sets okHttpClient, so the
     * constructor runs it before any request can be made.
     */
    private VRMAPI createVRMAPI() {
        final OkHttpClient.Builder httpClientBuilder = new OkHttpClient.Builder();
        // The interceptor reads the VRM username and password from NetworkConfig on every request,
        // so changed credentials take effect without rebuilding the client. It adds the standard
        // headers after Authorization.
        httpClientBuilder.addNetworkInterceptor(chain -> {
                    final Request.Builder requestBuilder = chain.request().newBuilder();

                    requestBuilder.addHeader("Authorization", Credentials.basic(
                            NetworkConfig.getInstance().getVRMUsername(),
                            NetworkConfig.getInstance().getVRMPassword()));

                    for (Map.Entry<String, String> header : NetworkOperation.getStandardNonAuthRequestHeaders().entrySet())
                        requestBuilder.addHeader(header.getKey(), header.getValue());

                    return chain.proceed(requestBuilder.build());
                })
                .callTimeout(90, TimeUnit.SECONDS)
                .readTimeout(90, TimeUnit.SECONDS)
                .connectTimeout(90, TimeUnit.SECONDS)
                .writeTimeout(90, TimeUnit.SECONDS)
                .retryOnConnectionFailure(true);

        // The base URL is read once here, so later changes in NetworkConfig do not reach this
        // instance.
        final String vrmServiceUrl = NetworkConfig.getInstance().getVRMServiceUrl();
        okHttpClient = httpClientBuilder.build();
        Retrofit.Builder builder = new Retrofit.Builder()
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create(new GsonBuilder()
                        .registerTypeAdapter(Date.class, new GsonUTCDateAdapter())
                        .setLenient()
                        .create()))
                .baseUrl(vrmServiceUrl);

        Logger.log(Logger.info, "[VRM] service url {}", vrmServiceUrl);

        return builder.build().create(VRMAPI.class);
    }

    /**
     * Maps jpg or jpeg to Jpg and png to Png, ignoring case. Any other extension gives null, which
     * parseFrameFilename passes on as the frame's media format.
     */
    private static Enums.MediaFormat fileExtensionToMediaFormat(final String ext) {
        switch (ext.toLowerCase(Locale.ROOT)) {
            case "jpg":
            case "jpeg":
                return Enums.MediaFormat.Jpg;

            case "png":
                return Enums.MediaFormat.Png;
        }

        return null;
    }

    /**
     * Metadata for one stored frame, recovered from its file name alone without reading the file's
     * contents.
     */
    public static class VRMFile {

        public final String filename;
        public final int sequenceNumber;
        public final boolean isReferenceFrame;
        public final long fileSize;
        /**
         * Private, but the enclosing class reads it directly when it rebuilds a MediaFrame for
         * upload.
         */
        private final Date dateCreated;
        public final Enums.MediaFormat mediaFormat;
        public final boolean isEncrypted;
        public final String capturedAtTestItem;

        public VRMFile(
                String filename,
                int sequenceNumber,
                boolean isReferenceFrame,
                long fileSize,
                Enums.MediaFormat mediaFormat,
                Date dateCreated,
                boolean isEncrypted,
                String capturedAtTestItem
        ) {
            this.filename = filename;
            this.sequenceNumber = sequenceNumber;
            this.isReferenceFrame = isReferenceFrame;
            this.fileSize = fileSize;
            this.dateCreated = dateCreated;
            this.mediaFormat = mediaFormat;
            this.isEncrypted = isEncrypted;
            this.capturedAtTestItem = capturedAtTestItem;
        }

        /**
         * Builds the name that parseFrameFilename reads back. For example, sequence 3, a reference
         * frame, 2048 bytes, time 1000 ms, test item "2.5", Jpg and encrypted gives
         * "3_1_2048_1000_2-5.jpg.enc". Dots in the test item become dashes, and a null item is
         * written as "0-0". dateCreated and mediaFormat must not be null, because getTime() and
         * the enum switch would throw.
         */
        public static String createFrameFilename(
                int sequenceNumber,
                Enums.MediaFormat mediaFormat,
                boolean isReferenceFrame,
                long fileSize,
                String capturedAtTestItem,
                boolean isEncrypted,
                Date dateCreated
        ) {
            return String.format(
                    Locale.US,
                    "%d_%d_%d_%d_%s.%s%s",
                    sequenceNumber,
                    isReferenceFrame ? 1 : 0,
                    fileSize,
                    dateCreated.getTime(),
                    capturedAtTestItem == null ? "0-0" : capturedAtTestItem.replace(".", "-"),
                    mediaFormatToFileExtension(mediaFormat),
                    isEncrypted ? ".enc" : ""
            );
        }

        /**
         * Returns null when the whole name does not match the pattern. Dashes in the test item
         * turn back into dots, so a name written with a null item yields "0.0", not null. An
         * unknown extension leaves mediaFormat null. A sequence number too large for an int makes
         * Integer.parseInt throw.
         */
        public static VRMFile parseFrameFilename(String filename) {
            Matcher matcher = VRM_FILENAME_PATTERN.matcher(filename);

            if (!matcher.matches() || matcher.groupCount() < 6)
                return null;

            int sequenceNumber = Integer.parseInt(matcher.group(1));
            boolean isReferenceFrame = Integer.parseInt(matcher.group(2)) == 1;
            long fileSize = Long.parseLong(matcher.group(3));
            long dateCreated = Long.parseLong(matcher.group(4));
            String capturedAtTestItem = matcher.group(5).replace("-", ".");
            Enums.MediaFormat mediaFormat = fileExtensionToMediaFormat(matcher.group(6));
            // the optional ".enc" group is null for unencrypted frames
            boolean isEncrypted = matcher.groupCount() == 7 ? ".enc".equals(matcher.group(7)) : false;

            return new VRMFile(filename, sequenceNumber, isReferenceFrame, fileSize, mediaFormat, new Date(dateCreated), isEncrypted, capturedAtTestItem);
        }

    }

    /**
     * The inverse of fileExtensionToMediaFormat, used when writing names; any format other than
     * Jpg or Png gives null.
     */
    private static String mediaFormatToFileExtension(Enums.MediaFormat mediaFormat) {
        switch (mediaFormat) {
            case Jpg:
                return "jpg";

            case Png:
                return "png";
        }

        return null;
    }

    /**
     * Builds the finalize call without executing it. The request carries the submitted frame
     * count, the fixed modality and the time from VRMSession.getTime().
     */
    private Call<Void> finalizeSession(String pin, String sessionKey, int submittedFramesCnt) {
        return vrmAPI.sessionFinalize(
                new SessionFinalizeRequest(pin, sessionKey, submittedFramesCnt, Enums.Modality.VersantMobile, VRMSession.getTime()));
    }

    /**
     * Gives other classes in the package the adapter's shared formatter, so their timestamps match
     * the JSON dates.
     */
    static String formatTimestamp(Date date) {
        return GsonUTCDateAdapter.formatTimestamp(date);
    }

    /**
     * SimpleDateFormat is not thread-safe, so every use of dateFormat locks on it.
     */
    private static class GsonUTCDateAdapter implements JsonSerializer<Date>, JsonDeserializer<Date> {

        /**
         * API 24 and later use the X offset letter, while older releases use five Z letters.
         */
        private static final String DATE_FORMAT_STRING = Build.VERSION.SDK_INT >= 24 ? "yyyy-MM-dd'T'HH:mm:ss.SSSXXX" : "yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ";
        /**
         * One formatter is shared by all adapters and by formatTimestamp, which is why each use is
         * synchronized on it.
         */
        private static final DateFormat dateFormat = new SimpleDateFormat(DATE_FORMAT_STRING, Locale.US);

        static String formatTimestamp(Date date) {
            synchronized (dateFormat) {
                return dateFormat.format(date);
            }
        }

        /**
         * Sets UTC on the shared formatter. Timestamps from formatTimestamp are in UTC only once
         * an adapter exists, which happens when createVRMAPI runs in a manager's constructor.
         */
        public GsonUTCDateAdapter() {
            dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        }

        @Override
        public JsonElement serialize(Date date, Type type, JsonSerializationContext jsonSerializationContext) {
            synchronized (dateFormat) {
                return new JsonPrimitive(dateFormat.format(date));
            }
        }

        /**
         * Parse failures are rethrown as JsonParseException, so Gson reports them as a conversion
         * error on the response.
         */
        @Override
        public Date deserialize(JsonElement jsonElement, Type type, JsonDeserializationContext jsonDeserializationContext) {
            try {
                synchronized (dateFormat) {
                    return dateFormat.parse(jsonElement.getAsString());
                }
            } catch (ParseException e) {
                throw new JsonParseException(e);
            }
        }

    }

    /**
     * Called on the thread running the upload loop once for each frame the server accepts, after
     * the submitted count has been saved.
     */
    public interface UploadFrameListener {

        void onFrameUploaded(MediaFrame mediaFrame);

    }

    /**
     * The constructor is public, so callers can build more instances, and each one builds its own
     * HTTP client and Retrofit proxy from the current NetworkConfig.
     */
    public VRMSessionManager() {
        vrmAPI = createVRMAPI();
    }

    /**
     * The lock makes sure the instance is created only once, even when several threads call this
     * at the same time.
     */
    public static VRMSessionManager getInstance() {
        synchronized (VRMSessionManager.class) {
            if (sInstance == null) {
                sInstance = new VRMSessionManager();
            }

            return sInstance;
        }
    }

    public static File getVRMSessionFramesDir(File sessionsDir) {
        return new File(sessionsDir, FRAME_STORE_DIR);
    }

    /**
     * Lists frames in ascending sequence number, skipping names that pass the extension filter but
     * not the pattern. A missing folder, for which File.list returns null, gives an empty list.
     * Frames with equal sequence numbers keep their listing order, because Collections.sort is
     * stable.
     */
    public static Collection<VRMFile> listVRMFrameFiles(File framesDir) {
        String[] framesDirList = framesDir.list((dir, name) -> {
            String ext = FileMgr.getFileExtension(name);
            return ALLOWED_FRAME_FILE_EXTENSIONS.contains(ext);
        });

        ArrayList<VRMFile> files = new ArrayList<>();
        if (framesDirList != null) {
            for (String filename : framesDirList) {
                VRMFile vrmFile = VRMFile.parseFrameFilename(filename);
                if (vrmFile != null) {
                    files.add(vrmFile);
                }
            }
        }

        Collections.sort(files, (o1, o2) -> Integer.compare(o1.sequenceNumber, o2.sequenceNumber));
        return files;
    }

    /**
     * Writes one frame under a name built from its metadata, encrypting the bytes with Cryptor
     * when the frame is marked encrypted. The size in the name is the length of the unencrypted
     * data. An existing file with the same name is overwritten.
     */
    public static boolean storeMediaFrame(File sessionFramesDir, VRMSession.MediaFrameItem mediaFrameItem) {
        boolean isOK = false;
        File mediaFrameFile = new File(
                sessionFramesDir,
                VRMFile.createFrameFilename(
                        mediaFrameItem.mediaFrame.getSequenceNum(),
                        mediaFrameItem.mediaFrame.getMediaFormat(),
                        mediaFrameItem.mediaFrame.isReferenceFrame(),
                        mediaFrameItem.data.length,
                        mediaFrameItem.mediaFrame.getCapturedAtTestItem(),
                        mediaFrameItem.mediaFrame.isEncrypted(),
                        mediaFrameItem.mediaFrame.getRecordingTimePT()
                )
        );

        try {
            boolean stored;
            // The stream is closed before isOK is set, so a failure while closing also counts as
            // an error.
            try (FileOutputStream fos = new FileOutputStream(mediaFrameFile)) {
                if (!mediaFrameItem.mediaFrame.isEncrypted()) {
                    fos.write(mediaFrameItem.data);
                    stored = true;
                } else {
                    fos.write(Cryptor.encryptData(mediaFrameItem.data));
                    stored = true;
                }

                Logger.log(Logger.info, "[VRM] Media frame stored {}", mediaFrameFile);
            }
            isOK = stored;
        } catch (IOException | CryptorException | StackOverflowError e) {
            Logger.log(Logger.error, "[VRM] Error while storing media frame {}", e);
            //noinspection ResultOfMethodCallIgnored
            mediaFrameFile.delete();
        }

        return isOK;
    }

    /**
     * The session gets this manager's API proxy, so it shares the same client configuration and
     * credentials.
     */
    public VRMSession createVRMSession(String pin) {
        return new VRMSession(vrmAPI, Enums.Modality.VersantMobile, pin);
    }

    /**
     * Sends the finalize request for the session stored in the descriptor at testFolder. Only on
     * an HTTP success does it record FINALIZED, and it then returns what closeTransaction returns.
     * HTTP errors and caught exceptions are logged, give false and leave the state unchanged.
     */
    public boolean finalizeVRMSession(String testFolder) {
        boolean success = false;

        TestDescriptor td = TestDescriptor.getReadOnlyCopy(testFolder);
        String sessionKey = td.getVRMSessionKey();
        try {
            Response<Void> r = finalizeSession(td.getPin(), sessionKey, td.getVRMSubmittedFramesCnt()).execute();

            if (!r.isSuccessful()) {
                Logger.log(Logger.error, "[VRM][SessionKey={}] Session finalize ERROR: {}.", sessionKey, r.code());
                return success;
            }

            // Reopened for exclusive write only after the network call, so the descriptor is not
            // locked while waiting for the server.
            td = TestDescriptor.openForExclusiveTransaction(testFolder);
            td.setVRMSessionState(VRMSessionState.FINALIZED);
            td.commit();
            success = td.closeTransaction();

            Logger.log(Logger.info, "[VRM][SessionKey={}] Session finalized.", sessionKey);
        } catch (Exception e) {
            Logger.log(Logger.error, "[VRM][SessionKey={}] Session finalize ERROR: {}.", sessionKey, e);
        }

        return success;
    }

    /**
     * Uploads every listed frame in sequence order, then finalizes when it can. It returns false
     * at once if the frames folder is missing, the service is unreachable, or the test folder is
     * emptied during the upload. It returns true only when finalizing succeeds, and uplDelegate
     * must not be null.
     */
    public boolean isUploadVRMFramesAndFinalizeSession(String sessionKey, String testFolder, UploadFrameListener uplDelegate) {
        File framesDir = VRMSessionManager.getVRMSessionFramesDir(new File(testFolder));

        if (!framesDir.exists() || !isVRMServiceAvailable()) {
            return false;
        }

        // The pin and test code come from the folder name, and testPath is the descriptor path
        // used for the counter and the state below.
        String pin = Session.extractPinFromSessionFolderName(testFolder);
        String testCode = Session.extractTestCodeFromSessionFolderName(testFolder);
        String testPath = TestMgr.getTestPath(testCode, pin);

        Collection<VRMFile> vrmFiles = VRMSessionManager.listVRMFrameFiles(framesDir);
        for (VRMFile vrmFile : vrmFiles) {
            if (vrmFile != null) {
                File fileToSend = new File(framesDir, vrmFile.filename);

                MediaFrame mediaFrame = new MediaFrame(
                        vrmFile.isReferenceFrame,
                        vrmFile.sequenceNumber,
                        Enums.FrameType.Monitoring,
                        Enums.MediaType.Picture,
                        vrmFile.mediaFormat,
                        vrmFile.isEncrypted,
                        vrmFile.fileSize,
                        vrmFile.capturedAtTestItem,
                        vrmFile.dateCreated
                );

                // For example, a frame that fails three times and then succeeds moves repeat
                // through 10, 9, 8, 7 and then 0. Ten failures also end at 0.
                int repeat = FRAME_UPLOAD_REPEAT_COUNT;
                do {
                    try {
                        // Goes through the singleton rather than this instance, and runs
                        // synchronously on the calling thread.
                        Response<SendMediaFrameResponse> mediaFrameUploadResponse = getInstance().sendMediaFrame(sessionKey, mediaFrame, null, fileToSend).execute();

                        if (mediaFrameUploadResponse.isSuccessful()) {
                            Logger.log(Logger.info, "[VRM][SessionKey={}][SequenceNumber={}][isReferenceFrame={}] Frame uploaded success {}", sessionKey, mediaFrame.getSequenceNum(), mediaFrame.isReferenceFrame());

                            TestDescriptor td = TestDescriptor.openForExclusiveTransaction(testPath);
                            if (td != null) {
                                // The submitted count grows by one for each accepted frame, and
                                // finalizeVRMSession later sends this count to the server.
                                td.setVRMSubmittedFramesCnt(td.getVRMSubmittedFramesCnt() + 1);
                                td.commit();
                                td.closeTransaction();
                            }

                            uplDelegate.onFrameUploaded(mediaFrame);
                            repeat = 0;
                        } else {
                            Logger.log(Logger.error, "[VRM][SessionKey={}][SequenceNumber={}][isReferenceFrame={}] Frame upload HTTP error: {}", sessionKey, mediaFrame.getSequenceNum(), mediaFrame.isReferenceFrame(), mediaFrameUploadResponse.code());
                            --repeat;
                        }
                    } catch (IOException e) {
                        Logger.log(Logger.error, "[VRM][SessionKey={}][SequenceNumber={}][isReferenceFrame={}] Frame upload error: {}", sessionKey, mediaFrame.getSequenceNum(), mediaFrame.isReferenceFrame(), e);
                        --repeat;
                    }

                    // The file is deleted both after a success and after the last failed attempt,
                    // so a frame that fails ten times is not sent again on a later run.
                    if (repeat == 0) {
                        //noinspection ResultOfMethodCallIgnored
                        fileToSend.delete();
                    }

                    // Checked after every attempt, so clearing the test folder stops the upload
                    // between retries.
                    if (!canProceedWithFramesUpload(testFolder))
                        return false;
                } while (repeat > 0);
            }
        }

        boolean finalizeSuccess = false;

        // Finalizes only when no frame files remain and the stored state is COMPLETED or ABORTED.
        // Otherwise it returns false and leaves the session for a later call.
        TestDescriptor td = TestDescriptor.getReadOnlyCopy(testPath);
        if (td != null) {
            VRMSessionState sessionState = td.getVRMSessionState();
            // Counts the frame files still present after the loop, using the same filter and
            // pattern as the upload list.
            int framesCnt = VRMSessionManager.listVRMFrameFiles(framesDir).size();
            if (framesCnt == 0 && (sessionState == VRMSessionState.COMPLETED || sessionState == VRMSessionState.ABORTED)) {
                finalizeSuccess = finalizeVRMSession(testPath);

                // File.delete removes only an empty directory, so any files left that do not match
                // the frame pattern keep the folder in place.
                if (finalizeSuccess) {
                    //noinspection ResultOfMethodCallIgnored
                    framesDir.delete();
                }
            }
        }

        return finalizeSuccess;
    }

    /**
     * Asks Reachability about the VRM server; the upload checks this once before starting, not
     * between frames.
     */
    public boolean isVRMServiceAvailable() {
        return Reachability.getInstance().isVRMServerReachable();
    }

    /**
     * Builds a multipart upload without executing it. The payload part is named "msgPayload" and
     * uses the in-memory bytes when they are given, otherwise the file. The frame metadata travels
     * as the "VRMMsg" part, and the content type comes from VRMSession.getMediaTypeFromFormat.
     */
    public Call<SendMediaFrameResponse> sendMediaFrame(String sessionKey, MediaFrame mediaFrame, byte[] mediaContent, File contentFile) {
        String mediaTypeStr = VRMSession.getMediaTypeFromFormat(mediaFrame.getMediaFormat());
        MultipartBody.Part part;

        if (mediaContent != null)
            part = MultipartBody.Part.createFormData("msgPayload", "msgPayload", RequestBody.create(MediaType.parse(mediaTypeStr), mediaContent));
        else
            part = MultipartBody.Part.createFormData("msgPayload", "msgPayload", RequestBody.create(MediaType.parse(mediaTypeStr), contentFile));

        Logger.log(Logger.info, "[VRM][SessionKey={}][SequenceNumber={}][isReferenceFrame={}] Uploading frame...", sessionKey, mediaFrame.getSequenceNum(), mediaFrame.isReferenceFrame());
        return vrmAPI.sendMediaFrame(part, new SendSessionMediaFrameRequest(sessionKey, mediaFrame, VRMSession.getTime()));
    }

}
