/*
 * Exposes a circular reveal widget's scrim color as an Integer android.util.Property named
 * "circularRevealScrimColor", so an animator such as ObjectAnimator can tween it. Reads and writes
 * go straight to the widget's scrim color getter and setter. The property holds no per-widget
 * state, so one static instance serves every widget.
 */
package app.reveal;

import android.util.Property;

import com.google.android.material.circularreveal.CircularRevealWidget;

/**
 * Defines an animatable property for a {@link CircularRevealWidget}'s circular reveal scrim color.
 */
public final class ScrimColorProperty extends Property<CircularRevealWidget, Integer> {

  /** The circular reveal scrim color property. */
  public static final ScrimColorProperty circularRevealScrimColorProperty = new ScrimColorProperty(Integer.class, "circularRevealScrimColor");

  /**
   * Instantiates a new scrim color property.
   *
   * @param class1 the value type
   * @param s the property name
   */
  public ScrimColorProperty(Class<Integer> class1, String s) {
    super(class1, s);
  }

  @Override
  public Integer get(CircularRevealWidget object) {
    return object.getCircularRevealScrimColor();
  }

  @Override
  public void set(CircularRevealWidget object, Integer value) {
    object.setCircularRevealScrimColor(value);
  }
}
