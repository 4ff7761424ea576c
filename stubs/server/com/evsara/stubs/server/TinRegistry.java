/*
 * Stand-in for the exam service's TIN registry (test identification numbers): which TINs exist,
 * their state (available, used, expired), the batches that list them, and what each TIN's test
 * has done on the service (local calls, master call, state notifications, uploaded answers).
 * The data comes from content/tins.json and the practice pins of the app's settings; every
 * change happens in memory only.
 */
package com.evsara.stubs.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

public class TinRegistry
{
    /** Error codes the app maps to its own errors. */
    public static final int WRONG_TIN = 102;
    public static final int EXPIRED = 103;
    public static final int ALREADY_USED = 104;
    public static final int CHECKSUM_MISMATCH = 106;
    public static final int INCORRECT_MASTER_CALL = 107;

    public enum State { AVAILABLE, USED, EXPIRED }

    /** One TIN and what its test did on the service. */
    public static class Tin
    {
        public final String tin;
        public final boolean practice;
        public final boolean proctored;
        public volatile State state;
        public volatile long localCall;
        public volatile long masterCall;
        public final List<String> notifications = new ArrayList<>();
        public final Map<String, byte[]> answers = new LinkedHashMap<>();
        public volatile long allAnswersAtMs;

        Tin(String tin, State state, boolean practice, boolean proctored)
        {
            this.tin = tin;
            this.state = state;
            this.practice = practice;
            this.proctored = proctored;
        }
    }

    /** A batch of TINs, found by its key or its id. */
    public static class Batch
    {
        public final String key;
        public final long id;
        public final boolean expired;
        public final List<Long> tins = new ArrayList<>();

        Batch(String key, long id, boolean expired)
        {
            this.key = key;
            this.id = id;
            this.expired = expired;
        }
    }

    private final Map<String, Tin> tins = new LinkedHashMap<>();
    private final List<Batch> batches = new ArrayList<>();
    private final AtomicLong callNumbers = new AtomicLong(700000);

    /** TINs and batches from tinsFile, plus the practice pins, always available. */
    public TinRegistry(Path tinsFile, Collection<String> practicePins) throws IOException
    {
        for (String pin : practicePins)
            tins.put(pin, new Tin(pin, State.AVAILABLE, true, false));
        try (Reader reader = Files.newBufferedReader(tinsFile, StandardCharsets.UTF_8))
        {
            JsonObject data = new Gson().fromJson(reader, JsonObject.class);
            for (JsonElement element : data.getAsJsonArray("tins"))
            {
                JsonObject t = element.getAsJsonObject();
                String tin = t.get("tin").getAsString();
                tins.put(tin, new Tin(tin, State.valueOf(t.get("state").getAsString().toUpperCase()), false,
                        t.has("proctored") && t.get("proctored").getAsBoolean()));
            }
            for (JsonElement element : data.getAsJsonArray("batches"))
            {
                JsonObject b = element.getAsJsonObject();
                Batch batch = new Batch(b.get("key").getAsString(), b.get("id").getAsLong(), b.get("expired").getAsBoolean());
                for (JsonElement tin : b.getAsJsonArray("tins"))
                    batch.tins.add(tin.getAsLong());
                batches.add(batch);
            }
        }
    }

    public synchronized Tin get(String tin)
    {
        return tins.get(tin);
    }

    public boolean exists(String tin)
    {
        return get(tin) != null;
    }

    public boolean isProctored(String tin)
    {
        Tin t = get(tin);
        return t != null && t.proctored;
    }

    public synchronized State getState(String tin)
    {
        Tin t = tins.get(tin);
        return t == null ? null : t.state;
    }

    /** Sets a TIN's state, e.g. from a test. */
    public synchronized void setState(String tin, State state)
    {
        tins.get(tin).state = state;
    }

    public synchronized Batch findBatch(String key, Long id)
    {
        for (Batch batch : batches)
            if ((key != null && batch.key.equals(key)) || (id != null && batch.id == id))
                return batch;
        return null;
    }

    /**
     * 0 when the TIN's test may be downloaded or started, else the error code: unknown, used or
     * expired.
     */
    public synchronized int checkUsable(String tin)
    {
        Tin t = tins.get(tin);
        if (t == null)
            return WRONG_TIN;
        if (t.state == State.EXPIRED)
            return EXPIRED;
        if (t.state == State.USED)
            return ALREADY_USED;
        return 0;
    }

    /** A new local call for a definition download of the TIN. */
    public synchronized long newLocalCall(String tin)
    {
        Tin t = tins.get(tin);
        t.localCall = callNumbers.incrementAndGet();
        return t.localCall;
    }

    /**
     * Starts the test of a usable TIN: a new master call, and the TIN is used from now on
     * (practice pins stay available). Its earlier answers are dropped.
     */
    public synchronized long startExam(String tin)
    {
        Tin t = tins.get(tin);
        t.masterCall = callNumbers.incrementAndGet();
        t.answers.clear();
        t.allAnswersAtMs = 0;
        if (!t.practice)
            t.state = State.USED;
        return t.masterCall;
    }

    public synchronized void addNotification(String tin, String state, String msg)
    {
        tins.get(tin).notifications.add(state + ":" + msg);
    }

    /** Stores an answer; records when the expected count is first reached. */
    public synchronized void addAnswer(String tin, String fileName, byte[] content, int expectedAnswers)
    {
        Tin t = tins.get(tin);
        t.answers.put(fileName, content);
        if (t.allAnswersAtMs == 0 && t.answers.size() >= expectedAnswers)
            t.allAnswersAtMs = System.currentTimeMillis();
    }

    /** Statuses as the app reads them: {"tin", "state", "errorcode"} for each TIN asked. */
    public synchronized JsonArray statuses(List<Long> asked)
    {
        JsonArray list = new JsonArray();
        for (Long number : asked)
        {
            JsonObject status = new JsonObject();
            status.addProperty("tin", number);
            Tin t = tins.get(String.valueOf(number));
            int code = checkUsable(String.valueOf(number));
            status.addProperty("state", t == null ? "Used" : t.state == State.AVAILABLE ? "Available"
                    : t.state == State.USED ? "Used" : "Expired");
            if (code != 0)
                status.addProperty("errorcode", String.valueOf(code));
            list.add(status);
        }
        return list;
    }
}
