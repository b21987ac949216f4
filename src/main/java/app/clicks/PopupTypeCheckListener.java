/*
 * Turns a radio button choice in the type popup into a type code, passes it to the popup's select
 * listener and closes the popup.
 */
package app.clicks;

import android.widget.RadioGroup;

import com.branomex.album.R;

import config.AppConfigHolder;

public final class PopupTypeCheckListener implements RadioGroup.OnCheckedChangeListener {

  public final SelectTypePopupWindow popup;

  public PopupTypeCheckListener(final SelectTypePopupWindow popup) {
    this.popup = popup;
  }

  @Override
  public final void onCheckedChanged(final RadioGroup group, final int checkedId) {
    final SelectTypePopupWindow popupWindow = popup;

    // Any other button ("all") falls back to the configured value.
    final int selectType = checkedId == R.id.rb_select_pic ? 1
            : checkedId == R.id.rb_select_video ? 2
            : checkedId == R.id.rb_select_pdf ? 4
            : checkedId == R.id.rb_select_gif ? 8 : AppConfigHolder.config.selectAllType;

    // Codes are single bits (picture 1, video 2, pdf 4, gif 8), and the listener must already be
    // set through setOnSelectListener.
    popupWindow.listener.onSelect(selectType);
    popupWindow.dismiss();
  }

}
