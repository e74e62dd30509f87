/*
 * Groups eleven float attributes of a hero, which the single constructor fills all at once and
 * which plain getters and setters then read or change. There is no no-argument constructor, so
 * every instance needs every value at creation time. No setter checks its input. attackSpeed and
 * BaseAttackSpeed are stored separately, and nothing derives one from the other.
 */
package com.evvenix.lol.model;

/**
 * 英雄属性model
 */
public class HeroAttrModel {
	/**
	 * 攻击速度
	 */
	private float attackSpeed;

	/**
	 * 护甲
	 */
	private float armor;

	/**
	 * 攻击
	 */
	private float attack;

	/**
	 * 移动速度
	 */
	private float MoveSpeed;

	/**
	 * 基础攻速
	 */
	private float BaseAttackSpeed ;

	/**
	 * 攻击距离
	 */
	private float range;

	/**
	 * 血量
	 */
	private float blood;

	/**
	 * 血量回复
	 */
	private float bloodRegen;

	/**
	 * 魔抗
	 */
	private float magicResist;

	/**
	 * 蓝量
	 */
	private float mana;

	/**
	 * 蓝量恢复
	 */
	private float manaRegen;

	public float getAttackSpeed() {
		return attackSpeed;
	}

	public void setAttackSpeed(float attackSpeed) {
		this.attackSpeed = attackSpeed;
	}

	public float getMoveSpeed() {
		return MoveSpeed;
	}

	/**
	 * The bare assignment works because Java treats the field MoveSpeed and the parameter
	 * moveSpeed as different names. The same holds for setBaseAttackSpeed.
	 */
	public void setMoveSpeed(float moveSpeed) {
		MoveSpeed = moveSpeed;
	}

	public float getBaseAttackSpeed() {
		return BaseAttackSpeed;
	}

	public void setBaseAttackSpeed(float baseAttackSpeed) {
		BaseAttackSpeed = baseAttackSpeed;
	}

	public float getRange() {
		return range;
	}

	public void setRange(float range) {
		this.range = range;
	}

	public float getAttack() {
		return attack;
	}

	public void setAttack(float attack) {
		this.attack = attack;
	}

	public float getArmor() {
		return armor;
	}

	public void setArmor(float armor) {
		this.armor = armor;
	}

	public float getBlood() {
		return blood;
	}

	public void setBlood(float blood) {
		this.blood = blood;
	}

	public float getBloodRegen() {
		return bloodRegen;
	}

	public void setBloodRegen(float bloodRegen) {
		this.bloodRegen = bloodRegen;
	}

	public float getMagicResist() {
		return magicResist;
	}

	public void setMagicResist(float magicResist) {
		this.magicResist = magicResist;
	}

	public float getMana() {
		return mana;
	}

	public void setMana(float mana) {
		this.mana = mana;
	}

	public float getManaRegen() {
		return manaRegen;
	}

	public void setManaRegen(float manaRegen) {
		this.manaRegen = manaRegen;
	}

	/**
	 * The parameters run attackSpeed, moveSpeed, baseAttackSpeed, range, attack, armor, then the
	 * rest, which is not the field order. Every parameter is a float, so a call with two values
	 * swapped still compiles and silently stores them in the wrong fields.
	 */
	public HeroAttrModel(float attackSpeed, float moveSpeed, float baseAttackSpeed,
						 float range, float attack, float armor, float blood, float bloodRegen,
						 float magicResist, float mana,
						 float manaRegen){
		this.attackSpeed = attackSpeed;
		this.armor = armor;
		this.attack = attack;

		MoveSpeed = moveSpeed;
		BaseAttackSpeed = baseAttackSpeed;
		this.range = range;
		this.blood = blood;
		this.bloodRegen = bloodRegen;
		this.magicResist = magicResist;
		this.mana = mana;
		this.manaRegen = manaRegen;
	}
}
