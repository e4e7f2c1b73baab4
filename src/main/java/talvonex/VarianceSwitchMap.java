package talvonex;

import types.TypeVariance;

/**
 * Maps variance values to switch case numbers.
 */
public final class VarianceSwitchMap {
  public static final int[] $SwitchMap$types$TypeVariance =
      new int[TypeVariance.values().length];

  static {
    $SwitchMap$types$TypeVariance[TypeVariance.IN_VARIANCE.ordinal()] = 1;
    $SwitchMap$types$TypeVariance[TypeVariance.INVARIANT.ordinal()] = 2;
  }
}
