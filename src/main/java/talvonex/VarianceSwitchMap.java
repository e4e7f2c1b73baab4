/*
 * Builds a table indexed by Variance ordinal for a switch: IN_VARIANCE maps to 1 and INVARIANT to
 * 2.
 */
package talvonex;

import kotlin.reflect.jvm.internal.impl.types.Variance;

/**
 * Maps variance values to switch case numbers.
 */
public final class VarianceSwitchMap {
  /**
   * Any value not set here, such as OUT_VARIANCE, stays 0.
   */
  public static final int[] $SwitchMap$types$TypeVariance =
      new int[Variance.values().length];

  static {
    $SwitchMap$types$TypeVariance[Variance.IN_VARIANCE.ordinal()] = 1;
    $SwitchMap$types$TypeVariance[Variance.INVARIANT.ordinal()] = 2;
  }
}
