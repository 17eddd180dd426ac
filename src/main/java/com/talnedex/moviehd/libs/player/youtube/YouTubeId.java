/*
 * Stores the id string given to its constructor in mId, which subclasses can read.
 */
package com.talnedex.moviehd.libs.player.youtube;

/** Base of the YouTube id types; holds the id it is given. */
public class YouTubeId {
  protected String mId;

  public YouTubeId(String id) {
    this.mId = id;
  }
}
