/*
 * YouTubeId subtype that only forwards its id string to the parent constructor.
 */
package com.talnedex.moviehd.libs.player.youtube;

public class FileId extends YouTubeId {
  public FileId(String id) {
    super(id);
  }
}
