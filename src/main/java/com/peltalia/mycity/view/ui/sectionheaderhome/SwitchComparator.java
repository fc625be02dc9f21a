package com.peltalia.mycity.view.ui.sectionheaderhome;

import java.util.Comparator;

/**
 * The content-list orderings by start date, picked by number: 2 and 3 are the dependant list's
 * comparisons, 4 the main list's comparison with the "Start Date" fallback, 5 its plain one.
 */
class SwitchComparator implements Comparator<Object> {

    private final int which;

    SwitchComparator(int which) {
        this.which = which;
    }

    @Override
    public int compare(Object o1, Object o2) {
        switch (which) {
            case 2:
                return DynamicDependantRecyclerviewActivity.compareJsonByStartDate(o1, o2);
            case 3:
                return DynamicDependantRecyclerviewActivity.compareJsonByStartDateForFilter(o1, o2);
            case 4:
                return DynamicRecyclerviewActivity.compareByStartDateFallback(o1, o2);
            default:
                return DynamicRecyclerviewActivity.compareByStartDate(o1, o2);
        }
    }
}
