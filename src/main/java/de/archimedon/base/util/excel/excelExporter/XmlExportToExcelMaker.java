/*
 * Builds an .xls workbook with POI HSSF by moving a cursor of selected row and cell, then saves it
 * to dateiname. Separate methods take a JACOB Dispatch for a worksheet open in Excel and set the
 * auto filter, print titles, column widths, auto-fit and borders there. Cell writing depends on
 * call order: the constructor or addSheet puts the cursor one row above and one column left of the
 * start position, insertRow moves to the next row, and each writeNewCell fills the next cell to
 * the right. writeDocument saves the workbook as it is at that call, so it must follow all cell
 * writes; releaseExcel calls ComThread.Release after the Excel methods.
 */
package de.archimedon.base.util.excel.excelExporter;

import com.jacob.com.ComThread;
import com.jacob.com.Dispatch;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Date;

import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFCellStyle;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.util.CellRangeAddress;
import org.apache.poi.ss.util.CellReference;

/**
 * Schreibt eine Arbeitsmappe Zeile fuer Zeile und Zelle fuer Zelle (POI HSSF) und formatiert die geschriebene Datei
 * danach in Excel (JACOB).
 */
public class XmlExportToExcelMaker {

    private final String dateiname;
    private final int startZeile;
    private final int startSpalte;
    /**
     * One workbook per instance; every sheet from addSheet is added to it, and writeDocument saves
     * all of them together.
     */
    private final HSSFWorkbook workbook = new HSSFWorkbook();

    /**
     * Only the sheet created most recently; insertCell, addMergedRegion and createFreezePane act
     * on this sheet alone.
     */
    private HSSFSheet sheet;
    /**
     * Zero-based POI row and column of the last created cell, so the next insertCell uses
     * selectedCell + 1.
     */
    private int selectedRow;
    private int selectedCell;

    public XmlExportToExcelMaker(String dateiname, String sheetname, int startZeile, int startSpalte, AbstractExcelStyles styles, boolean querformat) {
        this.dateiname = dateiname;
        this.startZeile = startZeile;
        this.startSpalte = startSpalte;
        // styles receives this workbook before the first sheet or cell exists.
        styles.setWorkbook(workbook);
        // The first sheet is never fitted to page width; only sheets added later through addSheet
        // can set seitenbreite.
        addSheet(sheetname, querformat, false);
    }

    /**
     * Ein neues Blatt, in das ab der Startposition geschrieben wird
     */
    public void addSheet(String name, boolean querformat, boolean seitenbreite) {
        sheet = workbook.createSheet(name);
        sheet.getPrintSetup().setLandscape(querformat);
        if (seitenbreite) {
            sheet.setAutobreaks(true);
            // Fit width 1 with fit height 0 prints one page wide and leaves the number of pages in
            // height open.
            sheet.getPrintSetup().setFitWidth((short) 1);
            sheet.getPrintSetup().setFitHeight((short) 0);
        }
        // With startZeile 2 and startSpalte 1 the cursor becomes row 1, cell 0; insertRow then
        // gives row 2, and the first insertCell gives column 1.
        selectedRow = startZeile - 1;
        selectedCell = startSpalte - 1;
    }

    public void insertRow() {
        selectedRow++;
        // Resetting the column means the first insertCell of the new row lands in column
        // startSpalte again.
        selectedCell = startSpalte - 1;
    }

    /**
     * Erzeugt die naechste Zelle der ausgewaehlten Zeile
     */
    public HSSFCell insertCell() {
        // getRow comes first, so a row reached again through setSelectedRow keeps its other cells
        // instead of being created anew.
        HSSFRow row = sheet.getRow(selectedRow);
        if (row == null) {
            row = sheet.createRow(selectedRow);
        }
        // Incremented before createCell, which keeps the cursor naming the cell just created.
        selectedCell++;
        return row.createCell(selectedCell);
    }

    private HSSFCell insertCell(HSSFCellStyle style) {
        HSSFCell cell = insertCell();
        cell.setCellStyle(style);
        return cell;
    }

    public void writeNewCell(String value, HSSFCellStyle style) {
        insertCell(style).setCellValue(value);
    }

    public void writeNewCell(Date value, HSSFCellStyle style) {
        insertCell(style).setCellValue(value);
    }

    public void writeNewCell(double value, HSSFCellStyle style) {
        insertCell(style).setCellValue(value);
    }

    public int getSelectedRow() {
        return selectedRow;
    }

    /**
     * Moves the cursor directly; the next insertCell writes into this row at selectedCell + 1.
     */
    public void setSelectedRow(int selectedRow) {
        this.selectedRow = selectedRow;
    }

    public int getSelectedCell() {
        return selectedCell;
    }

    public void setSelectedCell(int selectedCell) {
        this.selectedCell = selectedCell;
    }

    public void addMergedRegion(int firstRow, int firstCol, int lastRow, int lastCol) {
        // The method takes row, column, row, column, while CellRangeAddress takes firstRow,
        // lastRow, firstCol, lastCol, hence the reordering.
        sheet.addMergedRegion(new CellRangeAddress(firstRow, lastRow, firstCol, lastCol));
    }

    public void createFreezePane(int spalte, int zeile) {
        // POI reads the first argument as the number of fixed columns and the second as the number
        // of fixed rows.
        sheet.createFreezePane(spalte, zeile);
    }

    public void writeDocument() throws IOException {
        // try-with-resources closes the stream even when write throws; an existing file of that
        // name is overwritten.
        try (OutputStream out = new FileOutputStream(dateiname)) {
            workbook.write(out);
        }
    }

    public String getDateiname() {
        return dateiname;
    }

    /*
     * Excel (JACOB)
     */

    private static Dispatch getRange(Dispatch sheet, String bereich) {
        // bereich is an A1-style address such as "A3:E3" or "C:C".
        return Dispatch.call(sheet, "Range", bereich).toDispatch();
    }

    /**
     * AutoFilter(feld) ueber die Excel-Zeile zeile (ab 1) von Spalte A bis letzteSpalte (ab 0)
     */
    public void setAutoFilter(Dispatch sheet, int zeile, int letzteSpalte, int feld) {
        // zeile 3 and letzteSpalte 4 give "A3:E3", because column 4 converts to "E"; feld is
        // passed on as the AutoFilter argument.
        Dispatch.call(getRange(sheet, "A" + zeile + ":" + CellReference.convertNumToColString(letzteSpalte) + zeile), "AutoFilter", feld);
    }

    /**
     * Die Excel-Zeile zeile (ab 1) wird auf jeder Druckseite wiederholt
     */
    public void setPrintTitleRows(Dispatch sheet, int zeile) {
        // zeile 1 gives "$1:$1".
        Dispatch.put(Dispatch.get(sheet, "PageSetup").toDispatch(), "PrintTitleRows", "$" + zeile + ":$" + zeile);
    }

    /**
     * @param teil Columns oder Rows des benutzten Bereichs
     */
    private static void autoFit(Dispatch sheet, String teil) {
        // Goes from UsedRange to its Columns or Rows and calls AutoFit there, so only the used
        // part of the sheet is fitted.
        Dispatch.call(Dispatch.get(Dispatch.get(sheet, "UsedRange").toDispatch(), teil).toDispatch(), "AutoFit");
    }

    public void setAutoSizeForColumn(Dispatch sheet) {
        autoFit(sheet, "Columns");
    }

    public void setAutoSizeForRow(Dispatch sheet) {
        autoFit(sheet, "Rows");
    }

    /**
     * @param spalte ab 0
     */
    public void setCellBreite(Dispatch sheet, int spalte, double breite) {
        // spalte 27 converts to "AB", giving the whole-column range "AB:AB".
        String spaltenname = CellReference.convertNumToColString(spalte);
        Dispatch.put(getRange(sheet, spaltenname + ":" + spaltenname), "ColumnWidth", breite);
    }

    /**
     * Rahmen um den Bereich, Spalten und Zeilen ab 0
     */
    public void setBorderOnZellen(Dispatch sheet, int vonSpalte, int vonZeile, int bisSpalte, int bisZeile, int weight) {
        // formatAsString gives the A1 form: vonSpalte 0, vonZeile 0, bisSpalte 2, bisZeile 4 give
        // "A1:C5".
        String bereich = new CellRangeAddress(vonZeile, bisZeile, vonSpalte, bisSpalte).formatAsString();
        // Weight is set on the whole Borders collection of the range, not on one edge.
        Dispatch.put(Dispatch.get(getRange(sheet, bereich), "Borders").toDispatch(), "Weight", weight);
    }

    public void releaseExcel() {
        ComThread.Release();
    }
}
