// Stand-in for the DataBindingComponent interface that Android's data binding compiler generates for
// an app (outside code): the holder of the app's own binding adapters. This app has none, so it is
// empty.
package android.databinding;

public interface DataBindingComponent {
}
