/*
 * Runs one export from the command line. The first argument is either a class name or the name of
 * a jar file under asc_plugin, whose manifest attribute Classname then supplies the class. The
 * second argument is the XML file name. main resolves the name through jarLesen, loads the class
 * by reflection and creates it with its String constructor, so the export runs inside that
 * constructor. Any exception is logged and the run ends without rethrowing.
 */
package excel;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Constructor;
import java.util.Date;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.jar.JarFile;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Start {

    private static final Logger log = LoggerFactory.getLogger(Start.class);

    /**
     * @param args Der Name der Klasse, die gestartet werden soll (z.B. excel.projektrollen.ExcelProjektRollen)
     *             oder der Name der Datei in asc_plugin als .jar,
     *             Der Name der XML-Datei, die an die Klasse übergeben wird
     */
    public static void main(String[] args) {
        // Stays "Unbekannt" until the class is loaded, so a failure while resolving or loading the
        // name is logged under this value.
        String CLASS_NAME = "Unbekannt";

        try {
            if (args.length > 1) {

                log.debug("arg1: {}, arg2: {}", args[0], args[1]);

                String klassenname = args[0];
                // Example: for args[0] = excel.projektrollen.ExcelProjektRollen this path names no
                // existing file, jarLesen returns null, and args[0] is used as the class name
                // unchanged.
                String jarPath = "asc_plugin" + File.separator + args[0];
                String klassennameAusJar = new Start().jarLesen(jarPath, "Classname");

                // Wenn jar, dann wird der Klassenname aus dem Attribut "Classname" der Manifest-File gelesen
                if (klassennameAusJar != null) {
                    klassenname = klassennameAusJar;
                }

                if (klassenname == null) {
                    System.out
                            .println("Der Klassenname ist nicht bekannt (z.B. excel.projektrollen.ExcelProjektRollen)");
                    return;
                }


                // Class.forName loads through this class's loader, so the named class must be
                // reachable on its classpath; the cast to Class<ExcelExport> is unchecked and
                // nothing here verifies it.
                @SuppressWarnings("unchecked")
                Class<ExcelExport> exportKlasse = (Class<ExcelExport>) Class.forName(klassenname);
                CLASS_NAME = exportKlasse.getName();
                String dateiName = args[1];
                // The target needs a public constructor taking exactly one String; otherwise
                // getConstructor throws NoSuchMethodException, which the catch below logs.
                log.info("{}: {} wird gestartet. ", new Date(), CLASS_NAME);

                // Konstruktor der Klasse holen
                Constructor<?> exportKlassenKonstruktor = exportKlasse.getConstructor(String.class);
                // Exportieren durch Instanziieren der Klasse
                exportKlassenKonstruktor.newInstance(dateiName);

                log.info("{}: {} ist beendet. \n{}", new Date(), CLASS_NAME,
                        "+----------------------------------------------------------------------------------------");

            } else {
                System.out.println("Bitte geben Sie den Namen der XML Datei an.");
                log.info("Es wurde keine XML-Datei angegeben. Programm wurde beendet!");
            }
        } catch (Exception e) {
            // Catches checked and runtime exceptions alike, including constructor failures that
            // reflection wraps in InvocationTargetException, so main logs them and returns
            // normally.
            log.error("Caught Exception", e);
            log.warn("{}: {} ist beendet durch Exception (siehe oben).", new Date(), CLASS_NAME);
            log.info("{}: {} ist beendet. \n{}", new Date(), CLASS_NAME,
                    "+----------------------------------------------------------------------------------------");
        }
    }

    /**
     * Returns the value of the first main manifest attribute whose name string equals keyForValue
     * exactly. Returns null when an argument is null, the file is missing, reading fails or no
     * attribute matches.
     */
    public String jarLesen(String jarPath, String keyForValue) {
        if (jarPath == null || keyForValue == null) {
            return null;
        }

        File file = new File(jarPath);
        if (!file.exists()) {
            return null;
        }

        JarFile jFile = null;

        try {
            jFile = new JarFile(jarPath);
            Set<Map.Entry<Object, Object>> keyset = jFile.getManifest().getMainAttributes().entrySet();
            Iterator<Map.Entry<Object, Object>> it = keyset.iterator();
            Map.Entry<Object, Object> entry = null;

            while (it.hasNext()) {
                entry = it.next();
                String key = entry.getKey().toString();
                if (key != null && key.equals(keyForValue)) {
                    // Returning from inside the try still runs the finally block, so the jar is
                    // closed on this path too.
                    return entry.getValue().toString();
                }
            }

        } catch (IOException e) {
            log.error("Caught Exception", e);
        } finally {
            try {
                jFile.close();
            } catch (Exception e) {
                log.error("Caught Exception", e);
            }
        }

        return null;
    }
}
