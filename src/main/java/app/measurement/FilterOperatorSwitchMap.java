package app.measurement;

import internal.NumberFilter;
import internal.StringFilter;

// Ordinal lookup tables for switch statements over the filter enums.
final class FilterOperatorSwitchMap {
    /**
     * Arrays are indexed by enum ordinal; a slot left at 0 matches no case.
     */
    static final int[] $SwitchMap$l2$d0_2$a = new int[NumberFilter.Comparison.values().length];
    static final int[] $SwitchMap$l2$f0_2$b;

    static {
        // Each catch lets the class load even if a listed constant no longer exists in the enum.
        try {
            $SwitchMap$l2$d0_2$a[NumberFilter.Comparison.LESS_THAN.ordinal()] = 1;
        }
        catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$l2$d0_2$a[NumberFilter.Comparison.GREATER_THAN.ordinal()] = 2;
        }
        catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$l2$d0_2$a[NumberFilter.Comparison.EQUAL.ordinal()] = 3;
        }
        catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$l2$d0_2$a[NumberFilter.Comparison.BETWEEN.ordinal()] = 4;
        }
        catch (NoSuchFieldError e) {}
        // Sized from the enum at class load, so added constants get slots that stay 0.
        $SwitchMap$l2$f0_2$b = new int[StringFilter.MatchType.values().length];
        try {
            $SwitchMap$l2$f0_2$b[StringFilter.MatchType.REGEXP.ordinal()] = 1;
        }
        catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$l2$f0_2$b[StringFilter.MatchType.BEGINS_WITH.ordinal()] = 2;
        }
        catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$l2$f0_2$b[StringFilter.MatchType.ENDS_WITH.ordinal()] = 3;
        }
        catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$l2$f0_2$b[StringFilter.MatchType.PARTIAL.ordinal()] = 4;
        }
        catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$l2$f0_2$b[StringFilter.MatchType.EXACT.ordinal()] = 5;
        }
        catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$l2$f0_2$b[StringFilter.MatchType.IN_LIST.ordinal()] = 6;
        }
        catch (NoSuchFieldError e) {}
    }
}
