/*
 * Maps the TmWhiteList table to an ActiveAndroid model with an indexed number and name plus a
 * java.sql.Date creation time; the popup's custom-whitelist case shows a found row's name.
 */
package com.eldenix.hongkongjunkcalls.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import java.sql.Date;

@Table(name = "TmWhiteList")
public class TmWhiteList extends Model {

    @Column(name = "number", index = true)
    public String number;

    @Column(name = "name", index = true)
    public String name;

    @Column(name = "createdAt")
    public Date createdAt;

}
