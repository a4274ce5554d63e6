/*
 * Supplies the cell styles for a weekly timesheet export as one shared instance bound to a single
 * HSSF workbook. getInstance replaces that instance whenever a different workbook is passed,
 * because POI styles and fonts belong to the workbook that created them. Each getter builds its
 * style on first request and returns that same object afterwards. Every style built here uses font
 * size 8 and top vertical alignment, differing in horizontal alignment, font colour, fill and data
 * format.
 */
package excel.wochenstundenzettelPso;

import de.archimedon.base.util.excel.excelExporter.AbstractExcelStyles;

import org.apache.poi.hssf.usermodel.HSSFCellStyle;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.hssf.util.HSSFColor;
import org.apache.poi.ss.usermodel.FillPatternType;
import org.apache.poi.ss.usermodel.HorizontalAlignment;
import org.apache.poi.ss.usermodel.VerticalAlignment;

public class StylesWochenstundenzettelPso extends AbstractExcelStyles {

    /**
     * Current shared instance. It is replaced, not updated, when the workbook changes, so
     * references fetched earlier keep the old workbook and its styles.
     */
    private static StylesWochenstundenzettelPso stylesWochenstundenzettelPso = null;

    private HSSFCellStyle normalLeftGrayStyle;
    private HSSFCellStyle doubleNormalRightGrayStyle;
    private HSSFCellStyle normalLeftRedWhiteStyle;
    private HSSFCellStyle normalLeftWhiteWhiteStyle;
    private HSSFCellStyle normalLeftItalicStyle;
    private HSSFCellStyle datumNormalLeftStyle;
    private HSSFCellStyle normalLeftBlueWhiteStyle;

    private StylesWochenstundenzettelPso(HSSFWorkbook workbook) {
        super(workbook);
    }

    /**
     * Returns the existing instance unchanged; if none exists yet, it creates one with a null
     * workbook.
     */
    public static StylesWochenstundenzettelPso getInstance() {
        return StylesWochenstundenzettelPso.getInstance(null);
    }

    public static StylesWochenstundenzettelPso getInstance(HSSFWorkbook workbook) {

        // The workbook comparison is by reference. A null argument never forces a new instance,
        // and passing the same workbook again returns the cached styles. Example: after
        // getInstance(a), getInstance(b) builds a fresh instance for b, and getInstance() then
        // returns that one.
        if (stylesWochenstundenzettelPso == null || workbook != null && workbook != stylesWochenstundenzettelPso.getWorkbook()) {
            stylesWochenstundenzettelPso = new StylesWochenstundenzettelPso(workbook);
        }

        return stylesWochenstundenzettelPso;
    }

    /**
     * Die Formate gehoeren zu einer Arbeitsmappe: eine andere bekommt neue Styles (siehe getInstance)
     */
    @Override
    public void setWorkbook(HSSFWorkbook workbook) {
        // Only swaps the shared instance while this object keeps its own workbook, so callers must
        // fetch the styles again through getInstance after switching workbooks.
        getInstance(workbook);
    }

    public HSSFCellStyle getNormalLeftGrayStyle() {
        // Built on the first call and cached in the field, so every cell given this style shares
        // one style object in the workbook.
        if (normalLeftGrayStyle == null) {
            normalLeftGrayStyle = createCellStyle();
            normalLeftGrayStyle.setFont(createNormalFont(8));

            normalLeftGrayStyle.setAlignment(HorizontalAlignment.LEFT);
            normalLeftGrayStyle.setVerticalAlignment(VerticalAlignment.TOP);

            normalLeftGrayStyle.setFillForegroundColor(HSSFColor.HSSFColorPredefined.GREY_25_PERCENT.getIndex());
            // The grey foreground colour shows only together with a solid fill pattern; without
            // the next line the cell would stay unfilled.
            normalLeftGrayStyle.setFillPattern(FillPatternType.SOLID_FOREGROUND);
        }
        return normalLeftGrayStyle;
    }

    public HSSFCellStyle getDoubleNormalRightGrayStyle() {
        if (doubleNormalRightGrayStyle == null) {
            doubleNormalRightGrayStyle = createCellStyle();
            doubleNormalRightGrayStyle.setFont(createNormalFont(8));

            doubleNormalRightGrayStyle.setAlignment(HorizontalAlignment.RIGHT);
            doubleNormalRightGrayStyle.setVerticalAlignment(VerticalAlignment.TOP);

            doubleNormalRightGrayStyle.setDataFormat(getDoubleFormat());

            doubleNormalRightGrayStyle.setFillForegroundColor(HSSFColor.HSSFColorPredefined.GREY_25_PERCENT.getIndex());
            doubleNormalRightGrayStyle.setFillPattern(FillPatternType.SOLID_FOREGROUND);
        }
        return doubleNormalRightGrayStyle;
    }

    public HSSFCellStyle getNormalLeftRedWhiteStyle() {
        if (normalLeftRedWhiteStyle == null) {
            normalLeftRedWhiteStyle = createCellStyle();
            // The two boolean flags pass unchanged to the base font helper. This style sets no
            // fill, unlike the grey ones.
            normalLeftRedWhiteStyle.setFont(createNormalFontMitFarbe((short) 8, HSSFColor.HSSFColorPredefined.RED, true, true));

            normalLeftRedWhiteStyle.setAlignment(HorizontalAlignment.LEFT);
            normalLeftRedWhiteStyle.setVerticalAlignment(VerticalAlignment.TOP);
        }
        return normalLeftRedWhiteStyle;
    }

    public HSSFCellStyle getNormalLeftWhiteWhiteStyle() {
        if (normalLeftWhiteWhiteStyle == null) {
            normalLeftWhiteWhiteStyle = createCellStyle();
            normalLeftWhiteWhiteStyle.setFont(createNormalFontMitFarbe((short) 8, HSSFColor.HSSFColorPredefined.WHITE, true, false));

            normalLeftWhiteWhiteStyle.setAlignment(HorizontalAlignment.LEFT);
            normalLeftWhiteWhiteStyle.setVerticalAlignment(VerticalAlignment.TOP);
        }
        return normalLeftWhiteWhiteStyle;
    }

    public HSSFCellStyle getNormalLeftItalicStyle() {
        if (normalLeftItalicStyle == null) {
            normalLeftItalicStyle = createCellStyle();
            normalLeftItalicStyle.setFont(createNormalFontMitFarbe((short) 8, HSSFColor.HSSFColorPredefined.DARK_BLUE, true, false));

            normalLeftItalicStyle.setAlignment(HorizontalAlignment.LEFT);
            normalLeftItalicStyle.setVerticalAlignment(VerticalAlignment.TOP);
        }
        return normalLeftItalicStyle;
    }

    public HSSFCellStyle getNormalLeftBlueWhiteStyle() {
        if (normalLeftBlueWhiteStyle == null) {
            normalLeftBlueWhiteStyle = createCellStyle();
            normalLeftBlueWhiteStyle.setFont(createNormalFontMitFarbe((short) 8, HSSFColor.HSSFColorPredefined.DARK_BLUE, false, false));

            normalLeftBlueWhiteStyle.setAlignment(HorizontalAlignment.LEFT);
            normalLeftBlueWhiteStyle.setVerticalAlignment(VerticalAlignment.TOP);
        }
        return normalLeftBlueWhiteStyle;
    }

    public HSSFCellStyle getDatumNormalLeftStyle() {
        if (datumNormalLeftStyle == null) {
            datumNormalLeftStyle = createCellStyle();
            datumNormalLeftStyle.setFont(createNormalFont(8));

            datumNormalLeftStyle.setAlignment(HorizontalAlignment.LEFT);
            datumNormalLeftStyle.setVerticalAlignment(VerticalAlignment.TOP);

            // Applies the base class's date format so that date values, which Excel stores as
            // numbers, are displayed as dates.
            datumNormalLeftStyle.setDataFormat(getDateFormat());
        }
        return datumNormalLeftStyle;
    }

    @Override
    public HSSFCellStyle getHeaderBoldNormalCenterCenterStyle() {
        // Calls the base getter twice: wrapping is switched off on the first result and the second
        // result is returned. The change therefore carries over only if the base class returns the
        // same cached style each time.
        super.getHeaderBoldNormalCenterCenterStyle().setWrapText(false);
        return super.getHeaderBoldNormalCenterCenterStyle();
    }

}
