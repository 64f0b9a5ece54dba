package com.evlebex.dlw.wangzu_user.bean;

/**
 * 黑卡激活码: one activation code of the member. Status 0 means unused (it can still be copied);
 * StatusTag is the status as text.
 */
public class BlackCard {

    private String Number;
    private int Status;
    private String StatusTag;

    public String getNumber() {
        return Number;
    }

    public int getStatus() {
        return Status;
    }

    public String getStatusTag() {
        return StatusTag;
    }
}
