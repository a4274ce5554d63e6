/*
 * Holds one person: surname and first name as text and six values as doubles, each set from its
 * tag through setContentOfTag, plus lists of project subtypes and project elements that callers
 * fill with the add methods. Numbers are parsed through XmlStringParserHelper; any tag not handled
 * here throws NotSupportedXmlTagException, so callers must pass only the person's own tags and not
 * those of nested objects.
 */
package de.archimedon.emps.server.dataModel.xml.vorlage.objects;

import de.archimedon.base.util.xml.XmlStringParserHelper;
import de.archimedon.base.util.xml.exceptions.NotSupportedXmlTagException;

import java.util.ArrayList;
import java.util.List;

public class XmlPerson extends AbstractAdmileoXmlObject {

    private String nachname;
    private String vorname;
    /**
     * The double fields stay 0.0 when their tag never occurs.
     */
    private double feiertag;
    private double urlaubEinerWoche;
    private double gleitzeitEinerWoche;
    private double krankheit;
    private double freistellungMehrarbeit;
    private double freistellung;

    /**
     * final and never null; the getters return these lists themselves, so changes made through a
     * getter show up here.
     */
    private final List<XmlProjektuntertyp> xmlProjektuntertypList = new ArrayList<XmlProjektuntertyp>();
    private final List<XmlProjektElement> projektelementList = new ArrayList<XmlProjektElement>();

    @Override
    public String getAsString() {
        return "";
    }

    @Override
    public void setContentOfTag(String aktuellerTag, String content) {
        // Tag names are matched exactly and case-sensitively; a repeated tag overwrites the
        // earlier value.
        if (aktuellerTag.equals("surname")) {
            nachname = content;
        } else if (aktuellerTag.equals("first_name")) {
            vorname = content;
        } else if (aktuellerTag.equals("holiday")) {
            // "7.5" is stored as 7.5; text that is not a number throws NumberFormatException and
            // leaves the field unchanged.
            feiertag = XmlStringParserHelper.getInstance().createDoubleFromString(content);
        } else if (aktuellerTag.equals("vacation")) {
            urlaubEinerWoche = XmlStringParserHelper.getInstance().createDoubleFromString(content);
        } else if (aktuellerTag.equals("flextime")) {
            gleitzeitEinerWoche = XmlStringParserHelper.getInstance().createDoubleFromString(content);
        } else if (aktuellerTag.equals("illness")) {
            krankheit = XmlStringParserHelper.getInstance().createDoubleFromString(content);
        } else if (aktuellerTag.equals("compensatory_overtime")) {
            freistellungMehrarbeit = XmlStringParserHelper.getInstance().createDoubleFromString(content);
        } else if (aktuellerTag.equals("release")) {
            freistellung = XmlStringParserHelper.getInstance().createDoubleFromString(content);
        } else {
            // Tags of nested objects, such as "hours", also end here, because this method knows
            // only the person's own tags.
            throw new NotSupportedXmlTagException(aktuellerTag);
        }
    }

    public String getNachname() {
        return nachname;
    }

    public String getVorname() {
        return vorname;
    }

    public double getFeiertag() {
        return feiertag;
    }

    public double getUrlaubEinerWoche() {
        return urlaubEinerWoche;
    }

    public double getGleitzeitEinerWoche() {
        return gleitzeitEinerWoche;
    }

    public double getKrankheit() {
        return krankheit;
    }

    public double getFreistellungMehrarbeit() {
        return freistellungMehrarbeit;
    }

    public double getFreistellung() {
        return freistellung;
    }

    public List<XmlProjektuntertyp> getXmlProjektuntertypList() {
        return xmlProjektuntertypList;
    }

    public void addProjektuntertyp(XmlProjektuntertyp projektuntertyp) {
        xmlProjektuntertypList.add(projektuntertyp);
    }

    public List<XmlProjektElement> getProjektelementList() {
        return projektelementList;
    }

    public void addProjektelement(XmlProjektElement projektelement) {
        projektelementList.add(projektelement);
    }
}
