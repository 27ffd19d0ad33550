/*
 * Holds page counters as nullable Integers, while per_page alone is kept as a String.
 */
package com.valnedor.meclub.model;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class PaginationModel implements Serializable {
    public Integer page_no;
    public Integer max_page_size;
    public Integer total_records;
    public String per_page;
}
