package com.eldenix.hongkongjunkcalls.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

/**
 * Number record with short column names. Only pn and cn are indexed. lvl, ccat and cat are Integer
 * codes, and ud is kept as a String rather than a Date.
 */
@Table(name = "TmRecord")
public class TmRecord extends Model {

    @Column(name = "pn" , index=true)
    public String pn; // Phone number

    @Column(name = "cn", index=true)
    public String cn; // The contact name.

    @Column(name = "lvl")
    public Integer lvl; // The level of the phone number.

    @Column(name = "ccat")
    public Integer ccat; // The category of the contact.

    @Column(name = "cat")
    public Integer cat; // The category of the phone number.

    @Column(name = "ds")
    public String ds; // The description of the phone number.

    @Column(name = "ud")
    public String ud; // The date the phone number was last updated.
}
