/*
 * A VersantItem subtype that adds no state or behaviour; it only marks an item as calibration and
 * changes the toString() label.
 */
package com.evsara.versant.test;

import com.evsara.versant.test.representation.alternateImplementation.Section;
import com.evsara.versant.test.representation.alternateImplementation.SectionItem;

public class CalibrationItem extends VersantItem{
    public CalibrationItem(Section parent, SectionItem sitem) {
        super(parent, sitem);
    }

    @Override
    public String toString() {
        return "CalibrationItem{" +
                super.toString()+
                '}';
    }
}
