/*
 * Declares the VRM server's HTTP endpoints for Retrofit. VRMSessionManager builds the
 * implementation, which adds basic auth and standard headers and converts bodies with Gson. Every
 * endpoint is a POST whose path is relative to the configured base URL. Each method returns an
 * unexecuted Call, which the caller either runs synchronously or enqueues.
 */
package com.evsara.mdt.vrm.session;

import com.evsara.mdt.vrm.dto.GetModalitiesRequest;
import com.evsara.mdt.vrm.dto.GetModalitiesResponse;
import com.evsara.mdt.vrm.dto.GetProfileRequest;
import com.evsara.mdt.vrm.dto.GetProfileResponse;
import com.evsara.mdt.vrm.dto.GetSessionConfigRequest;
import com.evsara.mdt.vrm.dto.GetSessionConfigResponse;
import com.evsara.mdt.vrm.dto.GetSessionRecognitionInfoRequest;
import com.evsara.mdt.vrm.dto.GetSessionRecognitionInfoResponse;
import com.evsara.mdt.vrm.dto.GetSessionStatusRequest;
import com.evsara.mdt.vrm.dto.SendMediaFrameResponse;
import com.evsara.mdt.vrm.dto.SendSessionMediaFrameRequest;
import com.evsara.mdt.vrm.dto.SendVideoFileRequest;
import com.evsara.mdt.vrm.dto.SendVideoFileResponse;
import com.evsara.mdt.vrm.dto.SessionFinalizeRequest;
import com.evsara.mdt.vrm.dto.SessionStartRequest;
import com.evsara.mdt.vrm.dto.SessionStartResponse;
import com.evsara.mdt.vrm.dto.SessionStatus;
import com.evsara.mdt.vrm.dto.ValidateMediaFrameRequest;
import com.evsara.mdt.vrm.dto.ValidateMediaFrameResponse;

import java.util.List;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

public interface VRMAPI {

    @POST("session/start")
    Call<SessionStartResponse> sessionStart(@Body SessionStartRequest request);

    /**
     * Sends a list of status requests in one body and gets back a list of statuses in a single
     * round trip.
     */
    @POST("session/status")
    Call<List<SessionStatus>> getSessionStatus(@Body List<GetSessionStatusRequest> request);

    /**
     * The response body is Void, so callers can judge success only from the HTTP status.
     */
    @POST("session/finalize")
    Call<Void> sessionFinalize(@Body SessionFinalizeRequest sessionFinalizeRequest);

    /**
     * Multipart endpoints send the binary payload as one part and the request object as the
     * "VRMMsg" part, which the Gson converter serializes.
     */
    @Multipart
    @POST("session/media/frame")
    Call<SendMediaFrameResponse> sendMediaFrame(
            @Part MultipartBody.Part part1,
            @Part("VRMMsg") SendSessionMediaFrameRequest sendMediaFrameRequest
    );

    @Multipart
    @POST("session/media/video")
    Call<SendVideoFileResponse> sendVideoFile(
            @Part MultipartBody.Part part1,
            @Part("VRMMsg") SendVideoFileRequest sessionStartRequest);

    /**
     * Uses the same two-part layout as the frame upload, posted to the validation path.
     */
    @Multipart
    @POST("session/recognition/validate")
    Call<ValidateMediaFrameResponse> validateMediaFrame(
            @Part MultipartBody.Part part,
            @Part("VRMMsg") ValidateMediaFrameRequest sendMediaFrameRequest
    );

    @POST("session/modalities")
    Call<GetModalitiesResponse> getModalities(@Body GetModalitiesRequest getModalitiesRequest);

    @POST("session/profile")
    Call<GetProfileResponse> getProfile(@Body GetProfileRequest getProfileRequest);

    @POST("session/config")
    Call<GetSessionConfigResponse> getSessionConfig(@Body GetSessionConfigRequest getSessionConfigRequest);

    @POST("session/recognition/info")
    Call<GetSessionRecognitionInfoResponse> getSessionRecognitionInfo(
            @Body GetSessionRecognitionInfoRequest getSessionRecognitionInfoRequest
    );

}
