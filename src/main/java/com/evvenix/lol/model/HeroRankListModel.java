/*
 * Wraps a public list of HeroRankModel rows that starts empty with each instance.
 */
package com.evvenix.lol.model;

import java.util.ArrayList;

public class HeroRankListModel {
	
	public ArrayList<HeroRankModel> heroRankModels = new ArrayList<HeroRankModel>();

}
