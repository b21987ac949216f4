/*
 * Loads one album's media for the grid and the key-driven list, newest first, with date header
 * rows between them (a header row has a negative _id and its label in date_modified):
 * - by day (the grid): a "yyyy-MM-dd" header above each day's files;
 * - by month (the key-driven list): a "yyyy-MM" row per month, or, while MonthFilter holds a
 *   month, only that month's files.
 * The preview reads the same rows and keeps the files.
 */
package loaders;

import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.loader.content.CursorLoader;

import com.branomex.album.constant.DisplayDateMode;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import filter.MonthFilter;
import query.MediaQuery;
import spec.SelectionSpecHolder;

/**
 * Extends CursorLoader only to rewrite its result: the queried rows are copied into a MatrixCursor
 * with the same projection, and header rows are inserted wherever the date label changes.
 */
public class AlbumMediaLoader extends CursorLoader {
    public static final String DAY_FORMAT = "yyyy-MM-dd";
    public static final String MONTH_FORMAT = "yyyy-MM";

    public final boolean loadAll;

    public AlbumMediaLoader(Context context, String selection, String[] selectionArgs, boolean loadAll) {
        // Header grouping only works because ORDER_BY returns rows newest first, so the files of
        // one day or month arrive next to each other.
        super(context, MediaQuery.queryUri, MediaQuery.projection, selection, selectionArgs, MediaQuery.ORDER_BY);
        this.loadAll = loadAll;
    }

    /** The header label of a file modified at the given time (seconds). */
    public static String label(long dateModifiedSeconds, String pattern) {
        // DATE_MODIFIED is in seconds and Date takes milliseconds, hence the factor 1000; the
        // label uses the default time zone, and Locale.US fixes the digits, so 86400 seconds gives
        // "1970-01-02" in UTC.
        return new SimpleDateFormat(pattern, Locale.US).format(new Date(dateModifiedSeconds * 1000L));
    }

    @Override
    public Cursor loadInBackground() {
        Cursor media = super.loadInBackground();
        MatrixCursor rows = new MatrixCursor(MediaQuery.projection);
        // With no query cursor the result is an empty cursor that still has every projection
        // column.
        if (media == null) {
            return rows;
        }
        boolean byMonth = SelectionSpecHolder.instance.displayDateMode == DisplayDateMode.DISPLAY_DATE_MONTH;
        // The month is read once per load, so a change to MonthFilter shows only after the loader
        // loads again.
        String month = MonthFilter.currentMonthDirectoryPath;
        int dateColumn = media.getColumnIndexOrThrow(MediaStore.MediaColumns.DATE_MODIFIED);
        String lastLabel = null;
        // Headers take ids -1, -2, … in order, so each header has its own negative id.
        long headerId = -1;
        try {
            while (media.moveToNext()) {
                long modified = media.getLong(dateColumn);
                if (byMonth) {
                    String monthLabel = label(modified, MONTH_FORMAT);
                    // With no month chosen only header rows are added, one per distinct month, and
                    // no file rows at all.
                    if (TextUtils.isEmpty(month)) {
                        if (!monthLabel.equals(lastLabel)) {
                            rows.addRow(header(headerId--, monthLabel));
                            lastLabel = monthLabel;
                        }
                    } else if (monthLabel.equals(month)) {
                        rows.addRow(copy(media));
                    }
                } else {
                    String dayLabel = label(modified, DAY_FORMAT);
                    // Three files, two from one day and one from the day before, give five rows:
                    // header, file, file, header, file.
                    if (!dayLabel.equals(lastLabel)) {
                        rows.addRow(header(headerId--, dayLabel));
                        lastLabel = dayLabel;
                    }
                    rows.addRow(copy(media));
                }
            }
        } finally {
            media.close();
        }
        return rows;
    }

    /**
     * Columns other than _id, the date and the three numeric ones stay null; DATE_MODIFIED carries
     * the label string instead of a number.
     */
    private static Object[] header(long id, String label) {
        Object[] row = new Object[MediaQuery.projection.length];
        for (int i = 0; i < row.length; i++) {
            String column = MediaQuery.projection[i];
            if (MediaStore.Files.FileColumns._ID.equals(column)) {
                row[i] = id;
            } else if (MediaStore.MediaColumns.DATE_MODIFIED.equals(column)) {
                row[i] = label;
            } else if (MediaStore.MediaColumns.SIZE.equals(column) || "duration".equals(column)
                    || MediaStore.Files.FileColumns.MEDIA_TYPE.equals(column)) {
                // Size, duration and media type get 0 rather than null in header rows.
                row[i] = 0;
            }
        }
        return row;
    }

    private static Object[] copy(Cursor media) {
        Object[] row = new Object[MediaQuery.projection.length];
        for (int i = 0; i < row.length; i++) {
            // getColumnIndex returns -1 for a column the query did not return, and that cell is
            // left null.
            int column = media.getColumnIndex(MediaQuery.projection[i]);
            if (column < 0) {
                continue;
            }
            // Each value is read by its stored type, so integers stay longs and floats stay
            // doubles; any other type is read as a string.
            switch (media.getType(column)) {
                case Cursor.FIELD_TYPE_INTEGER:
                    row[i] = media.getLong(column);
                    break;
                case Cursor.FIELD_TYPE_FLOAT:
                    row[i] = media.getDouble(column);
                    break;
                case Cursor.FIELD_TYPE_NULL:
                    row[i] = null;
                    break;
                default:
                    row[i] = media.getString(column);
            }
        }
        return row;
    }
}
