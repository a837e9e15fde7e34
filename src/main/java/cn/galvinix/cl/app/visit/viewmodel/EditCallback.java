package cn.galvinix.cl.app.visit.viewmodel;

import android.widget.EditText;

/**
 * Fills a visit's mail or text body: the catalog and visit it is for, the body EditText, and its
 * content from the template or from the saved mail.
 */
public interface EditCallback {
  void setBodyEdit(EditText editText);
  void fillFromTemplate(EditText editText);

  void setCatalog(String catalog);

  void setVisitId(long visitId);

  void fillFromSavedMail();
}
