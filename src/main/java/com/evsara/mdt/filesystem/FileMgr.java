package com.evsara.mdt.filesystem;

import com.evsara.mdt.logger.Logger;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * Static file, folder, path and size helpers. The changing operations report failure through
 * their result and throw no checked exception, except where noted.
 */
public class FileMgr {

    // ---- reading and writing

    public static byte[] readFile(String path) throws IOException {
        return readFile(new File(path));
    }

    public static byte[] readFile(File file) throws IOException {
        try (InputStream in = new FileInputStream(file)) {
            return readAllBytesFromStream(in);
        }
    }

    public static byte[] readAllBytesFromStream(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        copyFile(in, out);
        return out.toByteArray();
    }

    public static void copyFile(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[65536];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
    }

    /**
     * A null buffer (for example a failed decryption) writes nothing and throws.
     */
    public static void writeByteBufferToFile(byte[] data, File file) throws IOException {
        if (data == null) {
            throw new IOException("no data to write to " + file);
        }
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(data);
        }
    }

    public static void writeStringToFile(String text, File file) throws IOException {
        writeByteBufferToFile(text.getBytes(StandardCharsets.UTF_8), file);
    }

    // ---- predicates

    public static boolean fileExists(String path) {
        return path != null && new File(path).exists();
    }

    public static boolean isFolder(String path) {
        return isDirectory(path);
    }

    public static boolean isDirectory(String path) {
        return path != null && new File(path).isDirectory();
    }

    public static boolean isFile(String path) {
        return path != null && new File(path).isFile();
    }

    /**
     * True when the name ends in a dot followed by at least one character.
     */
    public static boolean isFileNonEmptyExtension(String fileName) {
        String ext = getLastFileExtension(fileName);
        return ext != null && !ext.isEmpty();
    }

    // ---- changes

    public static boolean rmFile(String path) {
        boolean result = path != null && new File(path).delete();
        if (!result) {
            Logger.log(Logger.warn, "could not remove file {}", path);
        }
        return result;
    }

    public static boolean rmFileIfExists(String path) {
        if (!fileExists(path)) {
            return true;
        }
        return rmFile(path);
    }

    /**
     * Removes everything inside the folder and keeps the folder itself.
     */
    public static boolean rmFolderContent(String path) {
        File[] children = new File(path).listFiles();
        if (children == null) {
            return false;
        }
        boolean result = true;
        for (File child : children) {
            result &= rmRecursive(child);
        }
        return result;
    }

    /**
     * Removes the file, or the folder with everything inside it.
     */
    public static boolean rmRecursive(File file) {
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    rmRecursive(child);
                }
            }
        }
        return file.delete();
    }

    public static boolean mvFile(String source, String target) {
        return mvFileWithOverwrite(source, target, false);
    }

    /**
     * Renames, or copies and deletes when the two paths are on different volumes. Without
     * overwrite an existing target makes it fail.
     */
    public static boolean mvFileWithOverwrite(String source, String target, boolean overwrite) {
        File src = new File(source);
        File dst = new File(target);
        if (!src.exists()) {
            Logger.log(Logger.warn, "cannot move missing file {}", source);
            return false;
        }
        if (dst.exists()) {
            if (!overwrite) {
                Logger.log(Logger.warn, "cannot move {}, {} exists", source, target);
                return false;
            }
            dst.delete();
        }
        if (src.renameTo(dst)) {
            return true;
        }
        return cpFile(source, target) && src.delete();
    }

    public static boolean cpFile(String source, String target) {
        try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(target)) {
            copyFile(in, out);
            return true;
        } catch (IOException e) {
            Logger.log(Logger.error, "copy of {} to {} failed", source, target, e);
            return false;
        }
    }

    public static void createFile(String path) throws IOException {
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
        file.createNewFile();
    }

    public static boolean createFolder(String path) {
        File folder = new File(path);
        return folder.isDirectory() || folder.mkdirs();
    }

    /**
     * With isExclusive, a folder that already exists counts as failure.
     */
    public static boolean mkdirWithPath(String path, boolean isExclusive) {
        if (isDirectory(path)) {
            return !isExclusive;
        }
        return new File(path).mkdirs();
    }

    // ---- listings

    /**
     * Names of the folder's entries, empty when the folder cannot be read.
     */
    public static String[] getDirContent(String path) {
        String[] names = path == null ? null : new File(path).list();
        return names == null ? new String[0] : names;
    }

    public static List<String> getDirsInDir(String path) {
        List<String> dirs = new ArrayList<>();
        for (String name : getDirContent(path)) {
            if (isDirectory(appendPathComponentToPath(name, path))) {
                dirs.add(name);
            }
        }
        return dirs;
    }

    public static File[] searchForFilesUsingRegex(String regex, String folder) {
        Pattern pattern = Pattern.compile(regex);
        File[] files = new File(folder).listFiles((dir, name) -> pattern.matcher(name).matches());
        return files == null ? new File[0] : files;
    }

    public static void logFilesInFolder(String path, int level) {
        for (String name : getDirContent(path)) {
            String filePath = appendPathComponentToPath(name, path);
            Logger.log(level, "{} {}", filePath, getSpaceInString(getFileSize(filePath)));
        }
    }

    // ---- paths

    public static String appendPathComponentToPath(String component, String path) {
        if (path == null || path.isEmpty()) {
            return component;
        }
        return path.endsWith("/") ? path + component : path + "/" + component;
    }

    public static String getFolderFromPath(String path) {
        String parent = new File(path).getParent();
        return parent == null ? "" : parent;
    }

    public static String getLastPathComponent(String path) {
        return new File(path).getName();
    }

    /**
     * Text after the last dot of the name, or null when there is no dot.
     */
    public static String getLastFileExtension(String fileName) {
        if (fileName == null) {
            return null;
        }
        String name = getLastPathComponent(fileName);
        int dot = name.lastIndexOf('.');
        return dot < 0 ? null : name.substring(dot + 1);
    }

    /**
     * Extension without the dot, empty when there is none.
     */
    public static String getFileExtension(String path) {
        String ext = getLastFileExtension(path);
        return ext == null ? "" : ext;
    }

    public static String removeLastFileExtension(String fileName) {
        int dot = fileName.lastIndexOf('.');
        int slash = fileName.lastIndexOf('/');
        return dot > slash ? fileName.substring(0, dot) : fileName;
    }

    /**
     * Cuts the name at its first dot: "abc.g3.png" gives "abc".
     */
    public static String removeAllFileExtensions(String fileName) {
        int slash = fileName.lastIndexOf('/');
        int dot = fileName.indexOf('.', slash + 1);
        return dot < 0 ? fileName : fileName.substring(0, dot);
    }

    /**
     * Strips extensions from the end while they are non-empty: "abc.g3.png" gives "abc",
     * "abc..png" gives "abc.".
     */
    public static String removeAllNonEmptyFileExtensions(String fileName) {
        String result = fileName;
        while (isFileNonEmptyExtension(result)) {
            result = removeLastFileExtension(result);
        }
        return result;
    }

    public static File getTmpDir() {
        File tmp = new File(FileStructure.getInstance().getTmpDirectory());
        tmp.mkdirs();
        return tmp;
    }

    public static String getTmpDirPath() {
        return getTmpDir().getPath();
    }

    // ---- sizes

    public static long getFileSize(String path) {
        return path == null ? 0 : new File(path).length();
    }

    public static long getFreeSpaceOnDevice() {
        return getFreeSpaceWithPath(FileStructure.getInstance().getRootDirectory());
    }

    public static long getFreeSpaceWithPath(String path) {
        File file = new File(path);
        while (file != null && !file.exists()) {
            file = file.getParentFile();
        }
        return file == null ? 0 : file.getUsableSpace();
    }

    public static double getSpaceInKBytes(long bytes) {
        return bytes / 1024.0;
    }

    public static double getSpaceInMBytes(long bytes) {
        return bytes / (1024.0 * 1024.0);
    }

    public static double getSpaceInGBytes(long bytes) {
        return bytes / (1024.0 * 1024.0 * 1024.0);
    }

    public static String getSpaceInString(long bytes) {
        if (bytes >= 1024L * 1024 * 1024) {
            return String.format("%.2f GB", getSpaceInGBytes(bytes));
        } else if (bytes >= 1024L * 1024) {
            return String.format("%.2f MB", getSpaceInMBytes(bytes));
        } else if (bytes >= 1024L) {
            return String.format("%.2f KB", getSpaceInKBytes(bytes));
        }
        return bytes + " B";
    }
}
