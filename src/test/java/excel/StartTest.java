/*
 * Runs Start.main end to end with the export class name and an XML path, then checks the written
 * .xls and the printed Excel calls. The cases are the example file, two exports in one JVM, and a
 * line with an unknown tag, which must stop the export before any file is written.
 */
package excel;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Row;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class StartTest {

    static final String KLASSE = "excel.wochenstundenzettelPso.ExcelWochenstundenzettelPso";

    @TempDir
    Path tempDir;

    /** Startet Start.main und gibt zurueck, was auf System.out und System.err geschrieben wurde */
    static String starte(String... args) {
        // The old streams are kept and restored in finally, so a main that throws still leaves
        // later tests printing normally; both streams write to one buffer with autoflush.
        PrintStream out = System.out;
        PrintStream err = System.err;
        ByteArrayOutputStream ausgabe = new ByteArrayOutputStream();
        System.setOut(new PrintStream(ausgabe, true));
        System.setErr(new PrintStream(ausgabe, true));
        try {
            Start.main(args);
        } finally {
            System.setOut(out);
            System.setErr(err);
        }
        return ausgabe.toString();
    }

    static Path beispiel(Path ordner) throws Exception {
        // Copies the example, read relative to the working directory, into the given folder, so
        // the .xls lands there.
        return Files.copy(Path.of("example/wochenstundenzettel_pso.xml"), ordner.resolve("wochenstundenzettel_pso.xml"));
    }

    static String text(HSSFSheet sheet, int zeile, int spalte) {
        return sheet.getRow(zeile).getCell(spalte).toString();
    }

    @Test
    void exportiertDatenUndStundenzettelJePersonUndFormatiertInExcel() throws Exception {
        String ausgabe = starte(KLASSE, beispiel(tempDir).toString());

        try (HSSFWorkbook workbook = new HSSFWorkbook(Files.newInputStream(tempDir.resolve("wochenstundenzettel_pso.xls")))) {
            assertEquals(3, workbook.getNumberOfSheets());
            HSSFSheet data = workbook.getSheet("Daten");
            // Uebersetzt; ein leerer oder fehlender Wert faellt auf den Schluessel zurueck
            assertEquals("Personalnummer", text(data, 0, 0));
            assertEquals("Team Name", text(data, 0, 8));
            assertEquals("Ventyx Type", text(data, 0, 9));
            // Column 9 is J; reading it in every row checks the order of the types, header
            // included.
            List<String> typen = new ArrayList<String>();
            for (Row row : data) {
                typen.add(row.getCell(9).toString());
            }
            assertEquals(List.of("Ventyx Type", "Internal", "External", "Non-booked time", "VAP", "Non-working time",
                    "Illness", "Release"), typen);

            HSSFSheet berger = workbook.getSheet("Berger, Anna");
            assertEquals("Berger, Anna", text(berger, 2, 1));
            // "Other" steht in der XML vor "Training", kommt aber ans Ende
            assertEquals("Training", text(berger, 15, 1));
            assertEquals("Other", text(berger, 16, 1));
            // Row index 17 is Excel row 18, and cell 5 is column F. The formula adds rows 10 to
            // 17, the eight rows right above it, ending at Other in row 17.
            assertEquals("SUM(F10:F17)", berger.getRow(17).getCell(5).getCellFormula());
            assertEquals("SUM(F21:F22)", berger.getRow(22).getCell(5).getCellFormula());

            // Ohne externe Projekte ist die Summe 0
            HSSFSheet keller = workbook.getSheet("Keller, Jonas");
            assertEquals("Total", text(keller, 19, 3));
            // Row index 19 is Excel row 20, where the Total of column F is 0.
            assertEquals(0.0, keller.getRow(19).getCell(5).getNumericCellValue());
        }

        assertTrue(ausgabe.contains(".xls)\n"), ausgabe);
        // Item(n) counts sheets from 1. For Daten, A1:J1 is the header row over the ten columns,
        // and A1:J8 is the header plus seven data rows.
        for (String zeile : List.of("Item(1).Range(A1:J1).AutoFilter(1)", "Item(1).PageSetup.PrintTitleRows = $1:$1",
                "Item(1).Range(A1:J8).Borders.Weight = 2", "Item(2).Range(B3:D3).Borders.Weight = 2",
                "Item(2).Range(F20:F23).Borders.Weight = 2", "Item(3).Range(B19:D19).Borders.Weight = 2", ".Save()",
                "Excel: Excel.Application.Visible = true")) {
            assertTrue(ausgabe.contains(zeile), zeile);
        }
    }

    @Test
    void zweiterExportInDerselbenJvmSchreibtSeineArbeitsmappe() throws Exception {
        // Each run gets its own folder, because both runs write files of the same name.
        starte(KLASSE, beispiel(Files.createDirectory(tempDir.resolve("erster"))).toString());
        String ausgabe = starte(KLASSE, beispiel(Files.createDirectory(tempDir.resolve("zweiter"))).toString());

        // This is the same message the unknown-tag case expects when the export stops on an
        // exception.
        assertFalse(ausgabe.contains("ist beendet durch Exception"), ausgabe);
        try (HSSFWorkbook workbook = new HSSFWorkbook(Files.newInputStream(tempDir.resolve("zweiter/wochenstundenzettel_pso.xls")))) {
            assertEquals(3, workbook.getNumberOfSheets());
        }
    }

    @Test
    void unbekannterTagInEinerZeileBeendetDenExportMitFehler() throws Exception {
        // overtime follows a readable personell_number and must raise the unsupported-tag message.
        Path xml = Files.writeString(tempDir.resolve("fehler.xml"),
                "<root_xml_vorlage><line><personell_number>1</personell_number><overtime>2</overtime></line></root_xml_vorlage>");

        String ausgabe = starte(KLASSE, xml.toString());

        assertTrue(ausgabe.contains("Der XML-Tag \"overtime\" wird nicht unterstützt."), ausgabe);
        assertTrue(ausgabe.contains("ist beendet durch Exception"), ausgabe);
        // No .xls may be left when the export stops on the exception.
        assertFalse(Files.exists(tempDir.resolve("fehler.xls")));
    }
}
