/*
 * Builds the cell styles of an HSSF workbook and hands each one out from a cache. Every public
 * getter creates its style on the first call through createStyle, which combines a new Arial font
 * with a horizontal and a vertical alignment, and returns the same object on later calls. Fonts,
 * styles and data formats all come from the workbook field, so the constructor or setWorkbook must
 * set it before the first getter runs.
 */
package de.archimedon.base.util.excel.excelExporter;

import org.apache.poi.hssf.usermodel.HSSFCellStyle;
import org.apache.poi.hssf.usermodel.HSSFFont;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.hssf.util.HSSFColor.HSSFColorPredefined;
import org.apache.poi.ss.usermodel.HorizontalAlignment;
import org.apache.poi.ss.usermodel.VerticalAlignment;

/**
 * Zellformate einer Arbeitsmappe. Jedes Format wird beim ersten Abruf erzeugt und behalten.
 */
public abstract class AbstractExcelStyles {

    /**
     * Source of every font, style and data format. setWorkbook replaces it but leaves the cached
     * styles below as they are, so each style keeps the workbook that was current when its getter
     * first ran.
     */
    private HSSFWorkbook workbook;

    /**
     * Each cache field stays null until its getter runs once.
     */
    private HSSFCellStyle headerBoldNormalCenterCenterStyle;
    private HSSFCellStyle headerBoldNormalLeftTopStyle;
    private HSSFCellStyle normalLeftStyle;
    private HSSFCellStyle normalRightStyle;
    private HSSFCellStyle doubleNormalRightStyle;
    private HSSFCellStyle datumNormalRightStyle;
    private HSSFCellStyle integerNormalRightStyle;

    public AbstractExcelStyles(HSSFWorkbook workbook) {
        this.workbook = workbook;
    }

    /**
     * Der XmlExportToExcelMaker gibt seine Arbeitsmappe, bevor ein Format erzeugt wird.
     */
    public void setWorkbook(HSSFWorkbook workbook) {
        this.workbook = workbook;
    }

    protected HSSFWorkbook getWorkbook() {
        return workbook;
    }

    protected HSSFCellStyle createCellStyle() {
        return workbook.createCellStyle();
    }

    /**
     * The int size is cast to short, so 8 becomes 8 points; the font is black and neither italic
     * nor bold.
     */
    protected HSSFFont createNormalFont(int size) {
        return createNormalFontMitFarbe((short) size, HSSFColorPredefined.BLACK, false, false);
    }

    protected HSSFFont createNormalFontMitFarbe(short size, HSSFColorPredefined farbe, boolean kursiv, boolean fett) {
        // Each call adds a new font to the workbook, and each getter calls this only inside its
        // null check, so each style gets one font.
        HSSFFont font = workbook.createFont();
        font.setFontName("Arial");
        font.setFontHeightInPoints(size);
        font.setColor(farbe.getIndex());
        font.setItalic(kursiv);
        font.setBold(fett);
        return font;
    }

    protected short getDoubleFormat() {
        // getFormat returns the index of the format string and adds the string to the workbook if
        // it is not there yet, so repeated calls give the same index.
        return workbook.createDataFormat().getFormat("0.00");
    }

    protected short getDateFormat() {
        // In this format code, mm after dd stands for the month, which gives day.month.year.
        return workbook.createDataFormat().getFormat("dd.mm.yyyy");
    }

    private HSSFCellStyle createStyle(HSSFFont font, HorizontalAlignment horizontal, VerticalAlignment vertikal) {
        // Each call makes a new style, so a getter can add wrap text or a data format without
        // changing another cached style.
        HSSFCellStyle style = createCellStyle();
        style.setFont(font);
        style.setAlignment(horizontal);
        style.setVerticalAlignment(vertikal);
        return style;
    }

    public HSSFCellStyle getHeaderBoldNormalCenterCenterStyle() {
        if (headerBoldNormalCenterCenterStyle == null) {
            // Header text is 8 point bold and centered both ways, with wrap text so that long
            // headings break inside the column width.
            headerBoldNormalCenterCenterStyle = createStyle(createNormalFontMitFarbe((short) 8, HSSFColorPredefined.BLACK, false, true), HorizontalAlignment.CENTER, VerticalAlignment.CENTER);
            headerBoldNormalCenterCenterStyle.setWrapText(true);
        }
        return headerBoldNormalCenterCenterStyle;
    }

    public HSSFCellStyle getHeaderBoldNormalLeftTopStyle() {
        if (headerBoldNormalLeftTopStyle == null) {
            // A larger 12 point bold heading anchored top left, without wrap text.
            headerBoldNormalLeftTopStyle = createStyle(createNormalFontMitFarbe((short) 12, HSSFColorPredefined.BLACK, false, true), HorizontalAlignment.LEFT, VerticalAlignment.TOP);
        }
        return headerBoldNormalLeftTopStyle;
    }

    public HSSFCellStyle getNormalLeftStyle() {
        if (normalLeftStyle == null) {
            normalLeftStyle = createStyle(createNormalFont(8), HorizontalAlignment.LEFT, VerticalAlignment.TOP);
        }
        return normalLeftStyle;
    }

    public HSSFCellStyle getNormalRightStyle() {
        if (normalRightStyle == null) {
            normalRightStyle = createStyle(createNormalFont(8), HorizontalAlignment.RIGHT, VerticalAlignment.TOP);
        }
        return normalRightStyle;
    }

    public HSSFCellStyle getDoubleNormalRightStyle() {
        if (doubleNormalRightStyle == null) {
            doubleNormalRightStyle = createStyle(createNormalFont(8), HorizontalAlignment.RIGHT, VerticalAlignment.TOP);
            // Shows two decimals: 3.456 is displayed as 3.46, while the cell keeps the full value.
            doubleNormalRightStyle.setDataFormat(getDoubleFormat());
        }
        return doubleNormalRightStyle;
    }

    public HSSFCellStyle getDatumNormalRightStyle() {
        if (datumNormalRightStyle == null) {
            datumNormalRightStyle = createStyle(createNormalFont(8), HorizontalAlignment.RIGHT, VerticalAlignment.TOP);
            datumNormalRightStyle.setDataFormat(getDateFormat());
        }
        return datumNormalRightStyle;
    }

    public HSSFCellStyle getIntegerNormalRightStyle() {
        if (integerNormalRightStyle == null) {
            integerNormalRightStyle = createStyle(createNormalFont(8), HorizontalAlignment.RIGHT, VerticalAlignment.TOP);
            // Format 0 shows whole numbers, so 7.6 is displayed as 8.
            integerNormalRightStyle.setDataFormat(workbook.createDataFormat().getFormat("0"));
        }
        return integerNormalRightStyle;
    }
}
