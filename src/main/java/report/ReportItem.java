/*
 * One cell of a report: a title (e.g. "Max R1") and its value. A cell made with no title is an empty
 * slot.
 */
package report;

public class ReportItem {
    public String title;
    public String value;
}
