/*
 * Stand-in for the exam service the app talks to (test definitions and their audio, TINs and
 * batches, exam start, state notifications, answer and log uploads, grading progress and the
 * score report). A small HTTP server on a localhost port, built on the JDK's
 * com.sun.net.httpserver, doing the work on its own data (TinRegistry, TestContent) in memory.
 * Tests and the app's launcher start it with start(0) and point the settings at getPort().
 *
 * Paths, under the primary root path of the settings (the secondary root only answers
 * reachability checks); the relative urls are the settings' too (Settings):
 *   HEAD {primary}, {secondary}                      reachability
 *   GET  {primary}/batchTins/batchKey/{key} | batchID/{id}   {"Tin List":[..],"expired":b,"batchId","batchKey"}
 *   GET  {primary}/{tinStatus}?tins=1,2              {"tin_status":[{"tin","state","errorcode"}]}
 *   GET  {primary}/{assetUrl}?tin=&cacheSupported=   {"resourceFetchURL":["<base>/assets/{1}"]}
 *   GET  /assets/{name}                              a resource file
 *   GET  {primary}/{exam}/{tin}                      the test definition of the TIN
 *   POST {primary}/{startExam}/tin/{tin}/localCall/{n}/telServer/{n}/deviceName/{d}/retry/{b}   {"mastercall":n}
 *   POST {primary}/{testState}/tin/{tin}/state/{state}   recorded (body = message)
 *   POST {primary}/{answers}/tin/{tin}/fileName/{f}/checksum/{crc32}   stored when the checksum matches
 *   POST {primary}/{logs}/deviceName/{d}/fileName/{f}/checksum/{crc32}/encrypted/{b}
 *   GET  {primary}/{scoringEta}/tin/{tin}/masterCall/{n}  {"current_state","total_time"}
 *   GET  {primary}/{scoreReport}/{tin}?Score-Report-Version=2&masterCall=n   HTML, Basic auth
 * Errors are HTTP 400 with {"errorCode","errorMessage"}.
 */
package com.evsara.stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.CRC32;

public class ExamServer
{
    private final TinRegistry tins;
    private final TestContent content;
    private final Settings settings;
    private final Map<String, byte[]> logs = Collections.synchronizedMap(new LinkedHashMap<>());
    private volatile int gradingSeconds = 20;
    private HttpServer http;
    private VrmService vrm;
    private ExecutorService executor;

    /**
     * Content from stubs/server/content (or the folder in the system property
     * stubserver.content), credentials and passphrase from the app's settings.
     */
    public ExamServer() throws IOException
    {
        this(Paths.get(System.getProperty("stubserver.content", "stubs/server/content")), Settings.load());
    }

    public ExamServer(Path contentDir, Settings settings) throws IOException
    {
        this.tins = new TinRegistry(contentDir.resolve("tins.json"), settings.practicePins);
        this.content = new TestContent(contentDir, settings.passphrase);
        this.settings = settings;
    }

    /** Starts on the port, 0 for a free one. */
    public void start(int port) throws IOException
    {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("localhost"), port), 0);
        executor = Executors.newCachedThreadPool(task -> {
            Thread thread = new Thread(task, "ExamServer");
            thread.setDaemon(true);
            return thread;
        });
        http.setExecutor(executor);
        http.createContext(settings.primaryPath, this::service);
        http.createContext(settings.secondaryPath, exchange -> reply(exchange, 200, null, null));
        http.createContext("/assets/", this::asset);
        // extra services
        vrm = VrmService.register(http, "/vrm/", tins::isProctored, settings);
        http.start();
    }

    public void stop()
    {
        if (http != null)
        {
            http.stop(0);
            executor.shutdownNow();
        }
        http = null;
    }

    public int getPort()
    {
        return http.getAddress().getPort();
    }

    public String getBaseUrl()
    {
        return "http://localhost:" + getPort();
    }

    /** The VRM service stand-in that start added under /vrm/. */
    public VrmService getVrm()
    {
        return vrm;
    }

    public TinRegistry getTins()
    {
        return tins;
    }

    public TestContent getContent()
    {
        return content;
    }

    /** Log files received, by file name. */
    public Map<String, byte[]> getLogs()
    {
        return logs;
    }

    /** How long grading takes once all answers of a test have arrived. */
    public void setGradingSeconds(int gradingSeconds)
    {
        this.gradingSeconds = gradingSeconds;
    }

    private void service(HttpExchange exchange) throws IOException
    {
        try
        {
            String rest = exchange.getRequestURI().getRawPath().substring(settings.primaryPath.length());
            String method = exchange.getRequestMethod();
            List<String> p;
            if (rest.isEmpty() || rest.equals("/"))
                reply(exchange, 200, null, null);
            else if ((p = args(rest, "batchTins")) != null && p.size() == 2)
                batch(exchange, p.get(0), p.get(1));
            else if ((p = args(rest, settings.tinStatus)) != null)
                tinStatus(exchange);
            else if ((p = args(rest, settings.assetUrl)) != null)
                assetUrl(exchange);
            else if ((p = args(rest, settings.exam)) != null && p.size() == 1)
                exam(exchange, p.get(0));
            else if ((p = args(rest, settings.startExam)) != null && p.size() == 10 && method.equals("POST"))
                startExam(exchange, p.get(1));
            else if ((p = args(rest, settings.testState)) != null && p.size() == 4 && method.equals("POST"))
                testState(exchange, p.get(1), p.get(3));
            else if ((p = args(rest, settings.answers)) != null && p.size() == 6 && method.equals("POST"))
                answer(exchange, p.get(1), p.get(3), p.get(5));
            else if ((p = args(rest, settings.logs)) != null && p.size() == 8 && method.equals("POST"))
                log(exchange, p.get(3), p.get(5));
            else if ((p = args(rest, settings.scoringEta)) != null && p.size() == 4)
                scoringEta(exchange, p.get(1), p.get(3));
            else if ((p = args(rest, settings.scoreReport)) != null && p.size() == 1)
                scoreReport(exchange, p.get(0));
            else
                reply(exchange, 404, "text/plain", "no such service".getBytes(StandardCharsets.UTF_8));
        }
        catch (RuntimeException e)
        {
            reply(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    /** The decoded path segments after the relative url, null when the path is not under it. */
    private static List<String> args(String rest, String relative) throws IOException
    {
        String prefix = "/" + relative;
        if (!rest.equals(prefix) && !rest.startsWith(prefix + "/"))
            return null;
        List<String> segments = new ArrayList<>();
        for (String segment : rest.substring(prefix.length()).split("/"))
            if (!segment.isEmpty())
                segments.add(URLDecoder.decode(segment, "UTF-8"));
        return segments;
    }

    private void batch(HttpExchange exchange, String by, String value) throws IOException
    {
        TinRegistry.Batch batch = null;
        if (by.equals("batchKey"))
            batch = tins.findBatch(value, null);
        else if (by.equals("batchID") && value.matches("\\d+"))
            batch = tins.findBatch(null, Long.parseLong(value));
        if (batch == null)
        {
            error(exchange, TinRegistry.WRONG_TIN, "unknown batch");
            return;
        }
        JsonObject json = ok();
        JsonArray list = new JsonArray();
        batch.tins.forEach(list::add);
        json.add("Tin List", list);
        json.addProperty("expired", batch.expired);
        json.addProperty("batchId", batch.id);
        json.addProperty("batchKey", batch.key);
        json(exchange, json);
    }

    private void tinStatus(HttpExchange exchange) throws IOException
    {
        List<Long> asked = new ArrayList<>();
        String list = query(exchange).get("tins");
        if (list != null)
            for (String tin : list.split(","))
                if (tin.trim().matches("\\d+"))
                    asked.add(Long.parseLong(tin.trim()));
        JsonObject json = ok();
        json.add("tin_status", tins.statuses(asked));
        json(exchange, json);
    }

    private void assetUrl(HttpExchange exchange) throws IOException
    {
        JsonObject json = ok();
        JsonArray urls = new JsonArray();
        urls.add(getBaseUrl() + "/assets/{1}");
        json.add("resourceFetchURL", urls);
        json(exchange, json);
    }

    private void asset(HttpExchange exchange) throws IOException
    {
        String name = URLDecoder.decode(exchange.getRequestURI().getRawPath().substring("/assets/".length()), "UTF-8");
        byte[] file = content.resource(name);
        if (file == null)
            reply(exchange, 404, "text/plain", "no such resource".getBytes(StandardCharsets.UTF_8));
        else
            reply(exchange, 200, "application/octet-stream", file);
    }

    private void exam(HttpExchange exchange, String tin) throws IOException
    {
        int code = tins.checkUsable(tin);
        if (code != 0)
        {
            error(exchange, code, "test not available for this TIN");
            return;
        }
        reply(exchange, 200, "application/json", content.definitionFor(tin, tins.newLocalCall(tin)).getBytes(StandardCharsets.UTF_8));
    }

    private void startExam(HttpExchange exchange, String tin) throws IOException
    {
        synchronized (tins)
        {
            int code = tins.checkUsable(tin);
            if (code != 0)
            {
                error(exchange, code, "test cannot start for this TIN");
                return;
            }
            JsonObject json = ok();
            json.addProperty("mastercall", tins.startExam(tin));
            json(exchange, json);
        }
    }

    private void testState(HttpExchange exchange, String tin, String state) throws IOException
    {
        String msg = new String(body(exchange), StandardCharsets.UTF_8);
        if (!tins.exists(tin))
        {
            error(exchange, TinRegistry.WRONG_TIN, "unknown TIN");
            return;
        }
        tins.addNotification(tin, state, msg);
        json(exchange, ok());
    }

    private void answer(HttpExchange exchange, String tin, String fileName, String checksum) throws IOException
    {
        byte[] body = body(exchange);
        TinRegistry.Tin t = tins.get(tin);
        if (t == null)
            error(exchange, TinRegistry.WRONG_TIN, "unknown TIN");
        else if (t.masterCall == 0)
            error(exchange, TinRegistry.INCORRECT_MASTER_CALL, "test not started");
        else if (!checksum.equals(String.valueOf(crc32(body))))
            error(exchange, TinRegistry.CHECKSUM_MISMATCH, "checksum mismatch");
        else
        {
            tins.addAnswer(tin, fileName, body, content.getExpectedAnswers());
            json(exchange, ok());
        }
    }

    private void log(HttpExchange exchange, String fileName, String checksum) throws IOException
    {
        byte[] body = body(exchange);
        if (!checksum.equals(String.valueOf(crc32(body))))
        {
            error(exchange, TinRegistry.CHECKSUM_MISMATCH, "checksum mismatch");
            return;
        }
        logs.put(fileName, body);
        json(exchange, ok());
    }

    /**
     * queued until all answers of the test are in, then grading for gradingSeconds, then
     * complete.
     */
    private void scoringEta(HttpExchange exchange, String tin, String masterCall) throws IOException
    {
        TinRegistry.Tin t = tins.get(tin);
        if (t == null)
        {
            error(exchange, TinRegistry.WRONG_TIN, "unknown TIN");
            return;
        }
        if (t.masterCall == 0 || !masterCall.equals(String.valueOf(t.masterCall)))
        {
            error(exchange, TinRegistry.INCORRECT_MASTER_CALL, "incorrect master call");
            return;
        }
        JsonObject json = new JsonObject();
        long allAt = t.allAnswersAtMs;
        if (allAt == 0)
        {
            json.addProperty("current_state", "queued");
            json.addProperty("total_time", gradingSeconds + 10 * (content.getExpectedAnswers() - t.answers.size()));
        }
        else
        {
            long left = gradingSeconds - (System.currentTimeMillis() - allAt) / 1000;
            json.addProperty("current_state", left > 0 ? "grading" : "complete");
            json.addProperty("total_time", Math.max(0, left));
        }
        json(exchange, json);
    }

    /** The report page: who the test was, its grading state and the answers received. */
    private void scoreReport(HttpExchange exchange, String tin) throws IOException
    {
        String expected = Settings.basicAuthorization(settings.user, settings.password);
        if (!expected.equals(exchange.getRequestHeaders().getFirst("Authorization")))
        {
            exchange.getResponseHeaders().set("WWW-Authenticate", "Basic realm=\"score report\"");
            reply(exchange, 401, "text/plain", "authorization required".getBytes(StandardCharsets.UTF_8));
            return;
        }
        TinRegistry.Tin t = tins.get(tin);
        String masterCall = query(exchange).get("masterCall");
        if (t == null || t.masterCall == 0 || (masterCall != null && !masterCall.equals(String.valueOf(t.masterCall))))
        {
            reply(exchange, 404, "text/html", "<html><body><p>No score report for this TIN.</p></body></html>".getBytes(StandardCharsets.UTF_8));
            return;
        }
        StringBuilder html = new StringBuilder("<html><head><title>Score Report</title></head><body>");
        html.append("<h1>Score Report</h1><p>TIN ").append(t.tin).append(", test ").append(t.masterCall).append("</p>");
        synchronized (tins)
        {
            boolean complete = t.allAnswersAtMs != 0 && System.currentTimeMillis() - t.allAnswersAtMs >= gradingSeconds * 1000L;
            html.append("<p>").append(complete ? "Grading complete" : "Grading in progress").append(": ")
                    .append(t.answers.size()).append(" of ").append(content.getExpectedAnswers()).append(" answers received.</p>");
            html.append("<table><tr><th>Answer</th><th>Bytes</th><th>Seconds</th></tr>");
            for (Map.Entry<String, byte[]> answer : t.answers.entrySet())
            {
                int size = answer.getValue().length;
                String seconds = answer.getKey().endsWith(".au") && size > 64 ? String.format("%.1f", (size - 64) / 8000.0) : "";
                html.append("<tr><td>").append(answer.getKey().replace("<", "&lt;")).append("</td><td>").append(size)
                        .append("</td><td>").append(seconds).append("</td></tr>");
            }
        }
        html.append("</table></body></html>");
        reply(exchange, 200, "text/html; charset=utf-8", html.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static JsonObject ok()
    {
        JsonObject json = new JsonObject();
        json.addProperty("errorCode", "0");
        return json;
    }

    private static void error(HttpExchange exchange, int code, String message) throws IOException
    {
        JsonObject json = new JsonObject();
        json.addProperty("errorCode", String.valueOf(code));
        json.addProperty("errorMessage", message);
        reply(exchange, 400, "application/json", json.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void json(HttpExchange exchange, JsonObject json) throws IOException
    {
        reply(exchange, 200, "application/json", json.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void reply(HttpExchange exchange, int status, String type, byte[] body) throws IOException
    {
        if (type != null)
            exchange.getResponseHeaders().set("Content-Type", type);
        boolean empty = body == null || exchange.getRequestMethod().equals("HEAD");
        exchange.sendResponseHeaders(status, empty ? -1 : body.length);
        if (!empty)
            try (OutputStream out = exchange.getResponseBody())
            {
                out.write(body);
            }
        exchange.close();
    }

    private static byte[] body(HttpExchange exchange) throws IOException
    {
        try (InputStream in = exchange.getRequestBody())
        {
            return in.readAllBytes();
        }
    }

    private static Map<String, String> query(HttpExchange exchange) throws IOException
    {
        Map<String, String> query = new LinkedHashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        if (raw != null)
            for (String pair : raw.split("&"))
            {
                int eq = pair.indexOf('=');
                if (eq > 0)
                    query.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        return query;
    }

    private static long crc32(byte[] data)
    {
        CRC32 crc = new CRC32();
        crc.update(data);
        return crc.getValue();
    }
}
