/*
 * Bare record of public fields: two ints and two strings. Unset ints read as 0.
 */
package com.valnedor.meclub.model.modelNew;

import androidx.annotation.Keep;

@Keep
public class HeaderLink {
    public int id;
    public int category;
    public String story_category;
    public String survey_link;
}
