import java.io.IOException;
import java.nio.file.*;
import java.util.*;

/**
 * Writes one R class per library package, holding the fields of that library's R.txt with the app's numbers
 * (aapt's R.txt of the merged build). A styleable index X_android_Y that the app lacks (android:lStar, removed
 * for the API 29 framework) takes the index of X_Y. Fields the app lacks get 0 and are listed in
 * library-r-unknown.txt beside the app's R.txt.
 * Usage: java LibraryRGen.java <app R.txt> <out dir> <package>=<library R.txt>...
 */
public class LibraryRGen {
    public static void main(String[] args) throws IOException {
        Path appR = Paths.get(args[0]), out = Paths.get(args[1]);
        Map<String, String> values = new HashMap<>();   // "type name" -> value
        for (String line : Files.readAllLines(appR)) {
            String[] p = line.split(" ", 4);
            if (p.length == 4) values.put(p[1] + " " + p[2], p[3]);
        }
        Map<String, TreeMap<String, TreeMap<String, String>>> packages = new TreeMap<>(); // pkg -> type -> name -> decl
        List<String> unknown = new ArrayList<>();
        for (int i = 2; i < args.length; i++) {
            String pkg = args[i].substring(0, args[i].indexOf('='));
            Path txt = Paths.get(args[i].substring(args[i].indexOf('=') + 1));
            var types = packages.computeIfAbsent(pkg, k -> new TreeMap<>());
            for (String line : Files.readAllLines(txt)) {
                String[] p = line.split(" ", 4);
                if (p.length < 3) continue;
                String kind = p[0], type = p[1], name = p[2], key = type + " " + name;
                String v = values.get(key);
                if (v == null && name.contains("_android_")) v = values.get(type + " " + name.replace("_android_", "_"));
                if (v == null) {
                    unknown.add(pkg + " " + key);
                    v = kind.equals("int[]") ? "{ }" : "0";
                }
                String decl = kind.equals("int[]") ? "int[] " + name + " = new int[] " + v : "int " + name + " = " + v;
                types.computeIfAbsent(type, k -> new TreeMap<>()).put(name, decl);
            }
        }
        for (var e : packages.entrySet()) {
            StringBuilder sb = new StringBuilder("/* Written by tools/LibraryRGen.java from the library's R.txt. */\n");
            sb.append("package ").append(e.getKey()).append(";\n\npublic final class R {\n");
            for (var t : e.getValue().entrySet()) {
                sb.append("  public static final class ").append(t.getKey()).append(" {\n");
                for (String decl : t.getValue().values()) sb.append("    public static ").append(decl).append(";\n");
                sb.append("  }\n");
            }
            sb.append("}\n");
            Path f = out.resolve(e.getKey().replace('.', '/')).resolve("R.java");
            Files.createDirectories(f.getParent());
            Files.writeString(f, sb);
        }
        Files.write(appR.resolveSibling("library-r-unknown.txt"), unknown);
    }
}
