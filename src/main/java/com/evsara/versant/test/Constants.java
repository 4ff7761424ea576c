/*
 * Holds string keys for recognising markup in test content: one attribute name for image sources
 * and a set of tag names that start with fmt.
 */
package com.evsara.versant.test;

public class Constants {
    /**
     * HTML_TAGS is an inner, non-static class, but its constant field can still be read as
     * Constants.HTML_TAGS.IMG_SRC without an instance.
     */
    public class HTML_TAGS {
        public final static String IMG_SRC = "src";
    }

    /**
     * Every value starts with the fmt. prefix, and the ex- entries put a dash after that prefix,
     * as in fmt.ex-prompt.
     */
    public static class FMT_TAGS {
        public final static String FMT_INSTRUCT = "fmt.instruct";
        public final static String FMT_EX = "fmt.ex";
        public final static String FMT_EX_PROMPT = "fmt.ex-prompt";
        public final static String FMT_EX_RESPONSE_TEXT = "fmt.ex-responsetext";
        public final static String FMT_EXAMPLES = "fmt.examples";
        public final static String FMT_EX_PROMPT_TEXT = "fmt.ex-prompttext";
        public final static String FMT_B = "fmt.b";
        public final static String FMT_SPAN = "fmt.span";
        public final static String FMT_P = "fmt.p";
        public final static String FMT_BR =  "fmt.br";
        public final static String FMT_TITLE = "fmt.title";
        public final static String FMT_BUTTON = "fmt.button";
        public final static String FMT_PROMPTQUOTE = "fmt.promptquote";
        public final static String FMT_RESPONDQUOTE = "fmt.respondquote";
        public final static String FMT_DIV = "fmt.div";
        public final static String FMT_IMG = "fmt.img";
    }
}
