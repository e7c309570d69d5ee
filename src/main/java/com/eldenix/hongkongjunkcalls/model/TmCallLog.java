package com.eldenix.hongkongjunkcalls.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import java.util.Date;

/**
 * One logged call. PhoneStateReceiver saves outgoing calls with typ 2 and isBlocked false, leaving
 * cat and blockedName null.
 */
@Table(name = "TmCallLog")
public class TmCallLog extends Model {

    @Column(name = "pnumber")
    public String pnumber;
    // The phone number.

    @Column(name = "cat")
    public String cat;
    // a string identifying the category.

    @Column(name = "blockedName")
    public String blockedName;
    // a string identifying the name.

    @Column(name = "calldate")
    public Date calldate;
    // the date of the call record.

    @Column(name = "ts")
    public Long ts;
    // The date the call occurred, number of seconds since the epoch

    @Column(name = "typ")
    public Integer typ ;
    // The type of call (incoming or outgoing or missed)

    @Column(name = "isBlocked")
    public Boolean isBlocked ;
    // ticked if number is blocked

    @Column(name = "updateTime")
    public Long updateTime;
}
