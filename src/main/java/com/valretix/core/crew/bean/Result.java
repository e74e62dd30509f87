/*
 * Mutable outcome holder carrying a success flag, code, message, reward flag and block id. Its
 * setters return this so a result can be built in one chained expression.
 */
package com.valretix.core.crew.bean;

public final class  Result {

  /**
   * Code value for success. Nothing in the class ties it to the OK flag, so callers set the two
   * separately.
   */
  public static final int SUCCESS = 1;

  public static int getSUCCESS() {
    return SUCCESS;
  }

  private boolean OK ;

  private int code;

  private String msg = "";

  private boolean reward;

  private String blockID = "";

  public String getBlockID() {
    return blockID;
  }

  public int getCode() {
    return code;
  }

  public String getMsg() {
    return msg;
  }

  public boolean isOK() {
    return OK;
  }

  public boolean isReward() {
    return reward;
  }

  public Result setBlockID(String blockID) {
    this.blockID = blockID;
    return this;
  }

  public Result setCode(int code) {
    this.code = code;
    return this;
  }

  public Result setMsg(String msg) {
    this.msg = msg;
    return this;
  }

  public Result setOK(boolean OK) {
    this.OK = OK;
    return this;
  }

  public Result setReward(boolean reward) {
    this.reward = reward;
    return this;
  }

  public Result(){}

  public Result(boolean OK, int code, String msg){
    this.OK = OK;
    this.code = code;
    this.msg = msg;
  }
}
