/*
 * Collects several callbacks of the image edit activity in one object that holds a reference to
 * that activity. The activity result handler reloads the image: it reads the EXIF data, unpacks
 * the IJPEG in the new or the old format, sets the image type and pseudo-colour, and then builds
 * the views and preview in a fixed order. onCall switches the temperature-region drawing mode and
 * the ruler. The two select callbacks change the palette and the brush colour. All results are
 * written straight into fields of the activity.
 */
package com.dalvitro.previewmodule;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.blankj.utilcode.util.LogUtils;
import com.common.baselibrary.util.AppUtil;
import com.common.baselibrary.util.MyIJpegUtils;
import com.common.baselibrary.widget.HorizontalScrollPickView;
import com.common.rootbaselibrary.callback.OnSelectedListener;
import com.common.rootbaselibrary.global.TempUnit;
import com.energy.ac020library.bean.DualCommonParams;
import com.energy.commonlibrary.util.PseudocolorType;
import com.energy.reslibrary.R;
import com.dalvitro.ijpeglibrary.IJpegBean;
import com.dalvitro.ijpeglibrary.IJpegBean0210;
import com.dalvitro.ijpeglibrary.IJpegUtils;
import com.dalvitro.ijpeglibrary.util.CommonParams;
import com.dalvitro.previewmodule.base.ImageTypeManager;
import com.dalvitro.previewmodule.dual.DualFusionCameraPreviewManager;
import com.dalvitro.previewmodule.listener.CheckedCallback;
import com.dalvitro.previewmodule.listener.IJpegBean0210Builder;
import com.dalvitro.previewmodule.rs300.CameraPreviewManager;

import pseudocolor.PseudoColorItem;
import pseudocolor.PseudoColorUtils;

/**
 * content : Edit界面使用的多种回调
 */
public final class EditActivityCallbacks implements ActivityResultCallback, OnSelectedListener,
        IJpegBean0210Builder, HorizontalScrollPickView.SelectListener, CheckedCallback
{
    /**
     * The edit activity whose fields and views each callback reads and changes.
     */
    public final IJpegEditActivity activity;

    public EditActivityCallbacks(IJpegEditActivity thisActivity)
    {
        activity = thisActivity;
    }

    /**
     * Returns the activity's current bean, not a copy, so callers see later reloads.
     */
    @Override
    public IJpegBean0210 build()
    {
        return activity.iJpegBean;
    }

    //处理返回到编辑界面的结果
    @Override
    public void onActivityResult(Object callbackObject)
    {
        // Any result other than RESULT_OK closes the edit screen. On RESULT_OK the image at
        // imagePath is reloaded completely.
        ActivityResult result = (ActivityResult) callbackObject;
        IJpegEditActivity thisActivity = activity;
        if (result.getResultCode()==Activity.RESULT_OK){
            thisActivity.exifBean = MyIJpegUtils.getInstance().getExifBeanByPath(thisActivity.imagePath);
            //jpeg解包
            IJpegBean0210 ifJpeg = (IJpegBean0210) IJpegUtils.unPackIJpegWithoutImg
                    (thisActivity.imagePath, thisActivity.extraData);
            // This first unpack reads only the header and extraData without images. The header is
            // set before initIJpegData, which uses it to size the source buffers used by
            // the full unpack below.
            thisActivity.setIJpegHeader(ifJpeg);
            thisActivity.initIJpegData();
            // extraData is turned into a string with the platform default charset. This only
            // decides whether the image is in the new or the old IJPEG format.
            String str = new String(thisActivity.extraData);
            if (MyIJpegUtils.getInstance().isNewIjpeg(str)){
                thisActivity.iJpegBean = (IJpegBean0210) IJpegUtils.unPackIJpeg(thisActivity.sensorImagSrc,
                        thisActivity.sensorTemperatureSrc, thisActivity.vlImagSrc, thisActivity.imagePath,
                        thisActivity.extraData);
                thisActivity.isNewIjpeg = true;
            }else {
                // The old format unpacks into an IJpegBean, which is rebuilt into an IJpegBean0210
                // so that the rest of the code handles one bean type.
                IJpegBean ijpegBean = (IJpegBean)
                        IJpegUtils.unPackIJpeg(thisActivity.sensorImagSrc, thisActivity.sensorTemperatureSrc,
                        thisActivity.vlImagSrc, thisActivity.imagePath, thisActivity.extraData);
                thisActivity.iJpegBean = MyIJpegUtils.getInstance().rebuildIjpegBean(ijpegBean);
                thisActivity.isNewIjpeg = false;
            }
            // The P2 flag is a global setting. It is written on every reload so that a value from
            // an earlier image does not remain.
            if (MyIJpegUtils.isP2Image(thisActivity.iJpegBean)){
                ImageTypeManager.getInstance().setP2Image(true);
            }else {
                ImageTypeManager.getInstance().setP2Image(false);
            }
            //获取伪彩数据
            if (thisActivity.isNewIjpeg){
                // The new and the old formats store the colour in different ways, so each uses its
                // own mapping to a PseudocolorType.
                thisActivity.mPseudoColor = PseudoColorUtils.fromIJpegCode(
                        thisActivity.iJpegBean.getImage_cur_color());
            }else {
                thisActivity.mPseudoColor = PseudoColorUtils.fromFirstFormatCode(
                        thisActivity.iJpegBean.getImage_cur_color());
            }
            thisActivity.setPseudoColor(thisActivity.mPseudoColor.getValue());
            thisActivity.initPreviewData();
            LogUtils.i("iJpegBean = " + thisActivity.iJpegBean.toString() +
                    "\nIMAGE_PATH = " + thisActivity.imagePath +
                    "\nsensorImagSrc.length = " + thisActivity.sensorImagSrc.length +
                    "\nsensorTemperatureSrc.length = " + thisActivity.sensorTemperatureSrc.length +
                    "\nvlImagSrc.length = " + thisActivity.vlImagSrc.length +
                    ", , vlImagSrc[100] = " + (int) thisActivity.vlImagSrc[100] +
                    "\nmPseudoColor = " + thisActivity.mPseudoColor + ", isNewIjpeg = " + thisActivity.isNewIjpeg);
            // The views, listeners and temperature view are set up only after the bean and
            // pseudo-colour are known, because they read those fields.
            thisActivity.initView();
            thisActivity.initListener();
            thisActivity.initTemperatureView();
            // Preview is started for every image type except P2lD images.
            if (!MyIJpegUtils.isP2lDIjpeg(thisActivity.iJpegBean)){
                thisActivity.startPreview();
            }
        }else {//否则退出Edit界面
            thisActivity.finish();
        }
    }

    /**
     * proSelectedObject is the label of the chosen tool, matched against string resources.
     * isCheckedObject is its checked state. Region modes are 0 (none), 1 (point), 2 (line), 3
     * (rectangle) and 4 (circle).
     */
    @Override
    public void onCall(Object proSelectedObject, Object isCheckedObject)
    {
        String str = (String) proSelectedObject;
        boolean bool = (Boolean) isCheckedObject;
        IJpegEditActivity thisActivity = activity;
        LogUtils.i("handleProSelected = " + str + ", isChecked = " + bool);
        //点
        if (str.equals(thisActivity.getString(R.string.pro_point))) {
            //再次选中同一模式则取消
            if (thisActivity.binding.temperatureView.getTemperatureRegionMode() == 1) {
                // Choosing the active mode again turns it off whatever isChecked says. For
                // example, if the mode is 1 and point is chosen, the mode becomes 0. If the mode
                // is 2 and point is chosen with isChecked true, the mode becomes 1. With isChecked
                // false the mode stays 2.
                thisActivity.binding.temperatureView.setTemperatureRegionMode(0);
            } else if (bool) {
                thisActivity.binding.temperatureView.setTemperatureRegionMode(1);
            }
        }//线
        else if (str.equals(thisActivity.getString(R.string.pro_line))) {
            if (thisActivity.binding.temperatureView.getTemperatureRegionMode() == 2) {
                thisActivity.binding.temperatureView.setTemperatureRegionMode(0);
            } else if (bool) {
                thisActivity.binding.temperatureView.setTemperatureRegionMode(2);
            }
        }//矩形
        else if (str.equals(thisActivity.getString(R.string.pro_rect))) {
            if (thisActivity.binding.temperatureView.getTemperatureRegionMode() == 3) {
                thisActivity.binding.temperatureView.setTemperatureRegionMode(0);
            } else if (bool) {
                thisActivity.binding.temperatureView.setTemperatureRegionMode(3);
            }
        }//圆
        else if (str.equals(thisActivity.getString(R.string.circle))) {
            if (thisActivity.binding.temperatureView.getTemperatureRegionMode() == 4) {
                thisActivity.binding.temperatureView.setTemperatureRegionMode(0);
            } else if (bool) {
                thisActivity.binding.temperatureView.setTemperatureRegionMode(4);
            }
        }//标尺
        else if (str.equals(thisActivity.getString(R.string.pro_ruler))) {
            //判断是否支持标尺开关，跳变色板的分档不支持标尺开关
            PseudocolorType pseudocolorType = thisActivity.mPseudoColor;
            // The palettes YP0100 and YP0200 do not support the ruler, so turning it on only shows
            // a toast; a ruler still shown from another palette can be turned off.
            if ((pseudocolorType == PseudocolorType.YP0100
                    || pseudocolorType == PseudocolorType.YP0200)
                    && thisActivity.binding.temProgressbar.getVisibility() != View.VISIBLE) {
                AppUtil.showCenterToast(R.string.pseudo_no_ruler);
            } else {
                // The ruler is turned on or off by the visibility of the progress bar. Turning it
                // off also clears the draw-helper flag and the preview manager's ruler state.
                if (thisActivity.binding.temProgressbar.getVisibility()==View.VISIBLE){
                    thisActivity.binding.temProgressbar.setVisibility(View.GONE);
                    if (thisActivity.drawHelper!=null){
                        thisActivity.drawHelper.rulerShown = false;
                        CameraPreviewManager.getInstance().setBiaochistatus(false);
                    }
                    // P2lD images redraw through the dual fusion manager, and the isotherm switch
                    // follows the ruler.
                    if (MyIJpegUtils.isP2lDIjpeg(thisActivity.iJpegBean)){
                        DualFusionCameraPreviewManager.getInstance().setIsothermalSwitch
                                (DualCommonParams.IsothermalSwitchStatus.OFF);
                        DualFusionCameraPreviewManager.getInstance().onEditDraw();
                    }
                }else {
                    thisActivity.binding.temProgressbar.setVisibility(View.VISIBLE);
                    //初始化标尺
                    thisActivity.binding.temProgressbar.setBiaoChiTempChangeListener(thisActivity);
                    //p3 or p1，低增益情况
                    if ((MyIJpegUtils.isP3Image(thisActivity.iJpegBean) && thisActivity.iJpegBean.getGain_state() == 0)
                            || (MyIJpegUtils.isP1Image(thisActivity.iJpegBean) && thisActivity.iJpegBean.getGain_state() == 0)) {
                        thisActivity.binding.temProgressbar.setP3LowGain(true);
                    }
                    //显示标尺
                    short tempUnit = thisActivity.iJpegBean.getTemp_unit();
                    // A stored unit equal to UNIT_C maps to °C and one equal to UNIT_F maps to °F.
                    // Any other value maps to K.
                    thisActivity.binding.temProgressbar.setTempUnitForEdit(
                            tempUnit == CommonParams.TempUnit.UNIT_C.getValue() ? TempUnit.UNITC.toString()
                                    : tempUnit == CommonParams.TempUnit.UNIT_F.getValue() ? TempUnit.UNITF.toString()
                                    : TempUnit.UNITK.toString());
                    thisActivity.binding.temProgressbar.setIJpeg(true);
                    thisActivity.binding.temProgressbar.setIsP1Image(MyIJpegUtils.isP1Image(thisActivity.iJpegBean));
                    thisActivity.binding.temProgressbar.initTemProgress(PseudoColorUtils.toIJpegCode
                            (thisActivity.mPseudoColor.getValue()), true);
                    // The ruler starts from the maximum and minimum temperatures the temperature
                    // view shows at that moment.
                    thisActivity.binding.temProgressbar.refreshBiaochiUIByTemperatureView
                            (thisActivity.binding.temperatureView.getMaxTemperature(),
                                    thisActivity.binding.temperatureView.getMinTemperature());
                    if (thisActivity.drawHelper!=null){
                        thisActivity.drawHelper.rulerShown = true;
                        CameraPreviewManager.getInstance().setBiaochistatus(true);
                    }
                    if (MyIJpegUtils.isP2lDIjpeg(thisActivity.iJpegBean)){
                        //开启等温线开关
                        DualFusionCameraPreviewManager.getInstance().setIsothermalSwitch
                                (DualCommonParams.IsothermalSwitchStatus.ON);
                        DualFusionCameraPreviewManager.getInstance().onEditDraw();
                    }
                }
            }
        }//删除
        else if (str.equals(thisActivity.getString(R.string.pro_delete))) {
            // Delete turns off the ruler flag, resets the mode to 0 and removes all regions. It
            // also disables the clear action of the dual navigation fragment if that fragment
            // exists.
            if (thisActivity.drawHelper!=null){
                thisActivity.drawHelper.rulerShown = false;
            }
            thisActivity.binding.temperatureView.setTemperatureRegionMode(0);
            thisActivity.binding.temperatureView.clearRegions();
            if (thisActivity.dualEditNavigationFragment!=null){
                thisActivity.dualEditNavigationFragment.enabledClear(false);
            }
        }
    }

    //切换伪彩监听
    @Override
    public void onSelect(View v, int type, int position)
    {
        IJpegEditActivity thisActivity = activity;
        boolean isp2l = MyIJpegUtils.isP2lDIjpeg(thisActivity.iJpegBean);
        PseudoColorItem pseudoColorItem
                = (PseudoColorItem) PseudoColorUtils.getItems(thisActivity, isp2l).get(position);
        thisActivity.changePseudoColor(pseudoColorItem.value);
    }

    //设置画笔颜色
    @Override
    public void onSelected(Object str)
    {
        TemperatureView temperatureView = activity.binding.temperatureView;
        // The value must be a colour string that Color.parseColor accepts, or the method throws
        // IllegalArgumentException. postInvalidate redraws the view using the new brush colour.
        temperatureView.colorPaint.setColor(Color.parseColor((String) str));
        temperatureView.postInvalidate();
    }
}
