package cn.galvinix.cl.app.visit.viewmodel;

import android.widget.EditText;

/**
 * Implemented by the host of an editing view to receive its events.
 */
public interface EditCallback {
  void onEditAttached(EditText editText);
  void onEditDetached(EditText editText);

  void onMessage(String message);

  void onSaved(long saveId);

  void onFinish();
}
