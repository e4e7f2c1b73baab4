/*
 * Builds a table indexed by AnnotationUseSiteTarget ordinal, so a switch can branch on fixed case
 * numbers instead of on ordinals that may shift.
 */
package talvonex;

import kotlin.reflect.jvm.internal.impl.descriptors.annotations.AnnotationUseSiteTarget;

/**
 * Maps property use-site targets to switch case numbers.
 */
public final class PropertyAccessorSwitchMap {
  /**
   * Only the three property targets get numbers 1 to 3; every other target stays 0, which matches
   * no case.
   */
  public static final int[] $SwitchMap$annotations$UseSiteTarget =
      new int[AnnotationUseSiteTarget.values().length];

  static {
    $SwitchMap$annotations$UseSiteTarget[AnnotationUseSiteTarget.PROPERTY_GETTER.ordinal()] = 1;
    $SwitchMap$annotations$UseSiteTarget[AnnotationUseSiteTarget.PROPERTY_SETTER.ordinal()] = 2;
    $SwitchMap$annotations$UseSiteTarget[AnnotationUseSiteTarget.PROPERTY.ordinal()] = 3;
  }
}
