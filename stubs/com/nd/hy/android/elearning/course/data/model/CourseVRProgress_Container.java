// Stand-in for the ele course data library's CourseVRProgress_Container (outside code), as DBFlow's processor
// generates it for CourseVRProgress.
package com.nd.hy.android.elearning.course.data.model;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.DatabaseHolder;
import com.raizlabs.android.dbflow.structure.container.ModelContainerAdapter;

/**
 * The container adapter of CourseVRProgress, as DBFlow's processor generates it.
 */
public final class CourseVRProgress_Container extends ModelContainerAdapter<CourseVRProgress> {

  public CourseVRProgress_Container(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<CourseVRProgress> getModelClass() {
    return CourseVRProgress.class;
  }
}
