/*
 * Tests the plugin route of Start: a jar in asc_plugin under the working directory whose manifest
 * attribute Classname names the export class. Also tests jarLesen returning null, and the prompt
 * shown when no XML file name is given.
 */
package excel;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.jar.Attributes;
import java.util.jar.JarOutputStream;
import java.util.jar.Manifest;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class StartPluginTest {

    @TempDir
    Path tempDir;

    /**
     * Writes a jar that holds only a manifest; a null classname leaves Classname out, which gives
     * the null case of jarLesen.
     */
    static Path jar(Path jar, String classname) throws Exception {
        Manifest manifest = new Manifest();
        manifest.getMainAttributes().put(Attributes.Name.MANIFEST_VERSION, "1.0");
        if (classname != null) {
            manifest.getMainAttributes().putValue("Classname", classname);
        }
        new JarOutputStream(Files.newOutputStream(jar), manifest).close();
        return jar;
    }

    @Test
    void startetDenExportDerKlasseAusDemManifestDesPlugins() throws Exception {
        Path plugins = Path.of("asc_plugin");
        // Remembers whether asc_plugin existed, so the finally block deletes the directory only if
        // this test created it.
        boolean neu = Files.notExists(plugins);
        Path plugin = jar(Files.createDirectories(plugins).resolve("pso-test.jar"), StartTest.KLASSE);
        try {
            StartTest.starte("pso-test.jar", StartTest.beispiel(tempDir).toString());
        } finally {
            Files.delete(plugin);
            if (neu) {
                Files.delete(plugins);
            }
        }

        // The workbook is written next to the copied XML, with .xml replaced by .xls.
        try (HSSFWorkbook workbook = new HSSFWorkbook(Files.newInputStream(tempDir.resolve("wochenstundenzettel_pso.xls")))) {
            assertEquals("Daten", workbook.getSheetName(0));
        }
    }

    @Test
    void jarLesenGibtNullOhneDateiOderAttribut() throws Exception {
        assertNull(new Start().jarLesen(tempDir.resolve("fehlt.jar").toString(), "Classname"));
        assertNull(new Start().jarLesen(jar(tempDir.resolve("ohne.jar"), null).toString(), "Classname"));
    }

    @Test
    void ohneXmlDateiWirdNachIhrGefragt() {
        // Only the jar name is passed, with no XML path.
        assertTrue(StartTest.starte("pso-test.jar").contains("Bitte geben Sie den Namen der XML Datei an."));
    }
}
