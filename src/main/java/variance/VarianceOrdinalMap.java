/*
 * Holds two tables indexed by Variance ordinal for two separate switches. The first numbers
 * INVARIANT 1, IN_VARIANCE 2 and OUT_VARIANCE 3.
 */
package variance;

import kotlin.reflect.jvm.internal.impl.types.Variance;

/**
 * Contains variance-oriented ordinal information
 */
public final class VarianceOrdinalMap {
  public static final int[] $SwitchMap$types$TypeVariance =
      new int[Variance.values().length];
  public static final int[] $SwitchMap$types$TypeVariance$;

  static {
    $SwitchMap$types$TypeVariance[Variance.INVARIANT.ordinal()] = 1;
    Variance inVariance = Variance.IN_VARIANCE;
    $SwitchMap$types$TypeVariance[inVariance.ordinal()] = 2;
    Variance outVariance = Variance.OUT_VARIANCE;
    $SwitchMap$types$TypeVariance[outVariance.ordinal()] = 3;
    // The second table numbers only IN_VARIANCE 1 and OUT_VARIANCE 2, so INVARIANT stays 0 there.
    $SwitchMap$types$TypeVariance$ = new int[Variance.values().length];
    $SwitchMap$types$TypeVariance$[inVariance.ordinal()] = 1;
    $SwitchMap$types$TypeVariance$[outVariance.ordinal()] = 2;
  }
}
