/*
 * The app's side of the thermal JPEG library: builds the header of a new picture from the preview's
 * state (camera, gain, palette, environment, ruler, measurements), updates it when an edited picture
 * is saved, turns a header of the first format into a current one, and answers which camera a
 * picture comes from and whether a version tag names the current format.
 */
package com.common.baselibrary.util;

import android.media.ExifInterface;

import com.branomex.album.global.LoadViewState;
import com.common.baselibrary.global.Constant;
import com.dalvitro.ijpeglibrary.IJpegBean;
import com.dalvitro.ijpeglibrary.IJpegBean0210;
import com.dalvitro.ijpeglibrary.IJpegUtils;
import com.dalvitro.ijpeglibrary.util.CommonParams;
import com.dalvitro.ijpeglibrary.util.TempMeasure0210;
import com.dalvitro.previewmodule.dual.DualFusionCameraPreviewManager;

import java.io.IOException;
import java.util.ArrayList;

public class MyIJpegUtils {

    /** Relative humidity written with a picture; the preview has no humidity setting. */
    public static final float DEFAULT_HUMIDITY = 0.5f;
    /** The camera's factory emissivity, transmittance and ambient temperature (the camera reports none). */
    public static final float FACT_DEF_EMS = 0.95f;
    public static final float FACT_DEF_TAU = 1.0f;
    public static final float FACT_DEF_TU = 25.0f;

    private static final MyIJpegUtils INSTANCE = new MyIJpegUtils();

    public static MyIJpegUtils getInstance() {
        return INSTANCE;
    }

    /**
     * The header of a picture taken now. factStatusGain is the camera's gain status (0 high, 1 low);
     * the planes are the size of the camera's stream (scaled by ZOOM_X2 for the dual-light camera).
     */
    public IJpegBean0210 getMyIJpegBean(int factStatusGain, LoadViewState loadViewState, ArrayList<TempMeasure0210> measures,
                                        int paletteCode, float ems, float distance, float reflectTemperature,
                                        float ambientTemperature, boolean rulerShown, float rulerMax, float rulerMin) {
        IJpegBean0210 bean = new IJpegBean0210();
        bean.setProduct_name(productName(loadViewState));
        int zoom = loadViewState == LoadViewState.USB_IR_DUAL_P4 ? Constant.ZOOM_X2 : 1;
        bean.setImageSize(Constant.irStreamWidth * zoom, Constant.irStreamHeight * zoom);
        bean.setTempSize(Constant.irStreamWidth * zoom, Constant.irStreamHeight * zoom);
        if (loadViewState == LoadViewState.USB_IR_DUAL_P4) {
            // The dual-light camera's visible block and the fusion mode the picture was taken in.
            bean.setVlSize(DualFusionCameraPreviewManager.VISIBLE_WIDTH, DualFusionCameraPreviewManager.VISIBLE_HEIGHT);
            bean.setMix_mode(MMKVUtil.getInstance().getString("mix_mode", "MODE_MIX"));
        }
        bean.setImage_cur_color(paletteCode);
        bean.setFact_status_gain(factStatusGain);
        bean.setGain_state(factStatusGain == 0 ? 1 : 0);
        bean.setTemp_unit(CommonParams.TempUnit.UNIT_C.getValue());
        bean.setEms(ems);
        bean.setDist(distance);
        bean.setReflect_temp(reflectTemperature);
        bean.setEnv_temp(ambientTemperature);
        bean.setHum(DEFAULT_HUMIDITY);
        bean.setFactDefaults(FACT_DEF_EMS, FACT_DEF_TAU, FACT_DEF_TU);
        bean.setRuler(rulerShown, rulerMax, rulerMin);
        bean.setTemp_measure_list(copy(measures));
        return bean;
    }

    /**
     * The header of an edited picture: its measurements, palette and fusion mode as they are now. A
     * header of the first format becomes a current one, so the edited picture is saved in it.
     */
    public IJpegBean0210 updateIJpegBean(IJpegBean0210 bean, ArrayList<TempMeasure0210> measures, int paletteCode, String mixMode) {
        IJpegBean0210 updated = bean instanceof IJpegBean ? rebuildIjpegBean((IJpegBean) bean) : bean;
        updated.setTemp_measure_list(copy(measures));
        updated.setImage_cur_color(paletteCode);
        updated.setMix_mode(mixMode);
        return updated;
    }

    /** The EXIF data of the picture at path; null when it cannot be read. */
    public ExifInterface getExifBeanByPath(String path) {
        try {
            return new ExifInterface(path);
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }

    /** Whether a version tag (the 5 bytes the readers fill in) names the current format. */
    public boolean isNewIjpeg(String tag) {
        return IJpegUtils.isNewVersion(tag);
    }

    /**
     * A current header with the values of a first-format one. The palette stays the first format's
     * index (the screens map it with PseudoColorUtils.fromFirstFormatCode), the factory gain status follows the gain the picture was
     * taken with, the reflected temperature is the ambient one and the factory values are the
     * defaults; there are no measurements.
     */
    public IJpegBean0210 rebuildIjpegBean(IJpegBean old) {
        IJpegBean0210 bean = new IJpegBean0210();
        bean.setIjpeg_sign(old.getIjpeg_sign());
        bean.setVersion(old.getVersion());
        bean.setProduct_name(old.getProduct_name());
        bean.setImageSize(old.getImage_width(), old.getImage_height());
        bean.setTempSize(old.getTemp_width(), old.getTemp_height());
        bean.setVlSize(old.getVl_width(), old.getVl_height());
        bean.setPlaneLengths(old.getImage_length(), old.getTemp_length(), old.getVl_length());
        bean.setImage_cur_color(old.getImage_cur_color());
        bean.setGain_state(old.getGain_state());
        bean.setFact_status_gain(old.getGain_state() == 1 ? 0 : 1);
        bean.setTemp_unit(old.getTemp_unit());
        bean.setEms(old.getEms());
        bean.setEnv_temp(old.getEnv_temp());
        bean.setReflect_temp(old.getEnv_temp());
        bean.setDist(old.getDist());
        bean.setHum(old.getHum());
        bean.setFactDefaults(FACT_DEF_EMS, FACT_DEF_TAU, FACT_DEF_TU);
        bean.setDist_table(old.getDist_table());
        bean.setNuc_t_table(old.getNuc_t_table());
        bean.setTemp_measure_list(new ArrayList<>());
        return bean;
    }

    public static boolean isP2Image(IJpegBean0210 bean) {
        return isProduct(bean, "P2");
    }

    public static boolean isP3Image(IJpegBean0210 bean) {
        return isProduct(bean, "P3");
    }

    public static boolean isP1Image(IJpegBean0210 bean) {
        return isProduct(bean, "P1");
    }

    /** A picture of the dual-light camera (P2L-D, sold as P4). */
    public static boolean isP2lDIjpeg(IJpegBean0210 bean) {
        return isProduct(bean, "P4", "P2L-D", "P2LD");
    }

    private static boolean isProduct(IJpegBean0210 bean, String... names) {
        if (bean == null || bean.getProduct_name() == null) {
            return false;
        }
        for (String name : names) {
            if (name.equalsIgnoreCase(bean.getProduct_name().trim())) {
                return true;
            }
        }
        return false;
    }

    /** The attached camera's product name, else the one the kind of preview stands for. */
    private static String productName(LoadViewState loadViewState) {
        if (Constant.CURRENT_PRODUCT_NAME != null) {
            return Constant.CURRENT_PRODUCT_NAME.trim();
        }
        if (loadViewState == LoadViewState.USB_IR_RS001_P2) {
            return "P2";
        } else if (loadViewState == LoadViewState.USB_IR_RS300_P2L) {
            return "P2L";
        } else if (loadViewState == LoadViewState.USB_IR_DUAL_P4) {
            return "P4";
        }
        return "";
    }

    /** The measurements as they are now (the preview goes on measuring its own regions). */
    private static ArrayList<TempMeasure0210> copy(ArrayList<TempMeasure0210> measures) {
        ArrayList<TempMeasure0210> copy = new ArrayList<>();
        if (measures == null) {
            return copy;
        }
        for (TempMeasure0210 m : measures) {
            TempMeasure0210 c = new TempMeasure0210(m.getType(), m.getLabel(), m.getStart_x(), m.getStart_y(), m.getEnd_x(), m.getEnd_y());
            c.setTemps(m.getMax_temp(), m.getMin_temp(), m.getAvg_temp());
            copy.add(c);
        }
        return copy;
    }
}
