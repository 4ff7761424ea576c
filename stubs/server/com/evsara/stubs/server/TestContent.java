/*
 * Stand-in for the exam service's test bank: one full test definition (content/test-definition.json)
 * handed out per TIN, and its resource files (content/resources/). The sizes and checksums in the
 * definition's resource list are filled from the real files when the content loads; the one
 * encrypted resource is decrypted with the settings' passphrase for its clear values.
 */
package com.evsara.stubs.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.cryptonode.jncryptor.AES256JNCryptor;
import org.cryptonode.jncryptor.CryptorException;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

public class TestContent
{
    private final JsonObject definition;
    private final Path resourcesDir;
    private final int expectedAnswers;

    public TestContent(Path contentDir, String passphrase) throws IOException
    {
        this.resourcesDir = contentDir.resolve("resources").toAbsolutePath().normalize();
        String json = new String(Files.readAllBytes(contentDir.resolve("test-definition.json")), StandardCharsets.UTF_8);
        definition = new Gson().fromJson(json, JsonObject.class);
        JsonObject config = definition.getAsJsonObject("test-config");

        for (JsonElement element : asArray(config.getAsJsonObject("init").getAsJsonObject("resources").get("resource")))
            fillResource(element.getAsJsonObject(), passphrase);

        int answers = 0;
        for (JsonElement sectionElement : asArray(config.get("section")))
        {
            JsonObject section = sectionElement.getAsJsonObject();
            String type = section.get("type").getAsString();
            boolean prePost = type.equals("pre") || type.equals("post");
            for (JsonElement itemElement : asArray(section.get("view")))
            {
                JsonObject item = itemElement.getAsJsonObject();
                if (item.has("actions") && item.getAsJsonObject("actions").has("record"))
                    answers += asArray(item.getAsJsonObject("actions").get("record")).size();
                JsonObject display = item.getAsJsonObject("display");
                if (!prePost && display != null && display.has("page") && display.getAsJsonObject("page").has("form"))
                    answers++;
            }
        }
        expectedAnswers = answers;
    }

    /** An array as is, a single object as an array of one, nothing as an empty array. */
    private static JsonArray asArray(JsonElement element)
    {
        if (element == null || element.isJsonNull())
            return new JsonArray();
        if (element.isJsonArray())
            return element.getAsJsonArray();
        JsonArray single = new JsonArray();
        single.add(element);
        return single;
    }

    private void fillResource(JsonObject resource, String passphrase) throws IOException
    {
        boolean encrypted = resource.get("isEncrypted").getAsBoolean();
        String name = resource.get("key").getAsString() + "." + resource.get("extension").getAsString() + (encrypted ? ".enc" : "");
        byte[] served = Files.readAllBytes(resourcesDir.resolve(name));
        byte[] clear = served;
        if (encrypted)
        {
            try
            {
                clear = new AES256JNCryptor().decryptData(served, passphrase.toCharArray());
            }
            catch (CryptorException e)
            {
                throw new IOException("cannot decrypt " + name + " with the settings' passphrase", e);
            }
        }
        resource.addProperty("clearChecksum", String.valueOf(crc16(clear)));
        resource.addProperty("encChecksum", String.valueOf(crc16(served)));
        resource.addProperty("clearBytes", clear.length);
        resource.addProperty("encBytes", served.length);
    }

    /** CRC-16/XMODEM (polynomial 0x1021, initial value 0). */
    static int crc16(byte[] data)
    {
        int crc = 0;
        for (byte b : data)
        {
            crc ^= (b & 0xff) << 8;
            for (int i = 0; i < 8; i++)
                crc = (crc & 0x8000) != 0 ? ((crc << 1) ^ 0x1021) & 0xffff : (crc << 1) & 0xffff;
        }
        return crc;
    }

    /** The definition for one TIN, with its own local call. */
    public synchronized String definitionFor(String tin, long localCall)
    {
        JsonObject copy = definition.deepCopy();
        JsonObject config = copy.getAsJsonObject("test-config");
        config.addProperty("tin", tin);
        config.addProperty("localcall", String.valueOf(localCall));
        config.addProperty("telserver", "1");
        return copy.toString();
    }

    /** The number of answers a full run of the test uploads. */
    public int getExpectedAnswers()
    {
        return expectedAnswers;
    }

    /** A resource file by its name, null when there is none. */
    public byte[] resource(String name) throws IOException
    {
        Path file = resourcesDir.resolve(name).normalize();
        if (!file.startsWith(resourcesDir) || !Files.isRegularFile(file))
            return null;
        return Files.readAllBytes(file);
    }
}
