// Stand-in for the DataBinderMapper that Android's data binding compiler generates for an app
// (outside code): which binding class a data-bound layout has.
package android.databinding;

import android.view.View;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.ele.android.note.databinding.IncludeEleNoteCourseTabListHeaderBinding;

final class DataBinderMapper {

    private DataBinderMapper() {
    }

    static ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        if (layoutId == R.layout.include_ele_note_course_tab_list_header) {
            return IncludeEleNoteCourseTabListHeaderBinding.bind(view, component);
        }
        return null;
    }
}
