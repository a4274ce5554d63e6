package de.archimedon.base.util.xml.exceptions;

/**
 * Ein Tag, den das lesende XML-Objekt nicht kennt.
 */
public class NotSupportedXmlTagException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    public NotSupportedXmlTagException(String tag) {
        super("Der XML-Tag \"" + tag + "\" wird nicht unterstützt.");
    }
}
