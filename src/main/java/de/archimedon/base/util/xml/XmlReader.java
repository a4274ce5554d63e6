/*
 * Parses one XML file with SAX, the reader itself serving as handler once start() is called, and
 * rejects any document whose root element is not rootTag. Text between tags is gathered and
 * reported trimmed once, just before the next start or end tag is reported, so foundContent always
 * precedes the callback of the following tag. Subclasses record the current tag and container with
 * setAktuellerTag in their callbacks; the reader stacks the container that held when each element
 * began and restores it to both fields when that element ends.
 */
package de.archimedon.base.util.xml;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Liest eine XML-Datei mit SAX und meldet Start-Elemente, Inhalte und End-Elemente an die Unterklasse.
 * Die Unterklasse merkt sich mit setAktuellerTag, in welchem Tag und Container sie sich befindet.
 */
public abstract class XmlReader extends DefaultHandler {

    private final String xmlFilename;
    private final String rootTag;

    private String aktuellerTag;
    private String aktuellerContainer;

    /** Container, die beim Beginn jedes offenen Elements galten */
    private final LinkedList<String> umgebendeContainer = new LinkedList<String>();
    /**
     * SAX may split one text into several characters calls; the pieces are joined here until
     * meldeInhalt empties it.
     */
    private final StringBuilder inhalt = new StringBuilder();

    public XmlReader(String xmlFilename, String rootTag) {
        this.xmlFilename = xmlFilename;
        this.rootTag = rootTag;
    }

    public void start() throws ParserConfigurationException, SAXException, IOException {
        SAXParserFactory.newInstance().newSAXParser().parse(new File(xmlFilename), this);
    }

    protected abstract void foundStartElement(String elementName, Attributes attributes) throws SAXException;

    protected abstract void foundContent(String content) throws SAXException;

    protected abstract void foundEndElement(String elementName) throws SAXException;

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
        // The stack is empty only at the first element, so only the root is checked against
        // rootTag.
        if (umgebendeContainer.isEmpty() && !qName.equals(rootTag)) {
            throw new SAXException("Das Root-Element ist " + qName + ", erwartet wird " + rootTag);
        }
        // Text before a nested start tag belongs to the enclosing element and is reported while
        // the fields still describe that element.
        meldeInhalt();
        // Pushed before foundStartElement, so the container from before this element is restored
        // at its end whatever the subclass sets.
        umgebendeContainer.push(aktuellerContainer);
        foundStartElement(qName, attributes);
    }

    @Override
    public void characters(char[] ch, int start, int length) {
        inhalt.append(ch, start, length);
    }

    @Override
    public void endElement(String uri, String localName, String qName) throws SAXException {
        // Content is reported before foundEndElement, while the subclass still has this element as
        // its current tag.
        meldeInhalt();
        foundEndElement(qName);
        aktuellerContainer = umgebendeContainer.pop();
        // Both fields fall back to the enclosing container, so text after a closed child is
        // attributed to that container rather than to the child.
        aktuellerTag = aktuellerContainer;
    }

    private void meldeInhalt() throws SAXException {
        // Text of only whitespace, such as indentation, trims to empty and is never reported.
        String text = inhalt.toString().trim();
        inhalt.setLength(0);
        if (!text.isEmpty()) {
            foundContent(text);
        }
    }

    public void setAktuellerTag(String aktuellerTag, String aktuellerContainer) {
        setAktuellerTag(aktuellerTag, aktuellerContainer, false);
    }

    /**
     * @param istContainer true: der Tag wird bis zu seinem End-Element selbst der aktuelle Container
     */
    public void setAktuellerTag(String aktuellerTag, String aktuellerContainer, boolean istContainer) {
        this.aktuellerTag = aktuellerTag;
        // With istContainer true the tag becomes the container; the next child start pushes it,
        // and that child's end restores it.
        this.aktuellerContainer = istContainer ? aktuellerTag : aktuellerContainer;
    }

    public String getAktuellerTag() {
        return aktuellerTag;
    }

    public String getAktuellerContainer() {
        return aktuellerContainer;
    }

    public Map<String, String> getAttributes(Attributes attributes) {
        Map<String, String> map = new HashMap<String, String>();
        for (int i = 0; i < attributes.getLength(); i++) {
            // Keys are qualified names; an element without attributes gives an empty map.
            map.put(attributes.getQName(i), attributes.getValue(i));
        }
        return map;
    }
}
