/*
 * Holds one line of a weekly timesheet read from XML: personell number, staff name, date, calendar
 * week, team, several time totals and three lists of booked elements. The reader hands each text
 * tag inside a line element to setContentOfTag. That method routes the tag to a setter and
 * converts dates and numbers through XmlStringParserHelper. Nested vap, int and ext elements are
 * appended through the add methods when their end tags are reached.
 */
package excel.wochenstundenzettelPso;

import de.archimedon.base.util.xml.XmlStringParserHelper;
import de.archimedon.base.util.xml.exceptions.NotSupportedXmlTagException;
import de.archimedon.emps.server.dataModel.xml.vorlage.objects.AbstractAdmileoXmlObject;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class DataObject extends AbstractAdmileoXmlObject {

    private String personellNumber;
    private String staffName;
    private Date date;
    /**
     * Calendar week as parsed from the calendar_week tag; it is 0 until that tag is seen.
     */
    private int week;
    private String teamToken;
    private String teamName;
    /**
     * The time totals and release stay 0.0 when their tags are absent, because setContentOfTag
     * sets only the fields for tags it receives.
     */
    private double nonWorkingTime;
    private double illness;
    private double nonBookedTime;

    /**
     * Each list is created once and never replaced; the add methods append elements in the order
     * the reader closes them.
     */
    private final List<DataObjectBookedElement> vapList = new ArrayList<DataObjectBookedElement>();
    private final List<DataObjectBookedElement> intList = new ArrayList<DataObjectBookedElement>();
    private final List<DataObjectBookedElement> extList = new ArrayList<DataObjectBookedElement>();

    private double release;

    /**
     * Returns an empty string for every instance; no field goes into it.
     */
    @Override
    public String getAsString() {
        return "";
    }

    /**
     * Matches the tag name exactly and case-sensitively. Text tags are stored as given; date,
     * calendar_week and the four time tags are parsed first. A null tag throws
     * NullPointerException. Any other name throws NotSupportedXmlTagException, so every
     * text-bearing tag in a line must be one of the ten handled here.
     */
    @Override
    public void setContentOfTag(String aktuellerTag, String content) {
        if (aktuellerTag == null) {
            throw new NullPointerException("Der aktuelleTag ist NULL!");
        }

        if (aktuellerTag.equals("personell_number")) {
            setPersonellNumber(content);
        } else if (aktuellerTag.equals("staff_name")) {
            setStaffName(content);
        } else if (aktuellerTag.equals("date")) {
            setDate(XmlStringParserHelper.getInstance().createDateFromString(content));
        } else if (aktuellerTag.equals("calendar_week")) {
            setWeek(XmlStringParserHelper.getInstance().createIntegerFromString(content));
        } else if (aktuellerTag.equals("team_token")) {
            setTeamToken(content);
        } else if (aktuellerTag.equals("team_name")) {
            setTeamName(content);
        } else if (aktuellerTag.equals("non_working_time")) {
            setNonWorkingTime(XmlStringParserHelper.getInstance().createDoubleFromString(content));
        } else if (aktuellerTag.equals("illness")) {
            setIllness(XmlStringParserHelper.getInstance().createDoubleFromString(content));
        } else if (aktuellerTag.equals("non_booked_time")) {
            setNonBookedTime(XmlStringParserHelper.getInstance().createDoubleFromString(content));
        } else if (aktuellerTag.equals("release")) {
            // A repeated tag simply overwrites the earlier value; nothing is accumulated.
            setRelease(XmlStringParserHelper.getInstance().createDoubleFromString(content));
        } else {
            throw new NotSupportedXmlTagException(aktuellerTag);
        }

    }

    public void setPersonellNumber(String personellNumber) {
        this.personellNumber = personellNumber;
    }

    public String getPersonellNumber() {
        return personellNumber;
    }

    public void setStaffName(String staffName) {
        this.staffName = staffName;
    }

    public String getStaffName() {
        return staffName;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public Date getDate() {
        return date;
    }

    public void setWeek(int week) {
        this.week = week;
    }

    public int getWeek() {
        return week;
    }

    public void setTeamToken(String teamToken) {
        this.teamToken = teamToken;
    }

    public String getTeamToken() {
        return teamToken;
    }

    public String getTeamName() {
        return teamName;
    }

    public void setTeamName(String teamName) {
        this.teamName = teamName;
    }

    public double getNonWorkingTime() {
        return nonWorkingTime;
    }

    public void setNonWorkingTime(double nonWorkingTime) {
        this.nonWorkingTime = nonWorkingTime;
    }

    public double getIllness() {
        return illness;
    }

    public void setIllness(double illness) {
        this.illness = illness;
    }

    public double getNonBookedTime() {
        return nonBookedTime;
    }

    public void setNonBookedTime(double nonBookedTime) {
        this.nonBookedTime = nonBookedTime;
    }

    public double getRelease() {
        return release;
    }

    public void setRelease(double release) {
        this.release = release;
    }

    /**
     * Returns the list itself, not a copy, so changes made through it change this object; the same
     * holds for getIntList and getExtList.
     */
    public List<DataObjectBookedElement> getVapList() {
        return vapList;
    }

    public void addVapElement(DataObjectBookedElement vap) {
        vapList.add(vap);
    }


    public List<DataObjectBookedElement> getIntList() {
        return intList;
    }

    public void addIntElement(DataObjectBookedElement intElement) {
        intList.add(intElement);
    }

    public List<DataObjectBookedElement> getExtList() {
        return extList;
    }

    public void addExtElement(DataObjectBookedElement ext) {
        extList.add(ext);
    }


}
