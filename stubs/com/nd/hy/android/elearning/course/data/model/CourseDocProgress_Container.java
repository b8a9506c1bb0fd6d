// Stand-in for the ele course data library's CourseDocProgress_Container (outside code), as DBFlow's processor
// generates it for CourseDocProgress.
package com.nd.hy.android.elearning.course.data.model;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.DatabaseHolder;
import com.raizlabs.android.dbflow.structure.container.ModelContainerAdapter;

/**
 * The container adapter of CourseDocProgress, as DBFlow's processor generates it.
 */
public final class CourseDocProgress_Container extends ModelContainerAdapter<CourseDocProgress> {

  public CourseDocProgress_Container(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<CourseDocProgress> getModelClass() {
    return CourseDocProgress.class;
  }
}
