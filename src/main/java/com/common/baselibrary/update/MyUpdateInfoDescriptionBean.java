/*
 * An update description as the version server sends it: a JSON object holding the notes text in
 * each language the app offers, keyed by language code.
 */
package com.common.baselibrary.update;

public class MyUpdateInfoDescriptionBean {
    private String zh;
    private String en;
    private String de;
    private String pl;
    private String es;
    private String pt;
    private String fr;
    private String ko;
    private String nl;
    private String cs;
    private String ja;
    private String it;

    public String getZh() {
        return zh;
    }

    public String getEn() {
        return en;
    }

    public String getDe() {
        return de;
    }

    public String getPl() {
        return pl;
    }

    public String getEs() {
        return es;
    }

    public String getPt() {
        return pt;
    }

    public String getFr() {
        return fr;
    }

    public String getKo() {
        return ko;
    }

    public String getNl() {
        return nl;
    }

    public String getCs() {
        return cs;
    }

    public String getJa() {
        return ja;
    }

    public String getIt() {
        return it;
    }
}
