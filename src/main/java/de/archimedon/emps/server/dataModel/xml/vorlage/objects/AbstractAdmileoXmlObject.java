package de.archimedon.emps.server.dataModel.xml.vorlage.objects;

/**
 * Ein Objekt, das aus den Tags einer XML-Vorlage befuellt wird.
 */
public abstract class AbstractAdmileoXmlObject {

    public abstract String getAsString();

    /**
     * Setzt den Inhalt des Tags aktuellerTag in das Objekt.
     */
    public abstract void setContentOfTag(String aktuellerTag, String content);
}
