/*
 * Tests how XmlToObjectsWochenstundenzettelPso reads a file: an unexpected root element gives no
 * objects, and tags after a nested project fill the person again.
 */
package excel.wochenstundenzettelPso;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class XmlToObjectsWochenstundenzettelPsoTest {

    @TempDir
    Path tempDir;

    @Test
    void eineDateiMitAnderemRootElementWirdNichtGelesen() throws Exception {
        // Same person and line tags, but under root instead of root_xml_vorlage.
        Path xml = Files.writeString(tempDir.resolve("anders.xml"),
                "<root><person><surname>Berger</surname></person><line><staff_name>Berger</staff_name></line></root>");

        XmlToObjectsWochenstundenzettelPso xmlObjects = new XmlToObjectsWochenstundenzettelPso(xml.toString());

        assertEquals(0, xmlObjects.size());
        assertTrue(xmlObjects.getDataObjectList().isEmpty());
    }

    @Test
    void nachEinemProjektGehoerenDieTagsWiederDerPerson() throws Exception {
        // surname and vacation come after the closing project tag, and vacation " 8 " with its
        // spaces must still read as 8.0.
        Path xml = Files.writeString(tempDir.resolve("person.xml"), "<root_xml_vorlage><person>"
                + "<project><name>Grid</name><number>P-1</number><hours>3</hours></project>"
                + "<surname>Berger</surname><vacation> 8 </vacation></person></root_xml_vorlage>");

        XmlToObjectsWochenstundenzettelPso xmlObjects = new XmlToObjectsWochenstundenzettelPso(xml.toString());

        // All three assertions look at the first person; the project number P-1 shows that the
        // project was kept in its list.
        assertEquals("Berger", xmlObjects.iterator().next().getNachname());
        assertEquals(8.0, xmlObjects.iterator().next().getUrlaubEinerWoche());
        assertEquals("P-1", xmlObjects.iterator().next().getProjektelementList().get(0).getNummer());
    }
}
