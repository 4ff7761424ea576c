package com.evsara.mdt.vrm.session;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.evsara.mdt.logger.Logger;
import com.evsara.mdt.test.TestMgr;
import com.evsara.mdt.vrm.dto.APIError;
import com.evsara.mdt.vrm.dto.Enums;
import com.evsara.mdt.vrm.dto.GetProfileRequest;
import com.evsara.mdt.vrm.dto.GetProfileResponse;
import com.evsara.mdt.vrm.dto.GetSessionConfigRequest;
import com.evsara.mdt.vrm.dto.GetSessionConfigResponse;
import com.evsara.mdt.vrm.dto.GetSessionRecognitionInfoRequest;
import com.evsara.mdt.vrm.dto.GetSessionRecognitionInfoResponse;
import com.evsara.mdt.vrm.dto.GetSessionStatusRequest;
import com.evsara.mdt.vrm.dto.MediaFrame;
import com.evsara.mdt.vrm.dto.RecognitionInfo;
import com.evsara.mdt.vrm.dto.SendMediaFrameResponse;
import com.evsara.mdt.vrm.dto.SendVideoFileRequest;
import com.evsara.mdt.vrm.dto.SendVideoFileResponse;
import com.evsara.mdt.vrm.dto.SessionStartRequest;
import com.evsara.mdt.vrm.dto.SessionStartResponse;
import com.evsara.mdt.vrm.dto.SessionStatus;
import com.evsara.mdt.vrm.dto.ValidateMediaFrameRequest;
import com.evsara.mdt.vrm.dto.ValidateMediaFrameResponse;
import com.evsara.mdt.vrm.model.Face;

import java.io.File;
import java.io.IOException;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.Response;

/**
 * The proctoring session of one test. Frames are stored in the test folder through
 * VRMSessionManager and sent to the VRM service while the session runs; after the test the
 * stored frames are uploaded again and the session is finalized. Key, state and counters live in
 * the test descriptor. Calls to the service run one at a time on a worker thread, and listeners
 * hear of them there.
 */
public class VRMSession extends SessionBase {

    /**
     * Attempts to send a frame before it is reported as a store error.
     */
    private static final int FRAME_SEND_REPEAT_COUNT = 10;
    private static final int DEFAULT_FRAME_INTERVAL_SEC = 15;

    private final VRMAPI vrmAPI;
    private final Enums.Modality modality;
    private final String pin;
    private final VRMSessionStorage storage;
    private final List<VRMSessionListener> listeners = new CopyOnWriteArrayList<>();
    private final Map<Integer, RecognitionInfo> recognitionInfos = new ConcurrentHashMap<>();
    private final ExecutorService worker = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "VRMSession");
        thread.setDaemon(true);
        return thread;
    });
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable frameRequest = new Runnable() {
        @Override
        public void run() {
            for (VRMSessionListener listener : listeners) {
                listener.onVRMSessionRequestMediaFrame();
            }
            handler.postDelayed(this, frameIntervalSec * 1000L);
        }
    };

    private volatile int frameIntervalSec = DEFAULT_FRAME_INTERVAL_SEC;
    private volatile MediaFrameItem lastSentMediaFrame;
    private volatile String videoUID;

    public VRMSession(VRMAPI vrmAPI, Enums.Modality modality, String pin) {
        this.vrmAPI = vrmAPI;
        this.modality = modality;
        this.pin = pin;
        this.storage = new TestDescriptorVRMSessionStorage(pin);
    }

    public static Date getTime() {
        return new Date();
    }

    public static String getMediaTypeFromFormat(Enums.MediaFormat mediaFormat) {
        return mediaFormat == Enums.MediaFormat.Png ? "image/png" : "image/jpeg";
    }

    /**
     * Asks the service, synchronously, whether the test is proctored.
     */
    public RequestGetProfileResult requestGetProfile() {
        try {
            Response<GetProfileResponse> response = vrmAPI.getProfile(new GetProfileRequest(pin, modality)).execute();
            if (response.isSuccessful() && response.body() != null) {
                Logger.log(Logger.info, "[VRM] profile of {}: isVRMTest={}", pin, response.body().isVRMTest());
                return new RequestGetProfileResult(true, response.body().isVRMTest());
            }
            Logger.log(Logger.error, "[VRM] profile request failed: {}", response.code());
        } catch (IOException | RuntimeException e) {
            Logger.log(Logger.error, "[VRM] profile request error: {}", e);
        }
        return new RequestGetProfileResult(false, false);
    }

    /**
     * Starts a session on the service unless this test already has one. Blocks until answered.
     */
    public VRMStartSessionResult startSessionIfNoStarted() {
        if (storage.isValid()) {
            return VRMStartSessionResult.OK;
        }
        File framesDir = getFramesDir();
        if (!framesDir.isDirectory() && !framesDir.mkdirs()) {
            Logger.log(Logger.error, "[VRM] could not create {}", framesDir);
            return VRMStartSessionResult.FOLDER_CREATION_ERROR;
        }
        try {
            Response<SessionStartResponse> response = vrmAPI.sessionStart(new SessionStartRequest(pin, modality, videoUID, getTime())).execute();
            if (response.isSuccessful() && response.body() != null && response.body().getSessionKey() != null) {
                storage.setSessionKey(response.body().getSessionKey());
                storage.setSessionState(VRMSessionState.STARTED);
                Logger.log(Logger.info, "[VRM][SessionKey={}] Session started.", response.body().getSessionKey());
                return VRMStartSessionResult.OK;
            }
            notifyAPIError(response);
        } catch (IOException | RuntimeException e) {
            Logger.log(Logger.error, "[VRM] session start error: {}", e);
        }
        return VRMStartSessionResult.NETWORK_ERROR;
    }

    /**
     * Takes the frame period from the service, then asks the listeners for a frame at that period
     * on the main thread until the session stops.
     */
    public void runSession() {
        final String sessionKey = storage.getSessionKey();
        worker.execute(() -> {
            try {
                Response<GetSessionConfigResponse> response = vrmAPI.getSessionConfig(new GetSessionConfigRequest(sessionKey, getTime())).execute();
                if (response.isSuccessful() && response.body() != null && response.body().getMediaFrameIntervalSec() > 0) {
                    frameIntervalSec = response.body().getMediaFrameIntervalSec();
                }
            } catch (IOException | RuntimeException e) {
                Logger.log(Logger.warn, "[VRM] session config error, keeping {} s: {}", frameIntervalSec, e);
            }
            handler.removeCallbacks(frameRequest);
            handler.postDelayed(frameRequest, frameIntervalSec * 1000L);
        });
    }

    public void stopSession() {
        handler.removeCallbacks(frameRequest);
        if (storage.getSessionState() == VRMSessionState.STARTED) {
            storage.setSessionState(VRMSessionState.COMPLETED);
        }
    }

    /**
     * The test is over: the stored frames are uploaded and the session is finalized on the
     * service, beside the upload of the answers.
     */
    public void setSessionToFinalize() {
        stopSession();
        final String sessionKey = storage.getSessionKey();
        if (sessionKey == null || storage.getSessionState() == VRMSessionState.FINALIZED) {
            return;
        }
        final String testFolder = getTestFolder();
        worker.execute(() -> {
            boolean finalized = VRMSessionManager.getInstance().isUploadVRMFramesAndFinalizeSession(sessionKey, testFolder,
                    mediaFrame -> Logger.log(Logger.debug, "[VRM][SessionKey={}] stored frame {} uploaded", sessionKey, mediaFrame.getSequenceNum()));
            Logger.log(Logger.info, "[VRM][SessionKey={}] upload and finalize: {}", sessionKey, finalized);
        });
    }

    public boolean isSessionValid() {
        return storage.isValid() && storage.getSessionState() != VRMSessionState.FINALIZED;
    }

    public void registerListener(VRMSessionListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unregisterListener(VRMSessionListener listener) {
        listeners.remove(listener);
    }

    /**
     * Stores the frame in the test folder, then sends it while a session runs, on the worker
     * thread. A frame that can't be stored, or that the service refuses every time, is reported
     * as a store error.
     */
    public void addMediaFrame(boolean isReferenceFrame, Enums.FrameType frameType, Enums.MediaType mediaType, byte[] data, Date capturedAt) {
        final String testItem = listeners.isEmpty() ? null : listeners.get(0).getCurrentTestItem();
        worker.execute(() -> storeAndSendMediaFrame(isReferenceFrame, frameType, mediaType, data, capturedAt, testItem));
    }

    private void storeAndSendMediaFrame(boolean isReferenceFrame, Enums.FrameType frameType, Enums.MediaType mediaType, byte[] data,
                                        Date capturedAt, String testItem) {
        int sequenceNum = storage.getSequenceNumber() + 1;
        storage.setSequenceNumber(sequenceNum);
        MediaFrame mediaFrame = new MediaFrame(isReferenceFrame, sequenceNum, frameType, mediaType, mediaFormatOf(data),
                false, data.length, testItem, capturedAt);
        MediaFrameItem item = new MediaFrameItem(mediaFrame, data);

        File framesDir = getFramesDir();
        if (!(framesDir.isDirectory() || framesDir.mkdirs()) || !VRMSessionManager.storeMediaFrame(framesDir, item)) {
            notifyStoreError(mediaFrame);
            return;
        }
        storage.setCapturedFramesCnt(storage.getCapturedFramesCnt() + 1);

        if (isSessionValid()) {
            sendMediaFrame(storage.getSessionKey(), item);
        }
    }

    private void sendMediaFrame(String sessionKey, MediaFrameItem item) {
        for (int attempt = 0; attempt < FRAME_SEND_REPEAT_COUNT; attempt++) {
            Call<SendMediaFrameResponse> call = VRMSessionManager.getInstance().sendMediaFrame(sessionKey, item.mediaFrame, item.data, null);
            try {
                Response<SendMediaFrameResponse> response = call.execute();
                if (response.isSuccessful()) {
                    lastSentMediaFrame = item;
                    SendMediaFrameResponse body = response.body();
                    handler.post(() -> {
                        for (VRMSessionListener listener : listeners) {
                            listener.onVRMSessionSentMediaFrame(item.mediaFrame, item.data, body);
                        }
                    });
                    return;
                }
                notifyAPIError(response);
            } catch (IOException | RuntimeException e) {
                notifyRequestError(call, e);
            }
        }
        notifyStoreError(item.mediaFrame);
    }

    public MediaFrameItem getLastSentMediaFrame() {
        return lastSentMediaFrame;
    }

    /**
     * Asks the service whether a reference picture is usable.
     */
    public void validateMediaFrame(final byte[] data, final Date capturedAt) {
        final Enums.MediaFormat format = mediaFormatOf(data);
        worker.execute(() -> {
            Call<ValidateMediaFrameResponse> call = vrmAPI.validateMediaFrame(
                    payload(getMediaTypeFromFormat(format), data),
                    new ValidateMediaFrameRequest(pin, modality, false, capturedAt.getTime()));
            ValidateMediaFrameResponse body = null;
            APIError apiError = null;
            Throwable error = null;
            try {
                Response<ValidateMediaFrameResponse> response = call.execute();
                body = response.body();
                apiError = response.isSuccessful() ? null : parseError(response);
            } catch (IOException | RuntimeException e) {
                error = e;
            }
            Bitmap.CompressFormat compressFormat = format == Enums.MediaFormat.Png ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
            for (VRMSessionListener listener : listeners) {
                listener.onVRMValidateMediaFrameResponse(body, data, compressFormat, capturedAt, apiError, error);
            }
        });
    }

    /**
     * Sends the reference video; an accepted one gets a UID that the session start then names.
     */
    public void validateVideoFile(final File videoFile) {
        worker.execute(() -> {
            Call<SendVideoFileResponse> call = vrmAPI.sendVideoFile(
                    MultipartBody.Part.createFormData("msgPayload", videoFile.getName(), RequestBody.create(MediaType.parse("video/mp4"), videoFile)),
                    new SendVideoFileRequest(pin, modality, false, getTime().getTime()));
            SendVideoFileResponse body = null;
            APIError apiError = null;
            Throwable error = null;
            try {
                Response<SendVideoFileResponse> response = call.execute();
                body = response.body();
                apiError = response.isSuccessful() ? null : parseError(response);
            } catch (IOException | RuntimeException e) {
                error = e;
            }
            for (VRMSessionListener listener : listeners) {
                listener.onVRMValidateVideFileResponse(body, videoFile, apiError, error);
            }
        });
    }

    public void setVideoUID(String videoUID) {
        this.videoUID = videoUID;
    }

    public void getSessionStatus() {
        final String sessionKey = storage.getSessionKey();
        worker.execute(() -> {
            Call<List<SessionStatus>> call = vrmAPI.getSessionStatus(Collections.singletonList(new GetSessionStatusRequest(sessionKey)));
            try {
                Response<List<SessionStatus>> response = call.execute();
                if (!response.isSuccessful() || response.body() == null) {
                    notifyAPIError(response);
                    return;
                }
                for (SessionStatus status : response.body()) {
                    for (VRMSessionListener listener : listeners) {
                        listener.onVRMSessionStatus(status);
                    }
                }
            } catch (IOException | RuntimeException e) {
                notifyRequestError(call, e);
            }
        });
    }

    public void requestGetRecognitionInfo(final int startSequenceNum, final int endSequenceNum) {
        final String sessionKey = storage.getSessionKey();
        worker.execute(() -> {
            Call<GetSessionRecognitionInfoResponse> call = vrmAPI.getSessionRecognitionInfo(
                    new GetSessionRecognitionInfoRequest(sessionKey, startSequenceNum, endSequenceNum, getTime()));
            try {
                Response<GetSessionRecognitionInfoResponse> response = call.execute();
                if (!response.isSuccessful() || response.body() == null || response.body().getRecognitionInfos() == null) {
                    notifyAPIError(response);
                    return;
                }
                List<RecognitionInfo> infos = response.body().getRecognitionInfos();
                for (RecognitionInfo info : infos) {
                    recognitionInfos.put(info.getSequenceNum(), info);
                }
                for (VRMSessionListener listener : listeners) {
                    listener.onVRMSessionRecognitionInfo(infos);
                }
            } catch (IOException | RuntimeException e) {
                notifyRequestError(call, e);
            }
        });
    }

    public Map<Integer, RecognitionInfo> getRecognitionInfos() {
        return recognitionInfos;
    }

    public void setLastFaceDetectionSuccess(List<Face> faces) {
        Logger.log(Logger.trace, "[VRM] face detection ok, faces: {}", faces == null ? 0 : faces.size());
    }

    public void setLastFaceDetectionError(List<Face> faces) {
        Logger.log(Logger.debug, "[VRM] face detection failed, faces: {}", faces == null ? 0 : faces.size());
    }

    private String getTestFolder() {
        return TestMgr.getTestPath(null, pin);
    }

    private File getFramesDir() {
        return VRMSessionManager.getVRMSessionFramesDir(new File(getTestFolder()));
    }

    private static Enums.MediaFormat mediaFormatOf(byte[] data) {
        boolean png = data.length > 3 && (data[0] & 0xff) == 0x89 && data[1] == 'P' && data[2] == 'N' && data[3] == 'G';
        return png ? Enums.MediaFormat.Png : Enums.MediaFormat.Jpg;
    }

    private static MultipartBody.Part payload(String mediaType, byte[] data) {
        return MultipartBody.Part.createFormData("msgPayload", "msgPayload", RequestBody.create(MediaType.parse(mediaType), data));
    }

    private static APIError parseError(Response<?> response) {
        try {
            APIError apiError = response.errorBody() == null ? null : new Gson().fromJson(response.errorBody().string(), APIError.class);
            if (apiError != null && apiError.getMessage() != null) {
                return apiError;
            }
        } catch (IOException | RuntimeException e) {
            Logger.log(Logger.warn, "[VRM] unreadable error body: {}", e);
        }
        return new APIError(response.code(), response.message());
    }

    private void notifyAPIError(Response<?> response) {
        APIError apiError = parseError(response);
        Logger.log(Logger.error, "[VRM] service error {}", apiError);
        for (VRMSessionListener listener : listeners) {
            listener.onVRMAPIError(apiError);
        }
    }

    private void notifyRequestError(Call<?> call, Throwable error) {
        Logger.log(Logger.error, "[VRM] request error {}", error);
        for (VRMSessionListener listener : listeners) {
            listener.onVRMRequestError(call.request(), error);
        }
    }

    private void notifyStoreError(MediaFrame mediaFrame) {
        handler.post(() -> {
            for (VRMSessionListener listener : listeners) {
                listener.onVRMStoreError(mediaFrame);
            }
        });
    }

    public static class MediaFrameItem {
        public final MediaFrame mediaFrame;
        public final byte[] data;

        public MediaFrameItem(MediaFrame mediaFrame, byte[] data) {
            this.mediaFrame = mediaFrame;
            this.data = data;
        }
    }

    public static class RequestGetProfileResult {
        public final boolean success;
        public final boolean isVRMTest;

        public RequestGetProfileResult(boolean success, boolean isVRMTest) {
            this.success = success;
            this.isVRMTest = isVRMTest;
        }
    }

    public enum VRMStartSessionResult {
        OK,
        FOLDER_CREATION_ERROR,
        NETWORK_ERROR
    }

    public interface VRMSessionListener {

        String getCurrentTestItem();

        void onVRMAPIError(APIError apiError);

        void onVRMRequestError(okhttp3.Request request, Throwable error);

        void onVRMSessionRecognitionInfo(List<RecognitionInfo> recognitionInfo);

        void onVRMSessionRequestMediaFrame();

        void onVRMSessionSentMediaFrame(MediaFrame mediaFrame, byte[] data, SendMediaFrameResponse response);

        void onVRMSessionStatus(SessionStatus sessionStatus);

        void onVRMStoreError(MediaFrame mediaFrame);

        void onVRMValidateMediaFrameResponse(ValidateMediaFrameResponse response, byte[] data, Bitmap.CompressFormat format,
                                             Date capturedAt, APIError apiError, Throwable error);

        void onVRMValidateVideFileResponse(SendVideoFileResponse response, File videoFile, APIError apiError, Throwable error);
    }
}
