/*
 * The part of the app's settings (src/main/assets/NetworkConfig.plist and AppConfig.plist) the
 * exam service stand-in must agree with: its root paths, the relative urls of its services, the
 * service and VRM users and passwords, the encryption passphrase and the practice pins. Read only.
 */
package com.evsara.stubs.server;

import com.dd.plist.NSDictionary;
import com.dd.plist.NSObject;
import com.dd.plist.PropertyListParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

public class Settings
{
    public String primaryPath;
    public String secondaryPath;
    public String exam;
    public String startExam;
    public String tinStatus;
    public String testState;
    public String answers;
    public String scoringEta;
    public String scoreReport;
    public String assetUrl;
    public String logs;
    public String user;
    public String password;
    public String vrmUser;
    public String vrmPassword;
    public String passphrase;
    public final List<String> practicePins = new ArrayList<>();

    /** From the assets folder in the system property stubserver.assets, else src/main/assets. */
    public static Settings load() throws IOException
    {
        Path assets = Paths.get(System.getProperty("stubserver.assets", "src/main/assets"));
        NSDictionary network = parse(assets.resolve("NetworkConfig.plist"));
        NSDictionary app = parse(assets.resolve("AppConfig.plist"));
        Settings s = new Settings();
        s.primaryPath = value(network, "PrimaryServiceRootPath");
        s.secondaryPath = value(network, "SecondaryServiceRootPath");
        s.exam = value(network, "ExamRelativeUrl");
        s.startExam = value(network, "StartExamRelativeUrl");
        s.tinStatus = value(network, "TinStatusRelativeUrl");
        s.testState = value(network, "TestStateRelativeUrl");
        s.answers = value(network, "AnswerUploadRelativeUrl");
        s.scoringEta = value(network, "ScoringEtaRelativeUrl");
        s.scoreReport = value(network, "ShowScoreReportRelativeUrl");
        s.assetUrl = value(network, "AssetDownloadRelativeUrl");
        s.logs = value(network, "LogUploadRelativeUrl");
        s.user = value(network, "ServiceUsername");
        s.password = value(network, "ServicePassword");
        s.vrmUser = value(network, "VRMUsername");
        s.vrmPassword = value(network, "VRMPassword");
        s.passphrase = value(app, "EncryptionKey");
        NSObject pins = app.objectForKey("PracticePins");
        if (pins instanceof NSDictionary)
            for (NSObject pin : ((NSDictionary) pins).getHashMap().values())
                s.practicePins.add(pin.toString());
        return s;
    }

    /** The Authorization header value that Basic auth with user and password sends. */
    public static String basicAuthorization(String user, String password)
    {
        return "Basic " + Base64.getEncoder().encodeToString((user + ":" + password).getBytes(StandardCharsets.UTF_8));
    }

    private static NSDictionary parse(Path file) throws IOException
    {
        try
        {
            return (NSDictionary) PropertyListParser.parse(file.toFile());
        }
        catch (Exception e)
        {
            throw new IOException("cannot read settings " + file, e);
        }
    }

    private static String value(NSDictionary dict, String key) throws IOException
    {
        NSObject value = dict.objectForKey(key);
        if (value == null)
            throw new IOException("setting " + key + " missing");
        return value.toString();
    }
}
