package com.evsara.mdt.logger;

import org.slf4j.MDC;

/**
 * The per-test log context: device, test id and pin. assets/logback.xml prints it as %X{context}.
 */
public class LoggerContext {

    public static final String KEY = "context";

    public static void setLogContext(String context) {
        MDC.put(KEY, context);
    }
}
