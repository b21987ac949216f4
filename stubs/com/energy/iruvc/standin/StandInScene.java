/*
 * Part of the stand-in for the USB thermal camera (no such camera is had here): the scene it looks
 * at, read from a text file that the user gives. The file is a small grid of temperatures in degrees
 * Celsius, one row a line, values split by commas, semicolons or blanks; '#' starts a comment. The
 * grid is stretched over the sensor, each value covering a block of pixels (nearest neighbour), so
 * the sensor sees exactly the values of the file.
 */
package com.energy.iruvc.standin;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

public final class StandInScene {

    public final int columns;
    public final int rows;
    /** The grid, row after row. */
    public final float[] celsius;

    public StandInScene(int columns, int rows, float[] celsius) {
        if (columns < 1 || rows < 1 || celsius.length != columns * rows) {
            throw new IllegalArgumentException("a scene needs columns x rows temperatures");
        }
        this.columns = columns;
        this.rows = rows;
        this.celsius = celsius.clone();
    }

    public static StandInScene read(File file) throws IOException {
        return parse(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8), file.getPath());
    }

    public static StandInScene parse(String text, String name) {
        List<float[]> lines = new ArrayList<>();
        int lineNumber = 0;
        for (String line : text.split("\r?\n|\r")) {
            lineNumber++;
            int comment = line.indexOf('#');
            if (comment >= 0) {
                line = line.substring(0, comment);
            }
            line = line.trim();
            if (line.isEmpty()) {
                continue;
            }
            String[] cells = line.split("[,;\\s]+");
            float[] row = new float[cells.length];
            for (int i = 0; i < cells.length; i++) {
                try {
                    row[i] = Float.parseFloat(cells[i]);
                } catch (NumberFormatException e) {
                    throw new IllegalArgumentException(name + " line " + lineNumber + ": not a temperature: " + cells[i]);
                }
            }
            if (!lines.isEmpty() && row.length != lines.get(0).length) {
                throw new IllegalArgumentException(name + " line " + lineNumber + ": " + row.length
                        + " values, the first row has " + lines.get(0).length);
            }
            lines.add(row);
        }
        if (lines.isEmpty()) {
            throw new IllegalArgumentException(name + ": no temperatures");
        }
        int columns = lines.get(0).length;
        float[] all = new float[columns * lines.size()];
        for (int r = 0; r < lines.size(); r++) {
            System.arraycopy(lines.get(r), 0, all, r * columns, columns);
        }
        return new StandInScene(columns, lines.size(), all);
    }

    /** The scene as the sensor of width x height pixels sees it, row after row. */
    public float[] sample(int width, int height) {
        float[] out = new float[width * height];
        for (int y = 0; y < height; y++) {
            int row = y * rows / height;
            for (int x = 0; x < width; x++) {
                out[y * width + x] = celsius[row * columns + x * columns / width];
            }
        }
        return out;
    }
}
