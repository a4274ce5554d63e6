/*
 * One booking of a row: project number, project name and type as text and hours as a double, each
 * set by setContentOfTag from the tags project_number, project_name, hours and type. Hours are
 * parsed through XmlStringParserHelper, and any other tag throws NotSupportedXmlTagException;
 * getAsString always returns an empty string.
 */
package excel.wochenstundenzettelPso;

import de.archimedon.base.util.xml.XmlStringParserHelper;
import de.archimedon.base.util.xml.exceptions.NotSupportedXmlTagException;
import de.archimedon.emps.server.dataModel.xml.vorlage.objects.AbstractAdmileoXmlObject;

/**
 * Eine Buchung (int, ext oder vap) einer Zeile
 */
public class DataObjectBookedElement extends AbstractAdmileoXmlObject {

    private String projectNumber;
    private String projectName;
    private double hours;
    /**
     * Stored exactly as given; nothing here checks it against a fixed set of booking types.
     */
    private String type;

    @Override
    public String getAsString() {
        return "";
    }

    @Override
    public void setContentOfTag(String aktuellerTag, String content) {
        if (aktuellerTag.equals("project_number")) {
            projectNumber = content;
        } else if (aktuellerTag.equals("project_name")) {
            projectName = content;
        } else if (aktuellerTag.equals("hours")) {
            // "3.5" gives 3.5; a comma decimal such as "3,5" throws NumberFormatException, and
            // hours stays 0.0 if the tag never occurs.
            hours = XmlStringParserHelper.getInstance().createDoubleFromString(content);
        } else if (aktuellerTag.equals("type")) {
            type = content;
        } else {
            // Tags of the enclosing row reach this exception if passed here, so callers must send
            // only the booking's own tags.
            throw new NotSupportedXmlTagException(aktuellerTag);
        }
    }

    public String getProjectNumber() {
        return projectNumber;
    }

    public String getProjectName() {
        return projectName;
    }

    public double getHours() {
        return hours;
    }

    public String getType() {
        return type;
    }
}
