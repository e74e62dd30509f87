/*
 * Renders a vertical stack of rune pages inside a single inflated container, with one collapsible
 * item per rune group. For each group, setRuneData fills sixteen main slots and twelve support
 * slots through bindRuneSeries. It looks up series, grooves and runes in the shared RuneAllData
 * and marks as selected the runes listed in the group's id strings. The currentItem field carries
 * the item being built from addRuneGroups into setRuneData and bindRuneSeries, so for each item
 * those calls must run in that order. Compact mode switches id matching to the opGg ids and hides
 * titles and dividers.
 */
package com.pelrodex.lol.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.pelrodex.base.util.ThemeUtils;
import com.pelrodex.lol.R;
import com.pelrodex.lol.entity.HeroDataInfoEntity;
import com.pelrodex.lol.rune.beans.CornerstoneRune;
import com.pelrodex.lol.rune.beans.RuneAllData;
import com.pelrodex.lol.rune.beans.RuneData;
import com.pelrodex.lol.rune.beans.RuneGroove;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HeroRuneDataView extends LinearLayout {

  private Context context;
  private ViewGroup runeDataLayout;
  private View itemContainer;
  private ViewGroup currentItem;
  /**
   * Must be assigned before initContainer and addRuneGroups run, since both read it; the
   * three-argument constructor leaves it false.
   */
  private boolean compactMode;
  private RuneAllData runeData;

  public HeroRuneDataView(Context context,
      List<HeroDataInfoEntity.RuneGroupsBean> runeGroupsBeanList, RuneAllData runeData) {
    super(context);
    this.context = context;
    this.runeData = runeData;
    initContainer();
    addRuneGroups(runeGroupsBeanList);
  }

  public HeroRuneDataView(Context context,
      List<HeroDataInfoEntity.RuneGroupsBean> runeGroupsBeanList, boolean compactMode, RuneAllData runeData) {
    super(context);
    // Set first because initContainer checks it.
    this.compactMode = compactMode;
    this.context = context;
    this.runeData = runeData;
    initContainer();
    addRuneGroups(runeGroupsBeanList);
  }

  private void addRuneGroups(
      List<HeroDataInfoEntity.RuneGroupsBean> runeGroupsBeanList) {
    // An empty list adds no items, leaving only the container.
    for (int i = 0; i < runeGroupsBeanList.size(); i++) {
      currentItem = (ViewGroup) LayoutInflater.from(context).inflate(
          R.layout.lol_layout_hero_rune_item, null);
      ImageView openArrow = currentItem.findViewById(R.id.open_arrow);
      View titleContainer = currentItem.findViewById(R.id.title_container);
      View bottomLine = currentItem.findViewById(R.id.bottom_line);
      View runeDataContainer = currentItem.findViewById(R.id.rune_data_container);
      // Only the first group starts expanded; the others open through the title click toggle.
      if (i == 0) {
        runeDataContainer.setVisibility(VISIBLE);
      } else {
        runeDataContainer.setVisibility(GONE);
      }

      // Relies on currentItem having just been assigned above.
      setRuneData(runeGroupsBeanList.get(i));

      titleContainer.setOnClickListener(new ArrowToggleListener(this, runeDataContainer, openArrow));
      // With the title container gone, its toggle can no longer be clicked, so groups after the
      // first stay collapsed.
      if (compactMode) {
        titleContainer.setVisibility(GONE);
        bottomLine.setVisibility(GONE);
        TextView descTitle = currentItem.findViewById(R.id.desc_title);
        ThemeUtils.setTextThemeColor(R.attr.t_5, descTitle);
      }
      runeDataLayout.addView(currentItem);
    }
  }

  /**
   * Turns focus off on every slot of both series of one group; both focus reset listeners call it
   * when a rune is selected.
   */
  final void clearFocus(List<HeroRuneItemView> mainItemViewList,
      List<HeroRuneItemView> supportItemViewList) {
    for (HeroRuneItemView itemView : mainItemViewList) {
      itemView.setRuneFocus(false);
    }
    for (HeroRuneItemView itemView : supportItemViewList) {
      itemView.setRuneFocus(false);
    }
  }

  public void initContainer() {
    itemContainer = LayoutInflater.from(context).inflate(
        R.layout.lol_layout_hero_rune_data_container, null);
    runeDataLayout = itemContainer.findViewById(R.id.rune_data_layout);
    if (compactMode) {
      itemContainer.findViewById(R.id.title).setVisibility(GONE);
      itemContainer.findViewById(R.id.bottom_line).setVisibility(INVISIBLE);
    }
    addView(itemContainer);
  }

  /**
   * Fills a series' slots row by row. Its grooves are collected in table order, each groove takes
   * one row of four slots, and rows after the fourth are ignored. The main series (index 0) uses
   * rows 0 to 3, which is 16 slots. The support series (index 1) skips row 0 and uses rows 1 to 3,
   * which is 12 slots. These counts match the two view lists built in setRuneData. Slots past the
   * last available groove are left untouched.
   */
  public void bindRuneSeries(CornerstoneRune cornerstoneRune, int runeSeriesIndex, HashMap<String, String> opGgRunesIdMap, ImageView serieIcon,
      List<HeroRuneItemView> itemViewList, TextView runeNameText, TextView runeDescText, HeroRuneItemView.RuneSelectListener listener) {
    // A series not found in the table binds nothing, so the icon and slots keep their inflated
    // state.
    if (cornerstoneRune == null) {
      return;
    }
    Glide.with(context).load(cornerstoneRune.getRuneSeriesPic()).into(serieIcon);
    int currentSerie = 0;
    int itemIndex = 0;
    List<RuneGroove> grooveList = new ArrayList<>();
    for (RuneGroove runeGroove : runeData.getTbl_s8_talents_groove()) {
      if (runeGroove.getRuneSeriesId() == cornerstoneRune.getId()) {
        grooveList.add(runeGroove);
      }
    }
    // the support series skips its first (keystone) groove
    if (runeSeriesIndex == 1) {
      currentSerie++;
    }
    for (; currentSerie < grooveList.size() && currentSerie < 4; currentSerie++) {
      List<RuneData> runeDataList = new ArrayList<>();
      for (RuneData runeData : this.runeData.getTbl_s8_talents_data()) {
        if (grooveList.get(currentSerie).getId() == runeData.getRuneGrooveId()) {
          runeDataList.add(runeData);
        }
      }
      // itemIndex grows by four per groove, however many runes the groove has: a groove with three
      // runes shows slots 0 to 2 and hides slot 3, and the next groove starts at slot 4.
      for (int i = 0; i < 4; i++) {
        if (i < runeDataList.size()) {
          itemViewList.get(itemIndex).setVisibility(VISIBLE);
          // Compact mode marks selection by opGg id and otherwise by table id; the map keys are
          // the strings split from the group's id list, so the id is converted with String.valueOf
          // before the lookup.
          int id = compactMode ? runeDataList.get(i).getOpGgRunesId() : runeDataList.get(i).getId();
          boolean isSelected = opGgRunesIdMap.containsKey(String.valueOf(id));
          // Each slot's text listener writes into the shared name and description views and then
          // calls this series' focus reset listener.
          itemViewList.get(itemIndex)
              .bindRune(runeDataList.get(i), isSelected,
                  new RuneTextUpdateListener(this, runeNameText, runeDescText, listener));
        } else {
          // INVISIBLE rather than GONE keeps the slot's space, so the grid stays aligned.
          itemViewList.get(itemIndex).setVisibility(INVISIBLE);
        }
        itemIndex++;
      }
    }
  }

  /**
   * Reads every view from currentItem, so it must run after addRuneGroups has assigned the item.
   */
  public void setRuneData(HeroDataInfoEntity.RuneGroupsBean runeGroupsBean) {
    ImageView mainSerieIcon = currentItem.findViewById(R.id.main_serie_icon);
    // Order matters: the first four entries receive the first groove's runes and each following
    // four the next groove's, because bindRuneSeries fills slots by index.
    List<HeroRuneItemView> mainItemViewList = new ArrayList<>();
    mainItemViewList.add((HeroRuneItemView) currentItem.findViewById(R.id.main_key_stone_icon_1));
    mainItemViewList.add((HeroRuneItemView) currentItem.findViewById(R.id.main_key_stone_icon_2));
    mainItemViewList.add((HeroRuneItemView) currentItem.findViewById(R.id.main_key_stone_icon_3));
    mainItemViewList.add((HeroRuneItemView) currentItem.findViewById(R.id.main_key_stone_icon_4));
    mainItemViewList.add((HeroRuneItemView) currentItem.findViewById(R.id.main_rune_1));
    mainItemViewList.add((HeroRuneItemView) currentItem.findViewById(R.id.main_rune_2));
    mainItemViewList.add((HeroRuneItemView) currentItem.findViewById(R.id.main_rune_3));
    mainItemViewList.add((HeroRuneItemView) currentItem.findViewById(R.id.main_rune_4));
    mainItemViewList.add((HeroRuneItemView) currentItem.findViewById(R.id.main_rune_5));
    mainItemViewList.add((HeroRuneItemView) currentItem.findViewById(R.id.main_rune_6));
    mainItemViewList.add((HeroRuneItemView) currentItem.findViewById(R.id.main_rune_7));
    mainItemViewList.add((HeroRuneItemView) currentItem.findViewById(R.id.main_rune_8));
    mainItemViewList.add((HeroRuneItemView) currentItem.findViewById(R.id.main_rune_9));
    mainItemViewList.add((HeroRuneItemView) currentItem.findViewById(R.id.main_rune_10));
    mainItemViewList.add((HeroRuneItemView) currentItem.findViewById(R.id.main_rune_11));
    mainItemViewList.add((HeroRuneItemView) currentItem.findViewById(R.id.main_rune_12));
    ImageView supportSerieIcon = currentItem.findViewById(R.id.support_serie_icon);
    List<HeroRuneItemView> supportItemViewList = new ArrayList<>();
    supportItemViewList.add((HeroRuneItemView) currentItem.findViewById(R.id.support_rune_1));
    supportItemViewList.add((HeroRuneItemView) currentItem.findViewById(R.id.support_rune_2));
    supportItemViewList.add((HeroRuneItemView) currentItem.findViewById(R.id.support_rune_3));
    supportItemViewList.add((HeroRuneItemView) currentItem.findViewById(R.id.support_rune_4));
    supportItemViewList.add((HeroRuneItemView) currentItem.findViewById(R.id.support_rune_5));
    supportItemViewList.add((HeroRuneItemView) currentItem.findViewById(R.id.support_rune_6));
    supportItemViewList.add((HeroRuneItemView) currentItem.findViewById(R.id.support_rune_7));
    supportItemViewList.add((HeroRuneItemView) currentItem.findViewById(R.id.support_rune_8));
    supportItemViewList.add((HeroRuneItemView) currentItem.findViewById(R.id.support_rune_9));
    supportItemViewList.add((HeroRuneItemView) currentItem.findViewById(R.id.support_rune_10));
    supportItemViewList.add((HeroRuneItemView) currentItem.findViewById(R.id.support_rune_11));
    supportItemViewList.add((HeroRuneItemView) currentItem.findViewById(R.id.support_rune_12));
    TextView runeNameText = currentItem.findViewById(R.id.desc_title);
    TextView runeDescText = currentItem.findViewById(R.id.desc_content);
    TextView name = currentItem.findViewById(R.id.name);
    TextView winRate = currentItem.findViewById(R.id.win_rate);
    TextView pickRate = currentItem.findViewById(R.id.pick_rate);
    HeroDataInfoEntity.RuneGroupsBean.RuneGroupBean mainRuneGroupBean = runeGroupsBean.getMain();
    HeroDataInfoEntity.RuneGroupsBean.RuneGroupBean supportRuneGroupBean = runeGroupsBean.getSupport();
    // The comma-separated ids become keys of a map used as a set; for example "1,2,3" gives keys
    // "1", "2" and "3", and a repeated id only overwrites its own entry.
    String[] mainRuneId = mainRuneGroupBean.getSup_rune_ids().split(",");
    String[] supportRuneId = supportRuneGroupBean.getSup_rune_ids().split(",");
    HashMap<String, String> mainHashMap = new HashMap<>();
    HashMap<String, String> supportHashMap = new HashMap<>();
    for (int i = 0; i < mainRuneId.length; i++) {
      mainHashMap.put(mainRuneId[i], mainRuneId[i]);
    }
    for(int i = 0; i < supportRuneId.length; i++) {
      supportHashMap.put(supportRuneId[i], supportRuneId[i]);
    }
    CornerstoneRune mainCornerstoneRune = null;
    CornerstoneRune supportCornerstoneRune = null;
    // The loop keeps the last match, so if several series share the id, the later one in the table
    // wins; if none matches, the variable stays null.
    if(compactMode) {
      for(CornerstoneRune cornerstoneRune : runeData.getTbl_s8_talents_series()) {
        if (String.valueOf(cornerstoneRune.getOpGgRunesId()).equals(mainRuneGroupBean.getSerie_id())) {
          mainCornerstoneRune = cornerstoneRune;
        }
      }
    } else {
      for (CornerstoneRune cornerstoneRune : runeData.getTbl_s8_talents_series()) {
        if (String.valueOf(cornerstoneRune.getId()).equals(mainRuneGroupBean.getSerie_id())) {
          mainCornerstoneRune = cornerstoneRune;
        }
      }
    }
    bindRuneSeries(mainCornerstoneRune, 0, mainHashMap, mainSerieIcon, mainItemViewList, runeNameText, runeDescText,
        new MainFocusResetListener(this, mainItemViewList, supportItemViewList));
    if (compactMode) {
      for (CornerstoneRune cornerstoneRune : runeData.getTbl_s8_talents_series()) {
        if (String.valueOf(cornerstoneRune.getOpGgRunesId()).equals(supportRuneGroupBean.getSerie_id())) {
          supportCornerstoneRune = cornerstoneRune;
        }
      }
    } else {
      for (CornerstoneRune cornerstoneRune : runeData.getTbl_s8_talents_series()) {
        if (String.valueOf(cornerstoneRune.getId()).equals(supportRuneGroupBean.getSerie_id())) {
          supportCornerstoneRune = cornerstoneRune;
        }
      }
    }
    bindRuneSeries(supportCornerstoneRune, 1, supportHashMap, supportSerieIcon, supportItemViewList, runeNameText, runeDescText,
        new SupportFocusResetListener(this, mainItemViewList, supportItemViewList));
    // The combined series name is set only when both series were found; otherwise the name view
    // keeps its inflated text.
    if (mainCornerstoneRune != null && supportCornerstoneRune != null) {
      name.setText(mainCornerstoneRune.getRuneSeriesName() + "+" + supportCornerstoneRune.getRuneSeriesName());
    }
    // Rates are shown as returned with a percent sign appended, e.g. 52.3 becomes "52.3%".
    pickRate.setText(runeGroupsBean.getPick_rate() + "%");
    winRate.setText(runeGroupsBean.getWin_rate() + "%");
    // Clicks the icon of the first main slot, so its click listener runs as if the user had tapped
    // the first keystone slot.
    mainItemViewList.get(0).performClick();
  }
}
