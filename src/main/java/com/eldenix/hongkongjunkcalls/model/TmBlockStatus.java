/*
 * Maps the TmBlockStatus table to an ActiveAndroid model: an indexed Integer industryId with an
 * Integer count and a single-character status.
 */
package com.eldenix.hongkongjunkcalls.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

@Table(name = "TmBlockStatus")
public class TmBlockStatus extends Model {

    @Column(name = "industryId", index = true)
    public Integer industryId;

    @Column(name = "count")
    public Integer count;

    @Column(name = "status")
    public Character status;
}
