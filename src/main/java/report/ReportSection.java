/*
 * One result section of a report: type 0 points, 1 lines, 2 rectangles, 3 circles, with the cells in
 * the list of the same letter (pItems, lItems, rItems, cItems).
 */
package report;

import java.util.ArrayList;

public class ReportSection {
    public int type;
    public ArrayList<ReportItem> pItems;
    public ArrayList<ReportItem> lItems;
    public ArrayList<ReportItem> rItems;
    public ArrayList<ReportItem> cItems;

    /** The cells of this section's type. */
    public ArrayList<ReportItem> items() {
        return type == 0 ? pItems : type == 1 ? lItems : type == 2 ? rItems : cItems;
    }
}
