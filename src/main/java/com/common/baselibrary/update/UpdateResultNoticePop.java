/*
 * A full-screen popup that shows an update result with one confirm button, and turns its content
 * with the screen. It takes the current angle from ScreenDegreeHelper when built, registers itself
 * as a listener, and follows later angles through screenDegreeChange. Dismissing the popup,
 * whether through the button or otherwise, unregisters it, so the helper holds it only while it is
 * open.
 */
package com.common.baselibrary.update;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.common.baselibrary.R;

import app.clicks.ClickDispatcher;

public class UpdateResultNoticePop extends PopupWindow implements ScreenDegreeHelper.ScreenDegreeChangeListener {
    private LinearLayout llUpdateResultContent;
    private TextView tvNoticeSubmit;
    private TextView tvNoticeContent;

    public UpdateResultNoticePop(Context context, String updateContent, UpdateResultClickSureListener sureListener) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View contentView = inflater.inflate(R.layout.layout_update_result_notice_pop, null);
        tvNoticeContent = contentView.findViewById(R.id.tvNoticeContent);
        tvNoticeSubmit = contentView.findViewById(R.id.tvNoticeSubmit);
        llUpdateResultContent = contentView.findViewById(R.id.ll_update_result_content);
        // dismiss runs before the callback, so the listener is already removed and the window
        // closed when clickSure is called; a null sureListener just closes the popup.
        tvNoticeSubmit.setOnClickListener(new ClickDispatcher(this, sureListener, 3));
        tvNoticeContent.setText(updateContent);
        setContentView(contentView);
        // 设置弹窗的宽度和高度
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // 弹窗不获取焦点，点击外部不关闭弹窗
        setFocusable(false);
        setOutsideTouchable(false);
        setBackgroundDrawable(new ColorDrawable(context.getColor(com.energy.reslibrary.R.color.transparent)));
        // Applies the current angle at once, since the listener below only reports later changes.
        llUpdateResultContent.setRotation(ScreenDegreeHelper.getInstance().currentDegree);
        ScreenDegreeHelper.getInstance().addScreenDegreeChangeListener(this);
        // The registration is removed only here, so a popup that is built but never dismissed
        // stays registered with the helper.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                ScreenDegreeHelper.getInstance().removeScreenDegreeChangeListener(UpdateResultNoticePop.this);

            }
        });
    }

    /**
     * Called by ScreenDegreeHelper while registered, passing the new angle straight to the content
     * container.
     */
    @Override
    public void screenDegreeChange(int currentDegree) {
        if (null != llUpdateResultContent) {
            llUpdateResultContent.setRotation(currentDegree);
        }
    }

    /**
     * Replaces the text given to the constructor, which allows the message to change while the
     * popup is open.
     */
    public void setNoticeContent(String content) {
        tvNoticeContent.setText(content);
    }

    /** The OK button's click (app.clicks.ClickDispatcher's kind 3). */
    public static void onSubmitClick(UpdateResultNoticePop pop, UpdateResultClickSureListener sureListener, View v) {
        pop.dismiss();
        if (sureListener != null) {
            sureListener.clickSure();
        }
    }
}
