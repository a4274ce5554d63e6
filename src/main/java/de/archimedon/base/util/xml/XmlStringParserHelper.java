/*
 * Shared, lazily created converter of XML text into Date, int and double. The number methods pass
 * on NumberFormatException from Integer.parseInt and Double.parseDouble, while the date method
 * wraps ParseException in an IllegalArgumentException naming the text.
 */
package de.archimedon.base.util.xml;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Wandelt die Texte der XML-Dateien in Datum und Zahlen.
 */
public class XmlStringParserHelper {

    private static XmlStringParserHelper instance;

    public static synchronized XmlStringParserHelper getInstance() {
        if (instance == null) {
            instance = new XmlStringParserHelper();
        }
        return instance;
    }

    /**
     * @param string Datum als yyyy-MM-dd
     */
    public Date createDateFromString(String string) {
        try {
            // A fresh formatter per call keeps the shared instance usable from several threads,
            // since SimpleDateFormat is not thread-safe.
            return new SimpleDateFormat("yyyy-MM-dd").parse(string);
        } catch (ParseException e) {
            throw new IllegalArgumentException("Kein Datum (yyyy-MM-dd): " + string, e);
        }
    }

    public int createIntegerFromString(String string) {
        return Integer.parseInt(string);
    }

    public double createDoubleFromString(String string) {
        // Expects a dot as decimal sign: "7.5" gives 7.5, while "7,5" throws
        // NumberFormatException.
        return Double.parseDouble(string);
    }
}
