/*
 * One language's entry of an update description given as a JSON object per language
 * ({"zh": {...}, "en": {...}}), read by UpdateHelper.dealDescriptionByJson: a title and the
 * notes text.
 */
package com.common.baselibrary.update;

public class DesResult {
    private String title;
    private String content;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
