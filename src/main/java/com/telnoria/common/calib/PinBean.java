package com.telnoria.common.calib;

import com.telnoria.common.database.BaseBean;

public class PinBean extends BaseBean {

}
