/*
 * Plain team record whose public fields start as empty strings rather than null.
 */
package com.evvenix.lol.model;

public class Team {
    public String mId = "";
    public String mName = "";
    public String mLogo = "";
    public String mScore = "";
    public String mUpCount = "";
}
