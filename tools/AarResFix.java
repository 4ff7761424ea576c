import java.io.IOException;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;

/**
 * Rewrites unpacked AAR res/ folders in place so that Debian's aapt v1 (API 29 framework) accepts them.
 * Usage: java AarResFix.java <res dir>...  (idempotent)
 */
public class AarResFix {
    static final Pattern VERSIONED = Pattern.compile(".*-v(\\d+)$");
    static final Pattern MACRO = Pattern.compile("<macro name=\"([^\"]+)\">([^<]*)</macro>\\s*");
    static final Pattern ID_TAG = Pattern.compile("<id name=(\"[^\"]+\")\\s*/>");
    static final Pattern ANDROID_ATTR_FORMAT = Pattern.compile("<attr (?:format=\"[^\"]*\" )?(name=\"android:[^\"]+\")(?: format=\"[^\"]*\")?");
    static final Pattern FRACTION_DIMEN = Pattern.compile("<dimen name=(\"[^\"]+\")>([^<]*%)</dimen>");
    static final Pattern LSTAR_ATTR = Pattern.compile("\\s*<attr name=\"android:lStar\"\\s*/>");
    static final Pattern LSTAR_XML = Pattern.compile("\\s+android:lStar=\"[^\"]*\"");

    public static void main(String[] args) throws IOException {
        for (String a : args) fix(Paths.get(a));
    }

    static void fix(Path res) throws IOException {
        List<Path> dirs;
        try (Stream<Path> s = Files.list(res)) { dirs = s.filter(Files::isDirectory).collect(Collectors.toList()); }
        // resources for API > 29 name attributes and colours the API 29 framework lacks; the base values apply
        for (Path d : dirs) {
            Matcher m = VERSIONED.matcher(d.getFileName().toString());
            if (m.matches() && Integer.parseInt(m.group(1)) > 29) delete(d);
        }
        List<Path> files;
        try (Stream<Path> s = Files.walk(res)) { files = s.filter(p -> p.toString().endsWith(".xml")).collect(Collectors.toList()); }
        // aapt v1 has no <macro>: inline each @macro/x
        Map<String, String> macros = new TreeMap<>((a, b) -> a.length() != b.length() ? b.length() - a.length() : a.compareTo(b));
        for (Path f : files) {
            Matcher m = MACRO.matcher(Files.readString(f));
            while (m.find()) macros.put(m.group(1), m.group(2).trim());
        }
        for (Path f : files) {
            String dir = f.getParent().getFileName().toString();
            String s = Files.readString(f), o = s;
            s = MACRO.matcher(s).replaceAll("");
            for (int i = 0; i < 5 && s.contains("@macro/"); i++)
                for (Map.Entry<String, String> e : macros.entrySet()) s = s.replace("@macro/" + e.getKey(), e.getValue());
            if (dir.startsWith("values")) {
                s = ID_TAG.matcher(s).replaceAll("<item type=\"id\" name=$1/>");
                s = ANDROID_ATTR_FORMAT.matcher(s).replaceAll("<attr $1");
                s = FRACTION_DIMEN.matcher(s).replaceAll("<item type=\"dimen\" format=\"fraction\" name=$1>$2</item>");
                s = LSTAR_ATTR.matcher(s).replaceAll("");
            } else {
                s = LSTAR_XML.matcher(s).replaceAll("");
            }
            if (dir.startsWith("layout") || dir.startsWith("menu") || dir.startsWith("xml"))
                s = s.replace("\"@id/", "\"@+id/");
            if (!s.equals(o)) Files.writeString(f, s);
        }
    }

    static void delete(Path d) throws IOException {
        try (Stream<Path> s = Files.walk(d)) {
            for (Path p : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(p);
        }
    }
}
