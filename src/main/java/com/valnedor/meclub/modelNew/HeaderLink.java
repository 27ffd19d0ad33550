/*
 * Link target bound by field name: ids, story category and survey link.
 */
package com.valnedor.meclub.modelNew;

import androidx.annotation.Keep;

@Keep
public class HeaderLink {
    public int id;
    public String story_category;
    public int category;
    public String survey_link;
}
