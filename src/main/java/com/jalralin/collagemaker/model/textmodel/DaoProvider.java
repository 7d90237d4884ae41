/*
 * Singleton function object whose invoke wraps the shared StoryDataBase, obtained with
 * AppUtils.appContext, in a new EditDatabase on every call; TextTimeEditModel passes it to its
 * Lazy delegate as the factory.
 */
package com.jalralin.collagemaker.model.textmodel;

import com.jalralin.collagemaker.room.StoryDataBase;

import unnamed.AppUtils;
import unnamed.EditDatabase;
import kotlin.jvm.functions.Function0;

public final class DaoProvider implements Function0<EditDatabase> {
  public static final DaoProvider INSTANCE = new DaoProvider();

  public DaoProvider() {
  }

  public final EditDatabase invoke() {
    StoryDataBase.Companion companion = StoryDataBase.companion;
    AppUtils appUtils = AppUtils.INSTANCE;
    return new EditDatabase(companion.getDatabase(AppUtils.appContext));
  }
}
