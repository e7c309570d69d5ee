/*
 * Maps the TmBlackList table to an ActiveAndroid model with an indexed number, name and wildcard
 * flag plus a java.sql.Date creation time; the popup service shows a found row's name.
 */
package com.eldenix.hongkongjunkcalls.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import java.sql.Date;

@Table(name = "TmBlackList")
public class TmBlackList extends Model {

    @Column(name = "number", index = true)
    public String number;

    @Column(name = "name", index = true)
    public String name;

    @Column(name = "isPrefixWildcard", index = true)
    public Integer isPrefixWildcard=0;

    @Column(name = "createdAt")
    public Date createdAt;
}
