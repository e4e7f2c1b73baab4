package talvonex;

import annotations.UseSiteTarget;

/**
 * Maps property use-site targets to switch case numbers.
 */
public final class PropertyAccessorSwitchMap {
  public static final int[] $SwitchMap$annotations$UseSiteTarget =
      new int[UseSiteTarget.values().length];

  static {
    $SwitchMap$annotations$UseSiteTarget[UseSiteTarget.PROPERTY_GETTER.ordinal()] = 1;
    $SwitchMap$annotations$UseSiteTarget[UseSiteTarget.PROPERTY_SETTER.ordinal()] = 2;
    $SwitchMap$annotations$UseSiteTarget[UseSiteTarget.PROPERTY.ordinal()] = 3;
  }
}
