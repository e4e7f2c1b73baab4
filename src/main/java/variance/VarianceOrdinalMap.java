package variance;

import types.TypeVariance;

/**
 * Contains variance-oriented ordinal information
 */
public final class VarianceOrdinalMap {
  public static final int[] $SwitchMap$types$TypeVariance =
      new int[TypeVariance.values().length];
  public static final int[] $SwitchMap$types$TypeVariance$;

  static {
    $SwitchMap$types$TypeVariance[TypeVariance.INVARIANT.ordinal()] = 1;
    TypeVariance inVariance = TypeVariance.IN_VARIANCE;
    $SwitchMap$types$TypeVariance[inVariance.ordinal()] = 2;
    TypeVariance outVariance = TypeVariance.OUT_VARIANCE;
    $SwitchMap$types$TypeVariance[outVariance.ordinal()] = 3;
    $SwitchMap$types$TypeVariance$ = new int[TypeVariance.values().length];
    $SwitchMap$types$TypeVariance$[inVariance.ordinal()] = 1;
    $SwitchMap$types$TypeVariance$[outVariance.ordinal()] = 2;
  }
}
