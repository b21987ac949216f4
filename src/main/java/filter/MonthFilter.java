/*
 * The month the key-driven album shows the files of ("yyyy-MM", the month row's text); empty when
 * it shows the month rows.
 */
package filter;

public final class MonthFilter {
    public static String currentMonthDirectoryPath;

    private MonthFilter() {
    }
}
