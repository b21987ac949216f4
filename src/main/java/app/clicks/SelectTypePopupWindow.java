/*
 * Popup of media-type radio buttons built from the pop_select layout. The constructor finds every
 * required view, wraps them in a DualViewBinding, shows the buttons that
 * AppConfigHolder.config.availableTypes allows, and hooks the group to PopupTypeCheckListener.
 * That listener reports the choice to whatever was set by setOnSelectListener and dismisses the
 * popup. This code only ever makes buttons visible.
 */
package app.clicks;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.cardview.widget.CardView;

import app.binding.DualViewBinding;

import com.branomex.album.R;
import com.branomex.album.internal.ui.widget.SelectTypePopWindow$OnSelectListener;

import config.AppConfigHolder;
import androidx.core.content.res.ResourcesCompat;
import views.ViewFinder;

public final class SelectTypePopupWindow extends PopupWindow {

  public final DualViewBinding binding;

  public SelectTypePopWindow$OnSelectListener listener;

  public SelectTypePopupWindow(Context context) {
    super(context, null, R.attr.listPopupWindowStyle);

    final View view =
            ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.pop_select, null, false);

    // Each lookup nests inside the previous one, and id always holds the last id tried, so the
    // exception after the chain names the first view that was missing.
    int id = R.id.rb_select_all;
    RadioButton rb_select_all = (RadioButton) ViewFinder.findChildViewById(view, id);
    if (rb_select_all != null) {
      id = R.id.rb_select_gif;
      RadioButton rb_select_gif = (RadioButton) ViewFinder.findChildViewById(view, id);
      if (rb_select_gif != null) {
        id = R.id.rb_select_pdf;
        RadioButton rb_select_pdf = (RadioButton) ViewFinder.findChildViewById(view, id);
        if (rb_select_pdf != null) {
          id = R.id.rb_select_pic;
          RadioButton rb_select_pic = (RadioButton) ViewFinder.findChildViewById(view, id);
          if (rb_select_pic != null) {
            id = R.id.rb_select_video;
            RadioButton rb_select_video = (RadioButton) ViewFinder.findChildViewById(view, id);
            if (rb_select_video != null) {
              id = R.id.rg_select;
              RadioGroup rg_select = (RadioGroup) ViewFinder.findChildViewById(view, id);
              if (rg_select != null) {
                CardView cardView = (CardView) view;
                binding = new DualViewBinding(cardView, rb_select_all, rb_select_gif, rb_select_pdf, rb_select_pic, rb_select_video, rg_select, 0);

                setContentView(cardView);
                // -2 is ViewGroup.LayoutParams.WRAP_CONTENT, so the popup sizes itself to its
                // content.
                setWidth(-2);
                setHeight(-2);
                Resources resources = context.getResources();
                setBackgroundDrawable(ResourcesCompat.getDrawable(resources, R.color.transparent, null));
                setOutsideTouchable(true);
                final int type = AppConfigHolder.config.availableTypes;

                // The bits match PopupTypeCheckListener's codes (1 picture, 2 video, 4 pdf, 8
                // gif). Because 7 covers the first three, headerView shows when any of them is
                // available. Example: availableTypes 5 shows headerView, leftView and footerView,
                // and leaves rightView and bodyView as the layout set them.
                if ((type & 7) != 0) {
                  ((RadioButton) binding.headerView).setVisibility(View.VISIBLE);
                }
                if ((type & 1) != 0) {
                  ((RadioButton) binding.leftView).setVisibility(View.VISIBLE);
                }
                if ((type & 2) != 0) ((RadioButton) binding.rightView).setVisibility(View.VISIBLE);
                if ((type & 4) != 0) ((RadioButton) binding.footerView).setVisibility(View.VISIBLE);
                if ((type & 8) != 0) {
                  ((RadioButton) binding.bodyView).setVisibility(View.VISIBLE);
                }

                ((RadioGroup) binding.rootGroup).setOnCheckedChangeListener(new PopupTypeCheckListener(this));
                return;
              }
            }
          }
        }
      }
    }
    // Reached only when a lookup returned null; getResourceName turns the failing id into its
    // resource name for the message.
    String message = "Missing required view with ID: ".concat(view.getResources().getResourceName(id));
    throw new NullPointerException(message);
  }

  public void setOnSelectListener(SelectTypePopWindow$OnSelectListener listener) {
    this.listener = listener;
  }
}
