package com.talnedex.moviehd.libs.player.youtube;

/** A playlist of YouTube videos. */
public class PlaylistId extends YouTubeId {
  /**
   * A distinct type for playlist ids; it adds nothing to YouTubeId.
   */
  public PlaylistId(String id) {
    super(id);
  }
}
