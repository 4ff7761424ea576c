package com.evsara.mdt.test.responses;

/**
 * An answer given as text, stored as the text that toXML gives.
 */
public abstract class PlainTextResponse extends Response {

    public abstract String toXML();
}
