/*
 * Applies one choice from the schedule filter popup and then reloads the schedule. filterType 0
 * selects a region, 1 a tournament and 2 a team. A region or tournament choice resets every
 * narrower selection and rebuilds the narrower option lists from the fragment's regionsList. A
 * team choice only records the team and its list position. Every call, including one with an
 * unrecognised filterType, ends by clearing pageCursor and calling loadSchedule with before.
 */
package com.pelrodex.lol.match.fragment;

import android.text.TextUtils;

import com.pelrodex.lol.match.entity.FilterListModel;
import com.pelrodex.lol.match.entity.FilterModel;
import com.pelrodex.lol.match.view.FilterMatchPop;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

class MatchTabFilterListener implements FilterMatchPop.OnFilterSelectedListener {
	final MatchTabScheduleFragment fragment;

	MatchTabFilterListener(MatchTabScheduleFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void onFilterSelected(String filterType, String id, String name, int currentIndex) {
		// A seen-set of team ids, shared by whichever branch runs, so each team enters
		// filteredTeamList only once.
		Map<String, Integer> map = new HashMap<>();
		if (filterType.equals("0")) {
			this.fragment.zoneText.setText(name);
			this.fragment.zoneId = id;
			this.fragment.filteredTeamList.clear();
			this.fragment.filteredTeamList.add(new FilterListModel("", "所有战队"));
			for (int i = 0; i < this.fragment.regionsList.size(); i++) {
				// zoneMatchList is cleared only inside this match. If no region has the chosen id,
				// zoneMatchList keeps its previous entries and filteredTeamList holds only its
				// catch-all entry.
				if (this.fragment.regionsList.get(i).getId().equals(this.fragment.zoneId)) {
					List<FilterModel.TournamentModel> tournaments = this.fragment.regionsList.get(i).getTournaments();
					this.fragment.zoneMatchList.clear();
					this.fragment.zoneMatchList.add(new FilterListModel("", "所有赛事"));
					for (int j = 0; j < tournaments.size(); j++) {
						this.fragment.zoneMatchList.add(new FilterListModel(tournaments.get(j).getId(), tournaments.get(j).getName()));
						List<FilterModel.TeamModel> team = tournaments.get(j).getTeam();
						for (int k = 0; k < team.size(); k++) {
							if (null == map.get(team.get(k).getTeam_id())) {
								map.put(team.get(k).getTeam_id(), 1);
								this.fragment.filteredTeamList.add(new FilterListModel(team.get(k).getTeam_id(), team.get(k).getName()));
							}
						}
					}
				}
			}
			// A new region invalidates any chosen tournament and team, so both ids, the team
			// position and both labels return to the catch-all state.
			this.fragment.matchId = "";
			this.fragment.teamId = "";
			this.fragment.selectedFilterIndex = 0;
			this.fragment.matchText.setText("所有赛事");
			this.fragment.teamText.setText("所有战队");
		} else if (filterType.equals("1")) {
			this.fragment.matchText.setText(name);
			this.fragment.matchId = id;
			this.fragment.filteredTeamList.clear();
			this.fragment.filteredTeamList.add(new FilterListModel("", "所有战队"));
			// With no region chosen, the tournaments of every region are scanned; otherwise only
			// those of the region whose id equals zoneId.
			if (TextUtils.isEmpty(this.fragment.zoneId)) {
				for (int i = 0; i < this.fragment.regionsList.size(); i++) {
					List<FilterModel.TournamentModel> model = this.fragment.regionsList.get(i).getTournaments();
					for (int j = 0; j < model.size(); j++) {
						// An empty matchId collects the teams of every scanned tournament, and a
						// set matchId collects only the teams of that tournament. For example, T1
						// with teams A,B and T2 with teams B,C give A,B,C when matchId is empty
						// and B,C when matchId is T2.
						if (TextUtils.isEmpty(this.fragment.matchId)) {
							List<FilterModel.TeamModel> team = model.get(j).getTeam();
							for (int k = 0; k < team.size(); k++) {
								if (null == map.get(team.get(k).getTeam_id())) {
									map.put(team.get(k).getTeam_id(), 1);
									this.fragment.filteredTeamList.add(new FilterListModel(team.get(k).getTeam_id(), team.get(k).getName()));
								}
							}
						} else {
							if (model.get(j).getId().equals(this.fragment.matchId)) {
								List<FilterModel.TeamModel> team = model.get(j).getTeam();
								for (int k = 0; k < team.size(); k++) {
									if (null == map.get(team.get(k).getTeam_id())) {
										map.put(team.get(k).getTeam_id(), 1);
										this.fragment.filteredTeamList.add(new FilterListModel(team.get(k).getTeam_id(), team.get(k).getName()));
									}
								}
							}
						}
					}
				}
			} else {
				for (int i = 0; i < this.fragment.regionsList.size(); i++) {
					// Same team collection as the branch above, limited to the region that was
					// chosen.
					if (this.fragment.regionsList.get(i).getId().equals(this.fragment.zoneId)) {
						List<FilterModel.TournamentModel> model = this.fragment.regionsList.get(i).getTournaments();
						for (int j = 0; j < model.size(); j++) {
							if (TextUtils.isEmpty(this.fragment.matchId)) {
								List<FilterModel.TeamModel> team = model.get(j).getTeam();
								for (int k = 0; k < team.size(); k++) {
									if (null == map.get(team.get(k).getTeam_id())) {
										map.put(team.get(k).getTeam_id(), 1);
										this.fragment.filteredTeamList.add(new FilterListModel(team.get(k).getTeam_id(), team.get(k).getName()));
									}
								}
							} else {
								if (model.get(j).getId().equals(this.fragment.matchId)) {
									List<FilterModel.TeamModel> team = model.get(j).getTeam();
									for (int k = 0; k < team.size(); k++) {
										if (null == map.get(team.get(k).getTeam_id())) {
											map.put(team.get(k).getTeam_id(), 1);
											this.fragment.filteredTeamList.add(new FilterListModel(team.get(k).getTeam_id(), team.get(k).getName()));
										}
									}
								}
							}
						}
					}
				}
			}
			// A new tournament keeps the region but resets the team choice and its position.
			this.fragment.teamId = "";
			this.fragment.selectedFilterIndex = 0;
			this.fragment.teamText.setText("所有战队");
		} else if (filterType.equals("2")) {
			this.fragment.teamText.setText(name);
			this.fragment.teamId = id;
			// Only a team choice stores the popup's currentIndex; the other two branches reset
			// selectedFilterIndex to 0.
			this.fragment.selectedFilterIndex = currentIndex;
		}
		this.fragment.pageCursor = "";
		this.fragment.loadSchedule("before");
	}
}
