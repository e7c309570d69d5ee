/*
 * Maps the TmCallType table to an ActiveAndroid model: a text callTypeId with name and description
 * columns for each of the Tw, Cn and En suffixes, all stored as strings.
 */
package com.eldenix.hongkongjunkcalls.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

@Table(name = "TmCallType")
public class TmCallType extends Model {

    @Column(name = "callTypeId")
    public String callTypeId;

    @Column(name = "nameTw")
    public String nameTw;

    @Column(name = "nameCn")
    public String nameCn;

    @Column(name = "nameEn")
    public String nameEn;

    @Column(name = "descEn")
    public String descEn;

    @Column(name = "descTw")
    public String descTw;

    @Column(name = "descCn")
    public String descCn;
}
