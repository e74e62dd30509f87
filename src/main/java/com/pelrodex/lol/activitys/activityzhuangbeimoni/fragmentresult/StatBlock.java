/*
 * Mutable holder for eleven float stats of a character build, such as health, mana, attack damage
 * and move speed. The constructor sets them all at once, and setters change them afterwards. It
 * only stores and returns values: nothing here derives, checks or caps them, so callers must keep
 * any limits themselves.
 */
package com.pelrodex.lol.activitys.activityzhuangbeimoni.fragmentresult;

public class StatBlock {
    /**
     * The fields are declared in a different order from the constructor parameters; see the
     * constructor for the order callers must pass.
     */
    private float hp, attackSpeed, attackDamage, mp, armor,magicResist, moveSpeed, crit, cooldown, lifesteal, range;


    /**
     * The parameter order is hp, mp, armor, magicResist, ad, attackSpeed, moveSpeed, crit,
     * cooldown, lifesteal, range, which differs from the field order. All parameters are floats,
     * so a swapped argument still compiles.
     */
    public StatBlock(float hp, float mp, float armor, float magicResist, float ad, float attackSpeed, float moveSpeed, float crit, float cooldown, float lifesteal, float range) {
        this.hp = hp;
        this.attackSpeed = attackSpeed;
        this.attackDamage = ad;
        this.mp = mp;
        this.armor = armor;
        this.magicResist = magicResist;
        this.moveSpeed = moveSpeed;
        this.crit = crit;
        this.cooldown = cooldown;
        this.lifesteal = lifesteal;
        this.range = range;
    }

    public float getAttackSpeed() {
        return attackSpeed;
    }

    public void setAttackSpeed(float attackSpeed) {
        this.attackSpeed = attackSpeed;
    }

    public float getAttackDamage() {
        return attackDamage;
    }

    public void setAttackDamage(float attackDamage) {
        this.attackDamage = attackDamage;
    }

    public float getHp() {
        return hp;
    }

    public void setHp(float hp) {
        this.hp = hp;
    }

    public float getMoveSpeed() {
        return moveSpeed;
    }

    public void setArmor(float armor) {
        this.armor = armor;
    }

    public float getCrit() {
        return crit;
    }

    public void setMoveSpeed(float moveSpeed) {
        this.moveSpeed = moveSpeed;
    }

    public float getCooldown() {
        return cooldown;
    }

    public void setCrit(float crit) {
        this.crit = crit;
    }

    public float getLifesteal() {
        return lifesteal;
    }

    public void setCooldown(float cooldown) {
        this.cooldown = cooldown;
    }

    public float getRange() {
        return range;
    }

    public void setLifesteal(float lifesteal) {
        this.lifesteal = lifesteal;
    }
    public float getMp() {
        return mp;
    }

    public void setRange(float range) {
        this.range = range;
    }

    public float getMagicResist() {
        return magicResist;
    }

    public void setMp(float mp) {
        this.mp = mp;
    }

    public void setMagicResist(float magicResist) {
        this.magicResist = magicResist;
    }
}
