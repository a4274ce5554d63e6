/*
 * Builds a PSO timesheet workbook from an XML export: a first "DATA" sheet with one flat row per
 * booking, then one summary sheet per person. The constructor reads the XML into
 * XmlToObjectsWochenstundenzettelPso and writes the data sheet with setHeaderData and fillData. It
 * then adds a sheet per person with fillDocument, which records that sheet's section row ranges in
 * four parallel lists. openDocument saves the file, opens it in a running Excel through JACOB/COM
 * and uses those lists to draw borders on each sheet. The order matters, because openDocument
 * reads list entry i for sheet i+1 and so needs every fillDocument call to have run first.
 */
package excel.wochenstundenzettelPso;

import com.jacob.activeX.ActiveXComponent;
import com.jacob.com.Dispatch;
import com.jacob.com.Variant;

import de.archimedon.base.util.excel.excelExporter.XmlExportToExcelMaker;
import de.archimedon.emps.server.dataModel.xml.vorlage.objects.XmlPerson;
import de.archimedon.emps.server.dataModel.xml.vorlage.objects.XmlProjektElement;
import de.archimedon.emps.server.dataModel.xml.vorlage.objects.XmlProjektuntertyp;

import excel.ExcelExport;
import excel.XmlExportHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFCellStyle;

/**
 * Erzeugt die Wochen-Stundenzettel fuer PSO
 */
public class ExcelWochenstundenzettelPso extends ExcelExport {
	
	/**
	 * Number of person sheets; openDocument walks worksheet items 2 to sheetanzahl+1 and reads
	 * list entries 0 to sheetanzahl-1 with it.
	 */
	private final int sheetanzahl;
	/**
	 * Start and end row indices of each sheet's Internal Activities block, one entry per person
	 * sheet, appended by fillDocument in sheet order.
	 */
	private final List<Integer> nonProjektSummenZeilenStartList;
	private final List<Integer> nonProjektSummenZeilenEndeList;
	/**
	 * Start and end row indices of each sheet's External Project Activities block, kept in step
	 * with the non-project lists so one index serves all four.
	 */
	private final List<Integer> projektSummenZeilenStartList;
	private final List<Integer> projektSummenZeilenEndeList;
	/**
	 * Count of data rows written by fillData, excluding the title row; openDocument uses it as the
	 * last row of the border on the DATA sheet.
	 */
	private int dataRows = 0;
	
	/**
	 * Column titles of the DATA sheet, passed through getTranslation when written; the array
	 * length also sets how many columns the autofilter and border cover, so each data row must
	 * write exactly this many cells in this order.
	 */
	private final String[] dataSpaltenTitel = {"Personell Number", "Staff Name", "Date", "Calendar Week", "Project Number", "Project Name", "Hours", "Team Token", "Team Name", "Ventyx Type"};
	
	
	public ExcelWochenstundenzettelPso(final String dateiName) throws Exception {
		super(dateiName);
		
		nonProjektSummenZeilenStartList = new ArrayList<Integer>();
		nonProjektSummenZeilenEndeList = new ArrayList<Integer>();
		projektSummenZeilenStartList = new ArrayList<Integer>();
		projektSummenZeilenEndeList = new ArrayList<Integer>();
		
		// Parses the XML file named by dateiName; this object supplies the data rows, the persons,
		// the date range and the translations for every later step.
		final XmlToObjectsWochenstundenzettelPso xmlObjects = new XmlToObjectsWochenstundenzettelPso(dateiName);
		// Taken before any sheet is built, so it must match the number of persons the loop below
		// iterates, or openDocument will read list entries or worksheets that do not exist.
		sheetanzahl = xmlObjects.size();
		final XmlExportToExcelMaker exportToExcelMaker = new XmlExportToExcelMaker(
				XmlExportHelper.getInstance().convertXmlFilenameToExcelFilename(dateiName),
				xmlObjects.getTranslation("DATA"),
				0,
				0,
				StylesWochenstundenzettelPso.getInstance(),
				true
			);
		
		// The title row must be written before fillData so it ends up as the first row, which the
		// freeze pane, the print title rows and the autofilter all treat as the header.
		this.setHeaderData(exportToExcelMaker, xmlObjects);
		this.fillData(exportToExcelMaker, xmlObjects);
		// Erste Zeile einfrieren
		exportToExcelMaker.createFreezePane(0, 1);
		
		// Fuer jede Person wird eigenes Sheet erzeugt
		for (final XmlPerson xmlPerson : xmlObjects) {
			// Each person gets a sheet named "Nachname, Vorname"; fillDocument then writes into
			// this newly added sheet.
			exportToExcelMaker.addSheet(
					xmlPerson.getNachname() + ", "
							+ xmlPerson.getVorname(), true, true);
			this.fillDocument(exportToExcelMaker, xmlObjects, xmlPerson);
		}
		// Writes the file and hands it to Excel; this is the last step, because it needs the row
		// ranges that every fillDocument call has collected.
		this.openDocument(exportToExcelMaker, xmlObjects);
		
	}
	
	
	/**
	 * Daten fuer den Header schreiben
	 * 
	 * @param exportToExcelMaker
	 * @param xmlObjects
	 */
	private void setHeaderData(final XmlExportToExcelMaker exportToExcelMaker, final XmlToObjectsWochenstundenzettelPso xmlObjects) {
		// Starts a new row and writes each translated title with the bold header style, one cell
		// per entry of dataSpaltenTitel.
		exportToExcelMaker.insertRow();
		for (final String titel : dataSpaltenTitel) {
			exportToExcelMaker.writeNewCell(
					xmlObjects.getTranslation(titel),
					StylesWochenstundenzettelPso.getInstance().getHeaderBoldNormalCenterCenterStyle());
		}
	}
	
	/**
	 * Ueber alle Zeilen in der Tabelle gehen und Daten schreiben
	 * 
	 * @param exportToExcelMaker
	 * @param xmlObjects
	 */
	private void fillData(final XmlExportToExcelMaker exportToExcelMaker, final XmlToObjectsWochenstundenzettelPso xmlObjects) {
		// Writes one DATA row per booked element of every DataObject, in the order int, ext, vap,
		// and then at most four fixed rows for non-working time, illness, release and non-booked
		// time. Every row carries the same ten columns as dataSpaltenTitel, and each inserted row
		// increments dataRows so the border in openDocument reaches the last one.
		final List<DataObject> dataObjectList = xmlObjects.getDataObjectList();
		
		for (final DataObject dataObject : dataObjectList) {
			String personellNumber = dataObject.getPersonellNumber();
			String staffName = dataObject.getStaffName();
			String teamToken = dataObject.getTeamToken();
			String teamName = dataObject.getTeamName();
			Date date = dataObject.getDate();
			int week = dataObject.getWeek();
			
			// Person, date, week and team values come from the enclosing DataObject and repeat on
			// each row; only project number, project name, hours and type come from the booked
			// element.
			List<DataObjectBookedElement> intList = dataObject.getIntList();
			for (DataObjectBookedElement dataObjectBookedElement : intList) {
				exportToExcelMaker.insertRow();
				dataRows++;
				exportToExcelMaker.writeNewCell(
						personellNumber,
						StylesWochenstundenzettelPso.getInstance().getNormalLeftStyle());
				exportToExcelMaker.writeNewCell(
						staffName,
						StylesWochenstundenzettelPso.getInstance().getNormalLeftStyle());
				exportToExcelMaker.writeNewCell(
						date,
						StylesWochenstundenzettelPso.getInstance().getDatumNormalRightStyle());
				exportToExcelMaker.writeNewCell(
						week,
						StylesWochenstundenzettelPso.getInstance().getIntegerNormalRightStyle());
				exportToExcelMaker.writeNewCell(
						dataObjectBookedElement.getProjectNumber(),
						StylesWochenstundenzettelPso.getInstance().getNormalRightStyle());
				exportToExcelMaker.writeNewCell(
						dataObjectBookedElement.getProjectName(),
						StylesWochenstundenzettelPso.getInstance().getNormalRightStyle());
				exportToExcelMaker.writeNewCell(
						dataObjectBookedElement.getHours(),
						StylesWochenstundenzettelPso.getInstance().getDoubleNormalRightStyle());
				exportToExcelMaker.writeNewCell(
						teamToken,
						StylesWochenstundenzettelPso.getInstance().getNormalLeftStyle());
				exportToExcelMaker.writeNewCell(
						teamName,
						StylesWochenstundenzettelPso.getInstance().getNormalLeftStyle());
				exportToExcelMaker.writeNewCell(
						dataObjectBookedElement.getType(),
						StylesWochenstundenzettelPso.getInstance().getNormalRightStyle());
			}
			// Same ten-column layout as the int rows, filled from the ext list.
			List<DataObjectBookedElement> extList = dataObject.getExtList();
			for (DataObjectBookedElement dataObjectBookedElement : extList) {
				exportToExcelMaker.insertRow();
				dataRows++;
				exportToExcelMaker.writeNewCell(
						personellNumber,
						StylesWochenstundenzettelPso.getInstance().getNormalLeftStyle());
				exportToExcelMaker.writeNewCell(
						staffName,
						StylesWochenstundenzettelPso.getInstance().getNormalLeftStyle());
				exportToExcelMaker.writeNewCell(
						date,
						StylesWochenstundenzettelPso.getInstance().getDatumNormalRightStyle());
				exportToExcelMaker.writeNewCell(
						week,
						StylesWochenstundenzettelPso.getInstance().getIntegerNormalRightStyle());
				exportToExcelMaker.writeNewCell(
						dataObjectBookedElement.getProjectNumber(),
						StylesWochenstundenzettelPso.getInstance().getNormalRightStyle());
				exportToExcelMaker.writeNewCell(
						dataObjectBookedElement.getProjectName(),
						StylesWochenstundenzettelPso.getInstance().getNormalRightStyle());
				exportToExcelMaker.writeNewCell(
						dataObjectBookedElement.getHours(),
						StylesWochenstundenzettelPso.getInstance().getDoubleNormalRightStyle());
				exportToExcelMaker.writeNewCell(
						teamToken,
						StylesWochenstundenzettelPso.getInstance().getNormalLeftStyle());
				exportToExcelMaker.writeNewCell(
						teamName,
						StylesWochenstundenzettelPso.getInstance().getNormalLeftStyle());
				exportToExcelMaker.writeNewCell(
						dataObjectBookedElement.getType(),
						StylesWochenstundenzettelPso.getInstance().getNormalRightStyle());
			}
			// Same ten-column layout again, filled from the vap list.
			List<DataObjectBookedElement> vapList = dataObject.getVapList();
			for (DataObjectBookedElement dataObjectBookedElement : vapList) {
				exportToExcelMaker.insertRow();
				dataRows++;
				exportToExcelMaker.writeNewCell(
						personellNumber,
						StylesWochenstundenzettelPso.getInstance().getNormalLeftStyle());
				exportToExcelMaker.writeNewCell(
						staffName,
						StylesWochenstundenzettelPso.getInstance().getNormalLeftStyle());
				exportToExcelMaker.writeNewCell(
						date,
						StylesWochenstundenzettelPso.getInstance().getDatumNormalRightStyle());
				exportToExcelMaker.writeNewCell(
						week,
						StylesWochenstundenzettelPso.getInstance().getIntegerNormalRightStyle());
				exportToExcelMaker.writeNewCell(
						dataObjectBookedElement.getProjectNumber(),
						StylesWochenstundenzettelPso.getInstance().getNormalRightStyle());
				exportToExcelMaker.writeNewCell(
						dataObjectBookedElement.getProjectName(),
						StylesWochenstundenzettelPso.getInstance().getNormalRightStyle());
				exportToExcelMaker.writeNewCell(
						dataObjectBookedElement.getHours(),
						StylesWochenstundenzettelPso.getInstance().getDoubleNormalRightStyle());
				exportToExcelMaker.writeNewCell(
						teamToken,
						StylesWochenstundenzettelPso.getInstance().getNormalLeftStyle());
				exportToExcelMaker.writeNewCell(
						teamName,
						StylesWochenstundenzettelPso.getInstance().getNormalLeftStyle());
				exportToExcelMaker.writeNewCell(
						dataObjectBookedElement.getType(),
						StylesWochenstundenzettelPso.getInstance().getNormalRightStyle());
			}
			// A fixed-category row is written only when its hours are non-zero, so a zero value
			// leaves no row at all. Such rows put "-" in both project columns and a fixed English
			// label in the type column. For example, non-working time of 0 and illness of 8 give a
			// single extra "Illness" row with 8 hours.
			if (dataObject.getNonWorkingTime() != 0) {
				exportToExcelMaker.insertRow();
				dataRows++;
				exportToExcelMaker.writeNewCell(
						personellNumber,
						StylesWochenstundenzettelPso.getInstance().getNormalLeftStyle());
				exportToExcelMaker.writeNewCell(
						staffName,
						StylesWochenstundenzettelPso.getInstance().getNormalLeftStyle());
				exportToExcelMaker.writeNewCell(
						date,
						StylesWochenstundenzettelPso.getInstance().getDatumNormalRightStyle());
				exportToExcelMaker.writeNewCell(
						week,
						StylesWochenstundenzettelPso.getInstance().getIntegerNormalRightStyle());
				exportToExcelMaker.writeNewCell(
						"-",
						StylesWochenstundenzettelPso.getInstance().getNormalRightStyle());
				exportToExcelMaker.writeNewCell(
						"-",
						StylesWochenstundenzettelPso.getInstance().getNormalRightStyle());
				exportToExcelMaker.writeNewCell(
						dataObject.getNonWorkingTime(),
						StylesWochenstundenzettelPso.getInstance().getDoubleNormalRightStyle());
				exportToExcelMaker.writeNewCell(
						teamToken,
						StylesWochenstundenzettelPso.getInstance().getNormalLeftStyle());
				exportToExcelMaker.writeNewCell(
						teamName,
						StylesWochenstundenzettelPso.getInstance().getNormalLeftStyle());
				exportToExcelMaker.writeNewCell(
						"Non-working time",
						StylesWochenstundenzettelPso.getInstance().getNormalRightStyle());
			}
			// Illness row under the same non-zero rule, labelled "Illness".
			if (dataObject.getIllness() != 0) {
				exportToExcelMaker.insertRow();
				dataRows++;
				exportToExcelMaker.writeNewCell(
						personellNumber,
						StylesWochenstundenzettelPso.getInstance().getNormalLeftStyle());
				exportToExcelMaker.writeNewCell(
						staffName,
						StylesWochenstundenzettelPso.getInstance().getNormalLeftStyle());
				exportToExcelMaker.writeNewCell(
						date,
						StylesWochenstundenzettelPso.getInstance().getDatumNormalRightStyle());
				exportToExcelMaker.writeNewCell(
						week,
						StylesWochenstundenzettelPso.getInstance().getIntegerNormalRightStyle());
				exportToExcelMaker.writeNewCell(
						"-",
						StylesWochenstundenzettelPso.getInstance().getNormalRightStyle());
				exportToExcelMaker.writeNewCell(
						"-",
						StylesWochenstundenzettelPso.getInstance().getNormalRightStyle());
				exportToExcelMaker.writeNewCell(
						dataObject.getIllness(),
						StylesWochenstundenzettelPso.getInstance().getDoubleNormalRightStyle());
				exportToExcelMaker.writeNewCell(
						teamToken,
						StylesWochenstundenzettelPso.getInstance().getNormalLeftStyle());
				exportToExcelMaker.writeNewCell(
						teamName,
						StylesWochenstundenzettelPso.getInstance().getNormalLeftStyle());
				exportToExcelMaker.writeNewCell(
						"Illness",
						StylesWochenstundenzettelPso.getInstance().getNormalRightStyle());
			}
			// Release row under the same non-zero rule, labelled "Release".
			if (dataObject.getRelease() != 0) {
				exportToExcelMaker.insertRow();
				dataRows++;
				exportToExcelMaker.writeNewCell(
						personellNumber,
						StylesWochenstundenzettelPso.getInstance().getNormalLeftStyle());
				exportToExcelMaker.writeNewCell(
						staffName,
						StylesWochenstundenzettelPso.getInstance().getNormalLeftStyle());
				exportToExcelMaker.writeNewCell(
						date,
						StylesWochenstundenzettelPso.getInstance().getDatumNormalRightStyle());
				exportToExcelMaker.writeNewCell(
						week,
						StylesWochenstundenzettelPso.getInstance().getIntegerNormalRightStyle());
				exportToExcelMaker.writeNewCell(
						"-",
						StylesWochenstundenzettelPso.getInstance().getNormalRightStyle());
				exportToExcelMaker.writeNewCell(
						"-",
						StylesWochenstundenzettelPso.getInstance().getNormalRightStyle());
				exportToExcelMaker.writeNewCell(
						dataObject.getRelease(),
						StylesWochenstundenzettelPso.getInstance().getDoubleNormalRightStyle());
				exportToExcelMaker.writeNewCell(
						teamToken,
						StylesWochenstundenzettelPso.getInstance().getNormalLeftStyle());
				exportToExcelMaker.writeNewCell(
						teamName,
						StylesWochenstundenzettelPso.getInstance().getNormalLeftStyle());
				exportToExcelMaker.writeNewCell(
						"Release",
						StylesWochenstundenzettelPso.getInstance().getNormalRightStyle());
			}
			// Non-booked time row under the same non-zero rule, labelled "Non-booked time".
			if (dataObject.getNonBookedTime() != 0) {
				exportToExcelMaker.insertRow();
				dataRows++;
				exportToExcelMaker.writeNewCell(
						personellNumber,
						StylesWochenstundenzettelPso.getInstance().getNormalLeftStyle());
				exportToExcelMaker.writeNewCell(
						staffName,
						StylesWochenstundenzettelPso.getInstance().getNormalLeftStyle());
				exportToExcelMaker.writeNewCell(
						date,
						StylesWochenstundenzettelPso.getInstance().getDatumNormalRightStyle());
				exportToExcelMaker.writeNewCell(
						week,
						StylesWochenstundenzettelPso.getInstance().getIntegerNormalRightStyle());
				exportToExcelMaker.writeNewCell(
						"-",
						StylesWochenstundenzettelPso.getInstance().getNormalRightStyle());
				exportToExcelMaker.writeNewCell(
						"-",
						StylesWochenstundenzettelPso.getInstance().getNormalRightStyle());
				exportToExcelMaker.writeNewCell(
						dataObject.getNonBookedTime(),
						StylesWochenstundenzettelPso.getInstance().getDoubleNormalRightStyle());
				exportToExcelMaker.writeNewCell(
						teamToken,
						StylesWochenstundenzettelPso.getInstance().getNormalLeftStyle());
				exportToExcelMaker.writeNewCell(
						teamName,
						StylesWochenstundenzettelPso.getInstance().getNormalLeftStyle());
				exportToExcelMaker.writeNewCell(
						"Non-booked time",
						StylesWochenstundenzettelPso.getInstance().getNormalRightStyle());
			}
		}
	}
	
	/**
	 * Zusammenfassung erzeugen
	 * 
	 * @param exportToExcelMaker
	 * @param xmlObjects
	 * @param xmlPerson
	 */
	private void fillDocument(final XmlExportToExcelMaker exportToExcelMaker, final XmlToObjectsWochenstundenzettelPso xmlObjects, final XmlPerson xmlPerson) {
		// Writes one person's summary sheet from top to bottom. The sheet holds a title, staff
		// name, date range, the Internal Activities block and the External Project Activities
		// block, each block closed by a Total row holding a SUM formula. Cells are placed by
		// advancing the maker's selected row and cell, so the order of insertRow, insertCell and
		// writeNewCell calls fixes each column. In every block row the name sits in column 1
		// (merged through 3), the hours in column 5 (Excel column F, the one the formulas sum),
		// column 6 stays empty and the description follows. The start and end row indices of both
		// blocks are appended to the four lists for openDocument.
		final StylesWochenstundenzettelPso styles = StylesWochenstundenzettelPso.getInstance();
		final HSSFCellStyle headerBoldNormalLeftTopStyle = styles.getHeaderBoldNormalLeftTopStyle();
		final HSSFCellStyle normalLeftStyle = styles.getNormalLeftStyle();
		final HSSFCellStyle normalRightStyle = styles.getNormalRightStyle();
		final HSSFCellStyle doubleNormalRightStyle = styles.getDoubleNormalRightStyle();
		final HSSFCellStyle doubleNormalRightGrayStyle = styles.getDoubleNormalRightGrayStyle();
		final HSSFCellStyle normalLeftGrayStyle = styles.getNormalLeftGrayStyle();
		final HSSFCellStyle normalLeftBlueWhiteStyle = styles.getNormalLeftBlueWhiteStyle();
		final HSSFCellStyle normalLeftItalicStyle = styles.getNormalLeftItalicStyle();
		
		HSSFCell zelle;
		
		// Header
		exportToExcelMaker.insertRow();
		// The title cell plus five inserted cells make six, so the merge from getSelectedCell() -
		// 5 to getSelectedCell() joins all of them.
		exportToExcelMaker.writeNewCell("PSO Timesheet", headerBoldNormalLeftTopStyle);
		exportToExcelMaker.insertCell();
		exportToExcelMaker.insertCell();
		exportToExcelMaker.insertCell();
		exportToExcelMaker.insertCell();
		exportToExcelMaker.insertCell();
		exportToExcelMaker.addMergedRegion(exportToExcelMaker.getSelectedRow(), exportToExcelMaker.getSelectedCell() - 5, exportToExcelMaker.getSelectedRow(), exportToExcelMaker.getSelectedCell());
		
		
		// Staff Name
		exportToExcelMaker.insertRow();
		exportToExcelMaker.insertRow();
		// The label goes in column 0 and the name in column 1; two more inserted cells let the
		// merge from getSelectedCell() - 2 cover columns 1 to 3. openDocument later borders
		// exactly columns 1 to 3 of row 2 on the assumption that this is row 2.
		exportToExcelMaker.writeNewCell("Staff Name", normalLeftBlueWhiteStyle);
		exportToExcelMaker.writeNewCell(
				xmlPerson.getNachname() + ", "
						+ xmlPerson.getVorname(), normalLeftStyle);
		exportToExcelMaker.insertCell();
		exportToExcelMaker.insertCell();
		exportToExcelMaker.addMergedRegion(exportToExcelMaker.getSelectedRow(), exportToExcelMaker.getSelectedCell() - 2, exportToExcelMaker.getSelectedRow(), exportToExcelMaker.getSelectedCell());
		
		exportToExcelMaker.insertCell();
		zelle = exportToExcelMaker.insertCell();
		
		// Date
		exportToExcelMaker.insertRow();
		exportToExcelMaker.insertRow();
		exportToExcelMaker.writeNewCell(
				"Date", normalLeftBlueWhiteStyle);
		// Start and end dates are formatted as day, full English month name and year joined by
		// "until", so the text does not depend on the JVM's default locale.
		Calendar calendarStart = Calendar.getInstance(Locale.ENGLISH);
		calendarStart.setTime(xmlObjects.getStartdatum());
		Calendar calendarEnde = Calendar.getInstance(Locale.ENGLISH);
		calendarEnde.setTime(xmlObjects.getEndedatum());
		exportToExcelMaker.writeNewCell(
				calendarStart.get(Calendar.DAY_OF_MONTH) +
				" " + calendarStart.getDisplayName(Calendar.MONTH, Calendar.LONG, Locale.ENGLISH) +
				" " + calendarStart.get(Calendar.YEAR) +
				" until " + 
				calendarEnde.get(Calendar.DAY_OF_MONTH) +
				" " + calendarEnde.getDisplayName(Calendar.MONTH, Calendar.LONG, Locale.ENGLISH) +
				" " + calendarEnde.get(Calendar.YEAR),
				StylesWochenstundenzettelPso.getInstance().getNormalLeftStyle());
		exportToExcelMaker.insertCell();
		exportToExcelMaker.insertCell();
		zelle = exportToExcelMaker.insertCell();
		
		
		
		// Internal Activities
		exportToExcelMaker.insertRow();
		// The blank rows placed before this heading determine where the block starts; openDocument
		// relies on the row indices recorded below rather than on a fixed position.
		exportToExcelMaker.insertRow();
		exportToExcelMaker.insertRow();
		exportToExcelMaker.insertRow();
		exportToExcelMaker.writeNewCell("Internal Activities", normalLeftBlueWhiteStyle);
		exportToExcelMaker.writeNewCell("Activity", normalLeftGrayStyle);
		exportToExcelMaker.insertCell();
		exportToExcelMaker.insertCell();
		exportToExcelMaker.addMergedRegion(exportToExcelMaker.getSelectedRow(), exportToExcelMaker.getSelectedCell() - 2, exportToExcelMaker.getSelectedRow(), exportToExcelMaker.getSelectedCell());
		
		exportToExcelMaker.insertCell();
		exportToExcelMaker.writeNewCell("Hours", normalLeftGrayStyle);
		
		// Counts the rows summed in this block: six fixed categories, then one per project
		// subtype.
		int summenZeilenAnzahl = 0;
		// One more than the heading row's index. With zero-based row indices this is the one-based
		// A1 row number of the first row below the heading, as the SUM formula needs. Example:
		// heading at index 10 gives 12, which is Excel row 12, the row at index 11.
		int summenZeilenStart = exportToExcelMaker.getSelectedRow() + 2;
		
		
		// National Holidays
		exportToExcelMaker.insertRow();
		exportToExcelMaker.insertCell();
		exportToExcelMaker.writeNewCell("National Holidays", normalLeftStyle);
		exportToExcelMaker.insertCell();
		exportToExcelMaker.insertCell();
		exportToExcelMaker.addMergedRegion(exportToExcelMaker.getSelectedRow(), exportToExcelMaker.getSelectedCell() - 2, exportToExcelMaker.getSelectedRow(), exportToExcelMaker.getSelectedCell());
		
		exportToExcelMaker.insertCell();
		// Hours go to column 5 (F) because of the cells inserted before them; moving them breaks
		// the SUM range, which always addresses column F.
		exportToExcelMaker.writeNewCell(xmlPerson.getFeiertag(), doubleNormalRightStyle);
		zelle = exportToExcelMaker.insertCell();
		exportToExcelMaker.writeNewCell("Public or national holidays", normalLeftItalicStyle);
		summenZeilenAnzahl++;
		
		
		// Vacation / Holidays
		exportToExcelMaker.insertRow();
		exportToExcelMaker.insertCell();
		exportToExcelMaker.writeNewCell("Vacation / Holidays", normalLeftStyle);
		exportToExcelMaker.insertCell();
		exportToExcelMaker.insertCell();
		exportToExcelMaker.addMergedRegion(exportToExcelMaker.getSelectedRow(), exportToExcelMaker.getSelectedCell() - 2, exportToExcelMaker.getSelectedRow(), exportToExcelMaker.getSelectedCell());
		
		exportToExcelMaker.insertCell();
		exportToExcelMaker.writeNewCell(xmlPerson.getUrlaubEinerWoche(), doubleNormalRightStyle);
		zelle = exportToExcelMaker.insertCell();
		exportToExcelMaker.writeNewCell("Holidays or vacation as part of you annual leave", normalLeftItalicStyle);
		summenZeilenAnzahl++;
		
		
		// Flextime
		exportToExcelMaker.insertRow();
		exportToExcelMaker.insertCell();
		exportToExcelMaker.writeNewCell("Flextime", normalLeftStyle);
		exportToExcelMaker.insertCell();
		exportToExcelMaker.insertCell();
		exportToExcelMaker.addMergedRegion(exportToExcelMaker.getSelectedRow(), exportToExcelMaker.getSelectedCell() - 2, exportToExcelMaker.getSelectedRow(), exportToExcelMaker.getSelectedCell());
		
		exportToExcelMaker.insertCell();
		exportToExcelMaker.writeNewCell(xmlPerson.getGleitzeitEinerWoche(), doubleNormalRightStyle);
		zelle = exportToExcelMaker.insertCell();
		exportToExcelMaker.writeNewCell("Flextime", normalLeftItalicStyle);
		summenZeilenAnzahl++;
		
		
		// Illness
		exportToExcelMaker.insertRow();
		exportToExcelMaker.insertCell();
		exportToExcelMaker.writeNewCell("Illness", normalLeftStyle);
		exportToExcelMaker.insertCell();
		exportToExcelMaker.insertCell();
		exportToExcelMaker.addMergedRegion(exportToExcelMaker.getSelectedRow(), exportToExcelMaker.getSelectedCell() - 2, exportToExcelMaker.getSelectedRow(), exportToExcelMaker.getSelectedCell());
		
		exportToExcelMaker.insertCell();
		exportToExcelMaker.writeNewCell(xmlPerson.getKrankheit(), doubleNormalRightStyle);
		zelle = exportToExcelMaker.insertCell();
		exportToExcelMaker.writeNewCell("Time off due to illness or sickness", normalLeftItalicStyle);
		summenZeilenAnzahl++;
		
		
		// Compensatory Overtime
		exportToExcelMaker.insertRow();
		exportToExcelMaker.insertCell();
		exportToExcelMaker.writeNewCell("Compensatory Overtime", normalLeftStyle);
		exportToExcelMaker.insertCell();
		exportToExcelMaker.insertCell();
		exportToExcelMaker.addMergedRegion(exportToExcelMaker.getSelectedRow(), exportToExcelMaker.getSelectedCell() - 2, exportToExcelMaker.getSelectedRow(), exportToExcelMaker.getSelectedCell());
		
		exportToExcelMaker.insertCell();
		exportToExcelMaker.writeNewCell(xmlPerson.getFreistellungMehrarbeit(), doubleNormalRightStyle);
		zelle = exportToExcelMaker.insertCell();
		exportToExcelMaker.writeNewCell("", normalLeftItalicStyle);
		summenZeilenAnzahl++;
		
		
		// Release
		exportToExcelMaker.insertRow();
		exportToExcelMaker.insertCell();
		exportToExcelMaker.writeNewCell("Release", normalLeftStyle);
		exportToExcelMaker.insertCell();
		exportToExcelMaker.insertCell();
		exportToExcelMaker.addMergedRegion(exportToExcelMaker.getSelectedRow(), exportToExcelMaker.getSelectedCell() - 2, exportToExcelMaker.getSelectedRow(), exportToExcelMaker.getSelectedCell());
		
		exportToExcelMaker.insertCell();
		exportToExcelMaker.writeNewCell(xmlPerson.getFreistellung(), doubleNormalRightStyle);
		zelle = exportToExcelMaker.insertCell();
		exportToExcelMaker.writeNewCell("", normalLeftItalicStyle);
		summenZeilenAnzahl++;
		
		
		
		
		
		// Andere Projekttypen
		// Other extra, damit diese ans Ende kommt.
		XmlProjektuntertyp other = null;
		// Every subtype except the one named exactly "Other" gets its own row in list order.
		// "Other" is held back and written after the loop, so it is always the last summed row. If
		// several entries share that name, only the last one is kept.
		for (final XmlProjektuntertyp entry : xmlPerson.getXmlProjektuntertypList()) {
			if (entry.getName().equals("Other")) {
				other = entry;
				continue;
			}
			exportToExcelMaker.insertRow();
			exportToExcelMaker.insertCell();
			exportToExcelMaker.writeNewCell(entry.getName(), normalLeftStyle);
			exportToExcelMaker.insertCell();
			exportToExcelMaker.insertCell();
			exportToExcelMaker.addMergedRegion(exportToExcelMaker.getSelectedRow(), exportToExcelMaker.getSelectedCell() - 2, exportToExcelMaker.getSelectedRow(), exportToExcelMaker.getSelectedCell());
			
			exportToExcelMaker.insertCell();
			exportToExcelMaker.writeNewCell(entry.getGeleistet(), doubleNormalRightStyle);
			zelle = exportToExcelMaker.insertCell();
			exportToExcelMaker.writeNewCell(entry.getBeschreibung(), normalLeftItalicStyle);
			summenZeilenAnzahl++;
		}
		// Written only if an "Other" entry existed; otherwise the block ends with the last regular
		// subtype.
		if (other != null) {
			exportToExcelMaker.insertRow();
			exportToExcelMaker.insertCell();
			exportToExcelMaker.writeNewCell(other.getName(), normalLeftStyle);
			exportToExcelMaker.insertCell();
			exportToExcelMaker.insertCell();
			exportToExcelMaker.addMergedRegion(exportToExcelMaker.getSelectedRow(), exportToExcelMaker.getSelectedCell() - 2, exportToExcelMaker.getSelectedRow(), exportToExcelMaker.getSelectedCell());
			
			exportToExcelMaker.insertCell();
			exportToExcelMaker.writeNewCell(other.getGeleistet(), doubleNormalRightStyle);
			zelle = exportToExcelMaker.insertCell();
			exportToExcelMaker.writeNewCell(other.getBeschreibung(), normalLeftItalicStyle);
			summenZeilenAnzahl++;
		}
		
		// Total
		exportToExcelMaker.insertRow();
		exportToExcelMaker.insertCell();
		exportToExcelMaker.insertCell();
		exportToExcelMaker.insertCell();
		exportToExcelMaker.writeNewCell("Total", normalRightStyle);
		exportToExcelMaker.writeNewCell(" ", normalLeftStyle);
		
		zelle = exportToExcelMaker.insertCell();
		zelle.setCellStyle(doubleNormalRightGrayStyle);
		// Sums column F from the first to the last counted row. Example: start 12 with 8 rows
		// gives SUM(F12:F19). The count here is at least six because of the fixed categories, so
		// the range is never empty.
		zelle.setCellFormula("SUM(F" + summenZeilenStart + ":F" + (summenZeilenStart + summenZeilenAnzahl -1) + ")");
		zelle = exportToExcelMaker.insertCell();
		
		// Minus 2 turns the one-based first data row back into the zero-based index of the heading
		// row, so the border starts at the heading. Example: start 12 gives index 10.
		this.nonProjektSummenZeilenStartList.add(summenZeilenStart - 2);
		// The zero-based index of the last summed row. Example: 12 + 8 - 2 = 18, covering data
		// rows 11 to 18; the Total row at 19 is reached in openDocument through the +1 on the
		// hours column.
		this.nonProjektSummenZeilenEndeList.add(summenZeilenStart + summenZeilenAnzahl - 2);
		
		
		
		
		
		// Projekte
		exportToExcelMaker.insertRow();
		exportToExcelMaker.insertRow();
		exportToExcelMaker.writeNewCell("External Project Activities", normalLeftBlueWhiteStyle);
		exportToExcelMaker.writeNewCell("Project Name", normalLeftGrayStyle);
		exportToExcelMaker.writeNewCell("Project Number", normalLeftGrayStyle);
		exportToExcelMaker.writeNewCell("Product", normalLeftGrayStyle);
		exportToExcelMaker.insertCell();
		exportToExcelMaker.writeNewCell("Hours", normalLeftGrayStyle);
		
		// Resets both counters for the project block, using the same +2 rule against this block's
		// heading row.
		summenZeilenAnzahl = 0;
		summenZeilenStart = exportToExcelMaker.getSelectedRow() + 2;

		
		// Projektelemente befuellen
		final List<XmlProjektElement> projektelementList = xmlPerson.getProjektelementList();
		for (final XmlProjektElement xmlProjektElement : projektelementList) {
			exportToExcelMaker.insertRow();
			exportToExcelMaker.insertCell();
			exportToExcelMaker.writeNewCell(xmlProjektElement.getName(), normalLeftStyle);
			exportToExcelMaker.writeNewCell(xmlProjektElement.getNummer(), normalLeftStyle);
			exportToExcelMaker.writeNewCell("Network Manager", normalLeftStyle);
			exportToExcelMaker.insertCell();
			
			exportToExcelMaker.writeNewCell(xmlProjektElement.getGeleisteteStunden(), doubleNormalRightStyle);
			zelle = exportToExcelMaker.insertCell();
			
			summenZeilenAnzahl++;
			// The description is written only on the first project row, so it appears once for the
			// whole block.
			if (summenZeilenAnzahl == 1) {
				exportToExcelMaker.writeNewCell("Time spent on a PSO project", normalLeftItalicStyle);
			}
		}
		
		// Total
		exportToExcelMaker.insertRow();
		exportToExcelMaker.insertCell();
		exportToExcelMaker.insertCell();
		exportToExcelMaker.insertCell();
		exportToExcelMaker.writeNewCell("Total", normalRightStyle);
		exportToExcelMaker.writeNewCell(" ", normalLeftStyle);
		
		// With no projects the formula would be SUM(Fs:Fs-1), which points above the block, so a
		// literal 0.0 is written instead in the same gray style.
		if (summenZeilenAnzahl > 0) {
			zelle = exportToExcelMaker.insertCell();
			zelle.setCellStyle(doubleNormalRightGrayStyle);
			zelle.setCellFormula("SUM(F" + summenZeilenStart + ":F" + (summenZeilenStart + summenZeilenAnzahl - 1) + ")");
		}
		else {
			exportToExcelMaker.writeNewCell(0.0, doubleNormalRightGrayStyle);
		}
		zelle = exportToExcelMaker.insertCell();
		
		// Runs after both blocks exist and goes back to row index 6. With rows counted from zero,
		// as the borders in openDocument assume (staff name at 2, date at 4), this is the blank
		// row between the date and the Internal Activities heading at 8; its columns 1 to 3 are
		// merged.
		exportToExcelMaker.setSelectedRow(6);
		exportToExcelMaker.setSelectedCell(0);
		zelle = exportToExcelMaker.insertCell();
		exportToExcelMaker.insertCell();
		exportToExcelMaker.insertCell();
		exportToExcelMaker.addMergedRegion(exportToExcelMaker.getSelectedRow(), 1, exportToExcelMaker.getSelectedRow(), 3);
		
		exportToExcelMaker.insertCell();
		exportToExcelMaker.insertCell();
		
		
		// Recorded with the same arithmetic as the non-project block. With zero projects the end
		// index equals the start, so the border covers only the heading row, and the +1 on column
		// 5 adds the Total cell.
		this.projektSummenZeilenStartList.add(summenZeilenStart - 2);
		this.projektSummenZeilenEndeList.add(summenZeilenStart + summenZeilenAnzahl - 2);
		
	}
	
	/**
	 * Sheet werden in Excel geoeffnet. Benoetigt Excel.
	 * 
	 * @param exportToExcelMaker
	 * @param xmlObjects
	 * @throws Exception all Exceptions
	 */
	@SuppressWarnings("restriction")
	private void openDocument(final XmlExportToExcelMaker exportToExcelMaker, final XmlToObjectsWochenstundenzettelPso xmlObjects) throws Exception {
		// The workbook must be written to disk first, because Excel opens it from the working
		// directory joined with the maker's file name. Everything after that runs through COM and
		// needs a local Excel installation.
		exportToExcelMaker.writeDocument();
		
		// Prepare Excel
		final ActiveXComponent excel = new ActiveXComponent("Excel.Application");
		// The "Workbooks" collection of the Excel application object is the entry point for
		// opening the saved file.
		Dispatch workbooks = excel.getProperty("Workbooks").toDispatch();
		
		// Open Excel File
		final Dispatch work = Dispatch.call(workbooks, "Open", System.getProperty("user.dir") + File.separator + exportToExcelMaker.getDateiname()).toDispatch();
		
		// Get first Sheet
		Dispatch worksheets = Dispatch.get(work, "Worksheets").toDispatch();
		// Item 1 is the DATA sheet, since it was created with the maker before any person sheet
		// was added; COM collections count from 1.
		Dispatch sheet = Dispatch.call(worksheets, "Item", 1).toDispatch();
		Dispatch.call(sheet, "Activate");
		
		// ### Allgemeines, welche fuer alle Sheets gelten ###
		
		// AutoFilter
		final int dataSpalten = dataSpaltenTitel.length;
		// Filter, print title row, column widths and a border spanning the same number of columns
		// as dataSpaltenTitel are applied to the DATA sheet only. The border below runs from row 0
		// to dataRows, which covers the title row plus every data row.
		exportToExcelMaker.setAutoFilter(sheet, 1, dataSpalten-1, 1);
		
		// Erste Zeile wird als Titelzeile rausgeschrieben
		exportToExcelMaker.setPrintTitleRows(sheet, 1);
		
		
		// Breite setzen
		exportToExcelMaker.setAutoSizeForColumn(sheet);
		
		// Rand setzen
		exportToExcelMaker.setBorderOnZellen(sheet, 0, 0, dataSpalten-1, dataRows, 2); // Border setzen
		
		
		// ### Individuelles, was fuer jedes Sheet unterschiedlich ist. ###
		
		// Alle anderen Sheets holen und Zeilen formatieren usw.
		for (int aktuellesSheet = 1; aktuellesSheet <= sheetanzahl; aktuellesSheet++) {
			// Naechstes Sheet holen
			worksheets = Dispatch.get(work, "Worksheets").toDispatch();
			// Person sheets follow the DATA sheet, so the loop counter plus one addresses the
			// worksheet and the counter minus one addresses the list entry that fillDocument
			// recorded for the same person.
			sheet = Dispatch.call(worksheets, "Item", aktuellesSheet+1).toDispatch();
			Dispatch.call(sheet, "Activate");
			
			// Breite und Hoehe setzen
			exportToExcelMaker.setAutoSizeForColumn(sheet);
			exportToExcelMaker.setAutoSizeForRow(sheet);
			// Column 6 is the empty column between hours and description on every summary row, so
			// it is made narrow.
			exportToExcelMaker.setCellBreite(sheet, 6, 0.75);
			
			// The four values come from the same list index, so they always describe the same
			// sheet's two blocks.
			final int nonProjektSummenZeilenStart = nonProjektSummenZeilenStartList.get(aktuellesSheet - 1);
			final int nonProjektSummenZeilenEnde = nonProjektSummenZeilenEndeList.get(aktuellesSheet - 1);
			final int projektSummenZeilenStart = projektSummenZeilenStartList.get(aktuellesSheet - 1);
			final int projektSummenZeilenEnde = projektSummenZeilenEndeList.get(aktuellesSheet - 1);
			
			// Rand setzen
			exportToExcelMaker.setBorderOnZellen(sheet, 1, 2, 3, 2, 2);
			exportToExcelMaker.setBorderOnZellen(sheet, 1, 4, 1, 4, 2);
			
			// Borders columns 1 to 3, the merged name area, from the block heading to its last
			// summed row.
			exportToExcelMaker.setBorderOnZellen(sheet, 1, nonProjektSummenZeilenStart, 3, nonProjektSummenZeilenEnde, 2);
			// Borders the hours column (5) one row further than the names, so the Total cell is
			// inside the border as well.
			exportToExcelMaker.setBorderOnZellen(sheet, 5, nonProjektSummenZeilenStart, 5, nonProjektSummenZeilenEnde + 1, 2);
			
			exportToExcelMaker.setBorderOnZellen(sheet, 1, projektSummenZeilenStart, 3, projektSummenZeilenEnde, 2);
			exportToExcelMaker.setBorderOnZellen(sheet, 5, projektSummenZeilenStart, 5, projektSummenZeilenEnde + 1, 2);
		}
		// ### Ende -- Individuelles, was fuer jedes Sheet unterschiedlich ist. ###
		
		// Selektiere erstes Sheet
		worksheets = Dispatch.get(work, "Worksheets").toDispatch();
		// Re-activates the DATA sheet so the saved workbook opens on it.
		sheet = Dispatch.call(worksheets, "Item", 1).toDispatch();
		Dispatch.call(sheet, "Activate");
		
		// Saves the border and layout changes made through COM into the same file, then shows the
		// Excel window to the user.
		Dispatch.call(work, "Save");
		excel.setProperty("Visible", new Variant(true)); //Make The Spreadsheets Visable
		
		// Called last, after Save and Visible, so the COM objects are released only once the
		// workbook has been handed to the visible Excel instance.
		exportToExcelMaker.releaseExcel();
	}
	

}
