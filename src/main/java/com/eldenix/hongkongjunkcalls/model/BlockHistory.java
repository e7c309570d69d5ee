package com.eldenix.hongkongjunkcalls.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

/**
 * One blocked or detected call: the name and number shown, its category text, and updateTime in
 * seconds since the epoch.
 */
@Table(name = "BlockHistory")
public class BlockHistory extends Model {
    @Column(name = "name", index = true)
    public String name;

    @Column(name = "number", index = true)
    public String number;

    @Column(name = "cat")
    public String cat;

    @Column(name = "updateTime")
    public Long updateTime;
}
