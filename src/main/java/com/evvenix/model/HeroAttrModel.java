/*
 * Holds eleven float hero statistics in a mutable object. The single eleven-argument constructor
 * sets them all at once, and the getters and setters then read or overwrite each field on its own.
 */
package com.evvenix.model;

public class HeroAttrModel {

    // 攻击速度
    private float attackSpeed;
    
    // 护甲
    private float armor;
    
    // 攻击
    private float attack;
    
    // 移速
    private float MoveSpeed;
    
    // 攻速基本值
    private float BaseAttackSpeed;
    
    // 攻击范围
    private float range;
    
    // 生命
    private float blood;
    
    // 生命恢复
    private float bloodRegen;
    
    // 魔防
    private float magicResist;
    
    // 魔法
    private float mana;
    
    // 魔法恢复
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
     * The field MoveSpeed is capitalised, so it is assigned here without this. The parameter
     * moveSpeed differs only in case and does not shadow it, so the bare name on the left resolves
     * to the field.
     */
    public void setMoveSpeed(float moveSpeed) {
        MoveSpeed = moveSpeed;
    }

    public float getBaseAttackSpeed() {
        return BaseAttackSpeed;
    }

    /**
     * The same case rule as MoveSpeed applies: BaseAttackSpeed is the field and baseAttackSpeed is
     * the parameter.
     */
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
     * This is the only constructor, so every instance needs all eleven values. Parameter order
     * differs from field order: move speed is the second argument and attack is the fifth. For
     * example, new HeroAttrModel(0.6f, 340f, 0.625f, 125f, 55f, ...) stores 340 in MoveSpeed and
     * 55 in attack. Every parameter is a float, so swapped arguments still compile.
     */
    public HeroAttrModel(float attackSpeed, float moveSpeed,
            float baseAttackSpeed, float range, float attack, float armor,
            float blood, float bloodRegen, float magicResist, float mana,
            float manaRegen) {
        this.attackSpeed = attackSpeed;
        this.armor = armor;
        this.attack = attack;
        this.MoveSpeed = moveSpeed;
        this.BaseAttackSpeed = baseAttackSpeed;
        this.range = range;
        this.blood = blood;
        this.bloodRegen = bloodRegen;
        this.magicResist = magicResist;
        this.mana = mana;
        this.manaRegen = manaRegen;
    }

}
