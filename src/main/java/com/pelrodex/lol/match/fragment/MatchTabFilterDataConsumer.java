/*
 * Turns the filter response into the three full option lists of the schedule fragment: regions,
 * tournaments and teams. It stores the raw regions on the fragment, then rebuilds allZoneList,
 * allMatchList and allTeamList from scratch. Each list starts with a catch-all entry whose id is
 * empty. Tournaments are flattened across all regions in their order, and teams are flattened
 * across every tournament and deduplicated by team id.
 */
package com.pelrodex.lol.match.fragment;

import com.evvenix.net.Result;
import com.pelrodex.lol.match.entity.FilterListModel;
import com.pelrodex.lol.match.entity.FilterModel;

import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

class MatchTabFilterDataConsumer implements Consumer<Result<FilterModel>> {
	final MatchTabScheduleFragment fragment;

	MatchTabFilterDataConsumer(MatchTabScheduleFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void accept(Result<FilterModel> filterModelResult) throws Exception {
		Map<String, Integer> map;
		// MatchTabFilterListener walks this same regionsList when it narrows the option lists
		// after a selection.
		this.fragment.regionsList = filterModelResult.getData().getRegions();
		this.fragment.allZoneList.clear();
		this.fragment.allZoneList.add(new FilterListModel("", "所有赛区"));
		for (int i = 0; i < this.fragment.regionsList.size(); i++) {
			this.fragment.allZoneList.add(new FilterListModel(this.fragment.regionsList.get(i).getId(), this.fragment.regionsList.get(i).getName()));
		}
		this.fragment.allMatchList.clear();
		this.fragment.allMatchList.add(new FilterListModel("", "所有赛事"));
		for (int i = 0; i < this.fragment.regionsList.size(); i++) {
			List<FilterModel.TournamentModel> tournaments = this.fragment.regionsList.get(i).getTournaments();
			int tournamentSize = this.fragment.regionsList.get(i).getTournaments().size();
			for (int j = 0; j < tournamentSize; j++) {
				this.fragment.allMatchList.add(new FilterListModel(tournaments.get(j).getId(), tournaments.get(j).getName()));
			}
		}
		this.fragment.allTeamList.clear();
		this.fragment.allTeamList.add(new FilterListModel("", "所有战队"));
		map = new HashMap<>();
		for (int i = 0; i < this.fragment.regionsList.size(); i++) {
			List<FilterModel.TournamentModel> tournaments = this.fragment.regionsList.get(i).getTournaments();
			int tournamentSize = this.fragment.regionsList.get(i).getTournaments().size();
			for (int j = 0; j < tournamentSize; j++) {
				List<FilterModel.TeamModel> team = tournaments.get(j).getTeam();
				for (int k = 0; k < team.size(); k++) {
					String team_id = team.get(k).getTeam_id();
					// The map serves as a seen-set. For example, tournaments with team ids A,B and
					// B,C give A, B, C, and a repeated team keeps the name of its first
					// occurrence.
					if (null == map.get(team_id)) {
						map.put(team_id, 1);
						this.fragment.allTeamList.add(new FilterListModel(team_id, team.get(k).getName()));
					}
				}
			}
		}
	}
}
