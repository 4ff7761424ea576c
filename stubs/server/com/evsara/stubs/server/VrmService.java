/*
 * Stand-in for the VRM remote-proctoring service (camera frames and a reference video of a
 * proctored test). It adds the VRMAPI endpoints, all POST, to the exam-service stand-in's HTTP
 * server, with Basic auth from the app's settings (NetworkConfig.plist VRMUsername/VRMPassword).
 * Sessions get keys; frames and the reference video are kept in memory; status counts come from
 * what arrived. The profile answer comes from the TIN registry (proctored TINs).
 *
 * Face recognition itself can't be had here: a frame or a video is acceptable when it decodes as
 * its stated format (a JPEG or PNG picture ImageIO can read; an MP4 file with its ftyp box), and
 * an acceptable frame counts as a matched face. Payloads sent encrypted can't be decoded here and
 * are refused.
 *
 *   session/profile               {tin}                        -> {tin, isVRMTest}
 *   session/modalities            {tin}                        -> {modalities:[VersantMobile]}
 *   session/start                 {tin, modality, videoUID}    -> {sessionKey}
 *   session/config                {sessionKey}                 -> {sessionKey, mediaFrameIntervalSec}
 *   session/status                [{sessionKey}]               -> [{sessionKey, SessionStatus, ...Cnt}]
 *   session/finalize              {tin, sessionKey, submittedFramesCnt}
 *   session/media/frame           msgPayload + VRMMsg{sessionKey, mediaFrame} -> {sessionKey, sequenceNum, receivedMediaPayloadSize, receivedTimePT}
 *   session/media/video           msgPayload + VRMMsg{tin}     -> {acceptable, videoUID}
 *   session/recognition/validate  msgPayload + VRMMsg{tin}     -> {acceptable, details}
 *   session/recognition/info      {sessionKey, startMediaSequenceNum, endMediaSequenceNum} -> {..., recognitionInfos:[...]}
 * Errors: 400/401/404 with {"code","message"}.
 */
package com.evsara.stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Predicate;

import javax.imageio.ImageIO;

public class VrmService
{
    static final int FRAME_INTERVAL_SEC = 15;

    /** One proctoring session. */
    public static class Session
    {
        public final String key;
        public final String tin;
        public final String videoUID;
        /** Accepted frames by sequence number; a frame sent again replaces the earlier copy. */
        public final Map<Integer, byte[]> frames = new TreeMap<>();
        public volatile boolean finalized;
        public volatile int submittedFramesCnt;

        Session(String key, String tin, String videoUID)
        {
            this.key = key;
            this.tin = tin;
            this.videoUID = videoUID;
        }
    }

    private final Predicate<String> isProctoredTin;
    private final String authorization;
    private final Map<String, Session> sessions = new ConcurrentHashMap<>();
    private final Map<String, byte[]> videos = new ConcurrentHashMap<>();

    VrmService(Predicate<String> isProctoredTin, String user, String password)
    {
        this.isProctoredTin = isProctoredTin;
        this.authorization = Settings.basicAuthorization(user, password);
    }

    /** Adds the VRM endpoints under contextPath (e.g. "/vrm/") of the server. */
    public static VrmService register(HttpServer server, String contextPath, Predicate<String> isProctoredTin, Settings settings)
    {
        VrmService service = new VrmService(isProctoredTin, settings.vrmUser, settings.vrmPassword);
        server.createContext(contextPath, exchange -> service.handle(exchange, exchange.getRequestURI().getPath().substring(contextPath.length())));
        return service;
    }

    public Session getSession(String key)
    {
        return sessions.get(key);
    }

    public byte[] getVideo(String videoUID)
    {
        return videos.get(videoUID);
    }

    private void handle(HttpExchange exchange, String path) throws IOException
    {
        try
        {
            if (!exchange.getRequestMethod().equals("POST"))
            {
                reply(exchange, 200, new JsonObject()); // the app's reachability probe carries no credentials
                return;
            }
            if (!authorization.equals(exchange.getRequestHeaders().getFirst("Authorization")))
            {
                error(exchange, 401, "not authorized");
                return;
            }
            byte[] body = exchange.getRequestBody().readAllBytes();
            String contentType = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
            switch (path)
            {
                case "session/profile":
                    profile(exchange, json(body));
                    break;
                case "session/modalities":
                    JsonObject modalities = new JsonObject();
                    JsonArray list = new JsonArray();
                    list.add("VersantMobile");
                    modalities.add("modalities", list);
                    reply(exchange, 200, modalities);
                    break;
                case "session/start":
                    start(exchange, json(body));
                    break;
                case "session/config":
                    config(exchange, json(body));
                    break;
                case "session/status":
                    status(exchange, JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonArray());
                    break;
                case "session/finalize":
                    finalizeSession(exchange, json(body));
                    break;
                case "session/media/frame":
                    frame(exchange, Multipart.parse(contentType, body));
                    break;
                case "session/media/video":
                    video(exchange, Multipart.parse(contentType, body));
                    break;
                case "session/recognition/validate":
                    validate(exchange, Multipart.parse(contentType, body));
                    break;
                case "session/recognition/info":
                    recognitionInfo(exchange, json(body));
                    break;
                default:
                    error(exchange, 404, "no such service");
            }
        }
        catch (RuntimeException e)
        {
            error(exchange, 400, String.valueOf(e));
        }
    }

    private void profile(HttpExchange exchange, JsonObject request) throws IOException
    {
        JsonObject json = new JsonObject();
        json.addProperty("tin", string(request, "tin"));
        json.addProperty("isVRMTest", isProctoredTin.test(string(request, "tin")));
        reply(exchange, 200, json);
    }

    private void start(HttpExchange exchange, JsonObject request) throws IOException
    {
        String tin = string(request, "tin");
        if (tin == null || !isProctoredTin.test(tin))
        {
            error(exchange, 400, "the test of this TIN is not proctored");
            return;
        }
        Session session = new Session(UUID.randomUUID().toString(), tin, string(request, "videoUID"));
        sessions.put(session.key, session);
        JsonObject json = new JsonObject();
        json.addProperty("sessionKey", session.key);
        reply(exchange, 200, json);
    }

    private void config(HttpExchange exchange, JsonObject request) throws IOException
    {
        Session session = session(exchange, string(request, "sessionKey"));
        if (session == null)
            return;
        JsonObject json = new JsonObject();
        json.addProperty("sessionKey", session.key);
        json.addProperty("mediaFrameIntervalSec", FRAME_INTERVAL_SEC);
        reply(exchange, 200, json);
    }

    private void status(HttpExchange exchange, JsonArray request) throws IOException
    {
        JsonArray statuses = new JsonArray();
        for (JsonElement element : request)
        {
            Session session = sessions.get(string(element.getAsJsonObject(), "sessionKey"));
            if (session == null)
                continue;
            JsonObject json = new JsonObject();
            json.addProperty("sessionKey", session.key);
            json.addProperty("SessionStatus", "ok");
            synchronized (session)
            {
                json.addProperty("FaceMatchedCnt", session.frames.size());
            }
            for (String count : new String[] {"FaceUnmatchedCnt", "NoFaceTargetCnt", "PoseBoundsExceededCnt", "MultiFaceTargetCnt",
                    "MultiFaceReferenceCnt", "NoFaceReferenceCnt", "InternalErrorCnt"})
                json.addProperty(count, 0);
            statuses.add(json);
        }
        reply(exchange, 200, statuses);
    }

    private void finalizeSession(HttpExchange exchange, JsonObject request) throws IOException
    {
        Session session = session(exchange, string(request, "sessionKey"));
        if (session == null)
            return;
        session.submittedFramesCnt = request.has("submittedFramesCnt") ? request.get("submittedFramesCnt").getAsInt() : 0;
        session.finalized = true;
        reply(exchange, 200, new JsonObject());
    }

    private void frame(HttpExchange exchange, Map<String, byte[]> parts) throws IOException
    {
        JsonObject message = json(parts.get("VRMMsg"));
        Session session = session(exchange, string(message, "sessionKey"));
        if (session == null)
            return;
        if (session.finalized)
        {
            error(exchange, 400, "session finalized");
            return;
        }
        JsonObject frame = message.getAsJsonObject("mediaFrame");
        byte[] payload = parts.get("msgPayload");
        if (frame == null || payload == null || isTrue(frame, "isEncrypted") || !isPicture(payload, string(frame, "mediaFormat")))
        {
            error(exchange, 400, "the payload is not a picture of the stated format");
            return;
        }
        int sequenceNum = frame.get("sequenceNum").getAsInt();
        synchronized (session)
        {
            session.frames.put(sequenceNum, payload);
        }
        JsonObject json = new JsonObject();
        json.addProperty("sessionKey", session.key);
        json.addProperty("sequenceNum", sequenceNum);
        json.addProperty("receivedMediaPayloadSize", payload.length);
        json.addProperty("receivedTimePT", now());
        reply(exchange, 200, json);
    }

    private void video(HttpExchange exchange, Map<String, byte[]> parts) throws IOException
    {
        byte[] payload = parts.get("msgPayload");
        JsonObject json = new JsonObject();
        boolean acceptable = payload != null && !isTrue(json(parts.get("VRMMsg")), "isEncrypted") && isMp4(payload);
        json.addProperty("acceptable", acceptable);
        if (acceptable)
        {
            String videoUID = UUID.randomUUID().toString();
            videos.put(videoUID, payload);
            json.addProperty("videoUID", videoUID);
        }
        reply(exchange, 200, json);
    }

    private void validate(HttpExchange exchange, Map<String, byte[]> parts) throws IOException
    {
        byte[] payload = parts.get("msgPayload");
        boolean acceptable = payload != null && !isTrue(json(parts.get("VRMMsg")), "isEncrypted") && isPicture(payload, null);
        JsonObject json = new JsonObject();
        json.addProperty("acceptable", acceptable);
        json.addProperty("details", acceptable ? "picture accepted" : "not a picture");
        reply(exchange, 200, json);
    }

    private void recognitionInfo(HttpExchange exchange, JsonObject request) throws IOException
    {
        Session session = session(exchange, string(request, "sessionKey"));
        if (session == null)
            return;
        int start = request.get("startMediaSequenceNum").getAsInt();
        int end = request.get("endMediaSequenceNum").getAsInt();
        JsonArray infos = new JsonArray();
        synchronized (session)
        {
            for (Integer sequenceNum : session.frames.keySet())
            {
                if (sequenceNum < start || sequenceNum > end)
                    continue;
                JsonObject info = new JsonObject();
                info.addProperty("sequenceNum", sequenceNum);
                info.addProperty("isAffirmative", true);
                info.addProperty("result", "FaceMatched");
                info.addProperty("recognitionTimePT", now());
                infos.add(info);
            }
        }
        JsonObject json = new JsonObject();
        json.addProperty("sessionKey", session.key);
        json.addProperty("startMediaSequenceNum", start);
        json.addProperty("endMediaSequenceNum", end);
        json.addProperty("receivedTimePT", now());
        json.add("recognitionInfos", infos);
        reply(exchange, 200, json);
    }

    private Session session(HttpExchange exchange, String key) throws IOException
    {
        Session session = key == null ? null : sessions.get(key);
        if (session == null)
            error(exchange, 404, "unknown session");
        return session;
    }

    /** A picture ImageIO can read, in the stated format (Jpg, Png) when one is given. */
    static boolean isPicture(byte[] data, String mediaFormat)
    {
        boolean png = data.length > 3 && (data[0] & 0xff) == 0x89 && data[1] == 'P' && data[2] == 'N' && data[3] == 'G';
        boolean jpeg = data.length > 2 && (data[0] & 0xff) == 0xff && (data[1] & 0xff) == 0xd8;
        if (mediaFormat != null && !(mediaFormat.equals("Png") ? png : jpeg))
            return false;
        try
        {
            return (png || jpeg) && ImageIO.read(new ByteArrayInputStream(data)) != null;
        }
        catch (IOException e)
        {
            return false;
        }
    }

    /** An ISO base media file (MP4): its first box is ftyp. */
    static boolean isMp4(byte[] data)
    {
        return data.length > 12 && new String(data, 4, 4, StandardCharsets.US_ASCII).equals("ftyp")
                && ((data[0] & 0xff) << 24 | (data[1] & 0xff) << 16 | (data[2] & 0xff) << 8 | (data[3] & 0xff)) <= data.length;
    }

    private static JsonObject json(byte[] body)
    {
        if (body == null)
            return new JsonObject();
        return JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
    }

    private static String string(JsonObject json, String name)
    {
        return json.has(name) && !json.get(name).isJsonNull() ? json.get(name).getAsString() : null;
    }

    private static boolean isTrue(JsonObject json, String name)
    {
        return json.has(name) && !json.get(name).isJsonNull() && json.get(name).getAsBoolean();
    }

    private static String now()
    {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSXXX", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date());
    }

    private static void error(HttpExchange exchange, int status, String message) throws IOException
    {
        JsonObject json = new JsonObject();
        json.addProperty("code", status);
        json.addProperty("message", message);
        reply(exchange, status, json);
    }

    private static void reply(HttpExchange exchange, int status, JsonElement json) throws IOException
    {
        byte[] data = json.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, data.length);
        try (OutputStream out = exchange.getResponseBody())
        {
            out.write(data);
        }
    }

    /** multipart/form-data bodies: part content by name. */
    static class Multipart
    {
        static Map<String, byte[]> parse(String contentType, byte[] body)
        {
            Map<String, byte[]> parts = new HashMap<>();
            int at = contentType.indexOf("boundary=");
            if (at < 0)
                return parts;
            byte[] delimiter = ("--" + contentType.substring(at + 9).replace("\"", "").split(";")[0].trim()).getBytes(StandardCharsets.US_ASCII);
            int start = indexOf(body, delimiter, 0);
            while (start >= 0)
            {
                int headersStart = start + delimiter.length + 2;
                int next = indexOf(body, delimiter, headersStart);
                if (next < 0)
                    break;
                int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.US_ASCII), headersStart);
                if (headersEnd < 0 || headersEnd > next)
                    break;
                String headers = new String(body, headersStart, headersEnd - headersStart, StandardCharsets.UTF_8);
                int name = headers.indexOf("name=\"");
                if (name >= 0)
                {
                    String partName = headers.substring(name + 6, headers.indexOf('"', name + 6));
                    byte[] content = new byte[next - 2 - (headersEnd + 4)];
                    System.arraycopy(body, headersEnd + 4, content, 0, content.length);
                    parts.put(partName, content);
                }
                start = next;
            }
            return parts;
        }

        private static int indexOf(byte[] data, byte[] pattern, int from)
        {
            outer:
            for (int i = from; i <= data.length - pattern.length; i++)
            {
                for (int j = 0; j < pattern.length; j++)
                    if (data[i + j] != pattern[j])
                        continue outer;
                return i;
            }
            return -1;
        }
    }
}
