package com.pelvetra.zhuangs.sfc.entity;

/** One video of the list: its title, cover picture and playable path. */
public final class VideoEntity
{
  private final String title;
  
  private final String cover;
  
  private final String path;
  
  public VideoEntity(final String title, final String cover, final String path)
  {
    this.title = title;
    this.cover = cover;
    this.path = path;
  }
  
  public String getTitle()
  {
    return title;
  }
  
  public String getPath()
  {
    return path;
  }
}
