/*
 * Keeps a dd-plist NSDictionary in memory, usually tied to a file path. Instances load by parsing
 * a file (getInstance), parsing a stream, or writing a given dictionary or map to the path and
 * then reading it back (initializeInstance). A failed parse leaves an empty dictionary rather than
 * null, so lookups still work. Values are read by key, only existing keys can be changed, and
 * changes reach disk only when save is called, which writes through a temporary file that is
 * renamed over the target.
 */
package com.evsara.mdt.utils;

import android.text.TextUtils;

import com.dd.plist.NSDictionary;
import com.dd.plist.NSObject;
import com.dd.plist.PropertyListFormatException;
import com.dd.plist.PropertyListParser;
import com.evsara.mdt.filesystem.FileMgr;
import com.evsara.mdt.logger.Logger;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.text.ParseException;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.SAXException;

public class PFileUtility {

    /**
     * Replaced as a whole on every load; its keys are strings, as the casts in dictionaryToString
     * rely on.
     */
    private NSDictionary	plistDict;

    // property file location
    private String plistFilepath;

    /**
     * Leaves both fields null, so getInstance or initializeInstance must run before any lookup,
     * toString or save.
     */
    public PFileUtility() { }

    public PFileUtility(NSDictionary PlistDict, String filepath) {
        initializeInstance(PlistDict, filepath);
    }

    public PFileUtility(String filepath) {
        getInstance(filepath);
    }

    /**
     * No file path is kept on this path, so the instance has no backing file for save or
     * deleteBackingFile.
     */
    public PFileUtility(InputStream pFileInputStream) {
        if(pFileInputStream == null) {
            Logger.log(Logger.error, "pFile input stream is empty");
            // Logs first, then fails fast instead of parsing a null stream.
            throw new NullPointerException("Error: InputStream is null");
        }
        try {
            this.plistDict = (NSDictionary)PropertyListParser.parse(pFileInputStream);
        }
        catch (IOException|PropertyListFormatException|ParseException|ParserConfigurationException|SAXException e) {
            plistDict = new NSDictionary();   // something is wrong
            Logger.log(Logger.error, "Property file parsing error", e);
        }

    }
    public boolean deleteBackingFile() {
        return FileMgr.rmFileIfExists(getPlistFilepath());
    }

    /**
     * Joins entries as key=value with ", " between them, so a dictionary holding a=1 and b=2 gives
     * "a=1, b=2"; a null or empty dictionary gives "". The separator is added only once the text
     * is non-empty, which keeps it off the first entry.
     */
    protected String dictionaryToString() {
        String pldStr = "";

        if (plistDict != null) {
            for(Map.Entry entry : (Set<Map.Entry>) (Set) plistDict.entrySet()) {
                if (!TextUtils.isEmpty(pldStr)) {
                    pldStr += ", ";
                }
                pldStr += ((String) entry.getKey() + "=" + entry.getValue());
            }
        }

        return pldStr;
    }

    /**
     * Despite its name, this loads into the current instance and returns nothing. A missing file
     * is only logged; the parse still runs and its failure yields an empty dictionary. Unlike the
     * other load paths, it also catches IndexOutOfBoundsException from the parser.
     */
    public void getInstance(String filepath) {
        NSDictionary pDict = null;
        this.plistFilepath = filepath;

        File propFile;
        propFile = new File(this.plistFilepath);
        if (!propFile.exists()) {
            Logger.log(Logger.error, "config file {} could not be located", this.plistFilepath);
        }
        Logger.log(Logger.debug, "config file {} located, and read", this.plistFilepath);

        try {
            pDict = (NSDictionary)PropertyListParser.parse(new File(this.plistFilepath));
        }
        catch (IOException|PropertyListFormatException|ParserConfigurationException|ParseException|SAXException|IndexOutOfBoundsException e) {
            pDict = new NSDictionary();   // something is wrong
            Logger.log(Logger.error, "Property file parsing error", e);
        }

        this.plistDict = pDict;
    }

	public NSDictionary getPlistDict() {
        return plistDict;
    }

	public String getPlistFilepath() {
        return plistFilepath;
    }

	public String getPlistStringValueForKey(String key) {
    	NSObject pv = plistDict.objectForKey(key);

    	// Returns null for an absent key, otherwise the value's toString form.
    	return (pv==null ? null : pv.toString());
    }

    public NSObject getPlistValueForKey(String key) {
        return plistDict.objectForKey(key);
    }

    /**
     * Keys go through toString and values through NSObject.fromJavaObject before being written to file.
     */
    public void initializeInstance(HashMap pList, String filepath) {
        NSDictionary pDict = new NSDictionary();
        for (Object cstr : pList.keySet()) {
            pDict.put(cstr.toString(), NSObject.fromJavaObject(pList.get(cstr)));
        }

        // The map is converted into a fresh dictionary, then written and re-read by the overload
        // below.
        initializeInstance(pDict, filepath);
    }

    /**
     * Writes the given dictionary first, then re-parses the file, so plistDict is a new object
     * built from disk and not the caller's. If the write fails, the failure is only logged and the
     * parse reads whatever file is already there, or ends with an empty dictionary.
     */
    public void initializeInstance(NSDictionary PlistDict, String filepath) {
        this.plistFilepath = filepath;
        try {
            //writing to file, first
            saveAtomically(PlistDict, new File(filepath));
        } catch (IOException e) {
            Logger.log(Logger.error, "Error saving property file", e);
        }
        File propFile;
        propFile = new File(this.plistFilepath);
        if (!propFile.exists()) {
            Logger.log(Logger.error, "config file {} could not be located", this.plistFilepath);
        }
        Logger.log(Logger.debug, "config file {} created, read", this.plistFilepath);
        try {
            this.plistDict = (NSDictionary)PropertyListParser.parse(new File(this.plistFilepath));
        }
        catch (IOException|PropertyListFormatException|ParserConfigurationException|ParseException|SAXException e) {
            plistDict = new NSDictionary();   // something is wrong
            Logger.log(Logger.error, "Property file parsing error", e);
        }
    }

    /**
     * Writes a temporary file beside the target and renames it over the target, so that a reader
     * in another thread sees the old or the new content, never a partly written file.
     */
    private static void saveAtomically(NSObject plist, File file) throws IOException {
        // The temporary name is the target path plus ".tmp", for example config.plist becomes
        // config.plist.tmp in the same directory.
        File tmp = new File(file.getPath() + ".tmp");
        PropertyListParser.saveAsXML(plist, tmp);
        if (!tmp.renameTo(file)) {
            throw new IOException("could not replace " + file);
        }
    }

    /**
     * Write errors are logged and not thrown, so the caller cannot tell whether the file was
     * updated.
     */
    public void save() {
        try {
            saveAtomically(plistDict, new File(plistFilepath));
        } catch (IOException e1) {
            Logger.log(Logger.error, "error writing plist file", e1);
        }
    }

	/**
	 * Refuses keys not already in the dictionary: it logs, returns false and leaves the dictionary
	 * unchanged. A change is held in memory only until save is called.
	 */
	public boolean setPlistValueForKey_object(String key, Object valObj) {
        if (plistDict.get(key) == null) {
            // Key does not exist, return without writing
            Logger.log(Logger.error,
                    "did not set key {} to a new value {}, the key does not exist in dictionary yet",
                    key, valObj);

            return false;
        }

        plistDict.put(key, valObj);
        Logger.log(Logger.debug, "new object value: {} set for key {}",
                plistDict.get(key),
                key);

        return true;
    }

    @Override
    public String toString() {
        return dictionaryToString();
    }
}
