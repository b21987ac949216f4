/*
 * The header of a thermal JPEG in the current format (version 02.10): what the camera, the scene and
 * the user's tools were when the picture was taken. Besides the picture, the file carries the
 * camera's image plane (YUYV, 2 bytes a pixel), its temperature plane (one little-endian unsigned
 * 16-bit value a pixel, 1/64 kelvin) and, for a dual-light camera, the visible-light plane; the
 * header gives their sizes. Temperatures in the header are degrees Celsius; temp_unit is the unit the
 * picture is shown in. image_cur_color is the palette code (see PseudoColorUtils.toIJpegCode / fromIJpegCode), gain_state 1 for high
 * gain and 0 for low gain, fact_status_gain the camera's gain status (0 high, 1 low).
 */
package com.dalvitro.ijpeglibrary;

import com.dalvitro.ijpeglibrary.util.TempMeasure0210;

import java.io.Serializable;
import java.util.ArrayList;

public class IJpegBean0210 implements Serializable {

    private String ijpeg_sign = "";
    private String version = "";
    private String product_name = "";
    private int image_width;
    private int image_height;
    private int temp_width;
    private int temp_height;
    private int vl_width;
    private int vl_height;
    private int image_length;
    private int temp_length;
    private int vl_length;
    private int image_cur_color;
    private int gain_state = 1;
    private int fact_status_gain;
    private short temp_unit;
    private float ems;
    private float env_temp;
    private float reflect_temp;
    private float dist;
    private float hum;
    private float fact_def_ems;
    private float fact_def_tau;
    private float fact_def_tu;
    private int[] dist_table = new int[0];
    private int[] nuc_t_table = new int[0];
    private boolean ruler_show;
    private float ruler_max;
    private float ruler_min;
    private String mix_mode = "";
    private ArrayList<TempMeasure0210> temp_measure_list = new ArrayList<>();

    public String getIjpeg_sign() {
        return ijpeg_sign;
    }

    public void setIjpeg_sign(String ijpeg_sign) {
        this.ijpeg_sign = ijpeg_sign;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getProduct_name() {
        return product_name;
    }

    public void setProduct_name(String product_name) {
        this.product_name = product_name;
    }

    public int getImage_width() {
        return image_width;
    }

    public int getImage_height() {
        return image_height;
    }

    public void setImageSize(int width, int height) {
        this.image_width = width;
        this.image_height = height;
    }

    public int getTemp_width() {
        return temp_width;
    }

    public int getTemp_height() {
        return temp_height;
    }

    public void setTempSize(int width, int height) {
        this.temp_width = width;
        this.temp_height = height;
    }

    public int getVl_width() {
        return vl_width;
    }

    public int getVl_height() {
        return vl_height;
    }

    public void setVlSize(int width, int height) {
        this.vl_width = width;
        this.vl_height = height;
    }

    /** Bytes of the image plane in the file. */
    public int getImage_length() {
        return image_length;
    }

    /** Bytes of the temperature plane in the file. */
    public int getTemp_length() {
        return temp_length;
    }

    /** Bytes of the visible-light plane in the file (0 for a single-IR camera). */
    public int getVl_length() {
        return vl_length;
    }

    public void setPlaneLengths(int image, int temp, int vl) {
        this.image_length = image;
        this.temp_length = temp;
        this.vl_length = vl;
    }

    public int getImage_cur_color() {
        return image_cur_color;
    }

    public void setImage_cur_color(int image_cur_color) {
        this.image_cur_color = image_cur_color;
    }

    public int getGain_state() {
        return gain_state;
    }

    public void setGain_state(int gain_state) {
        this.gain_state = gain_state;
    }

    public int getFact_status_gain() {
        return fact_status_gain;
    }

    public void setFact_status_gain(int fact_status_gain) {
        this.fact_status_gain = fact_status_gain;
    }

    public short getTemp_unit() {
        return temp_unit;
    }

    public void setTemp_unit(short temp_unit) {
        this.temp_unit = temp_unit;
    }

    public float getEms() {
        return ems;
    }

    public void setEms(float ems) {
        this.ems = ems;
    }

    public float getEnv_temp() {
        return env_temp;
    }

    public void setEnv_temp(float env_temp) {
        this.env_temp = env_temp;
    }

    public float getReflect_temp() {
        return reflect_temp;
    }

    public void setReflect_temp(float reflect_temp) {
        this.reflect_temp = reflect_temp;
    }

    public float getDist() {
        return dist;
    }

    public void setDist(float dist) {
        this.dist = dist;
    }

    public float getHum() {
        return hum;
    }

    public void setHum(float hum) {
        this.hum = hum;
    }

    public float getFact_def_ems() {
        return fact_def_ems;
    }

    public float getFact_def_tau() {
        return fact_def_tau;
    }

    public float getFact_def_tu() {
        return fact_def_tu;
    }

    public void setFactDefaults(float ems, float tau, float tu) {
        this.fact_def_ems = ems;
        this.fact_def_tau = tau;
        this.fact_def_tu = tu;
    }

    public int[] getDist_table() {
        return dist_table;
    }

    public void setDist_table(int[] dist_table) {
        this.dist_table = dist_table;
    }

    public int[] getNuc_t_table() {
        return nuc_t_table;
    }

    public void setNuc_t_table(int[] nuc_t_table) {
        this.nuc_t_table = nuc_t_table;
    }

    public boolean isRuler_show() {
        return ruler_show;
    }

    public float getRuler_max() {
        return ruler_max;
    }

    public float getRuler_min() {
        return ruler_min;
    }

    public void setRuler(boolean show, float max, float min) {
        this.ruler_show = show;
        this.ruler_max = max;
        this.ruler_min = min;
    }

    public String getMix_mode() {
        return mix_mode;
    }

    public void setMix_mode(String mix_mode) {
        this.mix_mode = mix_mode;
    }

    public ArrayList<TempMeasure0210> getTemp_measure_list() {
        return temp_measure_list;
    }

    public void setTemp_measure_list(ArrayList<TempMeasure0210> temp_measure_list) {
        this.temp_measure_list = temp_measure_list;
    }

    @Override
    public String toString() {
        return ijpeg_sign + " " + version + " " + product_name + " image " + image_width + "x" + image_height
                + " temp " + temp_width + "x" + temp_height + " vl " + vl_length + " color " + image_cur_color
                + " gain " + gain_state + " ems " + ems + " env " + env_temp + " reflect " + reflect_temp
                + " dist " + dist + " ruler " + ruler_show + " " + ruler_max + "/" + ruler_min
                + " mix " + mix_mode + " measures " + temp_measure_list;
    }
}
