package com.talnedex.moviehd.libs.player.youtube;

/** Represents a YouTube video. */
public class VideoId extends YouTubeId {
  /**
   * A distinct type for video ids; it adds nothing to YouTubeId.
   */
  public VideoId(String id) {
    super(id);
  }
}
