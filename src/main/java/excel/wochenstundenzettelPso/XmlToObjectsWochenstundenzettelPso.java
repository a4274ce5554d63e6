/*
 * Parses an XML file into objects as soon as it is constructed, using the start, content and end
 * callbacks of the XmlReader base. A container start tag creates a fresh holder object, and text
 * inside the container goes to that holder's setContentOfTag. The matching end tag attaches the
 * finished holder to its parent or result list and clears the field. Results are the person list,
 * which the class iterates over, the line objects, three header dates and a key-to-text
 * translation map.
 */
package excel.wochenstundenzettelPso;

import de.archimedon.base.util.xml.XmlReader;
import de.archimedon.base.util.xml.XmlStringParserHelper;
import de.archimedon.emps.server.dataModel.xml.vorlage.interfaces.XmlVorlageTagAttributeNameConstants;
import de.archimedon.emps.server.dataModel.xml.vorlage.objects.XmlPerson;
import de.archimedon.emps.server.dataModel.xml.vorlage.objects.XmlProjektElement;
import de.archimedon.emps.server.dataModel.xml.vorlage.objects.XmlProjektuntertyp;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.ParserConfigurationException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class XmlToObjectsWochenstundenzettelPso extends XmlReader implements XmlVorlageTagAttributeNameConstants,
        Iterable<XmlPerson> {

    private static final Logger log = LoggerFactory.getLogger(XmlToObjectsWochenstundenzettelPso.class);

    /**
     * Persons in the order their end tags appear; this list backs iterator() and size().
     */
    private final List<XmlPerson> personList = new ArrayList<XmlPerson>();

    /**
     * Holders for the element currently open. Each is non-null only between its own start and end
     * tags.
     */
    private XmlPerson person;
    private XmlProjektElement projektelement;
    private XmlProjektuntertyp projektuntertyp;
    private Date endedatum;
    private Date startdatum;
    private Date erstellungsdatum;
    /**
     * Filled from translated elements; pairs with a null key, null value or empty value are never
     * stored.
     */
    private final Map<String, String> translationMap = new HashMap<String, String>();

    private DataObject dataObject;
    private DataObjectBookedElement dataObjectElement;
    private final List<DataObject> dataObjectList = new ArrayList<DataObject>();

    public List<DataObject> getDataObjectList() {
        return dataObjectList;
    }

    /**
     * Parsing runs inside the constructor. Parser and I/O errors are logged, not thrown, so
     * callers get an object even when reading fails, and its lists may then be empty or partial.
     */
    public XmlToObjectsWochenstundenzettelPso(String xmlFilename) {
        super(xmlFilename, "root_xml_vorlage");

        try {
            super.start();
        } catch (ParserConfigurationException e) {
            log.error("Caught Exception", e);
        } catch (SAXException e) {
            log.error("Caught Exception", e);
        } catch (IOException e) {
            log.error("Caught Exception", e);
        }
    }

    @Override
    protected void foundStartElement(String elementName, Attributes attributes) throws SAXException {
        // Each branch records the element as the current tag. Elements passed with the flag true
        // act as containers, and foundContent and foundEndElement dispatch on them.
        if (elementName.equals("root_xml_vorlage")) {
            super.setAktuellerTag(elementName, super.getAktuellerContainer(), true);
        } else if (elementName.equals("translations")) {
            super.setAktuellerTag(elementName, super.getAktuellerContainer(), true);
        } else if (elementName.equals("translated")) {
            super.setAktuellerTag(elementName, super.getAktuellerContainer(), true);
            String key = super.getAttributes(attributes).get("key");
            String value = super.getAttributes(attributes).get("value");

            // Example: a translated element with key "a" and an empty value is skipped, so
            // getTranslation("a") later returns "a" itself.
            if (key != null && value != null && !value.isEmpty()) {
                this.translationMap.put(key, value);
            }

            /*
             * Header
             */
        } else if (elementName.equals("header")) {
            super.setAktuellerTag(elementName, super.getAktuellerContainer(), true);

            /*
             * Persons
             */
        } else if (elementName.equals("person")) {
            super.setAktuellerTag(elementName, super.getAktuellerContainer(), true);
            this.person = new XmlPerson();
        } else if (elementName.equals("TAG_INTERNE_PROJEKTE")) {
            super.setAktuellerTag(elementName, super.getAktuellerContainer(), true);
        } else if (elementName.equals("project_sub_type")) {
            super.setAktuellerTag(elementName, super.getAktuellerContainer(), true);
            this.projektuntertyp = new XmlProjektuntertyp();
        } else if (elementName.equals("project")) {
            super.setAktuellerTag(elementName, super.getAktuellerContainer(), true);
            this.projektelement = new XmlProjektElement();
        } else if (elementName.equals("line")) {
            super.setAktuellerTag(elementName, super.getAktuellerContainer(), true);
            this.dataObject = new DataObject();
        } else if (elementName.equals("vap") || elementName.equals("int") || elementName.equals("ext")) {
            super.setAktuellerTag(elementName, super.getAktuellerContainer(), true);
            this.dataObjectElement = new DataObjectBookedElement();
        } else {
            // Any other element is recorded without the container flag, as a field tag whose text
            // goes to the holder of the open container.
            super.setAktuellerTag(elementName, getAktuellerContainer());
        }
    }

    @Override
    protected void foundContent(String content) throws SAXException {
        // Only these three header tags are read; text of any other tag in the header container is
        // dropped.
        if (super.getAktuellerContainer().equals("header")) {
            if (super.getAktuellerTag().equals("creation_date")) {
                setErstellungsdatum(content);
            } else if (super.getAktuellerTag().equals("start_date")) {
                setStartdatum(content);
            } else if (super.getAktuellerTag().equals("end_date")) {
                setEndedatum(content);
            }
        } else if (super.getAktuellerContainer().equals("person")) {
            this.person.setContentOfTag(getAktuellerTag(), content);
        } else if (super.getAktuellerContainer().equals("project_sub_type")) {
            this.projektuntertyp.setContentOfTag(getAktuellerTag(), content);
        } else if (super.getAktuellerContainer().equals("project")) {
            this.projektelement.setContentOfTag(getAktuellerTag(), content);
        } else if (super.getAktuellerContainer().equals("line")) {
            // DataObject rejects tags it does not know with NotSupportedXmlTagException, so each
            // text-bearing tag in a line must be one it handles.
            this.dataObject.setContentOfTag(getAktuellerTag(), content);
        } else if (super.getAktuellerContainer().equals("vap") || super.getAktuellerContainer().equals("int") || super.getAktuellerContainer().equals("ext")) {
            this.dataObjectElement.setContentOfTag(getAktuellerTag(), content);
        }

    }

    @Override
    protected void foundEndElement(String elementName) throws SAXException {
        // The header needs no closing step because its dates are stored as their text arrives.
        if ("header".equals(elementName)) {

        } else if ("person".equals(elementName)) {
            this.personList.add(this.person);
            this.person = null;
        } else if ("project_sub_type".equals(elementName)) {
            // project_sub_type and project must lie inside a person element, because their end
            // tags attach to the current person; outside one, person is null.
            this.person.addProjektuntertyp(this.projektuntertyp);
            this.projektuntertyp = null;
        } else if ("project".equals(elementName)) {
            this.person.addProjektelement(this.projektelement);
            this.projektelement = null;
        } else if ("line".equals(elementName)) {
            this.dataObjectList.add(this.dataObject);
            this.dataObject = null;
        } else if ("vap".equals(elementName)) {
            // vap, int and ext must likewise lie inside a line, whose holder receives the finished
            // element.
            this.dataObject.addVapElement(this.dataObjectElement);
            this.dataObjectElement = null;
        } else if ("int".equals(elementName)) {
            this.dataObject.addIntElement(this.dataObjectElement);
            this.dataObjectElement = null;
        } else if ("ext".equals(elementName)) {
            this.dataObject.addExtElement(this.dataObjectElement);
            this.dataObjectElement = null;
        }
    }

    public String getTranslation(String key) {
        // Falls back to the key itself when no translation is stored for it.
        return this.translationMap.get(key) == null ? key : this.translationMap.get(key);
    }

    public Date getErstellungsdatum() {
        return erstellungsdatum;
    }

    private void setErstellungsdatum(String erstellungsdatum) {
        this.erstellungsdatum = XmlStringParserHelper.getInstance().createDateFromString(erstellungsdatum);
    }

    public Date getStartdatum() {
        return startdatum;
    }

    /**
     * Stores the parsed date; a second start_date tag replaces the earlier value.
     */
    public void setStartdatum(String startdatum) {
        this.startdatum = XmlStringParserHelper.getInstance().createDateFromString(startdatum);
    }

    public Date getEndedatum() {
        return endedatum;
    }

    public void setEndedatum(String endedatum) {
        this.endedatum = XmlStringParserHelper.getInstance().createDateFromString(endedatum);
    }

    /**
     * Yields persons in the order their end tags appeared in the file.
     */
    @Override
    public Iterator<XmlPerson> iterator() {
        return this.personList.iterator();
    }

    public int size() {
        return this.personList.size();
    }
}
