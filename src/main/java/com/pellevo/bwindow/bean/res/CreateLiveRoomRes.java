/*
 * Adds nothing to CommonRes, so only code and msg are read from this reply.
 */
package com.pellevo.bwindow.bean.res;

public class CreateLiveRoomRes extends CommonRes {
}
