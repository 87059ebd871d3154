/*
 * Maps each NumberFilter comparison ordinal and each StringFilter match type ordinal to a case
 * number starting at 1. Each array is sized to the enum's values. Each entry is set in its own
 * try, so a missing constant is caught as NoSuchFieldError and leaves its slot at 0, which matches
 * no case.
 */
package app.measurement;

import internal.NumberFilter;
import internal.StringFilter;

// Ordinal lookup tables for switch statements over the filter enums.
final class FilterOperatorSwitchMap {
    /**
     * LESS_THAN is 1, GREATER_THAN 2, EQUAL 3 and BETWEEN 4; any other constant stays 0.
     */
    static final int[] NUMBER_COMPARISON = new int[NumberFilter.Comparison.values().length];
    static final int[] STRING_MATCH_TYPE;

    static {
        try {
            NUMBER_COMPARISON[NumberFilter.Comparison.LESS_THAN.ordinal()] = 1;
        }
        catch (NoSuchFieldError e) {}
        try {
            NUMBER_COMPARISON[NumberFilter.Comparison.GREATER_THAN.ordinal()] = 2;
        }
        catch (NoSuchFieldError e) {}
        try {
            NUMBER_COMPARISON[NumberFilter.Comparison.EQUAL.ordinal()] = 3;
        }
        catch (NoSuchFieldError e) {}
        try {
            NUMBER_COMPARISON[NumberFilter.Comparison.BETWEEN.ordinal()] = 4;
        }
        catch (NoSuchFieldError e) {}
        // REGEXP is 1, BEGINS_WITH 2, ENDS_WITH 3, PARTIAL 4, EXACT 5 and IN_LIST 6.
        STRING_MATCH_TYPE = new int[StringFilter.MatchType.values().length];
        try {
            STRING_MATCH_TYPE[StringFilter.MatchType.REGEXP.ordinal()] = 1;
        }
        catch (NoSuchFieldError e) {}
        try {
            STRING_MATCH_TYPE[StringFilter.MatchType.BEGINS_WITH.ordinal()] = 2;
        }
        catch (NoSuchFieldError e) {}
        try {
            STRING_MATCH_TYPE[StringFilter.MatchType.ENDS_WITH.ordinal()] = 3;
        }
        catch (NoSuchFieldError e) {}
        try {
            STRING_MATCH_TYPE[StringFilter.MatchType.PARTIAL.ordinal()] = 4;
        }
        catch (NoSuchFieldError e) {}
        try {
            STRING_MATCH_TYPE[StringFilter.MatchType.EXACT.ordinal()] = 5;
        }
        catch (NoSuchFieldError e) {}
        try {
            STRING_MATCH_TYPE[StringFilter.MatchType.IN_LIST.ordinal()] = 6;
        }
        catch (NoSuchFieldError e) {}
    }
}
