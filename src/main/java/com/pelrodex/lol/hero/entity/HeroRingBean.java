/*
 * Holds an entry whose id, name, path_url and role_id have only getters here, plus a playing flag
 * that alone has a setter and starts false.
 */
package com.pelrodex.lol.hero.entity;

import java.io.Serializable;

/**
 * Description    : 英雄语音包 bean
 */
public class HeroRingBean implements Serializable {

  private String id;
  private String name;
  private String path_url;
  private String role_id;
  private boolean playing;

  public String getId() {
    return id;
  }

  public String getName() {
    return name;
  }

  public String getPath_url() {
    return path_url;
  }

  public String getRole_id() {
    return role_id;
  }

  public boolean isPlaying() {
    return playing;
  }

  public void setPlaying(boolean playing) {
    this.playing = playing;
  }
}
