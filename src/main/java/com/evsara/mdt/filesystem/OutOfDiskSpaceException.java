package com.evsara.mdt.filesystem;

import java.io.IOException;

/**
 * Thrown when a write fails because the device has no room left.
 */
public class OutOfDiskSpaceException extends IOException {

    public OutOfDiskSpaceException(String message, Throwable cause) {
        super(message, cause);
    }
}
