package de.archimedon.emps.server.dataModel.xml.vorlage.interfaces;

/**
 * Namen der Tags und Attribute der XML-Vorlagen.
 */
public interface XmlVorlageTagAttributeNameConstants {
}
