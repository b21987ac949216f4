/*
 * Exposes a circular reveal widget's RevealInfo as an android.util.Property named
 * "circularReveal", so an animator can read and write it as one value. get and set delegate
 * straight to the widget. The property holds no per-widget state, so the single static instance
 * can serve every widget.
 */
package app.reveal;

import android.util.Property;

import com.google.android.material.circularreveal.CircularRevealWidget;

/**
 * Defines an animatable property for a {@link CircularRevealWidget}'s {@link CircularRevealWidget.RevealInfo}
 * object.
 */
public final class RevealInfoProperty extends Property<CircularRevealWidget, CircularRevealWidget.RevealInfo> {

  /** The circular reveal property. */
  public static final RevealInfoProperty circularRevealProperty = new RevealInfoProperty(CircularRevealWidget.RevealInfo.class, "circularReveal");

  public RevealInfoProperty(Class<CircularRevealWidget.RevealInfo> class1, String s) {
    super(class1, s);
  }

  @Override
  public CircularRevealWidget.RevealInfo get(CircularRevealWidget object) {
    return object.getRevealInfo();
  }

  @Override
  public void set(CircularRevealWidget object, CircularRevealWidget.RevealInfo value) {
    object.setRevealInfo(value);
  }
}
