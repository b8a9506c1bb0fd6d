// Stand-in for the ele course data library's CourseVideoProgress_Container (outside code), as DBFlow's processor
// generates it for CourseVideoProgress.
package com.nd.hy.android.elearning.course.data.model;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.DatabaseHolder;
import com.raizlabs.android.dbflow.structure.container.ModelContainerAdapter;

/**
 * The container adapter of CourseVideoProgress, as DBFlow's processor generates it.
 */
public final class CourseVideoProgress_Container extends ModelContainerAdapter<CourseVideoProgress> {

  public CourseVideoProgress_Container(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<CourseVideoProgress> getModelClass() {
    return CourseVideoProgress.class;
  }
}
