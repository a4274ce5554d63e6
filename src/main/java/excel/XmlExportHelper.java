package excel;

/**
 * Hilfsmethoden fuer die Exporte aus XML-Dateien.
 */
public class XmlExportHelper {

    private static XmlExportHelper instance;

    public static synchronized XmlExportHelper getInstance() {
        if (instance == null) {
            instance = new XmlExportHelper();
        }
        return instance;
    }

    /**
     * @return derselbe Pfad und Name, .xml durch .xls ersetzt
     */
    public String convertXmlFilenameToExcelFilename(String xmlFilename) {
        if (xmlFilename.toLowerCase().endsWith(".xml")) {
            return xmlFilename.substring(0, xmlFilename.length() - 4) + ".xls";
        }
        return xmlFilename + ".xls";
    }
}
