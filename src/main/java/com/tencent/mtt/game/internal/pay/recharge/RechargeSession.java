/*
 * Holds the recharge options loaded for one game and user, plus the dialog's title, subtitle and
 * note. The constructor copies only response options that have a product id. Missing user info is
 * filled in lazily from UserInfoManager by game id, here and in isAvailable and getUserInfo.
 * RechargeManager reuses a session while matches holds, and reads amounts and product ids by the
 * index chosen in the dialog.
 */
package com.tencent.mtt.game.internal.pay.recharge;

import android.text.TextUtils;

import com.tencent.mtt.game.base.a.RechargeResponse;
import com.tencent.mtt.game.base.d.GameResourceHelper;
import com.tencent.mtt.game.export.GameStartInfo;
import com.tencent.mtt.game.export.utils.info.GameUserInfo;
import com.tencent.mtt.game.internal.login.UserInfoManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class RechargeSession {
  /**
   * Never null after construction, and it holds only options with a non-empty product id.
   */
  private List options = null;
  private String title, subtitle;
  private String note;
  private GameStartInfo startInfo;
  private GameUserInfo userInfo;

  public RechargeSession(GameStartInfo startInfo, GameUserInfo userInfo, List responseOptions) {
    this.startInfo = startInfo;
    this.userInfo = userInfo;
    // With no user info given, the stored user for the game is looked up, and the result may still
    // be null.
    if ((userInfo == null) && (this.startInfo != null))
      this.userInfo = UserInfoManager.getInstance().getUserInfo(this.startInfo.gameId);
    this.options = new ArrayList();
    if (responseOptions != null) {
      Iterator iterator = responseOptions.iterator();
      while (iterator.hasNext()) {
        RechargeResponse.Option responseOption = (RechargeResponse.Option)iterator.next();
        // Null entries and options without a product id are dropped, which shifts later options
        // down in index.
        if (responseOption == null)
          continue;
        if (TextUtils.isEmpty(responseOption.productId))
          continue;
        RechargeOption option = new RechargeOption();
        option.name = responseOption.name;
        option.description = responseOption.description;
        option.amount = responseOption.amount;
        option.productId = responseOption.productId;
        this.options.add(option);
      }
    }
  }

  /**
   * Returns -1 for an index outside the list, and RechargeManager treats that as no selectable
   * option.
   */
  public int getAmountAt(int index) {
    int result = -1;
    if ((this.options != null) &&
      (index >= 0) && 
      (index < this.options.size())) {
      RechargeOption option = (RechargeOption)this.options.get(index);
      if (option != null)
        result = option.amount;
    }
    return result;
  }

  public List getOptions() {
    return this.options;
  }

  public void setRechargeInfo(String title, String subtitle, String note) {
    this.title = title;
    this.subtitle = subtitle;
    this.note = note;
  }

  /**
   * True only for an available session of the same game when the given user is null or has the
   * same non-empty qbId. Example: for a session of game g1 with qbId 100, a user with qbId 100
   * matches, a user with an empty qbId does not, and any other game id does not.
   */
  public boolean matches(String gameId, GameUserInfo userInfo) {
    boolean result = false;
    if (isAvailable()) {
      if (this.startInfo.gameId.equals(gameId)) {
        if (userInfo == null) {
          result = true;
        }
        else if (TextUtils.isEmpty(userInfo.qbId)) {
          result = false;
        }
        else if (userInfo.qbId.equals(this.userInfo.qbId)) {
          result = true;
        }
        else {
          result = false;
        }
      }
      else {
        result = false;
      }
    }
    else {
      result = false;
    }

    return result;
  }

  public String getNickName() {
    if (this.userInfo == null)
      return "";
    return this.userInfo.nickName;
  }

  /**
   * Out-of-range indexes yield an empty string rather than null.
   */
  public String getProductIdAt(int index) {
    String result = "";
    if ((this.options != null) &&
      (index >= 0) && 
      (index < this.options.size())) {
      RechargeOption option = (RechargeOption)this.options.get(index);
      if (option != null)
        result = option.productId;
    }
    return result;
  }

  /**
   * Needs start info with a game id, at least one option and user info. It may fill userInfo from
   * UserInfoManager as a side effect, which matches relies on.
   */
  public boolean isAvailable() {
    boolean result = false;
    if ((this.startInfo != null) && (this.options != null) && (this.options.size() != 0)) {
      if (TextUtils.isEmpty(this.startInfo.gameId)) {
        result = false;
      }
      else {
        if (this.userInfo == null)
          this.userInfo = UserInfoManager.getInstance().getUserInfo(this.startInfo.gameId);
        if (this.userInfo == null)
          result = false;
        else
          result = true;
      }
    }
    else {
      result =  false;
    }

    return result;
  }

  /**
   * Returns null when there is neither stored user info nor a game id; a successful lookup is
   * cached.
   */
  public GameUserInfo getUserInfo() {
    GameUserInfo result = null;
    if (this.userInfo != null)
      result =  this.userInfo;
    else if ((this.startInfo != null) && (!TextUtils.isEmpty(this.startInfo.gameId)))
    {
      this.userInfo = UserInfoManager.getInstance().getUserInfo(this.startInfo.gameId);
      result = this.userInfo;
    }
    return result;
  }

  /**
   * Falls back to the resource title when no title was set or it is empty.
   */
  public String getTitle()
  {
    if (TextUtils.isEmpty(this.title)) {
      return GameResourceHelper.getText("game_player_recharge_title");
    }
    return this.title;
  }

  public String getNote() {
    return this.note;
  }

  public GameStartInfo getStartInfo() {
    return this.startInfo;
  }

  /**
   * Fields start as empty strings and amount starts at 0; the constructor overwrites all four from
   * the response.
   */
  public static class RechargeOption
  {
    String name = "";
    String description = "";
    String productId = "";
    int amount;
  }
}
