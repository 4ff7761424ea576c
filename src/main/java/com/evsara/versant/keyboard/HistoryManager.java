package com.evsara.versant.keyboard;

import java.util.Stack;

/**
 * Undo pushes the text it cuts onto undoHistory and restores from redoHistory; redo pops
 * undoHistory. Empty-text savepoints on redoHistory act as cut points.
 */
class HistoryManager {

    private static final String EMPTY_TEXT = "";

    // Characters that will be treated as delimiters by undo method
    private static final char[] DELIMITERS = new char[]
            {'-' };


    /**
     * Stack with undo operations
     */
    private Stack<Savepoint> undoHistory;

    /**
     * Stack with redo operations
     */
    private Stack<Savepoint> redoHistory;

    /**
     * Create an instance of HistoryManager
     */
    HistoryManager() {
        redoHistory = new Stack<>();
        undoHistory = new Stack<>();
    }

    /**
     * Clear undo history
     */
    private void clearUndoHistory() {
        if (!undoHistory.empty()) {
            undoHistory.clear();
        }
    }

    /**
     * Check whether there is a delimiter character
     * in the provided string.
     *
     * @param text - text to check
     * @return index of delimiter or -1 if not present
     */
    private int getDelimiterIndex(String text) {
        // Only the first delimiter in DELIMITERS found in the text counts, at its last occurrence:
        // "ab-cd" gives 2.
        for (char delimiter : DELIMITERS) {
            int index = text.lastIndexOf(delimiter);
            if (index >= 0) {
                return index;
            }
        }

        return -1;
    }

    /**
     * Check whether the string is not empty
     *
     * @param string - string to be checked
     * @return boolean indicating whether
     * string is empty or not
     */
    private boolean notEmpty(String string) {
        return !EMPTY_TEXT.equals(string);
    }

    /**
     * Update undo history after deleting a character
     *
     * @param text - original string so far
     */
    void onDelete(String text) {
        clearUndoHistory();
        Savepoint savepoint;
        if (!redoHistory.empty()) {
            savepoint = redoHistory.peek();
            // text must be non-empty or substring throws. The symbol is always the last character:
            // "abc" gives "c" with start 3.
            String symbol = text.substring(text.length() - 1);
            int start = text.length();
            // An empty cut point stays and a new savepoint goes on top of it; otherwise deletions
            // merge, so deleting "c" then "b" from "abc" leaves (2, "bc").
            if (savepoint.text.equals(EMPTY_TEXT)) {
                savepoint = new Savepoint(start, symbol);
            } else {
                savepoint = redoHistory.pop();
                savepoint.text = symbol + savepoint.text;
                savepoint.start = start;
            }

            redoHistory.push(savepoint);
        }
    }

    /**
     * Update undo history after adding new character
     */
    void onNewChar() {
        if (!undoHistory.empty()) {
            // Iterates bottom to top; each undone chunk becomes a cut point at its start.
            for (Savepoint savepoint : undoHistory) {
                redoHistory.push(new Savepoint(savepoint.start, EMPTY_TEXT));
            }

            undoHistory.clear();
        }
    }

    /**
     * Redo text modification (typically after use of undo)
     * @param text - current state of text
     * @return original or modified text
     */
    String onRedo(String text) {
        if (undoHistory.empty()) {
            return text;
        }

        Savepoint savepoint = undoHistory.pop();
        StringBuilder textBuilder = new StringBuilder(text);
        // Pushes two cut points, the chunk start and the new end: "ab" with (2, "cd") gives "abcd"
        // and cut points 2 and 4.
        redoHistory.push(new Savepoint(savepoint.start, EMPTY_TEXT));
        textBuilder.insert(savepoint.start, savepoint.text, 0, savepoint.text.length());
        redoHistory.push(new Savepoint(textBuilder.length(), EMPTY_TEXT));

        return textBuilder.toString();
    }

    /**
     * Undo text modification, recall last state of text
     * before its modification
     * @param text - state of text
     * @return original or modified text
     */
    String onUndo(String text) {
        int delimiterIndex = -1;
        if (notEmpty(text)) {
            delimiterIndex = getDelimiterIndex(text);
            // Skipped only when the text ends with the delimiter; -1 always passes.
            if (delimiterIndex < text.length() - 1) {
                int savepointStart = 0;
                if (!redoHistory.empty()) {
                    savepointStart = redoHistory.peek().start;
                }

                // Without redo entries the start follows the delimiter, matching the truncation below.
                if (delimiterIndex >= 0 && redoHistory.empty()) {
                    savepointStart = delimiterIndex + 1;
                }

                // Keeps substring from throwing when a stored start exceeds the current length.
                if (savepointStart > text.length()) {
                    savepointStart = text.length();
                }

                undoHistory.push(
                        new Savepoint(savepointStart, text.substring(savepointStart))
                );
            }
        }
        // With no redo entries, everything after the last delimiter is cut: "ab-cd" gives "ab-",
        // and no delimiter gives "".
        if (redoHistory.empty()) {
            if(delimiterIndex >=0){
                StringBuilder textBuilder=new StringBuilder(text);
                textBuilder.replace(delimiterIndex+1, text.length(),EMPTY_TEXT);
                return  textBuilder.toString();
            }else{
                return EMPTY_TEXT;
            }
        }
        Savepoint savepoint = redoHistory.pop();
        StringBuilder textBuilder = new StringBuilder(text);
        // Cut points truncate and deletion savepoints restore: "ab" with (3, "c") clamps 3 to 2
        // and gives "abc".
        textBuilder.replace(Math.min(savepoint.start, text.length()), text.length(), savepoint.text);

        return textBuilder.toString();
    }

    /**
     * Reset history to default state
     */
    void reset() {
        undoHistory.clear();
        redoHistory.clear();
    }

    /**
     * Class holds/saves the form state before
     * modification of text
     */
    private static class Savepoint {
        /**
         * Index denoting position of change relative to original string
         * (that is string before modification)
         * Character at this index is the first character of modification
         */
        private int start;

        /**
         * String representing modification
         * made to original string
         */
        private String text;

        /**
         * Create an instance of Savepoint
         *
         * @param start - start of modification inside the String
         * @param text - modification of String (that is text that was added/replaced/deleted)
         */
        Savepoint(int start, String text) {
            this.start = start;
            this.text = text;
        }

        @Override
        public String toString() {
            return "Savepoint{" +
                    "start=" + start +
                    ", text='" + text + '\'' +
                    '}';
        }
    }
}
