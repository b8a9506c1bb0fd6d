/*
 * Source-only int annotation that lets lint accept only View.VISIBLE, View.INVISIBLE or View.GONE.
 */
package me.brirevio.recyclerview;

import android.support.annotation.IntDef;
import android.view.View;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@IntDef({
  View.VISIBLE,
  View.INVISIBLE,
  View.GONE
})
@Retention(RetentionPolicy.SOURCE)
public @interface Visibility {
}
