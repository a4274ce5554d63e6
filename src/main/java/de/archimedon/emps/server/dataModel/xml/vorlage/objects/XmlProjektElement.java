/*
 * One project element with name and number as text and worked hours as a double, each set from its
 * tag by setContentOfTag; any other tag throws NotSupportedXmlTagException.
 */
package de.archimedon.emps.server.dataModel.xml.vorlage.objects;

import de.archimedon.base.util.xml.XmlStringParserHelper;
import de.archimedon.base.util.xml.exceptions.NotSupportedXmlTagException;

public class XmlProjektElement extends AbstractAdmileoXmlObject {

    private String name;
    private String nummer;
    private double geleisteteStunden;

    @Override
    public String getAsString() {
        return "";
    }

    @Override
    public void setContentOfTag(String aktuellerTag, String content) {
        if (aktuellerTag.equals("name")) {
            name = content;
        } else if (aktuellerTag.equals("number")) {
            // Kept as text, so a number such as "007" keeps its leading zeros.
            nummer = content;
        } else if (aktuellerTag.equals("hours")) {
            // Parsed with a dot as decimal sign; stays 0.0 when the hours tag is absent.
            geleisteteStunden = XmlStringParserHelper.getInstance().createDoubleFromString(content);
        } else {
            throw new NotSupportedXmlTagException(aktuellerTag);
        }
    }

    public String getName() {
        return name;
    }

    public String getNummer() {
        return nummer;
    }

    public double getGeleisteteStunden() {
        return geleisteteStunden;
    }
}
