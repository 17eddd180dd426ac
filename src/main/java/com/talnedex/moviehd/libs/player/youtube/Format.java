package com.talnedex.moviehd.libs.player.youtube;

/** Represents a format that a video can be played in. */
public class Format {
  protected int mId;

  public Format(int id) {
    this.mId = id;
  }

  /**
   * Keeps only the digits before the first '/'; e.g. "22/1280x720" gives 22. A non-numeric prefix
   * throws NumberFormatException.
   */
  public Format(String id) {
    mId = Integer.parseInt(id.split("/")[0]);
  }

  @Override
  public boolean equals(Object o) {
    if (o instanceof Format) {
      Format other = (Format) o;
      return other.mId == mId;
    }
    return false;
  }

  public int getId() {
    return mId;
  }
}
