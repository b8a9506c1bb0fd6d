package nd.sdp.elearning.studytasks.view.base;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

/**
 * Base of the tasks' activities: shows the layout that getLayoutId names, then runs onBaseCreate.
 */
public abstract class BaseActivity extends AppCompatActivity {

    protected abstract int getLayoutId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        onBaseCreate(savedInstanceState);
    }

    /** Runs once the layout is shown. */
    protected void onBaseCreate(Bundle state) {
    }

    /** The view of that id when it is of that type, else null. */
    protected <T extends View> T findViewById(int id, Class<T> type) {
        View view = findViewById(id);
        return type.isInstance(view) ? type.cast(view) : null;
    }
}
