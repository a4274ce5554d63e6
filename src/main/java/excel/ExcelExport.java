package excel;

/**
 * Basis der Excel-Exporte: Start ruft den Konstruktor (String dateiName) der Unterklasse auf, der exportiert.
 */
public abstract class ExcelExport {

    public ExcelExport(String dateiName) {
    }
}
