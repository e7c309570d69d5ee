/*
 * Maps the TmIndustry table to an ActiveAndroid model with name and description columns for the
 * Tw, Cn and En suffixes; its industryId is a String, whereas TmBlockStatus stores industryId as
 * an Integer.
 */
package com.eldenix.hongkongjunkcalls.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

@Table(name = "TmIndustry")
public class TmIndustry extends Model {

    @Column(name = "industryId")
    public String industryId;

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
