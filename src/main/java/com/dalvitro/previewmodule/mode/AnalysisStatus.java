/*
 * What the user fills in on the analysis screen for a report: its name, author, time and analysis
 * text, and which header rows (author, time, logo) and condition cells (corrected ambient
 * temperature, distance, emissivity) the report shows.
 */
package com.dalvitro.previewmodule.mode;

import java.io.Serializable;

public class AnalysisStatus implements Serializable {
    public String name;
    public String authorName;
    public String time;
    public String content;
    public boolean isShowAuthor;
    public boolean isShowTime;
    public boolean isShowLogo;
    public boolean isShowTemp;
    public boolean isShowDis;
    public boolean isShowEms;
}
