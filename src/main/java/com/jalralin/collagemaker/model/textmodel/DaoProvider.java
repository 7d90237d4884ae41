package com.jalralin.collagemaker.model.textmodel;

import com.jalralin.collagemaker.room.StoryDataBase;

import unnamed.AppUtils;
import unnamed.EditDatabase;
import unnamed.Lambda;
import unnamed.Provider2;

public final class DaoProvider extends Lambda implements Provider2<EditDatabase> {
  public static final DaoProvider INSTANCE = new DaoProvider();

  public DaoProvider() {
    super(0);
  }

  /**
   * Each call makes a new EditDatabase, but all wrap the one shared StoryDataBase opened with
   * AppUtils.appContext.
   */
  public final EditDatabase invoke() {
    StoryDataBase.Companion companion = StoryDataBase.companion;
    AppUtils appUtils = AppUtils.INSTANCE;
    return new EditDatabase(companion.getDatabase(AppUtils.appContext));
  }
}
