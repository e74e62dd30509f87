package com.evvenix.lol.model;

/**
 * 用户英雄排位数据
 * <p/>
 * Description: UserRankModel
 */
public class UserRankModel extends BaseModel {
    /**
     * Every value is a string, including the counts and points, so parse them before sorting or
     * comparing.
     */
    public String mPosition;//位置
    public String mFighting;//战斗力
    public String mImageUrl;//图片
    public String mHeroName;//英雄名字
    public String mNum;//场数
    public String mPoint;//积分

}
