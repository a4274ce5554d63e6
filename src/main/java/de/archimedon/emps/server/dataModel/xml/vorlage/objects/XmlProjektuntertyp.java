/*
 * One project subtype with name, description and worked hours, set tag by tag through
 * setContentOfTag; hours are parsed as a double, and any other tag throws
 * NotSupportedXmlTagException.
 */
package de.archimedon.emps.server.dataModel.xml.vorlage.objects;

import de.archimedon.base.util.xml.XmlStringParserHelper;
import de.archimedon.base.util.xml.exceptions.NotSupportedXmlTagException;

public class XmlProjektuntertyp extends AbstractAdmileoXmlObject {

    private String name;
    private double geleistet;
    private String beschreibung;

    @Override
    public String getAsString() {
        return "";
    }

    @Override
    public void setContentOfTag(String aktuellerTag, String content) {
        if (aktuellerTag.equals("name")) {
            name = content;
        } else if (aktuellerTag.equals("hours")) {
            // "12.25" becomes 12.25; stays 0.0 when the hours tag never occurs.
            geleistet = XmlStringParserHelper.getInstance().createDoubleFromString(content);
        } else if (aktuellerTag.equals("description")) {
            beschreibung = content;
        } else {
            // "number", which XmlProjektElement accepts, is rejected here along with every other
            // unknown tag.
            throw new NotSupportedXmlTagException(aktuellerTag);
        }
    }

    public String getName() {
        return name;
    }

    public double getGeleistet() {
        return geleistet;
    }

    public String getBeschreibung() {
        return beschreibung;
    }
}
