package com.telnoria.common.calib;

/**
 * A row of calib.scgreports: the same columns as a greport row, under its own type.
 */
public class SCGReportBean extends GreportBean {
}
