/*
 * The media types a picker may offer, as the album's type bits (1 images, 2 videos, 4 PDFs; see
 * spec.SelectionSpec): ALL is every type the album lists.
 */
package com.branomex.album.constant;

public enum MimeType {
    ALL(7);

    private final int value;

    MimeType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
